/*
 * Declares the operations a slave device uses against its host: synchronous state checks,
 * clearSession and the host address, logins by code, device or password hash, and Rx fetches of
 * orders and carts. It also has deletes and clears of orders and carts and a slave count that can
 * be forced to refresh. DefaultImpls lets callers reach loginWithPasswordHash with the hash left
 * out.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.repo;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPackPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse2;

import java.util.List;

import rx.Observable;

public interface SlaveDataStore {

    boolean isConnected();

    boolean isSlaveMode();

    boolean isHost();

    boolean isRunning();

    void clearSession();

    String getHostAddress();

    Observable<Boolean> removeSlave(long slaveId);

    Observable<Integer> getSlaveCount(boolean forceRefresh);

    Observable<Boolean> stopHost();

    Observable<LoginResponse> getSlaveByCode(String code, String deviceName, long deviceId);

    Observable<LoginResponse> getSlaveDevice(String host, long shopId, String deviceName, long deviceId);

    Observable<OrderPackPageResponse> getOrderWithItems(List<? extends OrderBundle> orders, int page);

    Observable<OrderPackPageResponse> getOrdersByIds(List<Long> orderIds);

    Observable<OrderSyncResponse> getOrderById(long orderId);

    Observable<Boolean> deleteOrders(List<Long> orderIds);

    Observable<List<Cart>> getCarts();

    Observable<LoginResponse2> loginWithPasswordHash(String account, boolean firstLogin, boolean forceLogin,
            String passwordHash);

    Observable<List<CartSyncResponse>> getCartsByIds(List<Long> cartIds);

    Observable<List<CartSyncResponse>> getCartItemsOf(List<? extends Cart> carts);

    Observable<Boolean> clearCarts(List<? extends Cart> carts);

    Observable<Boolean> verifySlaveCredentials(String host, int port, String code);

    /**
     * Static bridge for loginWithPasswordHash; mask marks which arguments take their default, and
     * handler must be null.
     */
    public static final class DefaultImpls {
        public static Observable loginWithPasswordHash(SlaveDataStore dataStore, String account, boolean firstLogin,
                boolean forceLogin, String passwordHash, int mask, Object handler) {
            // A non-null handler is rejected with UnsupportedOperationException before anything is
            // delegated.
            if (handler != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: loginWithPasswordHash");
            } else {
                // Bit value 8 marks passwordHash as omitted: mask 8 sends null as the hash, while
                // mask 0 passes the given hash through. Other bits leave every argument as given.
                if ((mask & 8) != 0) {
                    passwordHash = (String) null;
                }

                return dataStore.loginWithPasswordHash(account, firstLogin, forceLogin, passwordHash);
            }
        }
    }
}
