/*
 * Keeps a local table of delivery carts in step with a remote cart service and reports the outcome
 * on the event bus. getUnseenCarts reads two saved version/id cursors, one for open carts and one
 * for completed orders. It pages through the service from those cursors, merges enabled carts into
 * the database and deletes disabled carts and the matching order rows. It then posts a cart set
 * event and a delivery state, and only after that stores the new cursors. getPendingCarts does the
 * same fetch from zero cursors without touching storage, and getDeliveryState relays delivery
 * states posted on the bus.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.sync;

import rx.Subscriber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartSetEvent;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderDetail2;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.OrderRepository;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryCart;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryCartDao;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryOrder;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryOrderDao;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.DeliveryCartResponse;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartClient;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.functions.Func2;

public class DeliveryCartSyncer extends LocalDataSync implements OrderRepository {

    private DeliveryCartClient cartService;

    /**
     * Cached time of the last purge; 0 means it has not yet been read from storage during this
     * object's life.
     */
    private long lastClearTimestamp;

    public DeliveryCartSyncer(DaoSession database, EventBus eventBus, DeliveryCartClient cartService) {
        super(database, eventBus);
        this.cartService = cartService;
    }

    /**
     * The incoming cart takes the order time kept in the stored row, and the stored row takes the
     * incoming enabled flag.
     */
    private void applyCartState(OrderCart cart, DBDeliveryCart dbCart) {
        cart.setOrderTime(dbCart.getOrderTime());

        dbCart.setEnabled(cart.enabled);
    }

    @Override
    public Observable<DeliveryState> getDeliveryState() {
        // LATEST backpressure keeps only the newest state when the subscriber falls behind. Bus
        // errors and completion are ignored, so the stream never ends by itself.
        return Observable.create(new Action1<Emitter<DeliveryState>>() {
            @Override
            public void call(Emitter<DeliveryState> emitter) {
                final Subscription subscription = eventBus.subscribe(DeliveryState.class, new Subscriber<DeliveryState>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DeliveryState state) {
                        emitter.onNext(state);
                    }
                });
                // Without this the bus subscriber would stay registered after the downstream
                // unsubscribes.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(DeliveryState.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    /**
     * Counts carts with status 1 and the unseen ones among them, then posts the state on the bus.
     * For example, three such rows with one seen give DeliveryState(3, 2, cancelCarts). Query
     * errors are swallowed, so nothing is posted when the read fails, and a null cancelCarts is
     * logged as 0.
     */
    public void sendDeliveryState(final List<OrderCart> cancelCarts) {
        loadPendingCarts().subscribe(new Subscriber<List<DBDeliveryCart>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<DBDeliveryCart> dbDeliveryCartList) {
                int unSeenCartCount = 0;

                for (DBDeliveryCart dbDeliveryCart : dbDeliveryCartList) {
                    if (!dbDeliveryCart.isSeen()) {
                        ++unSeenCartCount;
                    }
                }

                DeliveryState deliveryState = new DeliveryState(dbDeliveryCartList.size(), unSeenCartCount, cancelCarts);
                AppLogger.info("[NowDelivery] send DeliveryState numberOfPendingOrder " + deliveryState.numberOfPendingOrder + " unSeenCartCount " + unSeenCartCount + " cancelCarts " + (cancelCarts != null ? cancelCarts.size() : 0));
                eventBus.post(deliveryState);
            }
        });
    }

    /**
     * The query is deferred until subscription and runs on the subscribing thread, since no
     * scheduler is set here.
     */
    private Observable<List<DBDeliveryCart>> loadPendingCarts() {
        return Observable.fromCallable(new Callable<List<DBDeliveryCart>>() {
            @Override
            public List<DBDeliveryCart> call() throws Exception {
                return database.queryBuilder(DBDeliveryCart.class).where(DBDeliveryCartDao.Properties.Status.eq(1), new WhereCondition[0]).list();
            }
        });
    }

    @Override
    public Observable<List<OrderCart>> getUnseenCarts() {
        // Zip waits for both stored cursors before fetching, and pairs the open-cart cursor with
        // the completed-order cursor.
        return Observable.zip(getCartRequestData(), getCompleteCartRequestData(), new Func2<Pair2<Long, Long>, Pair2<Long, Long>, Pair2<Pair2<Long, Long>, Pair2<Long, Long>>>() {
            @Override
            public Pair2<Pair2<Long, Long>, Pair2<Long, Long>> call(Pair2<Long, Long> versionOfUnCompleteCart, Pair2<Long, Long> versionOfCompleteCart) {
                return new Pair2(versionOfUnCompleteCart, versionOfCompleteCart);
            }
        }).flatMap(new Func1<Pair2<Pair2<Long, Long>, Pair2<Long, Long>>, Observable<DeliveryCartResponse>>() {
            @Override
            public Observable<DeliveryCartResponse> call(Pair2<Pair2<Long, Long>, Pair2<Long, Long>> versions) {
                return fetchCartsByVersion(versions.first, versions.second);
            }
        }).map(new Func1<DeliveryCartResponse, List<OrderCart>>() {
            @Override
            public List<OrderCart> call(DeliveryCartResponse response) {
                List<OrderCart> carts = new ArrayList<>();
                // cartPacks already holds the order packs and all later pages merged by
                // fetchCartsByVersion, so an empty list means nothing changed on either side.
                boolean needDbUpdate = false;

                if (response != null) {
                    if (response.cartPacks != null && !response.cartPacks.isEmpty()) {
                        needDbUpdate = true;
                    }
                }

                List<OrderCart> cancelCarts = new ArrayList<>();
                List<OrderCart> disableCarts = new ArrayList<>();

                if (needDbUpdate) {
                    Map<String, OrderCart> updatedCarts = new HashMap<>();
                    Map<Long, OrderCart> completeCarts = new HashMap<>();
                    List<Long> delieryIds = new ArrayList<>();
                    List<Long> disableDeliveryIds = new ArrayList<>();

                    // Enabled carts are indexed by clientId to match stored rows and find new
                    // ones, and by deliveryId to copy order times. Disabled carts are removed by
                    // their getId() key instead.
                    for (OrderDetail2 orderDetail : response.cartPacks) {
                        OrderCart orderCart = orderDetail.getCart();
                        orderCart.orderDetail = orderDetail;
                        orderCart.cartItems = orderDetail.getItems();

                        if (orderCart.enabled) {
                            carts.add(orderCart);
                            delieryIds.add(orderCart.getDeliveryId());
                            updatedCarts.put(orderCart.clientId, orderCart);
                            completeCarts.put(orderCart.getDeliveryId(), orderCart);
                        } else {
                            disableCarts.add(orderCart);
                            disableDeliveryIds.add(orderCart.getId());
                        }
                    }

                    // Only enabled carts are looked up; their completed-order rows are fetched so
                    // they can be deleted below.
                    List<DBDeliveryCart> dbCarts = database.queryBuilder(DBDeliveryCart.class).where(DBDeliveryCartDao.Properties.DeliveryId.in(delieryIds), new WhereCondition[0]).list();
                    List<DBDeliveryOrder> dbCompleteCarts = database.queryBuilder(DBDeliveryOrder.class).where(DBDeliveryOrderDao.Properties.DeliveryId.in(delieryIds), new WhereCondition[0]).list();

                    database.delete(dbCompleteCarts);
                    database.deleteByKeys(DBDeliveryCart.class, disableDeliveryIds);

                    // A stored cart counts as cancelled only when it arrives with status 6 and its
                    // stored status differs. Stored 1 and incoming 6 adds it, while stored 6 and
                    // incoming 6 does not report it twice. Removing matched entries leaves
                    // updatedCarts holding only carts with no stored row.
                    for (DBDeliveryCart dbCart : dbCarts) {
                        OrderCart cart = updatedCarts.get(dbCart.getClientId());

                        if (cart != null) {
                            if (cart.getStatus() == 6 && dbCart.getStatus() != cart.getStatus()) {
                                cancelCarts.add(cart);
                            }

                            updatedCarts.remove(dbCart.getClientId());
                            applyCartState(cart, dbCart);
                        }

                        cart = completeCarts.get(dbCart.getDeliveryId());

                        if (cart != null) {
                            cart.setOrderTime(dbCart.getOrderTime());
                        }
                    }

                    // Carts seen for the first time already at status 6 are reported as cancelled
                    // too.
                    for (OrderCart newCart : updatedCarts.values()) {
                        if (newCart.getStatus() == 6) {
                            cancelCarts.add(newCart);
                        }
                    }

                    // All enabled carts are written, replacing any row with the same key.
                    database.insertOrReplace(DBConverter.toList(carts, false, DBConverter.drawerSessionConverter));
                }

                // Runs on every sync, even when nothing changed; the purge itself happens at most
                // once a day.
                clearExpiredDeliveryData();

                // A single enabled cart is posted as primary with the disabled carts as extras.
                // Any other count, zero included when every pack was disabled, reloads the whole
                // table newest first. That reloaded list is both posted and returned.
                if (needDbUpdate) {
                    if (carts.size() == 1) {
                        CartSetEvent cartSetEvent = new CartSetEvent();
                        cartSetEvent.primary = carts.get(0);
                        cartSetEvent.extras = disableCarts;
                        eventBus.post(cartSetEvent);
                    } else {
                        carts = queryCarts();
                        eventBus.post(CartSetEvent.create(carts));
                    }
                }

                AppLogger.info("[NowDelivery] sendDeliveryStateChange in [loadFromNetwork]");
                // Sent on every sync; cancelCarts is empty when no packs arrived.
                sendDeliveryState(cancelCarts);

                // Cursors are saved only after the database work, so an exception above leaves the
                // old cursors and the next sync refetches. The values come from the last page
                // fetched, whose response object is the one fetchCartsByVersion returns.
                if (response != null) {
                    if (response.cartPageResult != null) {
                        setCartRequestData(response.cartPageResult.deliveryOrderVersion, response.cartPageResult.serverId);
                    }
                    if (response.orderPageResult != null) {
                        setCompleteCartRequestData(response.orderPageResult.deliveryOrderVersion, response.orderPageResult.serverId);
                    }
                }

                return carts;
            }
        });
    }

    /**
     * Fetches every page from zero cursors and returns only enabled carts. It writes no rows,
     * cursors or events.
     */
    @Override
    public Observable<List<OrderCart>> getPendingCarts() {
        Long version = 0L;

        return fetchCartsByVersion(new Pair2<>(version, version), new Pair2<>(version, version)).map(new Func1<DeliveryCartResponse, List<OrderCart>>() {
            @Override
            public List<OrderCart> call(DeliveryCartResponse response) {
                List<OrderCart> carts = new ArrayList<>();
                boolean needDbUpdate = false;

                if (response != null) {
                    if (response.cartPacks != null && !response.cartPacks.isEmpty()) {
                        needDbUpdate = true;
                    }
                }

                if (needDbUpdate) {
                    for (OrderDetail2 orderDetail : response.cartPacks) {
                        OrderCart orderCart = orderDetail.getCart();
                        orderCart.orderDetail = orderDetail;
                        orderCart.cartItems = orderDetail.getItems();

                        if(orderCart.enabled) {
                            carts.add(orderCart);
                        }
                    }
                }

                return carts;
            }
        });
    }

    /**
     * On first use with nothing stored, it records the current time and skips the purge. After
     * more than 86,400,000 ms (one day) it deletes rows with status 5, 6 or 8 whose update time is
     * before the new timestamp. Any exception is logged and swallowed so the sync continues.
     */
    private void clearExpiredDeliveryData() {
        try {
            if (lastClearTimestamp == 0) {
                lastClearTimestamp = getLong("DATA_VERSION_LAST_CLEAR_DELIVERY_DB");
            }

            if (lastClearTimestamp == 0) {
                lastClearTimestamp = TimeUtils.currentTime();
                putLong("DATA_VERSION_LAST_CLEAR_DELIVERY_DB", lastClearTimestamp);
            } else {
                if (System.currentTimeMillis() - lastClearTimestamp > 24 * 60 * 60 * 1000) {//1 day
                    lastClearTimestamp = TimeUtils.currentTime();
                    // greenDAO joins the status and update-time conditions with AND.
                    List<DBDeliveryCart> needDeleteCarts = database.queryBuilder(DBDeliveryCart.class).where(DBDeliveryCartDao.Properties.Status.in(5, 6, 8),
                            new WhereCondition[]{
                                    DBDeliveryCartDao.Properties.UpdateTime.lt(lastClearTimestamp)
                            }).list();
                    database.delete(needDeleteCarts);
                    AppLogger.debug("delete delivery orders " + needDeleteCarts.size());
                    putLong("DATA_VERSION_LAST_CLEAR_DELIVERY_DB", lastClearTimestamp);
                }
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Follows pagination recursively. A side gets a next cursor of (version, serverId) only when
     * hasMore is set and the version is nonzero. A side with no next cursor is passed as null in
     * the next call.
     */
    private Observable<DeliveryCartResponse> fetchCartsByVersion(final Pair2<Long, Long> versionOfUnCompleteCart,
                                                          final Pair2<Long, Long> versionOfCompleteCart) {

        return cartService.fetchCartsByVersion(versionOfUnCompleteCart, versionOfCompleteCart).flatMap(new Func1<DeliveryCartResponse, Observable<DeliveryCartResponse>>() {
            @Override
            public Observable<DeliveryCartResponse> call(DeliveryCartResponse response) {
                if (response != null) {
                    Pair2<Long, Long> newVersionOfUnComplete = null;
                    Pair2<Long, Long> newVersionOfComplete = null;

                    if (response.cartPageResult != null
                            && response.cartPageResult.hasMore
                            && response.cartPageResult.deliveryOrderVersion != 0L) {
                        newVersionOfUnComplete = new Pair2(response.cartPageResult.deliveryOrderVersion, response.cartPageResult.serverId);
                    }

                    if (response.orderPageResult != null
                            && response.orderPageResult.hasMore
                            && response.orderPageResult.deliveryOrderVersion != 0L) {
                        newVersionOfComplete = new Pair2(response.orderPageResult.deliveryOrderVersion, response.orderPageResult.serverId);
                    }

                    // A list must exist so order packs and later pages can be appended to it.
                    if (response.cartPacks == null) {
                        response.cartPacks = new ArrayList<>();
                    }

                    if (response.orderPacks != null) {
                        response.cartPacks.addAll(response.orderPacks);
                    }

                    // The later response is returned with this page's packs appended after its
                    // own, so its page results win. For example, if page 1 has more and page 2
                    // does not, the result is page 2's object holding page 2 packs and then page 1
                    // packs. If the later page is null or has no pack list, this page is returned
                    // unchanged.
                    if (newVersionOfUnComplete != null || newVersionOfComplete != null) {
                        // fetch the next page and merge its packs with this one
                        return Observable.combineLatest(Observable.just(response), fetchCartsByVersion(newVersionOfUnComplete, newVersionOfComplete), new Func2<DeliveryCartResponse, DeliveryCartResponse, DeliveryCartResponse>() {
                            @Override
                            public DeliveryCartResponse call(DeliveryCartResponse o1, DeliveryCartResponse o2) {
                                if (o2 != null && o2.cartPacks != null) {
                                    if (o1 != null && o1.cartPacks != null) {
                                        o2.cartPacks.addAll(o1.cartPacks);
                                    }

                                    return o2;
                                }

                                return o1;
                            }
                        });
                    }

                    return Observable.just(response);
                }
                // A null response from the service passes through as null, which the callers treat
                // as no packs and no cursor update.
                return Observable.just((DeliveryCartResponse) null);
            }
        });
    }

    /**
     * Reads the stored open-cart cursor when subscribed; on failure it logs and emits null.
     */
    private Observable<Pair2<Long, Long>> getCartRequestData() {
        return Observable.fromCallable(new Callable<Pair2<Long, Long>>() {
            @Override
            public Pair2<Long, Long> call() throws Exception {
                try {
                    long version = getLong("DATA_VERSION_DELIVERY_CART_VERSION");
                    long lastID = getLong("DATA_VERSION_DELIVERY_CART_LAST_ID");

                    return new Pair2<>(version, lastID);
                } catch (Exception e) {
                    AppLogger.error("getCartRequestData " + e.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Errors are logged and not thrown, so a failed write leaves the previous cursor to be used
     * again.
     */
    private void setCartRequestData(long version, long lastID) {
        try {
            putLong("DATA_VERSION_DELIVERY_CART_VERSION", version);
            putLong("DATA_VERSION_DELIVERY_CART_LAST_ID", lastID);
        } catch (Exception e) {
            AppLogger.error("setCartRequestData " + e.getMessage());
        }
    }

    /**
     * Same as getCartRequestData, but for the completed-order cursor.
     */
    private Observable<Pair2<Long, Long>> getCompleteCartRequestData() {
        return Observable.fromCallable(new Callable<Pair2<Long, Long>>() {
            @Override
            public Pair2<Long, Long> call() throws Exception {
                try {
                    long version = getLong("DATA_VERSION_DELIVERY_COMPLETE_CART_VERSION");
                    long lastID = getLong("DATA_VERSION_DELIVERY_COMPLETE_CART_LAST_ID");

                    return new Pair2<>(version, lastID);
                } catch (Exception e) {
                    AppLogger.error("getCartRequestData " + e.getMessage());
                }

                return null;
            }
        });
    }

    /**
     * Stores the completed-order cursor; a failure only logs and keeps the previous value.
     */
    private void setCompleteCartRequestData(long version, long lastID) {
        try {
            putLong("DATA_VERSION_DELIVERY_COMPLETE_CART_VERSION", version);
            putLong("DATA_VERSION_DELIVERY_COMPLETE_CART_LAST_ID", lastID);
        } catch (Exception e) {
            AppLogger.error("setCartRequestData " + e.getMessage());
        }
    }

    /**
     * Emits every stored cart row when subscribed, with no filter on status.
     */
    @Override
    public Observable<List<OrderCart>> getCancelCarts() {
        return Observable.fromCallable(new Callable<List<OrderCart>>() {
            @Override
            public List<OrderCart> call() throws Exception {
                return queryCarts();
            }
        });
    }

    /**
     * Orders rows by creation time, newest first, and converts them back to OrderCart models.
     */
    private List<OrderCart> queryCarts() {
        List<DBDeliveryCart> carts = database.queryBuilder(DBDeliveryCart.class)
                .orderDesc(DBDeliveryCartDao.Properties.CreateTime).list();
        return DBConverter.toList(carts, false, DBConverter.drawerSessionModelConverter);
    }
}
