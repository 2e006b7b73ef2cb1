/*
 * Fills presenters, the network-state receiver, the push WebSocket client and the messaging
 * service with use cases. The Builder takes the AppComponent, a DatabaseProvider and an
 * InteractorModule, and supplies a default ServiceProviderModule when none is given. initialize()
 * wires most features as a chain: a Retrofit service, a remote client over it, then a store
 * joining the DAO session, the event bus and that client. These links are memoized with
 * DoubleCheck, while AppComponent values are fetched again on each get(). Create methods build a
 * fresh use case on every call over the shared stores, and each inject method hands such instances
 * to one target through its injector helper.
 */
package com.ixtefen.android.ocha.presentation.di;

import android.app.Application;
import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.banner.action.LoadBannersInteractor;
import com.ixtefen.android.ocha.domain.interactor.banner.action.LoadBannersInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.banner.store.BannerDataStore;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemToCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartDataListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartItemTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartItemTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartPrintCountTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cash.BackgroundSyncJob;
import com.ixtefen.android.ocha.domain.interactor.cash.CashInteractorsFactory;
import com.ixtefen.android.ocha.domain.interactor.cash.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.cash.monitor.CashMonitor;
import com.ixtefen.android.ocha.domain.interactor.cash.monitor.CashMonitorFactory;
import com.ixtefen.android.ocha.domain.interactor.cash.monitor.CombinedCashMonitor;
import com.ixtefen.android.ocha.domain.interactor.cash.monitor.CombinedCashMonitorFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.CashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.CashFlowTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.CashSessionSync;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.CashSessionSyncFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.FlowUpload;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.FlowUploadFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.RefundCashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.ServerSessionUpdate;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.ServerSessionUpdateFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.VoidCashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.VoidCashFlowTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryByIdLoader;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListLoader;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryWithItemsLoader;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopProfileTask;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigReplyListener;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.store.EnumConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.store.FreeTrialConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.sync.BadgeInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.sync.ConfigItemListTask;
import com.ixtefen.android.ocha.domain.interactor.config.sync.ConfigSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.sync.ConfigSyncInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.config.sync.PaymentListUseCase;
import com.ixtefen.android.ocha.domain.interactor.config.sync.PendingSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.LocationDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.OrderRepository;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.BroadcastAutoAcceptCartTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.DeliveryStateTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.FetchCancelCartsTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.FetchPendingCartsTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.FetchUnseenCartsTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.FetchUnseenCartsTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.GetDiscountInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.GetDiscountsInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.GetDiscountsSimpleInteractor;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenAdStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.CheckDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.CheckDualScreenTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.GetDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.GetDualScreenAdTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.fee.CartTotalInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.GridItemAddAction;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMenuSearch;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMenuSearchFactory;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMixedSearch;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMixedSearchFactory;
import com.ixtefen.android.ocha.domain.interactor.grid.LoadStagingMenuDataTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.gridpage.fetch.PageLoadAction;
import com.ixtefen.android.ocha.domain.interactor.gridpage.fetch.PageLoadActionFactory;
import com.ixtefen.android.ocha.domain.interactor.gridpage.fetch.SearchAction;
import com.ixtefen.android.ocha.domain.interactor.gridpage.fetch.SearchActionFactory;
import com.ixtefen.android.ocha.domain.interactor.gridpage.load.PageLoader;
import com.ixtefen.android.ocha.domain.interactor.host.HostStatusRepository;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.host.usecase.CheckHostStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.CheckStockStatusTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.EnoughStockListInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.GetItemIngredients;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientDetailInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientHistoryUseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientListInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientStockChangeInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientUsageUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemDetailUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemGridAddUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.load.ExtraFeeGridInteractor;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.load.ItemAttributeLoadInteractor;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.load.LoadItemAttributeInteractor;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.DisablePrinterBindings;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.FirstPrinterBindings;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.KitchenItemListLoader;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.PosMallLoader;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.PrintItemListUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.ErrorEventTask;
import com.ixtefen.android.ocha.domain.interactor.login.ErrorEventTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.login.PasswordLoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.SessionMonitorInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberSettingsUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberSummaryUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberWithLocationUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMembersByPageUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.MembershipQueryUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SaveMemberUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SaveMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SearchMembersUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.WatchMembersUseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.DeleteModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetEnabledModifierSets;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetIngredientsInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetItemModifierSets;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetModifierInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.GetModifierSetWithIngredients;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ItemSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModifierSync;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.OptionIngredientsSync;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.SaveModSet;
import com.ixtefen.android.ocha.domain.interactor.notification.data.NotificationCentre;
import com.ixtefen.android.ocha.domain.interactor.notification.usecase.ListUseCase;
import com.ixtefen.android.ocha.domain.interactor.notification.usecase.StatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderUpdateDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderByIdUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderListObservableUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderPagedUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderPrintLogUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.RefundOrderUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.RefundPaymentMergeUseCase;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionInteractor;
import com.ixtefen.android.ocha.domain.interactor.permission.task.PermissionListTask;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderLocalSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderRemoteSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.usecase.OrderListInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.interactor.posmall.usecase.PosMallInteractor;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.store.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrinterDetailInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrintersInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterTestInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.SetPrinterEnabledInteractor;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PendingPrintCheckUseCase;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PendingPrintCheckUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.push.PushCommandUseCase;
import com.ixtefen.android.ocha.domain.interactor.servertime.ServerTimeUseCase;
import com.ixtefen.android.ocha.domain.interactor.servertime.datastore.ServerTimeDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.sync.BannerCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.sync.SettingSyncUseCase;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.CheckSettingsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetBooleanSettingInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetShopOwnerNameInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetShopProfileInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetShopStatsInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetStringSettingInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressDetailsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAddressTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadAllDistrictsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadDistrictsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadRegionTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadRegionsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadSettingFlagTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopWithAddressInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopWithCategoriesInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadSortedDistrictsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadStatesTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveSettingInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveShopProfileInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveShopSettingEntryInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveShopSettingsInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SearchWardsTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SetShopLanguageInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.host.AutoLoginTask;
import com.ixtefen.android.ocha.domain.interactor.slave.host.OwnerLoginTask;
import com.ixtefen.android.ocha.domain.interactor.slave.host.PasswordLoginTask;
import com.ixtefen.android.ocha.domain.interactor.slave.host.SlaveSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.host.StopHostTask;
import com.ixtefen.android.ocha.domain.interactor.slave.host.StopHostUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.host.TcpConnectionTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetSortedStaffListUseCase;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetSortedStaffListUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetStaffByIdAndNameUseCase;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetStaffByIdUseCase;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.GetStaffByIdUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.staff.usecase.SaveStaffUseCase;
import com.ixtefen.android.ocha.domain.interactor.stats.datasource.ReportDataStore;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.CurrentBillReportUseCase;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.HomeReportUseCase;
import com.ixtefen.android.ocha.domain.interactor.stockunit.action.LoadStockUnitsInteractor;
import com.ixtefen.android.ocha.domain.interactor.stockunit.action.SaveStockUnitsInteractor;
import com.ixtefen.android.ocha.domain.interactor.stockunit.store.StockUnitDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.datastore.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.usecase.SubscriptionSyncUseCase;
import com.ixtefen.android.ocha.domain.interactor.sync.AppConfig;
import com.ixtefen.android.ocha.domain.interactor.table.TableDataStore;
import com.ixtefen.android.ocha.domain.interactor.table.TableManager;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.GetTaxByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.GetTaxListInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.LoadDefaultTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.SaveTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxWithSettingInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.UpdateTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.framework.db.AppChargeInteractorFactory;
import com.ixtefen.android.ocha.framework.db.AppSettingInteractorFactory;
import com.ixtefen.android.ocha.framework.db.BannerInteractorFactory;
import com.ixtefen.android.ocha.framework.db.CartInteractorFactory;
import com.ixtefen.android.ocha.framework.db.CategoryInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ChainStoreInteractorFactory;
import com.ixtefen.android.ocha.framework.db.CriticalDBManager;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.DatabaseProvider;
import com.ixtefen.android.ocha.framework.db.DatabaseProviderMasterDbManagerFactory;
import com.ixtefen.android.ocha.framework.db.DatabaseProviderSlaveDbManagerFactory;
import com.ixtefen.android.ocha.framework.db.DbCashDrawerInteractorProvider;
import com.ixtefen.android.ocha.framework.db.DbInteractorProvider;
import com.ixtefen.android.ocha.framework.db.DbLoginInteractorProvider;
import com.ixtefen.android.ocha.framework.db.DbPrinterInteractorProvider;
import com.ixtefen.android.ocha.framework.db.DbReportInteractorProvider;
import com.ixtefen.android.ocha.framework.db.DbTaxInteractorProvider;
import com.ixtefen.android.ocha.framework.db.DbTransactionInteractorProvider;
import com.ixtefen.android.ocha.framework.db.DbVersionInteractorProvider;
import com.ixtefen.android.ocha.framework.db.GsonInteractorFactory;
import com.ixtefen.android.ocha.framework.db.OrderRepoInteractorFactory;
import com.ixtefen.android.ocha.framework.db.PermissionInteractorFactory;
import com.ixtefen.android.ocha.framework.db.PosMallLoginInteractorFactory;
import com.ixtefen.android.ocha.framework.db.PrintLogInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideAppInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideCacheSettingInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideDeliveryCartInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideDeliveryInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideDiscountInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideExtraFeeInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideHostInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideIngredientInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideItemInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideMembershipInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSettingInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSlaveInteractorFactory;
import com.ixtefen.android.ocha.framework.db.PushServiceFactory;
import com.ixtefen.android.ocha.framework.db.SettingInteractorFactory;
import com.ixtefen.android.ocha.framework.db.SettingQueryInteractorFactory;
import com.ixtefen.android.ocha.framework.db.SimpleInteractorFactory;
import com.ixtefen.android.ocha.framework.db.SlaveRepoCacheFactory;
import com.ixtefen.android.ocha.framework.db.SlaveRepoFactory;
import com.ixtefen.android.ocha.framework.db.SlaveRepoSyncFactory;
import com.ixtefen.android.ocha.framework.db.StaffInteractorFactory;
import com.ixtefen.android.ocha.framework.db.StatsInteractorFactory;
import com.ixtefen.android.ocha.framework.db.UnitInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.AppUtilsFactory;
import com.ixtefen.android.ocha.framework.di.modules.BannerServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.CartModelFactory;
import com.ixtefen.android.ocha.framework.di.modules.CashDrawerRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.CashDrawerServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.CategoryApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.CategoryServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ChainStoreServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ConfigInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.ConfigInteractorFactory2;
import com.ixtefen.android.ocha.framework.di.modules.ConfigServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.DeliveryCartServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.DeliveryCartServiceImplFactory;
import com.ixtefen.android.ocha.framework.di.modules.DeliveryOrderServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.DeviceInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.DiscountInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.DiscountServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.DualScreenControllerFactory;
import com.ixtefen.android.ocha.framework.di.modules.DualScreenInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.DualScreenServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ExtraFeeServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.GridModelFactory;
import com.ixtefen.android.ocha.framework.di.modules.GridServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.InteractorStockFactory;
import com.ixtefen.android.ocha.framework.di.modules.InventoryInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.InventoryServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ItemModifierServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ItemRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ItemServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.LoginServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.LoginSessionInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.LoginUseCaseFactory;
import com.ixtefen.android.ocha.framework.di.modules.MembershipInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.MembershipInteractorFactory2;
import com.ixtefen.android.ocha.framework.di.modules.MembershipServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.NotificationCentreInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.NotificationCentreServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.OrderInteractorFactory2;
import com.ixtefen.android.ocha.framework.di.modules.OrderServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.PermissionServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.PopNotificationInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.PopNotificationServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.PopNotificationUseCaseFactory;
import com.ixtefen.android.ocha.framework.di.modules.PosMallServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.PrintLogApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.PrintLogServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.PrinterRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.PrinterServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ReportApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.SettingApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.SettingServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ShopHostInfoApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.ShopHostInfoServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ShopInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.SlaveRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.StaffApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.StaffServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.StockInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.SubscriptionApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.SubscriptionServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.TableServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.TaxRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.TaxServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.TransactionApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.TransactionServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.UnitApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.VersionCheckApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.VersionCheckServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.VersionRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.VersionServiceFactory;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionClient;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService;
import com.ixtefen.android.ocha.framework.service.banner.BannerServiceClient;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepository2;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApiFactory;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartClient;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;
import com.ixtefen.android.ocha.framework.service.delivery.order.DeliveryOrderRemote;
import com.ixtefen.android.ocha.framework.service.discount.DiscountRemoteClient;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeRemoteDataSource;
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
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;
import com.ixtefen.android.ocha.framework.service.membership.MembershipRequest;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreRequest;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import com.ixtefen.android.ocha.framework.service.order.OrderRequest;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.permission.PermissionApi;
import com.ixtefen.android.ocha.framework.service.permission.PermissionService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallService;
import com.ixtefen.android.ocha.framework.service.printer.PrinterApiClient;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepository2;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogService;
import com.ixtefen.android.ocha.framework.service.push.NowDeliveryHandler;
import com.ixtefen.android.ocha.framework.service.push.PushHandler;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketClient;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketClientInjector;
import com.ixtefen.android.ocha.framework.service.receiver.NetworkStateReceiver;
import com.ixtefen.android.ocha.framework.service.receiver.NetworkStateReceiverInjector;
import com.ixtefen.android.ocha.framework.service.report.ReportRemoteDataSource;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.staff.StaffApi;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.service.table.TableApi;
import com.ixtefen.android.ocha.framework.service.table.TableService;
import com.ixtefen.android.ocha.framework.service.tax.TaxApiClient;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import com.ixtefen.android.ocha.framework.service.transaction.TransactionService;
import com.ixtefen.android.ocha.framework.service.transaction.TransactionSyncClient;
import com.ixtefen.android.ocha.framework.service.unit.StockUnitRepository;
import com.ixtefen.android.ocha.framework.service.version.VersionRepository;
import com.ixtefen.android.ocha.framework.service.version.VersionService;
import com.ixtefen.android.ocha.framework.utils.DeliverySoundPlayer;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.presentation.service.MessagingServiceInjector;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingService;
import com.ixtefen.android.ocha.presentation.view.activity.ActivityPresenter;
import com.ixtefen.android.ocha.presentation.view.activity.ActivityPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillDetailPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillsPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillsPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.category.CategoryEditPresenter;
import com.ixtefen.android.ocha.presentation.view.category.CategoryEditPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.category.CategorySelectionPresenter;
import com.ixtefen.android.ocha.presentation.view.category.CategorySelectionPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.discount.DiscountEditPresenter;
import com.ixtefen.android.ocha.presentation.view.discount.DiscountEditPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.SaveUnitPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.SaveUnitPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.UnitListPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.UnitListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.UnitSelectPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.UnitSelectPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.history.InventoryHistoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.history.InventoryHistoryPresenterHelper;
import com.ixtefen.android.ocha.presentation.view.inventory.list.InventoryListPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.list.InventoryListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryRecipeItemsPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryRecipeItemsPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryRecipePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryRecipePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.inventory.TrackInventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.item.inventory.TrackInventoryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierIngredientPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierIngredientPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierOptionPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierOptionPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter2;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenterInjector2;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipPresenterHelper;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.editpoint.EditPointPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.editpoint.EditPointPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress.LocationMetaNodesPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress.LocationMetaNodesPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress.LocationNodesPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress.LocationNodesPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail.MemberDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail.MemberDetailPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.MemberSettingInjector;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.MemberSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.MembershipSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.membersetting.MembershipSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.more.MorePresenter;
import com.ixtefen.android.ocha.presentation.view.more.MorePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.notification.NotificationCentrePresenter;
import com.ixtefen.android.ocha.presentation.view.notification.NotificationPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.order.OrderDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.order.OrderDetailPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.order.OrderListPresenter;
import com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.order.OrderPrintPresenter;
import com.ixtefen.android.ocha.presentation.view.order.OrderPrintPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.orderpaper.OrderPaperPresenter;
import com.ixtefen.android.ocha.presentation.view.orderpaper.PresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.ReportPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.LanguageSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.LanguageSettingPresenterFields;
import com.ixtefen.android.ocha.presentation.view.setting.LogoutPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.LogoutPresenterFields;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.ShopSetupPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.ShopSetupPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.openbill.OpenBillPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterListPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterSetupPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrinterSetupPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrintingFormatInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.PrintingFormatPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report.DailyReportPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report.DailyReportPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report.ReportSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report.ReportSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.servicecharge.ServiceChargePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.servicecharge.ServiceChargePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.AddressPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.AddressSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.DistrictPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.DistrictSelectPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.RegionPickerPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.RegionPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopEmailSettingInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopEmailSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopProfilePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopProfilePresenter2;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopProfilePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopProfilePresenterInjector2;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax.TaxPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax.TaxPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax.TaxSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax.TaxSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.staff.StaffEditPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.StaffEditPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.staff.StaffFormPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.staff.StaffPasswordPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.StaffPasswordPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.staff.StaffPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.surcharge.SurchargePresenter;
import com.ixtefen.android.ocha.presentation.view.surcharge.SurchargePresenterInjector;
import com.ixtefen.android.ocha.framework.db.InteractorModule;
import com.ixtefen.android.ocha.framework.di.modules.ServiceProviderModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Per-user component built on login: fills the presenters, the sync receiver and the push client
 * from the user's database (DatabaseProvider), the InteractorModule and the ServiceProviderModule
 * over the app-wide AppComponent.
 */
