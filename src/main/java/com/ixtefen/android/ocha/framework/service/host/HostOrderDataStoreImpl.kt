/*
 * Keeps order bundles in a local greenDAO table of host orders and keeps them in step with a
 * server reached through OrderRequest. Local writes stamp add and update times and give new orders
 * host ids from a counter that is recomputed from the highest stored hostId. Dirty rows are
 * uploaded in chunks, and each server reply is merged back into the matching local bundles by
 * clientId before being stored again. The next receipt number lives in GCache under a key per
 * session. The async methods return RxJava 1 Observables, and many of them emit a single null to
 * mean there is nothing to return.
 */
package com.ixtefen.android.ocha.framework.service.host

import com.logging.core.Logger2
import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.ixtefen.android.ocha.domain.interactor.host.datastore.OrderPackRepository
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceVersionResponse
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDetail
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDiscount
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPackPageResponse
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSyncInfo
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderTax
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice
import com.ixtefen.android.ocha.domain.interactor.table.model.AreaTableSummary
import com.ixtefen.android.ocha.domain.util.AppLogger
import com.ixtefen.android.ocha.domain.util.CartUtils
import com.ixtefen.android.ocha.domain.util.SessionManager2
import com.ixtefen.android.ocha.domain.util.TimeUtils
import com.ixtefen.android.ocha.framework.db.CartMapper
import com.ixtefen.android.ocha.framework.db.DBConverter
import com.ixtefen.android.ocha.framework.db.DaoSession
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrder
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrderDao
import com.ixtefen.android.ocha.framework.service.host.helper.HostBroadcaster
import com.ixtefen.android.ocha.framework.service.order.OrderRequest
import com.ixtefen.android.ocha.framework.utils.gcache.GCache
import com.google.gson.Gson
import org.greenrobot.greendao.query.QueryBuilder
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Implements OrderPackRepository over DBHostOrder rows reached through the DaoSession, with
 * OrderRequest for the server calls, GCache for the receipt number and Gson to test each row's
 * stored bundle JSON. updateOrderPacks, refreshHostIdCounter and the map step of loadPacksAsync
 * all lock this instance. Between them they assign host ids and write the rows.
 */
