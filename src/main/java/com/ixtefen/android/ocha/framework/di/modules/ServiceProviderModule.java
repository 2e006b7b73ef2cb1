/*
 * Builds the remote API clients and domain helpers that the factory classes hand out, one method
 * per provided type. Most network types come in two steps: one method asks Retrofit to create a
 * proxy for an annotated interface, and a paired method wraps that proxy in a concrete client, so
 * a factory for the client depends on a provider of the interface. A few methods fold both steps
 * into one, some build domain objects from stores and executors, and three return objects from
 * static accessors instead of constructing them. The class keeps no fields, so every call works
 * only from its arguments.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.cash.BackgroundSyncJob;
import com.ixtefen.android.ocha.domain.interactor.cash.monitor.CashMonitor;
import com.ixtefen.android.ocha.domain.interactor.cash.monitor.CombinedCashMonitor;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.store.FreeTrialConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.sync.AppConfig;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenAdStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderLocalSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderRemoteSource;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.table.TableDataStore;
import com.ixtefen.android.ocha.domain.interactor.table.TableManager;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionClient;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService;
import com.ixtefen.android.ocha.framework.service.banner.BannerService;
import com.ixtefen.android.ocha.framework.service.banner.BannerServiceClient;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepository2;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.config.ConfigRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import com.ixtefen.android.ocha.framework.service.config.FreeTrialConfigStore;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartClient;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;
import com.ixtefen.android.ocha.framework.service.delivery.order.DeliveryOrderRemote;
import com.ixtefen.android.ocha.framework.service.discount.DiscountRemoteClient;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenDataStoreImpl;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenRequestImpl;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;
import com.ixtefen.android.ocha.framework.service.dualscreen.preference.DualScreenSharedPreference;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.grid.GridPageClient;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryServiceClient;
import com.ixtefen.android.ocha.framework.service.item.ItemDataSource;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierDataSource;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;
import com.ixtefen.android.ocha.framework.service.login.LoginCacheImpl;
import com.ixtefen.android.ocha.framework.service.login.LoginDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckDataSource;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;
import com.ixtefen.android.ocha.framework.service.membership.MembershipRequest;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreRequest;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import com.ixtefen.android.ocha.framework.service.order.OrderRequest;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.permission.PermissionService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationInteractorImpl;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRepository;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallService;
import com.ixtefen.android.ocha.framework.service.printer.PrinterApiClient;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import com.ixtefen.android.ocha.framework.service.printer2.PrinterServiceImpl;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepository2;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogService;
import com.ixtefen.android.ocha.framework.service.report.ReportRemoteDataSource;
import com.ixtefen.android.ocha.framework.service.report.ReportService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.host.tcp.PushReceiver;
import com.ixtefen.android.ocha.framework.service.staff.StaffApi;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.service.table.TableService;
import com.ixtefen.android.ocha.framework.service.tax.TaxApiClient;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import com.ixtefen.android.ocha.framework.service.transaction.TransactionService;
import com.ixtefen.android.ocha.framework.service.transaction.TransactionSyncClient;
import com.ixtefen.android.ocha.framework.service.unit.StockUnitRepository;
import com.ixtefen.android.ocha.framework.service.unit.StockUnitService;
import com.ixtefen.android.ocha.framework.service.version.VersionRepository;
import com.ixtefen.android.ocha.framework.service.version.VersionService;
import com.ixtefen.android.ocha.framework.utils.DeliverySoundPlayer;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * Most methods are package-private, and the factory classes call them directly, which works
 * because they sit in this same package. Only the cart pair is public.
 */
public class ServiceProviderModule {

    /**
     * retrofit.create builds a dynamic proxy whose calls use the base URL, HTTP client and
     * converters of the given Retrofit. Retrofit rejects a type that is not an interface with
     * IllegalArgumentException. The same pattern repeats for every provideXService(Retrofit)
     * method below.
     */
    CategoryService provideCategoryService(Retrofit retrofit) {
        return retrofit.create(CategoryService.class);
    }

