/*
 * Builds the host-side data stores over two local databases, both opened with the application
 * context. The master database, named dbName plus "_Master", is opened once in the constructor and
 * shared by the login, cart and order stores. The database named dbName itself is opened anew for
 * each staff, item and printer store. Callers pass in the collaborators the cart and order stores
 * need, and each is null-checked before use.
 */
package com.ixtefen.android.ocha.framework.service.host.datastore;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.host.datastore.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostLoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.OrderPackRepository;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.framework.db.CriticalDBManager;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.NormalDBManager;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.host.HostCartDataStore;
import com.ixtefen.android.ocha.framework.service.host.HostOrderDataStoreImpl;
import com.ixtefen.android.ocha.framework.service.item.ItemRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.order.OrderRequest;
import com.ixtefen.android.ocha.framework.service.printer.PrinterSyncRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class HostDataStoreFactory {

    /**
     * Base database name: the user database uses it as is and the master database appends
     * "_Master", so "shop" gives "shop" and "shop_Master".
     */
    private final String dbName;
    private final Context appContext;
    /**
     * Master session opened once; every login, cart and order store made by this factory holds
     * this same instance, so they read and write one database.
     */
    private DaoSession dbManager;

    public HostDataStoreFactory(String dbName, Context applicationContext) {
        Intrinsics.checkNotNullParameter(dbName, "dbName");
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        this.dbName = dbName;
        this.appContext = applicationContext;
        // openMasterDb reads appContext and dbName, so it must run after both fields are assigned.
        this.dbManager = openMasterDb();
    }

    public final HostLoginDataStore createHostLoginDataStore() {
        return new HostLoginTokenDataStore(this.dbManager);
    }

    public final CartDataStore createHostCartDataStore(CartRepository cartRequest) {
        Intrinsics.checkNotNullParameter(cartRequest, "cartRequest");
        return new HostCartDataStore(this.dbManager, cartRequest);
    }

    /**
     * Each call opens a fresh NormalDBManager, so stores from repeated calls do not share a
     * session with each other or with the master stores.
     */
    public final ItemRepository createStaffDataStore() {
        return new StaffInfoLoader(openUserDb());
    }

    public final com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository createItemDataStore() {
        // The two remaining constructor arguments are passed as null.
        return new ItemRepositoryImpl(openUserDb(), null, null);
    }

    public final PrinterDataSource createPrinterDataStore() {
        return new PrinterSyncRepository(openUserDb(), null, null);
    }

    /**
     * The cache and Gson given here are handed straight to the order store along with the shared
     * master session.
     */
    public final OrderPackRepository createHostOrderDataStore(OrderRequest orderRequest, GCache gCache, Gson gson) {
        Intrinsics.checkNotNullParameter(orderRequest, "orderRequest");
        Intrinsics.checkNotNullParameter(gCache, "gCache");
        Intrinsics.checkNotNullParameter(gson, "gson");
        return new HostOrderDataStoreImpl(this.dbManager, orderRequest, gCache, gson);
    }

    private DaoSession openMasterDb() {
        return new CriticalDBManager(this.appContext, Intrinsics.stringPlus(this.dbName, (Object) "_Master"));
    }

    private DaoSession openUserDb() {
        return new NormalDBManager(this.appContext, this.dbName);
    }
}
