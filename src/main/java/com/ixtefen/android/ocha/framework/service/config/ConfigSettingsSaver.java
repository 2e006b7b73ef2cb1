/*
 * Applies server addresses from a service config reply through ServerConfig's static setters.
 */
package com.ixtefen.android.ocha.framework.service.config;

import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigRepository;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;

public class ConfigSettingsSaver implements ConfigRepository {

    @Override
    public boolean save(ConfigResponse settings) {
        if (!StringUtils.isEmpty(settings.gfsUri)) {
            ServerConfig.setGfsServer(settings.gfsUri);
        }

        if (!StringUtils.isEmpty(settings.reportUri)) {
            ServerConfig.setReportServer(settings.reportUri);
        }

        if (!StringUtils.isEmpty(settings.deviceRentalUri)) {
            ServerConfig.setRentalServer(settings.deviceRentalUri);
        }

        if (!StringUtils.isEmpty(settings.foodyIntegrationEndpoint)) {
            ServerConfig.setIntegrationServer(settings.foodyIntegrationEndpoint);
        }

        return false;
    }
}
