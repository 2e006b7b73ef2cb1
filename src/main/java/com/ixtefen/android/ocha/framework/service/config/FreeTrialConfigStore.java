/*
 * Fetches free-trial configuration from the config service and unwraps the reply through
 * NetworkUtil; this class stores none of the returned values.
 */
package com.ixtefen.android.ocha.framework.service.config;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.FreeTrialConfigurationGetRequest;
import com.ixtefen.android.ocha.domain.interactor.config.store.FreeTrialConfigRepository;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;


public final class FreeTrialConfigStore implements FreeTrialConfigRepository {
    private final ConfigService configService;

    public FreeTrialConfigStore(ConfigService configService) {
        this.configService = configService;
    }

    @Override
    public Observable<ConfigResponse> fetchFreeTrialConfig() {
        // The request arguments are fixed, so every call sends an identical request.
        Observable result = NetworkUtil.handleResponseObservable(this.configService.getFreeTrialConfig(new FreeTrialConfigurationGetRequest(false, 1, null)));
        return result;
    }
}
