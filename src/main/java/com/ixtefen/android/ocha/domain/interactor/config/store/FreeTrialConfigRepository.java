package com.ixtefen.android.ocha.domain.interactor.config.store;

import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;

import rx.Observable;

/**
 * Fetches the free-trial configuration from the server.
 */
public interface FreeTrialConfigRepository {
    /**
     * Emits the whole reply; the free-trial part is read from it.
     */
    Observable<ConfigResponse> fetchFreeTrialConfig();
}
