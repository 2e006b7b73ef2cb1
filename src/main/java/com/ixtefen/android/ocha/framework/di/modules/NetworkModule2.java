/*
 * Binds the login, sign-up, version-check, config, host-info and setting parts of the network
 * layer, with one method per binding on top of ServiceProviderModule. Some methods turn a Retrofit
 * instance into an API interface through retrofit.create. The others wrap such an interface, a
 * GCache with Gson, or both, in a concrete store or data source. Because each method's arguments
 * are other methods' outputs, the graph has to resolve them in dependency order. No method keeps
 * state, so whether instances are shared depends on how the graph scopes them.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;

import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.config.store.FreeTrialConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigReplyListener;
import com.ixtefen.android.ocha.domain.interactor.config.store.HamsterConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.domain.interactor.otp.repository.LoginApi;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import com.ixtefen.android.ocha.framework.service.config.ConfigReplyHandler;
import com.ixtefen.android.ocha.framework.service.config.FreeTrialConfigStore;
import com.ixtefen.android.ocha.framework.service.config.HamsterConfigStore;
import com.ixtefen.android.ocha.framework.service.host.HostInfoSyncHandler;
import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.login.LoginCache;
import com.ixtefen.android.ocha.framework.service.login.LoginCacheImpl;
import com.ixtefen.android.ocha.framework.service.login.LoginDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckCache;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckDataSource;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.CachedSettingRepository;
import com.ixtefen.android.ocha.framework.service.signup.SignUpRepository;
import com.ixtefen.android.ocha.framework.service.signup.SignUpService;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import retrofit2.Retrofit;

public class NetworkModule2 extends ServiceProviderModule {

    /**
     * retrofit.create returns a proxy whose calls follow the annotations on SignUpService, using
     * the base URL and converters already set on the given Retrofit.
     */
    SignUpService provideSignUpService(Retrofit retrofit) {
        return retrofit.create(SignUpService.class);
    }

    /**
     * This method is public, unlike most bindings here. It returns the SignUpRepository under the
     * LoginApi type, so callers that ask for LoginApi get the sign-up repository.
     */
    public LoginApi provideSignUpRepository(SignUpService signUpService) {
        return new SignUpRepository(signUpService);
    }

    /**
     * The LoginService built here is the input to both provideLoginRepository and provideLoginApi,
     * which wrap it in two different classes.
     */
    LoginService provideLoginService(Retrofit restAdapter) {
        return restAdapter.create(LoginService.class);
    }

    LoginInteractor provideLoginRepository(LoginService loginService) {
        return new LoginPrepareDataSource(loginService);
    }

    LoginAuthInteractor provideLoginApi(LoginService loginService) {
        return new LoginDataSource(loginService);
    }

    /**
     * LoginCacheImpl and the LoginCache in the next method both take the same GCache and Gson
     * types. Only this one also takes a PostExecutionThread.
     */
    public LoginCacheInteractor provideLoginCacheRepository(GCache gCache, Gson gson, PostExecutionThread postExecutionThread) {
        return new LoginCacheImpl(gCache, gson, postExecutionThread);
    }

    public LoginDataStore provideLoginStore(GCache gCache, Gson gson) {
        return new LoginCache(gCache, gson);
    }

    /**
     * Depends on the VersionCheckInteractor from provideVersionCheckRepository, so the
     * LoginRepository binding cannot be resolved until the version check service is built.
     */
    LoginRepository provideLoginDataSource(GCache gCache, Gson gson, VersionCheckInteractor versionCheckInteractor) {
        return new VersionCheckCache(gCache, gson, versionCheckInteractor);
    }

    VersionCheckService provideVersionCheckService(Retrofit restAdapter) {
        return restAdapter.create(VersionCheckService.class);
    }

    VersionCheckInteractor provideVersionCheckRepository(VersionCheckService versionCheckService) {
        return new VersionCheckDataSource(versionCheckService);
    }

    ConfigService provideConfigService(Retrofit restAdapter) {
        return restAdapter.create(ConfigService.class);
    }

    /**
     * The handler receives context.getApplicationContext() rather than the Application argument
     * itself. HamsterConfigStore below gets its context the same way.
     */
    ConfigReplyListener provideConfigPreferences(Application context) {
        return new ConfigReplyHandler(context.getApplicationContext());
    }

    FreeTrialConfigRepository provideConfigRemoteRepository(ConfigService configService) {
        // A FreeTrialConfigStore backs the FreeTrialConfigRepository and reads only from ConfigService.
        return new FreeTrialConfigStore(configService);
    }

    /**
     * Shares the ConfigService with provideConfigRemoteRepository, so both config stores use the
     * same API interface type.
     */
    HamsterConfigRepository provideConfigCombinedRepository(ConfigService configService, Application context) {
        return new HamsterConfigStore(configService, context.getApplicationContext());
    }

    ShopHostInfoService provideShopHostInfoService(Retrofit restAdapter) {
        return restAdapter.create(ShopHostInfoService.class);
    }

    HostInfoUpdater provideShopHostInfoRepository(ShopHostInfoService shopHostInfoService) {
        return new HostInfoUpdater(shopHostInfoService);
    }

    HostInfoRepository provideShopHostInfoInteractor(HostInfoUpdater hostInfoUpdater, GCache gCache, Gson gson) {
        return new HostInfoSyncHandler(hostInfoUpdater, gCache, gson, null, null, null);
    }

    /**
     * Needs the HostInfoRepository from provideShopHostInfoInteractor and the SettingRequest from
     * provideSettingRepository, so both chains must resolve before this store can be built. All
     * four arguments go to CachedSettingRepository in the order received.
     */
    ConfigDataStore provideSettingInteractor(GCache gCache, Gson gson, SettingRequest settingService, HostInfoRepository hostInfoRepository) {
        return new CachedSettingRepository(gCache, gson, settingService, hostInfoRepository);
    }

    SettingService provideSettingService(Retrofit retrofit) {
        return retrofit.create(SettingService.class);
    }

    SettingRequest provideSettingRepository(SettingService settingService) {
        return new SettingRequest(settingService);
    }

}
