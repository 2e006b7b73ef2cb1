/*
 * Builds DataVersionSyncJob instances for Dagger dependency injection from 29 providers, one for
 * each constructor argument of the job. The injection graph calls create once with its providers,
 * then calls get whenever a job is needed. get resolves every provider and hands the results to
 * newInstance, which calls the DataVersionSyncJob constructor. Providers are stored untouched and
 * are only queried inside get, so building the factory creates no dependency. Code that already
 * has the dependencies can call newInstance directly and skip the providers.
 */
package com.ixtefen.android.ocha.domain.interactor.cash;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;
import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.FetchUnseenCartsTask;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.sync.AppConfig;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionInteractor;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PendingPrintCheckUseCase;
import com.ixtefen.android.ocha.domain.interactor.stockunit.store.StockUnitDataStore;
import com.ixtefen.android.ocha.domain.interactor.table.TableDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Implements Factory<DataVersionSyncJob>, so the injection graph treats it as the source of
 * DataVersionSyncJob objects. It is final and holds no state beyond the provider fields, which
 * never change after construction, so one instance can serve any number of get calls.
 */
public final class CashInteractorsFactory implements Factory<DataVersionSyncJob> {
  /**
   * Each field keeps a Provider rather than an instance. Whether two get calls share the same
   * EventBus or any other dependency depends on how that provider is scoped, not on this class.
   */
  private final Provider<EventBus> eventBus;

  private final Provider<CommonDataVersionDataStore> commonDataVersionDataStore;

  private final Provider<CategoryInteractor> categoryInteractor;

  private final Provider<ItemRepository> itemRepository;

  private final Provider<DiscountRepository> discountRepository;

  private final Provider<ExtraFeeDataStore> extraFeeDataStore;

  private final Provider<CartRepository> cartRepository;

  private final Provider<GridRepository> gridRepository;

  private final Provider<TaxDataStore> taxDataStore;

  private final Provider<OrderDataStore> orderDataStore;

  private final Provider<SettingDataStore> settingDataStore;

  private final Provider<ModifierDataStore> modifierDataStore;

  private final Provider<IngredientDataStore> ingredientDataStore;

  private final Provider<PrinterDataSource> printerDataSource;

  private final Provider<DistrictDataStore> districtDataStore;

  private final Provider<RegionDataStore> regionDataStore;

  private final Provider<LocationDataStore> locationDataStore;

  private final Provider<TableDataStore> tableDataStore;

  private final Provider<StockUnitDataStore> stockUnitDataStore;

  private final Provider<FetchUnseenCartsTask> fetchUnseenCartsTask;

  private final Provider<PrintLogDataStore> printLogDataStore;

  private final Provider<PendingPrintCheckUseCase> pendingPrintCheckUseCase;

  private final Provider<MembershipDataStore> membershipDataStore;

  /**
   * The executor and the post-execution thread reach the job as plain constructor arguments like
   * every other dependency; nothing here schedules work on them.
   */
  private final Provider<BatchExecutor> batchExecutor;

  private final Provider<PostExecutionThread> postExecutionThread;

  private final Provider<SyncMembershipUseCase> syncMembershipUseCase;

  private final Provider<HostInfoRepository> hostInfoRepository;

  private final Provider<PermissionInteractor> permissionInteractor;

  private final Provider<AppConfig> appConfig;