class HostOrderDataStoreImpl(
    private val dbManager: DaoSession,
    private val orderRequest: OrderRequest,
    private val gCache: GCache,
    private val gson: Gson,
) : OrderPackRepository {

    private companion object {
        /**
         * Largest number of bundles sent in one upload from hasOrderPacks. For example, 65 dirty
         * orders go out as chunks of 30, 30 and 5.
         */
        const val MAX_ORDER_REQUEST = 30
    }

    // Next free host id, refreshed from the db
    private var hostIdCounter = 0L

    // Version currently being loaded from the server, -1 when no load is running
    private var currentVersion = -1L

    /**
     * Stamps each part of each incoming bundle with this call's time, builds a copy of the bundle
     * for the caller and stores the stamped originals in one insertOrReplace. The receipt count is
     * then saved. Bundles without an order are skipped, so they are neither returned nor stored.
     * Only the order, the detail and the void info get host ids here. Payments, items, refunds,
     * discounts and taxes only have their timestamps changed.
     */
    @Synchronized
    override fun updateOrderPacks(orderPacks: List<OrderBundle>?, receiptCount: Int, isFull: Boolean): List<OrderBundle> {
        // result holds the copies handed back to the caller, while orders holds the mutated inputs
        // that are persisted. The size of orders is also the offset for the next new host id.
        val result = ArrayList<OrderBundle>()
        val orders = ArrayList<OrderInfo>()
        // One timestamp is taken for the whole call, so every stamped part in the batch shares the
        // same addTime and updTime.
        val currentTime = getCurrentTime()
        // Recomputed before any id is handed out, so new ids start one above the highest hostId
        // already stored.
        refreshHostIdCounter()

        if (orderPacks != null) {
            for (orderPack in orderPacks) {
                val newPack = OrderBundle()
                // The empty newPack made just above is dropped here, so the result list can be
                // shorter than the input.
                val order = orderPack.order ?: continue

                /* add new order */
                newPack.order = OrderInfo()
                // A new order gets counter plus the number of orders already handled in this call.
                // With the highest stored hostId at 40, the counter is 41, so the first new order
                // gets 41 and a second new order gets 42. An order that already has an id still
                // adds to orders.size, so a new order after it gets 42, not 41.
                if (order.hostId == 0L) {
                    order.hostId = hostIdCounter + orders.size
                    order.addTime = currentTime
                }
                order.updTime = currentTime

                /* add new payments */
                newPack.payments = ArrayList()
                orderPack.payments?.forEach {
                    val payment = it
                    if (payment.hostId == 0L) {
                        payment.addTime = currentTime
                    }
                    payment.updTime = currentTime

                    // The copy made by baseCopy goes into the returned bundle. The stamped
                    // original stays in orderPack, which is what is attached to the order and
                    // stored.
                    newPack.payments.add(OrderPayment().apply {
                        baseCopy(payment)
                    })
                }

                /* add new items */
                newPack.items = ArrayList()
                orderPack.items?.forEach {
                    val item = it
                    if (item.hostId == 0L) {
                        item.addTime = currentTime
                    }
                    item.updTime = currentTime

                    newPack.items.add(OrderItem().apply {
                        baseCopy(item)
                    })
                }

                /* add new refunds*/
                newPack.refunds = ArrayList()
                orderPack.refunds?.forEach {
                    val refund = it
                    if (refund.hostId == 0L) {
                        refund.addTime = currentTime
                    }
                    refund.updTime = currentTime

                    newPack.refunds.add(OrderRefund().apply {
                        baseCopy(refund)
                    })
                }

                /* add new discounts */
                newPack.discounts = ArrayList()
                orderPack.discounts?.forEach {
                    val discount = it
                    if (discount.hostId == 0L) {
                        discount.addTime = currentTime
                    }
                    discount.updTime = currentTime

                    newPack.discounts.add(OrderDiscount().apply {
                        baseCopy(discount)
                    })
                }
                /* add new order detail */
                newPack.detail = OrderDetail()
                orderPack.detail?.let { detail ->
                    /* add order detail */
                    if (detail.hostId == 0L) {
                        // A detail without a host id gets the same counter plus orders.size value
                        // that a new order in this bundle receives at the top of the loop.
                        detail.hostId = hostIdCounter + orders.size
                        detail.addTime = currentTime
                    }
                    detail.updTime = currentTime

                    newPack.detail.baseCopy(detail)
                }

                /* add the void info */
                orderPack.voided?.let { voidInfo ->
                    if (voidInfo.hostId == 0L) {
                        // The void info follows the same rule as the detail. newPack.voided is
                        // only set when the input bundle has void info.
                        voidInfo.hostId = hostIdCounter + orders.size
                        voidInfo.addTime = currentTime
                    }
                    voidInfo.updTime = currentTime

                    newPack.voided = OrderSyncInfo().apply {
                        baseCopy(voidInfo)
                    }
                }

                /* add new taxes */
                newPack.taxes = ArrayList()
                orderPack.taxes?.forEach {
                    val tax = it
                    if (tax.hostId == 0L) {
                        tax.addTime = currentTime
                    }
                    tax.updTime = currentTime

                    newPack.taxes.add(OrderTax().apply { baseCopy(tax) })
                }

                /* add tables */
                newPack.tables = ArrayList()
                // Tables are copied as they are, with no host id or timestamps applied.
                orderPack.tables?.forEach {
                    newPack.tables.add(AreaTableSummary().apply { baseCopy(it) })
                }

                // The member reuses the order's hostId, which has already been settled above. The
                // same member object is shared with the returned copy rather than copied.
                orderPack.member?.let { member ->
                    if (member.hostId == 0L) {
                        member.hostId = order.hostId
                        member.addTime = currentTime
                    }
                    member.updTime = currentTime
                    newPack.member = member
                }

                // The order header is copied last, after its hostId and times were set above, so
                // the returned copy carries them.
                newPack.order.clientTime = order.clientTime
                newPack.order.baseCopy(order)
                result.add(newPack)
                // Runs on the original bundle after the copies were built, so the stored bundle is
                // normalized and the returned copies keep the payments as they were when copied.
                CartUtils.normalizePaymentMethods(orderPack)
                // Attaches the bundle to the order so that it goes with the order into the
                // converter at the insert below.
                order.bundle = orderPack
                orders.add(order)
            }
        }
        // Runs even when no order was collected. isFull is passed straight to the converter. The
        // receipt count is saved afterwards in either case.
        dbManager.insertOrReplace(
            DBConverter.convertToList(orders, isFull, CartMapper.converterOrderToDbOrder)
        )
        saveCurrentReceiptCount(receiptCount)
        return result
    }

    /**
     * Reads the next receipt number stored for the current session as decimal text and returns 1
     * when nothing is stored. There is no try here, so a stored value that does not parse as an
     * integer reaches the caller as NumberFormatException.
     */
    override fun getPackCount(): Int {
        return gCache.get("KEY_HOST_ORDER_NEXT_RECEIPT_NO" + SessionManager2.currentSessionId())?.let {
            Integer.valueOf(String(it))
        } ?: 1
    }

    /**
     * Reads the stored count, or 0 when none is stored, and lets CartUtils.resolveReceiptCount
     * choose between it and newCount. It writes the chosen value only when that value differs from
     * the stored one and returns the count now in effect. Any exception is logged and the current
     * localCount is returned. That is 0 if the read failed, or the resolved count if only the put
     * failed, because localCount is updated before the put.
     */
    fun saveCurrentReceiptCount(newCount: Int): Int {
        var localCount = 0
        try {
            localCount = gCache.get("KEY_HOST_ORDER_NEXT_RECEIPT_NO" + SessionManager2.currentSessionId())?.let {
                Integer.valueOf(String(it))
            } ?: 0

            val countToSave = CartUtils.resolveReceiptCount(localCount, newCount)

            AppLogger.info(
                "saveCurrentReceiptCount, local: $localCount, " +
                        "count: $newCount, newCount: $countToSave"
            )

            // No cache write when the resolved count equals what is already stored.
            if (localCount == countToSave) {
                return localCount
            }
            localCount = countToSave
            gCache.put(
                "KEY_HOST_ORDER_NEXT_RECEIPT_NO" + SessionManager2.currentSessionId(),
                countToSave.toString().toByteArray()
            )
            return countToSave
        } catch (e: Exception) {
            Logger2.logException(e)
        }
        return localCount
    }

    /**
     * Returns enabled rows with the newest updTime first. A positive version works as a cursor
     * that keeps only rows strictly older than it, and 0 or less starts from the newest row. The
     * limit is applied before unreadable rows are filtered out, so with limit 20 and 3 rows whose
     * bundle has no order, only 17 come back. Returns null when no row survives the filter.
     */
    private fun queryHostOrders(version: Long, limit: Int, isLite: Boolean): List<OrderInfo>? {
        val query = (dbManager.getQueryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
            .where(DBHostOrderDao.Properties.Enabled.eq(true))
            .orderDesc(DBHostOrderDao.Properties.UpdTime)
        if (version > 0L) {
            query.where(DBHostOrderDao.Properties.UpdTime.lt(version))
        }
        val hostOrders = query.limit(limit).build().forCurrentThread().list()

        // loadPacks, the only caller here, passes true, so the lite converter is the one used.
        val converter = if (isLite) {
            CartMapper.converterDbOrderToOrderLite
        } else {
            CartMapper.converterDbOrderToOrder
        }

        // Skip rows whose stored bundle is unreadable or empty
        val cleanList = ArrayList<DBHostOrder>().apply {
            hostOrders.forEach {
                // Rows whose JSON gives no bundle, or a bundle with a null order, are skipped.
                val data = gson.fromJson(it.data, OrderBundle::class.java)
                if (data?.order != null) {
                    add(it)
                }
            }
        }
        if (cleanList.isEmpty()) {
            return null
        }

        return DBConverter.convertToList(cleanList, false, converter)
    }

    /**
     * Returns the next local page older than version. null means nothing local remains for that
     * version, and the log marks that the server has to be asked instead, which is what
     * loadPacksAsync does.
     */
    override fun loadPacks(version: Long, limit: Int): List<OrderInfo>? {
        Logger2.debug("DebugLoad getOrderIds from host $version")
        return queryHostOrders(version, limit, true).takeIf { it != null && it.isNotEmpty() } ?: kotlin.run {
            Logger2.debug("DebugLoad need to load orders from server $version")
            null
        }
    }

    /**
     * Looks up rows by hostId with no Enabled filter, newest first. Each converted order's bundle
     * is normalized and given that order back, and the bundles are returned. A null or empty id
     * list, or no matching rows, gives an empty list.
     */
    override fun findPacksByIds(hostIds: List<Long>?): List<OrderBundle> {
        val orderPack = arrayListOf<OrderBundle>()
        if (hostIds == null || hostIds.isEmpty()) {
            return orderPack
        }

        val hostOrders = (dbManager.getQueryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
            .where(DBHostOrderDao.Properties.HostId.`in`(hostIds))
            .orderDesc(DBHostOrderDao.Properties.UpdTime)
            .list().takeIf { it.isNullOrEmpty().not() } ?: return orderPack

        val hostOrderInfos = DBConverter.convertToList(hostOrders, false, CartMapper.converterDbOrderToOrder)
        hostOrderInfos.forEach { hostOrderInfo ->
            with(hostOrderInfo.bundle) {
                CartUtils.normalizePaymentMethods(this)
                // Sets the bundle's order to the freshly converted OrderInfo, so the order and its
                // bundle refer to each other.
                order = hostOrderInfo
                orderPack.add(this)
            }
        }
        return orderPack
    }

    /**
     * Uploads every dirty row, oldest updTime first, then broadcasts whether any chunk failed. It
     * returns false only when the last response received was non-null and unsuccessful. If the
     * first chunk fails and the last succeeds, the broadcast extra is true and the method returns
     * true. No dirty rows gives a broadcast of false and a return of true. A NetworkException from
     * a chunk ends the call before the later chunks and before the broadcast.
     */
    override fun hasOrderPacks(): Boolean {

        val hostOrders = (dbManager.getQueryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
            .where(DBHostOrderDao.Properties.Dirty.eq(true))
            .orderAsc(DBHostOrderDao.Properties.UpdTime)
            .list() ?: return false

        Logger2.debug("DebugSync HostOrderDataStore uploadHostOrdersToServer: dirty orders in db ${hostOrders.size}")

        val hostOrderInfos = DBConverter.convertToList(hostOrders, false, CartMapper.converterDbOrderToOrder)

        val orderList = arrayListOf<OrderBundle>().apply {
            hostOrderInfos?.forEach { add(it.bundle) }
        }

        var orderPack: OrderPackPageResponse? = null

        // The receipt number is threaded through the chunks, so each chunk starts from the count
        // returned by the previous one.
        var receiptCount = getPackCount()
        var mergeSuccess = true

        if (orderList.isNotEmpty()) {

            // upload in chunks of MAX_ORDER_REQUEST orders
            if (orderList.size > MAX_ORDER_REQUEST) {
                // Each chunk list is added to chunkOrderList when it is created and then filled in
                // place. A new list starts once the current one holds MAX_ORDER_REQUEST bundles.
                val chunkOrderList = arrayListOf<ArrayList<OrderBundle>>()

                var newList = arrayListOf<OrderBundle>().apply {
                    chunkOrderList.add(this)
                }

                orderList.forEach {
                    if (newList.size >= MAX_ORDER_REQUEST) {
                        newList = arrayListOf<OrderBundle>().apply {
                            chunkOrderList.add(this)
                        }
                    }
                    newList.add(it)
                }

                // mergeSuccess stays true only while every chunk succeeds
                chunkOrderList.forEach {
                    val sendResult = uploadOrderChunk(it, receiptCount)
                    receiptCount = sendResult.first
                    orderPack = sendResult.second
                    // Once a chunk fails or returns null, mergeSuccess stays false for the
                    // remaining chunks, while orderPack always holds the latest response.
                    if (!mergeSuccess || orderPack == null || orderPack?.isSuccess() == false) {
                        mergeSuccess = false
                    }
                }


            } else {
                // for at most MAX_ORDER_REQUEST
                orderPack = uploadOrderChunk(orderList, receiptCount).second
                mergeSuccess = orderPack != null && orderPack?.isSuccess() == true
            }
        }

        // The extra is true when the upload did not fully succeed.
        HostBroadcaster.broadcastWithExtra("com.ixtefen.android.ocha.host_dirty_order_updated", !mergeSuccess)

        return !(orderPack != null && orderPack?.isSuccess() == false)
    }

    /**
     * Moves the payment methods into their lists, indexes the bundles by order clientId and
     * uploads them with the current receipt count. A null response gives (count unchanged, null).
     * A success that includes orderPacks saves the server's count and merges the reply into the
     * local bundles. Any other response is logged and returned, and error code 401 or 4 throws
     * NetworkException. A success with null orderPacks also takes that branch, yet hasOrderPacks
     * still counts it as a success.
     */
    private fun uploadOrderChunk(
        orders: ArrayList<OrderBundle>,
        receiptCount_: Int
    ): Pair<Int, OrderPackPageResponse?> {
        var result: Pair<Int, OrderPackPageResponse?>

        // Keyed by order clientId, so if two bundles in a chunk share a clientId only the last one
        // is kept.
        val idMap = HashMap<String, OrderBundle>()
        var receiptCount = receiptCount_
        orders.forEach {
            fillPaymentMethods(it)
            idMap[it.order.clientId] = it
        }

        val orderPack = orderRequest.uploadHostOrders(orders, receiptCount) ?: return Pair(receiptCount, null)

        if (orderPack != null) {
            (if (orderPack.isSuccess()) orderPack.receiptCount else null)?.let {
                receiptCount = it
            }
        }

        if (orderPack.isSuccess() && orderPack.orderPacks != null) {
            saveCurrentReceiptCount(receiptCount)
            mergeServerOrders(orderPack.orderPacks, idMap)
            result = Pair(receiptCount, orderPack)
        } else {
            AppLogger.error("DebugSync HostOrderDataStore uploadHostOrdersToServer: error ${orderPack.errorCode}")
            if (orderPack.errorCode == 401 || orderPack.errorCode == 4) {
                throw NetworkException(orderPack.errorCode, orderPack.errorMessage)
            }
            result = Pair(receiptCount, orderPack)
        }

        return result
    }

    /**
     * Moves the single payment method into the payment's method list.
     */
    private fun fillPaymentMethods(orderBundle: OrderBundle) {
        // If methods already has entries, the single method is dropped without being added. For
        // example, method X with a null methods list ends with methods [X] and method null.
        for (obj in orderBundle.payments ?: listOf()) {
            if (obj.methods == null) {
                obj.methods = ArrayList()
            }
            if (obj.method != null && obj.methods.isEmpty()) {
                obj.methods.add(obj.method)
            }
            obj.method = null
        }
    }

    /**
     * Works in two passes. The first pass indexes every part of the local bundles in idMap by
     * clientId across all the orders, and deletes disabled orders. The second pass merges each
     * server bundle whose order clientId is in idMap into those local objects in place. Server
     * parts with no local match are ignored here, unlike in findPacksByIdsAsync. When saveToDb is
     * false, storing is left to the caller, and updateOrderPacksAsync then calls updateOrderPacks.
     */
    private fun mergeServerOrders(
        ordersPack: List<OrderBundle>,
        idMap: HashMap<String, OrderBundle>,
        saveToDb: Boolean = true,
    ) {
        val deleteOrderList = ArrayList<String>()
        val updateOrderInfoList = ArrayList<OrderInfo>()
        val paymentMap = HashMap<String, OrderPayment>()
        val itemMap = HashMap<String, OrderItem>()
        val refundMap = HashMap<String, OrderRefund>()
        val discountMap = HashMap<String, OrderDiscount>()
        val taxMap = HashMap<String, OrderTax>()
        val tableMap = HashMap<String, AreaTableSummary>()
        val taxInvoiceMap = HashMap<String, TaxInvoice>()
        val memberMap = HashMap<String, OrderMemberData>()

        for (hostOrder in idMap.values) {
            // Disabled local orders are marked for deletion, and their parts are left out of the
            // lookup maps.
            if (!hostOrder.order.enabled) {
                deleteOrderList.add(hostOrder.order.clientId)
                continue
            }
            hostOrder.payments?.forEach {
                paymentMap[it.clientId] = it
                it.taxInvoice?.let { taxInvoice ->
                    taxInvoiceMap[taxInvoice.clientId] = taxInvoice
                }
            }
            hostOrder.items?.forEach {
                itemMap[it.clientId] = it
            }
            hostOrder.refunds?.forEach {
                refundMap[it.clientId] = it
            }
            hostOrder.discounts?.forEach {
                discountMap[it.clientId] = it
            }
            hostOrder.taxes?.forEach {
                taxMap[it.clientId] = it
            }
            hostOrder.tables?.forEach {
                tableMap[it.clientId] = it
            }
            hostOrder.member?.let {
                memberMap[it.clientId] = it
            }
        }
        // The clientIds of the disabled orders are passed as the keys to delete.
        dbManager.deleteByKeys(DBHostOrder::class.java, deleteOrderList)

        for (slaveOrder in ordersPack) {
            // Server bundles whose order clientId was not in the upload are skipped.
            var hostOrder = idMap[slaveOrder.order.clientId] ?: continue
            hostOrder.order.mergeServerResponse(slaveOrder.order)

            // link the order back to its bundle
            hostOrder.order.bundle = hostOrder

            slaveOrder.payments?.forEach {
                paymentMap[it.clientId]?.mergeServerResponse(it)
                it.taxInvoice?.let { taxInvoice ->
                    taxInvoiceMap[taxInvoice.clientId]?.updateFrom(taxInvoice)
                }
            }
            slaveOrder.items?.forEach {
                (itemMap[it.clientId] ?: return@forEach).mergeServerResponse(it)
            }
            slaveOrder.refunds?.forEach {
                (refundMap[it.clientId] ?: return@forEach).mergeServerResponse(it)
            }
            slaveOrder.discounts?.forEach {
                (discountMap[it.clientId] ?: return@forEach).mergeServerResponse(it)
            }
            // The detail and void info are copied only into local objects that already exist. A
            // server value with no local counterpart is dropped.
            slaveOrder.detail?.let {
                (hostOrder.detail ?: return@let).baseCopy(it)
            }
            slaveOrder.voided?.let {
                (hostOrder.voided ?: return@let).baseCopy(it)
            }
            slaveOrder.taxes?.forEach {
                (taxMap[it.clientId] ?: return@forEach).mergeServerResponse(it)
            }
            slaveOrder.tables?.forEach {
                (tableMap[it.clientId] ?: return@forEach).mergeServerResponse(it)
            }
            // The member is matched by its own clientId and merged with mergeFrom, while
            // findPacksByIdsAsync uses mergeServerResponse.
            slaveOrder.member?.let {
                val member = memberMap[it.clientId]
                member?.mergeFrom(it)
            }

            // Normalizes after all merges, so the stored bundle reflects the merged payments.
            with(hostOrder) {
                CartUtils.normalizePaymentMethods(this)
                updateOrderInfoList.add(order)
            }
        }

        if (saveToDb) {
            dbManager.insertOrReplace(
                DBConverter.convertToList(updateOrderInfoList, false, CartMapper.converterOrderToDbOrder)
            )
        }
    }

    /**
     * Fetches orders newer than id from the server in two steps. getOrdersSince names the server
     * ids, and getOrdersByIds loads the full bundles. A second call with the same id while a load
     * is running emits null instead of fetching again. Each order received gets a new host id,
     * starting from the counter, has its bundle attached and is stored. If the counter is 101 and
     * three orders arrive, they get 101, 102 and 103. currentVersion returns to -1 on a null
     * result, after storing, or on error.
     */
    override fun loadPacksAsync(id: Long, limit: Int): Observable<ArrayList<OrderInfo>> {
        if (id == currentVersion) {
            Logger2.debug("DebugLoad current version $id is loading.")
            return Observable.just<ArrayList<OrderInfo>>(null)
        }
        currentVersion = id

        return orderRequest.getOrdersSince(id, limit)
            .subscribeOn(Schedulers.io())
            .take(1)
            .flatMap { response ->
                if (response != null && !response.orderPacks.isNullOrEmpty()) {
                    val serverIds = ArrayList<Long>()
                    response.orderPacks.forEach {
                        if (it.order != null) {
                            serverIds.add(it.order.serverId)
                        }
                    }
                    if (serverIds.isNotEmpty()) {
                        orderRequest.getOrdersByIds(serverIds)
                    } else {
                        Observable.just<OrderPackPageResponse>(null)
                    }
                } else {
                    Observable.just<OrderPackPageResponse>(null)
                }
            }
            .map<ArrayList<OrderInfo>> { response ->
                if (response == null) {
                    currentVersion = -1L
                    return@map null
                }
                val orders = ArrayList<OrderInfo>()
                // Locks the same monitor as updateOrderPacks, so counter reads and inserts from
                // both paths do not interleave.
                synchronized(this) {
                    val startHostId = refreshHostIdCounter()
                    response.orderPacks?.forEach {
                        it.order.hostId = orders.size + startHostId
                        it.order.bundle = it
                        orders.add(it.order)
                    }
                    currentVersion = -1L
                    dbManager.insertOrReplace(
                        DBConverter.convertToList(orders, false, CartMapper.converterOrderToDbOrder)
                    )
                }
                orders
            }
            .doOnError {
                currentVersion = -1L
            }
    }

    /**
     * Zips a local lookup by serverId with a server fetch whose errors become null, and zip emits
     * once both sides have emitted. With no local rows, every server order is stored as new with
     * fresh host ids, and the list is empty if the server gave nothing. With no server data, the
     * local orders are returned as they are. Otherwise the server data is merged into the matching
     * local orders.
     */
    override fun findPacksByIdsAsync(serverIds: List<Long>): Observable<List<OrderInfo>> {
        if (serverIds.isEmpty()) {
            return Observable.just<List<OrderInfo>>(null)
        }

        val localData = (dbManager.getQueryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
            .where(DBHostOrderDao.Properties.ServerId.`in`(serverIds))
            .orderDesc(DBHostOrderDao.Properties.UpdTime)
            .rx()
            .list()
            .map<List<OrderInfo>> { list ->
                if (!list.isNullOrEmpty()) {
                    DBConverter.convertToList(list, false, CartMapper.converterDbOrderToOrder)
                } else {
                    null
                }
            }

        val serverData = orderRequest.getOrdersByIds(serverIds)
            .onErrorReturn { null }

        return Observable.zip<List<OrderInfo>, OrderPackPageResponse, List<OrderInfo>>(
            localData,
            serverData
        ) { localOrders, response ->
            if (localOrders.isNullOrEmpty()) {
                val newOrders = ArrayList<OrderInfo>()
                val startHostId = refreshHostIdCounter()
                response?.orderPacks?.forEach {
                    it.order.hostId = newOrders.size + startHostId
                    it.order.bundle = it
                    newOrders.add(it.order)
                }
                dbManager.insertOrReplace(
                    DBConverter.convertToList(newOrders, false, CartMapper.converterOrderToDbOrder)
                )
                return@zip newOrders
            }
            if (response == null || response.orderPacks.isNullOrEmpty()) {
                return@zip localOrders
            }

            val deleteOrderList = ArrayList<String>()
            val mergedList = ArrayList<OrderInfo>()
            val paymentMap = HashMap<String, OrderPayment>()
            val itemMap = HashMap<String, OrderItem>()
            val refundMap = HashMap<String, OrderRefund>()
            val discountMap = HashMap<String, OrderDiscount>()
            val taxMap = HashMap<String, OrderTax>()
            val tableMap = HashMap<String, AreaTableSummary>()
            val taxInvoiceMap = HashMap<String, TaxInvoice>()
            val memberMap = HashMap<String, OrderMemberData>()

            // Parts of enabled local orders that have a bundle are indexed by clientId for the
            // matching below.
            for (localOrder in localOrders) {
                if (!localOrder.enabled) {
                    deleteOrderList.add(localOrder.clientId)
                } else if (localOrder.bundle != null) {
                    localOrder.bundle.payments?.forEach {
                        paymentMap[it.clientId] = it
                        it.taxInvoice?.let { taxInvoice ->
                            taxInvoiceMap[taxInvoice.clientId] = taxInvoice
                        }
                    }
                    localOrder.bundle.items?.forEach {
                        itemMap[it.clientId] = it
                    }
                    localOrder.bundle.refunds?.forEach {
                        refundMap[it.clientId] = it
                    }
                    localOrder.bundle.discounts?.forEach {
                        discountMap[it.clientId] = it
                    }
                    localOrder.bundle.taxes?.forEach {
                        taxMap[it.clientId] = it
                    }
                    localOrder.bundle.tables?.forEach {
                        tableMap[it.clientId] = it
                    }
                    localOrder.bundle.member?.let {
                        memberMap[it.clientId] = it
                    }
                }
            }

            // Server orders missing locally get consecutive host ids. If the counter is 51 and two
            // orders are missing, they get 51 and 52.
            var nextHostId = refreshHostIdCounter()
            for (serverPack in response.orderPacks) {
                val localOrder = localOrders.firstOrNull { it.clientId == serverPack.order.clientId }
                if (localOrder == null) {
                    val order = serverPack.order
                    order.bundle = serverPack
                    order.hostId = nextHostId
                    nextHostId += 1L
                    // The order is moved out of its pack, so the order points to the bundle but
                    // the bundle no longer points back.
                    serverPack.order = null
                    mergedList.add(order)
                    continue
                }

                localOrder.mergeServerResponse(serverPack.order)
                // Bitwise or keeps any status flag set on either side. A local status of 0b01 and
                // a server status of 0b10 give 0b11.
                localOrder.status = localOrder.status or serverPack.order.status

                // A matched payment takes the server values and method statuses, and an unmatched
                // one is appended to the local bundle. Items are appended only when the local item
                // list exists, while refunds, discounts, taxes and tables create their list when
                // it is missing.
                serverPack.payments?.forEach { payment ->
                    val localPayment = paymentMap[payment.clientId]
                    if (localPayment != null) {
                        localPayment.mergeServerResponse(payment)
                        localPayment.mergeMethodStatuses(payment)
                    } else {
                        localOrder.bundle.payments.add(payment)
                    }
                    payment.taxInvoice?.let { taxInvoice ->
                        taxInvoiceMap[taxInvoice.clientId]?.updateFrom(taxInvoice)
                    }
                }
                serverPack.items?.forEach { item ->
                    val localItem = itemMap[item.clientId]
                    if (localItem != null) {
                        localItem.mergeServerResponse(item)
                    } else {
                        localOrder.bundle.items?.add(item)
                    }
                }
                serverPack.refunds?.forEach { refund ->
                    val localRefund = refundMap[refund.clientId]
                    if (localRefund != null) {
                        localRefund.mergeServerResponse(refund)
                    } else {
                        (localOrder.bundle.refunds
                            ?: ArrayList<OrderRefund>().also { localOrder.bundle.refunds = it }).add(refund)
                    }
                }
                serverPack.discounts?.forEach { discount ->
                    val localDiscount = discountMap[discount.clientId]
                    if (localDiscount != null) {
                        localDiscount.mergeServerResponse(discount)
                    } else {
                        (localOrder.bundle.discounts
                            ?: ArrayList<OrderDiscount>().also { localOrder.bundle.discounts = it }).add(discount)
                    }
                }
                // The detail and void info are copied into the existing local object, or the
                // server object is adopted when the local one is missing.
                serverPack.detail?.let { detail ->
                    val localDetail = localOrder.bundle.detail
                    if (localDetail != null) {
                        localDetail.baseCopy(detail)
                    } else {
                        localOrder.bundle.detail = detail
                    }
                }
                serverPack.voided?.let { voidInfo ->
                    val localVoided = localOrder.bundle.voided
                    if (localVoided != null) {
                        localVoided.baseCopy(voidInfo)
                    } else {
                        localOrder.bundle.voided = voidInfo
                    }
                }
                serverPack.taxes?.forEach { tax ->
                    val localTax = taxMap[tax.clientId]
                    if (localTax != null) {
                        localTax.mergeServerResponse(tax)
                    } else {
                        if (localOrder.bundle.taxes == null) {
                            localOrder.bundle.taxes = ArrayList<OrderTax>()
                        }
                        localOrder.bundle.taxes.add(tax)
                    }
                }
                serverPack.tables?.forEach { table ->
                    val localTable = tableMap[table.clientId]
                    if (localTable != null) {
                        localTable.mergeServerResponse(table)
                    } else {
                        if (localOrder.bundle.tables == null) {
                            localOrder.bundle.tables = ArrayList<AreaTableSummary>()
                        }
                        localOrder.bundle.tables.add(table)
                    }
                }
                serverPack.member?.let { member ->
                    val localMember = memberMap[member.clientId]
                    if (localMember != null) {
                        localMember.mergeServerResponse(member)
                    } else {
                        localOrder.bundle.member = member
                    }
                }
                CartUtils.normalizePaymentMethods(localOrder.bundle)
                mergedList.add(localOrder)
            }
            // Only orders present in the server reply are stored and returned. Local orders the
            // server did not send are neither rewritten nor included in the result.
            dbManager.insertOrReplace(
                DBConverter.convertToList(mergedList, false, CartMapper.converterOrderToDbOrder)
            )
            mergedList
        }
    }

    /**
     * Sends the bundles through updateOrders. On a success with order packs, it saves the server
     * receipt count and merges the reply into the input bundles without storing. updateOrderPacks
     * then stores them with isFull true, and the copies it returns are discarded. Emits the same,
     * now mutated, input list, or null on failure. A null or empty input emits null without
     * calling the server.
     */
    override fun updateOrderPacksAsync(orderPacks: List<OrderBundle>?, receiptCount: Int): Observable<List<OrderBundle>> {
        if (orderPacks.isNullOrEmpty()) {
            return Observable.just<List<OrderBundle>>(null)
        }
        // Both map steps capture this variable. The first map sets it to the server count before
        // the second map reads it for the same emission.
        var newCount = receiptCount
        for (orderPack in orderPacks) {
            fillPaymentMethods(orderPack)
        }

        return orderRequest.updateOrders(orderPacks, receiptCount)
            .map { serverResponse ->
                if (serverResponse != null && serverResponse.isSuccess() &&
                    serverResponse.orderPacks != null && !serverResponse.orderPacks.isEmpty()
                ) {
                    val idMap = HashMap<String, OrderBundle>()
                    for (orderPack in orderPacks) {
                        if (orderPack.order?.clientId != null) {
                            idMap[orderPack.order.clientId] = orderPack
                        }
                    }
                    if (serverResponse.isSuccess() && !serverResponse.orderPacks.isNullOrEmpty()) {
                        newCount = serverResponse.receiptCount
                        saveCurrentReceiptCount(serverResponse.receiptCount)
                        mergeServerOrders(serverResponse.orderPacks, idMap, false)
                        return@map true
                    }
                    Logger2.log(
                        " HostOrderDataStore upload TaxInvoiceOrders ToServer without valid response.. " +
                                serverResponse.errorCode
                    )
                }
                false
            }
            .map<List<OrderBundle>> { success ->
                if (!success) {
                    Logger2.log(" HostOrderDataStore update TaxInvoiceOrders failed due to some reason.. success\uff1a$success")
                    return@map null
                }
                updateOrderPacks(orderPacks, newCount, true)
                orderPacks as MutableList<OrderBundle>
            }
    }

    /**
     * Sends the tax invoice update and keeps the response only when it succeeds and carries an
     * invoice number. It pairs that response with the local order whose clientId equals the
     * invoice's orderId. When an invoice comes back, its values are copied into taxInvoice, and if
     * the local order has the payment named by orderPaymentId, the invoice is attached to it and
     * the whole order is rewritten. The emitted value is the response, or null when it was
     * rejected. A null orderId emits null at once.
     */
    override fun validateOrderPack(taxInvoice: TaxInvoice?): Observable<InvoiceVersionResponse> {
        if (taxInvoice?.orderId == null) {
            return Observable.just<InvoiceVersionResponse>(null)
        }
        val order = getLocalOrder(taxInvoice.orderId).take(1)
        val invoice = orderRequest.updateTaxInvoice(taxInvoice)
            .map<InvoiceVersionResponse> { response ->
                if (response != null && response.isSuccess() && response.invoice?.taxInvoiceNo != null) {
                    response
                } else {
                    null
                }
            }
            .take(1)

        // Each side is limited to one item, so combineLatest emits once, after both the lookup and
        // the server call have emitted.
        return Observable.combineLatest<OrderInfo, InvoiceVersionResponse, InvoiceVersionResponse>(
            order,
            invoice
        ) { localOrder, response ->
            Logger2.log(" HostOrderDataStore change Tax Invoice ToServer with response: $response and local order: ${localOrder?.clientId} ")
            if (response?.invoice != null) {
                taxInvoice.updateFrom(response.invoice)
                val paymentId = taxInvoice.orderPaymentId
                if (localOrder == null) {
                    return@combineLatest response
                }
                val payment = CartUtils.findPayment(paymentId, localOrder)
                Logger2.log(" HostOrderDataStore change Tax Invoice to server done, update local db data, payment: ${payment?.clientId} ")
                if (payment != null) {
                    payment.taxInvoice = taxInvoice
                    dbManager.insertOrReplace(CartMapper.toDbOrder(localOrder, false))
                }
            }
            response
        }
    }

    /**
     * Reads the single row with the highest hostId, with no Enabled filter, and sets the counter
     * one above it, or 1 for an empty table. With a highest hostId of 40 the counter becomes 41.
     * The new value is both stored in the field and returned.
     */
    @Synchronized
    private fun refreshHostIdCounter(): Long {
        val hostOrders = (dbManager.getQueryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
            .orderDesc(DBHostOrderDao.Properties.HostId)
            .limit(1)
            .list()
        hostIdCounter = if (hostOrders.isNotEmpty()) 1L + hostOrders[0].hostId else 1L
        return hostIdCounter
    }

    private fun getCurrentTime(): Long {
        return TimeUtils.now()
    }

    /**
     * Looks up the row whose clientId equals the given id and converts it in full. A missing row
     * maps to null through the safe call.
     */
    private fun getLocalOrder(clientId: String): Observable<OrderInfo> {
        return (dbManager.getQueryBuilder(DBHostOrder::class.java) as QueryBuilder<DBHostOrder>)
                .where(DBHostOrderDao.Properties.ClientId.eq(clientId))
                .rx()
                .unique()
                .map<OrderInfo> { dbOrder -> dbOrder?.let { CartMapper.toOrderInfo(it, false) } }
    }

}
