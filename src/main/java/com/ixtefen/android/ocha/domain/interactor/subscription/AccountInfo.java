/*
 * Serializable account profile that Gson fills from the avatar, full_name and mobile keys; it has
 * no accessors of its own.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AccountInfo implements Serializable {
    @SerializedName("avatar") private String avatar;
    @SerializedName("full_name") private String name;
    @SerializedName("mobile") private String mobile;
}
