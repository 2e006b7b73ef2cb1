package com.ixtefen.android.ocha.presentation.di;

import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopByMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.LoadChainShopListTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.LogoutTask2;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.LogoutTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.LogoutTaskMembersInjector;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.SelectBranchLoginTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopProfileTask;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipListFactory;
import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderLocalSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderRemoteSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderListInteractor;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumRepository;
import com.ixtefen.android.ocha.domain.interactor.premium.usecase.LoadSubscriptionInfoTask;
import com.ixtefen.android.ocha.domain.interactor.premium.usecase.PremiumFeatureInteractor;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DaoMaster;
import com.ixtefen.android.ocha.framework.db.model.DbSession;
import com.ixtefen.android.ocha.framework.di.modules.ChainStoreInteractorModule;
import com.ixtefen.android.ocha.framework.di.modules.ChainStoreServiceModule;
import com.ixtefen.android.ocha.framework.di.modules.DaoMasterFactory;
import com.ixtefen.android.ocha.framework.di.modules.DaoSessionFactory;
import com.ixtefen.android.ocha.framework.di.modules.DomainInteractorModule;
import com.ixtefen.android.ocha.framework.di.modules.HostInfoModule;
import com.ixtefen.android.ocha.framework.di.modules.LoginInteractorModule;
import com.ixtefen.android.ocha.framework.di.modules.LoginServiceModule;
import com.ixtefen.android.ocha.framework.di.modules.OrderInteractorModule;
import com.ixtefen.android.ocha.framework.di.modules.OrderServiceModule;
import com.ixtefen.android.ocha.framework.di.modules.PopNotificationServiceModule;
import com.ixtefen.android.ocha.framework.di.modules.PremiumInteractorModule;
import com.ixtefen.android.ocha.framework.di.modules.PremiumServiceModule;
import com.ixtefen.android.ocha.framework.di.modules.SQLiteDatabaseFactory;
import com.ixtefen.android.ocha.framework.di.modules.SettingInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.SettingRepositoryModule;
import com.ixtefen.android.ocha.framework.di.modules.SettingServiceModule;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule;
import com.ixtefen.android.ocha.framework.di.modules.ShopHostInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.ShopHostRepoFactory;
import com.ixtefen.android.ocha.framework.di.modules.UserDaoModule;
import com.ixtefen.android.ocha.framework.di.modules.UserRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.UserSettingRepositoryFactory;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApiFactory;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.premium.PremiumService;
import com.ixtefen.android.ocha.framework.service.premium.PremiumSubscriptionApi;
import com.ixtefen.android.ocha.framework.service.premium.PremiumSubscriptionApiFactory;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.presentation.view.chainstore.ChainStoreBranchPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.ChainStoreBranchPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.chainstore.ChainStoreHomePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.ChainStoreHomePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.chainstore.CreateBranchPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.CreateBranchPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditChainShopPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditChainShopPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditChainStoreAddressPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditChainStoreAddressPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.DistrictPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.DistrictSelectPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.RegionPickerPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.RegionPresenterBinder;
import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * Builds the chain-store view injector. Call newBuilder, set the database module and the app
 * component, then build; the service module is optional.
 */
public final class DaggerViewComponent {
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Holds the three inputs until build. Each setter passes its argument through
   * dagger.internal.d.a before storing it, so a null is never stored from a setter.
   */
  public static final class Builder {
    private ServiceModule appModule;
    private UserDaoModule dbModule;
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Optional. If it is never called, build falls back to a fresh ServiceModule.
     */
    public Builder setAppModule(ServiceModule appModule) {
      this.appModule = dagger.internal.d.a(appModule);
      return this;
    }

    /**
     * Required. Build checks that it was set and has no default for it.
     */
    public Builder setDbModule(UserDaoModule dbModule) {
      this.dbModule = dagger.internal.d.a(dbModule);
      return this;
    }

