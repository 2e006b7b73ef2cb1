/*
 * Keeps stock units in the local database in step with a server API and pushes changes to
 * listeners over the EventBus. When the network is up, reads fetch changes since the stored
 * version, upsert them and advance the version; offline, or on any error, they return the enabled
 * local rows sorted by name. Writes send units to the API, merge the server's fields into the
 * units it echoes back, store them, and post a StockUnitEvent that subscribeDBChange relays to
 * loadActiveUnits subscribers. Both paths then call reloadLinkedIngredients, which posts refreshed
 * ingredient and item lists that involve the changed units.
 */
package com.ixtefen.android.ocha.framework.service.unit

import timber.log.Timber
import com.ixtefen.android.ocha.domain.communication.EventBus
import com.ixtefen.android.ocha.domain.communication.event.IngredientDataListEvent
import com.ixtefen.android.ocha.domain.communication.event.RegionListEvent
import com.ixtefen.android.ocha.domain.communication.event.StockUnitEvent
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitListResponse
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnitsSyncResponse
import com.ixtefen.android.ocha.domain.interactor.stockunit.store.StockUnitDataStore
import com.ixtefen.android.ocha.domain.util.DataVersionKeys
import com.ixtefen.android.ocha.framework.db.DBConverter
import com.ixtefen.android.ocha.framework.db.DaoSession
import com.ixtefen.android.ocha.framework.db.model.DBIngredientData
import com.ixtefen.android.ocha.framework.db.model.DBIngredientDataDao
import com.ixtefen.android.ocha.framework.db.model.DBItem
import com.ixtefen.android.ocha.framework.db.model.DBItemDao
import com.ixtefen.android.ocha.framework.db.model.DBStockUnit
import com.ixtefen.android.ocha.framework.db.model.DBStockUnitDao
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync
import com.ixtefen.android.ocha.framework.utils.NetworkUtil
import org.greenrobot.greendao.query.QueryBuilder
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.Subscription
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable

class StockUnitRepository2(dbManager: DaoSession, eventBus: EventBus, private val stockUnitAPI: StockUnitRepository) : LocalDataSync(dbManager, eventBus), StockUnitDataStore {

    /**
     * Emits the row with this clientId, converted to a StockUnit.
     */
    override fun findById(clientId: String?): Observable<StockUnit> {
        val dbQuery = database.getQueryBuilder(DBStockUnit::class.java) as QueryBuilder<DBStockUnit>
        val query = dbQuery.where(DBStockUnitDao.Properties.ClientId.eq(clientId)).rx().unique()

        return query.map { convertStockUnit(it) }
    }

    private fun convertStockUnit(dbStockUnit: DBStockUnit): StockUnit {
        return DBConverter.convertToStockUnitData(dbStockUnit)
    }

    /**
     * Connectivity is checked once, when getAll is called rather than on subscription: online it
     * goes through the server sync path, offline it reads local rows only.
     */
    override fun getAll() = when {
        NetworkUtil.isConnected() -> loadUnits()
        else -> loadFromDB()
    }

    /**
     * fromCallable reads the version on subscription, so each subscription fetches from the
     * version stored at that moment; an error in the fetch or the save resumes with the local
     * rows.
     */
    override fun loadUnits() =
            Observable.fromCallable(Callable { readSyncVersion() })
                    .flatMap { version -> fetchStockUnitsSince(version) }
                    .flatMap { response -> saveSyncResponse(response) }
                    .onErrorResumeNext { e -> loadLocalOnError(e) }

    /**
     * concat subscribes to the event stream only after getAll completes, so callers get one
     * snapshot and then each list posted in a StockUnitEvent.
     */
    override fun loadActiveUnits(): Observable<List<StockUnit>> {
        return Observable.concat(getAll(), subscribeDBChange())

    }

