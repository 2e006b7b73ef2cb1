/*
 * Keeps a local copy of orders in step with a host reached through the SlaveDataStore, storing
 * rows through CriticalDBManager and announcing changes on the EventBus. For sync, getOrders asks
 * the host what changed since a version. mapOrderSyncResponse then fetches the full packs for
 * those host ids, and saveSyncedOrders stores them, advances the stored order version and posts an
 * event. Local edits go through saveAll, which sends bundles with the next receipt count to the
 * host and merges its answer back into each order before saving. Print counts from PrintLogs only
 * ever raise stored payment counts, and receipt search tries the database before the server.
 */
package com.ixtefen.android.ocha.framework.service.orderstore

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.communication.event.OrderListEvent
import com.ixtefen.android.ocha.domain.communication.event.OrderPairEvent
import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPackPageResponse
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSyncResponse
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore
import com.ixtefen.android.ocha.domain.pair.Pair2
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.domain.util.DataVersionKeys
import com.ixtefen.android.ocha.framework.db.CartMapper
import com.ixtefen.android.ocha.framework.db.CriticalDBManager
import com.ixtefen.android.ocha.framework.db.DBConverter
import com.ixtefen.android.ocha.framework.db.DaoSession
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrderDao
import com.ixtefen.android.ocha.framework.service.host2.DbLongSettings
import com.ixtefen.android.ocha.framework.service.order.OrderDataStore
import com.ixtefen.android.ocha.framework.service.order.OrderRequest
import com.ixtefen.android.ocha.framework.utils.NetworkUtil
import com.ixtefen.android.ocha.framework.utils.QueryHelper
import com.ixtefen.android.ocha.framework.utils.gcache.GCache
import com.google.gson.Gson
import org.greenrobot.greendao.query.QueryBuilder
import rx.Observable

/**
 * criticalDBManager is cast to DaoSession when the order version is read and written, so the
 * instance passed in must also be a DaoSession or saveSyncedOrders throws ClassCastException.
 */
