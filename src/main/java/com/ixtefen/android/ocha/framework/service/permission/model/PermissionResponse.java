/*
 * Permission reply: the BaseResponse fields and the permission names as plain strings under key
 * permissions.
 */
package com.ixtefen.android.ocha.framework.service.permission.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class PermissionResponse extends BaseResponse {
    @SerializedName("permissions")
    public List<String> permissions;
}
