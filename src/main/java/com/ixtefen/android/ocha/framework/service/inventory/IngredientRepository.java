/*
 * Keeps a local greenDAO copy of ingredients, their stock rows, stock units and stock logs in step
 * with the inventory server, and exposes them as RxJava 1 Observables. A server read sends the
 * last stored data version through InventoryServiceClient. The response is written into the
 * database, and the caller then gets a fresh query of local rows. syncIngredients,
 * syncIngredientStocks and getStockLogs fall back to local rows when the server path fails.
 * Changes are posted on the shared EventBus as IngredientDataListEvent, IngredientStockListEvent
 * and RegionListEvent. getIngredientsWithUpdates and getIngredientStocks do an initial load and
 * then keep emitting whatever those events carry.
 */
package com.ixtefen.android.ocha.framework.service.inventory;

import com.google.gson.Gson;

import rx.Subscription;
import rx.Subscriber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.IngredientDataListEvent;
import com.ixtefen.android.ocha.domain.communication.event.IngredientStockListEvent;
import com.ixtefen.android.ocha.domain.communication.event.RegionListEvent;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockChange;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStockLog;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientUsage;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientStockData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientStockDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientStockLogData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientStockLogDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBStockUnit;
import com.ixtefen.android.ocha.framework.db.model.DBStockUnitDao;
import com.ixtefen.android.ocha.framework.db.model.DBItem;
import com.ixtefen.android.ocha.framework.db.model.DBItemDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientDataDao;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientUpdateResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.IngredientsResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockListResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogIdsResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockLogsResponse;
import com.ixtefen.android.ocha.framework.service.inventory.model.StockUpdateResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

/**
 * Uses the database, eventBus, clientId and getLong/putLong it inherits; getLong/putLong hold the
 * per-kind sync version used for delta requests.
 */
public class IngredientRepository extends LocalDataSync implements IngredientDataStore {
    /**
     * Remote inventory calls; every server round trip in this class goes through this client.
     */
    private InventoryServiceClient api;

    public IngredientRepository(DaoSession database, EventBus eventBus, InventoryServiceClient api) {
        super(database, eventBus);
        this.api = api;
    }

    /* 材料 */

    @Override
    public Observable<ItemIngredient> getIngredientByCid(String cid) {
        // Only enabled rows whose ClientId equals cid are read, and they get their stock and unit
        // attached before the first one is emitted.
        return database.queryBuilder(DBIngredientData.class)
                .where(DBIngredientDataDao.Properties.Enabled.eq(true),
                        new WhereCondition[]{DBIngredientDataDao.Properties.ClientId.eq(cid)})
                .rx()
                .list()
                .map(new Func1<List<DBIngredientData>, ItemIngredient>() {
                    @Override
                    public ItemIngredient call(List<DBIngredientData> list) {
                        // If no enabled row matches, get(0) throws inside map and the Observable
                        // ends with an IndexOutOfBoundsException instead of emitting.
                        return (ItemIngredient) attachStocks(DBConverter.toList(list, false, DBConverter.DB_TO_INGREDIENT)).get(0);
                    }
                });
    }

