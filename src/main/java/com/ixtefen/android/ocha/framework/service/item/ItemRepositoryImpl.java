/*
 * Keeps a local greenDAO store of menu items in step with a remote item service and serves item
 * lists as RxJava observables. Local reads load item rows and then attachPrices fills each item
 * with its enabled prices from the separate price table. fetchItems asks the remote source for
 * changes since the stored item version, links server prices to stored ones, writes items,
 * printing configs, prices, ingredients and tags, stores the new version, then re-reads the
 * requested page and posts it as a RegionListEvent. observeItemEvents relays those posted lists,
 * so getAllItems and getItemsByCategoryPageFiltered emit a local result and then each later
 * broadcast. saveAll and saveItem2 build ItemBundle requests with prepareItemBundle, send them,
 * merge the server reply back into the caller's objects and save them.
 */
package com.ixtefen.android.ocha.framework.service.item;

import android.text.TextUtils;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.RegionListEvent;
import com.ixtefen.android.ocha.domain.exception.ImageFailedException;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ImageDataAction;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientUsage;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemBundle;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemOption;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBIngredientDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBItem;
import com.ixtefen.android.ocha.framework.db.model.DBItemDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemPriceDao;
import com.ixtefen.android.ocha.framework.db.model.ItemPriceEntity;
import com.ixtefen.android.ocha.framework.db.model.ItemSyncEntity;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.item.model.CreateOrUpdateItemsResponse;
import com.ixtefen.android.ocha.framework.service.item.model.ItemListResponse;
import com.ixtefen.android.ocha.framework.utils.ImageEncoder;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.QueryHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

/**
 * Relies on the inherited database, eventBus, clientId, getLong, putLong and saveSyncData; remote
 * calls and local writes both happen inside the returned observables, so nothing runs until a
 * subscriber arrives.
 */
public class ItemRepositoryImpl extends LocalDataSync implements ItemRepository {

    /**
     * The only path to the network: createOrUpdateItems for saves and getItems for version-based
     * fetches.
     */
    private ItemDataSource remoteStore;

    public ItemRepositoryImpl(DaoSession database, EventBus eventBus, ItemDataSource remoteStore) {
        super(database, eventBus);
        this.remoteStore = remoteStore;
    }

    @Override
    public Observable<List<MenuItem2>> getAllItems() {
        // concat subscribes to the event stream only after the local query completes; the event
        // stream never completes by itself, so subscribers get the stored list and then every
        // broadcast list until they unsubscribe.
        return Observable.concat(
                queryLocalItems(""),
                observeItemEvents());
    }

