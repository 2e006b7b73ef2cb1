/*
 * Builds the dependency graph for the login screens and injects use cases into three presenter
 * types. A caller gets a PresentationComponentBuilder, supplies an AppComponent (required) and
 * optionally a NetworkModule2, and build() returns a PresentationComponentImpl. That constructor
 * runs initialize, which chains providers: Retrofit-backed services feed repositories, and those
 * feed data sources, with module bindings cached per component. Each inject method then calls
 * create* helpers that construct new interactors on every call. The helpers combine the cached
 * repositories with values read from the AppComponent at that moment, and hand them to the
 * presenters through static setter classes.
 */
package com.ixtefen.android.ocha.presentation.di;

import android.app.Application;

import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.config.store.FreeTrialConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigReplyListener;
import com.ixtefen.android.ocha.domain.interactor.config.store.HamsterConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.sync.HamsterConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginPrepareTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask;
import com.ixtefen.android.ocha.domain.interactor.login.PasswordLoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.TokenLoginRetryInteractor;
import com.ixtefen.android.ocha.domain.interactor.otp.repository.LoginApi;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipListFactory;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.domain.interactor.otp.usecase.LoginWithTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.otp.usecase.LoginWithTokenUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.otp.usecase.RequestOtpUseCase;
import com.ixtefen.android.ocha.domain.interactor.otp.usecase.RequestOtpUseCaseFactory;
import com.ixtefen.android.ocha.framework.di.modules.ConfigCombinedRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ConfigPreferencesFactory;
import com.ixtefen.android.ocha.framework.di.modules.ConfigRemoteRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ConfigServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.HostInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.HostServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.LoginApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.LoginCacheRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.LoginDataSourceFactory;
import com.ixtefen.android.ocha.framework.di.modules.LoginInteractorFactory2;
import com.ixtefen.android.ocha.framework.di.modules.LoginRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.LoginServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModule2;
import com.ixtefen.android.ocha.framework.di.modules.SettingRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.SettingServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ShopHostInfoServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ShopInteractorFactory2;
import com.ixtefen.android.ocha.framework.di.modules.SignUpInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.SignUpServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.VersionCheckRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.VersionCheckServiceFactory;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.signup.SignUpService;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.presentation.view.login.LoginPresenter;
import com.ixtefen.android.ocha.presentation.view.login.LoginPresenter2;
import com.ixtefen.android.ocha.presentation.view.login.LoginPresenterFieldSetter;
import com.ixtefen.android.ocha.presentation.view.login.LoginPresenterInjector;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds only static entry points; the graph lives in the nested PresentationComponentImpl, created
 * through the builder.
 */
public final class DaggerPresentationComponent {
  /**
   * Returns a fresh, empty builder on each call, so separate callers never share builder state.
   */
  public static PresentationComponentBuilder builder() {
    return new PresentationComponentBuilder();
  }

  /**
   * Only ever exposed as LoginViewInjector; the provider fields below are null until initialize
   * has run in the constructor.
   */
  private static final class PresentationComponentImpl implements LoginViewInjector {
    private final PresentationComponentImpl self = this;

    /**
     * Kept after construction because every create* helper reads app config, session and other
     * values from it on each call, not only during initialize.
     */
    private final AppComponent appComponent;

    /**
     * Not cached here: each get() asks the AppComponent again, and only the cached service
     * factories consume it, so in practice it is read once per service.
     */
    private Provider<Retrofit> retrofit;

    private Provider<LoginService> loginService;

    private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor> loginRepository;

    private Provider<LoginAuthInteractor> loginDataSource;

    private Provider<GCache> gCache;

    private Provider<Gson> gson;

    /**
     * Supplies the AppComponent's session repository typed as PostExecutionThread; its only
     * consumer is the login cache source built in initialize.
     */
    private Provider<PostExecutionThread> sessionStore;

    private Provider<LoginCacheInteractor> loginLocalSource;

    private Provider<LoginDataStore> accountRepository;

    private Provider<SettingService> settingService;

    private Provider<SettingRequest> settingRepository;

    private Provider<ShopHostInfoService> shopHostInfoService;

    private Provider<HostInfoUpdater> shopHostRepository;

    private Provider<HostInfoRepository> dataSyncRepository;

    private Provider<ConfigDataStore> orderRepository;

    private Provider<SignUpService> signUpService;

    private Provider<LoginApi> signUpRepository;

