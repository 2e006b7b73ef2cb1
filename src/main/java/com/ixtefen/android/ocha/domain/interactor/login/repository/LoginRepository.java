/*
 * Declares the app release check: one remote lookup by device id and OS type, one read of the
 * cached result, and a save of a fetched release.
 */
package com.ixtefen.android.ocha.domain.interactor.login.repository;

import com.ixtefen.android.ocha.domain.interactor.login.model.ClientRelease;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;

import rx.Observable;

/**
 * App release check, cached on the device.
 */
public interface LoginRepository {
    /**
     * Returns a plain boolean rather than an observable, so the caller gets the outcome of the
     * save directly.
     */
    boolean saveVersionCheck(ClientRelease clientRelease);

    Observable<VersionUpdateInfo> getVersionUpdate(String deviceId, int osType);

    Observable<VersionUpdateInfo> getCachedVersion();
}
