/*
 * Data-access contract for carts, adding to the sync repository queries by shop, id list and
 * pending state, plus saving, normalising and promotion checks.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.repository;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.List;

import rx.Observable;

/**
 * Carts keyed by String for sync. Most calls return a deferred Observable result, while applyPromotions
 * returns its list directly.
 */
public interface CartRepository extends SyncRepository<Cart, String> {
    Observable<List<Cart>> getCarts();

    Observable<List<Cart>> getActiveCarts();

    Observable<List<Cart>> getCartsByShopId(long shopId);

    /**
     * Looks carts up by Long ids, although the sync key type is String.
     */
    Observable<List<Cart>> getCartsByIds(List<Long> cartIds);

    /**
     * Emits one pair holding a Long list and a String list.
     */
    Observable<Pair2<List<Long>, List<String>>> getCartKeys();

    Observable<List<Cart>> getPendingCarts();

    Observable<List<Cart>> saveCarts(List<Cart> carts);

    /**
     * Unlike its neighbours, this runs at call time and returns the carts rather than an
     * Observable.
     */
    List<Cart> applyPromotions(List<Cart> carts, List<PrintLog> printLogs);

    Observable<List<Cart>> normalizeCarts(List<Cart> carts);

    Observable<Boolean> isSyncRequired();

    Observable<Boolean> isPromotionValid(List<PrintLog> printLogs);
}
