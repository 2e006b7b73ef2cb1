/*
 * Body for the branch list call, holding only a version number.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.model;

import com.google.gson.annotations.SerializedName;

public class BranchListRequest {
    @SerializedName("version")
    public long version;
}
