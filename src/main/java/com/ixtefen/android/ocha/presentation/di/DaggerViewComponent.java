/*
 * Builds the object graph behind ChainStoreViewInjector and uses it to fill task fields on the
 * chain-store, region picker and district select presenters. The builder collects a ServiceModule,
 * which gets a default when unset, plus a UserDaoModule and an AppComponent. Build hands them to
 * ViewComponentImpl, whose initialize wires the provider chain once per instance. Database,
 * network service, repository and cache providers are double-checked and shared by every injection
 * from one component, while each use-case task is built new by a create method at the moment a
 * presenter is injected. Values the AppComponent already owns are read through small adapter
 * providers or straight from the stored component.
 */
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
 * Exposes only the static builder. The implementation class is private, so the graph is reached
 * through the ChainStoreViewInjector that build returns.
 */
public final class DaggerViewComponent {
  /**
   * Each call returns a new Builder with nothing set. A builder is not reset by build, so calling
   * build twice on it gives two independent graphs, each with its own double-checked database and
   * repository instances, built from the same modules.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the three inputs until build. Each setter passes its argument through
   * Preconditions.checkNotNull before storing it, so a null is never stored from a setter.
   */
  public static final class Builder {
    /**
     * Optional. It stays null until build puts a new ServiceModule here.
     */
    private ServiceModule appModule;
    /**
     * Required. It feeds every database provider and the user setting repository.
     */
    private UserDaoModule dbModule;
    /**
     * Required. It supplies the Application, Retrofit, GCache, Gson and the config, session and
     * product values that the create methods read.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Calling a setter again overwrites the earlier value, so the last call wins.
     */
    public Builder serviceModule(ServiceModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder userDaoModule(UserDaoModule dbModule) {
      this.dbModule = dagger.internal.Preconditions.checkNotNull(dbModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Only the service module gets a default. Because of the check order, a missing UserDaoModule
     * is reported before a missing AppComponent when both are absent.
     */
    public ChainStoreViewInjector build() {
      if (appModule == null) {
        // The default is stored in the builder field, so a later build on the same builder reuses
        // this same ServiceModule instance.
        this.appModule = new ServiceModule();
      }
      // The database module and the app component have no defaults and must be set.
      dagger.internal.Preconditions.checkBuilderRequirement(dbModule, UserDaoModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ViewComponentImpl(appModule, dbModule, appComponent);
    }
  }

  /**
   * Holds the provider graph for one view scope. Providers wrapped with DoubleCheck.provider are
   * created once per component. The create methods build a new task on every injection.
   */
  private static final class ViewComponentImpl implements ChainStoreViewInjector {
    /**
     * Kept for the create methods, which call its getters each time a task is built. Initialize
     * uses the constructor parameter instead.
     */
    private final AppComponent component;

    private final ViewComponentImpl self = this;

    private javax.inject.Provider<android.app.Application> applicationProvider;

    /**
     * Double-checked, so the database is produced on the first get and reused by the whole DAO
     * chain below it.
     */
    private javax.inject.Provider<android.database.sqlite.SQLiteDatabase> sqliteDatabaseProvider;

    /**
     * Holds the DaoMaster that is built from the SQLite database provider.
     */
    private javax.inject.Provider<DaoMaster> shopModelProvider;

    /**
     * Holds the DbSession that is built from the DaoMaster.
     */
    private javax.inject.Provider<DbSession> staffModelProvider;

    /**
     * Holds the DaoSession that is built from the DbSession. Together with
     * settingServiceImplProvider it feeds the LocationDataStore.
     */
    private javax.inject.Provider<DaoSession> dbHelperProvider;

    private javax.inject.Provider<SettingService> settingServiceProvider;

    private javax.inject.Provider<SettingRequest> settingServiceImplProvider;

    /**
     * One LocationDataStore per component. It is read by LoadChainShopListTask, LoadAddressTask
     * and both district tasks.
     */
    private javax.inject.Provider<LocationDataStore> settingRepositoryProvider;

    private javax.inject.Provider<ChainStoreService> chainStoreServiceProvider;

    /**
     * Not wrapped in DoubleCheck, unlike its neighbours. Its only reader is the double-checked
     * chainStoreRepositoryProvider.
     */
    private javax.inject.Provider<ChainStoreApi> chainStoreServiceImplProvider;

    /**
     * The ChainStoreDataStore shared by the shop list, branch login, create and update tasks, so
     * every presenter injected by one component works against the same store.
     */
    private javax.inject.Provider<ChainStoreDataStore> chainStoreRepositoryProvider;

    private javax.inject.Provider<GCache> gCacheProvider;

    private javax.inject.Provider<Gson> gsonProvider;

    /**
     * Filled from the app component's getSessionRepository, under the PostExecutionThread type.
     * Only loginStatusRepositoryProvider reads it.
     */
    private javax.inject.Provider<PostExecutionThread> domainCacheProvider;

    /**
     * The LoginCacheInteractor shared by the branch login task and the logout task.
     */
    private javax.inject.Provider<LoginCacheInteractor> loginStatusRepositoryProvider;

    private javax.inject.Provider<Retrofit> retrofitProvider;

    private javax.inject.Provider<ShopHostInfoService> hostInfoServiceProvider;

    private javax.inject.Provider<HostInfoUpdater> hostInfoRepositoryProvider;

    /**
     * The HostInfoRepository, which only settingInteractorProvider consumes.
     */
    private javax.inject.Provider<HostInfoRepository> hostInfoInteractorProvider;

    /**
     * The ConfigDataStore, which is read by each new LoadConfigTask.
     */
    private javax.inject.Provider<ConfigDataStore> settingInteractorProvider;

    private javax.inject.Provider<PremiumService> premiumServiceProvider;

    private javax.inject.Provider<PremiumSubscriptionApi> premiumServiceImplProvider;

    /**
     * The PremiumRepository shared by LoadSubscriptionInfoTask and PremiumFeatureInteractor.
     */
    private javax.inject.Provider<PremiumRepository> premiumRepositoryProvider;

    private javax.inject.Provider<LoginService> loginServiceProvider;

    /**
     * The LoginAuthInteractor, used only to build the logout task.
     */
    private javax.inject.Provider<LoginAuthInteractor> loginInteractorProvider;

    private javax.inject.Provider<PopNotificationService> popNotificationServiceProvider;

    private javax.inject.Provider<OrderRemoteSource> orderRemoteSourceProvider;

    /**
     * An OrderLocalSource built over the remote source. Both order interactors share it.
     */
    private javax.inject.Provider<OrderLocalSource> orderLocalSourceProvider;

    /**
     * The component is stored before initialize runs, although initialize reads only its
     * parameters.
     */
    private ViewComponentImpl(ServiceModule appModuleParam, UserDaoModule userDaoModuleParam,
        AppComponent appComponentParam) {
      this.component = appComponentParam;
      initialize(appModuleParam, userDaoModuleParam, appComponentParam);
    }

    /**
     * Builds a new LoadSubscriptionInfoTask on each call from the shared PremiumRepository and the
     * config and session repositories. checkNotNullFromComponent throws a NullPointerException
     * here if the app component returns null for either repository.
     */
    private LoadSubscriptionInfoTask createPremiumInteractor() {
      return new LoadSubscriptionInfoTask(premiumRepositoryProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    /**
     * Nests a new LoadSubscriptionInfoTask, so each injected home presenter gets its own
     * subscription task inside its shop list task. Arguments are positional: config and session
     * come first here, while the premium task above takes its repository first.
     */
    private LoadChainShopListTask createChainStoreSyncInteractor() {
      return new LoadChainShopListTask( dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()), createPremiumInteractor(), settingRepositoryProvider.get(), chainStoreRepositoryProvider.get());
    }

    /**
     * A LoadConfigTask over the shared ConfigDataStore. It is built only inside the branch login
     * task.
     */
    private com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask createSettingInteractor() {
      return new com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask(settingInteractorProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    /**
     * Each branch login task gets its own LoadConfigTask but shares the ChainStoreDataStore and
     * LoginCacheInteractor with every other task from this component.
     */
    private SelectBranchLoginTask createChainStoreListInteractor() {
      return new SelectBranchLoginTask(chainStoreRepositoryProvider.get(), loginStatusRepositoryProvider.get(), createSettingInteractor(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    /**
     * Built through the static newInstance, which also takes the app component's product
     * interactor. It is used only as the remove-push-token member of the logout task.
     */
    private MembershipInteractor createMembershipInteractor() {
      return MembershipSyncInteractor.newInstance(dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getProductInteractor()));
    }

    /**
     * The factory builds the logout task and injectChainStoreCommand fills its remove-push-token
     * member before it is returned. The presenter therefore never receives the task without that
     * member.
     */
    private LogoutTask2 createChainStoreCommandInteractor() {
      return injectChainStoreCommand(LogoutTaskFactory.newLogoutTask(loginInteractorProvider.get(), loginStatusRepositoryProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository())));
    }

    private com.ixtefen.android.ocha.domain.interactor.premium.usecase.PremiumFeatureInteractor createPremiumFeatureInteractor() {
      return new PremiumFeatureInteractor(premiumRepositoryProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    /**
     * Takes the same three inputs as createMembershipInteractor but goes through
     * MembershipListFactory, which yields the upload push token interactor.
     */
    private UploadPushTokenInteractor createMembershipListInteractor() {
      return MembershipListFactory.newInstance(dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getProductInteractor()));
    }

    /**
     * Both order interactors read the one OrderLocalSource of this component and differ only in
     * the class built.
     */
    private OrderInteractor createOrderInteractor() {
      return new OrderInteractor(orderLocalSourceProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    private OrderListInteractor createOrderListInteractor() {
      return new OrderListInteractor(orderLocalSourceProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    /**
     * The four chain-store builders from here on share one shape: the shared ChainStoreDataStore,
     * then the config and session repositories, in a new task on each call.
     */
    private CreateChainShopByMobileTask createChainStoreSearchInteractor() {
      return new CreateChainShopByMobileTask(chainStoreRepositoryProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    private com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.CreateChainShopTask createChainStoreEditInteractor() {
      return new CreateChainShopTask(chainStoreRepositoryProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    /**
     * Returns an UpdateChainShopProfileTask, which presenters receive as their
     * update-branch-profile task.
     */
    private com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopProfileTask createChainStoreRemoveInteractor() {
      return new UpdateChainShopProfileTask(chainStoreRepositoryProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    /**
     * Returns an UpdateChainShopMobileTask, which presenters receive as their
     * prepare-update-branch-profile task.
     */
    private UpdateChainShopMobileTask createChainStoreRegisterInteractor() {
      return new UpdateChainShopMobileTask(chainStoreRepositoryProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    /**
     * LoadAddressTask takes the LocationDataStore first, while the two district tasks below take
     * it last.
     */
    private com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressTask createSettingReader() {
      return new com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressTask(settingRepositoryProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()));
    }

    /**
     * Takes the same inputs as the sorted variant below, and it goes to the region picker
     * presenter.
     */
    private com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadDistrictsTask createShopProfileInteractor() {
      return new com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadDistrictsTask(dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()), settingRepositoryProvider.get());
    }

    /**
     * The sorted district task, which goes to the district select presenter.
     */
    private com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadSortedDistrictsTask createShopSettingInteractor() {
      return new com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadSortedDistrictsTask(dagger.internal.Preconditions.checkNotNullFromComponent(component.getAppConfigRepository()),  dagger.internal.Preconditions.checkNotNullFromComponent(component.getSessionRepository()), settingRepositoryProvider.get());
    }

    /**
     * Order matters because each factory receives provider references when it is created. Every
     * field must be assigned before any line that passes it. For example, moving the Retrofit line
     * below the setting service line would hand SettingServiceModule a null provider. DoubleCheck
     * wrappers defer their objects until the first get.
     */
    private void initialize(final ServiceModule appModuleParam,
        final UserDaoModule userDaoModuleParam, final AppComponent appComponentParam) {
      this.applicationProvider = new ApplicationProvider(appComponentParam);
      // Database chain: Application, SQLiteDatabase, DaoMaster, DbSession, then DaoSession. Each
      // step is double-checked, so each object is made once per component.
      this.sqliteDatabaseProvider = dagger.internal.DoubleCheck.provider(SQLiteDatabaseFactory.create(userDaoModuleParam, applicationProvider));
      this.shopModelProvider = dagger.internal.DoubleCheck.provider(DaoMasterFactory.create(userDaoModuleParam, sqliteDatabaseProvider));
      this.staffModelProvider = dagger.internal.DoubleCheck.provider(DaoSessionFactory.create(userDaoModuleParam, shopModelProvider));
      this.dbHelperProvider = dagger.internal.DoubleCheck.provider(UserRepositoryFactory.create(userDaoModuleParam, staffModelProvider));
      // Retrofit feeds six service providers below: setting, chain store, host info, premium,
      // login and pop notification.
      this.retrofitProvider = new RetrofitProvider(appComponentParam);
      this.settingServiceProvider = dagger.internal.DoubleCheck.provider(SettingServiceModule.create(appModuleParam, retrofitProvider));
      this.settingServiceImplProvider = dagger.internal.DoubleCheck.provider(SettingRepositoryModule.create(appModuleParam, settingServiceProvider));
      // The user setting repository combines the local DaoSession with the remote SettingRequest.
      this.settingRepositoryProvider = dagger.internal.DoubleCheck.provider(UserSettingRepositoryFactory.create(userDaoModuleParam, dbHelperProvider, settingServiceImplProvider));
      this.chainStoreServiceProvider = dagger.internal.DoubleCheck.provider(ChainStoreServiceModule.create(appModuleParam, retrofitProvider));
      this.chainStoreServiceImplProvider = ChainStoreApiFactory.create(chainStoreServiceProvider);
      this.gCacheProvider = new GCacheProvider(appComponentParam);
      this.gsonProvider = new GsonProvider(appComponentParam);
      this.chainStoreRepositoryProvider = dagger.internal.DoubleCheck.provider(ChainStoreInteractorModule.create(appModuleParam, gCacheProvider, gsonProvider, chainStoreServiceImplProvider));
      this.domainCacheProvider = new DomainCacheProvider(appComponentParam);
      this.loginStatusRepositoryProvider = dagger.internal.DoubleCheck.provider(DomainInteractorModule.create(appModuleParam, gCacheProvider, gsonProvider, domainCacheProvider));
      this.hostInfoServiceProvider = dagger.internal.DoubleCheck.provider(HostInfoModule.create(appModuleParam, retrofitProvider));
      this.hostInfoRepositoryProvider = dagger.internal.DoubleCheck.provider(ShopHostRepoFactory.create(appModuleParam, hostInfoServiceProvider));
      // The host info path runs from service to repository to this interactor, which adds cache
      // and Gson. The next line feeds the interactor, with the SettingRequest, into the setting
      // interactor.
      this.hostInfoInteractorProvider = dagger.internal.DoubleCheck.provider(ShopHostInteractorFactory.create(appModuleParam, hostInfoRepositoryProvider, gCacheProvider, gsonProvider));
      this.settingInteractorProvider = dagger.internal.DoubleCheck.provider(SettingInteractorFactory.create(appModuleParam, gCacheProvider, gsonProvider, settingServiceImplProvider, hostInfoInteractorProvider));
      this.premiumServiceProvider = dagger.internal.DoubleCheck.provider(PremiumServiceModule.create(appModuleParam, retrofitProvider));
      // Left unwrapped, like chainStoreServiceImplProvider. Its only reader is the double-checked
      // premiumRepositoryProvider.
      this.premiumServiceImplProvider = PremiumSubscriptionApiFactory.create(premiumServiceProvider);
      this.premiumRepositoryProvider = dagger.internal.DoubleCheck.provider(PremiumInteractorModule.create(appModuleParam, gCacheProvider, gsonProvider, premiumServiceImplProvider));
      this.loginServiceProvider = dagger.internal.DoubleCheck.provider(LoginServiceModule.create(appModuleParam, retrofitProvider));
      this.loginInteractorProvider = dagger.internal.DoubleCheck.provider(LoginInteractorModule.create(appModuleParam, loginServiceProvider));
      // The order path runs from the pop notification service to the remote source, then to the
      // local source built over the remote one.
      this.popNotificationServiceProvider = dagger.internal.DoubleCheck.provider(PopNotificationServiceModule.create(appModuleParam, retrofitProvider));
      this.orderRemoteSourceProvider = dagger.internal.DoubleCheck.provider(OrderServiceModule.create(appModuleParam, popNotificationServiceProvider));
      this.orderLocalSourceProvider = dagger.internal.DoubleCheck.provider(OrderInteractorModule.create(appModuleParam, orderRemoteSourceProvider));
    }

    /**
     * Each inject entry delegates to a private helper that sets fields through static injector or
     * binder classes. The helper's returned instance is discarded.
     */
    @Override
    public void inject(ChainStoreHomePresenter presenter) {
      injectChainStoreHomeMembers(presenter);
    }

    @Override
    public void inject(CreateBranchPresenter presenter) {
      injectChainStoreListMembers(presenter);
    }

    @Override
    public void inject(EditChainShopPresenter presenter) {
      injectChainStoreOptionsMembers(presenter);
    }

    @Override
    public void inject(ChainStoreBranchPresenter presenter) {
      injectChainStoreSetupMembers(presenter);
    }

    @Override
    public void inject(EditChainStoreAddressPresenter presenter) {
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
     * Fills the remove-push-token member after construction. It is called only from
     * createChainStoreCommandInteractor.
     */
    private LogoutTask2 injectChainStoreCommand(LogoutTask2 instance) {
      LogoutTaskMembersInjector.injectRemovePushTokenTask(instance, createMembershipInteractor());
      return instance;
    }

    /**
     * Seven setters, each given a newly built task. Injecting the same presenter twice passes it a
     * new set of tasks, while the repositories behind them stay the shared ones.
     */
    private ChainStoreHomePresenter injectChainStoreHomeMembers(ChainStoreHomePresenter instance) {
      ChainStoreHomePresenterInjector.setLoadChainStoreTask(instance, createChainStoreSyncInteractor());
      ChainStoreHomePresenterInjector.setLoginChainStoreBranchTask(instance, createChainStoreListInteractor());
      ChainStoreHomePresenterInjector.setLogoutFromChainStoreHomeTask(instance, createChainStoreCommandInteractor());
      ChainStoreHomePresenterInjector.setUpdateSubscriptionUsageTask(instance, createPremiumFeatureInteractor());
      ChainStoreHomePresenterInjector.setUploadPushTokenTask(instance, createMembershipListInteractor());
      ChainStoreHomePresenterInjector.setLoadPopNotificationTask(instance, createOrderInteractor());
      ChainStoreHomePresenterInjector.setUploadPopNotificationTask(instance, createOrderListInteractor());
      return instance;
    }

    /**
     * The prepare task is a CreateChainShopByMobileTask and the create task is a
     * CreateChainShopTask.
     */
    private CreateBranchPresenter injectChainStoreListMembers(CreateBranchPresenter instance) {
      CreateBranchPresenterBinder.setPrepareTask(instance, createChainStoreSearchInteractor());
      CreateBranchPresenterBinder.setCreateTask(instance, createChainStoreEditInteractor());
      return instance;
    }

    /**
     * The update task is an UpdateChainShopProfileTask and the prepare task is an
     * UpdateChainShopMobileTask.
     */
    private EditChainShopPresenter injectChainStoreOptionsMembers(EditChainShopPresenter instance) {
      EditChainShopPresenterInjector.setUpdateBranchProfileTask(instance, createChainStoreRemoveInteractor());
      EditChainShopPresenterInjector.setPrepareUpdateBranchProfileTask(instance, createChainStoreRegisterInteractor());
      return instance;
    }

    /**
     * Combines the create and update pairs of the two presenters above, with its own new instances
     * of all four tasks.
     */
    private ChainStoreBranchPresenter injectChainStoreSetupMembers(ChainStoreBranchPresenter instance) {
      ChainStoreBranchPresenterInjector.setPrepareUpdateBranchProfileTask(instance, createChainStoreRegisterInteractor());
      ChainStoreBranchPresenterInjector.setUpdateBranchProfileTask(instance, createChainStoreRemoveInteractor());
      ChainStoreBranchPresenterInjector.setPrepareCreateBranchTask(instance, createChainStoreSearchInteractor());
      ChainStoreBranchPresenterInjector.setCreateBranchTask(instance, createChainStoreEditInteractor());
      return instance;
    }

    /**
     * The update task set here is a LoadAddressTask over the shared LocationDataStore.
     */
    private EditChainStoreAddressPresenter injectChainStoreDetailMembers(
        EditChainStoreAddressPresenter instance) {
      EditChainStoreAddressPresenterBinder.setUpdateTask(instance, createSettingReader());
      return instance;
    }

    /**
     * The region picker receives an unsorted LoadDistrictsTask.
     */
    private RegionPickerPresenter injectRegionPickerMembers(RegionPickerPresenter instance) {
      RegionPresenterBinder.injectInteractor(instance, createShopProfileInteractor());
      return instance;
    }

    /**
     * The district select presenter receives the LoadSortedDistrictsTask.
     */
    private DistrictSelectPresenter injectShopProfileEditMembers(DistrictSelectPresenter instance) {
      DistrictPresenterInjector.setLoadSortedDistrictsTask(instance, createShopSettingInteractor());
      return instance;
    }

    /**
     * The providers below are unscoped adapters over the app component. Each get calls the
     * component again and checks the result with Preconditions.checkNotNullFromComponent, so a null
     * from the component surfaces at the call, not here.
     */
    private static final class ApplicationProvider implements javax.inject.Provider<android.app.Application> {
      private final AppComponent component;

      ApplicationProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public android.app.Application get() {
        return provideApplication();
      }

      public android.app.Application provideApplication() {
        android.app.Application provideApplication = component.getApplication();
        return dagger.internal.Preconditions.checkNotNullFromComponent(provideApplication);
      }
    }

    /**
     * Read by five double-checked providers: the chain store repository, login status, host info
     * interactor, setting interactor and premium repository.
     */
    private static final class GCacheProvider implements javax.inject.Provider<GCache> {
      private final AppComponent component;

      GCacheProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public GCache get() {
        return provideGCache();
      }

      public GCache provideGCache() {
        GCache provideGCache = component.getGCacheManager();
        return dagger.internal.Preconditions.checkNotNullFromComponent(provideGCache);
      }
    }

    /**
     * Feeds the same five providers as GCacheProvider and is always passed next to it.
     */
    private static final class GsonProvider implements javax.inject.Provider<Gson> {
      private final AppComponent component;

      GsonProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Gson get() {
        return provideGson();
      }

      public Gson provideGson() {
        Gson provideGson = component.getGson();
        return dagger.internal.Preconditions.checkNotNullFromComponent(provideGson);
      }
    }

    /**
     * Returns the component's session repository under the PostExecutionThread type. The create
     * methods read getSessionRepository directly instead.
     */
    private static final class DomainCacheProvider implements javax.inject.Provider<PostExecutionThread> {
      private final AppComponent component;

      DomainCacheProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public PostExecutionThread get() {
        return provideDomainCache();
      }

      public PostExecutionThread provideDomainCache() {
        PostExecutionThread provideDomainCache = component.getSessionRepository();
        return dagger.internal.Preconditions.checkNotNullFromComponent(provideDomainCache);
      }
    }

    /**
     * Every network service that initialize wires is built from this adapter.
     */
    private static final class RetrofitProvider implements javax.inject.Provider<Retrofit> {
      private final AppComponent component;

      RetrofitProvider(AppComponent component) {
        this.component = component;
      }

      @Override
      public Retrofit get() {
        return provideRetrofit();
      }

      public Retrofit provideRetrofit() {
        Retrofit provideRetrofit = component.getRetrofit();
        return dagger.internal.Preconditions.checkNotNullFromComponent(provideRetrofit);
      }
    }
  }
}