    override fun saveAll(stockUnits: List<StockUnit>?): Observable<List<StockUnit>> {
        // A null input emits null without calling the API.
        if (stockUnits == null) {
            return Observable.just(null)
        }
        // The list posted in the StockUnitEvent is the full enabled local list from loadFromDB,
        // not just the units that were saved.
        return stockUnitAPI.createOrUpdateStockUnits(stockUnits)
                .flatMap { response -> syncUpsertedStockUnits(stockUnits, response) }
                .doOnNext { postStockUnitsUpdated(it) }
    }

    /**
     * Only units the server echoed back by clientId are written, after being merged, but the
     * clientIds of every sent unit drive the linked data refresh; the result is the full local
     * list.
     */
    private fun syncUpsertedStockUnits(unitsToStore: List<StockUnit>, response: StockUnitListResponse?): Observable<List<StockUnit>> {
        val serverUnits = response?.stockUnits
        val clientIds = ArrayList<String>().apply {
            addAll(unitsToStore.map { it.clientId })
        }
        val toDB = mergeStockUnits(unitsToStore, serverUnits)
        val dbStockUnits = DBConverter.convertToList<StockUnit, DBStockUnit>(toDB, false, DBConverter.stockUnitToDBStockUnitConverter)

        // insertOrReplace overwrites existing rows that share a key, so repeated saves update rows
        // rather than duplicate them.
        database.insertOrReplace(dbStockUnits)
        saveSyncData(response)
        reloadLinkedIngredients(clientIds)
        return loadFromDB()
    }

    private fun postStockUnitsUpdated(listOfStockUnit: List<StockUnit>) {
        eventBus.post(StockUnitEvent(listOfStockUnit))
    }


    private fun readSyncVersion() = getLong(DataVersionKeys.Keys.stockUnitKey)

    private fun fetchStockUnitsSince(version: Long): Observable<StockUnitsSyncResponse> {
        return stockUnitAPI.getStockUnits(version)
    }

    private fun loadLocalOnError(e: Throwable): Observable<List<StockUnit>> {
        return loadFromDB()
    }

    /**
     * Rows in the response are upserted even when isSuccess is false; the version only advances on
     * success, so after a failed response the next fetch starts again from the same version.
     */
    private fun saveSyncResponse(response: StockUnitsSyncResponse?): Observable<List<StockUnit>> {
        if (response != null) {
            val listOfStockUnit = response.stockUnits
            if (listOfStockUnit != null) {
                val clientIds = ArrayList<String>()
                for (stockUnit in listOfStockUnit) {
                    clientIds.add(stockUnit.clientId)
                }
                val dbStockUnits = DBConverter.convertToList<StockUnit, DBStockUnit>(listOfStockUnit, false, DBConverter.stockUnitToDBStockUnitConverter)
                database.insertOrReplace(dbStockUnits)
                reloadLinkedIngredients(clientIds)
            }
        }
        if (response != null && response.isSuccess()) {
            putLong(DataVersionKeys.Keys.stockUnitKey, response.stockUnitVersion)
        }
        return loadFromDB()
    }

    /**
     * An empty id list returns early and posts no events.
     */
    private fun reloadLinkedIngredients(stockUnitsClientIds: List<String>) {
        if (stockUnitsClientIds.isEmpty()) {
            return
        }

        val dbQuery = database.getQueryBuilder(DBIngredientData::class.java) as QueryBuilder<DBIngredientData>
        // Ingredient data linked to these stock units
        val involvedList = dbQuery.where(DBIngredientDataDao.Properties.StockUnitId.`in`(stockUnitsClientIds), DBIngredientDataDao.Properties.Enabled.eq(true)).list()
        // The ingredient event is posted only if at least one enabled ingredient references a
        // changed unit, and it carries every enabled ingredient sorted by SortOrder, not just the
        // linked ones.
        if (involvedList != null && involvedList.size > 0) {
            val allDbQuery = database.getQueryBuilder(DBIngredientData::class.java) as QueryBuilder<DBIngredientData>
            // All ingredient data
            val allList = allDbQuery
                    .where(DBIngredientDataDao.Properties.Enabled.eq(true))
                    .orderAsc(DBIngredientDataDao.Properties.SortOrder)
                    .list()

            val allIngredientDataList = DBConverter.convertToList(allList, false, DBConverter.dbIngredientDataToIngredientDataConverter)
            eventBus.post(IngredientDataListEvent(allIngredientDataList))
        }

        // RegionListEvent is posted on every call that passes the early return, even when no item
        // uses the changed units, in which case the list is empty.
        val itemDbQuery = database.getQueryBuilder(DBItem::class.java) as QueryBuilder<DBItem>
        // Items that use these stock units
        val itemList = itemDbQuery.where(DBItemDao.Properties.StockUnitId.`in`(stockUnitsClientIds), DBItemDao.Properties.Enabled.eq(true))
                .list()

        val affectedRegionList = DBConverter.convertToList(itemList, false, DBConverter.dbItemToItemConverter)
        eventBus.post(RegionListEvent(affectedRegionList))
        Timber.d("reloadLinkedIngredients item size ${affectedRegionList.size}")
    }