    /**
     * Second step of the category pair: wraps an interface proxy, such as the one
     * provideCategoryService returns, in a new CategoryApi. Every call makes a new wrapper, so any
     * sharing depends on how the caller scopes it.
     */
    CategoryApi provideCategoryServiceImpl(CategoryService categoryService) {
        return new CategoryApi(categoryService);
    }

    ItemService provideItemService(Retrofit retrofit) {
        return retrofit.create(ItemService.class);
    }

    ItemDataSource provideItemServiceImpl(ItemService itemService) {
        return new ItemDataSource(itemService);
    }

    TaxService provideTaxService(Retrofit retrofit) {
        return retrofit.create(TaxService.class);
    }

    TaxApiClient provideTaxServiceImpl(TaxService taxService) {
        return new TaxApiClient(taxService);
    }

    DiscountService provideDiscountService(Retrofit retrofit) {
        return retrofit.create(DiscountService.class);
    }

    /**
     * Only DiscountService gets a wrapper (provideDiscountServiceImpl below); this extra-fee proxy
     * is handed out as the Retrofit interface itself.
     */
    ExtraFeeService provideExtraFeeService(Retrofit retrofit) {
        return retrofit.create(ExtraFeeService.class);
    }

    DiscountRemoteClient provideDiscountServiceImpl(DiscountService discountService) {
        return new DiscountRemoteClient(discountService);
    }

    GridService provideGridService(Retrofit retrofit) {
        return retrofit.create(GridService.class);
    }

    GridPageClient provideGridServiceImpl(GridService gridService) {
        return new GridPageClient(gridService);
    }

    /**
     * Gson and GCache arrive in one order, but LoginCacheImpl receives the cache first and Gson
     * second; the PostExecutionThread is passed through last.
     */
    LoginCacheInteractor provideLoginCacheInteractor(Gson gson, GCache gCache, PostExecutionThread postExecutionThread) {
        return new LoginCacheImpl(gCache, gson, postExecutionThread);
    }

    LoginService provideLoginService(Retrofit retrofit) {
        return retrofit.create(LoginService.class);
    }

    /**
     * One LoginService feeds two wrappers. This method returns a LoginPrepareDataSource as the
     * LoginInteractor, and provideLoginAuthInteractor returns a LoginDataSource as the
     * LoginAuthInteractor, so both share the interface's endpoints but are separate objects.
     */
    LoginInteractor provideLoginInteractor(LoginService loginService) {
        return new LoginPrepareDataSource(loginService);
    }

    LoginAuthInteractor provideLoginAuthInteractor(LoginService loginService) {
        return new LoginDataSource(loginService);
    }

    VersionCheckService provideVersionCheckService(Retrofit retrofit) {
        return retrofit.create(VersionCheckService.class);
    }

    VersionCheckInteractor provideVersionCheckInteractor(VersionCheckService versionCheckService) {
        return new VersionCheckDataSource(versionCheckService);
    }

    /**
     * Public, unlike its neighbours, so code outside this package can also call the cart pair
     * directly.
     */
    public CartService provideCartService(Retrofit retrofit) {
        return retrofit.create(CartService.class);
    }

    /**
     * Builds the framework CartRepository over the HTTP interface. The CartRepository that
     * provideSlaveRepository takes is a different type from the domain cart.repository package.
     */
    public CartRepository provideCartServiceImpl(CartService cartService) {
        return new CartRepository(cartService);
    }

    /**
     * SubscriptionService is wrapped by provideSubscriptionServiceImpl further down;
     * PosMallService between them is independent.
     */
    SubscriptionService provideSubscriptionService(Retrofit retrofit) {
        return retrofit.create(SubscriptionService.class);
    }

    /**
     * PosMallService, like ExtraFeeService, has no wrapper method here, so callers receive the
     * proxy itself.
     */
    PosMallService providePosMallService(Retrofit retrofit) {
        return retrofit.create(PosMallService.class);
    }

    SubscriptionClient provideSubscriptionServiceImpl(SubscriptionService subscriptionService) {
        return new SubscriptionClient(subscriptionService);
    }

    /**
     * Takes no arguments and returns a new StagingCart on every call, so two callers that each
     * invoke this method get distinct carts.
     */
    StagingCart provideCartModel() {
        return new StagingCart();
    }

