package com.ixtefen.android.ocha.framework.service.config;

import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.FreeTrialConfigurationGetRequest;
import com.ixtefen.android.ocha.domain.interactor.config.store.FreeTrialConfigRepository;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.d_2;

public final class FreeTrialConfigStore implements FreeTrialConfigRepository {
    private final ConfigService configService;

    public FreeTrialConfigStore(ConfigService configService) {
        this.configService = configService;
    }

    @Override
    public d_2<ConfigResponse> fetchFreeTrialConfig() {
        // Request arguments are passed as false, 1 and null; the result is the unwrapped server
        // reply, with no local storage.
        d_2 result = NetworkUtil.handleResponseObservable(this.configService.getFreeTrialConfig(new FreeTrialConfigurationGetRequest(false, 1, null)));
        return result;
    }
}