    /**
     * Required. Every provider that reads from the app component, such as application, Retrofit,
     * GCache and Gson, goes through this instance.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.d.a(appComponent);
      return this;
    }

    /**
     * Each call returns a new ViewComponentImpl with its own set of providers, so two built
     * components do not share scoped objects.
     */
    public ChainStoreViewInjector build() {
      if (appModule == null) {
        this.appModule = new ServiceModule();
      }
      // The database module and the app component have no defaults and must be set.
      dagger.internal.d.a(dbModule, UserDaoModule.class);
      dagger.internal.d.a(appComponent, AppComponent.class);
      return new ViewComponentImpl(appModule, dbModule, appComponent);
    }
  }

  /**
   * Holds the provider graph for one view scope. Providers wrapped with dagger.internal.a_2.a are
   * created once per component. The create methods build a new task on every injection.
   */
  private static final class ViewComponentImpl implements ChainStoreViewInjector {
    private final AppComponent component;

    /**
     * The self reference is not read anywhere in this class.
     */
    private final ViewComponentImpl self = this;

    private javax.a.a_2<android.app.Application> applicationProvider;

    private javax.a.a_2<android.database.sqlite.SQLiteDatabase> sqliteDatabaseProvider;

    /**
     * Provider field names do not match their types. This one supplies DaoMaster, and the next two
     * supply DbSession and DaoSession. Go by the declared type.
     */
    private javax.a.a_2<DaoMaster> shopModelProvider;

    private javax.a.a_2<DbSession> staffModelProvider;

    private javax.a.a_2<DaoSession> dbHelperProvider;

    private javax.a.a_2<SettingService> settingServiceProvider;

    private javax.a.a_2<SettingRequest> settingServiceImplProvider;

    private javax.a.a_2<LocationDataStore> settingRepositoryProvider;

    private javax.a.a_2<ChainStoreService> chainStoreServiceProvider;

    private javax.a.a_2<ChainStoreApi> chainStoreServiceImplProvider;

    private javax.a.a_2<ChainStoreDataStore> chainStoreRepositoryProvider;

    private javax.a.a_2<GCache> gCacheProvider;

    private javax.a.a_2<Gson> gsonProvider;

    /**
     * Despite its name, this provider supplies the PostExecutionThread, which comes from
     * component.getSessionRepository().
     */
    private javax.a.a_2<PostExecutionThread> domainCacheProvider;

    private javax.a.a_2<LoginCacheInteractor> loginStatusRepositoryProvider;

    private javax.a.a_2<Retrofit> retrofitProvider;

    private javax.a.a_2<ShopHostInfoService> hostInfoServiceProvider;

    private javax.a.a_2<HostInfoUpdater> hostInfoRepositoryProvider;

    private javax.a.a_2<HostInfoRepository> hostInfoInteractorProvider;

    private javax.a.a_2<ConfigDataStore> settingInteractorProvider;

    private javax.a.a_2<PremiumService> premiumServiceProvider;

    private javax.a.a_2<PremiumSubscriptionApi> premiumServiceImplProvider;

    private javax.a.a_2<PremiumRepository> premiumRepositoryProvider;

    private javax.a.a_2<LoginService> loginServiceProvider;

    private javax.a.a_2<LoginAuthInteractor> loginInteractorProvider;

    private javax.a.a_2<PopNotificationService> popNotificationServiceProvider;

    private javax.a.a_2<OrderRemoteSource> orderRemoteSourceProvider;

    private javax.a.a_2<OrderLocalSource> orderLocalSourceProvider;

    /**
     * Stores the app component before initialize. The create methods read it later at injection
     * time, and initialize itself only reads the parameters.
     */
    private ViewComponentImpl(ServiceModule appModuleParam, UserDaoModule userDaoModuleParam,
        AppComponent appComponentParam) {
      this.component = appComponentParam;
      initialize(appModuleParam, userDaoModuleParam, appComponentParam);
    }