    private Observable<List<MenuItem2>> observeItemEvents() {
        // BUFFER mode keeps every posted list for a slow subscriber instead of dropping it.
        return Observable.create(new Action1<Emitter<List<MenuItem2>>>() {
            @Override
            public void call(final Emitter<List<MenuItem2>> emitter) {
                // Each subscriber gets its own bus subscription; completion and errors from the
                // bus are ignored, so this stream neither ends nor fails on its own.
                final rx.Subscription subscription = eventBus.subscribe(RegionListEvent.class, new rx.Subscriber<RegionListEvent>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RegionListEvent callerEvent) {
                        // Events without data are skipped; the data is cast unchecked to a list of
                        // items, which is what fetchItems posts.
                        if (callerEvent.data != null) {
                            emitter.onNext((List<MenuItem2>) callerEvent.data);
                        }
                    }
                });

                // Removes the bus subscription when the downstream unsubscribes, so the subscriber
                // object is released with the observable.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(RegionListEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<List<MenuItem2>> getItemsByCategoryPageFiltered(final String category, final int cursor, final boolean includeInvisible) {
        // The first part may go to the network (only for cursor 0 while connected); afterwards
        // every list posted by a fetch is relayed.
        return Observable.concat(
                getItemsByCategoryPageAll(category, cursor, includeInvisible),
                observeItemEvents());
    }

    @Override
    public Observable<List<MenuItem2>> getItemsByCategory(String category) {
        // Hands QueryHelper the name and SKU columns, the name column and the category argument;
        // whatever rows it emits are converted with the list converter and given their enabled
        // prices by attachPrices.
        return QueryHelper.query(database.getDaoSession().getDBItemDao(),
                Arrays.asList(
                        DBItemDao.Properties.Name.columnName,
                        DBItemDao.Properties.Sku.columnName),
                DBItemDao.Properties.Name.columnName,
                category
        )
                .map(new Func1<List<DBItem>, List<MenuItem2>>() {
                    @Override
                    public List<MenuItem2> call(List<DBItem> unsynced) {
                        return attachPrices(DBConverter.toList(unsynced, false, DBConverter.itemListConverter));
                    }
                });
    }

    @Override
    public Observable<List<MenuItem2>> getItemsByIds(List<String> itemServerIds) {
        // Clears the session's identity scope for ItemSyncEntity before querying.
        database.getDaoSession().getDao(ItemSyncEntity.class).detachAll();

        // Matches the ids against the ClientId column; unlike the list queries, the result is
        // converted with itemQueryConverter and no prices are attached.
        return database.queryBuilder(DBItem.class)
                .where(DBItemDao.Properties.ClientId.in(itemServerIds))
                .rx()
                .list()
                .map(new Func1<List<DBItem>, List<MenuItem2>>() {
                    @Override
                    public List<MenuItem2> call(List<DBItem> dbItems) {
                        return DBConverter.toList(dbItems, false, DBConverter.itemQueryConverter);
                    }
                });

    }

    @Override
    public Observable<List<MenuItem2>> getActiveItems() {
        // Enabled AND (status 1 OR status 3); the empty WhereCondition array is the varargs tail
        // of whereOr, so only the two status conditions are ORed.
        return database.queryBuilder(DBItem.class)
                .where(DBItemDao.Properties.Enabled.eq(true))
                .whereOr(DBItemDao.Properties.Status.eq(1), DBItemDao.Properties.Status.eq(3), new WhereCondition[0])
                .rx().list()
                .map(new Func1<List<DBItem>, List<MenuItem2>>() {
                    @Override
                    public List<MenuItem2> call(List<DBItem> dbItems) {
                        return DBConverter.toList(dbItems, false, DBConverter.itemQueryConverter);
                    }
                });
    }

    @Override
    public Observable<List<MenuItem2>> getAll() {
        // Empty category means no category filter, and syncItems passes cursor -1, so the whole
        // store is returned.
        return syncItems("");
    }

    /**
     * Online, fetches with cursor -1, which makes the local re-read unpaged and includes every
     * status; any failure of that fetch falls back to the local category query, and offline goes
     * straight to it.
     */
    public Observable<List<MenuItem2>> syncItems(final String category) {
        if (NetworkUtil.isConnected()) {
            return getItemsByCategoryPage(category, -1).onErrorResumeNext(new Func1<Throwable, Observable<List<MenuItem2>>>() {
                @Override
                public Observable<List<MenuItem2>> call(Throwable throwable) {
                    return queryLocalItems(category);
                }
            });
        } else {
            return this.queryLocalItems(category);
        }
    }

    @Override
    public Observable<MenuItem2> findById(String id) {
        // getItem loads the item with prices, ingredients and ingredient items; a missing row
        // yields null.
        return this.getItem((String) id);
    }

    @Override
    public Observable<MenuItem2> saveItem(MenuItem2 item) {
        return saveItem2(item);
    }

    @Override
    public Observable<List<MenuItem2>> saveAll(final List<MenuItem2> items) {
        // Bundles are built inside fromCallable, so image encoding runs at subscription and an
        // ImageFailedException arrives as onError before any network call.
        return Observable.fromCallable(new Callable<List<ItemBundle>>() {
            @Override
            public List<ItemBundle> call() throws Exception {
                List<ItemBundle> request = new ArrayList<>();

                for (MenuItem2 item : items) {
                    request.add(prepareItemBundle(item));
                }

                return request;
            }
        }).flatMap(new Func1<List<ItemBundle>, Observable<List<MenuItem2>>>() {
            @Override
            public Observable<List<MenuItem2>> call(List<ItemBundle> requestBundles) {
                // Keys requests by client id so replies can be matched back; with duplicate client
                // ids the last request wins.
                final Map<String, ItemBundle> source = new HashMap<>();
                for (ItemBundle b : requestBundles) {
                    source.put(b.item.clientId, b);
                }

                return remoteStore.createOrUpdateItems(requestBundles)
                        .map(new Func1<CreateOrUpdateItemsResponse, List<MenuItem2>>() {
                            @Override
                            public List<MenuItem2> call(CreateOrUpdateItemsResponse response) {
                                // An empty or missing reply emits null and saves nothing, not even
                                // sync data.
                                if (response.items == null || response.items.isEmpty()) {
                                    return null;
                                }

                                // Price options from every returned bundle go into one map keyed
                                // by objectId; mergeVariants looks them up with each price's
                                // clientId.
                                Map<String, ItemOption> serverOptionMap = new HashMap<>();
                                for (ItemBundle resp : response.items) {
                                    if (resp.priceOptions == null) {
                                        continue;
                                    }
                                    for (ItemOption o : resp.priceOptions) {
                                        serverOptionMap.put(o.objectId, o);
                                    }
                                }

                                for (ItemBundle resp : response.items) {
                                    // Reply bundles whose clientId matches no request are skipped.
                                    ItemBundle req = source.get(resp.item.clientId);
                                    if (req == null) {
                                        continue;
                                    }

                                    MenuItem2 item = req.item;
                                    item.mergeServerResponse(resp.item);
                                    if (item.options != null && resp.options != null) {
                                        item.options.mergeFrom(resp.options);
                                    }

                                    // mergeVariants keeps only local prices whose clientId appears
                                    // in the reply, so unmatched local prices drop out of
                                    // item.prices and are not saved below.
                                    item.prices = mergeVariants(item.prices, resp.prices, resp.variablePrices, serverOptionMap);
                                    item.updateDeliveryTypes();

                                    database.save(DBConverter.toEntity(item, false));
                                    if (item.printingConfig != null && resp.printingConfig != null) {
                                        item.printingConfig.mergeServerResponse(resp.printingConfig);
                                        database.save(DBConverter.toEntity(item.printingConfig, false));
                                    }
                                    // Prices are written after the item row, using the merged
                                    // local objects.
                                    database.save(DBConverter.toList(item.prices, false, DBConverter.itemPriceConverter));
                                    // Ingredients are saved straight from the reply objects,
                                    // without merging into the item's own list as saveItem2 does.
                                    if (resp.ingredients != null) {
                                        database.save(DBConverter.toList(resp.ingredients, false, DBConverter.ingredientConverter));
                                    }
                                }

                                // Sync data is saved once for the whole response, after all rows
                                // are written.
                                ItemRepositoryImpl.this.saveSyncData(response);
                                // Emits the caller's list; matched elements were merged in place,
                                // unanswered ones keep their local state and were not written
                                // here.
                                return items;
                            }
                        });
            }
        });
    }

    /**
     * Single-item save; beyond what saveAll does it merges and saves ingredient stocks, ingredient
     * usages and tags, and filters the returned prices by their enabled flag.
     */
    private Observable<MenuItem2> saveItem2(final MenuItem2 item) {
        return Observable.fromCallable(new Callable<List<ItemBundle>>() {
            @Override
            public List<ItemBundle> call() throws Exception {
                ItemBundle requestBundle = prepareItemBundle(item);

                List<ItemBundle> bundle = new ArrayList<>();
                bundle.add(requestBundle);

                return bundle;
            }
        }).flatMap(new Func1<List<ItemBundle>, Observable<MenuItem2>>() {
            @Override
            public Observable<MenuItem2> call(List<ItemBundle> bundle) {
                return remoteStore.createOrUpdateItems(bundle)
                        .map(new Func1<CreateOrUpdateItemsResponse, MenuItem2>() {
                            @Override
                            public MenuItem2 call(CreateOrUpdateItemsResponse response) {
                                if (response.items == null || response.items.isEmpty()) {
                                    return null;
                                }

                                // Only the first reply bundle is applied to this item, without
                                // comparing its clientId.
                                ItemBundle result = response.items.get(0);
                                item.mergeServerResponse(result.item);
                                if (item.options != null && result.options != null) {
                                    item.options.mergeFrom(result.options);
                                }

                                // Options are pooled from every reply bundle, the same way saveAll
                                // does.
                                Map<String, ItemOption> serverOptionMap = new HashMap<>();
                                for (ItemBundle resp : response.items) {
                                    if (resp.priceOptions == null) {
                                        continue;
                                    }
                                    for (ItemOption o : resp.priceOptions) {
                                        serverOptionMap.put(o.objectId, o);
                                    }
                                }

                                item.prices = mergeVariants(item.prices, result.prices, result.variablePrices, serverOptionMap);
                                item.updateDeliveryTypes();

                                database.save(DBConverter.toEntity(item, false));

                                database.save(DBConverter.toList(item.prices, false, DBConverter.itemPriceConverter));
                                if (item.printingConfig != null && result.printingConfig != null) {
                                    item.printingConfig.mergeServerResponse(result.printingConfig);
                                    database.save(DBConverter.toEntity(item.printingConfig, false));
                                }

                                // mergeIngredientStocks returns only local entries found in the
                                // reply, so the item's ingredient list shrinks to the matched ones
                                // before saving.
                                if (item.ingredients != null) {
                                    item.ingredients = mergeIngredientStocks(item.ingredients, result.ingredients);
                                    database.save(DBConverter.toList(item.ingredients, false, DBConverter.ingredientConverter));
                                }

                                // Matched ingredient items are saved in two steps: first the
                                // non-null stock records they carry, with the stock converter,
                                // then the usage rows themselves.
                                if (item.ingredientItems != null) {
                                    item.ingredientItems = mergeIngredients(item.ingredientItems, result.ingredientUsages);
                                    List stocks = new ArrayList<>();
                                    for (ItemIngredient o : item.ingredientItems) {
                                        if (o.stock != null) {
                                            stocks.add(o.stock);
                                        }
                                    }
                                    database.save(DBConverter.toList(stocks, false, DBConverter.stockConverter));
                                    database.save(DBConverter.toList(item.ingredientItems, false, DBConverter.itemIngredientConverter));
                                }

                                // Like prices, only tags the reply mentions survive the merge and
                                // are saved.
                                if (item.tags != null) {
                                    item.tags = mergeOptionGroups(item.tags, result.tags);
                                    database.save(DBConverter.toList(item.tags, false, DBConverter.tagConverter));
                                }

                                // Runs after all rows, disabled prices included, were written; it
                                // filters only the in-memory list handed back to the caller.
                                CollectionUtils.filterInPlace(item.prices, new CollectionUtils.Predicate<ItemPrice>() {
                                    @Override
                                    public boolean test(ItemPrice o) {
                                        return o.enabled;
                                    }
                                });

                                // Sync data is saved only after every write above succeeded; an
                                // exception earlier skips it.
                                ItemRepositoryImpl.this.saveSyncData(response);
                                return item;
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger2.error(throwable);
                            }
                        });
            }
        });
    }

    /**
     * Mutates the item it is given: image path and content, and the pending flag on delivery-now
     * prices; item.prices must not be null because it is iterated.
     */
    private ItemBundle prepareItemBundle(MenuItem2 item) {
        // An image is uploaded only when its action is UPDATE.
        if (item.options != null && item.options.imageData != null
                && item.options.imageData.action == ImageDataAction.UPDATE.id) {
            String path = item.options.imageData.path;
            String name = item.clientId + ".jpg";
            // Empty paths, paths starting with "http" and paths already equal to "<clientId>.jpg"
            // are sent as they are; any other path is read and encoded. Example: clientId "abc"
            // with a local file path becomes path "abc.jpg" with the base64 content.
            if (!TextUtils.isEmpty(path) && !path.startsWith("http") && !path.equals(name)) {
                String base64 = ImageEncoder.encodeBase64(path);
                // An empty encoding throws, which aborts the whole save before the request is
                // sent.
                if (TextUtils.isEmpty(base64)) {
                    throw new ImageFailedException(String.format("Image %s failed to generate base64", path));
                }
                // Renaming to the generated name means a later save of the same item skips
                // re-encoding, because the path now equals the name.
                item.options.imageData.path = name;
                item.options.imageData.content = base64;
            }
        }

        ItemBundle requestBundle = new ItemBundle();
        requestBundle.item = item;
        requestBundle.options = item.options;

        // Variable-type prices go to variablePrices and all others to prices; delivery-now prices
        // are also flagged as a pending change.
        requestBundle.prices = new ArrayList<>();
        requestBundle.variablePrices = new ArrayList<>();
        for (ItemPrice price : item.prices) {
            if (price.priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id) {
                requestBundle.variablePrices.add(price);
            } else {
                if (price.priceType == ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id) {
                    price.pendingDeliveryPriceChange = true;
                }
                requestBundle.prices.add(price);
            }
        }

        // Optional parts are copied only when present, so absent ones stay null in the request;
        // ingredient items are sent as usages.
        if (item.ingredients != null) {
            requestBundle.ingredients = item.ingredients;
        }
        if (item.ingredientItems != null) {
            requestBundle.ingredientUsages = convertIngredients(item.ingredientItems);
        }
        if (item.printingConfig != null) {
            requestBundle.printingConfig = item.printingConfig;
        }
        if (item.tags != null) {
            requestBundle.tags = item.tags;
        }
        if (item.availability != null) {
            requestBundle.availability = item.availability;
        }
        return requestBundle;
    }

    /**
     * One usage per ingredient item, in the same order.
     */
    private List<IngredientUsage> convertIngredients(List<ItemIngredient> from) {
        List<IngredientUsage> to = new ArrayList<>();
        for (ItemIngredient o : from) {
            to.add(o.toUsage());
        }
        return to;
    }

    /**
     * Merges the server's regular and variable prices into the local objects with the same
     * clientId, then applies the option whose objectId equals that clientId. old must not be null.
     * Only matched local objects are returned, in reply order. Example: old {A, B}, updated {A},
     * request {C} gives [A]; B is dropped and C ignored. A clientId in both server lists appears
     * twice.
     */
    private List<ItemPrice> mergeVariants(List<ItemPrice> old, List<ItemPrice> updated,
                                          List<ItemPrice> request, Map<String, ItemOption> optionMap) {
        Map<String, ItemPrice> oldMap = new HashMap<>();
        for (ItemPrice o : old) {
            oldMap.put(o.clientId, o);
        }

        List<ItemPrice> pendingChanges = new ArrayList<>();
        if (updated != null) {
            for (ItemPrice o : updated) {
                ItemPrice price = oldMap.get(o.clientId);
                if (price != null) {
                    price.mergeFrom(o);
                    price.applyPriceUpdate(optionMap.get(o.clientId));
                    pendingChanges.add(price);
                }
            }
        }
        if (request != null) {
            for (ItemPrice o : request) {
                ItemPrice price = oldMap.get(o.clientId);
                if (price != null) {
                    price.mergeFrom(o);
                    price.applyPriceUpdate(optionMap.get(o.clientId));
                    pendingChanges.add(price);
                }
            }
        }
        return pendingChanges;
    }

    /**
     * Used by fetchItems when stored prices exist. Stored prices get their options and are keyed
     * by clientId; each server price then takes over its clientId's slot after
     * fillNextAcceptChange reads the previous occupant, which is null for new ones. Example:
     * stored {A, B}, updated {A', C} gives A' (filled from A), B and C. The order comes from the
     * HashMap; attachPrices sorts on read.
     */
    private List<ItemPrice> linkVariants(List<ItemPrice> old, List<ItemPrice> updated,
                                         List<ItemPrice> request, Map<String, ItemOption> optionMap) {
        Map<String, ItemPrice> mapOfEntity = new HashMap<>();
        if (old != null) {
            for (ItemPrice o : old) {
                o.applyPriceUpdate(optionMap.get(o.clientId));
                mapOfEntity.put(o.clientId, o);
            }
        }
        if (updated != null) {
            for (ItemPrice o : updated) {
                o.applyPriceUpdate(optionMap.get(o.clientId));
                o.fillNextAcceptChange(mapOfEntity.get(o.clientId));
                mapOfEntity.put(o.clientId, o);
            }
        }
        if (request != null) {
            for (ItemPrice o : request) {
                o.applyPriceUpdate(optionMap.get(o.clientId));
                o.fillNextAcceptChange(mapOfEntity.get(o.clientId));
                mapOfEntity.put(o.clientId, o);
            }
        }
        return new ArrayList<>(mapOfEntity.values());
    }

    /**
     * Used by fetchItems when no stored prices were loaded: fetchItems passes the regular prices
     * first and the variable prices second; each gets its option and both lists are concatenated
     * in that order.
     */
    private List<ItemPrice> mergeVariantUpdates(List<ItemPrice> request, List<ItemPrice> updated,
                                                Map<String, ItemOption> optionMap) {
        List<ItemPrice> pendingChanges = new ArrayList<>();
        if (request != null) {
            for (ItemPrice o : request) {
                o.applyPriceUpdate(optionMap.get(o.clientId));
            }
            pendingChanges.addAll(request);
        }
        if (updated != null) {
            for (ItemPrice o : updated) {
                o.applyPriceUpdate(optionMap.get(o.clientId));
            }
            pendingChanges.addAll(updated);
        }
        return pendingChanges;
    }

    /**
     * Same pattern as mergeVariants: old must not be null, only local entries the server returned
     * are merged and kept, and a null reply list gives an empty result.
     */
    private List<IngredientConsumption> mergeIngredientStocks(List<IngredientConsumption> old, List<IngredientConsumption> updated) {
        Map<String, IngredientConsumption> oldMap = new HashMap<>();

        for (IngredientConsumption o : old) {
            oldMap.put(o.clientId, o);
        }

        List<IngredientConsumption> pendingChange = new ArrayList<>();

        if (updated != null) {
            for (IngredientConsumption o : updated) {
                IngredientConsumption entity = oldMap.get(o.clientId);
                if (entity != null) {
                    entity.mergeServerResponse(o);
                    pendingChange.add(entity);
                }
            }
        }
        return pendingChange;
    }

    /**
     * Matches each usage by the clientId of its ingredient, which must not be null; a null usage
     * list yields an empty list, so the item's ingredient items are replaced by nothing.
     */
    private List<ItemIngredient> mergeIngredients(List<ItemIngredient> ingredients, List<IngredientUsage> usages) {
        Map<String, ItemIngredient> map = new HashMap<>();

        for (ItemIngredient o : ingredients) {
            map.put(o.clientId, o);
        }

        List<ItemIngredient> result = new ArrayList<>();

        if (usages != null) {
            for (IngredientUsage o : usages) {
                ItemIngredient entity = map.get(o.ingredient.clientId);
                if (entity != null) {
                    entity.mergeUsage(o);
                    result.add(entity);
                }
            }
        }
        return result;
    }

    /**
     * Keeps only local groups the server returned, merged with the reply's values; a null reply
     * gives an empty list.
     */
    private List<ItemModifierSet> mergeOptionGroups(List<ItemModifierSet> old, List<ItemModifierSet> updated) {
        Map<String, ItemModifierSet> oldMap = new HashMap<>();
        for (ItemModifierSet o : old) {
            oldMap.put(o.clientId, o);
        }

        List<ItemModifierSet> pendingChanges = new ArrayList<>();
        if (updated != null) {
            for (ItemModifierSet o : updated) {
                ItemModifierSet group = oldMap.get(o.clientId);
                if (group != null) {
                    group.mergeServerResponse(o);
                    pendingChanges.add(group);
                }
            }
        }
        return pendingChanges;
    }

    @Override
    public Observable<List<MenuItem2>> getItemsByCategoryPage(String category, int cursor) {
        // Always goes to the network, includes invisible items and has no offline fallback; errors
        // reach the subscriber after fetchItems logs them.
        return fetchItems(category, cursor, true);
    }

    @Override
    public Observable<List<MenuItem2>> getItemsByCategoryPageAll(final String category, final int cursor, final boolean includeInvisible) {
        // Only the first page is fetched, and only when connected; later pages read the local
        // store the first fetch refreshed. A failed fetch falls back to the local page.
        if (NetworkUtil.isConnected() && cursor == 0) {
            return fetchItems(category, cursor, includeInvisible)
                    .onErrorResumeNext(new Func1<Throwable, Observable<List<MenuItem2>>>() {
                        @Override
                        public Observable<List<MenuItem2>> call(Throwable throwable) {
                            return queryLocalItems(category, cursor, includeInvisible);
                        }
                    });
        } else {
            return this.queryLocalItems(category, cursor, includeInvisible);
        }
    }

    public Observable<List<MenuItem2>> fetchItems(final String category, final int cursor, final boolean includeInvisible) {
        // Reads the stored version at subscription time, not when fetchItems is called.
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return getLong(DataVersionKeys.Keys.itemKey);
            }
        })
                .flatMap(new Func1<Long, Observable<List<MenuItem2>>>() {
                    @Override
                    public Observable<List<MenuItem2>> call(final Long id) {
                        // The version is sent so the server can answer with what changed since it.
                        return remoteStore.getItems(id)
                                .flatMap(new Func1<ItemListResponse, Observable<List<MenuItem2>>>() {
                                    @Override
                                    public Observable<List<MenuItem2>> call(ItemListResponse response) {
                                        // A null response or null item list writes no rows, but a
                                        // positive response version is still stored.
                                        if (response != null) {
                                            if (response.items != null) {
                                                Long version = id;

                                                Logger2.debug("load items: %d", response.items.size());
                                                List<MenuItem2> items = new ArrayList<>();
                                                List options = new ArrayList<>();
                                                List<ItemPrice> tiles = new ArrayList<>();
                                                List printConfigs = new ArrayList<>();
                                                List<IngredientConsumption> stocks = new ArrayList<>();
                                                List<ItemModifierSet> groups = new ArrayList<>();
                                                List<String> itemIds = new ArrayList<>();
                                                for (ItemBundle bundle : response.items) {
                                                    itemIds.add(bundle.item.clientId);
                                                }

                                                Map<String, List<ItemPrice>> clientPrices = new HashMap<>();
                                                // Stored prices are loaded for linking only when the
                                                // stored version is positive; otherwise the server
                                                // prices are used as they come.
                                                if (version > 0) {
                                                    List<ItemPriceEntity> entities = database.queryBuilder(ItemPriceEntity.class)
                                                            .where(DBItemPriceDao.Properties.ItemId.in(itemIds))
                                                            .list();
                                                    for (ItemPriceEntity priceEntity : entities) {
                                                        List<ItemPrice> entityList = clientPrices.get(priceEntity.getItemId());
                                                        if (entityList == null) {
                                                            entityList = new ArrayList<>();
                                                            clientPrices.put(priceEntity.getItemId(), entityList);
                                                        }
                                                        // Groups converted price entities by item id so each
                                                        // bundle finds its item's stored prices.
                                                        entityList.add((ItemPrice) DBConverter.itemTileConverter.convert(priceEntity, false));
                                                    }
                                                }

                                                // One option map for the whole response, keyed by
                                                // objectId and looked up by price clientId.
                                                Map<String, ItemOption> optionMap = new HashMap<>();
                                                for (ItemBundle bundle : response.items) {
                                                    if (bundle.priceOptions == null) continue;

                                                    for (ItemOption o : bundle.priceOptions) {
                                                        optionMap.put(o.objectId, o);
                                                    }
                                                }

                                                for (ItemBundle bundle : response.items) {
                                                    // Options and printing configs are attached to the
                                                    // item object and collected for the batch writes
                                                    // below.
                                                    if (bundle.options != null) {
                                                        options.add(bundle.options);
                                                        bundle.item.options = bundle.options;
                                                    }
                                                    if (bundle.printingConfig != null) {
                                                        printConfigs.add(bundle.printingConfig);
                                                        bundle.item.printingConfig = bundle.printingConfig;
                                                    }
                                                    // Items with stored prices are linked with
                                                    // linkVariants, keeping stored prices the reply
                                                    // omits; others take the server lists through
                                                    // mergeVariantUpdates.
                                                    List<ItemPrice> list = clientPrices.get(bundle.item.clientId);
                                                    if (list != null) {
                                                        bundle.item.prices = linkVariants(list, bundle.prices, bundle.variablePrices, optionMap);
                                                    } else {
                                                        bundle.item.prices = mergeVariantUpdates(bundle.prices, bundle.variablePrices, optionMap);
                                                    }
                                                    bundle.item.updateDeliveryTypes();
                                                    tiles.addAll(bundle.item.prices);

                                                    // Empty ingredient or tag lists are not assigned, so
                                                    // the item keeps whatever the reply's item already
                                                    // held.
                                                    if (bundle.ingredients != null && !bundle.ingredients.isEmpty()) {
                                                        stocks.addAll(bundle.ingredients);
                                                        bundle.item.ingredients = bundle.ingredients;
                                                    }
                                                    if (bundle.tags != null && !bundle.tags.isEmpty()) {
                                                        groups.addAll(bundle.tags);
                                                        bundle.item.tags = bundle.tags;
                                                    }
                                                    // Availability is copied even when null.
                                                    bundle.item.availability = bundle.availability;
                                                    items.add(bundle.item);
                                                }

                                                // Batch writes run only after the loop, items first,
                                                // then printing configs, prices, ingredients and
                                                // tags; an exception partway leaves the earlier
                                                // batches written and the version unchanged.
                                                database.save(DBConverter.toList(items, false, DBConverter.itemConverter));
                                                database.save(DBConverter.toList(printConfigs, false, DBConverter.printingConfigConverter));
                                                database.save(DBConverter.toList(tiles, false, DBConverter.itemPriceConverter));
                                                database.save(DBConverter.toList(stocks, false, DBConverter.ingredientConverter));
                                                database.save(DBConverter.toList(groups, false, DBConverter.tagConverter));
                                            }

                                            // The version is stored only when positive, so the
                                            // next fetch asks for changes after it.
                                            if (response.version > 0) {
                                                putLong(DataVersionKeys.Keys.itemKey, response.version);
                                            }
                                        }
                                        // The result is always re-read from the local store with
                                        // the requested page and filter, not built from the
                                        // response.
                                        return queryLocalItems(category, cursor, includeInvisible);
                                    }
                                })
                                .map(new Func1<List<MenuItem2>, List<MenuItem2>>() {
                                    @Override
                                    public List<MenuItem2> call(List<MenuItem2> tiles) {
                                        // Posts the list only when the repository's clientId
                                        // equals the session's current client id by ==; these
                                        // posts feed observeItemEvents.
                                        if (ItemRepositoryImpl.this.clientId == SessionManager2.getCurrentClientId()) {
                                            eventBus.post(new RegionListEvent(tiles));
                                        }
                                        return tiles;
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<List<MenuItem2>>>() {
                                    @Override
                                    public Observable<List<MenuItem2>> call(Throwable error) {
                                        Logger2.error(error);
                                        return Observable.error(error);
                                    }
                                });
                    }
                });
    }

    public Observable<MenuItem2> getItem(String id) {
        // unique() emits null when no row matches, which the map below turns into a null item.
        return database.queryBuilder(DBItem.class)
                .where(DBItemDao.Properties.ClientId.eq((Object) id))
                .rx()
                .unique()
                .map(new Func1<DBItem, MenuItem2>() {
                    @Override
                    public MenuItem2 call(DBItem dbItem) {
                        // with its kitchen-printer link, which the item editor shows and keeps
                        MenuItem2 item = dbItem == null ? null : DBConverter.itemQueryConverter.convert(dbItem, false);
                        // attachPrices replaces item.prices in place on the single-element list.
                        if (item != null) {
                            attachPrices(Arrays.asList(item));
                            // its recipe and the ingredients that track its stock, kept in rows of their own
                            item.ingredients = DBConverter.toList(database.queryBuilder(DBItemIngredientData.class)
                                    .where(DBItemIngredientDataDao.Properties.ItemCid.eq(id), DBItemIngredientDataDao.Properties.Enabled.eq(true))
                                    .list(), false, DBConverter.DB_TO_INGREDIENT);
                            // Both ingredient queries match the item's client id and keep only
                            // enabled rows.
                            item.ingredientItems = DBConverter.toList(database.queryBuilder(DBIngredientData.class)
                                    .where(DBIngredientDataDao.Properties.ItemCid.eq(id), DBIngredientDataDao.Properties.Enabled.eq(true))
                                    .list(), false, DBConverter.dbIngredientDataToIngredientDataConverter);
                        }
                        return item;
                    }
                });
    }

    private Observable<List<MenuItem2>> queryLocalItems(String category, int cursor, boolean includeInvisible) {
        QueryBuilder<DBItem> query = database.queryBuilder(DBItem.class)
                .orderAsc(DBItemDao.Properties.Name);
        Logger2.debug("/item/get/, datastore: begin query. offset[%d] category[%s]", cursor, category);
        // A negative cursor applies no limit or offset, so every row is returned. Example: cursor
        // 30 gives rows 31 to 60 by name.
        if (cursor >= 0) {
            // pages of 30 items starting at the cursor
            query = query.limit(30).offset(cursor);
        }
        if (!TextUtils.isEmpty(category)) {
            query = query.where(DBItemDao.Properties.CategoryId.eq((Object) category));
        }
        // Without invisible items only status 1 or 3 rows are returned; with them, every status.
        if (!includeInvisible) {
            query.whereOr(DBItemDao.Properties.Status.eq(1), DBItemDao.Properties.Status.eq(3), new WhereCondition[0]);
        }

        return query.rx().list()
                .map(new Func1<List<DBItem>, List<MenuItem2>>() {
                    @Override
                    public List<MenuItem2> call(List<DBItem> dbItems) {
                        return attachPrices(DBConverter.toList(dbItems, false, DBConverter.itemListConverter));
                    }
                });
    }

    /**
     * Unpaged and without a status filter, ordered by name; an empty category returns every item.
     */
    public Observable<List<MenuItem2>> queryLocalItems(String category) {
        QueryBuilder<DBItem> query = database.queryBuilder(DBItem.class)
                .orderAsc(DBItemDao.Properties.Name);
        if (!TextUtils.isEmpty(category)) {
            query = query.where(DBItemDao.Properties.CategoryId.eq((Object) category));
        }
        return query.rx().list()
                .map(new Func1<List<DBItem>, List<MenuItem2>>() {
                    @Override
                    public List<MenuItem2> call(List<DBItem> dbItems) {
                        return attachPrices(DBConverter.toList(dbItems, false, DBConverter.itemListConverter));
                    }
                });
    }

    /**
     * The item rows keep no prices: each item takes its stored enabled prices, in sequence order.
     */
    private List<MenuItem2> attachPrices(List<MenuItem2> items) {
        Map<String, MenuItem2> byId = new HashMap<>();
        for (MenuItem2 item : items) {
            // Every item's prices are replaced by a new list, so prices it held before are
            // discarded.
            item.prices = new ArrayList<>();
            byId.put(item.clientId, item);
        }
        // Empty input returns without a database query.
        if (byId.isEmpty()) {
            return items;
        }
        // One IN query loads the prices of all items at once.
        List<ItemPriceEntity> entities = database.queryBuilder(ItemPriceEntity.class)
                .where(DBItemPriceDao.Properties.ItemId.in(byId.keySet()))
                .list();
        for (ItemPriceEntity entity : entities) {
            ItemPrice price = (ItemPrice) DBConverter.itemTileConverter.convert(entity, false);
            // Disabled prices are skipped; the map lookup finds an item because the query used
            // exactly these ids, and with duplicate client ids only the last item receives prices.
            if (price.enabled) {
                byId.get(entity.getItemId()).prices.add(price);
            }
        }
        for (MenuItem2 item : items) {
            // Sorts with ItemPrice's natural ordering.
            Collections.sort(item.prices);
        }
        return items;
    }
}
