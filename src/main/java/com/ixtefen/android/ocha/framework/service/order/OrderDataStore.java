/*
 * Keeps orders in a local greenDAO store in step with the order server, and exposes each operation
 * as an RxJava Observable. Uploads go through orderRequest together with a receipt counter kept
 * under DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT. Server replies are merged into the local order
 * objects, written back to the database, passed to saveSyncData and announced on the event bus.
 * Incremental reads compare a remote page against local update times and fetch in full only the
 * orders that differ, then serve the page from the database. Print logs are folded into payment
 * printing counts, and failed uploads post ToggleEvent(true).
 */
package com.ixtefen.android.ocha.framework.service.order;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.OrderListEvent;
import com.ixtefen.android.ocha.domain.communication.event.OrderPairEvent;
import com.ixtefen.android.ocha.domain.communication.event.ToggleEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPackPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.PointsRedemption;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment2;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDetails;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.util.CartUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MembershipAccount;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBMemberAccountDao;
import com.ixtefen.android.ocha.framework.db.model.DBOrderDao;
import com.ixtefen.android.ocha.framework.db.model.MemberAccount;
import com.ixtefen.android.ocha.framework.db.model.DBOrderEntity;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.QueryHelper;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.ixtefen.android.ocha.framework.db.DBConverter.orderConverter;
import static com.ixtefen.android.ocha.framework.db.DBConverter.toList;
import static com.ixtefen.android.ocha.framework.db.DBConverter.toOrderDomain;

/**
 * Extends LocalDataSync, which provides the database and eventBus fields passed to its
 * constructor, as well as the inherited getLong and putLong and the base saveSyncData used
 * throughout. The domain interface is named in full because it shares this class's simple name.
 */
public class OrderDataStore extends LocalDataSync implements com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore {

    /**
     * Remote client behind every server call here: uploads, incremental fetches, fetches by server
     * id, receipt search and filtered pages.
     */
    private OrderRequest orderRequest;

    private GCache cache;
    /**
     * Used here only to parse payment method bodies in decodePaymentBodies.
     */
    private Gson gson;
    /**
     * Second session that holds member accounts. It stays null with the five-argument constructor,
     * and saveSyncData then skips member point updates.
     */
    private DaoSession memberSession;

    @Override
    public Observable<OrderInfo> getByKey(Object key) {
        // Treats the key as an order client id, so a key that is not a String fails with
        // ClassCastException at this cast.
        return getOrderByClientId((String) key);
    }

    /**
     * Builds a store without a member session, so member account data in sync replies is not
     * written anywhere by this class.
     */
    public OrderDataStore(final DaoSession database,
                          final GCache cache,
                          EventBus eventBus,
                          final OrderRequest orderRequest,
                          final Gson gson) {
        super(database, eventBus);
        this.orderRequest = orderRequest;
        this.cache = cache;
        this.gson = gson;
    }

    /**
     * Builds a store that also writes synced member account points and update times into
     * memberSession.
     */
    public OrderDataStore(final DaoSession database,
                          final DaoSession memberSession,
                          final GCache cache,
                          EventBus eventBus,
                          final OrderRequest orderRequest,
                          final Gson gson) {
        super(database, eventBus);
        this.orderRequest = orderRequest;
        this.cache = cache;
        this.gson = gson;
        this.memberSession = memberSession;
    }

    /**
     * Looks up a single local order by client id and converts the row through toOrderDomain;
     * nothing is requested from the server.
     */
    public Observable<OrderInfo> getOrderByClientId(String orderId) {
        return this.database
                .queryBuilder(DBOrderEntity.class)
                .where(DBOrderDao.Properties.ClientId.eq((Object) orderId))
                .rx()
                .unique()
                .map(new Func1<DBOrderEntity, OrderInfo>() {
                    @Override
                    public OrderInfo call(DBOrderEntity orderEntity) {
                        return toOrderDomain(orderEntity);
                    }
                });
    }

