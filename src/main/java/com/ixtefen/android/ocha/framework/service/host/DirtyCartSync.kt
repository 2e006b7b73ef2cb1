/*
 * Finds carts flagged dirty in the local database, sends them to the other side through the slave
 * data store, and clears the dirty flags of whatever the reply confirms. checkStatus starts the
 * chain, and the query result flows into uploadDirtyCarts. That method's network reply is mapped
 * by updateDirtyFlags into flag resets on five tables. The emitted Boolean is true whenever the
 * chain completes, whether or not anything was dirty.
 */
package com.ixtefen.android.ocha.framework.service.host

import timber.log.Timber
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse
import com.ixtefen.android.ocha.domain.interactor.host.HostStatusRepository
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore
import com.ixtefen.android.ocha.framework.db.CriticalDBManager
import com.ixtefen.android.ocha.framework.db.DBConverter
import com.ixtefen.android.ocha.framework.db.DaoSession
import com.ixtefen.android.ocha.framework.db.model.DBCartDiscount
import com.ixtefen.android.ocha.framework.db.model.DBCartExtraFee
import com.ixtefen.android.ocha.framework.db.model.DBCartItem
import com.ixtefen.android.ocha.framework.db.model.DBCartItemPrice
import com.ixtefen.android.ocha.framework.db.model.DBCart
import com.ixtefen.android.ocha.framework.db.model.DBCartDao
import rx.Observable

/**
 * Checks dirty carts, sends them through the TCP client proxy
 * and then resets their dirty flags.
 */
internal class DirtyCartSync(private val slaveDBManager: CriticalDBManager,
                             private val hostDBManager: CriticalDBManager,
                             private val dbManager: DaoSession,
                             private val tcpClientProxyService: SlaveDataStore) : HostStatusRepository {

    override fun checkStatus(): Observable<Boolean> {
        val cartDao = dbManager.getQueryBuilder(DBCart::class.java)
        // rx().list() emits the whole matching list once, so flatMap runs a single upload for all
        // dirty carts rather than one per cart.
        return cartDao.where(DBCartDao.Properties.Dirty.eq(true)).rx().list().flatMap { dirtyCarts -> uploadDirtyCarts(dirtyCarts) }
    }

    /**
     * A null or empty list short-circuits to true without touching the network, so an idle check
     * costs only the query.
     */
    private fun uploadDirtyCarts(dirtyCarts: List<DBCart>?): Observable<Boolean> {
        if (dirtyCarts != null) {
            Timber.d("DBDataStoreImpl dirty carts in OD: ${dirtyCarts.size}")
            if (dirtyCarts.size > 0) {
                val carts = DBConverter.toList(dirtyCarts, true, DBConverter.cartConverter)
                // updateDirtyFlags runs on each emission of the reply, so flags are cleared only
                // after the carts have been sent and answered.
                return tcpClientProxyService.getCartItemsOf(carts).map { updateDirtyFlags(it) }
            }
        }
        return Observable.just(true)
    }

    /**
     * Flags are reset only for client ids that appear in the reply, so a cart sent but missing
     * from the reply stays dirty and is picked up by the next check. A reply entry with a null
     * cart contributes none of its items, prices, discounts or fees.
     */
    private fun updateDirtyFlags(it: List<CartSyncResponse>?): Boolean {
        val cartClientIds = mutableListOf<String?>()
        val cartItemClientIds = mutableListOf<String?>()
        val cartItemPriceClientIds = mutableListOf<String?>()
        val cartDiscountClientIds = mutableListOf<String?>()
        val cartFeeClientIds = mutableListOf<String?>()

        it?.forEach { syncedCart ->
            syncedCart.cart?.let { cart ->
                cartClientIds.add(cart.clientId)

                syncedCart.items?.forEach { item ->
                    cartItemClientIds.add(item.clientId)

                    item.cartItemPrice?.let { price ->
                        cartItemPriceClientIds.add(price.clientId)
                    }
                }

                syncedCart.discounts?.forEach { discount ->
                    cartDiscountClientIds.add(discount.clientId)
                }

                syncedCart.extraFees?.forEach { fee ->
                    cartFeeClientIds.add(fee.clientId)
                }
            }
        }

        // Each entity type is reset in its own call; with a null or empty reply every list passed
        // here is empty.
        dbManager.resetDirtyFlags(DBCart::class.java, cartClientIds)
        dbManager.resetDirtyFlags(DBCartItem::class.java, cartItemClientIds)
        dbManager.resetDirtyFlags(DBCartItemPrice::class.java, cartItemPriceClientIds)
        dbManager.resetDirtyFlags(DBCartDiscount::class.java, cartDiscountClientIds)
        dbManager.resetDirtyFlags(DBCartExtraFee::class.java, cartFeeClientIds)
        return true
    }
}