    /**
     * Same as provideCartModel: a new GridData per call.
     */
    GridData provideGridModel() {
        return new GridData();
    }

    OrderService provideOrderService(Retrofit retrofit) {
        return retrofit.create(OrderService.class);
    }

    /**
     * OrderService feeds two wrappers: this OrderRequest and the DeliveryOrderRemote from
     * provideDeliveryOrderServiceImpl. Each call of either makes a new object around the given
     * proxy.
     */
    OrderRequest provideOrderServiceImpl(OrderService orderService) {
        return new OrderRequest(orderService);
    }

    DeliveryOrderRemote provideDeliveryOrderServiceImpl(OrderService orderService) {
        return new DeliveryOrderRemote(orderService);
    }

    SettingService provideSettingService(Retrofit retrofit) {
        return retrofit.create(SettingService.class);
    }

    SettingRequest provideSettingServiceImpl(SettingService service) {
        return new SettingRequest(service);
    }

    VersionService provideVersionService(Retrofit retrofit) {
        return retrofit.create(VersionService.class);
    }

    VersionRepository provideVersionServiceImpl(VersionService service) {
        return new VersionRepository(service);
    }

    /**
     * Needs no Retrofit: the printing repository is built from the Application, giving it an
     * application-wide context rather than an activity one.
     */
    PrinterRepository providePrintingInteractor(Application application) {
        return new PrinterServiceImpl(application);
    }

    ConfigService provideConfigService(Retrofit retrofit) {
        return retrofit.create(ConfigService.class);
    }

    /**
     * Takes three collaborators in the order ConfigRepositoryImpl's constructor receives them;
     * ConfigInteractorFactory resolves them in this same order before calling.
     */
    ConfigInteractor provideConfigInteractorImpl(ConfigService service, CommonDataVersionDataStore commonDataVersionDataStore, ConfigRepository configRepository) {
        return new ConfigRepositoryImpl(service, commonDataVersionDataStore, configRepository);
    }

    PrinterService providePrinterService(Retrofit retrofit) {
        return retrofit.create(PrinterService.class);
    }

    StaffService provideStaffService(Retrofit retrofit) {
        return retrofit.create(StaffService.class);
    }

    PrinterApiClient providePrinterServiceImpl(PrinterService printerService) {
        return new PrinterApiClient(printerService);
    }

    StaffApi provideStaffServiceImpl(StaffService staffService) {
        return new StaffApi(staffService);
    }

    CashDrawerService provideCashDrawerService(Retrofit retrofit) {
        return retrofit.create(CashDrawerService.class);
    }

    CashDrawerRepository2 provideCashDrawerServiceImpl(CashDrawerService service) {
        return new CashDrawerRepository2(service);
    }

    /**
     * Builds a CashDrawerManager from local collaborators only: the cash session repository, the
     * setting store and the batch executor, in that constructor order. No network type is involved
     * here.
     */
    CashDrawerManager provideItemDetailInteractor(CashSessionRepository cashDrawerRepository,
                                                  SettingDataStore settingDataStore,
                                                  BatchExecutor batchExecutor) {
        return new CashDrawerManager(cashDrawerRepository, settingDataStore, batchExecutor);
    }

    /**
     * The four parameters reach BackgroundSyncJob in the order received: BatchExecutor,
     * PostExecutionThread, CashMonitor, CombinedCashMonitor. InteractorStockFactory resolves them
     * in that same order.
     */
    BackgroundSyncJob provideStockInteractorImpl(BatchExecutor appSettings,
                                                 PostExecutionThread session,
                                                 CashMonitor stockRepo,
                                                 CombinedCashMonitor stockMapper) {
        return new BackgroundSyncJob(appSettings, session, stockRepo, stockMapper);
    }

    /**
     * The wrapper method comes before its interface method here. Order in the class does not
     * matter, since each method only uses its argument.
     */
    InventoryServiceClient provideInventoryServiceImpl(InventoryService inventoryService) {
        return new InventoryServiceClient(inventoryService);
    }

    InventoryService provideInventoryService(Retrofit retrofit) {
        return retrofit.create(InventoryService.class);
    }