    /**
     * Endless stream of ingredient lists taken from IngredientDataListEvent posts; it never
     * completes on its own, and errors or completion from the bus subscriber are ignored.
     */
    private Observable<List<ItemIngredient>> observeIngredientChanges() {
        // BUFFER mode keeps every posted list queued for a slow subscriber instead of dropping
        // any.
        return Observable
                .create(new Action1<Emitter<List<ItemIngredient>>>() {
                    @Override
                    public void call(final Emitter<List<ItemIngredient>> emitter) {
                        final Subscription subscription = eventBus.subscribe(IngredientDataListEvent.class, new Subscriber<IngredientDataListEvent>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(IngredientDataListEvent event) {
                                emitter.onNext((List<ItemIngredient>) event.data);
                            }
                        });
                        // Unsubscribing downstream removes the bus subscription; without this the
                        // bus would keep a subscriber pointing at a dead emitter.
                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                eventBus.unsubscribe(IngredientDataListEvent.class, subscription);
                            }
                        });
                    }
                }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<List<ItemIngredient>> getIngredientsWithUpdates() {
        // concat subscribes to the event stream only after the initial load completes, so
        // subscribers first get one full list and then each later broadcast.
        return Observable
                .concat(loadIngredients(), observeIngredientChanges());
    }

    @Override
    public Observable<List<ItemIngredient>> loadIngredients() {
        // Chooses at call time: online means a server sync (which itself falls back to local rows
        // on failure), offline means a plain database read.
        if (NetworkUtil.isConnected()) {
            return syncIngredients();
        } else {
            return loadLocalIngredients();
        }
    }

    private Observable<IngredientsResponse> getSyncedIngredients() {
        // fromCallable defers reading the stored version until subscription, so a stream built
        // early still sends the version current when it runs.
        return Observable
                .fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        return getLong(DataVersionKeys.Keys.ingredientKey);
                    }
                })
                .flatMap(new Func1<Long, Observable<IngredientsResponse>>() {
                    @Override
                    public Observable<IngredientsResponse> call(Long version) {
                        // The version tells the server which changes the device already has; a
                        // version of 0 (nothing stored yet) is sent as is.
                        return api.getIngredients(version);
                    }
                });
    }

    private Observable<List<ItemIngredient>> saveIngredientsResponse(final IngredientsResponse response) {
        return Observable
                .fromCallable(new Callable<List<ItemIngredient>>() {
                    @Override
                    public List<ItemIngredient> call() throws Exception {
                        // A null or unsuccessful response writes nothing and keeps the stored
                        // version, so the next sync asks again from the same point.
                        if (response != null && response.isSuccess()) {
                            if (response.ingredients != null) {
                                // Saved before the loop below, so the stock-only branch can find
                                // ingredient rows that arrived in this same response.
                                persistIngredients(response.ingredients);
                                Set<String> itemCids = new HashSet<>();
                                Set<String> ingredientCids = new HashSet<>();
                                // Collects which menu items and ingredients changed: a usage
                                // carrying an ingredient gives its own item cid, a stock-only
                                // usage borrows it from the stored ingredient.
                                for (IngredientUsage usage : response.ingredients) {
                                    if (usage.ingredient != null && !StringUtils.isEmpty(usage.ingredient.itemCid)) {
                                        itemCids.add(usage.ingredient.itemCid);
                                        ingredientCids.add(usage.ingredient.clientId);
                                    } else if (usage.stock != null && !StringUtils.isEmpty(usage.stock.ingredientCid)) {
                                        // look up the item cid from the stored ingredient
                                        DBIngredientData ingredientData = database.queryBuilder(DBIngredientData.class)
                                                .where(DBIngredientDataDao.Properties.ClientId.eq(usage.stock.ingredientCid))
                                                .unique();
                                        // Only the item cid is optional here; the ingredient cid
                                        // is recorded even when the ingredient is not tied to an
                                        // item.
                                        if (!StringUtils.isEmpty(ingredientData.getItemCid())) {
                                            itemCids.add(ingredientData.getItemCid());
                                        }
                                        ingredientCids.add(usage.stock.ingredientCid);
                                    }
                                }
                                // Items go out as a RegionListEvent first, then the touched
                                // ingredient rows are written back via markIngredientsChanged.
                                notifyItemsChanged(itemCids);
                                markIngredientsChanged(ingredientCids);
                            }
                            // A version of 0 or less leaves the stored one untouched, e.g. stored
                            // 42 and response 0 keeps 42.
                            if (response.version > 0) {
                                putLong(DataVersionKeys.Keys.ingredientKey, response.version);
                            }
                        }
                        // The emitted value is not used: syncIngredients and updateStocks reload
                        // from the database afterwards instead.
                        return null;
                    }
                });
    }

    /**
     * Broadcasts the current enabled item rows for the given client ids; an empty set skips both
     * the query and the post.
     */
    private void notifyItemsChanged(Set<String> itemCids) {
        if (!itemCids.isEmpty()) {
            List<DBItem> dbItems = database.queryBuilder(DBItem.class)
                    .where(DBItemDao.Properties.ClientId.in(itemCids),
                            new WhereCondition[]{DBItemDao.Properties.Enabled.eq(true)})
                    .list();
            // Disabled items are left out by the query, so a cid whose item is disabled is simply
            // absent from the event.
            List items = DBConverter.toList(dbItems, false, DBConverter.DB_TO_ITEM);
            eventBus.post(new RegionListEvent(items));
        }
    }

    /**
     * Writes one server batch: each usage may carry any mix of ingredient, stock and unit, and
     * each part goes to its own table.
     */
    private List<ItemIngredient> persistIngredients(List<IngredientUsage> usages) {
        List<ItemIngredient> ingredients = new ArrayList<>();
        List<IngredientStock> stocks = new ArrayList<>();
        List<Object> units = new ArrayList<>();
        for (IngredientUsage usage : usages) {
            if (usage.stock != null) {
                stocks.add(usage.stock);
            }
            if (usage.stockUnit != null) {
                units.add(usage.stockUnit);
            }
            if (usage.ingredient != null) {
                if (usage.stock != null) {
                    // Attaches the usage's stock to its ingredient before the ingredient is
                    // converted to a row.
                    usage.ingredient.stock = usage.stock;
                }
                ingredients.add(usage.ingredient);
            }
        }
        // insertOrReplaceAll overwrites rows with the same key, so resending a usage replaces it
        // rather than duplicating it.
        database.insertOrReplaceAll(DBConverter.toList(ingredients, false, DBConverter.INGREDIENT_TO_DB));
        database.insertOrReplaceAll(DBConverter.toList(units, false, DBConverter.UNIT_TO_DB));
        database.insertOrReplaceAll(DBConverter.toList(stocks, false, DBConverter.STOCK_TO_DB));
        // false: these changes came from the server, so the disabled link rows are not flagged for
        // upload.
        disableStockItems(usages, false);
        return ingredients;
    }

    /**
     * When an ingredient in the batch is disabled, every enabled item-ingredient link pointing at
     * it is disabled too, so menu items stop using it.
     */
    private void disableStockItems(List<IngredientUsage> usages, boolean isUnsynced) {
        if (usages == null || usages.isEmpty()) {
            return;
        }

        List<String> ingredientIds = new ArrayList<>();
        for (IngredientUsage usage : usages) {
            // Only usages whose ingredient is present and disabled count; usages carrying just
            // stock or unit are ignored.
            if (usage.ingredient != null && !usage.ingredient.enabled) {
                ingredientIds.add(usage.ingredient.clientId);
            }
        }
        if (ingredientIds.isEmpty()) {
            return;
        }

        List<DBItemIngredientData> dbItemIngredients = database.queryBuilder(DBItemIngredientData.class)
                .where(DBItemIngredientDataDao.Properties.Enabled.eq(true),
                        new WhereCondition[]{DBItemIngredientDataDao.Properties.IngredientCid.in(ingredientIds)})
                .list();
        if (dbItemIngredients != null && !dbItemIngredients.isEmpty()) {
            for (DBItemIngredientData dbItemIngredient : dbItemIngredients) {
                dbItemIngredient.setEnabled(false);
                // isUnsynced marks whether the link change still has to be sent to the server.
                dbItemIngredient.setUnsynced(isUnsynced);
            }
            // One batch update after the loop instead of one write per link.
            database.updateAll(dbItemIngredients);
        }
    }

    /**
     * Full ingredient sync: fetch since the stored version, save, reload enabled rows from the
     * database, then broadcast the result.
     */
    @Override
    public Observable<List<ItemIngredient>> syncIngredients() {
        return getSyncedIngredients()
                // save the server response, then reload the ingredients list from the database
                .flatMap(new Func1<IngredientsResponse, Observable<List<ItemIngredient>>>() {
                    @Override
                    public Observable<List<ItemIngredient>> call(IngredientsResponse response) {
                        return saveIngredientsResponse(response)
                                .flatMap(new Func1<List<ItemIngredient>, Observable<List<ItemIngredient>>>() {
                                    @Override
                                    public Observable<List<ItemIngredient>> call(List<ItemIngredient> map) {
                                        return loadLocalIngredients();
                                    }
                                });
                    }
                })

                // fall back to local data on error
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ItemIngredient>>>() {
                    @Override
                    public Observable<? extends List<ItemIngredient>> call(Throwable throwable) {
                        // Any failure in fetching or saving ends here, so the caller still gets
                        // the local rows rather than an error.
                        return loadLocalIngredients();
                    }
                })

                // notify ingredients list
                .map(new Func1<List<ItemIngredient>, List<ItemIngredient>>() {
                    @Override
                    public List<ItemIngredient> call(List<ItemIngredient> data) {
                        // A null list passes through without any broadcast.
                        if (data == null) {
                            return null;
                        }

                        // notify stock list
                        List<IngredientStock> ingredientStocks = new ArrayList<>();
                        // The stock list is built in the same order as the ingredient list, one
                        // entry per ingredient as attachStocks left it.
                        for (ItemIngredient i : data) {
                            ingredientStocks.add(i.stock);
                        }

                        // Both events go out only while clientId matches the session's current
                        // client id; the list is returned either way.
                        if (clientId == SessionManager2.getClientId()) {
                            eventBus.post(new IngredientDataListEvent(data));
                            eventBus.post(new IngredientStockListEvent(ingredientStocks));
                        }
                        return data;
                    }
                });
    }

    /**
     * Enabled ingredients in ascending SortOrder, each with stock and unit attached by
     * attachStocks.
     */
    private Observable<List<ItemIngredient>> loadLocalIngredients() {
        return database.queryBuilder(DBIngredientData.class)
                .where(DBIngredientDataDao.Properties.Enabled.eq(true))
                .orderAsc(DBIngredientDataDao.Properties.SortOrder)
                .rx()
                .list()
                .map(new Func1<List<DBIngredientData>, List<ItemIngredient>>() {
                    @Override
                    public List<ItemIngredient> call(List<DBIngredientData> dbData) {
                        return attachStocks(DBConverter.toList(dbData, false, DBConverter.DB_TO_INGREDIENT));
                    }
                });
    }

    /** The ingredient rows keep no stock and no unit: each ingredient takes its stored stock and unit rows. */
    private List<ItemIngredient> attachStocks(List<ItemIngredient> ingredients) {
        // Indexes by client id; if two ingredients share a cid, only the last one in the list
        // receives a stock row.
        Map<String, ItemIngredient> byCid = new HashMap<>();
        for (ItemIngredient ingredient : ingredients) {
            byCid.put(ingredient.clientId, ingredient);
        }
        // An empty list skips the stock query instead of running an IN over no keys.
        if (!byCid.isEmpty()) {
            for (DBIngredientStockData row : database.queryBuilder(DBIngredientStockData.class)
                    .where(DBIngredientStockDataDao.Properties.IngredientCid.in(byCid.keySet())).list()) {
                // Replaces whatever stock the converter gave the ingredient with the stored stock
                // row for its cid.
                byCid.get(row.getIngredientCid()).stock = DBConverter.DB_TO_STOCK.convert(row, false);
            }
        }
        // and its stock unit row (the list and the editor show the unit's name)
        for (ItemIngredient ingredient : ingredients) {
            // One unit query per ingredient; ingredients without a unitCid keep whatever stockUnit
            // the converter gave them.
            if (ingredient.unitCid != null) {
                ingredient.stockUnit = DBConverter.dbStockUnitToStockUnitConverter.convert(database.queryBuilder(DBStockUnit.class)
                        .where(DBStockUnitDao.Properties.ClientId.eq(ingredient.unitCid)).unique(), false);
            }
        }
        return ingredients;
    }

    /**
     * Sends the edited ingredients with their stocks to the server, merges the reply into the
     * caller's objects, saves them, and emits the caller's own list.
     */
    @Override
    public Observable<List<ItemIngredient>> updateStocks(final List<ItemIngredient> ingredients) {
        return Observable
                .fromCallable(new Callable<List<IngredientUsage>>() {
                    @Override
                    public List<IngredientUsage> call() throws Exception {
                        List<IngredientUsage> usages = new ArrayList<>();
                        for (ItemIngredient ingredient : ingredients) {
                            IngredientUsage usage = new IngredientUsage();

                            // The unit's cid is copied into unitCid so the request and the saved
                            // row carry the chosen unit.
                            if (ingredient.stockUnit != null) {
                                ingredient.unitCid = ingredient.stockUnit.clientId;
                            }
                            usage.ingredient = ingredient;
                            usage.stock = ingredient.stock;

                            usages.add(usage);
                        }
                        return usages;
                    }
                })
                .flatMap(new Func1<List<IngredientUsage>, Observable<List<ItemIngredient>>>() {
                    @Override
                    public Observable<List<ItemIngredient>> call(List<IngredientUsage> usages) {
                        return api.createOrUpdateIngredient(usages)
                                .map(new Func1<IngredientUpdateResponse, List<ItemIngredient>>() {
                                    @Override
                                    public List<ItemIngredient> call(IngredientUpdateResponse response) {
                                        // With no usable reply nothing is saved here, yet the
                                        // chain below still reloads and broadcasts local rows.
                                        if (response == null || response.ingredients == null) {
                                            return null;
                                        }

                                        // Maps the caller's ingredients by cid so each server
                                        // usage is merged into the matching object the caller
                                        // holds.
                                        Map<String, ItemIngredient> ingredientMap = new HashMap<>();
                                        // Item cids come from the request side, so the items of
                                        // every sent ingredient are refreshed, whatever the reply
                                        // contains.
                                        Set<String> affectedItemCids = new HashSet<>();
                                        for (ItemIngredient ingredient : ingredients) {
                                            ingredientMap.put(ingredient.clientId, ingredient);
                                            if (!StringUtils.isEmpty(ingredient.itemCid)) {
                                                affectedItemCids.add(ingredient.itemCid);
                                            }
                                        }

                                        List<ItemIngredient> tempIngredients = new ArrayList<>();
                                        List<IngredientStock> tempStocks = new ArrayList<>();
                                        for (IngredientUsage usage : response.ingredients) {
                                            ItemIngredient ingredient = ingredientMap.get(usage.ingredient.clientId);
                                            // mergeServerResponse folds the server's values into
                                            // the local object, which is then saved below.
                                            ingredient.mergeServerResponse(usage.ingredient);
                                            tempIngredients.add(ingredient);

                                            // The stock merge only happens when the local
                                            // ingredient already has a stock object.
                                            if (ingredient.stock != null) {
                                                ingredient.stock.mergeServerResponse(usage.stock);
                                                tempStocks.add(ingredient.stock);
                                            }
                                        }
                                        // Ingredients first, then stocks, mirroring
                                        // persistIngredients.
                                        database.insertOrReplaceAll(DBConverter.toList(tempIngredients, false, DBConverter.INGREDIENT_TO_DB));
                                        database.insertOrReplaceAll(DBConverter.toList(tempStocks, false, DBConverter.STOCK_TO_DB));

                                        // Runs the usual save path synchronously on this thread so
                                        // stored version, link disabling and change marks are done
                                        // before the reload below.
                                        saveIngredientsResponse(response).toBlocking().first();
                                        notifyItemsChanged(affectedItemCids);
                                        return tempIngredients;
                                    }
                                });
                    }
                })

                .flatMap(new Func1<List<ItemIngredient>, Observable<List<ItemIngredient>>>() {
                    @Override
                    public Observable<List<ItemIngredient>> call(List<ItemIngredient> map) {
                        // The merged list is discarded here; the broadcast uses a fresh database
                        // read.
                        return loadLocalIngredients();
                    }
                })

                .map(new Func1<List<ItemIngredient>, List<ItemIngredient>>() {
                    @Override
                    public List<ItemIngredient> call(List<ItemIngredient> data) {
                        // Unlike syncIngredients, this post does not check the session's client
                        // id.
                        eventBus.post(new IngredientDataListEvent(data));
                        // Emits the caller's input list, now merged with server data, not the
                        // reloaded list.
                        return ingredients;
                    }
                });
    }

    /* 盘点 */

    @Override
    public Observable<List<IngredientStock>> getIngredientStocks() {
        // Local stock rows first, then every IngredientStockListEvent posted afterwards.
        return Observable
                .concat(loadLocalStocks(), observeStockChanges());
    }

    /**
     * Same bus bridge as observeIngredientChanges, for stock lists: buffered, never completing,
     * unsubscribed on cancel.
     */
    private Observable<List<IngredientStock>> observeStockChanges() {
        return Observable
                .create(new Action1<Emitter<List<IngredientStock>>>() {
                    @Override
                    public void call(final Emitter<List<IngredientStock>> emitter) {
                        final Subscription subscription = eventBus.subscribe(IngredientStockListEvent.class, new Subscriber<IngredientStockListEvent>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(IngredientStockListEvent event) {
                                emitter.onNext((List<IngredientStock>) event.data);
                            }
                        });

                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                eventBus.unsubscribe(IngredientStockListEvent.class, subscription);
                            }
                        });
                    }
                }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Loads the given ingredient rows and writes each one back through greenDAO's entity update(),
     * without changing any field here.
     */
    private void markIngredientsChanged(Set<String> ingredientCids) {
        if (ingredientCids == null || ingredientCids.isEmpty()) {
            return;
        }

        List<DBIngredientData> ingredients = database.queryBuilder(DBIngredientData.class)
                .where(DBIngredientDataDao.Properties.ClientId.in(ingredientCids))
                .list();
        for (DBIngredientData data : ingredients) {
            data.update();
        }
    }

    /**
     * Stock-only delta sync with its own stored version, separate from the ingredient version.
     */
    @Override
    public Observable<List<IngredientStock>> syncIngredientStocks() {
        return Observable
                .fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        return getLong(DataVersionKeys.Keys.ingredientStockKey);
                    }
                })
                .flatMap(new Func1<Long, Observable<List<IngredientStock>>>() {
                    @Override
                    public Observable<List<IngredientStock>> call(Long version) {
                        return api.getIngredientStocks(version)
                                // save to db and load local stocks
                                .flatMap(new Func1<StockListResponse, Observable<List<IngredientStock>>>() {
                                    @Override
                                    public Observable<List<IngredientStock>> call(StockListResponse response) {
                                        // Unlike the ingredient sync, the version is stored
                                        // whatever its value, before the rows are written.
                                        putLong(DataVersionKeys.Keys.ingredientStockKey, response.version);
                                        database.insertOrReplaceAll(DBConverter.toList(response.stocks, false, DBConverter.STOCK_TO_DB));
                                        return loadLocalStocks().
                                                map(new Func1<List<IngredientStock>, List<IngredientStock>>() {
                                                    @Override
                                                    public List<IngredientStock> call(List<IngredientStock> ingredientStocks) {
                                                        // The reloaded list is broadcast only while clientId
                                                        // matches the session's current client id.
                                                        if (clientId == SessionManager2.getClientId()) {
                                                            eventBus.post(new IngredientStockListEvent(ingredientStocks));
                                                        }
                                                        return ingredientStocks;
                                                    }
                                                });
                                    }
                                })
                                // fall back to local data on error
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<IngredientStock>>>() {
                                    @Override
                                    public Observable<? extends List<IngredientStock>> call(Throwable throwable) {
                                        // Errors from the request or the save give local stock
                                        // rows instead; an error reading the stored version is not
                                        // caught here.
                                        return loadLocalStocks();
                                    }
                                });
                    }
                });
    }

    /**
     * Only enabled stock rows, in the database's own order since no ordering is set.
     */
    private Observable<List<IngredientStock>> loadLocalStocks() {
        return database.queryBuilder(DBIngredientStockData.class)
                .where(DBIngredientStockDataDao.Properties.Enabled.eq(true))
                .rx()
                .list()
                .map(new Func1<List<DBIngredientStockData>, List<IngredientStock>>() {
                    @Override
                    public List<IngredientStock> call(List<DBIngredientStockData> dbList) {
                        return DBConverter.toList(dbList, false, DBConverter.DB_TO_STOCK);
                    }
                });
    }

    /**
     * Sends stock adjustments and stores the returned rows; there is no local fallback, so a
     * request failure reaches the caller.
     */
    @Override
    public Observable<List<IngredientStock>> adjustStocks(final List<IngredientStockChange> changes) {
        return api.createOrUpdateStock(changes)
                .flatMap(new Func1<StockUpdateResponse, Observable<List<IngredientStock>>>() {
                    @Override
                    public Observable<List<IngredientStock>> call(final StockUpdateResponse response) {
                        database.insertOrReplaceAll(DBConverter.toList(response.stocks, false, DBConverter.STOCK_TO_DB));
                        return loadLocalStocks()
                                .map(new Func1<List<IngredientStock>, List<IngredientStock>>() {
                                    @Override
                                    public List<IngredientStock> call(List<IngredientStock> list) {
                                        // Listeners get the full enabled stock list reloaded from
                                        // the database.
                                        eventBus.post(new IngredientStockListEvent(list));
                                        // The caller gets only the stocks the server returned, not
                                        // the full reloaded list.
                                        return response.stocks;
                                    }
                                });
                    }
                });
    }

    /**
     * Exact, case-as-stored name match among enabled rows; results skip attachStocks, so stock and
     * unit tables are not read.
     */
    @Override
    public Observable<List<ItemIngredient>> getIngredientsByName(String name) {
        return database.queryBuilder(DBIngredientData.class)
                .where(DBIngredientDataDao.Properties.Name.eq(name),
                        new WhereCondition[]{DBIngredientDataDao.Properties.Enabled.eq(true)})
                .rx()
                .list()
                .map(new Func1<List<DBIngredientData>, List<ItemIngredient>>() {
                    @Override
                    public List<ItemIngredient> call(List<DBIngredientData> dbData) {
                        return DBConverter.toList(dbData, false, DBConverter.DB_TO_INGREDIENT);
                    }
                });
    }

    /**
     * Pages stock logs by a (serverTime, id, cid) position: only log ids the device lacks are
     * fetched, then the page is read locally.
     */
    @Override
    public Observable<List<IngredientStockLog>> getStockLogs(final long serverTime, final long stockId,
                                                      final String cid) {
        return api
                .getStockLogIds(serverTime, stockId)
                // get stock log ids from server
                .flatMap(new Func1<StockLogIdsResponse, Observable<List<IngredientStockLog>>>() {
                    @Override
                    public Observable<List<IngredientStockLog>> call(StockLogIdsResponse response) {
                        // filter ids which already exist in the database
                        List<Long> ids = new ArrayList<>();
                        // Ids arrive as log stubs; only serverId is taken, and a null list gives
                        // an empty IN query.
                        if (response.logs != null) {
                            for (IngredientStockLog stockLog : response.logs) {
                                ids.add(stockLog.serverId);
                            }
                        }
                        List<DBIngredientStockLogData> existingLogs = database.queryBuilder(DBIngredientStockLogData.class)
                                .where(DBIngredientStockLogDataDao.Properties.Id.in(ids))
                                .list();
                        for (DBIngredientStockLogData log : existingLogs) {
                            // Long.valueOf forces remove(Object); a primitive argument would pick
                            // remove(int) and delete by index. Only the first copy of a repeated
                            // id goes.
                            ids.remove(Long.valueOf(log.getId())); // remove existing id
                        }

                        // fetch stock logs if there are any new ids
                        if (!ids.isEmpty()) {
                            // Only the missing logs are downloaded and stored, so known logs are
                            // never requested again.
                            return api.getStockLogs(ids)
                                    .flatMap(new Func1<StockLogsResponse, Observable<List<IngredientStockLog>>>() {
                                        @Override
                                        public Observable<List<IngredientStockLog>> call(StockLogsResponse response) {
                                            if (response.logs != null) {
                                                List<DBIngredientStockLogData> rows = new ArrayList<>();
                                                for (IngredientStockLog log : response.logs) {
                                                    // the row has no columns for the name, unit and amount: the whole log is kept in clientData
                                                    DBIngredientStockLogData row = DBConverter.STOCK_LOG_TO_DB.convert(log, false);
                                                    // A new Gson per log; loadStockLogs rebuilds each
                                                    // log from this JSON.
                                                    row.setClientData(new Gson().toJson(log));
                                                    rows.add(row);
                                                }
                                                database.insertOrReplaceAll(rows);
                                            }
                                            // The page always comes from the database, so new and
                                            // already stored logs are merged in one ordered
                                            // result.
                                            return loadStockLogs(serverTime, stockId, cid);
                                        }
                                    });
                        } else {
                            // load local stock logs if no new ids
                            return loadStockLogs(serverTime, stockId, cid);
                        }
                    }
                })
                // load local stock logs on error
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<IngredientStockLog>>>() {
                    @Override
                    public Observable<? extends List<IngredientStockLog>> call(Throwable t) {
                        // On any failure the caller still gets the page from logs already stored.
                        return loadStockLogs(serverTime, stockId, cid);
                    }
                });
    }

    /**
     * One page of at most 20 logs, newest first, ordered by serverTime, then Id, then ClientId,
     * all descending.
     */
    @SuppressWarnings("unchecked")
    private Observable<List<IngredientStockLog>> loadStockLogs(final long serverTime, final long stockId,
                                                        final String cid) {
        QueryBuilder<DBIngredientStockLogData> query = database.queryBuilder(DBIngredientStockLogData.class)
                .orderDesc(DBIngredientStockLogDataDao.Properties.ServerTime, DBIngredientStockLogDataDao.Properties.Id,
                        DBIngredientStockLogDataDao.Properties.ClientId)
                .limit(20);

        // continue from the given (time, id, cid) position
        if (serverTime > 0) {
            // E.g. position (1000, 7, "b") keeps rows with time < 1000, or time 1000 and id < 7,
            // or time 1000, id 7 and cid < "b".
            query.whereOr(DBIngredientStockLogDataDao.Properties.ServerTime.lt(serverTime),
                    query.and(DBIngredientStockLogDataDao.Properties.ServerTime.eq(serverTime),
                            DBIngredientStockLogDataDao.Properties.Id.lt(stockId)),
                    new WhereCondition[]{query.and(DBIngredientStockLogDataDao.Properties.ServerTime.eq(serverTime),
                            DBIngredientStockLogDataDao.Properties.Id.eq(stockId),
                            DBIngredientStockLogDataDao.Properties.ClientId.lt(cid))});
        }

        return query
                .rx()
                .list()
                .map(new Func1<List<DBIngredientStockLogData>, List<IngredientStockLog>>() {
                    @Override
                    public List<IngredientStockLog> call(List<DBIngredientStockLogData> dbList) {
                        List<IngredientStockLog> logs = new ArrayList<>();
                        for (DBIngredientStockLogData row : dbList) {
                            // Rows written by getStockLogs hold the whole log as JSON in
                            // clientData.
                            logs.add(new Gson().fromJson(row.getClientData(), IngredientStockLog.class));
                        }
                        return logs;
                    }
                });
    }
}
