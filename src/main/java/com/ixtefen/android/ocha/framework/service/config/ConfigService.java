/*
 * Declares the configuration endpoints as Retrofit POST calls that return Observables. Each call
 * takes its own request type. Three of the four share ConfigResponse as the reply type, so the
 * service, free trial and hamster config are all read from the same shape. Only the enum call has
 * a reply type of its own, EnumConfigResult.
 */
package com.ixtefen.android.ocha.framework.service.config;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigRequest;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigResult;
import com.ixtefen.android.ocha.domain.interactor.config.model.FreeTrialConfigurationGetRequest;
import com.ixtefen.android.ocha.domain.interactor.config.model.HamsterConfigRequest;
import com.ixtefen.android.ocha.domain.interactor.config.model.ServiceConfigRequest;

/**
 * Retrofit endpoints for the server-side configuration: service config, enum config, free trial and APM config.
 */
public interface ConfigService {
    @POST("/api/config/service/get/")
    Observable<ConfigResponse> getServiceConfig(@Body ServiceConfigRequest body);

    @POST("/api/config/enum/get/")
    Observable<EnumConfigResult> getEnumConfig(@Body EnumConfigRequest body);

    @POST("/api/config/free_trial/get/")
    Observable<ConfigResponse> getFreeTrialConfig(@Body FreeTrialConfigurationGetRequest body);

    @POST("/api/config/hamster/get/")
    Observable<ConfigResponse> getHamsterConfig(@Body HamsterConfigRequest body);
}
