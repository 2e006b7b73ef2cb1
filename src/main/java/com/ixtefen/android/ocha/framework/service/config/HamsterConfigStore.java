/*
 * Fetches Hamster SDK configuration from the config service. As each reply passes the map step, it
 * is logged and its enabled flag and sampling value are copied into the context-wide
 * HamsterSdkConfig instance. The reply's hamsterConfig is then emitted. Unlike the free-trial
 * store, the service call is not passed through NetworkUtil's response handling.
 */
package com.ixtefen.android.ocha.framework.service.config;

import rx.Observable;
import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.HamsterConfig;
import com.ixtefen.android.ocha.domain.interactor.config.model.HamsterConfigRequest;
import com.ixtefen.android.ocha.domain.interactor.config.store.HamsterConfigRepository;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.framework.utils.HamsterSdkConfig;


public final class HamsterConfigStore implements HamsterConfigRepository {
    private final ConfigService configRequest;
    private final Context context;

    public HamsterConfigStore(ConfigService configRequest, Context context) {
        this.configRequest = configRequest;
        this.context = context;
    }

    @Override
    public Observable<HamsterConfig> fetchHamsterConfig() {
        Observable result = this.configRequest.getHamsterConfig(new HamsterConfigRequest(false, 1, null)).map(n -> storeHamsterConfig(this, n));
        return result;
    }

    /**
     * Static helper that takes the store explicitly only to reach its context. Values missing from
     * the reply leave the stored SDK settings unchanged. When the reply has no hamsterConfig,
     * nothing is logged or stored and the map emits null.
     */
    private static final HamsterConfig storeHamsterConfig(HamsterConfigStore store, ConfigResponse response) {
        HamsterConfig hamsterConfig = response.hamsterConfig;
        if (hamsterConfig != null) {
            AppLogger2.INSTANCE.logInfo("HamsterConfigDataStore", "HamsterConfig, enable: " + hamsterConfig.getEnabled() + ", sampling: " + hamsterConfig.getSampling());

            Boolean enabled = hamsterConfig.getEnabled();
            if (enabled != null) {
                HamsterSdkConfig.Companion.getInstance(store.context).setEnabled(enabled);
            }

            Long sampling = hamsterConfig.getSampling();
            if (sampling != null) {
                HamsterSdkConfig.Companion.getInstance(store.context).setSampling(sampling);
            }
        }

        return response.hamsterConfig;
    }
}
