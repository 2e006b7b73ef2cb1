/*
 * Builds the concrete stores, repositories and handlers behind the app's domain interfaces. Each
 * provider method passes its arguments to one constructor and returns a fresh object. The mode
 * fixed at construction picks master or slave implementations in the cart and order providers. The
 * slave-typed providers ignore mode. Some results feed others: the setting store needs an
 * OrderDataStore and a HostInfoRepository, the location store needs the setting store, and
 * PushHandler takes dozens of the other stores. Whatever wires this module must therefore build
 * those inputs first.
 */
package com.ixtefen.android.ocha.framework.db;

import android.app.Application;

import com.google.gson.Gson;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.push.PushCommandUseCase;
import com.ixtefen.android.ocha.domain.interactor.servertime.datastore.ServerTimeDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.datastore.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.stockunit.store.StockUnitDataStore;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.banner.store.BannerDataStore;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.OrderRepository;
import com.ixtefen.android.ocha.domain.interactor.gridpage.load.PageLoader;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.CheckDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.GetDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.sync.AppConfig;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigReplyListener;
import com.ixtefen.android.ocha.domain.interactor.config.store.EnumConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.HostStatusRepository;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.ErrorEventTask;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.notification.data.NotificationCentre;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderUpdateDataStore;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PendingPrintCheckUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.stats.datasource.ReportDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.table.TableDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionClient;
import com.ixtefen.android.ocha.framework.service.appcharge.repository.SubscriptionRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.banner.BannerRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.banner.BannerServiceClient;
import com.ixtefen.android.ocha.framework.service.cart.CartDataStoreImpl;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepository2;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepository;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryRepository;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.config.CachedEnumConfigStore;
import com.ixtefen.android.ocha.framework.service.config.ConfigReplyHandler;
import com.ixtefen.android.ocha.framework.service.config.ConfigSettingsSaver;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.sync.DeliveryCartSyncer;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartClient;
import com.ixtefen.android.ocha.framework.service.delivery.order.DeliveryOrderRemote;
import com.ixtefen.android.ocha.framework.service.delivery.order.DeliveryOrderRepository;
import com.ixtefen.android.ocha.framework.service.discount.DiscountLocalRepository;
import com.ixtefen.android.ocha.framework.service.discount.DiscountRemoteClient;
import com.ixtefen.android.ocha.framework.service.dualscreen.preference.DualScreenSharedPreference;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeRemoteDataSource;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeRepository;
import com.ixtefen.android.ocha.framework.service.grid.GridDataSource;
import com.ixtefen.android.ocha.framework.service.grid.GridPageClient;
import com.ixtefen.android.ocha.framework.service.host.DirtyCartSync;
import com.ixtefen.android.ocha.framework.service.host.HostInfoSyncHandler;
import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.service.inventory.IngredientRepository;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryServiceClient;
import com.ixtefen.android.ocha.framework.service.item.ItemDataSource;
import com.ixtefen.android.ocha.framework.service.item.ItemRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierDataSource;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginCache;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckCache;
import com.ixtefen.android.ocha.framework.service.membership.MembershipRequest;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreRequest;
import com.ixtefen.android.ocha.framework.service.notificationcentre.notification.DbNotificationCentreService;
import com.ixtefen.android.ocha.framework.service.order.OrderPaymentRepository;
import com.ixtefen.android.ocha.framework.service.order.OrderRequest;
import com.ixtefen.android.ocha.framework.service.permission.PermissionApi;
import com.ixtefen.android.ocha.framework.service.permission.PermissionRepository;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository;
import com.ixtefen.android.ocha.framework.service.posmall.datastore.TgsTokenManager;
import com.ixtefen.android.ocha.framework.service.printer.PrinterApiClient;
import com.ixtefen.android.ocha.framework.service.printer.PrinterSyncRepository;
import com.ixtefen.android.ocha.framework.service.printing.PrintSettingRepository;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepository2;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepository;
import com.ixtefen.android.ocha.framework.service.push.PushCommandHandler;
import com.ixtefen.android.ocha.framework.service.push.PushHandler;
import com.ixtefen.android.ocha.framework.service.report.CachedReportDataSource;
import com.ixtefen.android.ocha.framework.service.report.ReportRemoteDataSource;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.commondata.CachedSettingRepository;
import com.ixtefen.android.ocha.framework.service.setting.commondata.LocationRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.setting.commondata.ProductCategoryDataService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.SettingDataStoreImpl;
import com.ixtefen.android.ocha.framework.service.orderstore.SlaveCartDataStoreImpl;
import com.ixtefen.android.ocha.framework.service.staff.StaffApi;
import com.ixtefen.android.ocha.framework.service.table.TableApi;
import com.ixtefen.android.ocha.framework.service.table.TableDataManager;
import com.ixtefen.android.ocha.framework.service.tax.TaxApiClient;
import com.ixtefen.android.ocha.framework.service.tax.TaxRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.transaction.TransactionSyncClient;
import com.ixtefen.android.ocha.framework.service.transaction.datastore.TransactionSyncTimeRepository;
import com.ixtefen.android.ocha.framework.service.unit.StockUnitRepository2;
import com.ixtefen.android.ocha.framework.service.unit.StockUnitRepository;
import com.ixtefen.android.ocha.framework.service.version.VersionRepository;
import com.ixtefen.android.ocha.framework.service.version.datastore.CommonDataVersionRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