    private Provider<VersionCheckService> versionCheckService;

    private Provider<VersionCheckInteractor> versionCheckRepository;

    private Provider<LoginRepository> loginSessionRepository;

    private Provider<ConfigService> configService;

    private Provider<FreeTrialConfigRepository> shopDataRepository;

    private Provider<Application> application;

    private Provider<ConfigReplyListener> shopFeatureRepository;

    private Provider<HamsterConfigRepository> shopFeatureStore;

    /**
     * Private so that only PresentationComponentBuilder.build can create the graph, after it has
     * checked that an AppComponent is present.
     */
    private PresentationComponentImpl(NetworkModule2 networkModule2,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      // Must run here, before any inject method can be called, because the create* helpers call
      // get() on provider fields that initialize assigns.
      initialize(networkModule2, appComponentParam);
    }

    /**
     * Builds a new LoginPrepareTask per call. loginRepository.get() returns the component's cached
     * instance. The config and session repositories are re-read from the AppComponent, and
     * checkNotNullFromComponent throws NullPointerException if either comes back null.
     */
    private LoginPrepareTask createLoginHelper() {
      return new LoginPrepareTask(loginRepository.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * A new LoadConfigTask is made for each consumer: PasswordLoginInteractor, LoginInteractor and
     * TokenLoginRetryInteractor each get their own, while orderRepository behind them is shared.
     */
    private LoadConfigTask createShopInteractor() {
      return new LoadConfigTask(orderRepository.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Needs eight arguments in this order. It nests a freshly built LoadConfigTask and takes the
     * AppComponent's communication object, which is null-checked like the other AppComponent
     * values.
     */
    private PasswordLoginInteractor createAccountInteractor() {
      return new PasswordLoginInteractor(loginRepository.get(), loginDataSource.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), loginLocalSource.get(), accountRepository.get(), createShopInteractor(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Created through MembershipListFactory.newInstance rather than a constructor, and
     * additionally reads the product interactor from the AppComponent; all three injection paths
     * call it.
     */
    private UploadPushTokenInteractor createSyncInteractor() {
      return MembershipListFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), Preconditions.checkNotNullFromComponent(appComponent.getProductInteractor()));
    }

    private LoginInteractor createLoginInteractor() {
      return new LoginInteractor(loginDataSource.get(), loginLocalSource.get(), createShopInteractor(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Uses the cached signUpRepository, which is the same LoginApi instance that
     * createSignUpValidator receives.
     */
    private RequestOtpUseCase createSignUpHelper() {
      return RequestOtpUseCaseFactory.newInstance(signUpRepository.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Combines four cached module bindings with two AppComponent values; argument order is fixed
     * by LoginWithTokenUseCaseFactory.newInstance.
     */
    private LoginWithTokenUseCase createSignUpValidator() {
      return LoginWithTokenUseCaseFactory.newInstance(signUpRepository.get(), loginRepository.get(), loginDataSource.get(), loginLocalSource.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Argument order differs from createLoginInteractor: the local cache source comes first and
     * the remote repository second.
     */
    private LoginTokenTask createLoginUseCase() {
      return new LoginTokenTask(loginLocalSource.get(), loginRepository.get(), loginDataSource.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Depends on loginSessionRepository, which itself wraps the version-check repository built in
     * initialize.
     */
    private LoginTokenInteractor createVersionCheck() {
      return new LoginTokenInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), loginSessionRepository.get(), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * One call builds three nested helpers (LoginTokenTask, LoginTokenInteractor and
     * LoadConfigTask) plus the retry interactor around them.
     */
    private TokenLoginRetryInteractor createLoginFlow() {
      return new TokenLoginRetryInteractor(createLoginUseCase(), createVersionCheck(), createShopInteractor(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Joins the remote config repository with the Application-backed preferences store.
     */
    private FreeTrialConfigInteractor createConfigUseCase() {
      return new FreeTrialConfigInteractor(shopDataRepository.get(), shopFeatureRepository.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Uses shopFeatureStore, which shares its ConfigService instance with shopDataRepository.
     */
    private HamsterConfigInteractor createShopUseCase() {
      return new HamsterConfigInteractor(shopFeatureStore.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    // Module bindings are wrapped in DoubleCheck so each one is created once per component.
    private void initialize(final NetworkModule2 networkModule2Param,
        final AppComponent appComponentParam) {
      // Assignment order matters: each factory below is handed the current value of the provider
      // fields it names, so a field used before it is assigned would be passed as null.
      this.retrofit = new RetrofitProvider(appComponentParam);
      this.loginService = DoubleCheck.provider(LoginServiceFactory.create(networkModule2Param, retrofit));
      this.loginRepository = DoubleCheck.provider(LoginApiFactory.create(networkModule2Param, loginService));
      this.loginDataSource = DoubleCheck.provider(LoginRepositoryFactory.create(networkModule2Param, loginService));
      // gCache and gson come straight from the AppComponent without caching and are shared by
      // several local data sources below.
      this.gCache = new GCacheProvider(appComponentParam);
      this.gson = new GsonProvider(appComponentParam);
      // Must be set before loginLocalSource, which is the only binding that takes it.
      this.sessionStore = new DomainBProvider(appComponentParam);
      this.loginLocalSource = DoubleCheck.provider(LoginCacheRepositoryFactory.create(networkModule2Param, gCache, gson, sessionStore));
      this.accountRepository = DoubleCheck.provider(LoginInteractorFactory2.create(networkModule2Param, gCache, gson));
      this.settingService = DoubleCheck.provider(SettingServiceFactory.create(networkModule2Param, retrofit));
      this.settingRepository = DoubleCheck.provider(SettingRepositoryFactory.create(networkModule2Param, settingService));
      this.shopHostInfoService = DoubleCheck.provider(ShopHostInfoServiceFactory.create(networkModule2Param, retrofit));
      this.shopHostRepository = DoubleCheck.provider(HostServiceFactory.create(networkModule2Param, shopHostInfoService));
      // Depends on shopHostRepository, which depends on shopHostInfoService, so these three
      // assignments must keep this order.
      this.dataSyncRepository = DoubleCheck.provider(HostInteractorFactory.create(networkModule2Param, shopHostRepository, gCache, gson));
      // Needs both settingRepository and dataSyncRepository to be assigned first; it sits at the
      // end of two separate service-to-repository chains.
      this.orderRepository = DoubleCheck.provider(ShopInteractorFactory2.create(networkModule2Param, gCache, gson, settingRepository, dataSyncRepository));
      this.signUpService = DoubleCheck.provider(SignUpServiceFactory.create(networkModule2Param, retrofit));
      this.signUpRepository = DoubleCheck.provider(SignUpInteractorFactory.create(networkModule2Param, signUpService));
      this.versionCheckService = DoubleCheck.provider(VersionCheckServiceFactory.create(networkModule2Param, retrofit));
      this.versionCheckRepository = DoubleCheck.provider(VersionCheckRepositoryFactory.create(networkModule2Param, versionCheckService));
      // Takes versionCheckRepository, so the version-check service and repository lines must stay
      // above it.
      this.loginSessionRepository = DoubleCheck.provider(LoginDataSourceFactory.create(networkModule2Param, gCache, gson, versionCheckRepository));
      this.configService = DoubleCheck.provider(ConfigServiceFactory.create(networkModule2Param, retrofit));
      this.shopDataRepository = DoubleCheck.provider(ConfigRemoteRepositoryFactory.create(networkModule2Param, configService));
      // Assigned before the two config bindings that take the Application.
      this.application = new ApplicationProvider(appComponentParam);
      this.shopFeatureRepository = DoubleCheck.provider(ConfigPreferencesFactory.create(networkModule2Param, application));
      // Reuses configService, so the combined store and shopDataRepository talk through one
      // ConfigService instance.
      this.shopFeatureStore = DoubleCheck.provider(ConfigCombinedRepositoryFactory.create(networkModule2Param, configService, application));
    }

    @Override
    public void injectLoginFragment(LoginPresenter loginPresenter) {
      // The injected instance returned by injectLoginView is discarded; the presenter is modified
      // in place.
      injectLoginView(loginPresenter);
    }

    @Override
    public void injectLoginForm(LoginPresenter2 loginPresenter2) {
      injectForm(loginPresenter2);
    }

    @Override
    public void injectLoginActivity(
        com.ixtefen.android.ocha.presentation.view.activity.LoginPresenter loginPresenter) {
      // Targets the activity-package LoginPresenter, a different type from the view.login one
      // despite the shared simple name.
      injectActivity(loginPresenter);
    }

    /**
     * Sets three fields through LoginPresenterFieldSetter. Every call builds new interactors, so
     * two presenters injected by one component share only the cached module bindings, not the
     * interactors.
     */
    private LoginPresenter injectLoginView(LoginPresenter instance) {
      LoginPresenterFieldSetter.setRequestOtpUseCase(instance, createLoginHelper());
      LoginPresenterFieldSetter.setVerifyOtpUseCase(instance, createAccountInteractor());
      LoginPresenterFieldSetter.setSessionManager(instance, createSyncInteractor());
      return instance;
    }

    /**
     * Sets five fields; createLoginHelper is used here as well as in injectLoginView, each time
     * producing a separate LoginPrepareTask.
     */
    private LoginPresenter2 injectForm(LoginPresenter2 instance) {
      LoginPresenterInjector.setOtpLoginUseCase(instance, createLoginHelper());
      LoginPresenterInjector.setLoginUseCase(instance, createLoginInteractor());
      LoginPresenterInjector.setLoginTracker(instance, createSyncInteractor());
      LoginPresenterInjector.setOtpRequestUseCase(instance, createSignUpHelper());
      LoginPresenterInjector.setTokenLoginUseCase(instance, createSignUpValidator());
      return instance;
    }

    /**
     * Sets four fields through the activity-package injector; the login use case is the composite
     * retry interactor from createLoginFlow.
     */
    private com.ixtefen.android.ocha.presentation.view.activity.LoginPresenter injectActivity(
        com.ixtefen.android.ocha.presentation.view.activity.LoginPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.activity.LoginPresenterInjector.setLoginUseCase(instance, createLoginFlow());
      com.ixtefen.android.ocha.presentation.view.activity.LoginPresenterInjector.setTrackingUseCase(instance, createSyncInteractor());
      com.ixtefen.android.ocha.presentation.view.activity.LoginPresenterInjector.setSyncUseCase(instance, createConfigUseCase());
      com.ixtefen.android.ocha.presentation.view.activity.LoginPresenterInjector.setCacheUseCase(instance, createShopUseCase());
      return instance;
    }

    /**
     * Adapts an AppComponent getter to Provider. Every get() calls the AppComponent again and
     * throws NullPointerException if it returns null.
     */
    private static final class RetrofitProvider implements Provider<Retrofit> {
      private final AppComponent appComponent;

      RetrofitProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Retrofit get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
      }
    }

    /**
     * Same pattern as RetrofitProvider, for the AppComponent's cache manager.
     */
    private static final class GCacheProvider implements Provider<GCache> {
      private final AppComponent appComponent;

      GCacheProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public GCache get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getGCacheManager());
      }
    }

    /**
     * Same pattern, for the AppComponent's Gson instance.
     */
    private static final class GsonProvider implements Provider<Gson> {
      private final AppComponent appComponent;

      GsonProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Gson get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getGson());
      }
    }

    /**
     * Returns getSessionRepository() under the PostExecutionThread type; the name is kept as it
     * stands.
     */
    private static final class DomainBProvider implements Provider<PostExecutionThread> {
      private final AppComponent appComponent;

      DomainBProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PostExecutionThread get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository());
      }
    }

    /**
     * Same pattern, for the Application; both config bindings that need it read it through this
     * provider.
     */
    private static final class ApplicationProvider implements Provider<Application> {
      private final AppComponent appComponent;

      ApplicationProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Application get() {
        return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
      }
    }
  }

  /**
   * Mutable and reusable: its fields persist across build() calls on the same builder.
   */
  public static final class PresentationComponentBuilder {
    private NetworkModule2 module;

    private AppComponent appComponent;

    private PresentationComponentBuilder() {
    }

    /**
     * A null argument throws NullPointerException at once; calling again replaces the earlier
     * module.
     */
    public PresentationComponentBuilder networkModule(NetworkModule2 networkModule2) {
      this.module = Preconditions.checkNotNull(networkModule2);
      return this;
    }

    /**
     * Despite the method name it takes an AppComponent, which is the one dependency build()
     * insists on.
     */
    public PresentationComponentBuilder activityComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * Each call creates a separate component with its own cached bindings. Repeated builds from
     * one builder share the same module and AppComponent objects, but not the cached instances.
     */
    public LoginViewInjector build() {
      if(module == null) {
        // Used only when networkModule was never called; the default is stored on the builder and
        // reused by later builds.
        this.module = new NetworkModule2();
      }
      // Throws IllegalStateException when activityComponent was never called, before any graph is
      // created.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PresentationComponentImpl(module, appComponent);
    }
  }
}
