/*
 * Mirrors carts from a remote cart source into local database tables and serves them back as Rx
 * streams. Reads go through a prebuilt query of enabled DBHostCart rows. A network refresh first
 * fetches the remote cart list. It then deletes local carts that the list lacks or marks disabled,
 * and drops from the fetch set every cart whose stored updTime already matches. getAll then
 * requests full packs for the remaining carts, writes each part (items, prices, discounts, fees,
 * membership, cart row) and re-reads the enabled rows. The write paths post CartEvent messages on
 * the event bus, and RELOAD posts whose source is not NORMAL flow back through subscribeCartEvents
 * into getPendingCarts.
 */
package com.ixtefen.android.ocha.framework.service.orderstore

import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.communication.event.CartEvent
import com.ixtefen.android.ocha.domain.pair.Pair2
import com.ixtefen.android.ocha.domain.exception.NetworkException
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMember
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore
import com.ixtefen.android.ocha.domain.util.AppLogger
import com.ixtefen.android.ocha.framework.db.CartMapper
import com.ixtefen.android.ocha.framework.db.CriticalDBManager
import com.ixtefen.android.ocha.framework.db.DBConverter
import com.ixtefen.android.ocha.framework.db.model.DBCart
import com.ixtefen.android.ocha.framework.db.model.DBCartDao
import com.ixtefen.android.ocha.framework.db.model.slave.CartDiscount as DBCartDiscount
import com.ixtefen.android.ocha.framework.db.model.slave.CartExtraFee as DBCartExtraFee
import com.ixtefen.android.ocha.framework.db.model.slave.CartItem as DBCartItem
import com.ixtefen.android.ocha.framework.db.model.slave.CartItemPrice as DBCartItemPrice
import com.ixtefen.android.ocha.framework.db.model.slave.CartMembership as DBCartMembership
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCart
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscountDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFeeDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPriceDao
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMemberDao
import com.logging.core.Logger2
import org.greenrobot.greendao.rx.RxQuery
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.functions.Action1
import rx.functions.Cancellable
import rx.functions.Func1
import java.util.Arrays
import java.util.concurrent.Callable

/**
 * Three collaborators are injected: criticalDBManager for every query and write, mEventBus for
 * CartEvent traffic, and tcpClientProxyService as the remote source of cart lists and cart packs.
 * getCartsByShopId, isSyncRequired, normalizeCarts and saveCarts touch none of them; they return
 * their input or a constant.
 */
class SlaveCartDataStoreImpl(private val criticalDBManager: CriticalDBManager, private val mEventBus: EventBus, private val tcpClientProxyService: SlaveDataStore) : SlaveCartRepository {

    private val logTag = "[Cart]SlaveCartDataStoreImpl"

