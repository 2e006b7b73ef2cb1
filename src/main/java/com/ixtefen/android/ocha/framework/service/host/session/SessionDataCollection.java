/*
 * Holds the collaborators a host session needs: cache, Gson, sync manager and the login, cart,
 * staff, order, item and printer stores. Each has a setter that rejects null and a getter that
 * throws UninitializedPropertyAccessException while the field is still null. Every store a session
 * reads must therefore be set first, in any order. The fields are also public, so direct
 * assignment skips the null check and direct reads skip the uninitialized check.
 */
package com.ixtefen.android.ocha.framework.service.host.session;

import com.ixtefen.android.ocha.domain.interactor.host.datastore.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostLoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.OrderPackRepository;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.framework.service.host.helper.ServerSyncManager;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class SessionDataCollection {

    /**
     * Public fields: the getters below guard against null, but direct reads do not.
     */
    public GCache gCache;
    public Gson gson;
    /**
     * The only field of the login LoginDataStore type, separate from hostLoginDataStore.
     */
    public LoginDataStore staffLoginDataStore;
    public HostLoginDataStore hostLoginDataStore;
    public CartDataStore hostCartDataStore;
    public ServerSyncManager serverSyncManager;
    /**
     * Uses the host datastore ItemRepository type, the return type of
     * HostDataStoreFactory.createStaffDataStore.
     */
    public ItemRepository staffDataStore;
    public OrderPackRepository hostOrderDataStore;
    /**
     * A different ItemRepository interface from staffDataStore's, written fully qualified to tell
     * the two apart; it matches HostDataStoreFactory.createItemDataStore.
     */
    public com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository itemDataStore;
    public PrinterDataSource printerDataStore;

    public final GCache getGCache() {
        GCache gCache = this.gCache;
        if (gCache == null) {
            // This call always throws, so the return below is reached only with a non-null cache.
            Intrinsics.throwUninitializedPropertyAccessException("gcache");
        }
        return gCache;
    }

    public final void setGCache(GCache gCache) {
        // Null is rejected with an exception naming the parameter "<set-?>".
        Intrinsics.checkNotNullParameter(gCache, "<set-?>");
        this.gCache = gCache;
    }

    /**
     * GCache and Gson here are the same types createHostOrderDataStore takes as arguments.
     */
    public final void setGson(Gson gson) {
        Intrinsics.checkNotNullParameter(gson, "<set-?>");
        this.gson = gson;
    }

    public final Gson getGson() {
        Gson gson = this.gson;
        if (gson == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gson");
        }
        return gson;
    }

    /**
     * HostDataStoreFactory has no method returning a LoginDataStore, so this store is supplied by
     * the caller.
     */
    public final void setStaffLoginDataStore(LoginDataStore loginDataStore) {
        Intrinsics.checkNotNullParameter(loginDataStore, "<set-?>");
        this.staffLoginDataStore = loginDataStore;
    }

    public final LoginDataStore getStaffLoginDataStore() {
        LoginDataStore loginDataStore = this.staffLoginDataStore;
        if (loginDataStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("staffLoginDataStore");
        }
        return loginDataStore;
    }

    /**
     * Takes the type returned by HostDataStoreFactory.createHostLoginDataStore.
     */
    public final void setHostLoginDataStore(HostLoginDataStore hostLoginDataStore) {
        Intrinsics.checkNotNullParameter(hostLoginDataStore, "<set-?>");
        this.hostLoginDataStore = hostLoginDataStore;
    }

    public final HostLoginDataStore getHostLoginDataStore() {
        HostLoginDataStore hostLoginDataStore = this.hostLoginDataStore;
        if (hostLoginDataStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hostLoginDataStore");
        }
        return hostLoginDataStore;
    }

    /**
     * Takes the type returned by HostDataStoreFactory.createHostCartDataStore.
     */
    public final void setHostCartDataStore(CartDataStore cartDataStore) {
        Intrinsics.checkNotNullParameter(cartDataStore, "<set-?>");
        this.hostCartDataStore = cartDataStore;
    }

    public final CartDataStore getHostCartDataStore() {
        CartDataStore cartDataStore = this.hostCartDataStore;
        if (cartDataStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hostCartDataStore");
        }
        return cartDataStore;
    }

    /**
     * HostDataStoreFactory builds no ServerSyncManager, so the caller supplies it.
     */
    public final void setServerSyncManager(ServerSyncManager serverSyncManager) {
        Intrinsics.checkNotNullParameter(serverSyncManager, "<set-?>");
        this.serverSyncManager = serverSyncManager;
    }

    /**
     * Reading before setServerSyncManager throws rather than returning null.
     */
    public final ServerSyncManager getServerSyncManager() {
        ServerSyncManager serverSyncManager = this.serverSyncManager;
        if (serverSyncManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serverSyncManager");
        }
        return serverSyncManager;
    }

    public final void setStaffDataStore(ItemRepository staffDataStore) {
        Intrinsics.checkNotNullParameter(staffDataStore, "<set-?>");
        this.staffDataStore = staffDataStore;
    }

    public final ItemRepository getStaffDataStore() {
        ItemRepository staffDataStore = this.staffDataStore;
        if (staffDataStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("staffDataStore");
        }
        return staffDataStore;
    }

    /**
     * Takes the type returned by HostDataStoreFactory.createHostOrderDataStore.
     */
    public final void setHostOrderDataStore(OrderPackRepository hostOrderDataStore) {
        Intrinsics.checkNotNullParameter(hostOrderDataStore, "<set-?>");
        this.hostOrderDataStore = hostOrderDataStore;
    }

    public final OrderPackRepository getHostOrderDataStore() {
        OrderPackRepository hostOrderDataStore = this.hostOrderDataStore;
        if (hostOrderDataStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hostOrderDataStore");
        }
        return hostOrderDataStore;
    }

    public final void setItemDataStore(com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository itemDataStore) {
        Intrinsics.checkNotNullParameter(itemDataStore, "<set-?>");
        this.itemDataStore = itemDataStore;
    }

    public final com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository getItemDataStore() {
        com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository itemDataStore = this.itemDataStore;
        if (itemDataStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemDatastore");
        }
        return itemDataStore;
    }

    /**
     * Takes the type returned by HostDataStoreFactory.createPrinterDataStore.
     */
    public final void setPrinterDataStore(PrinterDataSource printerDataSource) {
        Intrinsics.checkNotNullParameter(printerDataSource, "<set-?>");
        this.printerDataStore = printerDataSource;
    }

    /**
     * Like every getter here, a field still null causes a throw instead of a null result.
     */
    public final PrinterDataSource getPrinterDataStore() {
        PrinterDataSource printerDataSource = this.printerDataStore;
        if (printerDataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("printerDataStore");
        }
        return printerDataSource;
    }
}
