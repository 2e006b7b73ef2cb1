/*
 * Calls the remote config service in two ways. getServiceConfig builds a request from the current
 * environment, the app flavor, the OTP and the locally stored versions of four common data sets.
 * It sends that request, unwraps the reply through NetworkUtil and passes each response to the
 * settings sink before emitting it. getEnumConfig sends a given version number and returns the
 * unwrapped enum config reply without saving anything.
 */
package com.ixtefen.android.ocha.framework.service.config;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigRequest;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigResult;
import com.ixtefen.android.ocha.domain.interactor.config.model.ServiceConfigRequest;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.functions.Func1;

public class ConfigRepositoryImpl implements ConfigInteractor {

    private CommonDataVersionDataStore commonDataVersionRepository;

    private ConfigService configService;

    /**
     * Receives each service config response in doOnNext, before any subscriber sees it.
     */
    private ConfigRepository settingsSink;


    public ConfigRepositoryImpl(ConfigService configService, CommonDataVersionDataStore commonDataVersionRepository, ConfigRepository settingsSink) {
        this.configService = configService;
        this.commonDataVersionRepository = commonDataVersionRepository;
        this.settingsSink = settingsSink;
    }

    @Override
    public Observable<ConfigResponse> getServiceConfig(final String mobileOtp) {
        // The request is built inside fromCallable, so the version lookups run at subscription
        // time. An exception thrown by those lookups reaches the subscriber as onError instead of
        // being thrown from getServiceConfig.
        return Observable.fromCallable(new Callable<ServiceConfigRequest>() {
            @Override
            public ServiceConfigRequest call() throws Exception {
                ServiceConfigRequest request = new ServiceConfigRequest();
                request.loginModel = new LoginModel(ServerUrlConfig.environmentIndex, ServerUrlConfig.appFlavor, mobileOtp);
                request.shopCategoryVersion = commonDataVersionRepository.getVersion(CommonDataVersionType.VER_SHOP_CATEGORY);
                request.productCategoryVersion = commonDataVersionRepository.getVersion(CommonDataVersionType.VER_PRODUCT_CATEGORY);
                request.locationListVersion = commonDataVersionRepository.getVersion(CommonDataVersionType.VER_LOCATION_LIST);
                request.locationV2Version = commonDataVersionRepository.getVersion(CommonDataVersionType.VER_LOCATION_V2_LIST);
                return request;
            }
        }).flatMap(new Func1<ServiceConfigRequest, Observable<ConfigResponse>>() {
            @Override
            public Observable<ConfigResponse> call(ServiceConfigRequest request) {
                return NetworkUtil.handleResponseObservable(configService.getServiceConfig(request));
            }
        }).doOnNext(new Action1<ConfigResponse>() {
            @Override
            public void call(ConfigResponse configResponse) {
                // The sink runs before the response is emitted downstream, so subscribers receive
                // it only after it has been saved; the boolean the sink returns is ignored.
                settingsSink.save(configResponse);
            }
        });
    }

    @Override
    public Observable<EnumConfigResult> getEnumConfig(long inputVersion) {

        // Unlike getServiceConfig, this request is built eagerly when the method is called, not on
        // subscription.
        EnumConfigRequest request = new EnumConfigRequest();

        request.version = inputVersion;

        return NetworkUtil.handleResponseObservable(
                configService.getEnumConfig(request));
    }
}
