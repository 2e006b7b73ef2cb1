package com.ixtefen.android.ocha.domain.interactor.config.store;

import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigResult;

import rx.Observable;

/**
 * Server configuration of the shop and the enum lists.
 */
public interface ConfigInteractor {
    Observable<ConfigResponse> getServiceConfig(String mobileOtp);

    /**
     * Emits only the enum lists newer than inputVersion.
     */
    Observable<EnumConfigResult> getEnumConfig(long inputVersion);
}
