/*
 * Fetches the server's data-version list by POSTing an empty request body, and routes the call
 * through NetworkUtil's network-error and re-authentication handling.
 */
package com.ixtefen.android.ocha.framework.service.version;

import com.ixtefen.android.ocha.framework.service.EmptyRequestData;
import com.ixtefen.android.ocha.framework.service.version.model.DataVersionResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public class VersionRepository {

    private VersionService service;

    public VersionRepository(VersionService versionService) {
        service = versionService;
    }

    public Observable<DataVersionResponse> getDataVersion() {
        return NetworkUtil.handleNetworkErrorsWithReauth(service.getDataVersion(new EmptyRequestData()));
    }
}
