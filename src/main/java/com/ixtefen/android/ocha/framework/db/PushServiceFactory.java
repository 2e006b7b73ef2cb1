/*
 * Assembles a PushHandler from twenty-eight dependencies for Dagger. The class keeps one provider
 * per dependency plus the InteractorModule. get() resolves every provider and feeds the values, in
 * a fixed positional order, to the static providePushService, which forwards them unchanged to the
 * module's providePushService and rejects a null result. No value is cached here, so each get()
 * resolves all twenty-eight providers again and calls the module method once more. The same
 * argument order runs through the constructor, create, get and the static method, and it has to
 * keep matching the module method's parameter list.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.sync.AppConfig;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.table.TableDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderUpdateDataStore;
import com.ixtefen.android.ocha.domain.interactor.push.PushCommandUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.ErrorEventTask;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.stockunit.store.StockUnitDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PendingPrintCheckUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.datastore.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionInteractor;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.GetDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task.CheckDualScreenTask;
import com.ixtefen.android.ocha.framework.service.push.PushHandler;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Implements Dagger's Factory interface so a component can obtain the PushHandler through get().
 * The static create and providePushService let callers build the factory or the handler without
 * going through the constructor or the providers.
 */
public final class PushServiceFactory implements Factory {
    /**
     * Module that holds the actual construction logic; it is held as an instance, not a provider,
     * and is passed first to providePushService.
     */
    private final InteractorModule module;

    /**
     * Each of the twenty-eight provider fields below is final and set once in the constructor;
     * none is read anywhere but get(), and each is resolved exactly once per get() call.
     */
    private final Provider<Gson> gsonProvider;

    private final Provider<ItemRepository> itemRepositoryProvider;

    private final Provider<CartRepository> cartRepositoryProvider;

    private final Provider<ExtraFeeDataStore> extraFeeDataStoreProvider;

    private final Provider<SettingDataStore> settingDataStoreProvider;

    private final Provider<TableDataStore> tableDataStoreProvider;

    private final Provider<TaxDataStore> taxDataStoreProvider;

    private final Provider<GridRepository> gridRepositoryProvider;

    private final Provider<DiscountRepository> discountRepositoryProvider;

    /**
     * The static method receives this value under the parameter name categoryDataStore; it is the
     * tenth argument of the module call.
     */
    private final Provider<CategoryInteractor> categoryInteractorProvider;

    private final Provider<ModifierDataStore> modifierDataStoreProvider;

    private final Provider<OrderDataStore> orderDataStoreProvider;

    /**
     * Its value lands in the thirteenth slot of the module call, right after the OrderDataStore.
     */
    private final Provider<PushCommandUseCase> pushCommandUseCaseProvider;

    private final Provider<IngredientDataStore> ingredientDataStoreProvider;

    /**
     * ErrorEventTask fills the fifteenth slot of the module call; like every other provider, it is
     * asked for a value only inside get().
     */
    private final Provider<ErrorEventTask> errorEventTaskProvider;

    private final Provider<PrinterDataSource> printerDataSourceProvider;

    /**
     * Passed to the module under the parameter name syncStaffTask as the seventeenth argument.
     */
    private final Provider<SyncStaffInteractor> syncStaffInteractorProvider;

    /**
     * StockUnitDataStore is the type that UnitInteractorFactory produces; which binding supplies
     * it here is decided by the Dagger component, not by this class.
     */
    private final Provider<StockUnitDataStore> stockUnitDataStoreProvider;

    private final Provider<HostInfoRepository> hostInfoRepositoryProvider;

    /**
     * OrderUpdateDataStore is a dependency separate from the OrderDataStore above, with its own
     * provider; the two go in different slots, twelfth and twentieth.
     */
    private final Provider<OrderUpdateDataStore> orderUpdateDataStoreProvider;

    private final Provider<PendingPrintCheckUseCase> pendingPrintCheckUseCaseProvider;

    /**
     * SyncMembershipUseCase and the MembershipDataStore below travel as neighbouring arguments,
     * twenty-second and twenty-third.
     */
    private final Provider<SyncMembershipUseCase> syncMembershipUseCaseProvider;

    private final Provider<MembershipDataStore> membershipDataStoreProvider;

