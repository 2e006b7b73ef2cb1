/*
 * Serializable Gson holder for a branch owner's id, name, mobile number, email and email-verified
 * flag, each under an "owner_"-prefixed JSON key.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BranchOwner implements Serializable{

    @SerializedName("owner_uid")
    public long uid;

    @SerializedName("owner_name")
    public String name;

    @SerializedName("owner_mobile_number")
    public String mobileNo;

    @SerializedName("owner_email")
    public String email;

    @SerializedName("owner_email_verified")
    public boolean emailVerified;
}