public final class DaggerPresentationComponent2 {
  /**
   * Returns an empty Builder. Each component built from one keeps its own DoubleCheck caches, so
   * two components never share memoized stores or services, even when given the same modules. The
   * only exception is whatever the modules or the AppComponent hand out themselves.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the four inputs of the component. Each setter calls Preconditions.checkNotNull, so a
   * null argument fails with a NullPointerException at the setter rather than later in build().
   * Calling a setter twice keeps the last value.
   */
  public static final class Builder {
    /**
     * Required. It supplies everything the graph does not construct itself: the event bus,
     * Retrofit, GCache, Gson, the Application, the cookie jar, and the app-config and session
     * repositories.
     */
    private AppComponent appComponent;

    /**
     * Required. Its manager field is the DaoSession that every database-backed store reads, and it
     * is also the source of the master and slave CriticalDBManager providers.
     */
    private DatabaseProvider databaseProvider;

    /**
     * Required. The factories for the database- and cache-backed stores call into this module, and
     * the notification centre lambda calls it directly.
     */
    private InteractorModule interactorModule;

    /**
     * Optional. It stays null until build(), which replaces a missing one with a default instance.
     */
    private ServiceProviderModule serviceProviderModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder databaseProvider(DatabaseProvider databaseProvider) {
      this.databaseProvider = Preconditions.checkNotNull(databaseProvider);
      return this;
    }

    public Builder interactorModule(InteractorModule interactorModule) {
      this.interactorModule = Preconditions.checkNotNull(interactorModule);
      return this;
    }

    public Builder serviceProviderModule(ServiceProviderModule serviceProviderModule) {
      this.serviceProviderModule = Preconditions.checkNotNull(serviceProviderModule);
      return this;
    }

    /**
     * Validates in a fixed order: databaseProvider, then interactorModule, then appComponent, with
     * the default ServiceProviderModule created between the second and third checks.
     * checkBuilderRequirement throws an IllegalStateException naming the first unset class, so
     * with nothing set the message names DatabaseProvider. The result is typed only as
     * AppViewInjector, so callers can inject targets but cannot reach the providers.
     */
    public AppViewInjector build() {
      Preconditions.checkBuilderRequirement(databaseProvider, DatabaseProvider.class);
      Preconditions.checkBuilderRequirement(interactorModule, InteractorModule.class);
      // A module supplied by the caller is never replaced; only a missing one gets the no-argument
      // default.
      if (serviceProviderModule == null) {
        this.serviceProviderModule = new ServiceProviderModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PresentationComponent2Impl(databaseProvider, interactorModule, serviceProviderModule, appComponent);
    }
  }

  /**
   * Bindings from the modules are scoped to this component (DoubleCheck); use cases are built new
   * for every injection.
   */
  private static final class PresentationComponent2Impl implements AppViewInjector {
    /**
     * Kept for the component's whole life. The create methods and several unscoped providers call
     * its getters on every use, so a getter that begins returning null fails only at that later
     * use, through checkNotNullFromComponent.
     */
    private final AppComponent appComponent;

    /**
     * Read lazily by daoSessionProvider on every get(), and once each by the memoized master and
     * slave manager providers when they are first used.
     */
    private final DatabaseProvider databaseProvider;

    private final InteractorModule interactorModule;

    /**
     * Either the caller's module or the default from build(). The factory calls in initialize()
     * read it immediately, so it must be assigned before initialize() runs.
     */
    private final ServiceProviderModule serviceProviderModule;
    /**
     * All provider fields stay null until initialize() assigns them, and nothing else in the class
     * writes them. Any method that reads one must therefore run after the constructor returns.
     */
    private Provider<CommonDataVersionDataStore> versionInteractorProvider;
    private Provider<DaoSession> daoSessionProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<VersionRepository> versionServiceImplProvider;
    private Provider<VersionService> versionServiceProvider;
    private Provider<retrofit2.Retrofit> retrofitProvider;
    private Provider<CategoryInteractor> categoryInteractorProvider;
    private Provider<CategoryApi> categoryServiceImplProvider;
    private Provider<CategoryService> categoryServiceProvider;
    private Provider<ItemRepository> itemInteractorProvider;
    private Provider<ItemDataSource> itemServiceImplProvider;
    private Provider<ItemService> itemServiceProvider;
    private Provider<DiscountRepository> discountInteractorProvider;
    private Provider<DiscountRemoteClient> discountServiceImplProvider;
    private Provider<DiscountService> discountServiceProvider;
    private Provider<ExtraFeeDataStore> extraFeeInteractorProvider;
    private Provider<ExtraFeeService> extraFeeServiceProvider;
    /**
     * Two types named CartRepository exist: the domain one for the cart store and the
     * service-layer one for the remote cart client. That is why both fields use full package
     * names.
     */
    private Provider<com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository> cartInteractorProvider;
    private Provider<CriticalDBManager> masterDbManagerProvider;
    private Provider<com.ixtefen.android.ocha.framework.service.cart.CartRepository> cartServiceImplProvider;
    private Provider<CartService> cartServiceProvider;
    private Provider<SlaveDataStore> slaveDataStoreProvider;
    private Provider<GridRepository> gridInteractorProvider;
    private Provider<GridPageClient> gridServiceImplProvider;
    private Provider<GridService> gridServiceProvider;
    private Provider<TaxDataStore> taxInteractorProvider;
    private Provider<TaxApiClient> taxServiceImplProvider;
    private Provider<TaxService> taxServiceProvider;
    private Provider<OrderDataStore> orderInteractorProvider;
    private Provider<GCache> gCacheProvider;
    private Provider<Gson> gsonProvider;
    private Provider<OrderRequest> orderServiceImplProvider;
    private Provider<OrderService> orderServiceProvider;
    private Provider<SettingDataStore> settingInteractorProvider;
    private Provider<Application> applicationProvider;
    private Provider<SettingRequest> settingServiceImplProvider;
    private Provider<SettingService> settingServiceProvider;
    private Provider<HostInfoRepository> hostSyncInteractorProvider;
    private Provider<HostInfoUpdater> shopHostInfoServiceImplProvider;
    private Provider<ShopHostInfoService> shopHostInfoServiceProvider;
    private Provider<SlaveRepository> slaveRepositoryProvider;
    private Provider<ModifierDataStore> modifierInteractorProvider;
    private Provider<ItemModifierDataSource> itemModifierServiceImplProvider;
    private Provider<ItemModifierService> itemModifierServiceProvider;
    private Provider<IngredientDataStore> ingredientInteractorProvider;
    private Provider<InventoryServiceClient> inventoryServiceImplProvider;
    private Provider<InventoryService> inventoryServiceProvider;
    private Provider<PrinterDataSource> printerDataSourceProvider;
    private Provider<PrinterApiClient> printerServiceImplProvider;
    private Provider<PrinterService> printerServiceProvider;
    private Provider<DistrictDataStore> districtDataStoreProvider;
    private Provider<RegionDataStore> settingStoreProvider;
    private Provider<LocationDataStore> locationDataStoreProvider;
    private Provider<TableDataStore> tableInteractorProvider;
    private Provider<TableService> tableServiceProvider;
    private Provider<StockUnitDataStore> stockUnitInteractorProvider;
    private Provider<StockUnitRepository> stockUnitServiceImplProvider;
    private Provider<OrderRepository> deliveryCartInteractorProvider;
    private Provider<DeliveryCartClient> deliveryCartServiceImplProvider;
    private Provider<DeliveryCartService> deliveryCartServiceProvider;
    private Provider<PrintLogDataStore> printLogInteractorProvider;
    private Provider<PrintLogRepository2> printLogServiceImplProvider;
    private Provider<PrintLogService> printLogServiceProvider;
    private Provider<MembershipDataStore> membershipInteractorProvider;
    private Provider<MembershipRequest> membershipServiceImplProvider;
    private Provider<MembershipService> membershipServiceProvider;
    /**
     * Holds the SyncMembershipUseCase, memoized. The network receiver, the member list presenter
     * and the push service all get this one instance, because they go through the same DoubleCheck
     * provider.
     */
    private Provider<SyncMembershipUseCase> membershipInteractorProvider2;
    /**
     * Filled from the AppComponent's app-config repository and handed out under the BatchExecutor
     * type. The next field does the same with the session repository under PostExecutionThread.
     */
    private Provider<BatchExecutor> batchExecutorProvider;
    private Provider<PostExecutionThread> postExecutionThreadProvider;
    private Provider<PermissionInteractor> permissionInteractorProvider;
    private Provider<PermissionService> permissionServiceProvider;
    private Provider<AppConfig> deviceInteractorImplProvider;
    private Provider<BackgroundSyncJob> stockInteractorImplProvider;
    private Provider<CashSessionRepository> cashDrawerInteractorProvider;
    private Provider<CashDrawerRepository2> cashDrawerServiceImplProvider;
    private Provider<CashDrawerService> cashDrawerServiceProvider;
    private Provider<LoginCacheInteractor> loginCacheInteractorProvider;
    private Provider<LoginInteractor> loginInteractorProvider;
    private Provider<LoginService> loginServiceProvider;
    private Provider<LoginAuthInteractor> loginAuthInteractorProvider;
    private Provider<LoginDataStore> loginInteractorProvider2;
    private Provider<ConfigDataStore> configDataStoreProvider;
    private Provider<ConfigInteractor> configInteractorImplProvider;
    private Provider<ConfigService> configServiceProvider;
    private Provider<ConfigRepository> configStoreProvider;
    private Provider<LoginRepository> loginRepositoryProvider;
    private Provider<VersionCheckInteractor> versionCheckInteractorProvider;
    private Provider<VersionCheckService> versionCheckServiceProvider;
    private Provider<EnumConfigRepository> configInteractorProvider;
    /**
     * Holds the CashDrawerManager built from the cash-drawer and setting stores. Like the next two
     * manager fields, it is memoized and only the network receiver reads it.
     */
    private Provider<CashDrawerManager> itemDetailInteractorProvider;
    private Provider<ModifierManager> modifierInteractorProvider2;
    private Provider<TableManager> tableManagerProvider;
    private Provider<SubscriptionDataStore> appChargeInteractorProvider;
    private Provider<SubscriptionClient> subscriptionServiceImplProvider;
    private Provider<SubscriptionService> subscriptionServiceProvider;
    private Provider<FreeTrialConfigRepository> configRepositoryProvider;
    private Provider<ConfigReplyListener> configServiceProvider2;
    private Provider<DualScreenDataStore> dualScreenInteractorProvider;
    private Provider<DualScreenAdStore> dualScreenRepositoryProvider;
    private Provider<DualScreenService> dualScreenServiceProvider;
    private Provider<DeliverySoundPlayer> appUtilsProvider;
    private Provider<PushHandler> pushServiceProvider;
    private Provider<PushCommandUseCase> pushInteractorProvider;
    private Provider<StaffRepository> staffInteractorProvider;
    private Provider<StaffApi> staffServiceImplProvider;
    private Provider<StaffService> staffServiceProvider;
    private Provider<OrderUpdateDataStore> orderUpdateDataStoreProvider;
    private Provider<NotificationCentre> notificationCentreProvider;
    private Provider<NotificationCentreRequest> notificationCentreServiceImplProvider;
    private Provider<NotificationCentreService> notificationCentreServiceProvider;
    private Provider<ChainStoreDataStore> chainstoreInteractorProvider;
    private Provider<ChainStoreService> chainStoreServiceProvider;
    private Provider<SlaveLoginDataStore> slaveRepositoryWithCacheProvider;
    private Provider<SlaveCartRepository> slaveCartRepositoryProvider;
    private Provider<HostStatusRepository> hostInteractorProvider;
    private Provider<CriticalDBManager> slaveDbManagerProvider;
    private Provider<SlaveOrderRepository> slaveOrderRepositoryProvider;
    private Provider<ReportDataStore> reportInteractorProvider;
    private Provider<ReportRemoteDataSource> reportServiceImplProvider;
    private Provider<BannerDataStore> bannerServiceProvider;
    private Provider<BannerServiceClient> bannerServiceImplProvider;
    private Provider<ServerTimeDataStore> transactionInteractorProvider;
    private Provider<TransactionSyncClient> transactionServiceImplProvider;
    private Provider<TransactionService> transactionServiceProvider;
    private Provider<PosMallDataStore> posMallInteractorProvider;
    private Provider<PosMallService> posMallServiceProvider;
    /**
     * A single GridData for the whole component. The grid, discount, extra-fee, item, category and
     * printer use cases all receive this instance, so they work on one shared object rather than
     * separate copies.
     */
    private Provider<GridData> gridModelProvider;
    /**
     * A single StagingCart for the whole component. Among the create methods, only
     * AddItemToCartTask receives it.
     */
    private Provider<StagingCart> cartModelProvider;
    private Provider<OrderLocalSource> popNotificationInteractorProvider;
    private Provider<OrderRemoteSource> popNotificationRepositoryProvider;
    private Provider<PopNotificationService> popNotificationServiceProvider;
    private Provider<PageLoader> deliveryOrderInteractorProvider;
    private Provider<DeliveryOrderRemote> deliveryOrderServiceImplProvider;
    private Provider<PrinterDataStore> printingDataStoreProvider;
    private Provider<PrinterRepository> printingInteractorProvider;

    /**
     * Stores the four inputs before calling initialize(), because the factory calls made there
     * read serviceProviderModule, interactorModule and databaseProvider at once. Calling
     * initialize() first would pass null modules into every factory.
     */
    private PresentationComponent2Impl(DatabaseProvider databaseProvider,
        InteractorModule interactorModule, ServiceProviderModule serviceProviderModule,
        AppComponent appComponent) {
      this.appComponent = appComponent;
      this.databaseProvider = databaseProvider;
      this.interactorModule = interactorModule;
      this.serviceProviderModule = serviceProviderModule;
      initialize();
    }

    /**
     * Returns a new task on every call. The network receiver gets one directly. The push service
     * factory gets this method as a provider, so its instance is built only when that side calls
     * get().
     */
    private ErrorEventTask createErrorEventTask() {
      return ErrorEventTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Builds a new sync job over almost every memoized store. The first call forces each store,
     * with its remote client and Retrofit service, to be built; later calls reuse them. The
     * unseen-cart fetch and the pending-print check are created anew each time. The job is not
     * cached, so the receiver and every CheckDualScreenTask hold different instances.
     */
    private DataVersionSyncJob createDataVersionSyncJob() {
      return CashInteractorsFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), versionInteractorProvider.get(), categoryInteractorProvider.get(), itemInteractorProvider.get(), discountInteractorProvider.get(), extraFeeInteractorProvider.get(), cartInteractorProvider.get(), gridInteractorProvider.get(), taxInteractorProvider.get(), orderInteractorProvider.get(), settingInteractorProvider.get(), modifierInteractorProvider.get(), ingredientInteractorProvider.get(), printerDataSourceProvider.get(), districtDataStoreProvider.get(), settingStoreProvider.get(), locationDataStoreProvider.get(), tableInteractorProvider.get(), stockUnitInteractorProvider.get(), createFetchUnseenCartsTask(), printLogInteractorProvider.get(), createPendingPrintCheckUseCase(), membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), membershipInteractorProvider2.get(), hostSyncInteractorProvider.get(), permissionInteractorProvider.get(), deviceInteractorImplProvider.get());
    }

    /**
     * Reached only through the method reference passed in initialize(), at whatever moment the
     * extra-fee store factory calls it. extraFeeServiceProvider is assigned before that reference
     * is taken, so the field is set by then.
     */
    private ExtraFeeRemoteDataSource createExtraFeeRemoteDataSource() {
      return new ExtraFeeRemoteDataSource(extraFeeServiceProvider.get());
    }

    /**
     * Follows the same pattern as the extra-fee source: it is reached through this::createTableApi
     * after tableServiceProvider has been set.
     */
    private TableApi createTableApi() {
      return new TableApi(tableServiceProvider.get());
    }