class OrderRepository(
        private val criticalDBManager: CriticalDBManager,
        private val eventBus: EventBus,
        private val tcpClientProxyService: SlaveDataStore,
        private val gCache: GCache,
        private val gSon: Gson,
        dbManager: DaoSession,
        private val orderRequest: OrderRequest
) : OrderDataStore(dbManager, gCache, eventBus, orderRequest, gSon), SlaveOrderRepository {

    /**
     * A null order emits a single null without touching the host; otherwise the order goes through
     * saveAll as a one-element list. When saveAll emits null, because the host reply lacked
     * pagination or packs, the !! makes the stream fail with NullPointerException.
     */
    override fun updateOrder(orderInfo: OrderInfo?): Observable<OrderInfo?> {
        orderInfo ?: return Observable.just(null)
        return saveAll(listOf(orderInfo)).map { it!!.firstOrNull() }
    }

    /**
     * limit is not used; every call returns everything since fromVersion.
     */
    override fun fetchOrders(fromVersion: Long, limit: Int): Observable<List<OrderInfo>?> = getOrders(fromVersion)

    /**
     * Negative versions are sent to the host as 0 (for example -5 becomes 0), but saveSyncedOrders
     * still receives the unclamped value.
     */
    override fun getOrders(fromVersion: Long): Observable<List<OrderInfo>?> =
            tcpClientProxyService.getOrderById(if (fromVersion > 0) fromVersion else 0)
                    .flatMap { mapOrderSyncResponse(this, it) }
                    .flatMap { saveSyncedOrders(fromVersion, this, it) }

    /**
     * A null response or one with no orders emits null, which saveSyncedOrders treats as an empty
     * page. The host's receipt count is stored before the second request is made.
     */
    private fun mapOrderSyncResponse(repo: OrderRepository, response: OrderSyncResponse?): Observable<OrderPackPageResponse?> {
        if (response?.orders.isNullOrEmpty()) return Observable.just(null)
        response ?: return Observable.just(null)

        response.receiptCount?.toInt()?.let {
            repo.saveReceiptCount(it)
        }

        // Map orders with their host ids
        val carts = HashMap<Long, SyncHostEntity?>()
        // Keyed by hostId, so entries sharing a host id collapse into one: two entries with hostId
        // 7 produce a single id 7 in the request.
        response.orders?.forEach { order: SyncHostEntity ->
            carts[order.hostId] = order
        }

        // Ids come out in HashMap order, not in the order the host listed them.
        val idsList: List<Long> = ArrayList(carts.keys)
        return if (idsList.isNotEmpty()) repo.tcpClientProxyService.getOrdersByIds(idsList)
        else Observable.just(null)
    }

    /**
     * A null page still advances the version, posts an event and emits an empty list.
     */
    private fun saveSyncedOrders(fromVersion: Long, orderRepository: OrderRepository, orderPackPage: OrderPackPageResponse?): Observable<List<OrderInfo>?> {
        val fetchedOrders: MutableList<OrderInfo> = ArrayList()
        orderPackPage?.orderPacks?.forEach {
            // Each order is pointed at the pack it arrived in before conversion, the same
            // back-link saveOrders sets.
            it.order.bundle = it
            fetchedOrders.add(it.order)
        }

        // The stored version only moves forward: with 120 stored, fromVersion 100 leaves 120,
        // while 150 writes 150. The value written is the requested start version, not one taken
        // from the returned orders.
        if (fromVersion > DbLongSettings.getLong(criticalDBManager as DaoSession, DataVersionKeys.Keys.orderKey)) {
            DbLongSettings.putLong(criticalDBManager as DaoSession, DataVersionKeys.Keys.orderKey, fromVersion)
        }

        criticalDBManager.saveAll(DBConverter.toList(fetchedOrders, false, CartMapper.orderToDbConverter))
        // The event carries the same list instance that is sorted in place on the next line.
        eventBus.post(OrderListEvent(fetchedOrders))
        // Sorted by clientTime descending; compareValues treats null as smallest, so times 5,
        // null, 9 end up as 9, 5, null.
        fetchedOrders.sortWith(Comparator { a: OrderInfo, b: OrderInfo -> compareValues(b.clientTime, a.clientTime) })
        return Observable.just(fetchedOrders)
    }

    override fun saveAll(orderPacks: List<OrderInfo>?): Observable<List<OrderInfo>?> {
        // Keyed by clientId, so duplicate orders send only the last bundle, and null bundles are
        // still included as values.
        val packMap: HashMap<String, OrderBundle?> = HashMap()
        orderPacks?.forEach {
            packMap[it.clientId] = it.bundle
        }

        // Null or empty input returns the input unchanged, with no host call.
        if (packMap.isEmpty()) {
            return Observable.just(orderPacks)
        }

        return getReceiptCount().flatMap {
            tcpClientProxyService.getOrderWithItems(packMap.values.toList(), it).map {
                // Pagination and orderPacks must both be present; otherwise the host's reply is
                // discarded and null is emitted.
                if (it != null && it.pagination != null && it.orderPacks != null) {
                    // update the receipt count received by server
                    saveReceiptCount(it.receiptCount.toInt())
                    // Each local order is merged with the host's packs and saved on its own;
                    // saveOrders then stores the host packs as returned, after those per-order
                    // saves. The emitted list holds the caller's own objects, now updated.
                    orderPacks!!.forEach { order ->
                        mergeOrderWithServer(it.orderPacks, order)
                    }
                    saveOrders(it.orderPacks)
                    return@map orderPacks
                } else return@map null
            }
        }
    }

    override fun getOrderByClientId(orderCid: String): Observable<OrderInfo?> =
            (criticalDBManager.getQueryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
                    .where(DBHostOrderDao.Properties.ClientId.eq(orderCid))
                    .rx().unique().map(::toOrderModel)

    private fun toOrderModel(dbOrder: DBHostOrder): OrderInfo? = CartMapper.toOrder(dbOrder, false)

    override fun saveOrderLocally(orderInfo: OrderInfo?): Observable<OrderInfo?> {
        return updateOrder(orderInfo)
    }

    override fun getOrdersByIds(cidList: List<Long>?): Observable<List<OrderInfo>?> = Observable.just(null)

    override fun getReceiptCount(): Observable<Int> = Observable.fromCallable({
        // A stored 0 counts as unset and becomes 1, so the first receipt is numbered 1; a stored
        // 42 is returned as 42.
        val cachedCount = getLong("DATA_VERSION_ORDER_RECEIPT_NEXT_COUNT").toInt()
        if (cachedCount == 0) return@fromCallable 1
        cachedCount
    })

    private fun mergeOrderWithServer(orderBundleDetails: List<OrderBundle>?, order: OrderInfo) {
        val taxInvoiceMap: MutableMap<String, TaxInvoice?> = HashMap() //<taxinvoice clientid, taxinvoice>
        val paymentMap: MutableMap<String, OrderPayment?> = HashMap() //<payment clientid, payment>
        var serverOrder: OrderInfo? = null
        // With a null list, or when the first bundle is null, the method returns early and the
        // local order is not saved at all.
        orderBundleDetails?.firstOrNull() ?: return
        for (bundle: OrderBundle? in orderBundleDetails) {
            bundle?.order?.bundle = bundle
            // When several bundles carry this clientId, the last one wins.
            bundle?.order?.let { if (it.clientId == order.clientId) serverOrder = it }
            bundle?.payments?.forEach { payment: OrderPayment? ->
                if (payment?.taxInvoice?.taxInvoiceNo != null) taxInvoiceMap[payment.taxInvoice!!.clientId] = payment.taxInvoice
                paymentMap[payment!!.clientId] = payment
            }
        }
        // If no host order matches, the local order is saved below unchanged.
        serverOrder?.let {
            order.mergeServerResponse(it)
            // The server id from the bundle's order is preferred, falling back to the matched
            // order's own serverId.
            order.serverId = it.bundle?.order?.serverId ?: it.serverId
            order.addTime = it.addTime
            order.updTime = it.updTime
            // Copies the times into the bundle's order too, so both copies agree.
            order.bundle?.order?.addTime = it.addTime
            order.bundle?.order?.updTime = it.updTime
            order.bundle?.payments?.forEach { payment: OrderPayment? ->
                payment?.taxInvoice?.updateFrom(taxInvoiceMap[payment.taxInvoice?.clientId])
                payment?.mergeMethodStatuses(paymentMap[payment?.clientId])
            }
        }
        // Runs whether or not a matching host order was found.
        criticalDBManager.save(CartMapper.toDbOrder(order, false))
    }

    /**
     * Saves in bulk with each order linked to its pack; no event is posted.
     */
    override fun saveOrders(packs: List<OrderBundle>) {
        val fetchedOrders: MutableList<OrderInfo> = ArrayList()
        packs.forEach {
            val order = it.order
            order.bundle = it
            fetchedOrders.add(order)
        }

        criticalDBManager.saveAll(DBConverter.toList(fetchedOrders, false, CartMapper.orderToDbConverter))
    }

    override fun syncPrintingCounts(printLogs: List<PrintLog>?): Observable<List<OrderInfo>?> {
        val cids = HashSet<String>()
        val orderPaymentPrintLogMap = HashMap<String, PrintLog>()

        // cids holds order client ids, while the map is keyed by payment client id. A later log
        // for the same payment replaces an earlier one.
        printLogs?.forEach {
            cids.add(it.objectRefCid)
            orderPaymentPrintLogMap[it.objectCid] = it
        }

        return (criticalDBManager.getQueryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
                .where(DBHostOrderDao.Properties.ClientId.`in`(cids))
                .rx().list()
                .map { dbOrders ->
                    dbOrders?.let {
                        val orderList = DBConverter.toList(dbOrders, true, CartMapper.dbOrderToOrderConverter)
                        // Every order found is saved and posted, even if no count changed.
                        if (orderList != null && !orderList.isEmpty()) {
                            // update local order with PrintLog
                            orderList.forEach { orderInfo ->
                                orderInfo.bundle?.payments?.let { payments ->
                                    if (!payments.isEmpty()) {
                                        payments.forEach { payment ->
                                            orderPaymentPrintLogMap[payment.clientId]?.let { printLog ->
                                                if (payment.printingCount < printLog.printingCount) {
                                                    payment.printingCount = printLog.printingCount
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // save orders to db
                            criticalDBManager.saveAll(DBConverter.toList(orderList, true, CartMapper.orderToDbConverter))

                            // post event
                            eventBus.post(OrderPairEvent(Pair2(orderList, null)))
                        }

                        return@map orderList
                    }
                    return@map null
                }
    }

    /**
     * Only orders whose counts actually rose are saved and posted. The returned list is the input
     * list, with its orders changed in place.
     */
    override fun mergeOrders(localOrders: List<OrderInfo>?, failedPrintLogs: List<PrintLog>?): List<OrderInfo>? {
        val orderSet = HashSet<OrderInfo>()
        val cacheOrderMap = HashMap<String, OrderInfo>()

        localOrders?.forEach {
            cacheOrderMap[it.clientId] = it
        }

        failedPrintLogs?.forEach { printLog ->
            cacheOrderMap[printLog.objectRefCid]?.apply {
                var isUpdated = false
                for (payment in this.bundle.payments) {
                    if (payment.clientId == printLog.objectCid) {
                        if (payment.printingCount < printLog.printingCount) {
                            payment.printingCount = printLog.printingCount
                            isUpdated = true
                            // Stops at the first payment raised; a matching payment whose count is
                            // already high enough lets the loop go on.
                            break
                        }
                    }
                }
                // The set holds an order once even when several logs raise it, since each log
                // finds the same cached instance.
                if (isUpdated) orderSet.add(this)
            }
        }

        if (!orderSet.isEmpty()) {
            criticalDBManager.saveAll(DBConverter.toList(orderSet, true, CartMapper.orderToDbConverter))
            eventBus.post(OrderPairEvent(Pair2(ArrayList(orderSet), null)))// notify update
        }

        return localOrders
    }

    override fun getOrdersByReceiptNumber(searchText: String?): Observable<List<OrderInfo>?> {
        // Empty text emits null. The following null check only lets the compiler treat searchText
        // as non-null.
        if (StringUtils.isEmpty(searchText)) return Observable.just(null)
        searchText ?: return Observable.just(null)

        //db search
        return searchOrdersByReceiptNumber(searchText).flatMap { localOrders: List<OrderInfo>? ->
            //server search
            if (localOrders.isNullOrEmpty()) {
                // The server is asked only when the local search finds nothing, and any network
                // error ends in null through nullOnError.
                NetworkUtil.handleNetworkErrors(orderRequest.searchOrders(searchText)).map {
                    // save to db
                    if (it?.orders.isNullOrEmpty().not()) {
                        val fetchedOrders: MutableList<OrderInfo> = ArrayList()
                        it?.orders?.forEach { order ->
                            order.order.bundle = order
                            fetchedOrders.add(order.order)
                        }
                        criticalDBManager.saveAll(DBConverter.toList(fetchedOrders, false, CartMapper.orderToDbConverter))
                        return@map ArrayList(fetchedOrders)
                    } else return@map null
                }.onErrorReturn(::nullOnError)

            } else Observable.just(localOrders)
        }
    }

    /**
     * Every throwable is turned into null, so callers cannot tell an error from no results.
     */
    private fun nullOnError(throwable: Throwable): ArrayList<OrderInfo>? {
        return null
    }

    private fun searchOrdersByReceiptNumber(receiptNumber: String): Observable<List<OrderInfo>?> {
        if (StringUtils.isEmpty(receiptNumber)) return Observable.just(null)
        // the pattern is placed inside a quoted SQL literal, so single quotes are doubled
        val escapedReceiptNumber = receiptNumber.replace("'", "''")
        // The pattern allows any run of digits or AP before the search text, so a stored
        // receipt_number_v2 of "AP001234" matches a search for 1234.
        return QueryHelper.searchByRegex(criticalDBManager.daoSession.dbHostOrderDao, DBHostOrderDao.Properties.Data.columnName,
                "'.*receipt_number_v2.:.([0-9]|AP)*$escapedReceiptNumber.*'").map(::sortOrders)
    }

    /**
     * Rows are returned in the reverse of the query's order. An empty or null result gives an
     * empty list, not null, which still sends the caller on to the server search.
     */
    private fun sortOrders(orders: List<DBHostOrder>?): List<OrderInfo> {
        if (orders != null && !orders.isEmpty()) {
            val orderList = DBConverter.toList(orders, true, CartMapper.dbOrderToOrderConverter)
            orderList.reverse()
            return orderList
        }
        return ArrayList()
    }

    override fun uploadDirtyOrders(): Observable<Boolean> = Observable.just(false)
}
