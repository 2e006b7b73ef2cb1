/*
 * Wraps the permission service: it builds a fresh request and passes the service observable
 * through NetworkUtil.handleNetworkErrorsWithReauth.
 */
package com.ixtefen.android.ocha.framework.service.permission;

import com.ixtefen.android.ocha.framework.service.permission.model.PermissionRequest;
import com.ixtefen.android.ocha.framework.service.permission.model.PermissionResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public class PermissionApi {
    private PermissionService service;

    public PermissionApi(PermissionService service) {
        this.service = service;
    }


    public Observable<PermissionResponse> getPermissions() {
        // The request is made with its no-argument constructor and sets no fields here.
        PermissionRequest request = new PermissionRequest();
        return NetworkUtil.handleNetworkErrorsWithReauth(service.getPermissions(request));
    }
}