    /**
     * Returns a new task on every call. It combines the delivery-cart and setting stores with the
     * two app repositories, and only the data-version sync job uses it.
     */
    private FetchUnseenCartsTask createFetchUnseenCartsTask() {
      return FetchUnseenCartsTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), deliveryCartInteractorProvider.get(), settingInteractorProvider.get());
    }

    /**
     * Returns a new use case over the cart, order and setting stores on every call. The sync job
     * receives one directly, and the push service receives this method as a provider.
     */
    private PendingPrintCheckUseCase createPendingPrintCheckUseCase() {
      return PendingPrintCheckUseCaseFactory.newInstance(cartInteractorProvider.get(), orderInteractorProvider.get(), settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reached only through the method reference given to the permission store factory, so
     * permissionServiceProvider is already assigned when it runs.
     */
    private PermissionApi createPermissionApi() {
      return new PermissionApi(permissionServiceProvider.get());
    }

    /**
     * Builds three new helpers: session sync, flow upload and server session update. All three
     * share the memoized cash-drawer store. This method is reached only through the method
     * reference given to InteractorStockFactory.
     */
    private CashMonitor createCashMonitor() {
      return CashMonitorFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), createCashSessionSync(), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), createFlowUpload(), createServerSessionUpdate());
    }

    private CashSessionSync createCashSessionSync() {
      return CashSessionSyncFactory.newInstance(cashDrawerInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * The only cash helper that also takes getDomainRepository() from the AppComponent.
     */
    private FlowUpload createFlowUpload() {
      return FlowUploadFactory.newInstance(cashDrawerInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getDomainRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private ServerSessionUpdate createServerSessionUpdate() {
      return ServerSessionUpdateFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), cashDrawerInteractorProvider.get(), settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Bundles four new sync helpers, each wrapping the same memoized modifier store. Like
     * createCashMonitor, it is reached only through InteractorStockFactory.
     */
    private CombinedCashMonitor createCombinedCashMonitor() {
      return CombinedCashMonitorFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), createModSetSync(), createModifierSync(), createItemSetSync(), createOptionIngredientsSync());
    }

    /**
     * ModSetSync, ModifierSync, ItemSetSync and OptionIngredientsSync take the same four
     * arguments. Each call returns a new object around the shared modifier store.
     */
    private ModSetSync createModSetSync() {
      return new ModSetSync(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), modifierInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private ModifierSync createModifierSync() {
      return new ModifierSync(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), modifierInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private ItemSetSync createItemSetSync() {
      return new ItemSetSync(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), modifierInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private OptionIngredientsSync createOptionIngredientsSync() {
      return new OptionIngredientsSync(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), modifierInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Combines the three memoized login stores (the GCache login cache, the remote login API and
     * the session API) with the event bus. Every token task built here therefore shares their
     * state.
     */
    private LoginTokenTask createLoginTokenTask() {
      return new LoginTokenTask(loginCacheInteractorProvider.get(), loginInteractorProvider.get(), loginAuthInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Builds its own LoadConfigTask, so it does not share one with the LoginTask made in the same
     * receiver injection. Both still reach the single memoized config store.
     */
    private PasswordLoginInteractor createPasswordLoginInteractor() {
      return new PasswordLoginInteractor(loginInteractorProvider.get(), loginAuthInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), loginCacheInteractorProvider.get(), loginInteractorProvider2.get(), createLoadConfigTask(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private LoadConfigTask createLoadConfigTask() {
      return new LoadConfigTask(configDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Uses configDataStoreProvider twice: directly, and inside the new LoadConfigTask. Both uses
     * resolve to the same memoized config store.
     */
    private LoginTask createLoginTask() {
      return new LoginTask(loginInteractorProvider.get(), loginAuthInteractorProvider.get(), loginInteractorProvider2.get(), createLoadConfigTask(), configDataStoreProvider.get(), loginCacheInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Returns a new use case over the memoized host store, which the setting and config stores
     * also depend on.
     */
    private CheckHostStatusUseCase createCheckHostStatusUseCase() {
      return new CheckHostStatusUseCase(hostSyncInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Takes ten dependencies. The version store reaches it twice: directly, and through
     * configInteractorImplProvider, which was built from the same memoized version provider.
     */
    private ConfigSyncInteractor createConfigSyncInteractor() {
      return ConfigSyncInteractorFactory.newInstance(configInteractorImplProvider.get(), configStoreProvider.get(), versionInteractorProvider.get(), locationDataStoreProvider.get(), districtDataStoreProvider.get(), settingStoreProvider.get(), loginRepositoryProvider.get(), membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads the EnumConfigRepository, which the bill, badge and payment-list use cases also read.
     */
    private PendingSyncInteractor createPendingSyncInteractor() {
      return new PendingSyncInteractor(configInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * The only use case here built from the subscription store. Its argument order puts the event
     * bus last rather than near the front.
     */
    private SubscriptionSyncUseCase createSubscriptionSyncUseCase() {
      return new SubscriptionSyncUseCase(appChargeInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()));
    }

    /**
     * Pairs the FreeTrialConfigRepository from the config service with the Application-backed
     * ConfigReplyListener.
     */
    private FreeTrialConfigInteractor createFreeTrialConfigInteractor() {
      return new FreeTrialConfigInteractor(configRepositoryProvider.get(), configServiceProvider2.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Returns a new task on every call. The receiver gets one directly, and the push service gets
     * this method as a provider.
     */
    private GetDualScreenAdTask createGetDualScreenAdTask() {
      return GetDualScreenAdTaskFactory.newInstance(dualScreenInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Builds a complete new DataVersionSyncJob for every task. As a result, one receiver injection
     * ends up with two independent sync jobs over the same stores.
     */
    private CheckDualScreenTask createCheckDualScreenTask() {
      return CheckDualScreenTaskFactory.newInstance(dualScreenInteractorProvider.get(), createDataVersionSyncJob(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Builds four new delivery tasks. DeliveryStateTask and FetchPendingCartsTask read the
     * delivery-cart store, and LoadConfigWithNotifyTask reads the setting store.
     * BroadcastAutoAcceptCartTask uses only AppComponent values and Gson. The DeliverySoundPlayer
     * is memoized, so every handler shares it.
     */
    private NowDeliveryHandler createNowDeliveryHandler() {
      return new NowDeliveryHandler(appUtilsProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getUtilsProvider()), createDeliveryStateTask(), createLoadConfigWithNotifyTask(), createBroadcastAutoAcceptCartTask(), createFetchPendingCartsTask(), Preconditions.checkNotNullFromComponent(appComponent.getGson()));
    }

    private DeliveryStateTask createDeliveryStateTask() {
      return new DeliveryStateTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), deliveryCartInteractorProvider.get());
    }

    private LoadConfigWithNotifyTask createLoadConfigWithNotifyTask() {
      return new LoadConfigWithNotifyTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingInteractorProvider.get());
    }

    private BroadcastAutoAcceptCartTask createBroadcastAutoAcceptCartTask() {
      return new BroadcastAutoAcceptCartTask(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), Preconditions.checkNotNullFromComponent(appComponent.getGson()));
    }

    private FetchPendingCartsTask createFetchPendingCartsTask() {
      return new FetchPendingCartsTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), deliveryCartInteractorProvider.get());
    }

    /**
     * Reached by the push service through a method reference. It joins the GCache-backed login
     * store with the staff store.
     */
    private SyncStaffInteractor createSyncStaffInteractor() {
      return SyncStaffInteractorFactory.newInstance(loginInteractorProvider2.get(), staffInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Used only by the Firebase messaging service. It is built over the memoized notification
     * centre.
     */
    private SettingSyncUseCase createSettingSyncUseCase() {
      return new SettingSyncUseCase(notificationCentreProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Every call builds a complete LogoutTask graph (see createLogoutTask), so each
     * ActivityPresenter injection pays for one.
     */
    private SessionMonitorInteractor createSessionMonitorInteractor() {
      return new SessionMonitorInteractor(createLogoutTask(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * One call creates two TcpConnectionTask instances: one passed here directly, and one inside
     * StopHostUseCase via StopHostTask. Each of them builds its own AutoLoginTask,
     * PasswordLoginTask, OwnerLoginTask and SlaveSyncInteractor. A single logout task therefore
     * owns eight such tasks, all sharing the memoized slave, staff and login stores. The result
     * then passes through injectLogoutTask.
     */
    private LogoutTask createLogoutTask() {
      return injectLogoutTask(LogoutTaskFactory.newInstance(loginCacheInteractorProvider.get(), chainstoreInteractorProvider.get(), settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getProductInteractor()), loginAuthInteractorProvider.get(), createTcpConnectionTask(), createStopHostUseCase(), Preconditions.checkNotNullFromComponent(appComponent.getSlaveRepo()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository())));
    }

    /**
     * Sets the session cleaner by member injection after construction, since it is not a
     * constructor argument. The cleaner is a new MembershipSyncInteractor built from the
     * AppComponent's app-config, session and product objects, so no two logout tasks share one.
     */
    private LogoutTask injectLogoutTask(LogoutTask instance) {
      com.ixtefen.android.ocha.domain.interactor.login.LogoutTaskInjector.injectSessionCleaner(instance, com.ixtefen.android.ocha.domain.interactor.push.token.MembershipSyncInteractor.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), Preconditions.checkNotNullFromComponent(appComponent.getProductInteractor())));
      return instance;
    }

    /**
     * Reached only through the method reference given to the chain-store factory.
     */
    private ChainStoreApi createChainStoreApi() {
      return ChainStoreApiFactory.newInstance(chainStoreServiceProvider.get());
    }

    /**
     * Builds three new login tasks and a new slave sync interactor for every connection task. The
     * AppComponent slave repo and the memoized slave repository are shared.
     */
    private TcpConnectionTask createTcpConnectionTask() {
      return new TcpConnectionTask(Preconditions.checkNotNullFromComponent(appComponent.getSlaveRepo()), createAutoLoginTask(), createPasswordLoginTask(), createOwnerLoginTask(), slaveRepositoryProvider.get(), createSlaveSyncInteractor(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * The auto, password and owner login tasks all use the GCache-backed slave login store and the
     * staff store. Only the auto login also takes the GCache login store.
     */
    private AutoLoginTask createAutoLoginTask() {
      return new AutoLoginTask(slaveRepositoryWithCacheProvider.get(), loginInteractorProvider2.get(), staffInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getSlaveRepo()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private PasswordLoginTask createPasswordLoginTask() {
      return new PasswordLoginTask(slaveRepositoryWithCacheProvider.get(), staffInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getSlaveRepo()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private OwnerLoginTask createOwnerLoginTask() {
      return new OwnerLoginTask(staffInteractorProvider.get(), slaveRepositoryWithCacheProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getSlaveRepo()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Joins the slave cart, host and slave order repositories. All three are memoized and all are
     * built over the master database manager.
     */
    private SlaveSyncInteractor createSlaveSyncInteractor() {
      return new SlaveSyncInteractor(slaveCartRepositoryProvider.get(), hostInteractorProvider.get(), slaveOrderRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Builds its own StopHostTask, and through it one more full TcpConnectionTask graph.
     */
    private StopHostUseCase createStopHostUseCase() {
      return new StopHostUseCase(hostSyncInteractorProvider.get(), createStopHostTask(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Unlike the other slave tasks, this one takes getSlaveRepoAccess() rather than
     * getSlaveRepo().
     */
    private StopHostTask createStopHostTask() {
      return new StopHostTask(Preconditions.checkNotNullFromComponent(appComponent.getSlaveRepoAccess()), createTcpConnectionTask(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Used only by the ActivityPresenter injection.
     */
    private PermissionListTask createPermissionListTask() {
      return new PermissionListTask(permissionInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Creates a chain of three new objects: CartItemTask over CartTotalInteractor over
     * TaxWithSettingInteractor. The chain ends at the memoized cart, tax and setting stores.
     */
    private CartItemTask createCartItemTask() {
      return CartItemTaskFactory.newInstance(cartInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), createCartTotalInteractor(), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Returns a new object on every call. The cart item task and the add-to-cart task each build
     * their own, with their own TaxWithSettingInteractor.
     */
    private CartTotalInteractor createCartTotalInteractor() {
      return new CartTotalInteractor(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), createTaxWithSettingInteractor(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private TaxWithSettingInteractor createTaxWithSettingInteractor() {
      return new TaxWithSettingInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), taxInteractorProvider.get(), settingInteractorProvider.get());
    }

    private ConfigItemListTask createConfigItemListTask() {
      return new ConfigItemListTask(configInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetMemberUseCase createGetMemberUseCase() {
      return new GetMemberUseCase(membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * One call makes four further objects: CartListTask with its own print-count and update tasks,
     * plus FetchCancelCartsTask.
     */
    private CartDataListTask createCartDataListTask() {
      return new CartDataListTask(createCartListTask(), createFetchCancelCartsTask(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads both the cart store and the print-log store. The print-count and update tasks inside
     * it share that same cart store.
     */
    private CartListTask createCartListTask() {
      return CartListTaskFactory.newInstance(cartInteractorProvider.get(), printLogInteractorProvider.get(), createCartPrintCountTask(), createCartUpdateTask(), settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private CartPrintCountTask createCartPrintCountTask() {
      return new CartPrintCountTask(cartInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private CartUpdateTask createCartUpdateTask() {
      return new CartUpdateTask(cartInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private FetchCancelCartsTask createFetchCancelCartsTask() {
      return new FetchCancelCartsTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), deliveryCartInteractorProvider.get(), settingInteractorProvider.get());
    }

    private CurrentBillReportUseCase createCurrentBillReportUseCase() {
      return new CurrentBillReportUseCase(reportInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Takes the same six dependencies as createLoadShopWithAddressInteractor but builds a
     * different class. The home presenter and the second shop-profile presenter use it.
     */
    private LoadShopWithCategoriesInteractor createLoadShopWithCategoriesInteractor() {
      return new LoadShopWithCategoriesInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingInteractorProvider.get(), districtDataStoreProvider.get(), settingStoreProvider.get(), locationDataStoreProvider.get());
    }

    private HomeReportUseCase createHomeReportUseCase() {
      return new HomeReportUseCase(reportInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads the GCache-backed banner store. That store is built straight from Retrofit, with no
     * separate service link.
     */
    private LoadBannersInteractor createLoadBannersInteractor() {
      return LoadBannersInteractorFactory.newInstance(bannerServiceProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads the transaction store. The home and order-list presenters each get a new instance.
     */
    private ServerTimeUseCase createServerTimeUseCase() {
      return new ServerTimeUseCase(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), transactionInteractorProvider.get());
    }

    /**
     * Five presenters use this loader: category selection, category edit, discount edit, inventory
     * recipe and the second library presenter. Each gets its own instance over the shared category
     * store.
     */
    private CategoryByIdLoader createCategoryByIdLoader() {
      return new CategoryByIdLoader(categoryInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Unlike the by-id loader, this one also takes the event bus.
     */
    private CategoryListLoader createCategoryListLoader() {
      return new CategoryListLoader(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), categoryInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private LoadShopWithAddressInteractor createLoadShopWithAddressInteractor() {
      return new LoadShopWithAddressInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingInteractorProvider.get(), districtDataStoreProvider.get(), settingStoreProvider.get(), locationDataStoreProvider.get());
    }

    /**
     * Reads the memoized PosMall store, which was itself built with the login session interactor.
     */
    private PosMallInteractor createPosMallInteractor() {
      return new PosMallInteractor(posMallInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reached only through the method reference given to the PosMall store factory.
     */
    private PosMallRepository createPosMallRepository() {
      return new PosMallRepository(posMallServiceProvider.get());
    }

    private GetDiscountInteractor createGetDiscountInteractor() {
      return new GetDiscountInteractor(discountInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Receives the shared GridData twice, directly and inside its new GridItemAddAction, so both
     * references point to one object.
     */
    private GetDiscountsInteractor createGetDiscountsInteractor() {
      return new GetDiscountsInteractor(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), discountInteractorProvider.get(), createGridItemAddAction(), gridModelProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Returns a new object on every call. The discount, item and extra-fee grid use cases each
     * build their own, around the shared GridData.
     */
    private GridItemAddAction createGridItemAddAction() {
      return new GridItemAddAction(gridModelProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * The list and status use cases wrap the same memoized notification centre, so the
     * notification presenter's two use cases read one store.
     */
    private ListUseCase createListUseCase() {
      return new ListUseCase(notificationCentreProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private StatusUseCase createStatusUseCase() {
      return new StatusUseCase(notificationCentreProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private IngredientUsageUseCase createIngredientUsageUseCase() {
      return new IngredientUsageUseCase(ingredientInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Touches the item and ingredient stores as well as the event bus. The other ingredient use
     * cases take only the ingredient store.
     */
    private IngredientStockChangeInteractor createIngredientStockChangeInteractor() {
      return new IngredientStockChangeInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), itemInteractorProvider.get(), ingredientInteractorProvider.get());
    }

    /**
     * Returns a new use case on every call. The unit list, inventory list and track-inventory
     * presenters each get their own, as does createGetModifierSetWithIngredients.
     */
    private IngredientListInteractor createIngredientListInteractor() {
      return new IngredientListInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), ingredientInteractorProvider.get());
    }

    private IngredientDetailInteractor createIngredientDetailInteractor() {
      return new IngredientDetailInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), ingredientInteractorProvider.get());
    }

    /**
     * Both stock-unit use cases wrap the store made straight from Retrofit by UnitApiFactory.
     */
    private LoadStockUnitsInteractor createLoadStockUnitsInteractor() {
      return new LoadStockUnitsInteractor(stockUnitInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private SaveStockUnitsInteractor createSaveStockUnitsInteractor() {
      return new SaveStockUnitsInteractor(stockUnitInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private IngredientHistoryUseCase createIngredientHistoryUseCase() {
      return new IngredientHistoryUseCase(ingredientInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private EnoughStockListInteractor createEnoughStockListInteractor() {
      return new EnoughStockListInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), ingredientInteractorProvider.get());
    }

    private ItemListUseCase createItemListUseCase() {
      return new ItemListUseCase(itemInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Builds a new GetShopOwnerNameInteractor inside every instance. Six presenters receive one of
     * these.
     */
    private UpdateShopOwnerInteractor createUpdateShopOwnerInteractor() {
      return new UpdateShopOwnerInteractor(createGetShopOwnerNameInteractor(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingInteractorProvider.get());
    }

    private GetShopOwnerNameInteractor createGetShopOwnerNameInteractor() {
      return new GetShopOwnerNameInteractor(chainstoreInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Takes both modifier providers: the ModifierManager and the raw modifier store. The manager
     * was built from that same memoized store, so both lead to one store.
     */
    private ItemDetailUseCase createItemDetailUseCase() {
      return new ItemDetailUseCase(itemInteractorProvider.get(), modifierInteractorProvider2.get(), modifierInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetItemModifierSets createGetItemModifierSets() {
      return new GetItemModifierSets(modifierInteractorProvider2.get(), modifierInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reaches GridData twice, directly and through a new GridItemAddAction. It also reads the
     * membership store alongside the item store.
     */
    private ItemGridAddUseCase createItemGridAddUseCase() {
      return new ItemGridAddUseCase(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), itemInteractorProvider.get(), membershipInteractorProvider.get(), gridModelProvider.get(), createGridItemAddAction(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetItemIngredients createGetItemIngredients() {
      return new GetItemIngredients(itemInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads the database-backed PrinterDataSource. The item and printer setup presenters each get
     * a new instance.
     */
    private GetPrintersInteractor createGetPrintersInteractor() {
      return new GetPrintersInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), printerDataSourceProvider.get());
    }

    private GetIngredientsInteractor createGetIngredientsInteractor() {
      return new GetIngredientsInteractor(modifierInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetModifierInteractor createGetModifierInteractor() {
      return new GetModifierInteractor(modifierInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private DeleteModifierSet createDeleteModifierSet() {
      return new DeleteModifierSet(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), modifierInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private SaveModSet createSaveModSet() {
      return new SaveModSet(modifierInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetEnabledModifierSets createGetEnabledModifierSets() {
      return new GetEnabledModifierSets(modifierInteractorProvider2.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Builds two further use cases: GetIngredientsInteractor over the modifier store, and
     * IngredientListInteractor over the ingredient store.
     */
    private GetModifierSetWithIngredients createGetModifierSetWithIngredients() {
      return new GetModifierSetWithIngredients(createGetIngredientsInteractor(), createIngredientListInteractor(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetDiscountsSimpleInteractor createGetDiscountsSimpleInteractor() {
      return new GetDiscountsSimpleInteractor(discountInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private ItemAttributeLoadInteractor createItemAttributeLoadInteractor() {
      return new ItemAttributeLoadInteractor(extraFeeInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * One call creates AddItemToCartTask, CartTotalInteractor, TaxWithSettingInteractor and
     * CheckStockStatusTask anew. The StagingCart and GridData they reach are the component-wide
     * ones.
     */
    private AddItemWithStockCheckTask createAddItemWithStockCheckTask() {
      return AddItemWithStockCheckTaskFactory.newInstance(createAddItemToCartTask(), createCheckStockStatusTask(), settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private AddItemToCartTask createAddItemToCartTask() {
      return new AddItemToCartTask(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), cartModelProvider.get(), createCartTotalInteractor(), gridModelProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private CheckStockStatusTask createCheckStockStatusTask() {
      return new CheckStockStatusTask(ingredientInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Searches items, discounts and extra fees through their three memoized stores. Built through
     * its factory class rather than a constructor.
     */
    private GridMixedSearch createGridMixedSearch() {
      return GridMixedSearchFactory.newInstance(itemInteractorProvider.get(), discountInteractorProvider.get(), extraFeeInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()));
    }

    private SetShopLanguageInteractor createSetShopLanguageInteractor() {
      return new SetShopLanguageInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingInteractorProvider.get());
    }

    /**
     * Reads the memoized LoginRepository, which holds the version-check API. The manager home
     * presenter and the language presenter each get their own instance.
     */
    private LoginTokenInteractor createLoginTokenInteractor() {
      return new LoginTokenInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), loginRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads GridData plus the grid, item, ingredient, discount and extra-fee stores, and also
     * takes the event bus.
     */
    private LoadStagingMenuDataTask createLoadStagingMenuDataTask() {
      return new LoadStagingMenuDataTask(gridModelProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), gridInteractorProvider.get(), itemInteractorProvider.get(), ingredientInteractorProvider.get(), discountInteractorProvider.get(), extraFeeInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private BannerCheckInteractor createBannerCheckInteractor() {
      return new BannerCheckInteractor(notificationCentreProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Both order use cases for pop notifications wrap the local source, whose chain is Retrofit
     * service, then remote source, then local source, all from ServiceProviderModule.
     */
    private OrderInteractor createOrderInteractor() {
      return new OrderInteractor(popNotificationInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private OrderListInteractor createOrderListInteractor() {
      return new OrderListInteractor(popNotificationInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private BadgeInteractor createBadgeInteractor() {
      return new BadgeInteractor(configInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * The only membership query that also takes the event bus.
     */
    private WatchMembersUseCase createWatchMembersUseCase() {
      return new WatchMembersUseCase(membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetMembersByPageUseCase createGetMembersByPageUseCase() {
      return new GetMembersByPageUseCase(membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private SearchMembersUseCase createSearchMembersUseCase() {
      return new SearchMembersUseCase(membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private MembershipQueryUseCase createMembershipQueryUseCase() {
      return new MembershipQueryUseCase(membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private SearchWardsTask createSearchWardsTask() {
      return new SearchWardsTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), locationDataStoreProvider.get());
    }

    private LoadStatesTask createLoadStatesTask() {
      return new LoadStatesTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), locationDataStoreProvider.get());
    }

    /**
     * Combines the membership and location stores.
     */
    private GetMemberWithLocationUseCase createGetMemberWithLocationUseCase() {
      return new GetMemberWithLocationUseCase(membershipInteractorProvider.get(), locationDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private SaveMemberUseCase createSaveMemberUseCase() {
      return new SaveMemberUseCase(membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetMemberSummaryUseCase createGetMemberSummaryUseCase() {
      return new GetMemberSummaryUseCase(membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Combines the membership and item stores.
     */
    private GetMemberItemsUseCase createGetMemberItemsUseCase() {
      return new GetMemberItemsUseCase(membershipInteractorProvider.get(), itemInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private SaveMembershipUseCase createSaveMembershipUseCase() {
      return new SaveMembershipUseCase(membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetMemberSettingsUseCase createGetMemberSettingsUseCase() {
      return new GetMemberSettingsUseCase(membershipInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads GridData as well as the category store.
     */
    private CategoryWithItemsLoader createCategoryWithItemsLoader() {
      return new CategoryWithItemsLoader(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), categoryInteractorProvider.get(), gridModelProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Searches only the item store, unlike createGridMixedSearch, which also covers discounts and
     * extra fees.
     */
    private GridMenuSearch createGridMenuSearch() {
      return GridMenuSearchFactory.newInstance(itemInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()));
    }

    private OrderByIdUseCase createOrderByIdUseCase() {
      return new OrderByIdUseCase(orderInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private RefundOrderUseCase createRefundOrderUseCase() {
      return new RefundOrderUseCase(orderInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Wraps a new CashFlowTask. createVoidCashFlowTask makes another, so an order-detail injection
     * holds two cash-flow tasks over one cash-drawer store.
     */
    private RefundCashFlowTask createRefundCashFlowTask() {
      return new RefundCashFlowTask(createCashFlowTask(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads both the cash-drawer store and the setting store.
     */
    private CashFlowTask createCashFlowTask() {
      return CashFlowTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), cashDrawerInteractorProvider.get(), settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private VoidCashFlowTask createVoidCashFlowTask() {
      return VoidCashFlowTaskFactory.newInstance(createCashFlowTask(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads the OrderUpdateDataStore, which reuses the memoized remote order client from the order
     * chain.
     */
    private RefundPaymentMergeUseCase createRefundPaymentMergeUseCase() {
      return new RefundPaymentMergeUseCase(orderUpdateDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private PaymentListUseCase createPaymentListUseCase() {
      return new PaymentListUseCase(configInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private OrderListObservableUseCase createOrderListObservableUseCase() {
      return new OrderListObservableUseCase(orderInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * SearchAction and PageLoadAction both read the delivery PageLoader, which is built on the
     * OrderService shared with the order chain.
     */
    private SearchAction createSearchAction() {
      return SearchActionFactory.newInstance(deliveryOrderInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private OrderPrintLogUseCase createOrderPrintLogUseCase() {
      return new OrderPrintLogUseCase(orderInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private PageLoadAction createPageLoadAction() {
      return PageLoadActionFactory.newInstance(deliveryOrderInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private OrderPagedUseCase createOrderPagedUseCase() {
      return new OrderPagedUseCase(orderInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads the GCache-backed PrinterDataStore, not the database-backed PrinterDataSource that the
     * other printer use cases take.
     */
    private GetPrinterInteractor createGetPrinterInteractor() {
      return new GetPrinterInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), printingDataStoreProvider.get());
    }

    /**
     * Its PrinterRepository is built from the Application alone.
     */
    private PrinterTestInteractor createPrinterTestInteractor() {
      return new PrinterTestInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), printingInteractorProvider.get());
    }

    private PosMallLoader createPosMallLoader() {
      return new PosMallLoader(posMallInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * The logout and shop setup presenters both receive a new instance over the setting store.
     */
    private CheckSettingsTask createCheckSettingsTask() {
      return new CheckSettingsTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingInteractorProvider.get());
    }

    private GetPrinterDetailInteractor createGetPrinterDetailInteractor() {
      return new GetPrinterDetailInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), printerDataSourceProvider.get());
    }

    /**
     * Builds DisablePrinterBindings and FirstPrinterBindings anew. All three objects share the
     * memoized printer source, and both bindings share GridData.
     */
    private SetPrinterEnabledInteractor createSetPrinterEnabledInteractor() {
      return new SetPrinterEnabledInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), createDisablePrinterBindings(), printerDataSourceProvider.get(), createFirstPrinterBindings());
    }

    private DisablePrinterBindings createDisablePrinterBindings() {
      return new DisablePrinterBindings(printerDataSourceProvider.get(), gridModelProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Also reads the item store, which DisablePrinterBindings does not.
     */
    private FirstPrinterBindings createFirstPrinterBindings() {
      return new FirstPrinterBindings(printerDataSourceProvider.get(), gridModelProvider.get(), itemInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private KitchenItemListLoader createKitchenItemListLoader() {
      return new KitchenItemListLoader(printerDataSourceProvider.get(), itemInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private PrintItemListUseCase createPrintItemListUseCase() {
      return new PrintItemListUseCase(printerDataSourceProvider.get(), gridModelProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * The open-bill and printing-format presenters pair this with a new LoadConfigWithNotifyTask.
     */
    private SaveShopSettingsInteractor createSaveShopSettingsInteractor() {
      return new SaveShopSettingsInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingInteractorProvider.get());
    }

    private GetShopStatsInteractor createGetShopStatsInteractor() {
      return new GetShopStatsInteractor(reportInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private LoadDefaultTaxInteractor createLoadDefaultTaxInteractor() {
      return new LoadDefaultTaxInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), taxInteractorProvider.get());
    }

    private UpdateTaxInteractor createUpdateTaxInteractor() {
      return new UpdateTaxInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), taxInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()));
    }

    /**
     * The sorted-district, address-detail, address and district tasks all read the location store.
     * Only the address-detail task also reads the setting store.
     */
    private LoadSortedDistrictsTask createLoadSortedDistrictsTask() {
      return new LoadSortedDistrictsTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), locationDataStoreProvider.get());
    }

    private LoadAddressDetailsTask createLoadAddressDetailsTask() {
      return new LoadAddressDetailsTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingInteractorProvider.get(), locationDataStoreProvider.get());
    }

    private LoadAddressTask createLoadAddressTask() {
      return new LoadAddressTask(locationDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private LoadDistrictsTask createLoadDistrictsTask() {
      return new LoadDistrictsTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), locationDataStoreProvider.get());
    }

    private SaveShopSettingEntryInteractor createSaveShopSettingEntryInteractor() {
      return new SaveShopSettingEntryInteractor(settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetBooleanSettingInteractor createGetBooleanSettingInteractor() {
      return new GetBooleanSettingInteractor(settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private GetStringSettingInteractor createGetStringSettingInteractor() {
      return new GetStringSettingInteractor(settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private LoadSettingFlagTask createLoadSettingFlagTask() {
      return new LoadSettingFlagTask(settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private SaveSettingInteractor createSaveSettingInteractor() {
      return new SaveSettingInteractor(settingInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private UpdateChainShopMobileTask createUpdateChainShopMobileTask() {
      return new UpdateChainShopMobileTask(chainstoreInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    private UpdateChainShopProfileTask createUpdateChainShopProfileTask() {
      return new UpdateChainShopProfileTask(chainstoreInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reads the district store made by SettingQueryInteractorFactory, as
     * createLoadShopByIdInteractor does.
     */
    private LoadAllDistrictsTask createLoadAllDistrictsTask() {
      return new LoadAllDistrictsTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), districtDataStoreProvider.get());
    }

    private LoadShopByIdInteractor createLoadShopByIdInteractor() {
      return new LoadShopByIdInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), districtDataStoreProvider.get());
    }

    /**
     * Both region tasks read the RegionDataStore made by SettingInteractorFactory over the DAO
     * session and the setting client.
     */
    private LoadRegionsTask createLoadRegionsTask() {
      return new LoadRegionsTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingStoreProvider.get());
    }

    private LoadRegionTask createLoadRegionTask() {
      return new LoadRegionTask(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingStoreProvider.get());
    }

    /**
     * Unlike the read-only tax use cases, save and update take the event bus as their last
     * argument.
     */
    private SaveTaxInteractor createSaveTaxInteractor() {
      return new SaveTaxInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), taxInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()));
    }

    private GetTaxByIdInteractor createGetTaxByIdInteractor() {
      return new GetTaxByIdInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), taxInteractorProvider.get());
    }

    /**
     * Takes the event bus in addition to the setting store; the save counterpart below does not.
     */
    private GetShopProfileInteractor createGetShopProfileInteractor() {
      return new GetShopProfileInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), settingInteractorProvider.get());
    }

    private SaveShopProfileInteractor createSaveShopProfileInteractor() {
      return new SaveShopProfileInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), settingInteractorProvider.get());
    }

    private GetTaxListInteractor createGetTaxListInteractor() {
      return new GetTaxListInteractor(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), taxInteractorProvider.get());
    }

    private SaveStaffUseCase createSaveStaffUseCase() {
      return new SaveStaffUseCase(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), staffInteractorProvider.get());
    }

    private GetStaffByIdAndNameUseCase createGetStaffByIdAndNameUseCase() {
      return new GetStaffByIdAndNameUseCase(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), staffInteractorProvider.get());
    }

    /**
     * Built through GetStaffByIdUseCaseFactory instead of a constructor. StaffEditPresenter takes
     * it as its delete use case.
     */
    private GetStaffByIdUseCase createGetStaffByIdUseCase() {
      return GetStaffByIdUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), staffInteractorProvider.get());
    }

    private GetSortedStaffListUseCase createGetSortedStaffListUseCase() {
      return GetSortedStaffListUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()), staffInteractorProvider.get());
    }

    private LoadItemAttributeInteractor createLoadItemAttributeInteractor() {
      return new LoadItemAttributeInteractor(extraFeeInteractorProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Reaches GridData twice, directly and through its own GridItemAddAction.
     */
    private ExtraFeeGridInteractor createExtraFeeGridInteractor() {
      return new ExtraFeeGridInteractor(Preconditions.checkNotNullFromComponent(appComponent.getCommunication()), extraFeeInteractorProvider.get(), createGridItemAddAction(), gridModelProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository()), Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository()));
    }

    /**
     * Assigns the providers in dependency order. Each Factory.create(...) receives the provider
     * fields as they stand at that moment, so a field used before its own assignment would be
     * passed as null. For example, settingInteractorProvider is set after orderInteractorProvider
     * and hostSyncInteractorProvider, which it needs, and before locationDataStoreProvider, which
     * needs it. No store is built here: DoubleCheck wraps the factory and constructs on the first
     * get().
     */
    private void initialize() {
      // Unscoped: each get() reads databaseProvider.manager again. Memoized consumers keep
      // whichever session was there when they were first built.
      this.daoSessionProvider = () -> databaseProvider.manager;
      // Unscoped pass-throughs to the AppComponent. checkNotNullFromComponent throws a
      // NullPointerException if the component returns null at that get().
      this.eventBusProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getCommunication());
      // Every service provider below is memoized over this one. Each API is therefore created
      // once, from the Retrofit the AppComponent returns at that service's first use.
      this.retrofitProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
      // Shows the usual three links: a Retrofit service, a remote wrapper over it, and a store
      // that adds the DAO session and event bus.
      this.versionServiceProvider = DoubleCheck.provider(VersionServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.versionServiceImplProvider = DoubleCheck.provider(VersionRepositoryFactory.create(serviceProviderModule, versionServiceProvider));
      // daoSessionProvider is passed twice, so both session parameters of the version store
      // receive the same object.
      this.versionInteractorProvider = DoubleCheck.provider(DbVersionInteractorProvider.create(interactorModule, daoSessionProvider, daoSessionProvider, eventBusProvider, versionServiceImplProvider));
      this.categoryServiceProvider = DoubleCheck.provider(CategoryServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.categoryServiceImplProvider = DoubleCheck.provider(CategoryApiFactory.create(serviceProviderModule, categoryServiceProvider));
      this.categoryInteractorProvider = DoubleCheck.provider(CategoryInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, categoryServiceImplProvider));
      this.itemServiceProvider = DoubleCheck.provider(ItemServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.itemServiceImplProvider = DoubleCheck.provider(ItemRepositoryFactory.create(serviceProviderModule, itemServiceProvider));
      this.itemInteractorProvider = DoubleCheck.provider(ProvideItemInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, itemServiceImplProvider));
      this.discountServiceProvider = DoubleCheck.provider(DiscountServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.discountServiceImplProvider = DoubleCheck.provider(DiscountInteractorFactory.create(serviceProviderModule, discountServiceProvider));
      this.discountInteractorProvider = DoubleCheck.provider(ProvideDiscountInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, discountServiceImplProvider));
      this.extraFeeServiceProvider = DoubleCheck.provider(ExtraFeeServiceFactory.create(serviceProviderModule, retrofitProvider));
      // Passes a method reference instead of a memoized provider, so a new
      // ExtraFeeRemoteDataSource is made on every get() the store factory performs.
      this.extraFeeInteractorProvider = DoubleCheck.provider(ProvideExtraFeeInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, this::createExtraFeeRemoteDataSource));
      // Master database manager, memoized. The cart, order, table, slave cart, host and slave
      // order stores all receive this one instance.
      this.masterDbManagerProvider = DoubleCheck.provider(DatabaseProviderMasterDbManagerFactory.create(databaseProvider));
      // These two are lambdas that call the module directly rather than going through factory
      // classes. DoubleCheck still memoizes them, so provideCartService runs once and reads
      // Retrofit at that first call.
      this.cartServiceProvider = DoubleCheck.provider(() -> serviceProviderModule.provideCartService(retrofitProvider.get()));
      this.cartServiceImplProvider = DoubleCheck.provider(() -> serviceProviderModule.provideCartServiceImpl(cartServiceProvider.get()));
      // Unscoped pass-through to the AppComponent's slave repo. It serves as the SlaveDataStore
      // for the cart, order, table, host and slave stores.
      this.slaveDataStoreProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getSlaveRepo());
      this.cartInteractorProvider = DoubleCheck.provider(CartInteractorFactory.create(interactorModule, daoSessionProvider, masterDbManagerProvider, eventBusProvider, cartServiceImplProvider, slaveDataStoreProvider));
      this.gridServiceProvider = DoubleCheck.provider(GridServiceFactory.create(serviceProviderModule, retrofitProvider));
      // Two classes named GridInteractorFactory exist, one per module package, hence the full
      // names. The di.modules one makes the remote client, and the db one makes the store over it.
      this.gridServiceImplProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.GridInteractorFactory.create(serviceProviderModule, gridServiceProvider));
      this.gridInteractorProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.GridInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, gridServiceImplProvider));
      this.taxServiceProvider = DoubleCheck.provider(TaxServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.taxServiceImplProvider = DoubleCheck.provider(TaxRepositoryFactory.create(serviceProviderModule, taxServiceProvider));
      this.taxInteractorProvider = DoubleCheck.provider(DbTaxInteractorProvider.create(interactorModule, daoSessionProvider, eventBusProvider, taxServiceImplProvider));
      // GCache and Gson come unscoped from the AppComponent and feed most of the cache-backed
      // stores below.
      this.gCacheProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getGCacheManager());
      this.gsonProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getGson());
      this.orderServiceProvider = DoubleCheck.provider(OrderServiceFactory.create(serviceProviderModule, retrofitProvider));
      // The order chain also uses two same-named factories from different packages: one for the
      // remote client and one for the store.
      this.orderServiceImplProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.OrderInteractorFactory.create(serviceProviderModule, orderServiceProvider));
      // The order store takes GCache, Gson, the session twice, the event bus, the remote client,
      // the master manager and the slave store. It must be assigned before the slave repository
      // and setting store below, which take it as a provider.
      this.orderInteractorProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.OrderInteractorFactory.create(interactorModule, gCacheProvider, gsonProvider, daoSessionProvider, daoSessionProvider, eventBusProvider, orderServiceImplProvider, masterDbManagerProvider, slaveDataStoreProvider));
      this.applicationProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getApplication());
      this.settingServiceProvider = DoubleCheck.provider(SettingServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.settingServiceImplProvider = DoubleCheck.provider(SettingApiFactory.create(serviceProviderModule, settingServiceProvider));
      this.shopHostInfoServiceProvider = DoubleCheck.provider(ShopHostInfoServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.shopHostInfoServiceImplProvider = DoubleCheck.provider(ShopHostInfoApiFactory.create(serviceProviderModule, shopHostInfoServiceProvider));
      // Built from the cart and order stores, which must therefore be assigned above. The host
      // store on the next line depends on it in turn.
      this.slaveRepositoryProvider = DoubleCheck.provider(SlaveRepositoryFactory.create(serviceProviderModule, cartInteractorProvider, orderInteractorProvider, eventBusProvider, gsonProvider));
      // The host store must precede the setting store and the cached config store, both of which
      // take it.
      this.hostSyncInteractorProvider = DoubleCheck.provider(ProvideHostInteractorFactory.create(interactorModule, shopHostInfoServiceImplProvider, gsonProvider, gCacheProvider, slaveDataStoreProvider, eventBusProvider, slaveRepositoryProvider));
      // Nine inputs, including the order and host stores. Placing this line after both is what
      // keeps those providers non-null here.
      this.settingInteractorProvider = DoubleCheck.provider(AppSettingInteractorFactory.create(interactorModule, applicationProvider, gCacheProvider, gsonProvider, daoSessionProvider, eventBusProvider, settingServiceImplProvider, orderInteractorProvider, hostSyncInteractorProvider));
      this.itemModifierServiceProvider = DoubleCheck.provider(ItemModifierServiceFactory.create(serviceProviderModule, retrofitProvider));
      // Another pair of same-named factories: one from the module package for the remote modifier
      // client, one from the db package for the store.
      this.itemModifierServiceImplProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.ItemModifierInteractorFactory.create(serviceProviderModule, itemModifierServiceProvider));
      this.modifierInteractorProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.ItemModifierInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, itemModifierServiceImplProvider));
      this.inventoryServiceProvider = DoubleCheck.provider(InventoryServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.inventoryServiceImplProvider = DoubleCheck.provider(InventoryInteractorFactory.create(serviceProviderModule, inventoryServiceProvider));
      this.ingredientInteractorProvider = DoubleCheck.provider(ProvideIngredientInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, inventoryServiceImplProvider));
      this.printerServiceProvider = DoubleCheck.provider(PrinterServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.printerServiceImplProvider = DoubleCheck.provider(PrinterRepositoryFactory.create(serviceProviderModule, printerServiceProvider));
      this.printerDataSourceProvider = DoubleCheck.provider(DbPrinterInteractorProvider.create(interactorModule, daoSessionProvider, eventBusProvider, printerServiceImplProvider));
      // The district and region stores come from different factories over the same session and
      // setting client. The location store additionally needs the setting store, so it follows it.
      this.districtDataStoreProvider = DoubleCheck.provider(SettingQueryInteractorFactory.create(interactorModule, daoSessionProvider, settingServiceImplProvider));
      this.settingStoreProvider = DoubleCheck.provider(SettingInteractorFactory.create(interactorModule, daoSessionProvider, settingServiceImplProvider));
      this.locationDataStoreProvider = DoubleCheck.provider(ProvideSettingInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, settingServiceImplProvider, settingInteractorProvider));
      this.tableServiceProvider = DoubleCheck.provider(TableServiceFactory.create(serviceProviderModule, retrofitProvider));
      // Passes this::createTableApi, so a new TableApi is made on each get() by the table store
      // factory rather than being memoized.
      this.tableInteractorProvider = DoubleCheck.provider(DbInteractorProvider.create(interactorModule, daoSessionProvider, masterDbManagerProvider, eventBusProvider, this::createTableApi, slaveDataStoreProvider));
      // Unlike most features, the stock-unit client is made straight from Retrofit with no
      // separate service link.
      this.stockUnitServiceImplProvider = DoubleCheck.provider(UnitApiFactory.create(serviceProviderModule, retrofitProvider));
      this.stockUnitInteractorProvider = DoubleCheck.provider(UnitInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, stockUnitServiceImplProvider));
      this.deliveryCartServiceProvider = DoubleCheck.provider(DeliveryCartServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.deliveryCartServiceImplProvider = DoubleCheck.provider(DeliveryCartServiceImplFactory.create(serviceProviderModule, deliveryCartServiceProvider));
      this.deliveryCartInteractorProvider = DoubleCheck.provider(ProvideDeliveryCartInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, deliveryCartServiceImplProvider));
      this.printLogServiceProvider = DoubleCheck.provider(PrintLogServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.printLogServiceImplProvider = DoubleCheck.provider(PrintLogApiFactory.create(serviceProviderModule, printLogServiceProvider));
      this.printLogInteractorProvider = DoubleCheck.provider(PrintLogInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, printLogServiceImplProvider));
      this.membershipServiceProvider = DoubleCheck.provider(MembershipServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.membershipServiceImplProvider = DoubleCheck.provider(MembershipInteractorFactory.create(serviceProviderModule, membershipServiceProvider));
      // The membership store receives the session twice plus Gson and GCache, so it can serve both
      // database and cache reads.
      this.membershipInteractorProvider = DoubleCheck.provider(ProvideMembershipInteractorFactory.create(interactorModule, daoSessionProvider, daoSessionProvider, eventBusProvider, membershipServiceImplProvider, gsonProvider, gCacheProvider));
      // These two read the AppComponent's app-config and session repositories and expose them as
      // BatchExecutor and PostExecutionThread. The create methods pass the same getters directly.
      this.batchExecutorProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getAppConfigRepository());
      this.postExecutionThreadProvider = () -> Preconditions.checkNotNullFromComponent(appComponent.getSessionRepository());
      // The membership sync use case is built from the membership store and both executors. It
      // must follow those three assignments.
      this.membershipInteractorProvider2 = DoubleCheck.provider(MembershipInteractorFactory2.create(serviceProviderModule, membershipInteractorProvider, eventBusProvider, batchExecutorProvider, postExecutionThreadProvider));
      this.permissionServiceProvider = DoubleCheck.provider(PermissionServiceFactory.create(serviceProviderModule, retrofitProvider));
      // Takes this::createPermissionApi, so each get() by the permission store factory yields a
      // new PermissionApi.
      this.permissionInteractorProvider = DoubleCheck.provider(PermissionInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, gsonProvider, this::createPermissionApi));
      // Takes only the module, so the AppConfig it makes depends on nothing else in this graph.
      this.deviceInteractorImplProvider = DoubleCheck.provider(DeviceInteractorFactory.create(serviceProviderModule));
      this.cashDrawerServiceProvider = DoubleCheck.provider(CashDrawerServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.cashDrawerServiceImplProvider = DoubleCheck.provider(CashDrawerRepositoryFactory.create(serviceProviderModule, cashDrawerServiceProvider));
      // The cash-drawer store takes GCache and the batch executor in addition to the usual
      // session, event bus and client.
      this.cashDrawerInteractorProvider = DoubleCheck.provider(DbCashDrawerInteractorProvider.create(interactorModule, daoSessionProvider, gCacheProvider, eventBusProvider, cashDrawerServiceImplProvider, batchExecutorProvider));
      // Receives createCashMonitor and createCombinedCashMonitor as method references. Their
      // helper graphs are built only when the factory calls them, not when this provider is
      // wrapped.
      this.stockInteractorImplProvider = DoubleCheck.provider(InteractorStockFactory.create(serviceProviderModule, batchExecutorProvider, postExecutionThreadProvider, this::createCashMonitor, this::createCombinedCashMonitor));
      // Three login stores follow: a GCache cache, then a remote login API and a session API over
      // the same LoginService, then a GCache store from the db package.
      this.loginCacheInteractorProvider = DoubleCheck.provider(LoginUseCaseFactory.create(serviceProviderModule, gsonProvider, gCacheProvider, postExecutionThreadProvider));
      this.loginServiceProvider = DoubleCheck.provider(LoginServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.loginInteractorProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.LoginInteractorFactory.create(serviceProviderModule, loginServiceProvider));
      this.loginAuthInteractorProvider = DoubleCheck.provider(LoginSessionInteractorFactory.create(serviceProviderModule, loginServiceProvider));
      this.loginInteractorProvider2 = DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.LoginInteractorFactory.create(interactorModule, gCacheProvider, gsonProvider));
      // The cached config store needs the setting client and the host store, both assigned above.
      this.configDataStoreProvider = DoubleCheck.provider(ProvideCacheSettingInteractorFactory.create(interactorModule, gCacheProvider, gsonProvider, settingServiceImplProvider, hostSyncInteractorProvider));
      this.configServiceProvider = DoubleCheck.provider(ConfigServiceFactory.create(serviceProviderModule, retrofitProvider));
      // SimpleInteractorFactory takes only the module; the config interactor on the next line
      // combines this store with the config service and the version store.
      this.configStoreProvider = DoubleCheck.provider(SimpleInteractorFactory.create(interactorModule));
      this.configInteractorImplProvider = DoubleCheck.provider(ConfigInteractorFactory.create(serviceProviderModule, configServiceProvider, versionInteractorProvider, configStoreProvider));
      this.versionCheckServiceProvider = DoubleCheck.provider(VersionCheckServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.versionCheckInteractorProvider = DoubleCheck.provider(VersionCheckApiFactory.create(serviceProviderModule, versionCheckServiceProvider));
      // The login repository wraps the version-check API together with GCache and Gson.
      this.loginRepositoryProvider = DoubleCheck.provider(DbLoginInteractorProvider.create(interactorModule, gCacheProvider, gsonProvider, versionCheckInteractorProvider));
      // The EnumConfigRepository is built from the config interactor, so it must follow
      // configInteractorImplProvider.
      this.configInteractorProvider = DoubleCheck.provider(DbReportInteractorProvider.create(interactorModule, daoSessionProvider, eventBusProvider, configInteractorImplProvider, gsonProvider));
      // The three managers each wrap one store with the batch executor, and the cash-drawer
      // manager also takes the setting store.
      this.itemDetailInteractorProvider = DoubleCheck.provider(OrderInteractorFactory2.create(serviceProviderModule, cashDrawerInteractorProvider, settingInteractorProvider, batchExecutorProvider));
      this.modifierInteractorProvider2 = DoubleCheck.provider(StockInteractorFactory.create(serviceProviderModule, modifierInteractorProvider, batchExecutorProvider));
      this.tableManagerProvider = DoubleCheck.provider(ShopInteractorFactory.create(serviceProviderModule, tableInteractorProvider, batchExecutorProvider));
      this.subscriptionServiceProvider = DoubleCheck.provider(SubscriptionServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.subscriptionServiceImplProvider = DoubleCheck.provider(SubscriptionApiFactory.create(serviceProviderModule, subscriptionServiceProvider));
      this.appChargeInteractorProvider = DoubleCheck.provider(AppChargeInteractorFactory.create(interactorModule, gCacheProvider, gsonProvider, eventBusProvider, subscriptionServiceImplProvider));
      // The free-trial repository reuses the memoized ConfigService, so it shares one Retrofit
      // service with the config interactor.
      this.configRepositoryProvider = DoubleCheck.provider(ConfigInteractorFactory2.create(serviceProviderModule, configServiceProvider));
      this.configServiceProvider2 = DoubleCheck.provider(ProvideAppInteractorFactory.create(interactorModule, applicationProvider));
      this.dualScreenServiceProvider = DoubleCheck.provider(DualScreenServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.dualScreenRepositoryProvider = DoubleCheck.provider(DualScreenInteractorFactory.create(serviceProviderModule, dualScreenServiceProvider));
      // The dual-screen controller joins the remote repository with the event bus, GCache, Gson
      // and the Application.
      this.dualScreenInteractorProvider = DoubleCheck.provider(DualScreenControllerFactory.create(serviceProviderModule, dualScreenRepositoryProvider, eventBusProvider, gCacheProvider, gsonProvider, applicationProvider));
      this.appUtilsProvider = DoubleCheck.provider(AppUtilsFactory.create(serviceProviderModule, applicationProvider));
      // The push command use case is built from Gson alone.
      this.pushInteractorProvider = DoubleCheck.provider(GsonInteractorFactory.create(interactorModule, gsonProvider));
      this.staffServiceProvider = DoubleCheck.provider(StaffServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.staffServiceImplProvider = DoubleCheck.provider(StaffApiFactory.create(serviceProviderModule, staffServiceProvider));
      this.staffInteractorProvider = DoubleCheck.provider(StaffInteractorFactory.create(interactorModule, daoSessionProvider, eventBusProvider, staffServiceImplProvider));
      // The order-update store reuses the memoized remote order client rather than building
      // another.
      this.orderUpdateDataStoreProvider = DoubleCheck.provider(OrderRepoInteractorFactory.create(interactorModule, orderServiceImplProvider, gCacheProvider, gsonProvider, eventBusProvider));
      // Largest consumer: it takes twenty-eight providers. Five of them are method references
      // (createErrorEventTask, createSyncStaffInteractor, createPendingPrintCheckUseCase,
      // createGetDualScreenAdTask, createCheckDualScreenTask), so those use cases are built on
      // demand. Every provider field it reads must already be assigned, so this line has to stay
      // after orderUpdateDataStoreProvider.
      this.pushServiceProvider = DoubleCheck.provider(PushServiceFactory.create(interactorModule, gsonProvider, itemInteractorProvider, cartInteractorProvider, extraFeeInteractorProvider, settingInteractorProvider, tableInteractorProvider, taxInteractorProvider, gridInteractorProvider, discountInteractorProvider, categoryInteractorProvider, modifierInteractorProvider, orderInteractorProvider, pushInteractorProvider, ingredientInteractorProvider, this::createErrorEventTask, printerDataSourceProvider, this::createSyncStaffInteractor, stockUnitInteractorProvider, hostSyncInteractorProvider, orderUpdateDataStoreProvider, this::createPendingPrintCheckUseCase, membershipInteractorProvider2, membershipInteractorProvider, appChargeInteractorProvider, permissionInteractorProvider, this::createGetDualScreenAdTask, this::createCheckDualScreenTask, deviceInteractorImplProvider));
      this.notificationCentreServiceProvider = DoubleCheck.provider(NotificationCentreServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.notificationCentreServiceImplProvider = DoubleCheck.provider(NotificationCentreInteractorFactory.create(serviceProviderModule, notificationCentreServiceProvider));
      // A lambda calling the module directly, memoized by DoubleCheck. It reads the session, event
      // bus and remote client only on its first get().
      this.notificationCentreProvider = DoubleCheck.provider(() -> interactorModule.provideNotificationCentre(daoSessionProvider.get(), eventBusProvider.get(), notificationCentreServiceImplProvider.get()));
      this.chainStoreServiceProvider = DoubleCheck.provider(ChainStoreServiceFactory.create(serviceProviderModule, retrofitProvider));
      // Takes this::createChainStoreApi, so the API is made whenever the factory asks for it.
      this.chainstoreInteractorProvider = DoubleCheck.provider(ChainStoreInteractorFactory.create(interactorModule, gCacheProvider, gsonProvider, this::createChainStoreApi));
      this.slaveRepositoryWithCacheProvider = DoubleCheck.provider(SlaveRepoCacheFactory.create(interactorModule, gsonProvider, gCacheProvider));
      this.slaveCartRepositoryProvider = DoubleCheck.provider(SlaveRepoFactory.create(interactorModule, masterDbManagerProvider, eventBusProvider, slaveDataStoreProvider, daoSessionProvider));
      // Slave database manager, memoized. Only the host interactor on the next line uses it,
      // alongside the master manager.
      this.slaveDbManagerProvider = DoubleCheck.provider(DatabaseProviderSlaveDbManagerFactory.create(databaseProvider));
      this.hostInteractorProvider = DoubleCheck.provider(ProvideSlaveInteractorFactory.create(interactorModule, masterDbManagerProvider, slaveDbManagerProvider, daoSessionProvider, slaveDataStoreProvider));
      this.slaveOrderRepositoryProvider = DoubleCheck.provider(SlaveRepoSyncFactory.create(interactorModule, gCacheProvider, gsonProvider, daoSessionProvider, eventBusProvider, orderServiceImplProvider, masterDbManagerProvider, slaveDataStoreProvider));
      // Report and banner clients are made straight from Retrofit, and their stores add GCache and
      // Gson.
      this.reportServiceImplProvider = DoubleCheck.provider(ReportApiFactory.create(serviceProviderModule, retrofitProvider));
      this.reportInteractorProvider = DoubleCheck.provider(StatsInteractorFactory.create(interactorModule, reportServiceImplProvider, gCacheProvider, gsonProvider));
      this.bannerServiceImplProvider = DoubleCheck.provider(BannerServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.bannerServiceProvider = DoubleCheck.provider(BannerInteractorFactory.create(interactorModule, bannerServiceImplProvider, gCacheProvider, gsonProvider));
      this.transactionServiceProvider = DoubleCheck.provider(TransactionServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.transactionServiceImplProvider = DoubleCheck.provider(TransactionApiFactory.create(serviceProviderModule, transactionServiceProvider));
      this.transactionInteractorProvider = DoubleCheck.provider(DbTransactionInteractorProvider.create(interactorModule, transactionServiceImplProvider));
      this.posMallServiceProvider = DoubleCheck.provider(PosMallServiceFactory.create(serviceProviderModule, retrofitProvider));
      // The PosMall store takes the session interactor from the login chain, so it must follow
      // loginAuthInteractorProvider.
      this.posMallInteractorProvider = DoubleCheck.provider(PosMallLoginInteractorFactory.create(interactorModule, gCacheProvider, gsonProvider, this::createPosMallRepository, loginAuthInteractorProvider));
      // GridData and StagingCart come from the module with no inputs; memoizing them is what makes
      // them component-wide.
      this.gridModelProvider = DoubleCheck.provider(GridModelFactory.create(serviceProviderModule));
      this.cartModelProvider = DoubleCheck.provider(CartModelFactory.create(serviceProviderModule));
      this.popNotificationServiceProvider = DoubleCheck.provider(PopNotificationServiceFactory.create(serviceProviderModule, retrofitProvider));
      this.popNotificationRepositoryProvider = DoubleCheck.provider(PopNotificationInteractorFactory.create(serviceProviderModule, popNotificationServiceProvider));
      this.popNotificationInteractorProvider = DoubleCheck.provider(PopNotificationUseCaseFactory.create(serviceProviderModule, popNotificationRepositoryProvider));
      // The delivery-order client reuses the OrderService from the order chain rather than a
      // separate Retrofit service.
      this.deliveryOrderServiceImplProvider = DoubleCheck.provider(DeliveryOrderServiceFactory.create(serviceProviderModule, orderServiceProvider));
      this.deliveryOrderInteractorProvider = DoubleCheck.provider(ProvideDeliveryInteractorFactory.create(interactorModule, gCacheProvider, daoSessionProvider, eventBusProvider, deliveryOrderServiceImplProvider));
      // The two PrintingInteractorFactory classes differ by package: the db one builds the
      // GCache-backed printer store, and the di.modules one builds the repository from the
      // Application.
      this.printingDataStoreProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.PrintingInteractorFactory.create(interactorModule, gCacheProvider, gsonProvider, eventBusProvider));
      this.printingInteractorProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.PrintingInteractorFactory.create(serviceProviderModule, applicationProvider));
    }

    /**
     * Entry point for NetworkStateReceiver. Injection works through setters, so the receiver must
     * already exist.
     */
    @Override
    public void injectAppService(NetworkStateReceiver instance) {
      injectNetworkStateReceiverMembers(instance);
    }

    /**
     * Sets eighteen fields. The membership sync use case, the background sync job and the three
     * managers are memoized and stay the same across injections. Everything else is built anew,
     * including two separate DataVersionSyncJob graphs (one direct, one inside
     * CheckDualScreenTask) and separate LoadConfigTask instances for the password and plain login
     * tasks.
     */
    private NetworkStateReceiver injectNetworkStateReceiverMembers(NetworkStateReceiver instance) {
      NetworkStateReceiverInjector.setLoginFailureHandler(instance, createErrorEventTask());
      NetworkStateReceiverInjector.setSyncRemoteTask(instance, createDataVersionSyncJob());
      NetworkStateReceiverInjector.setMembershipSync(instance, membershipInteractorProvider2.get());
      // The BackgroundSyncJob is memoized, so its cash monitors are created at most through that
      // one provider for this component.
      NetworkStateReceiverInjector.setOutdatedDataChecker(instance, stockInteractorImplProvider.get());
      NetworkStateReceiverInjector.setLoginTask(instance, createLoginTokenTask());
      NetworkStateReceiverInjector.setOfflineLoginTask(instance, createPasswordLoginInteractor());
      NetworkStateReceiverInjector.setOfflineLogin(instance, createLoginTask());
      NetworkStateReceiverInjector.setHostSwitchTask(instance, createCheckHostStatusUseCase());
      NetworkStateReceiverInjector.setPendingSync(instance, createConfigSyncInteractor());
      NetworkStateReceiverInjector.setPendingSyncTask(instance, createPendingSyncInteractor());
      // The cash-drawer, modifier and table managers are memoized, so every receiver injected by
      // this component shares the same three.
      NetworkStateReceiverInjector.setCacheTask(instance, itemDetailInteractorProvider.get());
      NetworkStateReceiverInjector.setCacheManager(instance, modifierInteractorProvider2.get());
      NetworkStateReceiverInjector.setPrinterTask(instance, tableManagerProvider.get());
      NetworkStateReceiverInjector.setEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.getCommunication()));
      NetworkStateReceiverInjector.setForceUpdateTask(instance, createSubscriptionSyncUseCase());
      NetworkStateReceiverInjector.setConfigSync(instance, createFreeTrialConfigInteractor());
      NetworkStateReceiverInjector.setDualScreenSync(instance, createGetDualScreenAdTask());
      NetworkStateReceiverInjector.setDualScreenTask(instance, createCheckDualScreenTask());
      return instance;
    }

    @Override
    public void injectPushClient(PushWebSocketClient instance) {
      injectPushWebSocketClientMembers(instance);
    }

    /**
     * The push handler is new per injection, but the push service is memoized, so every client
     * injected by this component shares one service.
     */
    private PushWebSocketClient injectPushWebSocketClientMembers(PushWebSocketClient instance) {
      PushWebSocketClientInjector.setCookieJar(instance, Preconditions.checkNotNullFromComponent(appComponent.getCookieJar()));
      PushWebSocketClientInjector.setPushHandler(instance, createNowDeliveryHandler());
      PushWebSocketClientInjector.setPushService(instance, pushServiceProvider.get());
      return instance;
    }

    @Override
    public void injectFirebaseMessagingService(MyFirebaseMessagingService instance) {
      injectMyFirebaseMessagingServiceMembers(instance);
    }

    /**
     * The messaging service receives only a new setting-sync use case over the notification
     * centre.
     */
    private MyFirebaseMessagingService injectMyFirebaseMessagingServiceMembers(MyFirebaseMessagingService instance) {
      MessagingServiceInjector.inject(instance, createSettingSyncUseCase());
      return instance;
    }

    @Override
    public void injectBaseActivity(ActivityPresenter instance) {
      injectActivityPresenterMembers(instance);
    }

    /**
     * Each activity injection builds a new session monitor and, with it, a full LogoutTask graph.
     */
    private ActivityPresenter injectActivityPresenterMembers(ActivityPresenter instance) {
      ActivityPresenterInjector.setSessionMonitoringTask(instance, createSessionMonitorInteractor());
      ActivityPresenterInjector.setPermissionListTask(instance, createPermissionListTask());
      return instance;
    }

    @Override
    public void inject(BillDetailPresenter instance) {
      injectBillDetailPresenterMembers(instance);
    }

    /**
     * The cart item task brings its own CartTotalInteractor chain. The member lookup and item list
     * use cases are new as well.
     */
    private BillDetailPresenter injectBillDetailPresenterMembers(BillDetailPresenter instance) {
      BillDetailPresenterInjector.setCartInteractor(instance, createCartItemTask());
      BillDetailPresenterInjector.setItemsInteractor(instance, createConfigItemListTask());
      BillDetailPresenterInjector.setMembershipInteractor(instance, createGetMemberUseCase());
      return instance;
    }

    @Override
    public void inject(BillsPresenter instance) {
      injectBillsPresenterMembers(instance);
    }

    /**
     * The cart loader brings the four objects built by createCartDataListTask. A new open-bill
     * task and item list use case come with it.
     */
    private BillsPresenter injectBillsPresenterMembers(BillsPresenter instance) {
      BillsPresenterInjector.setBillInteractor(instance, createLoadConfigWithNotifyTask());
      BillsPresenterInjector.setCartLoader(instance, createCartDataListTask());
      BillsPresenterInjector.setItemsInteractor(instance, createConfigItemListTask());
      return instance;
    }

    @Override
    public void inject(com.ixtefen.android.ocha.presentation.view.home.HomePresenter instance) {
      injectHomePresenterMembers(instance);
    }

    /**
     * This view.home presenter gets its own LogoutTask graph, separate from the one inside any
     * session monitor. The cookie jar comes straight from the AppComponent.
     */
    private com.ixtefen.android.ocha.presentation.view.home.HomePresenter injectHomePresenterMembers(com.ixtefen.android.ocha.presentation.view.home.HomePresenter instance) {
      com.ixtefen.android.ocha.presentation.view.home.HomePresenterInjector.setSalesSummaryInteractor(instance, createCurrentBillReportUseCase());
      com.ixtefen.android.ocha.presentation.view.home.HomePresenterInjector.setLogoutTask(instance, createLogoutTask());
      com.ixtefen.android.ocha.presentation.view.home.HomePresenterInjector.setCookieJar(instance, Preconditions.checkNotNullFromComponent(appComponent.getCookieJar()));
      com.ixtefen.android.ocha.presentation.view.home.HomePresenterInjector.setShopProfileInteractor(instance, createLoadShopWithCategoriesInteractor());
      com.ixtefen.android.ocha.presentation.view.home.HomePresenterInjector.setReportInteractor(instance, createHomeReportUseCase());
      com.ixtefen.android.ocha.presentation.view.home.HomePresenterInjector.setCategoryInteractor(instance, createLoadBannersInteractor());
      com.ixtefen.android.ocha.presentation.view.home.HomePresenterInjector.setLastSyncInteractor(instance, createServerTimeUseCase());
      com.ixtefen.android.ocha.presentation.view.home.HomePresenterInjector.setOpenBillInteractor(instance, createLoadConfigWithNotifyTask());
      return instance;
    }

    @Override
    public void inject(CategorySelectionPresenter instance) {
      injectCategorySelectionPresenterMembers(instance);
    }

    private CategorySelectionPresenter injectCategorySelectionPresenterMembers(CategorySelectionPresenter instance) {
      CategorySelectionPresenterInjector.injectInteractor(instance, createCategoryByIdLoader());
      return instance;
    }

    @Override
    public void inject(CategoryEditPresenter instance) {
      injectCategoryEditPresenterMembers(instance);
    }

    /**
     * Both use cases wrap the same memoized category store.
     */
    private CategoryEditPresenter injectCategoryEditPresenterMembers(CategoryEditPresenter instance) {
      CategoryEditPresenterInjector.injectRepository(instance, createCategoryListLoader());
      CategoryEditPresenterInjector.injectInteractor(instance, createCategoryByIdLoader());
      return instance;
    }

    @Override
    public void inject(MorePresenter instance) {
      injectMorePresenterMembers(instance);
    }

    /**
     * Receives the shop-with-address loader and the PosMall interactor; both are new per
     * injection.
     */
    private MorePresenter injectMorePresenterMembers(MorePresenter instance) {
      MorePresenterInjector.setShopInfoInteractor(instance, createLoadShopWithAddressInteractor());
      MorePresenterInjector.setTrialStatusInteractor(instance, createPosMallInteractor());
      return instance;
    }

    @Override
    public void inject(DiscountEditPresenter instance) {
      injectDiscountEditPresenterMembers(instance);
    }

    /**
     * The save use case carries GridData through its own GridItemAddAction.
     */
    private DiscountEditPresenter injectDiscountEditPresenterMembers(DiscountEditPresenter instance) {
      DiscountEditPresenterInjector.injectDiscountInteractor(instance, createGetDiscountInteractor());
      DiscountEditPresenterInjector.injectSaveDiscountInteractor(instance, createGetDiscountsInteractor());
      DiscountEditPresenterInjector.injectCategoryInteractor(instance, createCategoryByIdLoader());
      return instance;
    }

    @Override
    public void inject(NotificationCentrePresenter instance) {
      injectNotificationCentrePresenterMembers(instance);
    }

    private NotificationCentrePresenter injectNotificationCentrePresenterMembers(NotificationCentrePresenter instance) {
      NotificationPresenterInjector.setListUseCase(instance, createListUseCase());
      NotificationPresenterInjector.setStatusUseCase(instance, createStatusUseCase());
      return instance;
    }

    @Override
    public void injectReportView(ReportPresenter instance) {
      injectReportPresenterMembers(instance);
    }

    /**
     * ReportPresenter receives nothing from this component; the method returns the instance
     * unchanged.
     */
    private ReportPresenter injectReportPresenterMembers(ReportPresenter instance) {

      return instance;
    }

    @Override
    public void inject(InventoryPresenter instance) {
      injectInventoryPresenterMembers(instance);
    }

    /**
     * Pairs a new settings task with the ingredient usage use case.
     */
    private InventoryPresenter injectInventoryPresenterMembers(InventoryPresenter instance) {
      InventoryPresenterInjector.injectInventoryEnabledUseCase(instance, createLoadConfigWithNotifyTask());
      InventoryPresenterInjector.injectIngredientUsageUseCase(instance, createIngredientUsageUseCase());
      return instance;
    }

    @Override
    public void injectSaveUnitPresenter(SaveUnitPresenter instance) {
      injectSaveUnitPresenterMembers(instance);
    }

    /**
     * The only stock-change use case; it needs the item and ingredient stores and the event bus.
     */
    private SaveUnitPresenter injectSaveUnitPresenterMembers(SaveUnitPresenter instance) {
      SaveUnitPresenterInjector.injectSaveInteractor(instance, createIngredientStockChangeInteractor());
      return instance;
    }

    @Override
    public void injectUnitListPresenter(UnitListPresenter instance) {
      injectUnitListPresenterMembers(instance);
    }

    /**
     * The list and detail use cases share the memoized ingredient store.
     */
    private UnitListPresenter injectUnitListPresenterMembers(UnitListPresenter instance) {
      UnitListPresenterInjector.injectListInteractor(instance, createIngredientListInteractor());
      UnitListPresenterInjector.injectUpdateInteractor(instance, createIngredientDetailInteractor());
      return instance;
    }

    @Override
    public void injectInventoryEditPresenter(UnitSelectPresenter instance) {
      injectUnitSelectPresenterMembers(instance);
    }

    /**
     * Load and save both wrap the stock-unit store made straight from Retrofit.
     */
    private UnitSelectPresenter injectUnitSelectPresenterMembers(UnitSelectPresenter instance) {
      UnitSelectPresenterInjector.setLoadUnitTask(instance, createLoadStockUnitsInteractor());
      UnitSelectPresenterInjector.setUpdateUnitTask(instance, createSaveStockUnitsInteractor());
      return instance;
    }

    @Override
    public void inject(InventoryHistoryPresenter instance) {
      injectInventoryHistoryPresenterMembers(instance);
    }

    private InventoryHistoryPresenter injectInventoryHistoryPresenterMembers(InventoryHistoryPresenter instance) {
      InventoryHistoryPresenterHelper.setInteractor(instance, createIngredientHistoryUseCase());
      return instance;
    }

    @Override
    public void inject(InventoryListPresenter instance) {
      injectInventoryListPresenterMembers(instance);
    }

    /**
     * The list and enough-stock use cases share the ingredient store.
     */
    private InventoryListPresenter injectInventoryListPresenterMembers(InventoryListPresenter instance) {
      InventoryListPresenterInjector.injectIngredientListUseCase(instance, createIngredientListInteractor());
      InventoryListPresenterInjector.injectInventoryUseCase(instance, createEnoughStockListInteractor());
      return instance;
    }

    @Override
    public void inject(InventoryRecipePresenter instance) {
      injectInventoryRecipePresenterMembers(instance);
    }

    /**
     * The recipe presenter receives the category-by-id loader.
     */
    private InventoryRecipePresenter injectInventoryRecipePresenterMembers(InventoryRecipePresenter instance) {
      InventoryRecipePresenterInjector.injectIngredientUseCase(instance, createCategoryByIdLoader());
      return instance;
    }

    @Override
    public void inject(InventoryRecipeItemsPresenter instance) {
      injectInventoryRecipeItemsPresenterMembers(instance);
    }

    /**
     * Receives a new item list use case over the item store.
     */
    private InventoryRecipeItemsPresenter injectInventoryRecipeItemsPresenterMembers(InventoryRecipeItemsPresenter instance) {
      InventoryRecipeItemsPresenterInjector.injectSearchUseCase(instance, createItemListUseCase());
      return instance;
    }

    @Override
    public void inject(InventorySettingPresenter instance) {
      injectInventorySettingPresenterMembers(instance);
    }

    /**
     * Receives a new settings task and a new shop-owner updater, which carries its own
     * GetShopOwnerNameInteractor.
     */
    private InventorySettingPresenter injectInventorySettingPresenterMembers(InventorySettingPresenter instance) {
      InventorySettingInjector.injectShopSettingInteractor(instance, createLoadConfigWithNotifyTask());
      InventorySettingInjector.injectEmailSettingInteractor(instance, createUpdateShopOwnerInteractor());
      return instance;
    }

    @Override
    public void injectItemView(ItemPresenter instance) {
      injectItemPresenterMembers(instance);
    }

    /**
     * Seven setters, each given a fresh use case. The item detail and grid-add use cases both
     * reach the same memoized item store, and the grid-add path also reaches the shared GridData.
     */
    private ItemPresenter injectItemPresenterMembers(ItemPresenter instance) {
      ItemPresenterInjector.setItemInteractor(instance, createItemDetailUseCase());
      ItemPresenterInjector.setVariantInteractor(instance, createGetItemModifierSets());
      ItemPresenterInjector.setSaveItemInteractor(instance, createItemGridAddUseCase());
      ItemPresenterInjector.setCategoryListInteractor(instance, createCategoryListLoader());
      ItemPresenterInjector.setIngredientInteractor(instance, createGetItemIngredients());
      ItemPresenterInjector.setShopSettingInteractor(instance, createLoadConfigWithNotifyTask());
      ItemPresenterInjector.setPrinterInteractor(instance, createGetPrintersInteractor());
      return instance;
    }

    @Override
    public void inject(TrackInventoryPresenter instance) {
      injectTrackInventoryPresenterMembers(instance);
    }

    /**
     * Reuses the item detail and grid-add builders used for ItemPresenter, so this presenter also
     * reaches the shared GridData.
     */
    private TrackInventoryPresenter injectTrackInventoryPresenterMembers(TrackInventoryPresenter instance) {
      TrackInventoryPresenterInjector.setStockSearchInteractor(instance, createItemDetailUseCase());
      TrackInventoryPresenterInjector.setIngredientListInteractor(instance, createIngredientListInteractor());
      TrackInventoryPresenterInjector.setStockSaveInteractor(instance, createItemGridAddUseCase());
      return instance;
    }

    @Override
    public void inject(ModifierPresenter instance) {
      injectModifierPresenterMembers(instance);
    }

    /**
     * All four modifier use cases wrap the same memoized modifier store.
     */
    private ModifierPresenter injectModifierPresenterMembers(ModifierPresenter instance) {
      ModifierPresenterBinder.setLoadIngredientsInteractor(instance, createGetIngredientsInteractor());
      ModifierPresenterBinder.setLoadModifierInteractor(instance, createGetModifierInteractor());
      ModifierPresenterBinder.setDeleteInteractor(instance, createDeleteModifierSet());
      ModifierPresenterBinder.setSaveInteractor(instance, createSaveModSet());
      return instance;
    }

    @Override
    public void inject(ModifierOptionPresenter instance) {
      injectModifierOptionPresenterMembers(instance);
    }

    /**
     * Receives a new use case over the ModifierManager.
     */
    private ModifierOptionPresenter injectModifierOptionPresenterMembers(ModifierOptionPresenter instance) {
      ModifierOptionPresenterInjector.setUseCase(instance, createGetEnabledModifierSets());
      return instance;
    }

    @Override
    public void inject(ModifierIngredientPresenter instance) {
      injectModifierIngredientPresenterMembers(instance);
    }

    /**
     * The single use case set here brings two further new use cases with it.
     */
    private ModifierIngredientPresenter injectModifierIngredientPresenterMembers(ModifierIngredientPresenter instance) {
      ModifierIngredientPresenterInjector.setIngredientUseCase(instance, createGetModifierSetWithIngredients());
      return instance;
    }

    @Override
    public void inject(LibraryPresenter instance) {
      injectLibraryPresenterMembers(instance);
    }

    /**
     * The item, discount and extra-fee loaders each read one memoized store.
     */
    private LibraryPresenter injectLibraryPresenterMembers(LibraryPresenter instance) {
      LibraryPresenterInjector.injectItemInteractor(instance, createItemListUseCase());
      LibraryPresenterInjector.injectDiscountInteractor(instance, createGetDiscountsSimpleInteractor());
      LibraryPresenterInjector.injectSurchargeInteractor(instance, createItemAttributeLoadInteractor());
      return instance;
    }

    @Override
    public void inject(LibraryPresenter2 instance) {
      injectLibraryPresenter2Members(instance);
    }

    /**
     * The cart interactor brings the full add-with-stock-check graph (four new objects) and
     * reaches the component-wide StagingCart and GridData.
     */
    private LibraryPresenter2 injectLibraryPresenter2Members(LibraryPresenter2 instance) {
      LibraryPresenterInjector2.setCategoriesInteractor(instance, createCategoryByIdLoader());
      LibraryPresenterInjector2.setCartInteractor(instance, createAddItemWithStockCheckTask());
      LibraryPresenterInjector2.setGridInteractor(instance, createGridMixedSearch());
      LibraryPresenterInjector2.setShopSettingInteractor(instance, createLoadConfigWithNotifyTask());
      return instance;
    }

    @Override
    public void inject(com.ixtefen.android.ocha.presentation.view.manager.HomePresenter instance) {
      injectHomePresenterMembers2(instance);
    }

    /**
     * This view.manager presenter is distinct from the view.home one. Its seven use cases include
     * the grid loader over GridData and three readers of the config and pop-notification stores.
     */
    private com.ixtefen.android.ocha.presentation.view.manager.HomePresenter injectHomePresenterMembers2(com.ixtefen.android.ocha.presentation.view.manager.HomePresenter instance) {
      com.ixtefen.android.ocha.presentation.view.manager.HomePresenterInjector.setProfileUseCase(instance, createSetShopLanguageInteractor());
      com.ixtefen.android.ocha.presentation.view.manager.HomePresenterInjector.setSessionUseCase(instance, createLoginTokenInteractor());
      com.ixtefen.android.ocha.presentation.view.manager.HomePresenterInjector.setGridUseCase(instance, createLoadStagingMenuDataTask());
      com.ixtefen.android.ocha.presentation.view.manager.HomePresenterInjector.setNotificationUseCase(instance, createBannerCheckInteractor());
      com.ixtefen.android.ocha.presentation.view.manager.HomePresenterInjector.setPopNotificationUseCase(instance, createOrderInteractor());
      com.ixtefen.android.ocha.presentation.view.manager.HomePresenterInjector.setPopNotificationCountUseCase(instance, createOrderListInteractor());
      com.ixtefen.android.ocha.presentation.view.manager.HomePresenterInjector.setBadgeUseCase(instance, createBadgeInteractor());
      return instance;
    }

    @Override
    public void inject(MembershipPresenter instance) {
      injectMembershipPresenterMembers(instance);
    }

    /**
     * Receives only a new settings task.
     */
    private MembershipPresenter injectMembershipPresenterMembers(MembershipPresenter instance) {
      MembershipPresenterHelper.setLoadSettingTask(instance, createLoadConfigWithNotifyTask());
      return instance;
    }

    @Override
    public void inject(MemberListPresenter instance) {
      injectMemberListPresenterMembers(instance);
    }

    /**
     * The background task is the memoized SyncMembershipUseCase, the same one the network receiver
     * holds. The other three use cases are new and read the membership store.
     */
    private MemberListPresenter injectMemberListPresenterMembers(MemberListPresenter instance) {
      MemberListPresenterInjector.setLoadMemberListFirstPageOrMonitor(instance, createWatchMembersUseCase());
      MemberListPresenterInjector.setLoadMemberListTask(instance, createGetMembersByPageUseCase());
      MemberListPresenterInjector.setSearchMemberTask(instance, createSearchMembersUseCase());
      MemberListPresenterInjector.setSyncMemberListBackgroundTask(instance, membershipInteractorProvider2.get());
      return instance;
    }

    @Override
    public void inject(EditPointPresenter instance) {
      injectEditPointPresenterMembers(instance);
    }

    /**
     * Receives a new membership query use case.
     */
    private EditPointPresenter injectEditPointPresenterMembers(EditPointPresenter instance) {
      EditPointPresenterInjector.setUpdateMemberPointTask(instance, createMembershipQueryUseCase());
      return instance;
    }

    @Override
    public void inject(LocationNodesPresenter instance) {
      injectLocationNodesPresenterMembers(instance);
    }

    /**
     * Both location presenters read the shared location store.
     */
    private LocationNodesPresenter injectLocationNodesPresenterMembers(LocationNodesPresenter instance) {
      LocationNodesPresenterInjector.setLoadLocationNodesTask(instance, createSearchWardsTask());
      return instance;
    }

    @Override
    public void injectLocationMetaNodesView(LocationMetaNodesPresenter instance) {
      injectLocationMetaNodesPresenterMembers(instance);
    }

    private LocationMetaNodesPresenter injectLocationMetaNodesPresenterMembers(LocationMetaNodesPresenter instance) {
      LocationMetaNodesPresenterInjector.setLoadLocationMetaNodesTask(instance, createLoadStatesTask());
      return instance;
    }

    @Override
    public void injectMemberDetailView(MemberDetailPresenter instance) {
      injectMemberDetailPresenterMembers(instance);
    }

    /**
     * The four use cases read the membership, location and setting stores; all are new per
     * injection.
     */
    private MemberDetailPresenter injectMemberDetailPresenterMembers(MemberDetailPresenter instance) {
      MemberDetailPresenterInjector.setLoadMemberInfoTask(instance, createGetMemberWithLocationUseCase());
      MemberDetailPresenterInjector.setUpdateMemberInfoTask(instance, createSaveMemberUseCase());
      MemberDetailPresenterInjector.setLoadMemberPointHistoryTask(instance, createGetMemberSummaryUseCase());
      MemberDetailPresenterInjector.setLoadSettingTask(instance, createLoadConfigWithNotifyTask());
      return instance;
    }

    @Override
    public void injectMemberSettingView(MemberSettingPresenter instance) {
      injectMemberSettingPresenterMembers(instance);
    }

    /**
     * Five use cases: a settings task, a shop-owner updater and three membership use cases over
     * the same store.
     */
    private MemberSettingPresenter injectMemberSettingPresenterMembers(MemberSettingPresenter instance) {
      MemberSettingInjector.setLoadSettingTask(instance, createLoadConfigWithNotifyTask());
      MemberSettingInjector.setUpdateSettingTask(instance, createUpdateShopOwnerInteractor());
      MemberSettingInjector.setLoadMemberPointRuleTask(instance, createGetMemberItemsUseCase());
      MemberSettingInjector.setUpdateMemberPointRuleTask(instance, createSaveMembershipUseCase());
      MemberSettingInjector.setLoadMemberPresetTask(instance, createGetMemberSettingsUseCase());
      return instance;
    }

    @Override
    public void injectMembershipSettingView(MembershipSettingPresenter instance) {
      injectMembershipSettingPresenterMembers(instance);
    }

    /**
     * The category loader reaches GridData, while the item search reads only the item store.
     */
    private MembershipSettingPresenter injectMembershipSettingPresenterMembers(MembershipSettingPresenter instance) {
      MembershipSettingPresenterInjector.setLoadCategoryTask(instance, createCategoryWithItemsLoader());
      MembershipSettingPresenterInjector.setSearchAllTask(instance, createGridMenuSearch());
      return instance;
    }

    @Override
    public void inject(OrderDetailPresenter instance) {
      injectOrderDetailPresenterMembers(instance);
    }

    /**
     * Seven use cases. The refund and void cash-flow tasks each wrap their own CashFlowTask over
     * the one cash-drawer store.
     */
    private OrderDetailPresenter injectOrderDetailPresenterMembers(OrderDetailPresenter instance) {
      OrderDetailPresenterInjector.injectOrderDetailUseCase(instance, createOrderByIdUseCase());
      OrderDetailPresenterInjector.injectRefundOrderUseCase(instance, createRefundOrderUseCase());
      OrderDetailPresenterInjector.injectOrderCacheUseCase(instance, createRefundCashFlowTask());
      OrderDetailPresenterInjector.injectPaymentMethodUseCase(instance, createVoidCashFlowTask());
      OrderDetailPresenterInjector.injectVoidOrderUseCase(instance, createRefundPaymentMergeUseCase());
      OrderDetailPresenterInjector.injectMembershipUseCase(instance, createGetMemberUseCase());
      OrderDetailPresenterInjector.injectPaymentListUseCase(instance, createPaymentListUseCase());
      return instance;
    }

    @Override
    public void inject(OrderListPresenter instance) {
      injectOrderListPresenterMembers(instance);
    }

    /**
     * Seven use cases. SearchAction and PageLoadAction share the delivery PageLoader, and the
     * remaining ones read the order, transaction and setting stores.
     */
    private OrderListPresenter injectOrderListPresenterMembers(OrderListPresenter instance) {
      OrderListPresenterInjector.injectOrderListUseCase(instance, createOrderListObservableUseCase());
      OrderListPresenterInjector.injectCountUseCase(instance, createServerTimeUseCase());
      OrderListPresenterInjector.injectSearchUseCase(instance, createSearchAction());
      OrderListPresenterInjector.injectOrderPrintLogUseCase(instance, createOrderPrintLogUseCase());
      OrderListPresenterInjector.injectSearchDeliveryOrdersUseCase(instance, createPageLoadAction());
      OrderListPresenterInjector.injectPagingUseCase(instance, createOrderPagedUseCase());
      OrderListPresenterInjector.injectOpenBillUseCase(instance, createLoadConfigWithNotifyTask());
      return instance;
    }

    @Override
    public void inject(OrderPrintPresenter instance) {
      injectOrderPrintPresenterMembers(instance);
    }

    /**
     * One use case reads the GCache printer store, and the other reads the Application-backed
     * printer repository.
     */
    private OrderPrintPresenter injectOrderPrintPresenterMembers(OrderPrintPresenter instance) {
      OrderPrintPresenterInjector.injectPrintOrderUseCase(instance, createGetPrinterInteractor());
      OrderPrintPresenterInjector.injectPrinterUseCase(instance, createPrinterTestInteractor());
      return instance;
    }

    @Override
    public void inject(OrderPaperPresenter instance) {
      injectOrderPaperPresenterMembers(instance);
    }

    /**
     * Receives a new PosMall loader.
     */
    private OrderPaperPresenter injectOrderPaperPresenterMembers(OrderPaperPresenter instance) {
      PresenterInjector.injectInteractor(instance, createPosMallLoader());
      return instance;
    }

    @Override
    public void inject(LanguageSettingPresenter instance) {
      injectLanguageSettingPresenterMembers(instance);
    }

    /**
     * The language and login-token use cases are new per injection.
     */
    private LanguageSettingPresenter injectLanguageSettingPresenterMembers(LanguageSettingPresenter instance) {
      LanguageSettingPresenterFields.setLanguageInteractor(instance, createSetShopLanguageInteractor());
      LanguageSettingPresenterFields.setLoginInteractor(instance, createLoginTokenInteractor());
      return instance;
    }

    @Override
    public void injectLogoutPresenter(LogoutPresenter instance) {
      injectLogoutPresenterMembers(instance);
    }

    /**
     * Builds yet another full LogoutTask graph for this presenter, along with a settings check
     * task and the AppComponent cookie jar.
     */
    private LogoutPresenter injectLogoutPresenterMembers(LogoutPresenter instance) {
      LogoutPresenterFields.setLogoutTask(instance, createLogoutTask());
      LogoutPresenterFields.setCacheClearInteractor(instance, createCheckSettingsTask());
      LogoutPresenterFields.setCookieJar(instance, Preconditions.checkNotNullFromComponent(appComponent.getCookieJar()));
      return instance;
    }

    @Override
    public void injectShopSetupPresenter(ShopSetupPresenter instance) {
      injectShopSetupPresenterMembers(instance);
    }

    /**
     * Receives a new settings check task.
     */
    private ShopSetupPresenter injectShopSetupPresenterMembers(ShopSetupPresenter instance) {
      ShopSetupPresenterBinder.injectInteractor(instance, createCheckSettingsTask());
      return instance;
    }

    @Override
    public void injectOpenBillView(OpenBillPresenter instance) {
      injectOpenBillPresenterMembers(instance);
    }

    /**
     * Fields are assigned directly rather than through an injector helper, so these presenter
     * fields must be accessible from this package.
     */
    private OpenBillPresenter injectOpenBillPresenterMembers(OpenBillPresenter instance) {
      instance.loadUseCase = createLoadConfigWithNotifyTask();
      instance.saveUseCase = createSaveShopSettingsInteractor();
      return instance;
    }

    @Override
    public void inject(PrinterSetupPresenter instance) {
      injectPrinterSetupPresenterMembers(instance);
    }

    /**
     * Five use cases. The printer-enabled one brings both binding classes with it, and the
     * item-list ones read the item store or GridData.
     */
    private PrinterSetupPresenter injectPrinterSetupPresenterMembers(PrinterSetupPresenter instance) {
      PrinterSetupPresenterInjector.injectLoadPrintersUseCase(instance, createGetPrintersInteractor());
      PrinterSetupPresenterInjector.injectSavePrinterUseCase(instance, createGetPrinterDetailInteractor());
      PrinterSetupPresenterInjector.injectPrinterCache(instance, createSetPrinterEnabledInteractor());
      PrinterSetupPresenterInjector.injectLoadClientItemsUseCase(instance, createKitchenItemListLoader());
      PrinterSetupPresenterInjector.injectSaveClientItemsUseCase(instance, createPrintItemListUseCase());
      return instance;
    }

    @Override
    public void injectPrinterListView(PrinterListPresenter instance) {
      injectPrinterListPresenterMembers(instance);
    }

    /**
     * Assigned directly, like the open-bill presenter's fields.
     */
    private PrinterListPresenter injectPrinterListPresenterMembers(PrinterListPresenter instance) {
      instance.loadPrintersUseCase = createGetPrintersInteractor();
      return instance;
    }

    @Override
    public void injectPrinterSettingView(PrinterSettingPresenter instance) {
      injectPrinterSettingPresenterMembers(instance);
    }

    /**
     * Receives a new settings task by direct field assignment.
     */
    private PrinterSettingPresenter injectPrinterSettingPresenterMembers(PrinterSettingPresenter instance) {
      instance.loadSettingUseCase = createLoadConfigWithNotifyTask();
      return instance;
    }

    @Override
    public void inject(PrintingFormatPresenter instance) {
      injectPrintingFormatPresenterMembers(instance);
    }

    /**
     * Load and save use cases over the setting store.
     */
    private PrintingFormatPresenter injectPrintingFormatPresenterMembers(PrintingFormatPresenter instance) {
      PrintingFormatInjector.setLoadUseCase(instance, createLoadConfigWithNotifyTask());
      PrintingFormatInjector.setSaveUseCase(instance, createSaveShopSettingsInteractor());
      return instance;
    }

    @Override
    public void inject(ReportSettingPresenter instance) {
      injectReportSettingPresenterMembers(instance);
    }

    /**
     * Receives a new settings task and a new shop-owner updater.
     */
    private ReportSettingPresenter injectReportSettingPresenterMembers(ReportSettingPresenter instance) {
      ReportSettingPresenterInjector.setLoadSettingUseCase(instance, createLoadConfigWithNotifyTask());
      ReportSettingPresenterInjector.setUpdateSettingUseCase(instance, createUpdateShopOwnerInteractor());
      return instance;
    }

    @Override
    public void inject(DailyReportPresenter instance) {
      injectDailyReportPresenterMembers(instance);
    }

    /**
     * Receives the shop stats use case over the report store.
     */
    private DailyReportPresenter injectDailyReportPresenterMembers(DailyReportPresenter instance) {
      DailyReportPresenterInjector.injectUseCase(instance, createGetShopStatsInteractor());
      return instance;
    }

    @Override
    public void inject(ServiceChargePresenter instance) {
      injectServiceChargePresenterMembers(instance);
    }

    /**
     * Receives a load use case and an update use case, both over the tax store; the update one
     * also takes the event bus.
     */
    private ServiceChargePresenter injectServiceChargePresenterMembers(ServiceChargePresenter instance) {
      ServiceChargePresenterInjector.injectLoadUseCase(instance, createLoadDefaultTaxInteractor());
      ServiceChargePresenterInjector.injectUpdateUseCase(instance, createUpdateTaxInteractor());
      return instance;
    }

    @Override
    public void injectDistrictSelectView(DistrictSelectPresenter instance) {
      injectDistrictSelectPresenterMembers(instance);
    }

    /**
     * Receives a new task over the location store.
     */
    private DistrictSelectPresenter injectDistrictSelectPresenterMembers(DistrictSelectPresenter instance) {
      DistrictPresenterInjector.setLoadSortedDistrictsTask(instance, createLoadSortedDistrictsTask());
      return instance;
    }

    @Override
    public void injectAddressSettingView(AddressSettingPresenter instance) {
      injectAddressSettingPresenterMembers(instance);
    }

    /**
     * Three use cases: two read the location store (one also the setting store), and the
     * shop-owner updater sits between them.
     */
    private AddressSettingPresenter injectAddressSettingPresenterMembers(AddressSettingPresenter instance) {
      AddressPresenterInjector.injectLoadAddressInteractor(instance, createLoadAddressDetailsTask());
      AddressPresenterInjector.injectUpdateAddressInteractor(instance, createUpdateShopOwnerInteractor());
      AddressPresenterInjector.injectSaveAddressInteractor(instance, createLoadAddressTask());
      return instance;
    }

    @Override
    public void injectRegionPickerView(RegionPickerPresenter instance) {
      injectRegionPickerPresenterMembers(instance);
    }

    /**
     * Receives a new district task over the location store.
     */
    private RegionPickerPresenter injectRegionPickerPresenterMembers(RegionPickerPresenter instance) {
      RegionPresenterBinder.injectInteractor(instance, createLoadDistrictsTask());
      return instance;
    }

    @Override
    public void inject(ShopEmailSettingPresenter instance) {
      injectShopEmailSettingPresenterMembers(instance);
    }

    /**
     * Three use cases over the setting store, one of which carries its own owner-name lookup.
     */
    private ShopEmailSettingPresenter injectShopEmailSettingPresenterMembers(ShopEmailSettingPresenter instance) {
      ShopEmailSettingInjector.injectLoadUseCase(instance, createLoadConfigWithNotifyTask());
      ShopEmailSettingInjector.injectUpdateUseCase(instance, createUpdateShopOwnerInteractor());
      ShopEmailSettingInjector.injectSubmitUseCase(instance, createSaveShopSettingEntryInteractor());
      return instance;
    }

    @Override
    public void inject(ShopProfilePresenter instance) {
      injectShopProfilePresenterMembers(instance);
    }

    /**
     * Six use cases: four read the setting store, and the two chain-shop tasks read the
     * chain-store store.
     */
    private ShopProfilePresenter injectShopProfilePresenterMembers(ShopProfilePresenter instance) {
      ShopProfilePresenterInjector.injectSendOldPhoneOtpTask(instance, createGetBooleanSettingInteractor());
      ShopProfilePresenterInjector.injectSendNewPhoneOtpTask(instance, createGetStringSettingInteractor());
      ShopProfilePresenterInjector.injectVerifyOldPhoneTask(instance, createLoadSettingFlagTask());
      ShopProfilePresenterInjector.injectUpdateNewPhoneTask(instance, createSaveSettingInteractor());
      ShopProfilePresenterInjector.injectPrepareUpdateBranchProfileTask(instance, createUpdateChainShopMobileTask());
      ShopProfilePresenterInjector.injectUpdateBranchProfileTask(instance, createUpdateChainShopProfileTask());
      return instance;
    }

    @Override
    public void inject(ShopProfilePresenter2 instance) {
      injectShopProfilePresenter2Members(instance);
    }

    /**
     * Six use cases over the setting, district, region and location stores, plus a shop-owner
     * updater.
     */
    private ShopProfilePresenter2 injectShopProfilePresenter2Members(ShopProfilePresenter2 instance) {
      ShopProfilePresenterInjector2.injectGetShopProfileUseCase(instance, createLoadShopWithCategoriesInteractor());
      ShopProfilePresenterInjector2.injectSaveShopProfileUseCase(instance, createUpdateShopOwnerInteractor());
      ShopProfilePresenterInjector2.injectGetTaxListUseCase(instance, createLoadAllDistrictsTask());
      ShopProfilePresenterInjector2.injectGetItemPricingUseCase(instance, createLoadShopByIdInteractor());
      ShopProfilePresenterInjector2.injectGetTaxTypeUseCase(instance, createLoadRegionsTask());
      ShopProfilePresenterInjector2.injectGetShopSettingsUseCase(instance, createLoadRegionTask());
      return instance;
    }

    @Override
    public void inject(TaxPresenter instance) {
      injectTaxPresenterMembers(instance);
    }

    /**
     * Save and get both wrap the memoized tax store.
     */
    private TaxPresenter injectTaxPresenterMembers(TaxPresenter instance) {
      TaxPresenterInjector.injectSaveTaxUseCase(instance, createSaveTaxInteractor());
      TaxPresenterInjector.injectGetTaxUseCase(instance, createGetTaxByIdInteractor());
      return instance;
    }

    @Override
    public void inject(TaxSettingPresenter instance) {
      injectTaxSettingPresenterMembers(instance);
    }

    /**
     * Shop profile load and save over the setting store, plus the tax list over the tax store.
     */
    private TaxSettingPresenter injectTaxSettingPresenterMembers(TaxSettingPresenter instance) {
      TaxSettingPresenterInjector.setGetVatInfoUseCase(instance, createGetShopProfileInteractor());
      TaxSettingPresenterInjector.setUpdateVatInfoUseCase(instance, createSaveShopProfileInteractor());
      TaxSettingPresenterInjector.setGetTaxEntriesUseCase(instance, createGetTaxListInteractor());
      return instance;
    }

    @Override
    public void inject(StaffFormPresenter instance) {
      injectStaffFormPresenterMembers(instance);
    }

    /**
     * Receives a new save use case over the staff store.
     */
    private StaffFormPresenter injectStaffFormPresenterMembers(StaffFormPresenter instance) {
      StaffPresenterBinder.injectSaveStaffUseCase(instance, createSaveStaffUseCase());
      return instance;
    }

    @Override
    public void inject(StaffPasswordPresenter instance) {
      injectStaffPasswordPresenterMembers(instance);
    }

    private StaffPasswordPresenter injectStaffPasswordPresenterMembers(StaffPasswordPresenter instance) {
      StaffPasswordPresenterInjector.injectChangePasswordUseCase(instance, createGetStaffByIdAndNameUseCase());
      return instance;
    }

    @Override
    public void inject(StaffEditPresenter instance) {
      injectStaffEditPresenterMembers(instance);
    }

    /**
     * Update and delete both wrap the same memoized staff store.
     */
    private StaffEditPresenter injectStaffEditPresenterMembers(StaffEditPresenter instance) {
      StaffEditPresenterInjector.injectUpdateUseCase(instance, createSaveStaffUseCase());
      StaffEditPresenterInjector.injectDeleteUseCase(instance, createGetStaffByIdUseCase());
      return instance;
    }

    @Override
    public void inject(StaffListPresenter instance) {
      injectStaffListPresenterMembers(instance);
    }

    /**
     * Receives the sorted list use case, built through its factory class.
     */
    private StaffListPresenter injectStaffListPresenterMembers(StaffListPresenter instance) {
      StaffListPresenterInjector.injectLoadStaffUseCase(instance, createGetSortedStaffListUseCase());
      return instance;
    }

    @Override
    public void inject(SurchargePresenter instance) {
      injectSurchargePresenterMembers(instance);
    }

    /**
     * The save interactor reaches GridData through its own GridItemAddAction, and the fetch
     * interactor reads only the extra-fee store.
     */
    private SurchargePresenter injectSurchargePresenterMembers(SurchargePresenter instance) {
      SurchargePresenterInjector.injectFetchInteractor(instance, createLoadItemAttributeInteractor());
      SurchargePresenterInjector.injectSaveInteractor(instance, createExtraFeeGridInteractor());
      return instance;
    }
  }
}