    @Override
    public Observable<List<OrderInfo>> saveAll(List<OrderInfo> orders) {
        // Indexes the outgoing bundles by client id so that each server reply can be matched back
        // to the caller's order and its full local bundle. Orders without a bundle are neither
        // sent nor indexed.
        final Map<String, OrderBundle> orderByClientId = new HashMap<>();
        final List<OrderBundle> bundles = new ArrayList<>();
        for (OrderInfo order : orders) {
            if (order.bundle != null) {
                orderByClientId.put(order.clientId, order.bundle);
                bundles.add(order.bundle);
            }
        }

        // The receipt counter is read first and sent with the batch, so every upload carries the
        // locally stored counter value.
        return getReceiptCount().flatMap(
                new Func1<Integer, Observable<List<OrderInfo>>>() {
                    @Override
                    public Observable<List<OrderInfo>> call(final Integer receiptCount) {
                        return orderRequest.createOrUpdateOrders(bundles, receiptCount).map(
                                new Func1<OrderPackPageResponse, List<OrderInfo>>() {
                                    @Override
                                    public List<OrderInfo> call(OrderPackPageResponse response) {

                                        // A reply without packs stores back the count that was
                                        // sent and returns the caller's list unchanged. In that
                                        // case nothing is written to the database and no event is
                                        // posted.
                                        if (response == null
                                                || response.orderPacks == null
                                                || response.orderPacks.isEmpty()) {
                                            saveReceiptCount(receiptCount);
                                            return orders;
                                        }

                                        List<OrderInfo> updatedOrders = new ArrayList<>();
                                        // Each returned pack is merged into the matching local
                                        // OrderInfo rather than replacing it. The server's order
                                        // fields go through mergeServerResponse, the local bundle
                                        // is reattached, and member data is merged when both sides
                                        // carry a member. Orders missing from the reply are left
                                        // out of the returned list.
                                        for (OrderBundle bundle : response.orderPacks) {
                                            OrderBundle originalData = orderByClientId.get(bundle.order.clientId);
                                            OrderInfo order = originalData.order;
                                            order.mergeServerResponse(bundle.order);
                                            order.bundle = originalData;
                                            if (order.bundle.member != null && bundle.member != null) {
                                                order.bundle.member.mergeFrom(bundle.member);
                                            }
                                            updatedOrders.add(order);
                                        }

                                        // update count
                                        if (response.receiptCount != null) {
                                            saveReceiptCount(response.receiptCount);
                                        }

                                        // The false converter flag is used for data taken from a
                                        // server reply, while true is used for changes made
                                        // locally. After the insert, member sync data is applied
                                        // and an OrderListEvent announces the merged orders.
                                        OrderDataStore.this.database.insertOrReplaceAll(toList(updatedOrders, false, orderConverter));
                                        OrderDataStore.this.saveSyncData(response);
                                        eventBus.post(new OrderListEvent(updatedOrders));
                                        return updatedOrders;
                                    }
                                }
                        ).doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                OrderDataStore.this.eventBus.post(new ToggleEvent(true));
                            }
                        });
                    }
                }
        );
    }


    @Override
    public Observable<OrderInfo> updateOrder(final OrderInfo order) {
        // Sends one order's bundle with the current receipt counter. On success, the server's ids
        // and times are copied onto the caller's order. On a network failure, the order is stored
        // locally instead.
        return getReceiptCount().flatMap(
                new Func1<Integer, Observable<OrderInfo>>() {
                    @Override
                    public Observable<OrderInfo> call(final Integer count) {
                        return orderRequest.createOrUpdateOrder(order.bundle, count).onErrorReturn(new Func1<Throwable, OrderPackPageResponse>() {
                            @Override
                            public OrderPackPageResponse call(Throwable throwable) {
                                // Posted for every failure before the error is classified. A
                                // BaseRuntimeException that is not a NetworkException is rethrown
                                // to the subscriber. A NetworkException or any other throwable
                                // instead stores the order with the local flag and continues with
                                // a null reply, which the map below turns into returning the order
                                // unchanged.
                                OrderDataStore.this.eventBus.post(new ToggleEvent(true));
                                // gracefully handle network error
                                if (!(throwable instanceof NetworkException) && throwable instanceof BaseRuntimeException) {
                                    throw (BaseRuntimeException) throwable;
                                }

                                OrderDataStore.this.database.insertOrReplaceAll(toList(Collections.singletonList(order), true, orderConverter));

                                return null;
                            }
                        }).map(new Func1<OrderPackPageResponse, OrderInfo>() {
                            @Override
                            public OrderInfo call(OrderPackPageResponse response) {

                                // A null reply arrives here after the offline fallback. Returning
                                // early skips the server-flag write at the end, so the row written
                                // with the local flag stays as it is.
                                if (response == null
                                        || response.orderPacks == null) {
                                    return order;
                                }

                                OrderInfo updatedOrder = null;

                                // Each pack's order is linked back to its own bundle, and the pack
                                // whose client id equals the sent order's is kept; if several
                                // match, the last one wins.
                                for (OrderBundle innerBundle : response.orderPacks) {
                                    innerBundle.order.bundle = innerBundle;
                                    if (innerBundle.order.clientId.equals(order.clientId)) {
                                        updatedOrder = innerBundle.order;
                                    }
                                }

                                // Sync data is applied even when no pack matches the sent order.
                                OrderDataStore.this.saveSyncData(response);
                                if (updatedOrder != null) {
                                    // Only the server id, the times and the status are copied.
                                    // updatedOrder.bundle.order is updatedOrder itself, because of
                                    // the link set in the loop above. The times are written both
                                    // to order and to order.bundle.order.
                                    order.serverId = updatedOrder.bundle.order.serverId;
                                    order.addTime = updatedOrder.addTime;
                                    order.updTime = updatedOrder.updTime;
                                    order.status = updatedOrder.status;

                                    order.bundle.order.addTime = updatedOrder.addTime;
                                    order.bundle.order.updTime = updatedOrder.updTime;
                                }
                                if (response.receiptCount != null) {
                                    OrderDataStore.this.saveReceiptCount(response.receiptCount);
                                }

                                // The order is stored with the server flag and returned, whether
                                // or not a matching pack was found.
                                database.insertOrReplace(orderConverter.convert(order, false));
                                return order;
                            }
                        });

                    }
                }
        );
    }


    @Override
    public Observable<OrderInfo> saveOrderLocally(final OrderInfo order) {
        // Stores the order with the local flag without contacting the server. fromCallable defers
        // the write until subscription, not until this method is called.
        return Observable.fromCallable(new Callable<OrderInfo>() {
            @Override
            public OrderInfo call() throws Exception {
                database.insertOrReplaceAll(toList(Collections.singletonList(order), true, orderConverter));

                return order;
            }
        });
    }

    /**
     * Moves the single method field into the methods list. methods is created if it is null,
     * method is added only when the list is empty, and method is cleared in every case. Example:
     * method set and methods empty gives methods=[method] and method=null. Method set and methods
     * already filled simply drops method.
     */
    private void normalizePayments(OrderInfo orderInfo) {
        if (orderInfo.bundle != null && orderInfo.bundle.payments != null) {
            for (OrderPayment payment : orderInfo.bundle.payments) {
                if (payment.methods == null) {
                    payment.methods = new ArrayList<>();
                }
                if (payment.method != null && payment.methods.isEmpty()) {
                    payment.methods.add(payment.method);
                }
                payment.method = null;
            }
        }
    }

    public Observable<Integer> getReceiptCount() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The stored long is cast to int, and a stored value of 0 is sent as 1.
                int count = (int) getLong("DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT");
                if (count == 0) {
                    count = 1;
                }
                return count;
            }
        });
    }

    @Override
    public void saveReceiptCount(int serverReceiptCount) {
        int localReceiptCount = (int) getLong("DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT");
        AppLogger.debug("saveCurrentReceiptCount, receiptCount: " + serverReceiptCount + ", localCount: " + localReceiptCount);
        // The server's count is reconciled with the local one through CartUtils.pickBoundedValue.
        // The stored value is rewritten only when the chosen value differs from it.
        serverReceiptCount = CartUtils.pickBoundedValue(localReceiptCount, serverReceiptCount);
        AppLogger.debug("saveCurrentReceiptCount, after adjust, receiptCount: " + serverReceiptCount);
        if (localReceiptCount != serverReceiptCount) {
            putLong("DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT", serverReceiptCount);
        }
    }

    /** Deletes the local orders with these server ids. */
    public Observable<Boolean> deleteOrders(final List<Long> serverIds) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Every row whose server id is in the list is removed by one delete statement, and
                // entity instances already cached in the session are left attached. The callable
                // returns true or throws, so a failure shows up only as an error.
                database.query(DBOrderEntity.class).where(DBOrderDao.Properties.ServerId.in(serverIds))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                return true;
            }
        });
    }

    /**
     * @param since fetch order since this time. Values of 0 or less fetch from 0. <br/>
     * @return the order list.
     */
    @Override
    public Observable<List<OrderInfo>> getOrders(long since) {
        // The remote page size is fixed at 20, which matches the 20-row page that loadOrdersFromDb
        // returns.
        return fetchOrders(since, 20);
    }

    /**
     * @param since fetch order since this time. Values of 0 or less fetch from 0. <br/>
     * @param limit the max # of objects to return.
     * @return the order list.
     */
    public Observable<List<OrderInfo>> fetchOrders(long since, final int limit) {

        // Negative since values are clamped to 0 inside the deferred callable, so the whole chain
        // starts only on subscription.
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return (since > 0) ? since : 0;
            }
        })
                .flatMap(new Func1<Long, Observable<List<OrderInfo>>>() {
                    @Override
                    public Observable<List<OrderInfo>> call(final Long sinceValue) {
                        return orderRequest
                                .getOrdersSince(sinceValue, limit)
                                .onErrorReturn(new Func1<Throwable, OrderPackPageResponse>() {
                                    // A NetworkException with error code -1 becomes a null page,
                                    // any other BaseRuntimeException is rethrown, and every other
                                    // throwable also becomes null. A null page falls through to
                                    // the last stage, which reads from the local database.
                                    @Override
                                    public OrderPackPageResponse call(Throwable throwable) {
                                        // gracefully handle network error
                                        if (throwable instanceof NetworkException
                                                && ((NetworkException) throwable).getErrorCode() == -1) {
                                            return null;
                                        }
                                        if (throwable instanceof BaseRuntimeException) {
                                            throw (BaseRuntimeException) throwable;
                                        }
                                        return null;
                                    }
                                })
                                .flatMap(new Func1<OrderPackPageResponse, Observable<OrderPackPageResponse>>() {
                                    @Override
                                    public Observable<OrderPackPageResponse> call(OrderPackPageResponse orderPackPageResponse) {

                                        if (orderPackPageResponse != null) {

                                            // An empty remote page is replaced by a new, non-null
                                            // OrderPackPageResponse. It therefore avoids the null
                                            // path, which turns an empty local result into null.
                                            if (orderPackPageResponse.orderPacks == null
                                                    || orderPackPageResponse.orderPacks.isEmpty()) {
                                                return Observable.just(new OrderPackPageResponse());
                                            }
                                            if (orderPackPageResponse.receiptCount != null) {
                                                saveReceiptCount(orderPackPageResponse.receiptCount);
                                            }

                                            // The remote page serves as an index. Only server ids
                                            // and update times are compared here, and full data is
                                            // fetched just for ids whose local row is missing or
                                            // has a different updTime. Example: remote ids 5, 6
                                            // and 7, with local rows 5 (same updTime) and 6
                                            // (older), gives getOrdersByIds([6, 7]). Packs with a
                                            // null order are skipped.
                                            final Map<Long, OrderInfo> remoteOrderMap = new HashMap<>(orderPackPageResponse.orderPacks.size());
                                            for (OrderBundle bundle : orderPackPageResponse.orderPacks) {
                                                if (bundle.order != null) {
                                                    remoteOrderMap.put(bundle.order.serverId, bundle.order);
                                                }
                                            }

                                            List<DBOrderEntity> localMatchedData = database.queryBuilder(DBOrderEntity.class)
                                                    .where(DBOrderDao.Properties.ServerId.in(remoteOrderMap.keySet()))
                                                    .build()
                                                    .list();

                                            List<Long> ids = new ArrayList<Long>(remoteOrderMap.keySet());
                                            for (DBOrderEntity entity : localMatchedData) {
                                                SyncEntity remoteDbEntity = remoteOrderMap.get(entity.getServerId());
                                                if (remoteDbEntity != null && entity.getUpdTime() == remoteDbEntity.updTime) {
                                                    // request new data from server only when the local entity does not exist
                                                    // or has already changed on server
                                                    ids.remove(entity.getServerId());
                                                }
                                            }
                                            // When every remote order already matches its local
                                            // row, a null page is emitted and the last stage reads
                                            // only from the database.
                                            if (!ids.isEmpty()) {
                                                return orderRequest.getOrdersByIds(ids);
                                            } else {
                                                return Observable.just((OrderPackPageResponse) null);
                                            }
                                        } else {
                                            return Observable.just((OrderPackPageResponse) null);
                                        }
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, OrderPackPageResponse>() {
                                    // Applies the same error rule as the first onErrorReturn, now
                                    // covering getOrdersByIds and the local lookup above.
                                    @Override
                                    public OrderPackPageResponse call(Throwable throwable) {
                                        // gracefully handle network error
                                        if (throwable instanceof NetworkException
                                                && ((NetworkException) throwable).getErrorCode() == -1) {
                                            return null;
                                        }
                                        if (throwable instanceof BaseRuntimeException) {
                                            throw (BaseRuntimeException) throwable;
                                        }
                                        return null;
                                    }
                                })
                                .flatMap(new Func1<OrderPackPageResponse, Observable<List<OrderInfo>>>() {
                                    @Override
                                    public Observable<List<OrderInfo>> call(OrderPackPageResponse orderPackPageResponse) {

                                        // A non-null page always ends with
                                        // loadOrdersFromDb(sinceValue), read after any insert. The
                                        // caller therefore gets the local page, not the fetched
                                        // orders themselves.
                                        if (orderPackPageResponse != null) {

                                            if (orderPackPageResponse.orderPacks == null
                                                    || orderPackPageResponse.orderPacks.isEmpty()) {
                                                return loadOrdersFromDb(sinceValue);
                                            }

                                            List<OrderInfo> orders = new ArrayList<>(orderPackPageResponse.orderPacks.size());
                                            for (OrderBundle bundle : orderPackPageResponse.orderPacks) {
                                                bundle.order.bundle = bundle;
                                                orders.add(bundle.order);
                                            }
                                            // The orderKey data version only moves forward.
                                            // Example: stored 100 and since 250 gives 250, while
                                            // stored 100 and since 50 leaves 100.
                                            if (sinceValue > getLong(DataVersionKeys.Keys.orderKey)) {
                                                putLong(DataVersionKeys.Keys.orderKey, sinceValue);
                                            }

                                            OrderDataStore.this.database.insertOrReplaceAll(toList(orders, false, orderConverter));

                                            return loadOrdersFromDb(sinceValue);
                                        }

                                        // On the null path, an empty local page is reported as
                                        // null instead of an empty list. A caller sees null when
                                        // the remote step gave nothing and the database has no
                                        // rows for this page.
                                        return loadOrdersFromDb(sinceValue).map(new Func1<List<OrderInfo>, List<OrderInfo>>() {
                                            @Override
                                            public List<OrderInfo> call(List<OrderInfo> orderInfos) {
                                                return (orderInfos != null && !orderInfos.isEmpty()) ? orderInfos : null;
                                            }
                                        });
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<Boolean> uploadDirtyOrders() {

        // Selects every dirty order in ascending order time, so the batches below upload in that
        // order.
        return database.queryBuilder(DBOrderEntity.class)
                .where(DBOrderDao.Properties.Dirty.eq(true))
                .orderAsc(DBOrderDao.Properties.OrderTime)
                .rx()
                .list()
                .flatMap(new Func1<List<DBOrderEntity>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<DBOrderEntity> dbOrderEntities) {
                        if (dbOrderEntities == null || dbOrderEntities.isEmpty()) {
                            AppLogger.info("OrderDataStore no need to upload dirty data as it's EMPTY!!! ");
                            return Observable.just(true);
                        }
                        AppLogger.info("OrderDataStore begin to upload dirty data to the server with size: " + dbOrderEntities.size());
                        // Rows are converted with orderModelConverter, and their payments are
                        // normalized before any upload.
                        List<OrderInfo> updateOrders = toList(dbOrderEntities, true, DBConverter.orderModelConverter);

                        for (OrderInfo updateOrder : updateOrders) {
                            normalizePayments(updateOrder);
                        }

                        // upload in batches of 15 orders, one after another
                        if (updateOrders.size() > 15) {
                            // The batch count is the ceiling of size / 15. Example: 32 orders
                            // gives 32 / 15 = 2 with remainder 2, so 3 batches cover indices 0 to
                            // 15, 15 to 30 and 30 to 32.
                            int batch = updateOrders.size() / 15;
                            if (updateOrders.size() % 15 != 0) {
                                batch++;
                            }
                            Observable<Boolean> result = Observable.just(true);
                            for (int i = 0; i < batch; i++) {
                                // Each batch holds its own subList view of updateOrders, fixed
                                // when the loop builds its function.
                                final List<OrderInfo> tempUpdateOrders = updateOrders.subList(i * 15, ((i * 15) + 15) > updateOrders.size() ? updateOrders.size() : ((i * 15) + 15));
                                // concatMap starts each batch only after the previous one
                                // completes. A batch passes on the flag it received, and its own
                                // failure becomes false. Once a batch fails, later batches still
                                // upload but the chain ends false, so the result is true only if
                                // all batches succeed.
                                result = result.concatMap(new Func1<Boolean, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(final Boolean isSuccess) {
                                        return saveAll(tempUpdateOrders)
                                                .map(new Func1<List<OrderInfo>, Boolean>() {
                                                    @Override
                                                    public Boolean call(List<OrderInfo> orders) {
                                                        return isSuccess;
                                                    }
                                                })
                                                .onErrorReturn(new Func1<Throwable, Boolean>() {
                                                    @Override
                                                    public Boolean call(Throwable throwable) {
                                                        return false;
                                                    }
                                                });
                                    }
                                });
                            }
                            return result;
                        }

                        // Up to 15 orders go in one saveAll call. Here an upload error is not
                        // turned into false, so it reaches the subscriber and the final map does
                        // not run.
                        return saveAll(updateOrders).map(new Func1<List<OrderInfo>, Boolean>() {
                            @Override
                            public Boolean call(List<OrderInfo> orders) {
                                return true;
                            }
                        });
                    }
                }).map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean success) {
                        // The final flag is mirrored on the event bus: ToggleEvent(true) after a
                        // failed batch, and ToggleEvent(false) on success, including when nothing
                        // was dirty.
                        eventBus.post(new ToggleEvent(!success));
                        return success;
                    }
                });
    }

    private Observable<List<OrderInfo>> loadOrdersFromDb(long since) {

        // Returns at most 20 valid orders with a server id above 0, newest order time first. A
        // positive since adds OrderTime < since as a further condition, so passing the oldest
        // order time of one page gives the next older page; 0 gives the newest page.
        QueryBuilder<DBOrderEntity> queryBuilder = database.queryBuilder(DBOrderEntity.class)
                .orderDesc(DBOrderDao.Properties.OrderTime)
                .limit(20)
                .where(DBOrderDao.Properties.Valid.eq(true), DBOrderDao.Properties.ServerId.gt(0L));

        if (since > 0) {
            queryBuilder.where(DBOrderDao.Properties.OrderTime.lt(since));
        }

        return queryBuilder.rx().list().map(new Func1<List<DBOrderEntity>, List<OrderInfo>>() {
            @Override
            public List<OrderInfo> call(List<DBOrderEntity> dbOrderEntities) {
                return toList(dbOrderEntities, false, DBConverter.orderModelConverter);
            }
        });
    }

    @Override
    public Observable<List<OrderInfo>> getOrdersByReceiptNumber(final String receiptNumber) {
        // A null or empty receipt number emits null without querying the database or the server.
        if (StringUtils.isNullOrEmpty(receiptNumber)) {
            return Observable.just(null);
        }

        // The local database is searched first, and the server is asked only when that search
        // returns no orders.
        return searchOrdersByReceiptNumber(receiptNumber).flatMap(new Func1<List<OrderInfo>, Observable<List<OrderInfo>>>() {
            @Override
            public Observable<List<OrderInfo>> call(List<OrderInfo> orders) {
                if (orders != null && !orders.isEmpty()) {
                    return Observable.just(orders);
                }

                // Remote matches are linked to their bundles and stored with the server flag. An
                // empty reply or any error yields null rather than an empty list.
                return NetworkUtil.handleNetworkErrors(orderRequest.searchOrders(receiptNumber)).map(new Func1<OrderListResponse, List<OrderInfo>>() {
                    @Override
                    public List<OrderInfo> call(OrderListResponse orderListResponse) {

                        if (orderListResponse == null || orderListResponse.orders == null || orderListResponse.orders.isEmpty()) {
                            return null;
                        }

                        List<OrderInfo> orders = new ArrayList<>();
                        for (OrderBundle bundle : orderListResponse.orders) {
                            OrderInfo order = bundle.order;
                            order.bundle = bundle;
                            orders.add(order);
                        }

                        OrderDataStore.this.database.insertOrReplaceAll(toList(orders, false, orderConverter));

                        return orders;
                    }
                }).onErrorReturn(new Func1<Throwable, List<OrderInfo>>() {
                    @Override
                    public List<OrderInfo> call(Throwable throwable) {
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Searches local rows with a regex over the stored order data. The pattern is the
     * receipt_number_v2 key, one character on each side of the colon, any run of digits or AP,
     * then the given number. For example, 123 matches a stored value such as AP00123 or 991234.
     */
    private Observable<List<OrderInfo>> searchOrdersByReceiptNumber(final String receiptNumber) {

        if (StringUtils.isNullOrEmpty(receiptNumber)) {
            return Observable.just(null);
        }

        // match the receipt number inside the stored order data; quotes are escaped for the SQL literal
        return QueryHelper.searchByRegex(database.getSession().getDBOrderDao(),
                DBOrderDao.Properties.OrderData.columnName,
                "'.*" + "receipt_number_v2" + ".:.([0-9]|AP)*" + receiptNumber.replace("'", "''") + ".*'").map(new Func1<List<DBOrderEntity>, List<OrderInfo>>() {
            @Override
            public List<OrderInfo> call(List<DBOrderEntity> dbOrderEntities) {
                // No local match gives an empty list rather than null, which lets
                // getOrdersByReceiptNumber move on to the server. Matches are sorted by
                // OrderInfo's natural ordering.
                if (dbOrderEntities == null || dbOrderEntities.isEmpty()) {
                    return new ArrayList<>();
                } else {
                    List<OrderInfo> orderModels = toList(dbOrderEntities, true, DBConverter.orderModelConverter);
                    Collections.sort(orderModels);
                    return orderModels;
                }
            }
        });
    }

    @Override
    public Observable<Pair2<List<OrderInfo>, PageBegin>> getOrderPage(int pageCount, int page, int[] statuses, PageBegin pageBegin) {
        // Fetches a filtered page from the server only. Results are stored locally, but the
        // returned orders are the fetched ones, not a database read.
        return orderRequest.getFilteredOrders(pageCount, page, statuses, pageBegin).map(new Func1<OrderPackPageResponse, Pair2<List<OrderInfo>, PageBegin>>() {
            @Override
            public Pair2<List<OrderInfo>, PageBegin> call(OrderPackPageResponse orderPackPageResponse) {
                // A reply without packs yields null, and pagination is read only after this check.
                if (orderPackPageResponse.orderPacks == null) {
                    return null;
                }

                List<OrderInfo> orders = new ArrayList<>(orderPackPageResponse.orderPacks.size());
                for (OrderBundle bundle : orderPackPageResponse.orderPacks) {
                    bundle.order.bundle = bundle;
                    orders.add(bundle.order);
                }
                // The begin marker for the next request is the second entry of pageBegins. With
                // fewer than two entries, null is paired with the orders.
                PageBegin _pageBegin = (orderPackPageResponse.pagination.pageBegins == null || orderPackPageResponse.pagination.pageBegins.size() <= 1) ?
                        null : orderPackPageResponse.pagination.pageBegins.get(1);

                // Decoding mutates the order objects in place before they are converted for the
                // insert and returned.
                decodePaymentBodies(orders);

                OrderDataStore.this.database.insertOrReplaceAll(toList(orders, false, orderConverter));

                return new Pair2<>(orders, _pageBegin);
            }
        });
    }

    /**
     * Fills display fields of payment methods from their JSON bodies: wallet methods get a label,
     * an amount and a timestamp, and point payments get a PointsRedemption. A null bundle, payment
     * list, payment or method is skipped at each level.
     */
    protected void decodePaymentBodies(List<OrderInfo> orders) {
        for (OrderInfo order : orders) {
            if (order.bundle != null && order.bundle.payments != null && !order.bundle.payments.isEmpty()) {
                for (final OrderPayment orderPayment : order.bundle.payments) {
                    if (orderPayment != null && orderPayment.methods != null && !orderPayment.methods.isEmpty()) {
                        for (final PaymentDetails method : orderPayment.methods) {
                            if (method != null && CartUtils.isWalletPaymentType(method.type)) {
                                // A body that fails to parse is skipped, but fields assigned
                                // before the failure stay set.
                                try {
                                    OrderPayment2 payment2 = gson.fromJson(method.body, OrderPayment2.class);
                                    method.paymentLabel = payment2.getBuyerRef();
                                    method.amountDue = payment2.getAmount();
                                    // Uses the refund time for refunded payments and the pay time
                                    // otherwise, multiplied by 1000 as a long; for example, 1500
                                    // becomes 1500000.
                                    method.timestamp = (orderPayment.isRefunded() ? payment2.getRefundTime() : payment2.getPayTime()) * 1000L;
                                } catch (Exception e) {
                                    // malformed bodies are skipped
                                }
                            }

                            // This check is independent of the wallet check and also requires a
                            // non-null body.
                            if (method != null && method.type == OrderPaymentType.PAY_POINT.id && method.body != null) {
                                try {
                                    final PointsRedemption pointsRedemption =
                                            gson.fromJson(method.body, PointsRedemption.class);
                                    method.paymentMethod = pointsRedemption;
                                } catch (Exception e) {
                                    // malformed bodies are skipped
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public Observable<List<OrderInfo>> syncPrintingCounts(final List<PrintLog> printLogList) {
        // Print logs are keyed in two ways: objectRefCid collects the order client ids to load,
        // and objectCid maps a payment client id to its log. When two logs share an objectCid, the
        // later one wins.
        Set<String> orderIds = new HashSet<>();
        final Map<String, PrintLog> printLogMap = new HashMap<>();
        if (printLogList != null) {
            for (PrintLog printLog : printLogList) {
                orderIds.add(printLog.objectRefCid);
                printLogMap.put(printLog.objectCid, printLog);
            }
        }
        return this.database.queryBuilder(DBOrderEntity.class)
                .where(DBOrderDao.Properties.ClientId.in(orderIds))
                .rx()
                .list()
                .map(new Func1<List<DBOrderEntity>, List<OrderInfo>>() {
                    @Override
                    public List<OrderInfo> call(List<DBOrderEntity> orderEntities) {
                        List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
                        if (orderEntities != null) {
                            orderInfos = toList(orderEntities, true, DBConverter.orderModelConverter);
                            if (orderInfos != null && !orderInfos.isEmpty()) {
                                for (OrderInfo orderInfo : orderInfos) {
                                    List<OrderPayment> payments = orderInfo.bundle.payments;
                                    if (payments != null && !payments.isEmpty()) {
                                        for (OrderPayment payment : payments) {
                                            // Counts are copied as they are, so a log can also
                                            // lower a stored count; mergeOrders, by contrast, only
                                            // raises them.
                                            if (printLogMap.get(payment.clientId) != null) {
                                                payment.printingCount = printLogMap.get(payment.clientId).printingCount;
                                            }
                                        }
                                    }
                                }
                                // Orders are stored with the local flag. The OrderPairEvent
                                // carrying the loaded orders and the original logs is posted even
                                // when no order was found.
                                OrderDataStore.this.database.insertOrReplaceAll(toList(orderInfos, true, orderConverter));
                            }
                        }
                        OrderDataStore.this.eventBus.post(new OrderPairEvent(new Pair2<List<OrderInfo>, List<PrintLog>>(orderInfos, printLogList)));
                        return orderInfos;
                    }
                });
    }

    @Override
    public List<OrderInfo> mergeOrders(List<OrderInfo> orders, List<PrintLog> printLogList) {
        // Works on the caller's orders in memory and raises a payment's count only when the log's
        // count is higher. Example: stored 1 with log 3 gives 3, and log 0 leaves it unchanged. A
        // set collects changed orders so each is written once, however many of its payments
        // change.
        Set<OrderInfo> needUpdateOrders = new HashSet<>();
        Map<String, OrderInfo> orderInfoMap = new HashMap<>();
        if (orders != null) {
            for (OrderInfo orderInfo : orders) {
                orderInfoMap.put(orderInfo.clientId, orderInfo);
            }
        }
        if (printLogList != null) {
            for (PrintLog printLog : printLogList) {
                OrderInfo orderInfo = orderInfoMap.get(printLog.objectRefCid);
                if (orderInfo != null) {
                    for (OrderPayment orderPayment : orderInfo.bundle.payments) {
                        if (orderPayment.clientId.equals(printLog.objectCid)
                                && orderPayment.printingCount < printLog.printingCount) {
                            orderPayment.printingCount = printLog.printingCount;
                            needUpdateOrders.add(orderInfo);
                            // Per log, only the first payment with this client id and a lower
                            // count is updated.
                            break;
                        }
                    }
                }
            }
        }
        // Changed orders are stored with the local flag and announced with a null log list. The
        // returned list is the input list, updated in place.
        if (!needUpdateOrders.isEmpty()) {
            database.insertOrReplaceAll(toList(needUpdateOrders, true, orderConverter));
            eventBus.post(new OrderPairEvent(new Pair2<List<OrderInfo>, List<PrintLog>>(new ArrayList<OrderInfo>(needUpdateOrders), null)));
        }
        return orders;
    }

    @Override
    protected void saveSyncData(BaseListResponse syncResponse) {
        // Base sync handling runs first, and member points are updated only when a member session
        // exists.
        super.saveSyncData(syncResponse);
        if (memberSession == null) {
            return;
        }
        if (syncResponse.syncData != null) {
            if (syncResponse.syncData.memberAccounts != null && !syncResponse.syncData.memberAccounts.isEmpty()) {
                Map<String, MembershipAccount> updatedAccountMap = new HashMap<>();
                for (MembershipAccount memberAccount : syncResponse.syncData.memberAccounts) {
                    updatedAccountMap.put(memberAccount.getAccountId(), memberAccount);
                }
                // Only accounts already present in memberSession are updated; ids in the reply
                // with no local row are not inserted. Points and updTime are copied from the
                // synced account, and with duplicate account ids the later entry wins.
                List<MemberAccount> updatedAccount = memberSession.queryBuilder(MemberAccount.class).where(DBMemberAccountDao.Properties.AccountId.in(updatedAccountMap.keySet())).list();
                for (MemberAccount memberAccount : updatedAccount) {
                    if (updatedAccountMap.containsKey(memberAccount.getAccountId())) {
                        MembershipAccount memberAccount2 = updatedAccountMap.get(memberAccount.getAccountId());
                        memberAccount.setPoints(memberAccount2.getPoints());
                        memberAccount.setUpdTime(memberAccount2.updTime);
                    }
                }
                if (!updatedAccount.isEmpty()) {
                    memberSession.insertOrReplaceAll(updatedAccount);
                }
            }
        }
    }

    @Override
    public Observable<List<OrderInfo>> getOrdersByIds(List<Long> ids) {
        // Fetches full orders by server id, links each to its bundle and stores them with the
        // server flag. An empty reply or any error gives null.
        return NetworkUtil.handleNetworkErrors(orderRequest.getOrdersByIds(ids)).map(new Func1<OrderPackPageResponse, List<OrderInfo>>() {
            @Override
            public List<OrderInfo> call(OrderPackPageResponse orderListResponse) {

                if (orderListResponse == null || orderListResponse.orderPacks == null || orderListResponse.orderPacks.isEmpty()) {
                    return null;
                }

                List<OrderInfo> orders = new ArrayList<>();
                for (OrderBundle bundle : orderListResponse.orderPacks) {
                    OrderInfo order = bundle.order;
                    order.bundle = bundle;
                    orders.add(order);
                }

                OrderDataStore.this.database.insertOrReplaceAll(toList(orders, false, orderConverter));

                return orders;
            }
        }).onErrorReturn(new Func1<Throwable, List<OrderInfo>>() {
            @Override
            public List<OrderInfo> call(Throwable throwable) {
                return null;
            }
        });
    }

    @Override
    public Observable<List<OrderInfo>> getAll() {
        return null;
    }

}
