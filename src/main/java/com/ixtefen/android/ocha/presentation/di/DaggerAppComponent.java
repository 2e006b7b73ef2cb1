/*
 * Builds the application's dependency graph from three modules and serves it through the
 * AppComponent interface. Builder requires an AppModule, supplies default network and framework
 * modules, and constructs AppComponentImpl. Its initialize wires one provider per dependency, each
 * wrapped in DoubleCheck so the object is created on the first get and reused afterwards. Nothing
 * is built during construction; the first getter or inject call pulls in its whole dependency
 * chain.
 */
package com.ixtefen.android.ocha.presentation.di;

import android.app.Application;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.DomainRepository;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.executor.PreferenceStore;
import com.ixtefen.android.ocha.domain.interactor.login.PingTask;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;
import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipListFactory;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostStopRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.interactor.tracking.listener.TrackingListener;
import com.ixtefen.android.ocha.framework.di.modules.FrameworkModule;
import com.ixtefen.android.ocha.framework.di.modules.FrameworkModuleAppStateStoreFactory;
import com.ixtefen.android.ocha.framework.di.modules.FrameworkModuleGCacheFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModule;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleCookieJarFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleGsonFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleLoginAuthInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleLoginServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleNotificationRequestFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleNotificationServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleOkHttpClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleRetrofitFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleSecondaryRetrofitFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModuleSlaveDataStoreFactory;
import com.ixtefen.android.ocha.framework.executor.BatchExecutorImplFactory;
import com.ixtefen.android.ocha.framework.executor.DomainRepositoryImplFactory;
import com.ixtefen.android.ocha.framework.executor.PreferenceStoreImplFactory;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.notification.NotificationRequest;
import com.ixtefen.android.ocha.framework.service.notification.NotificationService;
import com.ixtefen.android.ocha.framework.service.receiver.LoginConfigHolder;
import com.ixtefen.android.ocha.framework.service.receiver.LoginConfigInjector;
import com.ixtefen.android.ocha.framework.utils.CommonContract;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.presentation.di.module.AppModule;
import com.ixtefen.android.ocha.presentation.di.module.AppModuleApplicationFactory;
import com.ixtefen.android.ocha.presentation.di.module.AppModuleBatchExecutorFactory;
import com.ixtefen.android.ocha.presentation.di.module.AppModuleDomainRepositoryFactory;
import com.ixtefen.android.ocha.presentation.di.module.AppModuleEventBusFactory;
import com.ixtefen.android.ocha.presentation.di.module.AppModuleHelperFactory;
import com.ixtefen.android.ocha.presentation.di.module.AppModuleHostStopRepositoryFactory;
import com.ixtefen.android.ocha.presentation.di.module.AppModuleInteractorFactory;
import com.ixtefen.android.ocha.presentation.di.module.AppModulePostExecutionThreadFactory;
import com.ixtefen.android.ocha.presentation.di.module.AppModulePreferenceStoreFactory;
import com.ixtefen.android.ocha.presentation.executor.PostExecutionThreadImplFactory;
import com.ixtefen.android.ocha.presentation.navigation.Navigator;
import com.ixtefen.android.ocha.presentation.navigation.NavigatorFactory;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseInstanceIDService;
import com.ixtefen.android.ocha.presentation.service.InstanceIdServiceInjector;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivityMembersInjector;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent {
  /**
   * appModule must be set on the returned Builder before build, otherwise build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds one provider field per dependency; the fields are assigned once in initialize and
   * afterwards only read, so each component instance is a fixed graph.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Cached Application from AppModule; the cookie jar, GCache and TrackingListener providers are
     * all built from it.
     */
    private Provider<Application> applicationProvider;

    private Provider<PreferenceStore> preferenceProvider;

    private Provider<DomainRepository> domainRepositoryProvider;

    private Provider<TrackingListener> syncInteractorProvider;

    private Provider<BatchExecutor> appRepositoryProvider;

    private Provider<PostExecutionThread> sessionRepositoryProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<ClearableCookieJar> cookieJarProvider;

    private Provider<Gson> gsonProvider;

    /**
     * Primary Retrofit, built on the cookie-jar OkHttpClient; the LoginService and
     * NotificationService providers are created from it.
     */
    private Provider<Retrofit> retrofitProvider;

    private Provider<GCache> gCacheProvider;

    private Provider<NotificationService> notificationServiceProvider;

    private Provider<NotificationRequest> notificationRepoProvider;

    private Provider<AppStateStore> productInteractorProvider;

    private Provider<EventBus> communicationProvider;

    private Provider<SlaveDataStore> slaveRepoProvider;

    private Provider<HostStopRepository> slaveRepoAccessProvider;

    private Provider<CommonContract> utilsProvider;

    /**
     * The secondary Retrofit is wired with gsonProvider but not okHttpClientProvider, unlike the
     * primary one.
     */
    private Provider<Retrofit> retrofitSecondaryProvider;

    private Provider<LoginService> loginServiceProvider;

    private Provider<LoginAuthInteractor> loginRepoProvider;

    private Provider<Navigator> activityPresenterProvider;

    private final AppComponentImpl self = this;

    private AppComponentImpl(AppModule appModuleParam,
        NetworkModule networkModuleParam,
        FrameworkModule frameworkModuleParam) {

      // initialize runs inside the constructor, so every provider field is set before any getter
      // or inject method can run.
      initialize(appModuleParam, networkModuleParam, frameworkModuleParam);
    }

    /**
     * Builds a new PingTask on each call; only its three dependencies are shared cached instances,
     * so each injected LoginConfigHolder gets its own task object.
     */
    private PingTask createLoginUseCase() {
      return new PingTask(loginRepoProvider.get(), appRepositoryProvider.get(), sessionRepositoryProvider.get());
    }

    /**
     * Called once per Firebase service injection; the three stores passed in are the graph's
     * cached instances.
     */
    private UploadPushTokenInteractor createSyncUseCase() {
      return MembershipListFactory.newInstance(appRepositoryProvider.get(), sessionRepositoryProvider.get(), productInteractorProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam,
        final NetworkModule networkModuleParam,
        final FrameworkModule frameworkModuleParam) {

      // Order matters: each factory receives provider fields as they are at that moment, so a
      // provider must be assigned above any line that passes it. Moving cookieJarProvider below
      // okHttpClientProvider would hand the client factory a null provider.
      this.applicationProvider = DoubleCheck.provider(AppModuleApplicationFactory.create(appModuleParam));
      // The product of BatchExecutorImplFactory is handed to the AppModule binding method, and
      // that binding's result is what DoubleCheck caches and getAppConfigRepository returns.
      this.appRepositoryProvider = DoubleCheck.provider(AppModuleBatchExecutorFactory.create(appModuleParam, BatchExecutorImplFactory.create()));
      this.sessionRepositoryProvider = DoubleCheck.provider(AppModulePostExecutionThreadFactory.create(appModuleParam, PostExecutionThreadImplFactory.create()));
      // Primary network chain: application, then cookie jar, then OkHttpClient, then Retrofit
      // together with Gson. The first getRetrofit call builds all of them, and a later getGson
      // returns the same Gson that Retrofit was built with.
      this.cookieJarProvider = DoubleCheck.provider(NetworkModuleCookieJarFactory.create(networkModuleParam, applicationProvider));
      this.okHttpClientProvider = DoubleCheck.provider(NetworkModuleOkHttpClientFactory.create(networkModuleParam, cookieJarProvider));
      this.gsonProvider = DoubleCheck.provider(NetworkModuleGsonFactory.create(networkModuleParam));
      this.retrofitProvider = DoubleCheck.provider(NetworkModuleRetrofitFactory.create(networkModuleParam, okHttpClientProvider, gsonProvider));
      this.retrofitSecondaryProvider = DoubleCheck.provider(NetworkModuleSecondaryRetrofitFactory.create(networkModuleParam, gsonProvider));
      this.gCacheProvider = DoubleCheck.provider(FrameworkModuleGCacheFactory.create(frameworkModuleParam, applicationProvider));
      this.notificationServiceProvider = DoubleCheck.provider(NetworkModuleNotificationServiceFactory.create(networkModuleParam, retrofitProvider));
      this.notificationRepoProvider = DoubleCheck.provider(NetworkModuleNotificationRequestFactory.create(networkModuleParam, notificationServiceProvider));
      // AppStateStore needs both the cache and the notification request chain, so its first get
      // also builds Retrofit, OkHttpClient and NotificationService.
      this.productInteractorProvider = DoubleCheck.provider(FrameworkModuleAppStateStoreFactory.create(frameworkModuleParam, gCacheProvider, notificationRepoProvider));
      this.communicationProvider = DoubleCheck.provider(AppModuleEventBusFactory.create(appModuleParam));
      // slaveRepoProvider and slaveRepoAccessProvider both receive communicationProvider, so they
      // share one EventBus instance.
      this.slaveRepoProvider = DoubleCheck.provider(NetworkModuleSlaveDataStoreFactory.create(networkModuleParam, communicationProvider));
      this.slaveRepoAccessProvider = DoubleCheck.provider(AppModuleHostStopRepositoryFactory.create(appModuleParam, slaveRepoProvider, communicationProvider));
      this.utilsProvider = DoubleCheck.provider(AppModuleHelperFactory.create(appModuleParam));
      this.activityPresenterProvider = DoubleCheck.provider(NavigatorFactory.create());
      // Login chain: LoginService comes from the primary Retrofit, then LoginAuthInteractor from
      // that service; createLoginUseCase reads the latter.
      this.loginServiceProvider = DoubleCheck.provider(NetworkModuleLoginServiceFactory.create(networkModuleParam, retrofitProvider));
      this.loginRepoProvider = DoubleCheck.provider(NetworkModuleLoginAuthInteractorFactory.create(networkModuleParam, loginServiceProvider));
      this.domainRepositoryProvider = DoubleCheck.provider(AppModuleDomainRepositoryFactory.create(appModuleParam, DomainRepositoryImplFactory.create()));
      this.preferenceProvider = DoubleCheck.provider(AppModulePreferenceStoreFactory.create(appModuleParam, PreferenceStoreImplFactory.create()));
      this.syncInteractorProvider = DoubleCheck.provider(AppModuleInteractorFactory.create(appModuleParam, applicationProvider));
    }

    /**
     * Each getter calls get on its DoubleCheck provider, which builds the object on first use
     * under a lock and afterwards returns the cached one, also across threads.
     */
    @Override
    public Application getApplication() {
      return applicationProvider.get();
    }

    @Override
    public BatchExecutor getAppConfigRepository() {
      return appRepositoryProvider.get();
    }

    @Override
    public PostExecutionThread getSessionRepository() {
      return sessionRepositoryProvider.get();
    }

    @Override
    public Retrofit getRetrofit() {
      return retrofitProvider.get();
    }

    @Override
    public Retrofit getRetrofitSecondary() {
      return retrofitSecondaryProvider.get();
    }

    @Override
    public GCache getGCacheManager() {
      return gCacheProvider.get();
    }

    @Override
    public Gson getGson() {
      return gsonProvider.get();
    }

    @Override
    public ClearableCookieJar getCookieJar() {
      return cookieJarProvider.get();
    }

    @Override
    public AppStateStore getProductInteractor() {
      return productInteractorProvider.get();
    }

    @Override
    public SlaveDataStore getSlaveRepo() {
      return slaveRepoProvider.get();
    }

    @Override
    public EventBus getCommunication() {
      return communicationProvider.get();
    }

    @Override
    public HostStopRepository getSlaveRepoAccess() {
      return slaveRepoAccessProvider.get();
    }

    @Override
    public CommonContract getUtilsProvider() {
      return utilsProvider.get();
    }

    @Override
    public void injectActivity(BaseActivity baseActivity) {
      injectActivityMembers(baseActivity);
    }

    @Override
    public void injectFrameworkService(LoginConfigHolder rawDataHolder) {
      injectFrameworkServiceMembers(rawDataHolder);
    }

    @Override
    public void injectFirebaseService(MyFirebaseInstanceIDService service) {
      injectFirebaseServiceMembers(service);
    }

    @Override
    public DomainRepository getDomainRepository() {
      return domainRepositoryProvider.get();
    }

    /**
     * The Navigator comes from a DoubleCheck provider, so every activity injected through this
     * component receives the same instance.
     */
    private BaseActivity injectActivityMembers(BaseActivity baseActivity) {
      BaseActivityMembersInjector.injectNavigator(baseActivity, activityPresenterProvider.get());
      return baseActivity;
    }

    /**
     * Each injection supplies a newly built PingTask from createLoginUseCase rather than a cached
     * one.
     */
    private LoginConfigHolder injectFrameworkServiceMembers(
        LoginConfigHolder loginConfigHolder) {      LoginConfigInjector.setPingTask(loginConfigHolder, createLoginUseCase());

      return loginConfigHolder;
    }

    /**
     * The use case is built per injection call and, through productInteractorProvider, pulls in
     * the cache and notification chain the first time it is needed.
     */
    private MyFirebaseInstanceIDService injectFirebaseServiceMembers(
        MyFirebaseInstanceIDService myFirebaseInstanceIDService) {      InstanceIdServiceInjector.inject(myFirebaseInstanceIDService, createSyncUseCase());

      return myFirebaseInstanceIDService;
    }
  }

  /**
   * Collects modules for the component; only AppModule has a setter, and it is mandatory.
   */
  public static final class Builder {
    private AppModule activityModule;

    private NetworkModule networkModule;

    private FrameworkModule frameworkModule;

    private Builder() {
    }

    public Builder appModule(AppModule activityModule) {
      // A null module fails here at once with a NullPointerException, not later during injection.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never called, before any default module is
      // created.
      Preconditions.checkBuilderRequirement(activityModule, AppModule.class);
      // networkModule and frameworkModule are not assigned anywhere else in Builder, so the first
      // build creates default modules, and a second build on the same Builder reuses those module
      // objects.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (frameworkModule == null) {
        this.frameworkModule = new FrameworkModule();
      }
      // Each build yields an independent component whose DoubleCheck caches belong to that
      // instance, so two components hand out different Retrofit, Gson and other cached objects.
      return new AppComponentImpl(activityModule, networkModule, frameworkModule);
    }
  }
}