    /**
     * Built once at construction: enabled DBHostCart rows ordered by SortOrder ascending. Every
     * getActiveCarts call reuses it, so disabled rows never reach callers through this path even
     * while they are still stored.
     */
    private val cartQuery: RxQuery<DBHostCart> = criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.Enabled.eq(true)).orderAsc(DBHostCartDao.Properties.SortOrder).rx()

    override fun getCarts(): Observable<List<Cart>> {
        // concat subscribes to the network path only after the database read completes.
        // Subscribers therefore first get the stored enabled carts, then the list re-read after
        // the network refresh, or the stored list again if the refresh fails with anything other
        // than errorCode -3.
        return Observable.concat(getActiveCarts(), getAll())
    }

    fun subscribeCartEvents(): Observable<List<Cart>> {
        // BUFFER mode queues emissions for a slow subscriber instead of dropping them. The action
        // runs per subscription, so each subscriber registers its own event-bus listener.
        return Observable.create(Action1<Emitter<List<Cart>>> { emitter -> subscribeCartEvents(this@SlaveCartDataStoreImpl, emitter) }, Emitter.BackpressureMode.BUFFER)
    }

    private fun subscribeCartEvents(store: SlaveCartDataStoreImpl, emitter: Emitter<List<Cart>>) {
        // A null is emitted first so that combineLatest in getPendingCarts has a value from this
        // side at once and can emit the database list before any event arrives.
        emitter.onNext(null)

        val subscriber = store.mEventBus.subscribe(CartEvent::class.java, object : Subscriber<CartEvent>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {}
            override fun onNext(cartEvent: CartEvent) {
                AppLogger.log(store.logTag + " add cart " + cartEvent.action!!.ordinal)
                // Only RELOAD events not tagged NORMAL are relayed, and their data list is passed
                // on unchanged. The UPDATE, UPDATE_FROM_SERVER and UPDATE_PRINT_COUNT posts made
                // elsewhere in this store are ignored here.
                if (cartEvent.action == CartEvent.CartAction.RELOAD && cartEvent.source != CartEvent.EventSource.NORMAL) {
                    emitter.onNext(cartEvent.data)
                }
            }
        })

        // The cancellation removes the listener when the subscriber unsubscribes; without it the
        // listener would stay registered on the bus after the subscriber is gone.
        emitter.setCancellation(Cancellable {
            unsubscribeCartEvents(store, subscriber)
        })
    }

    private fun unsubscribeCartEvents(store: SlaveCartDataStoreImpl, subscription: Subscription) {
        store.mEventBus.unsubscribe(CartEvent::class.java, subscription)
    }

    override fun getCartsByShopId(localCartVersion: Long): Observable<List<Cart>> {
        AppLogger.log(logTag + " loadFromNetworkByVersion" + " localCartVersion:" + localCartVersion)
        // Emits a single null after logging the version; no database or network lookup is made.
        return Observable.just(null)
    }

    override fun getAll(): Observable<List<Cart>> {
        AppLogger.log("$logTag loadFromNetwork ")
        val store = this@SlaveCartDataStoreImpl
        // Fetches the remote cart list, deletes stale local carts and requests packs for
        // out-of-date ones, saves those packs, re-reads enabled carts, posts RELOAD with that
        // list, and falls back to the database on error. Because the re-read comes from cartQuery,
        // the emitted list reflects what was written, not the raw network data.
        return store.tcpClientProxyService.getCarts()
                .flatMap { cartList -> processNetworkCartList(store, cartList) }
                .flatMap { cartsAfterSave -> saveNetworkCartsAndReload(store, cartsAfterSave) }
                .map<List<Cart>> { carts -> notifyCartReload(store, carts) }
                .onErrorResumeNext { error -> handleFetchError(store, error) }
    }

    /**
     * Returns the packs still needed for carts whose stored copy is missing or out of date, or a
     * null list when there is nothing to fetch. A null cartList is treated as the remote side
     * having no carts: every stored cart with a nonzero hostId is removed.
     */
    private fun processNetworkCartList(store: SlaveCartDataStoreImpl, cartList: List<Cart>?): Observable<List<CartSyncResponse>> {
        if (cartList == null) {
            AppLogger.log(store.logTag + " cartList is null ")
            updateSlaveStatusAll()
            return Observable.just(null)
        }
        // Keyed by clientId. If two network carts share a clientId, the later one wins in the map
        // while both hostIds stay in cartHostIds.
        val networkCartMap = HashMap<String?, Cart>()
        val cartHostIds = ArrayList<Long>()
        val deleteCartIds = ArrayList<String?>()
        val updateCarts = ArrayList<Cart>()

        for (cart in cartList) {
            AppLogger.log(store.logTag + " network cart in cartList id: " + cart.clientId)
            networkCartMap[cart.clientId] = cart
            cartHostIds.add(cart.hostId)
        }
        // Stored carts whose clientId is absent from the network list are marked for deletion,
        // whether enabled or not.
        val dbRemoveCarts = store.criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.ClientId.notIn(networkCartMap.keys)).list()


        deleteCartIds.addAll(dbRemoveCarts.map { it.clientId })

        //DB - NW
        updateCarts.addAll(DBConverter.toList(dbRemoveCarts, false,
                CartMapper.companion.dbCartToCartConverter))

        // enabled == false
        val deleteCartList = cartList.filter { it.enabled.not() }
        // Network carts flagged disabled are removed locally too, and are announced together with
        // the stored carts gathered above.
        updateCarts.addAll(deleteCartList)
        deleteCartIds.addAll(deleteCartList.map { it.clientId })

        AppLogger.log(store.logTag + " deleteIds size: " + deleteCartIds.size)
        for (deleteId in deleteCartIds) {
            AppLogger.log(store.logTag + " deleteId clientId: " + deleteId)
        }
        // Deletion runs before the update event is posted, so anything reacting to the event and
        // re-reading the database no longer finds these carts.
        store.deleteHostCartsByClientIds(deleteCartIds)

        if (updateCarts.isNotEmpty()) {
            for (cart in updateCarts) {
                // Every announced cart is forced to enabled = false, so the UPDATE event carries
                // each removed cart as disabled, including stored carts that were still enabled.
                cart.enabled = false
            }
            store.mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE, updateCarts))
        }

        // Only carts that still exist locally after the deletion can match here. A cart with no
        // stored copy therefore keeps its hostId in the list and is fetched.
        val cartsGetUptodate = store.criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.HostId.`in`(cartHostIds)).list()

        for (dbCart in cartsGetUptodate) {
            val dbCartUpdateTime = dbCart.updTime
            val networkCart = networkCartMap[dbCart.clientId]
            // Equal updTime means the stored copy is current. Example: host ids are [7, 9]; stored
            // cart 7 has updTime 500 and its network cart 500, while stored cart 9 has 400 against
            // 450. Id 7 is removed and only [9] is requested.
            if (dbCartUpdateTime == networkCart!!.updTime) {
                AppLogger.log(store.logTag + " cartIds.remove: " + dbCart.clientId + " hostId " + dbCart.hostId)
                cartHostIds.remove(dbCart.hostId)
            }
        }
        // An empty list skips the network call and passes a null downstream, which
        // saveNetworkCartsAndReload treats as nothing to save.
        return if (cartHostIds.isNotEmpty()) store.tcpClientProxyService.getCartsByIds(cartHostIds) else Observable.just(null)
    }

    private fun saveNetworkCartsAndReload(store: SlaveCartDataStoreImpl, cartsAfterSave: List<CartSyncResponse>?): Observable<List<Cart>> {
        // Packs are saved synchronously before getActiveCarts builds its query stream, so the
        // database read sees them.
        if (cartsAfterSave != null) {
            store.saveNetworkCarts(cartsAfterSave)
        }
        return store.getActiveCarts()
    }

    private fun notifyCartReload(store: SlaveCartDataStoreImpl, carts: List<Cart>?): List<Cart>? {
        // A null list passes through without an event; otherwise listeners get a RELOAD carrying
        // the re-read list.
        if (carts != null) {
            store.mEventBus.post(CartEvent(CartEvent.CartAction.RELOAD, carts))
        }
        return carts
    }

    private fun handleFetchError(store: SlaveCartDataStoreImpl, error: Throwable): Observable<List<Cart>> {
        // A NetworkException with errorCode -3 is rethrown and reaches the subscriber as an error.
        // Every other failure is logged and replaced by the stored enabled carts.
        if (error is NetworkException && error.errorCode == -3) {
            throw error
        }
        Logger2.error(error.message)
        return store.getActiveCarts()
    }

    /**
     * Removes every stored cart with a nonzero hostId through the full delete cascade and
     * announces them as disabled in one UPDATE event. Carts with hostId 0 are kept.
     */
    private fun updateSlaveStatusAll() {
        val dbHostCarts = criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.HostId.notEq(0L)).list()

        if (dbHostCarts != null) {
            val ids = ArrayList<String?>()
            val updateCarts = ArrayList<Cart>()
            for (cart in dbHostCarts) {
                ids.add(cart.clientId)
                // Carts are converted before the delete below, because once the rows are gone
                // there is nothing left to map.
                updateCarts.add(CartMapper.toCart(cart, false, false))
            }
            deleteHostCartsByClientIds(ids)

            if (updateCarts.isNotEmpty()) {
                for (cart in updateCarts) {
                    cart.enabled = false
                }
                mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE, updateCarts))
            }
        }
    }

    override fun getActiveCarts(): Observable<List<Cart>> {
        AppLogger.log("$logTag loadFromDB")
        val store = this@SlaveCartDataStoreImpl
        // RxQuery.list runs the prebuilt query on each subscription and emits its result once.
        return store.cartQuery.list().map { cartRecords -> queryCarts(store, cartRecords) }
    }

    private fun queryCarts(store: SlaveCartDataStoreImpl, cartRecords: List<DBHostCart>): List<Cart> {
        for (cartRecord in cartRecords) {
            AppLogger.log(store.logTag + " query cart " + cartRecord.clientId)
        }
        // The loop only logs ids. Conversion uses the same dbCartToCartConverter as the removal
        // lists in the network paths.
        return DBConverter.toList(cartRecords, false, CartMapper.companion.dbCartToCartConverter)
    }

    override fun findById(cartId: String?): Observable<Cart> {
        // unique() yields null when no row matches. toCartOrNull turns that into a null Cart
        // instead of failing in the mapper.
        return criticalDBManager.getQueryBuilder(DBHostCart::class.java)
                .where(DBHostCartDao.Properties.ClientId.eq(cartId))
                .rx()
                .unique()
                .map { this.toCartOrNull(it) }
    }

    private fun toCartOrNull(dbCart: DBHostCart?): Cart? {
        return dbCart?.let { CartMapper.toCart(it, false, false) }
    }

    override fun saveAll(carts: List<Cart>?): Observable<List<Cart>> {
        val store = this@SlaveCartDataStoreImpl
        // Invalid carts are deleted locally first (see filterValidCarts), and the remaining ones
        // are completed from the remote source. An input that is null or wholly invalid falls back
        // to the stored enabled carts.
        return store.filterValidCarts(carts).flatMap { validCarts -> this.handleValidCarts(store, validCarts) }
    }

    private fun handleValidCarts(store: SlaveCartDataStoreImpl, validCarts: List<Cart>): Observable<List<Cart>> {
        if (validCarts.isEmpty()) {
            return store.getActiveCarts()
        }

        return createHostCarts(validCarts)
    }

    private fun createHostCarts(validCarts: List<Cart>): Observable<List<Cart>> {
        val store = this@SlaveCartDataStoreImpl
        // Asks the remote source for the parts of the given carts and merges them in. A null or
        // empty response yields an empty list, not the input carts.
        return store.tcpClientProxyService.getCartItemsOf(validCarts).flatMap { carts ->
            val cartPacks = ArrayList<Cart>()
            if (carts != null && !carts.isEmpty()) {
                cartPacks.addAll(store.mergeCarts(validCarts, carts))
            }
            Observable.just(cartPacks)
        }
    }

    /**
     * Folds each pack into the caller's cart with the same clientId and persists enabled carts
     * with the parts the pack carried. It also collects the ids of disabled carts and their parts
     * for batch deletion at the end. The result holds every input cart, whether or not a pack
     * matched it; packs without a cart are skipped.
     */
    private fun mergeCarts(validCarts: List<Cart>,
                           cartPacks: List<CartSyncResponse>): List<Cart> {
        val removeCartIds = ArrayList<String?>()
        val removeCartItemIds = ArrayList<String?>()
        val removeCartItemPriceIds = ArrayList<String?>()
        val removeDiscountIds = ArrayList<String?>()
        val removeFeeIds = ArrayList<String?>()

        // Lookup is by clientId. Packs for carts the caller did not pass are neither merged nor
        // written, though a disabled one still has its ids queued for deletion.
        val cartMap = HashMap<String?, Cart>()
        for (cart in validCarts) {
            cartMap[cart.clientId] = cart
        }

        for (dto in cartPacks) {
            if (dto.cart == null) {
                continue
            }
            val mr_cart = cartMap[dto.cart!!.clientId]

            if (mr_cart != null) {
                // Merging happens before the enabled check, so a disabled pack still changes the
                // caller's cart object that is returned.
                mr_cart.mergeDiscountUsages(dto.cart!!)
                mr_cart.mergeOrderItems(dto.tables)
                mr_cart.mergeCartDiscounts(dto.discounts)
                mr_cart.mergeCartItems(dto.items)
                mr_cart.mergeMembership(dto.cartMember)
                mr_cart.mergeReceiptLines(dto.extraFees)
            }

            // Disabled carts are removed together with only the parts listed in the pack; stored
            // parts the pack does not list are not collected here.
            if (!dto.cart!!.enabled) {
                removeCartIds.add(dto.cart!!.clientId)
                dto.items?.let {
                    for (cartItem in it) {
                        removeCartItemIds.add(cartItem.clientId)
                        cartItem.cartItemPrice?.let { price ->
                            removeCartItemPriceIds.add(price.clientId)
                        }
                    }
                }
                dto.discounts?.let {
                    for (discount in it) {
                        removeDiscountIds.add(discount.clientId)
                    }
                }
                dto.extraFees?.let {
                    for (fee in it) {
                        removeFeeIds.add(fee.clientId)
                    }
                }
            } else {
                val mr_cart = cartMap[dto.cart!!.clientId]
                if (mr_cart != null) {
                    // cartActions is cleared on the caller's own object before it is stored, so
                    // the returned cart also comes back without actions.
                    mr_cart.cartActions = null
                    criticalDBManager.insertOrReplace(CartMapper.toDbCart(mr_cart, false))

                    // update sub items
                    if (dto.items?.isNotEmpty() == true) {
                        // Each part is written only when the pack carried a nonempty list of it,
                        // and what is written is the merged cart's list, not the raw pack list.
                        // Prices follow items because they are read off the same merged cart
                        // items.
                        criticalDBManager.insertOrReplaceAll(DBConverter.toList(mr_cart.cartItems, false, CartMapper.getCartItemToDbConverter()))

                        // save price
                        saveCartItemPrices(mr_cart, false)
                    }

                    if (dto.discounts?.isNotEmpty() == true) {
                        criticalDBManager.insertOrReplaceAll(DBConverter.toList(mr_cart.cartDiscounts, false, CartMapper.getCartDiscountToDbConverter()))
                    }

                    dto.cartMember?.let {
                        // The trigger is the pack's member, but the merged cart's membership is
                        // what gets stored.
                        criticalDBManager.insertOrReplace(CartMapper.toDbCartMember(mr_cart.membership, false))
                    }

                    if (!dto.extraFees.isNullOrEmpty()) {
                        criticalDBManager.insertOrReplaceAll(DBConverter.toList(mr_cart.receiptLines, false, CartMapper.getCartExtraFeeToDbConverter()))
                    }
                }
            }
        }

        // Deletes run after the loop, one batch per table keyed by the collected ids. Membership
        // rows have no collected ids, so they are deleted by their cart id instead.
        criticalDBManager.deleteByKeys(DBHostCart::class.java, removeCartIds)
        criticalDBManager.deleteByKeys(DBCartItem::class.java, removeCartItemIds)
        criticalDBManager.deleteByKeys(DBCartItemPrice::class.java, removeCartItemPriceIds)
        criticalDBManager.deleteByKeys(DBCartDiscount::class.java, removeDiscountIds)
        criticalDBManager.deleteByKeys(DBCartExtraFee::class.java, removeFeeIds)

        criticalDBManager.getQueryBuilder(DBCartMembership::class.java).where(
                DBHostCartMemberDao.Properties.CartCid.`in`(removeCartIds)).buildDelete().executeDeleteWithoutDetachingEntities()
        return ArrayList(cartMap.values)
    }

    /**
     * Applies packs pushed from the remote side. Each part is stamped with its owning cart's
     * clientId; enabled parts are queued for saving and disabled ones for deletion, and each cart
     * is either saved or deleted. All deletes run before any write, then UPDATE and
     * UPDATE_FROM_SERVER events follow for the deleted and the saved groups. Every pack must carry
     * a cart, since dto.cart is force-unwrapped throughout.
     */
    override fun saveCartItems(packs: List<CartSyncResponse>) {
        val saveCarts = ArrayList<Cart>()
        val deleteCarts = ArrayList<Cart>()

        val saveSubItems = ArrayList<CartItem>()
        val saveSubPrices = ArrayList<CartItemPrice>()
        val saveSubDiscounts = ArrayList<CartDiscount>()
        val saveMemberShip = ArrayList<CartMember>()
        val saveCartFees = ArrayList<CartReceiptLine>()

        val cartIds = ArrayList<String?>()
        val cartItemIds = ArrayList<String?>()
        val cartPriceIds = ArrayList<String?>()
        val cartDiscountIds = ArrayList<String?>()
        val cartFeeIds = ArrayList<String?>()

        for (dto in packs) {
            dto.items?.let {
                for (item in it) {
                    // For items, remark carries the cart's clientId, the same stamping
                    // saveNetworkCarts does.
                    item.remark = dto.cart!!.clientId
                    if (item.enabled) {
                        saveSubItems.add(item)
                    } else {
                        cartItemIds.add(item.clientId)
                    }

                    val price = item.cartItemPrice
                    if (price != null) {
                        // A price is tied to its item by the item's clientId and judged by its own
                        // enabled flag. A disabled item can therefore keep an enabled price that
                        // is still saved.
                        price.clientItemId = item.clientId
                        if (price.enabled) {
                            saveSubPrices.add(price)
                        } else {
                            cartPriceIds.add(price.clientId)
                        }
                    }
                }
            }

            dto.discounts?.let {
                for (discount in it) {
                    // For discounts, the cart's clientId is stored in cartItemId.
                    discount.cartItemId = dto.cart!!.clientId
                    if (discount.enabled) {
                        saveSubDiscounts.add(discount)
                    } else {
                        cartDiscountIds.add(discount.clientId)
                    }
                }
            }

            dto.extraFees?.let {
                for (extraFee in it) {
                    extraFee.cartCid = dto.cart!!.clientId
                    if (extraFee.enabled) {
                        saveCartFees.add(extraFee)
                    } else {
                        cartFeeIds.add(extraFee.clientId)
                    }
                }
            }

            dto.cartMember?.let {
                it.setCartClientId(dto.cart!!.clientId)
            }

            if (dto.cart!!.enabled) {
                // Only enabled items are attached to the saved cart; discounts and fees are
                // attached unfiltered, disabled ones included.
                dto.cart!!.cartItems = dto.items?.filter { item -> item.enabled }
                dto.cart!!.cartDiscounts = dto.discounts
                dto.cart!!.receiptLines = dto.extraFees

                dto.cart!!.orderItems = dto.tables
                dto.cart!!.cartActions = dto.editings
                dto.cart!!.membership = dto.cartMember

                dto.cartMember?.let {
                    saveMemberShip.add(it)
                }

                saveCarts.add(dto.cart!!)
            } else {
                // Parts of a disabled cart were already sorted by their own flags above, so its
                // enabled parts remain queued for saving.
                cartIds.add(dto.cart!!.clientId)
                deleteCarts.add(dto.cart!!)
            }
        }

        // Cart rows and parts are removed by key first. deleteHostCartsByClientIds then removes
        // any remaining rows linked to those carts by cartCid.
        criticalDBManager.deleteByKeys(DBHostCart::class.java, cartIds)

        criticalDBManager.deleteByKeys(DBCartItem::class.java, cartItemIds)
        criticalDBManager.deleteByKeys(DBCartItemPrice::class.java, cartPriceIds)
        criticalDBManager.deleteByKeys(DBCartDiscount::class.java, cartDiscountIds)
        criticalDBManager.deleteByKeys(DBCartExtraFee::class.java, cartFeeIds)
        criticalDBManager.getQueryBuilder(DBCartMembership::class.java).where(
                DBHostCartMemberDao.Properties.CartCid.`in`(cartIds)).buildDelete().executeDeleteWithoutDetachingEntities()

        deleteHostCartsByClientIds(cartIds)
        if (deleteCarts.isNotEmpty()) {
            mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE, deleteCarts))
            mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE_FROM_SERVER, deleteCarts, CartEvent.EventSource.HOST))
        }
        if (saveCarts.isNotEmpty()) {
            criticalDBManager.insertOrReplaceAll(DBConverter.toList(saveCarts, false, CartMapper.getCartToDbConverter()))
        }
        if (saveSubItems.isNotEmpty()) {
            criticalDBManager.insertOrReplaceAll(DBConverter.toList(saveSubItems, false, CartMapper.getCartItemToDbConverter()))
        }
        if (saveSubPrices.isNotEmpty()) {
            criticalDBManager.insertOrReplaceAll(DBConverter.toList(saveSubPrices, false, CartMapper.getCartItemPriceToDbConverter()))
        }
        if (saveSubDiscounts.isNotEmpty()) {
            criticalDBManager.insertOrReplaceAll(DBConverter.toList(saveSubDiscounts, false, CartMapper.getCartDiscountToDbConverter()))
        }
        if (saveMemberShip.isNotEmpty()) {
            criticalDBManager.insertOrReplaceAll(DBConverter.toList(saveMemberShip, false, CartMapper.getCartMemberToDbConverter()))
        }
        if (saveCartFees.isNotEmpty()) {
            criticalDBManager.insertOrReplaceAll(DBConverter.toList(saveCartFees, false, CartMapper.getCartExtraFeeToDbConverter()))
        }

        // These two posts run even when saveCarts is empty, so listeners can receive an UPDATE
        // with an empty list.
        mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE, saveCarts))
        mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE_FROM_SERVER, saveCarts, CartEvent.EventSource.HOST))
    }

    override fun saveCartItemRecords(packs: List<CartSyncResponse>) {
        for (dto in packs) {
            // Copies only serverId, addTime and updTime from each pack's cart onto the stored row
            // matched by clientId. Other columns and the cart's parts keep their stored values.
            // Each pack must carry a cart that has a stored counterpart.
            val dbCart = criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.ClientId.eq(dto.cart!!.clientId)).unique()
            dbCart.serverId = dto.cart!!.serverId
            dbCart.addTime = dto.cart!!.addTime
            dbCart.updTime = dto.cart!!.updTime
            criticalDBManager.insertOrReplace(dbCart)
        }
    }

    override fun isSyncRequired(): Observable<Boolean> {
        return Observable.just(false)
    }

    private fun saveCartItemPrices(cart: Cart, sync: Boolean) {
        val prices = ArrayList<CartItemPrice?>()
        if (cart.cartItems != null) {
            for (item in cart.cartItems!!) {
                prices.add(item.cartItemPrice)
            }
        }
        // Items without a price contribute a null entry to the list, which is handed to the
        // converter; sync is forwarded to it.
        criticalDBManager.insertOrReplaceAll(DBConverter.toList(prices, sync, CartMapper.getCartItemPriceToDbConverter()))
    }

    private fun filterValidCarts(rawCarts: List<Cart>?): Observable<List<Cart>> {
        // Runs when subscribed, not when called, so invalid carts are deleted at subscription
        // time. A cart is valid when it is enabled or already has a positive hostId or serverId.
        // Example: enabled false, hostId 0, serverId 12 is kept; enabled false, hostId 0, serverId
        // 0 is deleted from the database and dropped.
        return Observable.fromCallable(Callable<List<Cart>> {
            val validCarts = ArrayList<Cart>()
            val invalidCarts = ArrayList<Cart>()
            if (rawCarts != null) {
                for (cart in rawCarts) {
                    if (cart.enabled || cart.hostId > 0 || cart.serverId > 0) {
                        validCarts.add(cart)
                    } else {
                        invalidCarts.add(cart)
                    }
                }
            }

            if (!invalidCarts.isEmpty()) {
                val cartIds = ArrayList<String?>()
                for (cart in invalidCarts) {
                    cartIds.add(cart.clientId)
                }
                Logger2.warn("SlaveCartDataStore host slave delete carts [" + Arrays.toString(cartIds.toTypedArray()) + "] before update them")
                deleteHostCartsByClientIds(cartIds)

            }

            validCarts
        })
    }

    /**
     * For each pack, writes its parts and then deletes this cart's stored parts that the pack no
     * longer lists, so the part tables end up matching the pack. Cart rows are written in one
     * batch after all packs, carrying the tables and membership attached during the loop.
     */
    private fun saveNetworkCarts(data: List<CartSyncResponse>) {
        val saveCarts = ArrayList<Cart>()
        for (item in data) {
            val cartCid = if (item.cart != null && item.cart!!.clientId != null) item.cart!!.clientId else ""

            val subCartItems = HashSet<String?>()

            //save cart items to db first use item and map to price
            if (item.items != null) {
                // Prices are linked to items through clientItemId and written before the items.
                val prices = ArrayList<CartItemPrice>()
                for (subItem in item.items!!) {
                    subItem.remark = cartCid  //set cartCid
                    subCartItems.add(subItem.clientId)

                    if (subItem.cartItemPrice != null) {
                        subItem.cartItemPrice!!.clientItemId = subItem.clientId
                        prices.add(subItem.cartItemPrice!!)
                    }
                }

                //save cart item prices
                criticalDBManager.insertOrReplaceAll(DBConverter.toList(prices, false, CartMapper.getCartItemPriceToDbConverter()))
                criticalDBManager.insertOrReplaceAll(DBConverter.toList(item.items, false, CartMapper.getCartItemToDbConverter()))
            }

            //delete cart items of this cart that are no longer in the pack
            criticalDBManager.getQueryBuilder(DBCartItem::class.java).where(DBHostCartItemDao.Properties.CartCid.eq(cartCid), DBHostCartItemDao.Properties.ClientId.notIn(subCartItems)).buildDelete().executeDeleteWithoutDetachingEntities()

            // This delete has no cart filter: it removes every disabled price row in the table,
            // and it runs once per pack.
            criticalDBManager.getQueryBuilder(DBCartItemPrice::class.java).where(DBHostCartItemPriceDao.Properties.Enabled.eq(false)).buildDelete().executeDeleteWithoutDetachingEntities()

            //save sub discount
            val subCartDiscounts = HashSet<String?>()
            if (item.discounts != null) {
                for (subItem in item.discounts!!) {
                    subItem.cartItemId = cartCid //set cartCid
                    subCartDiscounts.add(subItem.clientId)
                }

                criticalDBManager.insertOrReplaceAll(DBConverter.toList(item.discounts, false, CartMapper.getCartDiscountToDbConverter()))
            }

            // Discount rows of this cart whose clientId the pack no longer lists are deleted.
            criticalDBManager.getQueryBuilder(DBCartDiscount::class.java).where(DBHostCartDiscountDao.Properties.CartCid.eq(cartCid), DBHostCartDiscountDao.Properties.ClientId.notIn(subCartDiscounts)).buildDelete().executeDeleteWithoutDetachingEntities()

            if (item.tables != null) {
                for (subItem in item.tables!!) {
                    subItem.localId = cartCid  //set cartCid
                }
                // Tables are not written as separate rows here. They are stamped with the cart id
                // in localId and attached to the cart object that is written at the end.
                item.cart!!.orderItems = item.tables
            }

            //save cart member
            val cartMember = item.cartMember
            if (cartMember != null) {
                cartMember.setCartClientId(cartCid)
                item.cart!!.membership = cartMember

                // Any other membership row for this cart is deleted before the pack's member is
                // written, so the pack's member replaces whatever membership the cart had.
                criticalDBManager.getQueryBuilder(DBCartMembership::class.java).where(DBHostCartMemberDao.Properties.CartCid.eq(cartCid), DBHostCartMemberDao.Properties.ClientId.notEq(cartMember.clientId)).buildDelete().executeDeleteWithoutDetachingEntities()
                criticalDBManager.insertOrReplace(CartMapper.toDbCartMember(cartMember, false))
            }

            //save fees
            val subCartFees = HashSet<String?>()
            if (item.extraFees != null) {
                for (subItem in item.extraFees!!) {
                    subItem.cartCid = cartCid  //set cartCid
                    subCartFees.add(subItem.clientId)
                }
                criticalDBManager.insertOrReplaceAll(DBConverter.toList(item.extraFees, false, CartMapper.getCartExtraFeeToDbConverter()))
            }
            // Fees follow the same save-then-prune rule as discounts, matched by cartCid.
            criticalDBManager.getQueryBuilder(DBCartExtraFee::class.java).where(DBHostCartExtraFeeDao.Properties.CartCid.eq(cartCid), DBHostCartExtraFeeDao.Properties.ClientId.notIn(subCartFees)).buildDelete().executeDeleteWithoutDetachingEntities()

            if (item.cart != null) {
                saveCarts.add(item.cart!!)
            }
        }

        if (saveCarts.isNotEmpty()) {
            criticalDBManager.insertOrReplaceAll(DBConverter.toList(saveCarts, false, CartMapper.getCartToDbConverter()))
        }
    }

    /**
     * Deletes each cart's items, discounts, fees, cart row and membership by cart id, then the
     * collected prices in one batch. Price ids are read from the item rows before those rows are
     * deleted, because here the prices are reached only through their items.
     */
    private fun deleteHostCartsByClientIds(cIds: List<String?>, deleteCartItems: Boolean = true) {
        val dbPriceIds = ArrayList<String>()

        for (cartId in cIds) {
            val items = criticalDBManager.getQueryBuilder(DBCartItem::class.java).where(DBHostCartItemDao.Properties.CartCid.eq(cartId)).list()

            if (items != null && items.isNotEmpty()) {
                for (subItem in items) {
                    val price = subItem.cartItemPrice ?: continue
                    dbPriceIds.add(price.id)
                }
            }

            criticalDBManager.getQueryBuilder(DBCartItem::class.java).where(DBHostCartItemDao.Properties.CartCid.eq(cartId)).buildDelete().executeDeleteWithoutDetachingEntities()
            criticalDBManager.getQueryBuilder(DBCartDiscount::class.java).where(DBHostCartDiscountDao.Properties.CartCid.eq(cartId)).buildDelete().executeDeleteWithoutDetachingEntities()
            criticalDBManager.getQueryBuilder(DBCartExtraFee::class.java).where(DBHostCartExtraFeeDao.Properties.CartCid.eq(cartId)).buildDelete().executeDeleteWithoutDetachingEntities()
            criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.ClientId.eq(cartId)).buildDelete().executeDeleteWithoutDetachingEntities()
            criticalDBManager.getQueryBuilder(DBCartMembership::class.java).where(DBHostCartMemberDao.Properties.CartCid.eq(cartId)).buildDelete().executeDeleteWithoutDetachingEntities()
        }

        if (dbPriceIds.isNotEmpty()) {
            criticalDBManager.deleteByKeys(DBCartItemPrice::class.java, dbPriceIds)
        }
    }

    override fun normalizeCarts(carts: List<Cart>?): Observable<List<Cart>> {
        return Observable.just(carts)
    }


    override fun getCartKeys(): Observable<Pair2<List<Long>, List<String?>>> {
        val store = this@SlaveCartDataStoreImpl
        // Runs the same reconciliation as getAll, but instead of fetching packs it emits the host
        // ids still needing a fetch, paired with every network clientId.
        return tcpClientProxyService.getCarts()
                .flatMap { cartList ->
                    handlePendingCarts(store, cartList)
                }
    }

    private fun handlePendingCarts(store: SlaveCartDataStoreImpl, cartList: List<Cart>?): Observable<Pair2<List<Long>, List<String?>>> {
        // A null list wipes every stored cart with a nonzero hostId and emits null instead of a
        // pair.
        if (cartList == null) {
            updateSlaveStatusAll()
            return Observable.just(null)
        }

        val networkCartMap = HashMap<String?, Cart>()
        val pendingIds = ArrayList<Long>()
        val deleteCartIds = ArrayList<String?>()
        val updateCarts = ArrayList<Cart>()

        for (cart in cartList) {
            networkCartMap[cart.clientId] = cart
            pendingIds.add(cart.hostId)
        }

        val dbRemoveCarts = store.criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.ClientId.notIn(networkCartMap.keys)).list()

        deleteCartIds.addAll(dbRemoveCarts.map { it.clientId })

        updateCarts.addAll(DBConverter.toList(dbRemoveCarts, false,
                CartMapper.companion.dbCartToCartConverter))

        // enabled == false
        val deleteCartList = cartList.filter { it.enabled.not() }
        updateCarts.addAll(deleteCartList)
        deleteCartIds.addAll(deleteCartList.map { it.clientId })
        store.deleteHostCartsByClientIds(deleteCartIds)

        if (updateCarts.isNotEmpty()) {
            for (cart in updateCarts) {
                cart.enabled = false
            }
            store.mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE, updateCarts))
        }

        val dbPendingCarts = store.criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.HostId.`in`(pendingIds)).list()

        for (dbCart in dbPendingCarts) {
            val dbCartUpdateTime = dbCart.updTime
            val networkCart = networkCartMap[dbCart.clientId]
            // This is the same updTime rule as processNetworkCartList: a matching stored copy
            // drops its hostId from the pending list.
            if (dbCartUpdateTime == networkCart!!.updTime) {
                pendingIds.remove(dbCart.hostId)
            }
        }
        val cartIds = ArrayList<String?>()
        // The second list holds all network clientIds, disabled ones included, not just the
        // pending carts.
        cartIds.addAll(networkCartMap.keys)

        return Observable.just(Pair2(pendingIds, cartIds))
    }

    override fun getCartsByIds(ids: List<Long>?): Observable<List<Cart>> {
        // A null id list skips the network and reads the stored enabled carts. An empty list is
        // still sent to the remote source.
        if (ids == null) {
            return getActiveCarts()
        }
        val store = this@SlaveCartDataStoreImpl
        return store.tcpClientProxyService.getCartsByIds(ids).flatMap { carts -> handleIdsResponse(store, carts) }
                .onErrorResumeNext { error -> handleIdsError(store, error) }
    }

    private fun handleIdsResponse(store: SlaveCartDataStoreImpl, carts: List<CartSyncResponse>?): Observable<List<Cart>> {
        if (carts != null) {
            // Saves any returned packs with the same save-then-prune logic as getAll, then
            // re-reads enabled carts. Unlike getAll, this path posts no RELOAD event.
            store.saveNetworkCarts(carts)

        }

        return store.getActiveCarts()
    }

    private fun handleIdsError(store: SlaveCartDataStoreImpl, error: Throwable): Observable<List<Cart>> {
        // The rule matches handleFetchError: errorCode -3 propagates, and anything else falls back
        // to the stored carts.
        if (error is NetworkException && error.errorCode == -3) {
            throw error
        }
        Logger2.error(error.message)
        return store.getActiveCarts()
    }


    /**
     * combine the carts loaded from db with the latest carts pushed by reload events,
     * preferring the pushed list when there is one
     */
    override fun getPendingCarts(): Observable<List<Cart>> {
        // combineLatest re-emits whenever either source does. Example: the database emits [A, B]
        // and the event side its initial null, so [A, B] is emitted; a relayed RELOAD carrying [A]
        // then emits [A], and a RELOAD carrying null brings back [A, B].
        return Observable.combineLatest(getActiveCarts(), subscribeCartEvents()) { networkCarts: List<Cart>, localCarts: List<Cart>? -> pickCarts(networkCarts, localCarts) }
    }

    override fun updateSlaveStatus(clientId: String?, value: Int) {
        // Writes value into printingCount of the cart with this clientId; an unknown clientId is
        // ignored.
        val dbHostCart = criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.ClientId.eq(clientId)).unique()
        if (dbHostCart != null) {
            dbHostCart.printingCount = value
            criticalDBManager.insertOrReplace(dbHostCart)
        }
    }

    /**
     * Raises each cart's printingCount to the highest count among its print logs, matched by
     * objectCid, and writes the raised counts to the stored rows. Counts never go down. Example: a
     * cart at 1 with logs 3 then 2 ends at 3, because 2 is not above 3. The input list is returned
     * with its objects changed in place.
     */
    override fun applyPromotions(carts: List<Cart>?, promotionvalid: List<PrintLog>?): List<Cart>? {
        // update print counter
        val printCartMap = HashMap<String?, Cart>()
        val updateCartMap = HashMap<String?, Cart>()
        if (carts != null) {
            for (cart in carts) {
                // clientId is force-unwrapped, so every cart passed in must have one.
                printCartMap[cart.clientId!!] = cart
            }
        }
        if (promotionvalid != null) {
            for (printLog in promotionvalid) {
                val cart = printCartMap[printLog.objectCid]
                if (cart != null && cart.printingCount < printLog.printingCount) {
                    cart.printingCount = printLog.printingCount
                    updateCartMap[cart.clientId!!] = cart
                }
            }
        }
        // update carts in db
        val dbCarts = criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.ClientId.`in`(updateCartMap.keys)).list()
        // Only rows found in storage are updated, and UPDATE_PRINT_COUNT is posted only when at
        // least one row was found. The event carries every raised in-memory cart, not the stored
        // rows.
        if (dbCarts.isNotEmpty()) {
            for (dbCart in dbCarts) {
                val cart = updateCartMap[dbCart.clientId] ?: continue
                dbCart.printingCount = cart.printingCount
            }
            // store
            criticalDBManager.insertOrReplaceAll(dbCarts)
            // notification
            mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE_PRINT_COUNT, ArrayList(updateCartMap.values), CartEvent.EventSource.NORMAL))
        }


        return carts
    }

    /**
     * The stream emits true whenever it completes. Its actual work is raising stored printingCount
     * values from the logs and posting UPDATE_PRINT_COUNT for the raised rows. With duplicate
     * objectCids the last log wins. Example: logs for cart X with counts 4 then 2 leave 2 in the
     * map, so a stored X at 3 stays 3.
     */
    override fun isPromotionValid(printLogs: List<PrintLog>?): Observable<Boolean> {
        val store = this@SlaveCartDataStoreImpl
        return Observable.fromCallable(Callable<Map<String?, PrintLog>?> {
            if (printLogs == null) {
                return@Callable null
            }
            val printMap = HashMap<String?, PrintLog>()
            for (printLog in printLogs) {
                printMap[printLog.objectCid] = printLog
            }
            printMap
        }).flatMap(Func1 { printMap: Map<String?, PrintLog>? ->
            if (printMap == null) {
                // Null logs skip the database and emit true.
                return@Func1 Observable.just(true)
            }
            val message = store.criticalDBManager.getQueryBuilder(DBHostCart::class.java)
            message.where(DBHostCartDao.Properties.ClientId.`in`(printMap.keys)).rx()
                    .list().map { hostCarts ->
                        val updateCarts = ArrayList<DBHostCart>()
                        if (hostCarts != null) {
                            var printingCount: Int
                            for (cart in hostCarts) {
                                val printLog = printMap[cart.clientId]
                                printingCount = printLog?.printingCount ?: 0

                                if (cart.printingCount < printingCount) {
                                    cart.printingCount = printingCount
                                    updateCarts.add(cart)
                                }
                            }
                        }
                        if (updateCarts.isNotEmpty()) {
                            store.criticalDBManager.insertOrReplaceAll(updateCarts)
                            val applied = DBConverter.toList(updateCarts, false,
                                    CartMapper.companion.dbCartToCartConverter)

                            store.mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE_PRINT_COUNT, applied, CartEvent.EventSource.NORMAL))
                        }
                        true
                    }
        })
    }

    override fun saveCarts(carts: List<Cart>?): Observable<List<Cart>> {
        return Observable.just(carts)
    }

    /**
     * Reconciles stored cart rows with the given carts by clientId. A disabled input cart deletes
     * its stored row with the items, prices, discounts, fees and membership loaded from that row.
     * An enabled one updates serverId, clientData and addTime, moves updTime forward only, and can
     * turn the stored enabled flag off but never on. Input carts without a stored row are ignored.
     */
    override fun saveCarts2(carts: List<Cart>) {
        if (carts.isEmpty()) {
            return
        }

        val cacheCties = HashMap<String, Cart>()
        for (cart in carts) {
            // clientId is force-unwrapped; with duplicate clientIds the last cart is kept.
            cacheCties[cart.clientId!!] = cart
        }

        if (cacheCties.isEmpty()) {
            return
        }

        val saveHostCarts = ArrayList<DBHostCart>()
        val deletedHostCarts = ArrayList<DBHostCart>()
        val deletedCartItems = ArrayList<DBCartItem>()
        val deletedDiscounts = ArrayList<DBCartDiscount>()
        val deletedFees = ArrayList<DBCartExtraFee>()
        val deletedPrices = ArrayList<DBCartItemPrice>()
        val deletedCartIds = ArrayList<String?>()
        val dbCarts = criticalDBManager.getQueryBuilder(DBHostCart::class.java).where(DBHostCartDao.Properties.ClientId.`in`(cacheCties.keys)).list()

        if (dbCarts != null && dbCarts.isNotEmpty()) {
            var netCty: Cart
            for (dbCty in dbCarts) {
                netCty = cacheCties[dbCty.clientId] ?: continue
                when {
                    netCty.enabled.not() -> {
                        dbCty.isEnabled = false
                        deletedHostCarts.add(dbCty)
                        deletedCartIds.add(dbCty.clientId)
                        // Parts come from the row's loaded relations, so only parts linked to the
                        // stored row are deleted.
                        if (dbCty.cartItems?.isNotEmpty() == true) {
                            deletedCartItems.addAll(dbCty.cartItems!!)
                            for (dbItem in dbCty.cartItems!!) {
                                if (dbItem.cartItemPrice != null) {
                                    deletedPrices.add(dbItem.cartItemPrice!!)
                                }
                            }
                        }
                        if (dbCty.cartDiscounts?.isNotEmpty() == true) {
                            deletedDiscounts.addAll(dbCty.cartDiscounts!!)
                        }
                        if (dbCty.cartExtraFees?.isNotEmpty() == true) {
                            deletedFees.addAll(dbCty.cartExtraFees!!)
                        }
                    }
                else -> {
                        dbCty.serverId = netCty.serverId
                        dbCty.clientData = netCty.clientData
                        dbCty.addTime = netCty.addTime
                        // Example: a stored updTime of 100 with an incoming 90 keeps 100; an
                        // incoming 120 sets 120.
                        if (dbCty.updTime < netCty.updTime) {
                            dbCty.updTime = netCty.updTime
                        }

                        // Once stored as disabled, a row stays disabled here even if the incoming
                        // cart is enabled.
                        if (dbCty.isEnabled) {
                            dbCty.isEnabled = netCty.enabled
                        }
                        saveHostCarts.add(dbCty)
                    }
                }
            }
        }

        // store
        criticalDBManager.insertOrReplaceAll(saveHostCarts)
        // Entities are deleted as the objects gathered in the loop, not by key.
        criticalDBManager.deleteEntities(deletedHostCarts)
        criticalDBManager.deleteEntities(deletedCartItems)
        criticalDBManager.deleteEntities(deletedPrices)
        criticalDBManager.deleteEntities(deletedDiscounts)
        criticalDBManager.deleteEntities(deletedFees)
        // delete carts' membership
        criticalDBManager.getQueryBuilder(DBCartMembership::class.java).where(DBHostCartMemberDao.Properties.CartCid.`in`(deletedCartIds)).buildDelete().executeDeleteWithoutDetachingEntities()

        // push to ui
        val pushCarts = DBConverter.toList(dbCarts, false, CartMapper.companion.dbCartToCartConverter)
        // The pushed list is built from every matched row, including deleted ones that had
        // isEnabled set to false above, so one event carries both removals and updates.
        mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE, pushCarts))
        mEventBus.post(CartEvent(CartEvent.CartAction.UPDATE_FROM_SERVER, pushCarts, CartEvent.EventSource.HOST))
    }

    companion object {

        private fun pickCarts(networkCarts: List<Cart>,
                              localCarts: List<Cart>?): List<Cart> {
            // Falls back to the database list when no event list has arrived yet or the event
            // carried null.
            return localCarts ?: networkCarts
        }

    }
}
