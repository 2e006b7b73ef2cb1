package com.ixtefen.android.ocha.domain.interactor.host.datastore;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;

import java.util.List;

import rx.d_2;

/**
 * Host and cart persistence, each returned as an observable result.
 */
public interface HostInfoRepository {

    /**
     * Host
     */
    d_2<HostInfo> updateHostInfo(HostInfo hostInfo);

    d_2<Boolean> saveHostInfo(HostInfo hostInfo);

    void setHostInfo(HostInfo hostInfo);

    /**
     * Cart
     */
    d_2<Boolean> removeCarts(List<? extends Cart> carts);

    /**
     * The same flag is applied to every id in the list.
     */
    d_2<Boolean> markCartsDeleted(List<Long> cartIds, boolean deleted);

    d_2<Boolean> removeCart(long serverCartId);
}
