/*
 * Reactive contract for host details and carts. Host details can be updated, saved or set
 * directly. Carts can be removed as objects, flagged deleted by id, or removed by server cart id,
 * each emitting a Boolean or the updated HostInfo.
 */
package com.ixtefen.android.ocha.domain.interactor.host.datastore;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;

import java.util.List;

import rx.Observable;

public interface HostInfoRepository {

    /**
     * Host
     */
    Observable<HostInfo> updateHostInfo(HostInfo hostInfo);

    Observable<Boolean> saveHostInfo(HostInfo hostInfo);

    void setHostInfo(HostInfo hostInfo);

    /**
     * Cart
     */
    Observable<Boolean> removeCarts(List<? extends Cart> carts);

    Observable<Boolean> markCartsDeleted(List<Long> cartIds, boolean deleted);

    Observable<Boolean> removeCart(long serverCartId);
}