    /**
     * SubscriptionDataStore is the same type AppChargeInteractorFactory returns, so resolving this
     * provider may in turn run that factory's get(), depending on how the component wires it.
     */
    private final Provider<SubscriptionDataStore> subscriptionDataStoreProvider;

    private final Provider<PermissionInteractor> permissionInteractorProvider;

    /**
     * The two dual-screen tasks take slots twenty-six and twenty-seven, GetDualScreenAdTask before
     * CheckDualScreenTask. Swapping them in the constructor would need the same swap in get(),
     * create and the static method.
     */
    private final Provider<GetDualScreenAdTask> getDualScreenAdTaskProvider;

    private final Provider<CheckDualScreenTask> checkDualScreenTaskProvider;

    /**
     * AppConfig is the last dependency: it is the twenty-ninth argument of the static
     * providePushService, counting the module, and the twenty-eighth of the module method.
     */
    private final Provider<AppConfig> appConfigProvider;

    /**
     * Takes the module and the twenty-eight providers in the same order as the fields and the
     * module method. It performs no null checks, so a missing provider only shows up as a
     * NullPointerException when get() dereferences it.
     */
    public PushServiceFactory(
            InteractorModule module,
            Provider<Gson> gsonProvider,
            Provider<ItemRepository> itemRepositoryProvider,
            Provider<CartRepository> cartRepositoryProvider,
            Provider<ExtraFeeDataStore> extraFeeDataStoreProvider,
            Provider<SettingDataStore> settingDataStoreProvider,
            Provider<TableDataStore> tableDataStoreProvider,
            Provider<TaxDataStore> taxDataStoreProvider,
            Provider<GridRepository> gridRepositoryProvider,
            Provider<DiscountRepository> discountRepositoryProvider,
            Provider<CategoryInteractor> categoryInteractorProvider,
            Provider<ModifierDataStore> modifierDataStoreProvider,
            Provider<OrderDataStore> orderDataStoreProvider,
            Provider<PushCommandUseCase> pushCommandUseCaseProvider,
            Provider<IngredientDataStore> ingredientDataStoreProvider,
            Provider<ErrorEventTask> errorEventTaskProvider,
            Provider<PrinterDataSource> printerDataSourceProvider,
            Provider<SyncStaffInteractor> syncStaffInteractorProvider,
            Provider<StockUnitDataStore> stockUnitDataStoreProvider,
            Provider<HostInfoRepository> hostInfoRepositoryProvider,
            Provider<OrderUpdateDataStore> orderUpdateDataStoreProvider,
            Provider<PendingPrintCheckUseCase> pendingPrintCheckUseCaseProvider,
            Provider<SyncMembershipUseCase> syncMembershipUseCaseProvider,
            Provider<MembershipDataStore> membershipDataStoreProvider,
            Provider<SubscriptionDataStore> subscriptionDataStoreProvider,
            Provider<PermissionInteractor> permissionInteractorProvider,
            Provider<GetDualScreenAdTask> getDualScreenAdTaskProvider,
            Provider<CheckDualScreenTask> checkDualScreenTaskProvider,
            Provider<AppConfig> appConfigProvider) {
        // Plain reference assignments; nothing is resolved at construction, so building the
        // factory never triggers the creation of any dependency.
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.itemRepositoryProvider = itemRepositoryProvider;
        this.cartRepositoryProvider = cartRepositoryProvider;
        this.extraFeeDataStoreProvider = extraFeeDataStoreProvider;
        this.settingDataStoreProvider = settingDataStoreProvider;
        this.tableDataStoreProvider = tableDataStoreProvider;
        this.taxDataStoreProvider = taxDataStoreProvider;
        this.gridRepositoryProvider = gridRepositoryProvider;
        this.discountRepositoryProvider = discountRepositoryProvider;
        this.categoryInteractorProvider = categoryInteractorProvider;
        this.modifierDataStoreProvider = modifierDataStoreProvider;
        this.orderDataStoreProvider = orderDataStoreProvider;
        this.pushCommandUseCaseProvider = pushCommandUseCaseProvider;
        this.ingredientDataStoreProvider = ingredientDataStoreProvider;
        this.errorEventTaskProvider = errorEventTaskProvider;
        this.printerDataSourceProvider = printerDataSourceProvider;
        this.syncStaffInteractorProvider = syncStaffInteractorProvider;
        this.stockUnitDataStoreProvider = stockUnitDataStoreProvider;
        this.hostInfoRepositoryProvider = hostInfoRepositoryProvider;
        this.orderUpdateDataStoreProvider = orderUpdateDataStoreProvider;
        this.pendingPrintCheckUseCaseProvider = pendingPrintCheckUseCaseProvider;
        this.syncMembershipUseCaseProvider = syncMembershipUseCaseProvider;
        this.membershipDataStoreProvider = membershipDataStoreProvider;
        this.subscriptionDataStoreProvider = subscriptionDataStoreProvider;
        this.permissionInteractorProvider = permissionInteractorProvider;
        this.getDualScreenAdTaskProvider = getDualScreenAdTaskProvider;
        this.checkDualScreenTaskProvider = checkDualScreenTaskProvider;
        this.appConfigProvider = appConfigProvider;
    }

