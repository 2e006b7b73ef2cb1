package com.ixtefen.android.ocha.domain.interactor.cart.repository;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.List;

import rx.d_2;

/**
 * Carts keyed by String for sync. Most calls return a deferred d_2 result, while applyPromotions
 * returns its list directly.
 */
public interface CartRepository extends SyncRepository<Cart, String> {
    d_2<List<Cart>> getCarts();

    d_2<List<Cart>> getActiveCarts();

    d_2<List<Cart>> getCartsByShopId(long shopId);

    d_2<List<Cart>> getCartsByIds(List<Long> cartIds);

    /**
     * The pair carries a list of Long ids and a list of String ids for the stored carts.
     */
    d_2<Pair2<List<Long>, List<String>>> getCartKeys();

    d_2<List<Cart>> getPendingCarts();

    d_2<List<Cart>> saveCarts(List<Cart> carts);

    /**
     * Runs synchronously, unlike the other methods here, so callers get the list at once.
     */
    List<Cart> applyPromotions(List<Cart> carts, List<PrintLog> printLogs);

    d_2<List<Cart>> normalizeCarts(List<Cart> carts);

    d_2<Boolean> isSyncRequired();

    d_2<Boolean> isPromotionValid(List<PrintLog> printLogs);
}