  /**
   * Stores the 29 providers as given, without calling them and without null checks, so a null
   * provider only shows up later as a NullPointerException inside get. The parameter order is the
   * same in the constructor, create, newInstance and the DataVersionSyncJob constructor call. A
   * new dependency therefore has to be added at the same position in all four places.
   */
  public CashInteractorsFactory(Provider<EventBus> eventBus,
      Provider<CommonDataVersionDataStore> commonDataVersionDataStore,
      Provider<CategoryInteractor> categoryInteractor, Provider<ItemRepository> itemRepository,
      Provider<DiscountRepository> discountRepository, Provider<ExtraFeeDataStore> extraFeeDataStore,
      Provider<CartRepository> cartRepository, Provider<GridRepository> gridRepository,
      Provider<TaxDataStore> taxDataStore, Provider<OrderDataStore> orderDataStore,
      Provider<SettingDataStore> settingDataStore, Provider<ModifierDataStore> modifierDataStore,
      Provider<IngredientDataStore> ingredientDataStore, Provider<PrinterDataSource> printerDataSource,
      Provider<DistrictDataStore> districtDataStore, Provider<RegionDataStore> regionDataStore,
      Provider<LocationDataStore> locationDataStore, Provider<TableDataStore> tableDataStore,
      Provider<StockUnitDataStore> stockUnitDataStore,
      Provider<FetchUnseenCartsTask> fetchUnseenCartsTask,
      Provider<PrintLogDataStore> printLogDataStore,
      Provider<PendingPrintCheckUseCase> pendingPrintCheckUseCase,
      Provider<MembershipDataStore> membershipDataStore, Provider<BatchExecutor> batchExecutor,
      Provider<PostExecutionThread> postExecutionThread,
      Provider<SyncMembershipUseCase> syncMembershipUseCase,
      Provider<HostInfoRepository> hostInfoRepository,
      Provider<PermissionInteractor> permissionInteractor, Provider<AppConfig> appConfig) {
    // These assignments have no side effects and their order does not matter; each one only binds
    // a provider to its final field.
    this.eventBus = eventBus;
    this.commonDataVersionDataStore = commonDataVersionDataStore;
    this.categoryInteractor = categoryInteractor;
    this.itemRepository = itemRepository;
    this.discountRepository = discountRepository;
    this.extraFeeDataStore = extraFeeDataStore;
    this.cartRepository = cartRepository;
    this.gridRepository = gridRepository;
    this.taxDataStore = taxDataStore;
    this.orderDataStore = orderDataStore;
    this.settingDataStore = settingDataStore;
    this.modifierDataStore = modifierDataStore;
    this.ingredientDataStore = ingredientDataStore;
    this.printerDataSource = printerDataSource;
    this.districtDataStore = districtDataStore;
    this.regionDataStore = regionDataStore;
    this.locationDataStore = locationDataStore;
    this.tableDataStore = tableDataStore;
    this.stockUnitDataStore = stockUnitDataStore;
    this.fetchUnseenCartsTask = fetchUnseenCartsTask;
    this.printLogDataStore = printLogDataStore;
    this.pendingPrintCheckUseCase = pendingPrintCheckUseCase;
    this.membershipDataStore = membershipDataStore;
    this.batchExecutor = batchExecutor;
    this.postExecutionThread = postExecutionThread;
    this.syncMembershipUseCase = syncMembershipUseCase;
    this.hostInfoRepository = hostInfoRepository;
    this.permissionInteractor = permissionInteractor;
    this.appConfig = appConfig;
  }

  /**
   * Builds a new DataVersionSyncJob on every call because newInstance always uses new; the job is
   * never cached here.
   */
  @Override
  public DataVersionSyncJob get() {
    // Java evaluates these arguments left to right, so the providers are queried from eventBus
    // through appConfig in that order, each exactly once per call. If one throws, the providers
    // after it are never called and no job is constructed.
    return newInstance(eventBus.get(), commonDataVersionDataStore.get(), categoryInteractor.get(), itemRepository.get(), discountRepository.get(), extraFeeDataStore.get(), cartRepository.get(), gridRepository.get(), taxDataStore.get(), orderDataStore.get(), settingDataStore.get(), modifierDataStore.get(), ingredientDataStore.get(), printerDataSource.get(), districtDataStore.get(), regionDataStore.get(), locationDataStore.get(), tableDataStore.get(), stockUnitDataStore.get(), fetchUnseenCartsTask.get(), printLogDataStore.get(), pendingPrintCheckUseCase.get(), membershipDataStore.get(), batchExecutor.get(), postExecutionThread.get(), syncMembershipUseCase.get(), hostInfoRepository.get(), permissionInteractor.get(), appConfig.get());
  }