    /**
     * Resolves the providers from top to bottom, because Java evaluates arguments left to right:
     * gsonProvider first, appConfigProvider last. If, for example, the seventh provider
     * (taxDataStoreProvider) throws, the remaining twenty-one providers are never asked and the
     * module method is not called.
     */
    @Override
    public PushHandler get() {
        // Delegates to the static method rather than calling the module directly, so get() and any
        // direct caller of providePushService share the same null check.
        return providePushService(
                module,
                gsonProvider.get(),
                itemRepositoryProvider.get(),
                cartRepositoryProvider.get(),
                extraFeeDataStoreProvider.get(),
                settingDataStoreProvider.get(),
                tableDataStoreProvider.get(),
                taxDataStoreProvider.get(),
                gridRepositoryProvider.get(),
                discountRepositoryProvider.get(),
                categoryInteractorProvider.get(),
                modifierDataStoreProvider.get(),
                orderDataStoreProvider.get(),
                pushCommandUseCaseProvider.get(),
                ingredientDataStoreProvider.get(),
                errorEventTaskProvider.get(),
                printerDataSourceProvider.get(),
                syncStaffInteractorProvider.get(),
                stockUnitDataStoreProvider.get(),
                hostInfoRepositoryProvider.get(),
                orderUpdateDataStoreProvider.get(),
                pendingPrintCheckUseCaseProvider.get(),
                syncMembershipUseCaseProvider.get(),
                membershipDataStoreProvider.get(),
                subscriptionDataStoreProvider.get(),
                permissionInteractorProvider.get(),
                getDualScreenAdTaskProvider.get(),
                checkDualScreenTaskProvider.get(),
                appConfigProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; it adds no checks and returns a new
     * factory on every call. Two create calls therefore give two independent factories that share
     * only the providers passed in.
     */
    public static PushServiceFactory create(
            InteractorModule module,
            Provider<Gson> gsonProvider,
            Provider<ItemRepository> itemRepositoryProvider,
            Provider<CartRepository> cartRepositoryProvider,
            Provider<ExtraFeeDataStore> extraFeeDataStoreProvider,
            Provider<SettingDataStore> settingDataStoreProvider,
            Provider<TableDataStore> tableDataStoreProvider,
            Provider<TaxDataStore> taxDataStoreProvider,
            Provider<GridRepository> gridRepositoryProvider,
            Provider<DiscountRepository> discountRepositoryProvider,
            Provider<CategoryInteractor> categoryInteractorProvider,
            Provider<ModifierDataStore> modifierDataStoreProvider,
            Provider<OrderDataStore> orderDataStoreProvider,
            Provider<PushCommandUseCase> pushCommandUseCaseProvider,
            Provider<IngredientDataStore> ingredientDataStoreProvider,
            Provider<ErrorEventTask> errorEventTaskProvider,
            Provider<PrinterDataSource> printerDataSourceProvider,
            Provider<SyncStaffInteractor> syncStaffInteractorProvider,
            Provider<StockUnitDataStore> stockUnitDataStoreProvider,
            Provider<HostInfoRepository> hostInfoRepositoryProvider,
            Provider<OrderUpdateDataStore> orderUpdateDataStoreProvider,
            Provider<PendingPrintCheckUseCase> pendingPrintCheckUseCaseProvider,
            Provider<SyncMembershipUseCase> syncMembershipUseCaseProvider,
            Provider<MembershipDataStore> membershipDataStoreProvider,
            Provider<SubscriptionDataStore> subscriptionDataStoreProvider,
            Provider<PermissionInteractor> permissionInteractorProvider,
            Provider<GetDualScreenAdTask> getDualScreenAdTaskProvider,
            Provider<CheckDualScreenTask> checkDualScreenTaskProvider,
            Provider<AppConfig> appConfigProvider) {
        // Arguments are forwarded positionally, so their order here must stay identical to the
        // constructor's parameter list.
        return new PushServiceFactory(
                module,
                gsonProvider,
                itemRepositoryProvider,
                cartRepositoryProvider,
                extraFeeDataStoreProvider,
                settingDataStoreProvider,
                tableDataStoreProvider,
                taxDataStoreProvider,
                gridRepositoryProvider,
                discountRepositoryProvider,
                categoryInteractorProvider,
                modifierDataStoreProvider,
                orderDataStoreProvider,
                pushCommandUseCaseProvider,
                ingredientDataStoreProvider,
                errorEventTaskProvider,
                printerDataSourceProvider,
                syncStaffInteractorProvider,
                stockUnitDataStoreProvider,
                hostInfoRepositoryProvider,
                orderUpdateDataStoreProvider,
                pendingPrintCheckUseCaseProvider,
                syncMembershipUseCaseProvider,
                membershipDataStoreProvider,
                subscriptionDataStoreProvider,
                permissionInteractorProvider,
                getDualScreenAdTaskProvider,
                checkDualScreenTaskProvider,
                appConfigProvider);
    }

    /** Proxies {@link InteractorModule#providePushService}. */
    public static PushHandler providePushService(
            InteractorModule instance,
            Gson gson,
            ItemRepository itemRepository,
            CartRepository cartRepository,
            ExtraFeeDataStore extraFeeDataStore,
            SettingDataStore settingDataStore,
            TableDataStore tableDataStore,
            TaxDataStore taxDataStore,
            GridRepository gridRepository,
            DiscountRepository discountRepository,
            CategoryInteractor categoryDataStore,
            ModifierDataStore modifierDataStore,
            OrderDataStore orderDataStore,
            PushCommandUseCase pushCommandUseCase,
            IngredientDataStore ingredientDataStore,
            ErrorEventTask errorEventTask,
            PrinterDataSource printerDataSource,
            SyncStaffInteractor syncStaffTask,
            StockUnitDataStore stockUnitDataStore,
            HostInfoRepository hostInfoRepository,
            OrderUpdateDataStore orderUpdateDataStore,
            PendingPrintCheckUseCase pendingPrintCheckUseCase,
            SyncMembershipUseCase syncMembershipUseCase,
            MembershipDataStore membershipDataStore,
            SubscriptionDataStore subscriptionDataStore,
            PermissionInteractor permissionInteractor,
            GetDualScreenAdTask getDualScreenAdTask,
            CheckDualScreenTask checkDualScreenTask,
            AppConfig appConfig) {
        // Forwards the twenty-eight resolved values to the module's providePushService in the
        // order they arrived. The call is wrapped in checkNotNullFromProvides, which throws a
        // NullPointerException if the module returned null; a non-null PushHandler is returned as
        // is.
        return Preconditions.checkNotNullFromProvides(
                instance.providePushService(
                        gson,
                        itemRepository,
                        cartRepository,
                        extraFeeDataStore,
                        settingDataStore,
                        tableDataStore,
                        taxDataStore,
                        gridRepository,
                        discountRepository,
                        categoryDataStore,
                        modifierDataStore,
                        orderDataStore,
                        pushCommandUseCase,
                        ingredientDataStore,
                        errorEventTask,
                        printerDataSource,
                        syncStaffTask,
                        stockUnitDataStore,
                        hostInfoRepository,
                        orderUpdateDataStore,
                        pendingPrintCheckUseCase,
                        syncMembershipUseCase,
                        membershipDataStore,
                        subscriptionDataStore,
                        permissionInteractor,
                        getDualScreenAdTask,
                        checkDualScreenTask,
                        appConfig));
    }
}