    /**
     * Like provideTableManager below, pairs a data store with the BatchExecutor, and the executor
     * is passed second in both.
     */
    ModifierManager provideModifierInteractor(ModifierDataStore modifierDataStore, BatchExecutor batchExecutor) {
        return new ModifierManager(modifierDataStore, batchExecutor);
    }

    ItemModifierService provideItemModifierService(Retrofit retrofit) {
        return retrofit.create(ItemModifierService.class);
    }

    ItemModifierDataSource provideItemModifierServiceImpl(ItemModifierService service) {
        return new ItemModifierDataSource(service);
    }

    /**
     * Folds both steps into one: the ReportService proxy is created inline and never returned on
     * its own, so no method here hands out the raw report interface.
     */
    ReportRemoteDataSource provideReportServiceImpl(Retrofit retrofit) {
        return new ReportRemoteDataSource(retrofit.create(ReportService.class));
    }

    /**
     * TableService is only created here. No method in this module takes it, and
     * provideTableManager builds from a TableDataStore instead.
     */
    TableService provideTableService(Retrofit retrofit) {
        return retrofit.create(TableService.class);
    }

    TableManager provideTableManager(TableDataStore tableDataStore, BatchExecutor batchExecutor) {
        return new TableManager(tableDataStore, batchExecutor);
    }

    /**
     * ChainStoreService likewise has no wrapper, so callers get the proxy.
     */
    ChainStoreService provideChainStoreService(Retrofit retrofit) {
        return retrofit.create(ChainStoreService.class);
    }

    /**
     * Does not construct anything: it returns whatever DeliverySoundPlayer.getInstance gives for
     * the Application, so whether repeated calls share one player depends on that accessor.
     */
    DeliverySoundPlayer provideAppUtils(Application application) {
        return DeliverySoundPlayer.getInstance(application);
    }

    /**
     * Inline pattern again: the BannerService proxy is created and wrapped in one call.
     * BannerServiceFactory forwards its Retrofit here.
     */
    BannerServiceClient provideBannerServiceImpl(Retrofit retrofit) {
        return new BannerServiceClient(retrofit.create(BannerService.class));
    }

    /**
     * Same inline pattern for stock units; no method returns the StockUnitService proxy alone.
     */
    StockUnitRepository provideStockUnitServiceImpl(Retrofit retrofit) {
        return new StockUnitRepository(retrofit.create(StockUnitService.class));
    }

    TransactionService provideTransactionService(Retrofit retrofit) {
        return retrofit.create(TransactionService.class);
    }

    TransactionSyncClient provideTransactionServiceImpl(TransactionService transactionService) {
        return new TransactionSyncClient(transactionService);
    }

    /**
     * Defined before its interface method. The HostInfoUpdater takes a ShopHostInfoService such as
     * provideShopHostInfoService returns.
     */
    HostInfoUpdater provideShopHostInfoServiceImpl(ShopHostInfoService infoService) {
        return new HostInfoUpdater(infoService);
    }


    ShopHostInfoService provideShopHostInfoService(Retrofit retrofit) {
        return retrofit.create(ShopHostInfoService.class);
    }

    /**
     * The cartRepository parameter is the domain-layer CartRepository, written fully qualified
     * because the framework CartRepository is already imported; the two names refer to different
     * types.
     */
    SlaveRepository provideSlaveRepository(com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository cartRepository,
                                           OrderDataStore orderDataStore,
                                           EventBus eventBus,
                                           Gson gson) {
        // Returns a PushReceiver from the tcp host package as the SlaveRepository, giving it the
        // cart repository, order store, event bus and Gson in that order.
        return new PushReceiver(cartRepository, orderDataStore, eventBus, gson);
    }

    /**
     * DeliveryCartServiceFactory reaches this method and DeliveryCartServiceImplFactory reaches
     * provideDeliveryCartServiceImpl below, so the delivery cart client is built in two
     * resolutions.
     */
    DeliveryCartService provideDeliveryCartService(Retrofit retrofit) {
        return retrofit.create(DeliveryCartService.class);
    }

    DeliveryCartClient provideDeliveryCartServiceImpl(DeliveryCartService deliveryCartService) {
        return new DeliveryCartClient(deliveryCartService);
    }

