package com.ixtefen.android.ocha.domain.interactor.login.repository;

import com.ixtefen.android.ocha.domain.interactor.login.model.ClientRelease;

import rx.Observable;

/**
 * Asks the server for the latest release of this app for a device type.
 */
public interface VersionCheckInteractor {
    /**
     * Emits a ClientRelease, which LoginRepository.saveVersionCheck can store.
     */
    Observable<ClientRelease> checkVersion(String deviceType);
}