    /**
     * Builds a fresh task on each call, sharing the single scoped premium repository. The
     * app-config and session values are checked by dagger.internal.d.c on every call.
     */
    private LoadSubscriptionInfoTask createPremiumInteractor() {
      return new LoadSubscriptionInfoTask(premiumRepositoryProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    /**
     * Builds a LoadChainShopListTask with its own new LoadSubscriptionInfoTask. So each injected
     * home presenter gets a separate premium task instance, not a shared one.
     */
    private LoadChainShopListTask createChainStoreSyncInteractor() {
      return new LoadChainShopListTask( dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()), createPremiumInteractor(), settingRepositoryProvider.b(), chainStoreRepositoryProvider.b());
    }

    private com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask createSettingInteractor() {
      return new com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask(settingInteractorProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    /**
     * Builds a SelectBranchLoginTask with a new LoadConfigTask. The config task has the same
     * lifetime as the login task it is passed to.
     */
    private SelectBranchLoginTask createChainStoreListInteractor() {
      return new SelectBranchLoginTask(chainStoreRepositoryProvider.b(), loginStatusRepositoryProvider.b(), createSettingInteractor(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    private MembershipInteractor createMembershipInteractor() {
      return MembershipSyncInteractor.newInstance(dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()),  dagger.internal.d.c(component.getProductInteractor()));
    }

    /**
     * The factory builds the logout task first. Its membership interactor is then set by field
     * injection in injectChainStoreCommand, so the task lacks it until that call returns.
     */
    private LogoutTask2 createChainStoreCommandInteractor() {
      return injectChainStoreCommand(LogoutTaskFactory.newInstance(loginInteractorProvider.b(), loginStatusRepositoryProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository())));
    }

    private com.ixtefen.android.ocha.domain.interactor.premium.usecase.PremiumFeatureInteractor createPremiumFeatureInteractor() {
      return new PremiumFeatureInteractor(premiumRepositoryProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    /**
     * Despite its name, this returns an UploadPushTokenInteractor built by MembershipListFactory,
     * with the same three app-component arguments as the membership interactor.
     */
    private UploadPushTokenInteractor createMembershipListInteractor() {
      return MembershipListFactory.newInstance(dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()),  dagger.internal.d.c(component.getProductInteractor()));
    }

    /**
     * OrderInteractor and OrderListInteractor share the one scoped orderLocalSource. That source
     * is itself built on the scoped remote source.
     */
    private OrderInteractor createOrderInteractor() {
      return new OrderInteractor(orderLocalSourceProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    private OrderListInteractor createOrderListInteractor() {
      return new OrderListInteractor(orderLocalSourceProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    /**
     * Method names here do not match the types they build. This one returns
     * CreateChainShopByMobileTask; the next three return CreateChainShopTask,
     * UpdateChainShopProfileTask and UpdateChainShopMobileTask.
     */
    private CreateChainShopByMobileTask createChainStoreSearchInteractor() {
      return new CreateChainShopByMobileTask(chainStoreRepositoryProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    private com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopTask createChainStoreEditInteractor() {
      return new CreateChainShopTask(chainStoreRepositoryProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    private com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopProfileTask createChainStoreRemoveInteractor() {
      return new UpdateChainShopProfileTask(chainStoreRepositoryProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    private UpdateChainShopMobileTask createChainStoreRegisterInteractor() {
      return new UpdateChainShopMobileTask(chainStoreRepositoryProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    private com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressTask createSettingReader() {
      return new com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressTask(settingRepositoryProvider.b(), dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()));
    }

    /**
     * The argument order differs from createSettingReader: the location store is passed last here
     * and in createShopSettingInteractor, to match those constructors.
     */
    private com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadDistrictsTask createShopProfileInteractor() {
      return new com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadDistrictsTask(dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()), settingRepositoryProvider.b());
    }

    private com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadSortedDistrictsTask createShopSettingInteractor() {
      return new com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadSortedDistrictsTask(dagger.internal.d.c(component.getAppConfigRepository()),  dagger.internal.d.c(component.getSessionRepository()), settingRepositoryProvider.b());
    }

    /**
     * Order matters. Each provider is passed providers assigned earlier in this method, so it must
     * run after them. Moving a line above its inputs would hand a null provider to a factory. For
     * example, settingRepository needs dbHelper and settingServiceImpl, and settingInteractor
     * needs hostInfoInteractor.
     */
    private void initialize(final ServiceModule appModuleParam,
        final UserDaoModule userDaoModuleParam, final AppComponent appComponentParam) {
      this.applicationProvider = new ApplicationProvider(appComponentParam);
      // The database chain runs SQLiteDatabase, then DaoMaster, then DbSession, then DaoSession.
      // Each step is scoped, so the database is opened at most once per component.
      this.sqliteDatabaseProvider = dagger.internal.a_2.a(SQLiteDatabaseFactory.create(userDaoModuleParam, applicationProvider));
      this.shopModelProvider = dagger.internal.a_2.a(DaoMasterFactory.create(userDaoModuleParam, sqliteDatabaseProvider));
      this.staffModelProvider = dagger.internal.a_2.a(DaoSessionFactory.create(userDaoModuleParam, shopModelProvider));
      this.dbHelperProvider = dagger.internal.a_2.a(UserRepositoryFactory.create(userDaoModuleParam, staffModelProvider));
      // Every remote service below is built from this one Retrofit provider. The provider reads
      // the app component lazily on each get.
      this.retrofitProvider = new RetrofitProvider(appComponentParam);
      this.settingServiceProvider = dagger.internal.a_2.a(SettingServiceModule.create(appModuleParam, retrofitProvider));
      this.settingServiceImplProvider = dagger.internal.a_2.a(SettingRepositoryModule.create(appModuleParam, settingServiceProvider));
      this.settingRepositoryProvider = dagger.internal.a_2.a(UserSettingRepositoryFactory.create(userDaoModuleParam, dbHelperProvider, settingServiceImplProvider));
      this.chainStoreServiceProvider = dagger.internal.a_2.a(ChainStoreServiceModule.create(appModuleParam, retrofitProvider));
      // This provider is left unscoped. The chainStoreRepository that uses it is scoped, so in
      // practice it is read once.
      this.chainStoreServiceImplProvider = ChainStoreApiFactory.create(chainStoreServiceProvider);
      this.gCacheProvider = new GCacheProvider(appComponentParam);
      this.gsonProvider = new GsonProvider(appComponentParam);
      this.chainStoreRepositoryProvider = dagger.internal.a_2.a(ChainStoreInteractorModule.create(appModuleParam, gCacheProvider, gsonProvider, chainStoreServiceImplProvider));
      this.domainCacheProvider = new DomainCacheProvider(appComponentParam);
      this.loginStatusRepositoryProvider = dagger.internal.a_2.a(DomainInteractorModule.create(appModuleParam, gCacheProvider, gsonProvider, domainCacheProvider));
      this.hostInfoServiceProvider = dagger.internal.a_2.a(HostInfoModule.create(appModuleParam, retrofitProvider));
      this.hostInfoRepositoryProvider = dagger.internal.a_2.a(ShopHostRepoFactory.create(appModuleParam, hostInfoServiceProvider));
      this.hostInfoInteractorProvider = dagger.internal.a_2.a(ShopHostInteractorFactory.create(appModuleParam, hostInfoRepositoryProvider, gCacheProvider, gsonProvider));
      this.settingInteractorProvider = dagger.internal.a_2.a(SettingInteractorFactory.create(appModuleParam, gCacheProvider, gsonProvider, settingServiceImplProvider, hostInfoInteractorProvider));
      this.premiumServiceProvider = dagger.internal.a_2.a(PremiumServiceModule.create(appModuleParam, retrofitProvider));
      // Unscoped for the same reason as the chain store API: only the scoped premiumRepository
      // consumes it.
      this.premiumServiceImplProvider = PremiumSubscriptionApiFactory.create(premiumServiceProvider);
      this.premiumRepositoryProvider = dagger.internal.a_2.a(PremiumInteractorModule.create(appModuleParam, gCacheProvider, gsonProvider, premiumServiceImplProvider));
      this.loginServiceProvider = dagger.internal.a_2.a(LoginServiceModule.create(appModuleParam, retrofitProvider));
      this.loginInteractorProvider = dagger.internal.a_2.a(LoginInteractorModule.create(appModuleParam, loginServiceProvider));
      this.popNotificationServiceProvider = dagger.internal.a_2.a(PopNotificationServiceModule.create(appModuleParam, retrofitProvider));
      this.orderRemoteSourceProvider = dagger.internal.a_2.a(OrderServiceModule.create(appModuleParam, popNotificationServiceProvider));
      this.orderLocalSourceProvider = dagger.internal.a_2.a(OrderInteractorModule.create(appModuleParam, orderRemoteSourceProvider));
    }

    /**
     * Each of the seven inject methods delegates to a private member injector that sets fresh task
     * instances on the presenter.
     */
    @Override
    public void injectChainStoreHomeView(ChainStoreHomePresenter presenter) {
      injectChainStoreHomeMembers(presenter);
    }

    @Override
    public void injectChainStoreListView(CreateBranchPresenter presenter) {
      injectChainStoreListMembers(presenter);
    }

    @Override
    public void injectChainStoreOptionsView(EditChainShopPresenter presenter) {
      injectChainStoreOptionsMembers(presenter);
    }

    @Override
    public void injectChainStoreSetupView(ChainStoreBranchPresenter presenter) {
      injectChainStoreSetupMembers(presenter);
    }

    @Override
    public void injectChainStoreDetailView(EditChainStoreAddressPresenter presenter) {
      injectChainStoreDetailMembers(presenter);
    }

    @Override
    public void injectRegionPickerView(RegionPickerPresenter presenter) {
      injectRegionPickerMembers(presenter);
    }

    @Override
    public void injectShopProfileEditView(DistrictSelectPresenter presenter) {
      injectShopProfileEditMembers(presenter);
    }

    /**
     * Sets the membership interactor by field injection after construction, then returns the same
     * instance.
     */
    private LogoutTask2 injectChainStoreCommand(LogoutTask2 instance) {
      LogoutTaskMembersInjector.setMembershipInteractor(instance, createMembershipInteractor());
      return instance;
    }

    /**
     * Each setter gets a newly created task. Injecting the same presenter twice replaces all seven
     * tasks with new instances.
     */
    private ChainStoreHomePresenter injectChainStoreHomeMembers(ChainStoreHomePresenter instance) {
      ChainStoreHomePresenterInjector.setLoadChainShopListTask(instance, createChainStoreSyncInteractor());
      ChainStoreHomePresenterInjector.setSelectBranchLoginTask(instance, createChainStoreListInteractor());
      ChainStoreHomePresenterInjector.setLogoutTask(instance, createChainStoreCommandInteractor());
      ChainStoreHomePresenterInjector.setPremiumFeatureInteractor(instance, createPremiumFeatureInteractor());
      ChainStoreHomePresenterInjector.setUploadPushTokenInteractor(instance, createMembershipListInteractor());
      ChainStoreHomePresenterInjector.setOrderInteractor(instance, createOrderInteractor());
      ChainStoreHomePresenterInjector.setOrderListInteractor(instance, createOrderListInteractor());
      return instance;
    }

    private CreateBranchPresenter injectChainStoreListMembers(CreateBranchPresenter instance) {
      CreateBranchPresenterBinder.setPrepareTask(instance, createChainStoreSearchInteractor());
      CreateBranchPresenterBinder.setCreateTask(instance, createChainStoreEditInteractor());
      return instance;
    }

    private EditChainShopPresenter injectChainStoreOptionsMembers(EditChainShopPresenter instance) {
      EditChainShopPresenterInjector.setUpdateBranchProfileTask(instance, createChainStoreRemoveInteractor());
      EditChainShopPresenterInjector.setPrepareUpdateBranchProfileTask(instance, createChainStoreRegisterInteractor());
      return instance;
    }

    /**
     * Gets the same four task types that CreateBranchPresenter and EditChainShopPresenter receive,
     * but as new instances.
     */
    private ChainStoreBranchPresenter injectChainStoreSetupMembers(ChainStoreBranchPresenter instance) {
      ChainStoreBranchPresenterInjector.setPrepareUpdateBranchProfileTask(instance, createChainStoreRegisterInteractor());
      ChainStoreBranchPresenterInjector.setUpdateBranchProfileTask(instance, createChainStoreRemoveInteractor());
      ChainStoreBranchPresenterInjector.setPrepareCreateBranchTask(instance, createChainStoreSearchInteractor());
      ChainStoreBranchPresenterInjector.setCreateBranchTask(instance, createChainStoreEditInteractor());
      return instance;
    }

    private EditChainStoreAddressPresenter injectChainStoreDetailMembers(
        EditChainStoreAddressPresenter instance) {
      EditChainStoreAddressPresenterBinder.setUpdateTask(instance, createSettingReader());
      return instance;
    }

    private RegionPickerPresenter injectRegionPickerMembers(RegionPickerPresenter instance) {
      RegionPresenterBinder.injectInteractor(instance, createShopProfileInteractor());
      return instance;
    }

    private DistrictSelectPresenter injectShopProfileEditMembers(DistrictSelectPresenter instance) {
      DistrictPresenterInjector.setLoadSortedDistrictsTask(instance, createShopSettingInteractor());
      return instance;
    }

    /**
     * The providers below are unscoped adapters over the app component. Each get calls the
     * component again and checks the result with dagger.internal.d.c, so a null from the component
     * surfaces at the call, not here.
     */
    private static final class ApplicationProvider implements javax.a.a_2<android.app.Application> {
      private final AppComponent component;

      ApplicationProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public android.app.Application b() {
        return provideApplication();
      }

      public android.app.Application provideApplication() {
        android.app.Application provideApplication = component.getApplication();
        return dagger.internal.d.c(provideApplication);
      }
    }

    private static final class GCacheProvider implements javax.a.a_2<GCache> {
      private final AppComponent component;

      GCacheProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public GCache b() {
        return provideGCache();
      }

      public GCache provideGCache() {
        GCache provideGCache = component.getGCacheManager();
        return dagger.internal.d.c(provideGCache);
      }
    }

    private static final class GsonProvider implements javax.a.a_2<Gson> {
      private final AppComponent component;

      GsonProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Gson b() {
        return provideGson();
      }

      public Gson provideGson() {
        Gson provideGson = component.getGson();
        return dagger.internal.d.c(provideGson);
      }
    }

    private static final class DomainCacheProvider implements javax.a.a_2<PostExecutionThread> {
      private final AppComponent component;

      DomainCacheProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PostExecutionThread b() {
        return provideDomainCache();
      }

      /**
       * Reads getSessionRepository, the same getter the create methods use, and exposes it as a
       * PostExecutionThread.
       */
      public PostExecutionThread provideDomainCache() {
        PostExecutionThread provideDomainCache = component.getSessionRepository();
        return dagger.internal.d.c(provideDomainCache);
      }
    }

    private static final class RetrofitProvider implements javax.a.a_2<Retrofit> {
      private final AppComponent component;

      RetrofitProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Retrofit b() {
        return provideRetrofit();
      }

      public Retrofit provideRetrofit() {
        Retrofit provideRetrofit = component.getRetrofit();
        return dagger.internal.d.c(provideRetrofit);
      }
    }
  }
}