  /**
   * Static entry point for the injection graph. It only wraps the providers in a new factory and
   * resolves none of them, so calling it creates no dependency.
   */
  public static CashInteractorsFactory create(Provider<EventBus> eventBus,
      Provider<CommonDataVersionDataStore> commonDataVersionDataStore,
      Provider<CategoryInteractor> categoryInteractor, Provider<ItemRepository> itemRepository,
      Provider<DiscountRepository> discountRepository, Provider<ExtraFeeDataStore> extraFeeDataStore,
      Provider<CartRepository> cartRepository, Provider<GridRepository> gridRepository,
      Provider<TaxDataStore> taxDataStore, Provider<OrderDataStore> orderDataStore,
      Provider<SettingDataStore> settingDataStore, Provider<ModifierDataStore> modifierDataStore,
      Provider<IngredientDataStore> ingredientDataStore, Provider<PrinterDataSource> printerDataSource,
      Provider<DistrictDataStore> districtDataStore, Provider<RegionDataStore> regionDataStore,
      Provider<LocationDataStore> locationDataStore, Provider<TableDataStore> tableDataStore,
      Provider<StockUnitDataStore> stockUnitDataStore,
      Provider<FetchUnseenCartsTask> fetchUnseenCartsTask,
      Provider<PrintLogDataStore> printLogDataStore,
      Provider<PendingPrintCheckUseCase> pendingPrintCheckUseCase,
      Provider<MembershipDataStore> membershipDataStore, Provider<BatchExecutor> batchExecutor,
      Provider<PostExecutionThread> postExecutionThread,
      Provider<SyncMembershipUseCase> syncMembershipUseCase,
      Provider<HostInfoRepository> hostInfoRepository,
      Provider<PermissionInteractor> permissionInteractor, Provider<AppConfig> appConfig) {
    // Passes the providers straight through in constructor order, so create and the constructor
    // behave the same.
    return new CashInteractorsFactory(eventBus, commonDataVersionDataStore, categoryInteractor, itemRepository, discountRepository, extraFeeDataStore, cartRepository, gridRepository, taxDataStore, orderDataStore, settingDataStore, modifierDataStore, ingredientDataStore, printerDataSource, districtDataStore, regionDataStore, locationDataStore, tableDataStore, stockUnitDataStore, fetchUnseenCartsTask, printLogDataStore, pendingPrintCheckUseCase, membershipDataStore, batchExecutor, postExecutionThread, syncMembershipUseCase, hostInfoRepository, permissionInteractor, appConfig);
  }

  /**
   * Builds a job from ready-made instances and bypasses the providers entirely. get funnels
   * through here, so the single constructor call lives in one place. No argument is checked, so
   * any null is passed to DataVersionSyncJob unchanged.
   */
  public static DataVersionSyncJob newInstance(EventBus eventBus,
      CommonDataVersionDataStore commonDataVersionDataStore,
      CategoryInteractor categoryInteractor, ItemRepository itemRepository,
      DiscountRepository discountRepository, ExtraFeeDataStore extraFeeDataStore,
      CartRepository cartRepository, GridRepository gridRepository, TaxDataStore taxDataStore,
      OrderDataStore orderDataStore, SettingDataStore settingDataStore,
      ModifierDataStore modifierDataStore, IngredientDataStore ingredientDataStore,
      PrinterDataSource printerDataSource, DistrictDataStore districtDataStore,
      RegionDataStore regionDataStore, LocationDataStore locationDataStore,
      TableDataStore tableDataStore, StockUnitDataStore stockUnitDataStore,
      FetchUnseenCartsTask fetchUnseenCartsTask, PrintLogDataStore printLogDataStore,
      PendingPrintCheckUseCase pendingPrintCheckUseCase,
      MembershipDataStore membershipDataStore, BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread, SyncMembershipUseCase syncMembershipUseCase,
      HostInfoRepository hostInfoRepository, PermissionInteractor permissionInteractor,
      AppConfig appConfig) {
    // This is a positional call, so the argument order here must follow the parameter order of the
    // DataVersionSyncJob constructor.
    return new DataVersionSyncJob(eventBus, commonDataVersionDataStore, categoryInteractor, itemRepository, discountRepository, extraFeeDataStore, cartRepository, gridRepository, taxDataStore, orderDataStore, settingDataStore, modifierDataStore, ingredientDataStore, printerDataSource, districtDataStore, regionDataStore, locationDataStore, tableDataStore, stockUnitDataStore, fetchUnseenCartsTask, printLogDataStore, pendingPrintCheckUseCase, membershipDataStore, batchExecutor, postExecutionThread, syncMembershipUseCase, hostInfoRepository, permissionInteractor, appConfig);
  }
}
