package com.ixtefen.android.ocha.domain.interactor.config.store;

import com.ixtefen.android.ocha.domain.interactor.config.model.HamsterConfig;

import rx.Observable;

/**
 * Fetches and keeps the Hamster (app performance) settings.
 */
public interface HamsterConfigRepository {
    /**
     * Each call asks the server again.
     */
    Observable<HamsterConfig> fetchHamsterConfig();
}