    PrintLogService providePrintLogService(Retrofit retrofit) {
        return retrofit.create(PrintLogService.class);
    }

    /**
     * PermissionService has no wrapper method, so the proxy itself is handed out.
     */
    PermissionService providePermissionService(Retrofit retrofit) {
        return retrofit.create(PermissionService.class);
    }

    /**
     * Print logs follow the two-step pattern, with the interface made by providePrintLogService
     * above.
     */
    PrintLogRepository2 providePrintLogServiceImpl(PrintLogService printLogService) {
        return new PrintLogRepository2(printLogService);
    }

    NotificationCentreService provideNotificationCentreService(Retrofit retrofit) {
        return retrofit.create(NotificationCentreService.class);
    }

    NotificationCentreRequest provideNotificationCentreServiceImpl(NotificationCentreService notificationCentreService) {
        return new NotificationCentreRequest(notificationCentreService);
    }

    /**
     * Returns DeviceInfo.getAppInfo() instead of building an AppConfig. DeviceInteractorFactory
     * passes this through checkNotNullFromProvides, so a null from the accessor fails there.
     */
    AppConfig provideDeviceInteractorImpl() {
        return DeviceInfo.getAppInfo();
    }

    MembershipService provideMembershipService(Retrofit retrofit) {
        return retrofit.create(MembershipService.class);
    }

    MembershipRequest provideMembershipServiceImpl(MembershipService membershipService) {
        return new MembershipRequest(membershipService);
    }

    /**
     * Four collaborators go to SyncMembershipUseCase in the order received: store, event bus,
     * batch executor, post-execution thread.
     */
    SyncMembershipUseCase provideMembershipInteractor(MembershipDataStore membershipDataStore,
                                                      EventBus eventBus,
                                                      BatchExecutor batchExecutor,
                                                      PostExecutionThread postExecutionThread) {
        return new SyncMembershipUseCase(membershipDataStore, eventBus, batchExecutor, postExecutionThread);
    }

    /**
     * Reuses ConfigService, the same interface provideConfigInteractorImpl takes, to build a
     * FreeTrialConfigStore returned as FreeTrialConfigRepository.
     */
    FreeTrialConfigRepository provideConfigRepository(ConfigService service) {
        return new FreeTrialConfigStore(service);
    }

    PopNotificationService providePopNotificationService(Retrofit retrofit) {
        return retrofit.create(PopNotificationService.class);

    }

    /**
     * Pop notifications chain three methods. providePopNotificationService makes the proxy,
     * providePopNotificationRepository wraps it as the OrderRemoteSource, and this method wraps
     * that source as the OrderLocalSource.
     */
    OrderLocalSource providePopNotificationInteractor(OrderRemoteSource orderRemoteSource) {
        return new PopNotificationInteractorImpl(orderRemoteSource);
    }

    OrderRemoteSource providePopNotificationRepository(PopNotificationService popNotificationService) {
        return new PopNotificationRepository(popNotificationService);

    }


    /**
     * Starts the dual-screen chain by creating the interface proxy.
     */
    DualScreenService provideDualScreenService(Retrofit retrofit) {
        return retrofit.create(DualScreenService.class);
    }

    /**
     * First wrapper of the dual-screen chain: wraps the DualScreenService proxy as the
     * DualScreenAdStore that provideDualScreenInteractor consumes.
     */
    DualScreenAdStore provideDualScreenRepository(DualScreenService service) {
        return new DualScreenRequestImpl(service);
    }

    /**
     * Combines the ad store with the event bus, cache and Gson into a DualScreenDataStoreImpl. The
     * Application is used only to reach a shared-preference object.
     */
    DualScreenDataStore provideDualScreenInteractor(DualScreenAdStore dualScreenAdStore,
                                                    EventBus eventBus,
                                                    GCache gCache,
                                                    Gson gson,
                                                    Application application) {
        // Passes the application context, not the Application object, to the getInstance method of
        // DualScreenSharedPreference's companion. It fetches the preference object rather than
        // constructing it, so each call goes through that accessor again.
        return new DualScreenDataStoreImpl(dualScreenAdStore, eventBus, gCache, gson,
                DualScreenSharedPreference.companion.getInstance(application.getApplicationContext()));
    }
}
