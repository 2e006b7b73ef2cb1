/*
 * Serves delivery order summaries from a local DaoSession table and from the server through
 * DeliveryOrderRemote. Keyword lookups search the table first and call the server search only when
 * nothing local matches, while page loads always go to the server. Each order taken from a server
 * reply gets its pack linked back onto it and is written to the table with insert-or-replace, so
 * later local searches and id lookups can find it. The database handle is the one passed to
 * LocalDataSync.
 */
package com.ixtefen.android.ocha.framework.service.delivery.order;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderPackData;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderPackPage;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.gridpage.load.PageLoader;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSearchResponse;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryOrder;
import com.ixtefen.android.ocha.framework.db.model.DBDeliveryOrderDao;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DeliveryOrderRepository extends LocalDataSync implements PageLoader {

    private DeliveryOrderRemote remote;
    private GCache cache;

    public DeliveryOrderRepository(DaoSession database, GCache cache,
                                   EventBus eventBus, DeliveryOrderRemote remote) {
        super(database, eventBus);
        this.remote = remote;
        this.cache = cache;
    }

    /**
     * Delegates to findByOrderId, so the id is matched against the OrderId column.
     */
    @Override
    public Observable findById(String id) {
        return findByOrderId((String) id);
    }

    /**
     * Find the order summary by order id.
     *
     * @param orderId the order id
     * @return the order summary observable
     */
    public Observable<OrderSummary> findByOrderId(String orderId) {
        // The query is cold and runs only on subscription. unique() expects at most one row with
        // this order id, and DBConverter turns that row into an OrderSummary.
        return database.queryBuilder(DBDeliveryOrder.class)
                .where(DBDeliveryOrderDao.Properties.OrderId.eq((Object) orderId))
                .rx()
                .unique()
                .map(new Func1<Object, OrderSummary>() {
                    @Override
                    public OrderSummary call(Object o) {
                        return convertOrder((DBDeliveryOrder) o);
                    }

                    private OrderSummary convertOrder(DBDeliveryOrder dbOrder) {
                        return DBConverter.toOrderSummary(dbOrder);
                    }
                });
    }

    @Override
    public Observable<List<OrderSummary>> getAll() {
        return null;
    }

    @Override
    public Observable<List<OrderSummary>> saveAll(List<OrderSummary> data) {
        return null;
    }

    @Override
    public Observable<List<OrderSummary>> loadByKeyword(final String keyword) {
        // An empty keyword, as judged by StringUtils.isEmpty, emits a single null list instead of
        // searching.
        if (StringUtils.isEmpty(keyword)) {
            return Observable.just((List<OrderSummary>) null);
        }
        // Local results win: the server is queried only when the local search returns null or an
        // empty list.
        return searchOrders(keyword)
                .flatMap(new Func1<List<OrderSummary>, Observable<List<OrderSummary>>>() {
                    @Override
                    public Observable<List<OrderSummary>> call(List<OrderSummary> orderSummaries) {
                        return fetchIfEmpty(orderSummaries);
                    }

                    /**
                     * Falls back to the server search when the local search finds nothing.
                     */
                    private Observable<List<OrderSummary>> fetchIfEmpty(final List<OrderSummary> orders) {
                        if (orders != null && !orders.isEmpty()) {
                            return Observable.just(orders);
                        }
                        // Errors from the server search pass through
                        // NetworkUtil.handleNetworkErrors. The reply is then reduced to summaries
                        // with delivery status 8.
                        return NetworkUtil
                                .handleNetworkErrors(remote.searchDeliveryOrders(keyword))
                                .flatMap(new Func1<OrderSearchResponse, Observable<List<OrderSummary>>>() {
                                    @Override
                                    public Observable<List<OrderSummary>> call(OrderSearchResponse response) {
                                        return collectOrders(response);
                                    }

                                    private Observable<List<OrderSummary>> collectOrders(OrderSearchResponse response) {
                                        List<OrderSummary> orders = new ArrayList<OrderSummary>();
                                        // Packs with a null order are skipped, and each remaining
                                        // order gets a back-reference to its pack before the
                                        // status check.
                                        if (response != null && response.orders != null) {
                                            for (OrderPackData pack : response.orders) {
                                                OrderSummary order = pack.getOrder();
                                                if (order != null) {
                                                    order.pack = pack;
                                                    // same delivery status as the local search filter
                                                    if (order.getDeliveryStatus() == 8) {
                                                        orders.add(order);
                                                    }
                                                }
                                            }
                                        }
                                        // Rows are written only when something matched, and a
                                        // re-fetched order overwrites the row with the same key.
                                        // An empty list is still emitted, so callers get an empty
                                        // result rather than an error.
                                        if (!orders.isEmpty()) {
                                            database.insertOrReplaceAll(DBConverter.toList(orders, false, DBConverter.orderSummaryConverter));
                                        }
                                        return Observable.just(orders);
                                    }
                                });
                    }
                });
    }

    /**
     * Returns at most 20 table rows with delivery status 8 whose SearchKey contains the keyword,
     * highest SortKey first.
     */
    public Observable<List<OrderSummary>> searchOrders(final String keyword) {
        return database.queryBuilder(DBDeliveryOrder.class)
                .orderDesc(DBDeliveryOrderDao.Properties.SortKey)
                .limit(20)
                .where(DBDeliveryOrderDao.Properties.SearchKey.like("%" + keyword + "%"),
                        DBDeliveryOrderDao.Properties.DeliveryStatus.eq(Integer.valueOf(8)))
                .rx()
                .list()
                .map(new Func1<List<DBDeliveryOrder>, List<OrderSummary>>() {
                    @Override
                    public List<OrderSummary> call(List<DBDeliveryOrder> dbDeliveryOrders) {
                        return toOrderSummaries(dbDeliveryOrders);
                    }

                    public List<OrderSummary> toOrderSummaries(List<DBDeliveryOrder> orders) {
                        // orderSummaryModelConverter turns table rows into OrderSummary models.
                        // Saving uses orderSummaryConverter, which goes the other way.
                        return DBConverter.toList(orders, false, DBConverter.orderSummaryModelConverter);
                    }
                });
    }


    /**
     * Always goes to the server. The pair holds the page's orders and the begin to pass as
     * lastPage on the next call.
     */
    @Override
    public Observable<Pair2<List<OrderSummary>, PageBegin>> loadPage(int paymentTypeFilter, PageBegin lastPage) {
        return remote.fetchPage(paymentTypeFilter, lastPage)
                .map(new Func1<OrderPackPage, Pair2<List<OrderSummary>, PageBegin>>() {
                    @Override
                    public Pair2<List<OrderSummary>, PageBegin> call(OrderPackPage orderPackPage) {
                        return toOrderPackPage(orderPackPage);
                    }

                    public Pair2<List<OrderSummary>, PageBegin> toOrderPackPage(OrderPackPage orderPackPage) {
                        List<OrderPackData> packs = orderPackPage.orderPacks;
                        // When the reply has no pack list, the map emits null instead of a pair.
                        if (packs != null) {
                            List<OrderSummary> orders = new ArrayList<OrderSummary>(orderPackPage.orderPacks.size());
                            for (OrderPackData pack : orderPackPage.orderPacks) {
                                // Each order gets a back-reference to the pack it came from before
                                // it is collected.
                                pack.getOrder().pack = pack;
                                orders.add(pack.getOrder());
                            }
                            PageBegin nextPageBegin = null;
                            // Uses index 1 of the page begins. For [a, b] the next begin is b, and
                            // for [a] or null it is null.
                            if (orderPackPage.pagination.pageBegins != null && orderPackPage.pagination.pageBegins.size() > 1) {
                                nextPageBegin = orderPackPage.pagination.pageBegins.get(1);
                            }
                            // The whole page is persisted before the pair is emitted, so a later
                            // local keyword search can find these orders.
                            database.insertOrReplaceAll(DBConverter.toList(orders, false, DBConverter.orderSummaryConverter));
                            return new Pair2<List<OrderSummary>, PageBegin>(orders, nextPageBegin);
                        }
                        return null;
                    }
                });

    }
}
