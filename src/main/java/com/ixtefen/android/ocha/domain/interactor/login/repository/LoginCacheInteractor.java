package com.ixtefen.android.ocha.domain.interactor.login.repository;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;

import rx.Observable;

/**
 * Keeps the last login token reply on the device.
 */
public interface LoginCacheInteractor {
    Observable<GetLoginTokenResponseModel> getLoginToken();

    void saveLoginToken(GetLoginTokenResponseModel loginResponse);

    /**
     * After this, getLoginToken has no earlier reply to emit.
     */
    void clearLoginToken();
}
