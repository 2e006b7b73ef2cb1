/*
 * Keeps modifier sets, their options, item links and ingredient consumptions in step between the
 * local database and a remote data source, and serves them as RxJava Observables. Downloads send
 * the stored version number, merge each returned record into the DB and then store the server's
 * version; uploads send sets and merge the reply back while clearing dirty flags. Local reads join
 * sets with their enabled options and fill in an option-name summary. In every merge a record
 * missing locally is inserted (disabled sets and ingredients excepted), and during a download an
 * existing row that is dirty or has a later update time is kept, while upload replies overwrite
 * it. Local edits post ModifierSetEvents on the event bus, which observeModifierSetUpdates relays
 * to subscribers.
 */
package com.ixtefen.android.ocha.framework.service.itemmodifier;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ModifierSetEvent;
import com.ixtefen.android.ocha.domain.interactor.enumdata.IngredientUsageObjectType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientData;
import com.ixtefen.android.ocha.framework.db.model.DBItemIngredientDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBModifierItemSetData;
import com.ixtefen.android.ocha.framework.db.model.DBModifierItemSetDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBModifierOptionData;
import com.ixtefen.android.ocha.framework.db.model.DBModifierOptionDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBModifierSetData;
import com.ixtefen.android.ocha.framework.db.model.DBModifierSetDataDao;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierListResponse;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ItemModifierUpdate;
import com.ixtefen.android.ocha.framework.service.itemmodifier.model.ModifierSyncResponse;
import com.logging.core.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class ItemModifierRepository extends LocalDataSync implements ModifierDataStore {
    /**
     * Remote source used for downloads through getItemModifiers and for uploads through
     * updateItemModifiers.
     */
    private ItemModifierDataSource remoteApi;

    public ItemModifierRepository(DaoSession database, EventBus eventBus, ItemModifierDataSource remoteApi) {
        super(database, eventBus);
        this.remoteApi = remoteApi;
    }

    /**
     * Reads the stored modifier version, asks the remote source for changes since it, and merges
     * each update in the order set, options, item links, ingredients. The set goes first because
     * the later steps key on its client id, and syncIngredients needs set.options filled. Emits
     * the merged sets, or null when the response has no updates.
     */
    @Override
    public Observable<List<ModifierSet>> fetchAllModifierSets(boolean publishEvent) {
        return Observable.fromCallable((Callable<Long>) new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Runs on each subscription, so the version is read fresh every time the
                // Observable is subscribed.
                return getLong(DataVersionKeys.Keys.modifierKey);
            }
        }).flatMap(new Func1<Long, Observable<List<ModifierSet>>>() {
            @Override
            public Observable<List<ModifierSet>> call(Long version) {
                Logger2.debug("ItemModifier load all data from NetWork with version:%s ", version);
                return remoteApi.getItemModifiers(version).map(new Func1<ItemModifierListResponse, List<ModifierSet>>() {
                    @Override
                    public List<ModifierSet> call(ItemModifierListResponse response) {
                        if (response != null && response.updates != null && response.updates.length >= 1) {
                            List<ModifierSet> result = new ArrayList<>(response.updates.length);
                            for (ItemModifierUpdate update : response.updates) {
                                // Updates without a set or without a set client id are skipped,
                                // because every merge below is keyed on that id.
                                if (update == null || update.modifierSet == null || update.modifierSet.clientId == null) {
                                    continue;
                                }
                                // syncModifierSet returns null only for a set that is absent
                                // locally and disabled, so such a set is dropped and its options,
                                // links and ingredients are never written.
                                ModifierSet set = syncModifierSet(update.modifierSet, false);
                                if (set == null) {
                                    continue;
                                }
                                // Options must be set before buildOptionNameSummary and
                                // syncIngredients, both of which do nothing when set.options is
                                // null or empty.
                                set.options = syncModifierOptions(update.options, set.clientId, false);
                                buildOptionNameSummary(set);
                                // The event is posted before item links and ingredients are
                                // merged, so listeners get the set with its options and name
                                // summary but without itemLinks.
                                if (publishEvent && clientId == SessionManager2.getCurrentClientId()) {
                                    eventBus.post(new ModifierSetEvent(set, false));
                                }
                                set.itemLinks = syncItemSets(update.itemSets, set.clientId, false);
                                syncIngredients(set, update.ingredients, false);
                                result.add(set);
                            }
                            // The version is stored only after all updates are merged; if a merge
                            // throws, the old version stays and the next fetch asks for the same
                            // changes again.
                            if (response.version != version) {
                                putLong(DataVersionKeys.Keys.modifierKey, response.version);
                            }
                            Logger2.debug("ItemModifier load from NetWork with response version:%s ", response.version);
                            return result;
                        } else {
                            // Reached for a null response or one with no updates; only a
                            // successful response may move the stored version here, so the next
                            // call asks from the new version.
                            if (response != null && response.isSuccess() && response.version != version) {
                                // version change, but empty item payload
                                putLong(DataVersionKeys.Keys.modifierKey, response.version);
                            }
                            Logger2.debug("ItemModifier load all data from Network with EMPTY response... No need to do anything");
                            // Null is emitted rather than an empty list, so subscribers must
                            // handle a null item.
                            return null;
                        }
                    }
                });
            }
        });
    }


    /**
     * Converts each given set to an ItemModifierUpdate, sends all of them in one request, and
     * merges the reply with sync true, so existing rows are overwritten and lose their dirty flag.
     * Options, item links and ingredients are merged only when the reply carries a non-empty list
     * for them; otherwise local rows stay as they are. Emits the merged sets, or null for empty
     * input or a reply without updates.
     */
    @Override
    public Observable<List<ModifierSet>> uploadDirtyModifierSets(List<ModifierSet> sets) {
        return Observable.just(sets).concatMap(new Func1<List<ModifierSet>, Observable<List<ModifierSet>>>() {
            @Override
            public Observable<List<ModifierSet>> call(List<ModifierSet> modElements) {
                if (modElements != null && modElements.size() >= 1) {
                    ItemModifierUpdate[] elements = new ItemModifierUpdate[modElements.size()];
                    for (int i = 0; i < elements.length; i++) {
                        ModifierSet s = modElements.get(i);
                        elements[i] = ItemModifierUpdate.fromModifierSet(s);
                    }
                    return remoteApi.updateItemModifiers(elements).map(new Func1<ModifierSyncResponse, List<ModifierSet>>() {
                        @Override
                        public List<ModifierSet> call(ModifierSyncResponse response) {
                            if (response != null && response.updates != null && response.updates.length > 0) {
                                Logger2.debug("ItemModifier after upload dirty data to NetWork with response modSet size: %s ", response.updates.length);
                                ItemModifierUpdate[] modifierSets = response.updates;
                                List<ModifierSet> result = new ArrayList<>();
                                for (ItemModifierUpdate update : modifierSets) {
                                    ModifierSet set = update.modifierSet;
                                    // With sync true an existing row is overwritten whatever its
                                    // dirty flag or update time; a set absent locally and disabled
                                    // yields null and is left out of the result.
                                    set = syncModifierSet(set, true);
                                    if (set != null) {
                                        update.modifierSet = set;
                                        // NOTE: only override if found new data
                                        if (update.options != null && update.options.size() > 0) {
                                            set.options = syncModifierOptions(update.options, set.clientId, true);
                                            buildOptionNameSummary(set);
                                        }
                                        // NOTE: only override if found new data
                                        if (update.itemSets != null && update.itemSets.size() > 0) {
                                            set.itemLinks = syncItemSets(update.itemSets, set.clientId, true);
                                        }
                                        if (update.ingredients != null && update.ingredients.size() > 0) {
                                            // Even with ingredients present, syncIngredients
                                            // writes nothing when set.options is null or empty.
                                            syncIngredients(set, update.ingredients, true);
                                        }
                                        result.add(set);
                                    }
                                }
                                return result;
                            } else {
                                Logger2.error("ItemModifier after upload dirty data to NetWork with NULL response!!! ");
                                return null;
                            }
                        }
                    });
                } else {
                    // Emits a single null so the stream still yields one item for empty input.
                    return Observable.just((List<ModifierSet>) null);
                }
            }
        });
    }

    /**
     * Uploads one set and builds the returned set from the server's reply without writing anything
     * to the DB. Options and item links come straight from the reply, and reply ingredients are
     * sorted onto options through the consumption ids that were sent.
     */
    @Override
    public Observable<ModifierSet> uploadModifierSet(ModifierSet set) {
        return Observable.just(set).concatMap(new Func1<ModifierSet, Observable<ModifierSet>>() {
            @Override
            public Observable<ModifierSet> call(ModifierSet modSet) {
                if (modSet != null && modSet.clientId != null) {
                    ItemModifierUpdate[] elements = new ItemModifierUpdate[]{ItemModifierUpdate.fromModifierSet(modSet)};
                    //ingredient cid -> option cid
                    final Map<String, String> objectCids = new HashMap<>();
                    if (elements[0].ingredients != null) {
                        for (IngredientConsumption consumption : elements[0].ingredients) {
                            objectCids.put(consumption.clientId, consumption.objectCid);
                        }
                    }
                    return remoteApi.updateItemModifiers(elements).map(new Func1<ModifierSyncResponse, ModifierSet>() {
                        @Override
                        public ModifierSet call(ModifierSyncResponse response) {
                            if (response != null && response.updates != null && response.updates.length > 0) {
                                Logger2.debug("ItemModifier after upload Target data to NetWork with response modSet size: %s ", response.
                                        updates.length);
                                ItemModifierUpdate[] modifierSets = response.updates;
                                // Only the first reply entry is used, matching the single-element
                                // request.
                                ItemModifierUpdate update = modifierSets[0];
                                ModifierSet set = update.modifierSet;
                                // Reply options and item links replace the set's fields as they
                                // are, null included.
                                set.options = update.options;
                                buildOptionNameSummary(set);
                                set.itemLinks = update.itemSets;
                                /*
                                 * 1. group server response ingredients based on option cid
                                 * 2. assign to current
                                 */
                                if (update.options != null && update.ingredients != null) {
                                    Map<String, List<IngredientConsumption>> ingredients = new HashMap<>();
                                    for (IngredientConsumption consumption : update.ingredients) {
                                        String objectCid = objectCids.get(consumption.clientId);
                                        if (objectCid == null)
                                            continue;
                                        List<IngredientConsumption> list = ingredients.get(objectCid);
                                        if (list == null) {
                                            list = new ArrayList<>();
                                            ingredients.put(objectCid, list);
                                        }
                                        list.add(consumption);
                                    }
                                    for (ModifierOption option : set.options) {
                                        option.ingredients = ingredients.get(option.clientId);
                                    }
                                }
                                return set;
                            } else {
                                Logger2.error("ItemModifier after upload Target data to NetWork with NULL response!!! ");
                                // A reply without updates only logs an error and emits null; no
                                // exception reaches the subscriber.
                                return null;
                            }
                        }
                    });
                } else {
                    // Null or id-less input emits null without any network call.
                    return Observable.just((ModifierSet) null);
                }
            }
        });
    }

    /**
     * Reads up to 1000 enabled sets ordered by sequence; with loadOption each set also gets its
     * enabled options, tagged with the set name, and the option name summary. Emits null when no
     * enabled set exists.
     */
    @Override
    public Observable<List<ModifierSet>> loadAllModifierSets(final boolean loadOption) {
        return Observable.fromCallable((Callable<List<ModifierSet>>) new Callable<List<ModifierSet>>() {
            @Override
            public List<ModifierSet> call() throws Exception {
                return queryModifierSetsToSync(1000);
            }
        }).map(new Func1<List<ModifierSet>, List<ModifierSet>>() {
            @Override
            public List<ModifierSet> call(List<ModifierSet> results) {
                if (results != null && results.size() >= 1) {
                    if (!loadOption) {
                        Logger2.debug("ItemModifier load all modifier set without option list size: %s", results.size());
                        return results;
                    } else {
                        //find option list
                        for (ModifierSet set : results) {
                            // Entries without a client id are passed through with whatever options
                            // they already had.
                            if (set == null || set.clientId == null)
                                continue;
                            List<ModifierOption> options = loadOptionsWithName(set);
                            set.options = options;
                            buildOptionNameSummary(set);
                        }
                        Logger2.debug("ItemModifier load all modifier set with option list size: %s", results.size());
                        return results;
                    }
                } else {
                    return results;
                }
            }
        });
    }

    /**
     * Looks up one set by client id, emitting null for an empty id or a missing row; with
     * loadOptions it attaches enabled options and the name summary. Unlike loadAllModifierSets,
     * the set's own enabled flag is not checked.
     */
    @Override
    public Observable<ModifierSet> getModifierSet(String clientId, final boolean loadOptions) {
        return Observable.just(clientId).map(new Func1<String, ModifierSet>() {
            @Override
            public ModifierSet call(String s) {
                if (StringUtils.isEmpty(s))
                    return null;
                return findModifierSet(s);
            }
        }).map(new Func1<ModifierSet, ModifierSet>() {
            @Override
            public ModifierSet call(ModifierSet modifierSet) {
                if (modifierSet != null && loadOptions) {
                    List<ModifierOption> options = loadOptionsWithName(modifierSet);
                    modifierSet.options = options;
                    buildOptionNameSummary(modifierSet);
                }
                return modifierSet;
            }
        });
    }

    /**
     * Bridges the event bus to an Observable: each ModifierSetEvent with non-null data is emitted
     * as its ModifierSet, and cancelling removes the bus subscriber. BUFFER mode queues events
     * while the consumer is slower, and events with null data are dropped.
     */
    @Override
    public Observable<ModifierSet> observeModifierSetUpdates() {
        return Observable.create(new Action1<Emitter<ModifierSet>>() {
            @Override
            public void call(final Emitter<ModifierSet> emitter) {
                final Subscription subscription = eventBus.subscribe(ModifierSetEvent.class, new Subscriber() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        emitter.onError(throwable);
                    }

                    @Override
                    public void onNext(Object event) {
                        // The cast relies on this subscriber being registered for
                        // ModifierSetEvent.class only.
                        ModifierSetEvent modifierSetEvent = (ModifierSetEvent) event;
                        if (!isUnsubscribed() && modifierSetEvent.data != null) {
                            emitter.onNext((ModifierSet) modifierSetEvent.data);
                        }
                    }
                });
                //unsubscribe when the emitter is cancelled
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(ModifierSetEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Loads the enabled bindings of one item ordered by sequence; with expandItemSet each binding
     * gets its modifier set from the DB with enabled options attached. Emits null when the item
     * has no enabled binding.
     */
    @Override
    public Observable<List<ItemModifierSet>> getModifierItemSets(final String itemId, final boolean expandItemSet) {
        return Observable.fromCallable(new Callable<List<ItemModifierSet>>() {
            @Override
            public List<ItemModifierSet> call() throws Exception {
                // Matched against the item cid of the bindings, so it returns the modifier sets
                // linked to one item.
                return queryItemSetBindings(itemId);
            }
        }).map(new Func1<List<ItemModifierSet>, List<ItemModifierSet>>() {
            @Override
            public List<ItemModifierSet> call(List<ItemModifierSet> result) {
                if (expandItemSet && result != null && result.size() >= 1) {
                    for (ItemModifierSet set : result) {
                        if (set == null || set.modSetClientId == null)
                            continue;
                        ModifierSet modifierSet = findModifierSet(set.modSetClientId);
                        // Options get modifierSetName here, but buildOptionNameSummary is not run,
                        // unlike getModifierSet.
                        if (modifierSet != null) {
                            List<ModifierOption> options = loadOptionsWithName(modifierSet);
                            modifierSet.options = options;
                            set.modifierSet = modifierSet;
                        }
                    }
                    return result;
                } else {
                    return result;
                }
            }
        });
    }

    /**
     * Reads every option-type consumption row whose item cid equals the given set id, newest add
     * time first and whether enabled or not; emits null for an empty id or no rows.
     */
    @Override
    public Observable<List<IngredientConsumption>> getModifierIngredients(final String modifierSetId) {
        return Observable.just(modifierSetId).map(new Func1<String, List<IngredientConsumption>>() {
            @Override
            public List<IngredientConsumption> call(String s) {
                if (StringUtils.isEmpty(s))
                    return null;
                List<IngredientConsumption> result = queryOptionIngredients(s);
                Logger2.debug("ItemModifier load modifier: %s within ingredients: %s from DB", s, result == null ? "0" : result.size());
                return result;
            }
        });
    }

    /**
     * Disables the modifier set with its options, item sets and ingredients in the DB, marks them dirty
     * and returns the modifier set built from them.
     */
    @Override
    public Observable<ModifierSet> getModifierSetWithOptions(String modifierSetId) {
        return Observable.just(modifierSetId).map(new Func1<String, ModifierSet>() {
            @Override
            public ModifierSet call(String modId) {
                // The set row is disabled and marked dirty first; if it is missing, nothing else
                // is touched and null is emitted.
                DBModifierSetData dbModifierSet = markModifierSetDirty(modId);
                if (dbModifierSet == null)
                    return null;
                ModifierSet set = DBConverter.toModifierSet(dbModifierSet);
                // markOptionsDirty queries only enabled options, so options that were disabled
                // earlier are neither changed nor attached.
                List<DBModifierOptionData> dbOptions = markOptionsDirty(modId);
                if (dbOptions != null && !dbOptions.isEmpty()) {
                    List<ModifierOption> options = DBConverter.toList(dbOptions, true, DBConverter.DB_TO_MODIFIER_OPTION);
                    set.options = options;
                }
                // Item links are queried without an enabled filter, so links already disabled are
                // included and marked dirty again.
                List<DBModifierItemSetData> dbItemSets = markItemSetsDirty(modId);
                if (dbItemSets != null && !dbItemSets.isEmpty()) {
                    List<ItemModifierSet> itemSets = DBConverter.toList(dbItemSets, true, DBConverter.DB_TO_ITEM_MODIFIER_SET);
                    set.itemLinks = itemSets;
                }
                // Rows with the set id in their item cid column are regrouped by objectCid onto
                // the option with that client id; for example rows with objectCid o1, o1 and o2
                // give option o1 two entries and o2 one, and an option with none gets null.
                // Without options the rows are still disabled but attached to nothing.
                List<DBItemIngredientData> dbIngredients = markIngredientsDirty(modId);
                if (dbIngredients != null && !dbIngredients.isEmpty()) {
                    if (set.options != null) {
                        List<IngredientConsumption> consumptions = DBConverter.toList(dbIngredients, true, DBConverter.DB_TO_INGREDIENT);
                        Map<String, List<IngredientConsumption>> ingredients = new HashMap<>();
                        for (IngredientConsumption c : consumptions) {
                            String optionCid = c.objectCid;
                            List<IngredientConsumption> list = ingredients.get(optionCid);
                            if (list == null) {
                                list = new ArrayList<>();
                                ingredients.put(optionCid, list);
                            }
                            list.add(c);
                        }
                        for (ModifierOption option : set.options) {
                            List<IngredientConsumption> list = ingredients.get(option.clientId);
                            option.ingredients = list;
                        }
                    }
                }
                return set;
            }
        });
    }

    /**
     * upsert modifier
     */
    @Override
    public Observable<Boolean> updateModifierSet(final ModifierSet modifierSet, final boolean isDirty) {
        return Observable.just(modifierSet).concatMap(new Func1<ModifierSet, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ModifierSet set) {
                // Null or id-less input writes nothing and emits true; a non-null set without an
                // id still reaches the event post below.
                if (set == null || set.clientId == null) {
                    return Observable.just(true);
                }
                Logger2.debug("ItemModifier update modifier set cid: %s", modifierSet.clientId);
                // Rows are written with the caller's isDirty flag; item links are not written
                // here, and ingredients only for options present in set.options.
                database.insertOrReplace(DBConverter.toDbModifierSet(modifierSet, isDirty));
                if (set.options != null && set.options.size() > 0) {
                    Logger2.debug("ItemModifier update modifier set cid: %s and option list: %s", modifierSet.clientId, set.options.size());
                    database.insertOrReplaceAll(DBConverter.toList(set.options, isDirty, DBConverter.MODIFIER_OPTION_TO_DB));
                    for (ModifierOption option : set.options) {
                        if (option.ingredients != null && option.ingredients.size() > 0) {
                            Logger2.debug("ItemModifier update modifier set cid: %s and option list: %s with Ingredient Binding: %s",
                                    modifierSet.clientId, set.options.size(), option.ingredients.size());
                            database.insertOrReplaceAll(DBConverter.toList(option.ingredients, isDirty, DBConverter.INGREDIENT_TO_DB));
                        }
                    }
                }
                return Observable.just(true);
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                Logger2.exception(throwable);
                return false;
            }
        }).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                //check & notify
                if (success && modifierSet != null) {
                    Logger2.debug("ItemModifier send update modifier set event for cid: %s", modifierSet.clientId);
                    // The summary is rebuilt after the write so listeners see optionNames and
                    // per-option set names that match the saved options.
                    buildOptionNameSummary(modifierSet);
                    eventBus.post(new ModifierSetEvent(modifierSet, isDirty));
                }
            }
        });
    }


    //NOTE: sync==true, when upload to server successfully
    //1. If Not Exist, Insert
    //2. If DB Dirty, ignore server data
    //2.1 If normal sync (sync_status=false), sync from server
    //2.2 If delta sync, only override if server suggested new data
    private List<ModifierOption> syncModifierOptions(List<ModifierOption> options, String modifierSetClientId, boolean sync) {
        Logger2.debug("ItemModifier load from NetWork with response mod set: %s has option list: %s",
                modifierSetClientId, options == null ? "NULL" : options.size());
        // A null or empty incoming list returns null and leaves existing option rows untouched.
        if (options == null || options.size() < 1)
            return null;
        // Only enabled local options are compared, so an incoming option whose local row is
        // disabled takes the insert branch below.
        List<DBModifierOptionData> dbOptions = queryModifierOptions(modifierSetClientId);
        // With no enabled local option, every incoming option is written with dirty false and
        // returned unchanged.
        if (dbOptions == null || dbOptions.isEmpty()) {
            //not exist, INSERT directly
            Logger2.debug("ItemModifier load and insert all data from NetWork with response mod options: %s", options.size());
            database.insertOrReplaceAll(DBConverter.toList(options, false, DBConverter.MODIFIER_OPTION_TO_DB));
            return options;
        } else {
            //exists, sync
            List<ModifierOption> rets = new ArrayList<>();
            Map<String, DBModifierOptionData> dbLookup = new HashMap<>();
            for (DBModifierOptionData dbOption : dbOptions) {
                dbLookup.put(dbOption.getClientId(), dbOption);
            }
            for (ModifierOption option : options) {
                DBModifierOptionData dbOption = dbLookup.get(option.clientId);
                if (dbOption == null) {
                    //insert directly
                    rets.add(option);
                    database.insertOrReplace(DBConverter.toDbModifierOption(option, false));
                } else {
                    //sync
                    if (!sync && (dbOption.isDirty() || dbOption.getUpdTime() > option.updTime)) {
                        Logger2.debug("ItemModifier network response mod option: %s can't sync to DB, cause db data is DIRTY or modified! ", option.clientId);
                        rets.add(DBConverter.toModifierOption(dbOption));
                        continue;
                    }
                    // Merge rule: null strings and non-positive numbers in the incoming option
                    // keep the local value, for example sequence 0 keeps the stored sequence,
                    // while enabled is always copied from the incoming option.
                    dbOption.setName(option.name == null ? dbOption.getName() : option.name);
                    dbOption.setPrice(option.price == null ? dbOption.getPrice() : String.valueOf(option.price));
                    dbOption.setSequence(option.sequence > 0 ? option.sequence : dbOption.getSequence());
                    dbOption.setAddTime(option.addTime > 0 ? option.addTime : dbOption.getAddTime());
                    dbOption.setUpdTime(option.updTime > 0 ? option.updTime : dbOption.getUpdTime());
                    dbOption.setEnabled(option.enabled);
                    dbOption.setServerId(option.serverId > 0 ? option.serverId : dbOption.getServerId());
                    // Dirty is cleared only for upload replies; a download that gets here has
                    // passed the check above, so the row was not dirty.
                    if (sync) {
                        dbOption.setDirty(false);
                    }
                    database.insertOrReplace(dbOption);
                    // The incoming option, not the merged row, is returned, so fields it left null
                    // or zero stay that way in the returned set.
                    rets.add(option);
                }
            }
            return rets;
        }
    }

    /**
     * Merges one incoming set into its DB row and returns the set to use: the incoming set when
     * inserted or merged, the local row as a model when a download loses to a dirty or newer row,
     * or null when the set is new locally but disabled, in which case nothing is written. Fields
     * follow the options rule, except allowMultipleQuantity, maxQuantity and minQuantity are
     * always copied, zero included.
     */
    private ModifierSet syncModifierSet(ModifierSet set, boolean sync) {
        DBModifierSetData dbModifierSet = queryModifierSet(set.clientId);
        //Not exist, INSERT directly
        if (dbModifierSet == null) {
            if (!set.enabled) {
                Logger2.debug("ItemModifier load but no need to insert all data from NetWork with response mod set: %s is DISABLED ", set.clientId);
                return null;
            } else {
                Logger2.debug("ItemModifier load and insert all data from NetWork with response mod set: %s", set.clientId);
                database.insertOrReplace(DBConverter.toDbModifierSet(set, false));
            }
        } else {
            //exists, sync
            if (!sync && (dbModifierSet.isDirty() || dbModifierSet.getUpdTime() > set.updTime)) {
                Logger2.debug("ItemModifier network response mod set: %s can't sync to DB, cause db data is DIRTY or modified! ", set.clientId);
                return DBConverter.toModifierSet(dbModifierSet);
            } else {
                dbModifierSet.setName(set.name == null ? dbModifierSet.getName() : set.name);
                dbModifierSet.setSequence(set.sequence > 0 ? set.sequence : dbModifierSet.getSequence());
                dbModifierSet.setAllowMultipleQuantity(set.allowMultipleQuantity);
                dbModifierSet.setMaxQuantity(set.maxQuantity);
                dbModifierSet.setMinQuantity(set.minQuantity);
                dbModifierSet.setStockType(set.stockType > 0 ? set.stockType : dbModifierSet.getStockType());
                dbModifierSet.setAddTime(set.addTime > 0 ? set.addTime : dbModifierSet.getAddTime());
                dbModifierSet.setUpdTime(set.updTime > 0 ? set.updTime : dbModifierSet.getUpdTime());
                dbModifierSet.setServerId(set.serverId > 0 ? set.serverId : dbModifierSet.getServerId());
                dbModifierSet.setEnabled(set.enabled);
                if (sync) {
                    dbModifierSet.setDirty(false);
                }
                database.insertOrReplace(dbModifierSet);
            }
        }
        return set;
    }


    /**
     * Merges incoming consumptions for a set's options, and does nothing unless both the
     * ingredient list and set.options are non-empty. Local rows are matched by client id among the
     * set's enabled option-type rows; new consumptions are inserted only when enabled, and a row
     * that loses a download merge is skipped. The set's options are not given these ingredients
     * here.
     */
    private void syncIngredients(ModifierSet set, List<IngredientConsumption> ingredients, boolean sync) {
        Logger2.debug("ItemModifier load from NetWork with response mod set: %s has ingredient list: %s",
                set.clientId, ingredients == null ? "NULL" : ingredients.size());
        if (ingredients != null && ingredients.size() > 0 && set.options != null && set.options.size() > 0) {
            List<DBItemIngredientData> dbIngredients = queryModifierIngredients(set.clientId);
            // With no enabled local row for the set, every incoming consumption is inserted,
            // disabled ones included, unlike the per-row branch below.
            if (dbIngredients == null || dbIngredients.isEmpty()) {
                Logger2.debug("ItemModifier load and insert all data from NetWork with response mod ingredients: %s", ingredients.size());
                database.insertOrReplaceAll(DBConverter.toList(ingredients, false, DBConverter.INGREDIENT_TO_DB));
            } else {
                //exist sync
                Map<String, DBItemIngredientData> lookup = new HashMap<>();
                for (DBItemIngredientData ing : dbIngredients) {
                    lookup.put(ing.getClientId(), ing);
                }
                for (IngredientConsumption c : ingredients) {
                    DBItemIngredientData dbItemIngredient = lookup.get(c.clientId);
                    if (dbItemIngredient == null) {
                        if (c.enabled) {
                            database.insertOrReplace(DBConverter.toDbItemIngredient(c, false));
                        }
                    } else {
                        //sync
                        if (!sync && (dbItemIngredient.isDirty() || dbItemIngredient.getUpdTime() > c.updTime)) {
                            Logger2.debug("ItemModifier network response mod ingredient : %s can't sync to DB, cause db data is DIRTY or modified! ", c.clientId);
                            continue;
                        }
                        // Same merge rule as options: null or non-positive incoming values keep
                        // the stored ones, and enabled is copied as it is; objectCid is not
                        // changed.
                        dbItemIngredient.setItemCid(c.itemCid == null ? dbItemIngredient.getItemCid() : c.itemCid);
                        dbItemIngredient.setIngredientCid(c.ingredientCid == null ? dbItemIngredient.getIngredientCid() : c.ingredientCid);
                        dbItemIngredient.setAmountConsume(c.amountConsume == null ? dbItemIngredient.getAmountConsume() : String.valueOf(c.amountConsume));
                        dbItemIngredient.setIngredientUnitCid(c.ingredientUnitCid == null ? dbItemIngredient.getIngredientUnitCid() : c.ingredientUnitCid);
                        dbItemIngredient.setStockType(c.stockType > 0 ? c.stockType : dbItemIngredient.getStockType());
                        dbItemIngredient.setAddTime(c.addTime > 0 ? c.addTime : dbItemIngredient.getAddTime());
                        dbItemIngredient.setUpdTime(c.updTime > 0 ? c.updTime : dbItemIngredient.getUpdTime());
                        dbItemIngredient.setEnabled(c.enabled);
                        if (sync) {
                            dbItemIngredient.setDirty(false);
                        }
                        database.insertOrReplace(dbItemIngredient);
                    }
                }
            }
        }
    }

    /**
     * Merges a set's incoming item links like syncModifierOptions: null for empty input, a bulk
     * insert when the set has no local link, and otherwise a per-link insert or merge keyed by
     * client id, with the local copy returned when a download loses. Local links are matched
     * whatever their enabled flag, since queryModifierItemSets has no enabled filter.
     */
    private List<ItemModifierSet> syncItemSets(List<ItemModifierSet> itemSets, String modifierSetClientId, boolean sync) {
        Logger2.debug("ItemModifier load from NetWork with response mod set: %s has binding item list: %s",
                modifierSetClientId, itemSets == null ? "NULL" : itemSets.size());
        if (itemSets == null || itemSets.size() < 1)
            return null;
        List<DBModifierItemSetData> dbModifierItemSets = queryModifierItemSets(modifierSetClientId);
        if (dbModifierItemSets == null || dbModifierItemSets.isEmpty()) {
            Logger2.debug("ItemModifier load and insert all data from NetWork with response mod item set mapping: %s", itemSets.size());
            database.insertOrReplaceAll(DBConverter.toList(itemSets, false, DBConverter.ITEM_MODIFIER_SET_TO_DB));
            return itemSets;
        } else {
            //sync
            List<ItemModifierSet> rets = new ArrayList<>();
            Map<String, DBModifierItemSetData> lookup = new HashMap<>();
            for (DBModifierItemSetData dbmis : dbModifierItemSets) {
                lookup.put(dbmis.getClientId(), dbmis);
            }
            for (ItemModifierSet mis : itemSets) {
                DBModifierItemSetData dbmis = lookup.get(mis.clientId);
                if (dbmis == null) {
                    database.insertOrReplace(DBConverter.toDbModifierItemSet(mis, false));
                    rets.add(mis);
                } else {
                    //sync
                    if (!sync && (dbmis.isDirty() || dbmis.getUpdTime() > mis.updTime)) {
                        Logger2.debug("ItemModifier network response mod item-set : %s can't sync to DB, cause db data is DIRTY or modified! ", mis.clientId);
                        rets.add(DBConverter.toItemModifierSet(dbmis));
                        continue;
                    }
                    dbmis.setSequence(mis.sequence > 0 ? mis.sequence : dbmis.getSequence());
                    // isActive and enabled are copied even when false, while sequence and times
                    // keep local values when the incoming ones are not positive.
                    dbmis.setActive(mis.isActive);
                    dbmis.setEnabled(mis.enabled);
                    dbmis.setAddTime(mis.addTime > 0 ? mis.addTime : dbmis.getAddTime());
                    dbmis.setUpdTime(mis.updTime > 0 ? mis.updTime : dbmis.getUpdTime());
                    if (sync) {
                        dbmis.setDirty(false);
                    }
                    rets.add(mis);
                    database.insertOrReplace(dbmis);
                }
            }
            return rets;
        }
    }


    //joins the names of the enabled options and gives each of them the set name
    private void buildOptionNameSummary(ModifierSet set) {
        if (set.options == null || set.options.size() <= 0)
            return;
        StringBuilder options = new StringBuilder();
        for (ModifierOption option : set.options) {
            if (option.enabled) {
                option.modifierSetName = set.name;
                options.append(option.name).append(",");
            }
        }
        if (options.length() <= 1) {
            set.optionNames = options.toString();
        } else {
            set.optionNames = options.deleteCharAt(options.length() - 1).toString();
        }
    }

    ///////////////////////////////////////////////////
    //        database access logic start
    //////////////////////////////////////////////////
    private List<DBItemIngredientData> queryModifierIngredients(String modifierSetId) {
        // Option-type consumption rows hold the modifier set id in their item cid column; only
        // enabled rows are returned, newest add time first.
        return database.queryBuilder(DBItemIngredientData.class)
                .where(DBItemIngredientDataDao.Properties.ObjectType.eq(IngredientUsageObjectType.IngredientUsage_MOD_OPT.id),
                        DBItemIngredientDataDao.Properties.ItemCid.eq(modifierSetId),
                        DBItemIngredientDataDao.Properties.Enabled.eq(true))
                .orderDesc(DBItemIngredientDataDao.Properties.AddTime).list();
    }

    /**
     * Returns every link of the set, enabled or not, ordered by sequence.
     */
    private List<DBModifierItemSetData> queryModifierItemSets(String modifierSetId) {
        return database.queryBuilder(DBModifierItemSetData.class)
                .where(DBModifierItemSetDataDao.Properties.ModSetClientId.eq(modifierSetId))
                .orderAsc(DBModifierItemSetDataDao.Properties.Sequence)
                .list();
    }

    private DBModifierSetData queryModifierSet(String modifierSetId) {
        return database.queryBuilder(DBModifierSetData.class)
                .where(DBModifierSetDataDao.Properties.ClientId.eq(modifierSetId))
                .unique();
    }

    /**
     * Only enabled options are returned, ordered by sequence; the merge, read and disable paths
     * all rely on this filter.
     */
    private List<DBModifierOptionData> queryModifierOptions(String modifierSetId) {
        return database.queryBuilder(DBModifierOptionData.class)
                .where(DBModifierOptionDataDao.Properties.ModSetClientId.eq(modifierSetId),
                        DBModifierOptionDataDao.Properties.Enabled.eq(true))
                .orderAsc(DBModifierOptionDataDao.Properties.Sequence).list();
    }

    /**
     * Returns null rather than an empty list when the item has no enabled link.
     */
    private List<ItemModifierSet> queryItemSetBindings(String itemId) {
        List<DBModifierItemSetData> dbModifierItemSets = database.queryBuilder(DBModifierItemSetData.class)
                .where(DBModifierItemSetDataDao.Properties.ItemCid.eq(itemId),
                        DBModifierItemSetDataDao.Properties.Enabled.eq(true))
                .orderAsc(DBModifierItemSetDataDao.Properties.Sequence).list();
        List<ItemModifierSet> results = null;
        if (dbModifierItemSets != null && dbModifierItemSets.size() >= 1) {
            results = DBConverter.toList(dbModifierItemSets, false, DBConverter.DB_TO_ITEM_MODIFIER_SET);
        }
        return results;
    }

    /**
     * No enabled check is made, so disabled sets are found too.
     */
    private ModifierSet findModifierSet(String modifierSetId) {
        DBModifierSetData dbSet = queryModifierSet(modifierSetId);
        if (dbSet == null)
            return null;
        return DBConverter.toModifierSet(dbSet);
    }

    /**
     * Unlike queryModifierIngredients, disabled rows are included.
     */
    private List<IngredientConsumption> queryOptionIngredients(String modifierSetId) {
        if (modifierSetId == null) {
            return null;
        }
        List<DBItemIngredientData> dbIngredients = database.queryBuilder(DBItemIngredientData.class)
                .where(DBItemIngredientDataDao.Properties.ItemCid.eq(modifierSetId),
                        DBItemIngredientDataDao.Properties.ObjectType.eq(IngredientUsageObjectType.IngredientUsage_MOD_OPT.id))
                .orderDesc(DBItemIngredientDataDao.Properties.AddTime).list();
        List<IngredientConsumption> list = null;
        if (dbIngredients != null && dbIngredients.size() >= 1) {
            list = DBConverter.toList(dbIngredients, false, DBConverter.DB_TO_INGREDIENT);
        }
        return list;
    }


    /**
     * Reads enabled sets only, ordered by sequence and capped at limit; returns null when there
     * are none.
     */
    private List<ModifierSet> queryModifierSetsToSync(int limit) {
        List<DBModifierSetData> dbSets = database.queryBuilder(DBModifierSetData.class)
                .where(DBModifierSetDataDao.Properties.Enabled.eq(true))
                .orderAsc(DBModifierSetDataDao.Properties.Sequence).limit(limit).list();
        if (dbSets == null || dbSets.size() < 1)
            return null;
        return DBConverter.toList(dbSets, false, DBConverter.DB_TO_MODIFIER_SET);
    }


    /**
     * Builds model options from the set's enabled rows, each tagged with the set's name; returns
     * null when there are none.
     */
    private List<ModifierOption> loadOptionsWithName(ModifierSet set) {
        List<DBModifierOptionData> dbOptions = queryModifierOptions(set.clientId);
        List<ModifierOption> options = null;
        if (dbOptions != null && dbOptions.size() >= 1) {
            options = DBConverter.toList(dbOptions, false, DBConverter.DB_TO_MODIFIER_OPTION);
            for (ModifierOption option : options) {
                option.modifierSetName = set.name;
            }
        }
        return options;
    }

    //disables the modifier set and marks it dirty
    private DBModifierSetData markModifierSetDirty(String modifierSetId) {
        DBModifierSetData dbModifierSet = queryModifierSet(modifierSetId);
        if (dbModifierSet == null) {
            return null;
        }
        dbModifierSet.setEnabled(false);
        dbModifierSet.setDirty(true);
        database.update(dbModifierSet);
        return dbModifierSet;
    }


    /**
     * Disables and marks dirty only the set's currently enabled options, in one batch write, and
     * returns them.
     */
    private List<DBModifierOptionData> markOptionsDirty(String modifierSetId) {
        List<DBModifierOptionData> dbOptions = queryModifierOptions(modifierSetId);
        if (dbOptions != null && !dbOptions.isEmpty()) {
            for (DBModifierOptionData o : dbOptions) {
                o.setEnabled(false);
                o.setDirty(true);
            }
            database.updateAll(dbOptions);
        }
        return dbOptions;
    }

    /**
     * Disables and marks dirty every link of the set, whether enabled or not.
     */
    private List<DBModifierItemSetData> markItemSetsDirty(String modifierId) {
        List<DBModifierItemSetData> dbItemSets = queryModifierItemSets(modifierId);
        if (dbItemSets != null && !dbItemSets.isEmpty()) {
            for (DBModifierItemSetData s : dbItemSets) {
                s.setEnabled(false);
                s.setDirty(true);
            }
            database.updateAll(dbItemSets);
        }
        return dbItemSets;
    }

    /**
     * Disables and marks dirty every option-type consumption row matched on the set id in item
     * cid, enabled or not, and returns them newest first for regrouping by option.
     */
    private List<DBItemIngredientData> markIngredientsDirty(String modifierId) {
        List<DBItemIngredientData> dbIngredients = database.queryBuilder(DBItemIngredientData.class)
                .where(DBItemIngredientDataDao.Properties.ObjectType.eq(IngredientUsageObjectType.IngredientUsage_MOD_OPT.id),
                        DBItemIngredientDataDao.Properties.ItemCid.eq(modifierId))
                .orderDesc(DBItemIngredientDataDao.Properties.AddTime).list();
        if (dbIngredients != null && !dbIngredients.isEmpty()) {
            for (DBItemIngredientData i : dbIngredients) {
                i.setEnabled(false);
                i.setDirty(true);
            }
            database.updateAll(dbIngredients);
        }
        return dbIngredients;
    }
}
