/*
 * Sends the version check for a device type and applies NetworkUtil.handleNetworkErrorsWithReauth
 * to the service result. The environment index and app flavor come from ServerUrlConfig's static
 * fields, read on each call.
 */
package com.ixtefen.android.ocha.framework.service.login;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.ClientRelease;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionCheckRequest;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;


/**
 * Implement version check remote data source
 */
public class VersionCheckDataSource implements VersionCheckInteractor {

    private VersionCheckService service;

    public VersionCheckDataSource(VersionCheckService service) {
        this.service = service;
    }

    @Override
    public Observable<ClientRelease> checkVersion(String deviceType) {
        // Because these are read on every call instead of stored, a change to ServerUrlConfig
        // affects the next check.
        int environmentIndex = ServerUrlConfig.environmentIndex;
        int appFlavor = ServerUrlConfig.appFlavor;
        VersionCheckRequest updateRequest = new VersionCheckRequest(environmentIndex, appFlavor, deviceType);
        return NetworkUtil.handleNetworkErrorsWithReauth(service.appVersionCheck(updateRequest));
    }
}