    /**
     * Only enabled rows are returned, in ascending Name order.
     */
    private fun loadFromDB(): Observable<List<StockUnit>> {
        val dbQuery = database.getQueryBuilder(DBStockUnit::class.java) as QueryBuilder<DBStockUnit>
        val query = dbQuery.where(DBStockUnitDao.Properties.Enabled.eq(true)).orderAsc(DBStockUnitDao.Properties.Name).rx().list()
        return query.map { toStockUnitList(it) }
    }


    private fun toStockUnitList(dbList: List<DBStockUnit>): List<StockUnit> {
        return DBConverter.convertToList<DBStockUnit, StockUnit>(dbList, false, DBConverter.dbStockUnitToStockUnitConverter)
    }

    /**
     * Keeps only local units whose clientId appears in the server list, in server order, each
     * merged in place; e.g. local [A, B] and server [B, C] give [B merged with server B]. If the
     * local list repeats a clientId, the later unit wins.
     */
    private fun mergeStockUnits(localList: List<StockUnit>, serverList: List<StockUnit>?): List<StockUnit> {
        val mapByClientId = HashMap<String, StockUnit>()
        val mergedList = ArrayList<StockUnit>()
        for (cacheUnit in localList) {
            val clientId = cacheUnit.clientId
            mapByClientId[clientId] = cacheUnit
        }
        if (serverList != null) {
            for (serverUnit in serverList) {
                val cacheUnit = mapByClientId[serverUnit.clientId] ?: continue
                cacheUnit.mergeServerResponse(serverUnit)
                mergedList.add(cacheUnit)
            }
        }
        return mergedList
    }

    /**
     * BUFFER mode queues events that the downstream subscriber has not yet consumed instead of
     * dropping them.
     */
    private fun subscribeDBChange(): Observable<List<StockUnit>> {
        return Observable.create({ emitter: Emitter<List<StockUnit>> ->
            listenStockUnitEvents(emitter)
        }, Emitter.BackpressureMode.BUFFER)
    }

    /**
     * Each subscription registers its own bus subscriber; bus errors are ignored, and events whose
     * data is null are dropped.
     */
    private fun listenStockUnitEvents(emitter: Emitter<List<StockUnit>>) {
        val subscription = eventBus.subscribe(StockUnitEvent::class.java, object : Subscriber<StockUnitEvent>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) {

            }

            override fun onNext(iListEvent: StockUnitEvent) {
                forwardStockUnitsEvent(iListEvent)
            }

            private fun forwardStockUnitsEvent(event: StockUnitEvent?) {
                if (event != null && event.data != null) {
                    emitter.onNext(event.data)
                }
            }
        })
        // Without this cancellation, the bus subscriber would stay registered after the downstream
        // subscriber unsubscribes.
        emitter.setCancellation { unsubscribeStockUnitEvents(subscription) }
    }

    private fun unsubscribeStockUnitEvents(subscription: Subscription) {
        eventBus.unsubscribe(StockUnitEvent::class.java, subscription)
    }
}