/**
 * Holds only the two constructor values, so one instance can back every factory. Methods without
 * an access modifier are reachable only from this package, where the factories that call them,
 * such as BannerInteractorFactory, live.
 */
public class InteractorModule {

    /**
     * Only this exact value selects the master implementations. Any other int, positive or
     * negative, falls to the default branch of the mode switches.
     */
    public static final int MASTER = 0;
    private final String name;
    /**
     * Read by provideCartInteractor and provideOrderInteractor. For example, mode 0 yields
     * CartDataStoreImpl and mode 1 yields SlaveCartDataStoreImpl.
     */
    private final int mode;


    /**
     * Mode is not range-checked: every value except MASTER is treated alike as non-master.
     */
    public InteractorModule(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    /**
     * Uses the pattern most providers below follow: local DaoSession, EventBus, then a remote
     * client, passed in that order to a new implementation.
     */
    public CategoryInteractor provideCategoryInteractor(DaoSession daoSession,
                                      EventBus communication,
                                      CategoryApi service) {
        return new CategoryRepository(daoSession, communication, service);
    }

    public ItemRepository provideItemInteractor(DaoSession daoSession,
                  EventBus communication,
                  ItemDataSource service) {
        return new ItemRepositoryImpl(daoSession, communication, service);
    }

    public DiscountRepository provideDiscountInteractor(DaoSession daoSession,
                         EventBus communication,
                         DiscountRemoteClient service) {
        return new DiscountLocalRepository(daoSession, communication, service);
    }

    public ExtraFeeDataStore provideExtraFeeInteractor(DaoSession daoSession,
                     EventBus communication,
                     ExtraFeeRemoteDataSource service) {
        return new ExtraFeeRepository(daoSession, communication, service);
    }

    /**
     * Returns the grid repository as a GridDataSource backed by the local session and the page
     * client.
     */
    public GridRepository provideGridInteractor(DaoSession daoSession,
                        EventBus communication,
                        GridPageClient service) {
        return new GridDataSource(daoSession, communication, service);
    }

    /**
     * Master mode builds CartDataStoreImpl from the DaoSession, event bus and service client,
     * leaving stockDBManager and slaveRepo unused. Any other mode builds SlaveCartDataStoreImpl
     * from the CriticalDBManager, event bus and SlaveDataStore, leaving daoSession and service
     * unused.
     */
    public CartRepository provideCartInteractor(DaoSession daoSession, CriticalDBManager stockDBManager, EventBus communication, com.ixtefen.android.ocha.framework.service.cart.CartRepository service, SlaveDataStore slaveRepo) {
        // mode is final, so every call on one module instance takes the same branch.
        switch (mode) {
            case MASTER:
                return new CartDataStoreImpl(daoSession, communication, service);
            default:
                return new SlaveCartDataStoreImpl(stockDBManager, communication, slaveRepo);

        }
    }
    /**
     * Always builds the slave cart store regardless of mode, so code that needs the
     * SlaveCartRepository type gets it even from a master module.
     */
    public SlaveCartRepository provideSlaveCartRepository( CriticalDBManager stockDBManager, EventBus communication, SlaveDataStore slaveRepo, DaoSession daoSession) {
        return new SlaveCartDataStoreImpl(stockDBManager, communication, slaveRepo);

    }


    /**
     * Two DaoSessions arrive here, the general one and orderHistoryDaoSession. Only the master
     * branch uses the second, passing it right after the first. Both have the same type, so
     * swapping them at the call site would still compile.
     */
    public OrderDataStore provideOrderInteractor(GCache cache,
                  Gson gson,
                  DaoSession daoSession,
                  DaoSession orderHistoryDaoSession,
                  EventBus communication,
                  OrderRequest dataService, CriticalDBManager stockDBManager, SlaveDataStore slaveRepo) {

        switch (mode) {
            case MASTER:
                // Master branch: the service-layer OrderDataStore, written with its full package
                // because the return type shares its simple name.
                return new com.ixtefen.android.ocha.framework.service.order.OrderDataStore(daoSession, orderHistoryDaoSession, cache, communication, dataService, gson);
            default:
                // Non-master branch: orderstore.OrderRepository takes the CriticalDBManager and
                // SlaveDataStore first and the local session near the end. It does not take the
                // history session.
                return new com.ixtefen.android.ocha.framework.service.orderstore.OrderRepository(stockDBManager, communication, slaveRepo,  cache, gson, daoSession, dataService);
        }

    }

    /**
     * The DeliveryOrderRepository constructor takes the session before the cache, unlike this
     * method's parameter order. The object is exposed as a PageLoader.
     */
    public PageLoader provideDeliveryOrderInteractor(GCache cache,
            DaoSession daoSession,
            EventBus communication,
            DeliveryOrderRemote dataService) {
        return new DeliveryOrderRepository(
                daoSession,
                cache,
                communication,
                dataService
        );
    }

    /**
     * Builds the same orderstore.OrderRepository, with the same argument order, as the non-master
     * branch of provideOrderInteractor. It does so whatever the mode and typed as
     * SlaveOrderRepository.
     */
    public SlaveOrderRepository provideSlaveOrderRepository(GCache cache,
            Gson gson,
            DaoSession daoSession,
            EventBus communication,
            OrderRequest dataService, CriticalDBManager stockDBManager, SlaveDataStore slaveRepo) {
        return new com.ixtefen.android.ocha.framework.service.orderstore.OrderRepository(stockDBManager, communication, slaveRepo, cache, gson, daoSession, dataService);
    }

    /**
     * Needs an OrderDataStore and a HostInfoRepository that are already built, so those providers
     * must run before this one.
     */
    public SettingDataStore provideSettingInteractor(Application application,
                                        GCache cache,
                                        Gson gson,
                                        DaoSession daoSession,
                                        EventBus communication,
                                        SettingRequest dataService, OrderDataStore orderInteractor, HostInfoRepository  hostInfoRepository) {
        // The dual-screen preference instance is fetched through the companion's getInstance with
        // the application context and becomes the first constructor argument. The remaining
        // arguments follow this method's order.
        return new SettingDataStoreImpl(DualScreenSharedPreference.companion.getInstance(application.getApplicationContext()), cache, gson, daoSession, communication, dataService, orderInteractor, hostInfoRepository);
    }

    public TaxDataStore provideTaxInteractor(DaoSession daoSession,
                                      EventBus communication, TaxApiClient dataService) {
        return new TaxRepositoryImpl(daoSession, communication, dataService);
    }

    /**
     * This is the setting.commondata CategoryRepository, qualified because the imported
     * CategoryRepository serves the category provider above. It is returned as the
     * DistrictDataStore.
     */
    public DistrictDataStore provideDistrictDataStore(DaoSession daoSession, SettingRequest service) {
        return new com.ixtefen.android.ocha.framework.service.setting.commondata.CategoryRepository(daoSession, service);
    }

    public RegionDataStore provideSettingStore(DaoSession daoSession, SettingRequest service) {
        return new ProductCategoryDataService(daoSession, service);
    }

    /**
     * Takes a SettingDataStore, so the location store can only be built after
     * provideSettingInteractor has produced one.
     */
    public LocationDataStore provideLocationDataStore(DaoSession daoSession,
                          EventBus communication,
                          SettingRequest dataService, SettingDataStore settingInteractor) {
        return new LocationRepositoryImpl(daoSession, communication, dataService, settingInteractor);
    }

    /**
     * Print settings are held through GCache and Gson, with no DaoSession involved.
     */
    public PrinterDataStore providePrintingDataStore(GCache cache, Gson gson, EventBus communication) {
        return new PrintSettingRepository(cache, gson, communication);
    }

    public PrinterDataSource providePrinterDataSource(DaoSession daoSession,
                                               EventBus communication, PrinterApiClient apiClient){
        return new PrinterSyncRepository(daoSession, communication, apiClient);
    }

    /**
     * Besides the session, cache, bus and API client, the cash drawer repository receives a
     * BatchExecutor for its work.
     */
    public CashSessionRepository provideCashDrawerInteractor(DaoSession daoSession, GCache cache,
                                                      EventBus communication, CashDrawerRepository2 apiClient, BatchExecutor executor) {
        return new CashDrawerRepository(daoSession, cache, communication, apiClient, executor);
    }

    public StaffRepository provideStaffInteractor(DaoSession daoSession, EventBus communication, StaffApi apiClient) {
        // Fully qualified because the domain StaffRepository imported above is the return type.
        return new com.ixtefen.android.ocha.framework.service.staff.StaffRepository(daoSession, communication, apiClient);
    }

    /**
     * The general session comes first and the stock session second. Both are DaoSession, so the
     * compiler cannot catch them being swapped.
     */
    CommonDataVersionDataStore provideVersionInteractor(DaoSession daoSession, DaoSession stockDaoSession, EventBus communication, VersionRepository dataService) {
        return new CommonDataVersionRepository(daoSession, stockDaoSession, communication, dataService);
    }

    /**
     * VersionCheckCache is given the cache, Gson and a VersionCheckInteractor, and serves as the
     * LoginRepository.
     */
    LoginRepository provideLoginRepository(GCache cache, Gson gson, VersionCheckInteractor versionCheckInteractor) {
        return new VersionCheckCache(cache, gson, versionCheckInteractor);
    }

    /**
     * ConfigSettingsSaver takes no dependencies, so each call returns an independent object.
     */
    ConfigRepository provideConfigStore() {
        return new ConfigSettingsSaver();
    }

    EnumConfigRepository provideConfigInteractor(DaoSession daoSession, EventBus communication, ConfigInteractor dataService, Gson gson) {
        return new CachedEnumConfigStore(daoSession, communication, dataService, gson);
    }

    /**
     * LoginCache is also returned by provideSlaveRepositoryWithCache. Each call constructs a
     * separate LoginCache, with Gson as the second argument here.
     */
    LoginDataStore provideLoginInteractor(GCache cache, Gson gson) {
        return new LoginCache(cache, gson);
    }

    IngredientDataStore provideIngredientInteractor(DaoSession daoSession, EventBus communication, InventoryServiceClient  dataService) {
        return new IngredientRepository(daoSession, communication, dataService);
    }

    ModifierDataStore provideModifierInteractor(DaoSession daoSession, EventBus communication, ItemModifierDataSource  dataService) {
        return new ItemModifierRepository(daoSession, communication, dataService);
    }

    ReportDataStore provideReportInteractor(ReportRemoteDataSource dataService, GCache cache, Gson gson) {
        return new CachedReportDataSource(dataService, cache, gson);
    }

    /**
     * TableDataManager is built from the session, event bus and API alone. The CriticalDBManager
     * and slave store parameters are not passed on.
     */
    TableDataStore provideTableInteractor(DaoSession daoSession, CriticalDBManager stockDBManager, EventBus eventBus, TableApi dataService, SlaveDataStore slaveTableDataStore) {
        return new TableDataManager(daoSession, eventBus, dataService);
    }

    ChainStoreDataStore provideChainstoreInteractor(GCache cache, Gson gson, ChainStoreApi dataService) {
        return new ChainStoreRepositoryImpl(cache, gson, dataService);
    }

    public PushCommandUseCase providePushInteractor(Gson gson) {
        return new PushCommandHandler(gson);
    }


    /**
     * Gathers the many stores and tasks that push commands act on. Every argument must already be
     * built, so this provider depends on the cart, order, setting and host providers above, among
     * others.
     */
    PushHandler providePushService(Gson gson,
                                   ItemRepository itemInteractor,
                                   CartRepository cartInteractor,
                                   ExtraFeeDataStore extraFeeInteractor,
                                   SettingDataStore settingInteractor,
                                   TableDataStore tableInteractor,
                                   TaxDataStore taxInteractor,
                                   GridRepository itemGroupInteractor,
                                   DiscountRepository discountInteractor,
                                   CategoryInteractor categoryInteractor,
                                   ModifierDataStore modifierInteractor, OrderDataStore orderInteractor ,
                                   PushCommandUseCase pushInteractor, IngredientDataStore ingredientNewInteractor,
                                   ErrorEventTask errorEventTask, PrinterDataSource printSettingInteractor, SyncStaffInteractor staffInteractor, StockUnitDataStore stockUnitInteractor,
                                   HostInfoRepository hostSyncInteractor, OrderUpdateDataStore orderPayInteractor,
                                   PendingPrintCheckUseCase pendingPrintCheckUseCase,
                                   SyncMembershipUseCase syncMembershipInteractor,
                                   MembershipDataStore membershipInteractor,
                                   SubscriptionDataStore appChargeInteractor, PermissionInteractor appLockInteractor, GetDualScreenAdTask getDualScreenAdTask,
                                   CheckDualScreenTask checkDualScreenTask,
                                   AppConfig appConfig) {
        // The constructor order differs from the parameter list: printSettingInteractor comes
        // right after orderInteractor, and pushInteractor comes after errorEventTask. Follow the
        // constructor's order when adding a dependency.
        return new PushHandler(
                gson,
                itemInteractor,
                cartInteractor,
                extraFeeInteractor,
                settingInteractor,
                tableInteractor,
                taxInteractor,
                itemGroupInteractor,
                discountInteractor,
                categoryInteractor,
                modifierInteractor,
                orderInteractor,
                printSettingInteractor,
                ingredientNewInteractor,
                errorEventTask,
                pushInteractor,
                staffInteractor,
                stockUnitInteractor,
                hostSyncInteractor,
                orderPayInteractor,
                pendingPrintCheckUseCase,
                syncMembershipInteractor,
                membershipInteractor,
                appChargeInteractor,
                appLockInteractor,
                getDualScreenAdTask,
                checkDualScreenTask,
                appConfig
                );
    }

    /**
     * Called by BannerInteractorFactory. The service client, cache and Gson go to
     * BannerRepositoryImpl in that same order.
     */
    BannerDataStore provideBannerService(BannerServiceClient policyClient, GCache cache,
                                                Gson gson

    ) {
        return new BannerRepositoryImpl(policyClient, cache, gson);
    }

    StockUnitDataStore provideStockUnitInteractor(DaoSession daoSession, EventBus communication, StockUnitRepository dataService) {
        return new StockUnitRepository2(daoSession, communication, dataService);
    }

    ServerTimeDataStore provideTransactionInteractor(TransactionSyncClient transactionSyncClient) {
        return new TransactionSyncTimeRepository(transactionSyncClient);
    }

    /**
     * Here the parameters are Gson then GCache, but LoginCache receives the cache first, as in
     * provideLoginInteractor.
     */
    SlaveLoginDataStore provideSlaveRepositoryWithCache(Gson gson, GCache gCache) {
        return new LoginCache(gCache, gson);
    }

    /**
     * DirtyCartSync receives slaveDbManager first and masterDb second, the reverse of this
     * method's parameters. Both are CriticalDBManager, so a mix-up would still compile.
     */
    HostStatusRepository provideHostInteractor(CriticalDBManager masterDb, CriticalDBManager slaveDbManager, DaoSession daoSession, SlaveDataStore slaveDataStore) {
        return new DirtyCartSync(slaveDbManager, masterDb, daoSession, slaveDataStore);
    }

    /**
     * HostInfoSyncHandler takes gCache before gson and eventBus before slaveDataStore, differing
     * from this method's parameter order.
     */
    HostInfoRepository provideHostSyncInteractor(HostInfoUpdater hostInfoUpdater, Gson gson, GCache gCache, SlaveDataStore slaveDataStore, EventBus eventBus, SlaveRepository slaveRepository) {
        return new HostInfoSyncHandler(hostInfoUpdater, gCache, gson, eventBus, slaveDataStore, slaveRepository);
    }

    /**
     * The cached setting repository depends on a HostInfoRepository, so provideHostSyncInteractor
     * must be satisfied first.
     */
    ConfigDataStore provideConfigDataStore(GCache cache, Gson gson, SettingRequest settingRequest, HostInfoRepository hostSyncRepository) {
        return new CachedSettingRepository(cache, gson, settingRequest, hostSyncRepository);
    }

    /**
     * The domain delivery OrderRepository is implemented by DeliveryCartSyncer over the local
     * session, event bus and delivery cart client.
     */
    OrderRepository provideDeliveryCartInteractor(DaoSession daoSession,
                                                   EventBus communication,
                                                   DeliveryCartClient client) {
        return new DeliveryCartSyncer(daoSession, communication, client);
    }

    PrintLogDataStore providePrintLogInteractor(DaoSession daoSession, EventBus eventBus, PrintLogRepository2 dataService) {
        return new PrintLogRepository(daoSession, eventBus, dataService);
    }

    OrderUpdateDataStore provideOrderUpdateDataStore(OrderRequest orderRequest,
                                                  GCache cache,
                                                  Gson gson,
                                                  EventBus communication) {
        // OrderPaymentRepository receives the request client first, then cache, Gson and event
        // bus, matching this method's order.
        return new OrderPaymentRepository(orderRequest, cache, gson, communication);
    }


    SubscriptionDataStore provideAppChargeInteractor(GCache cache,
                                                                  Gson gson,
                                                                  EventBus communication,
                                                                  SubscriptionClient apiClient) {
        return new SubscriptionRepositoryImpl(
                cache, gson, communication, apiClient
        );
    }

    /**
     * TgsTokenManager needs a LoginAuthInteractor in addition to cache, Gson and the mall
     * repository.
     */
    PosMallDataStore providePosMallInteractor(GCache cache, Gson gson, PosMallRepository repository, LoginAuthInteractor loginAuthInteractor) {
        return new TgsTokenManager(
                cache, gson, repository, loginAuthInteractor
        );
    }


    public NotificationCentre provideNotificationCentre(
            DaoSession daoSession,
            EventBus communication,
            NotificationCentreRequest dataService) {
        return new DbNotificationCentreService(daoSession, communication, dataService);
    }



    /**
     * Two DaoSessions again, general then stock, followed by Gson before GCache. All six pass
     * straight through in this order to the service-layer MembershipDataStore.
     */
    MembershipDataStore provideMembershipInteractor(DaoSession daoSession, DaoSession stockDaoSession, EventBus communication, MembershipRequest dataService, Gson gson, GCache gCache) {
        return new com.ixtefen.android.ocha.framework.service.membership.MembershipDataStore(daoSession, stockDaoSession, communication, dataService, gson, gCache);
    }


    PermissionInteractor providePermissionInteractor(DaoSession daoSession, EventBus communication, Gson gson, PermissionApi dataService) {
        return new PermissionRepository(daoSession, communication, gson, dataService);
    }


    /**
     * ConfigReplyHandler receives the application context rather than the Application object.
     */
    ConfigReplyListener provideConfigService(Application application) {
        return new ConfigReplyHandler(
                application.getApplicationContext()
        );
    }
}
