/*
 * Retrofit interface with one POST that sends a PermissionRequest and emits a PermissionResponse
 * holding the permissions as a list of strings.
 */
package com.ixtefen.android.ocha.framework.service.permission;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.permission.model.PermissionRequest;
import com.ixtefen.android.ocha.framework.service.permission.model.PermissionResponse;

/**
 * Retrofit endpoint for the staff role permissions.
 */
public interface PermissionService {
    @POST("/api/permission/get/")
    Observable<PermissionResponse> getPermissions(@Body PermissionRequest body);
}
