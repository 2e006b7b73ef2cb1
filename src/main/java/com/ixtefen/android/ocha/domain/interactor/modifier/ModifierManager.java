/*
 * The constructor starts a pipeline on a scheduler built from the batch executor. One initial bulk
 * load fills a clientId-keyed map, then each update from the data store replaces or removes one
 * set and fires a change signal. Readers never get the map's own objects: observeAllSets and
 * observeSpecificSet rebuild copies after each debounced signal. The map is locked during the bulk
 * load, updates and full snapshots. stopSync cancels the pipeline, and startSync runs only from
 * the constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.functions.Func1;
import rx.Scheduler;
import rx.Subscription;

/**
 * this is a data manager that loads all things from the data store and put them in a in-memory list
 * and any data store updates will lead to updating the in-memory data as well as notifies the observers
 */
public final class ModifierManager {

    private final ModifierDataStore modifierDataStore;

    /**
     * Insertion-ordered, but snapshots are sorted anyway, so this order does not reach callers.
     * Keyed by clientId, so a later set with the same id overwrites the earlier one.
     */
    private final LinkedHashMap<String, ModifierSet> modifierSetMap;

    /**
     * An emission only means something changed. A subscriber that joins later misses earlier
     * signals, which is why both observe methods start with a kick-off value.
     */
    private final  PublishSubject<String> notifyTrigger;

    private final Scheduler scheduler;

    private Subscription subscription;

    public ModifierManager(ModifierDataStore modifierDataStore,
                           BatchExecutor batchExecutor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modifierDataStore, "modifierDataStore");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        this.modifierDataStore = modifierDataStore;
        modifierSetMap = new LinkedHashMap<>();
        notifyTrigger = PublishSubject.create();
        scheduler = rx.schedulers.Schedulers.from(batchExecutor);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(scheduler, "from(batchExecutor)");
        startSync();
    }

    private final void startSync() {
        // Cancels any previous pipeline first, so this manager never runs two pipelines at once.
        stopSync();
        final ModifierManager manager = this;
        // The bulk load and every later update are observed on the same executor-backed scheduler.
        // The map insertion is done under the map lock.
        subscription = modifierDataStore.loadAllModifierSets(true).observeOn(scheduler).map((list -> {
            synchronized (manager.modifierSetMap) {
                return putAllSets(manager, list);
            }
        })).concatMap((Func1) ((Func1<List, Observable>) list -> {
            return refreshSets(manager, list);
        })).subscribe((set -> {
            logProcessed((ModifierSet) set);
        }), (throwable -> {
            logError((Throwable) throwable);
        }));
        AppLogger.debug(" ItemModifier started Manager done! ", new Object[0]);
    }

    private static final List putAllSets(ModifierManager manager, List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
        // A null list, an empty list, or a list whose first element is null leaves the map
        // untouched. The list is still passed on, so the update stream still starts.
        if ((list == null ? null : (ModifierSet) kotlin.collections.CollectionsKt.firstOrNull(list)) == null) {
            AppLogger.debug("ItemModifier Manager init with EMPTY set list!! ", new Object[0]);
            return list;
        }

        for (ModifierSet set : (List<ModifierSet>) list) {
            manager.modifierSetMap.put(set.clientId, set);
        }
        AppLogger.debug("ItemModifier Manager init with set list size: %s", list.size());
        return list;
    }

    private static final void notifyChange(ModifierManager manager, ModifierSet set) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
        // Only a fixed marker is sent, so observers reload from the map rather than receiving the
        // changed set.
        manager.notifyTrigger.onNext("change");
    }

    private static final Observable refreshSets(ModifierManager manager, List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
        // Every processed update triggers a change signal, including a null produced by an invalid
        // event.
        return manager.observeSetUpdates().doOnNext((set -> {
            notifyChange(manager, set);
        }));
    }

    private static final void logProcessed(ModifierSet set) {
        AppLogger.debug("ItemModifier Manager success process one event... ", new Object[0]);
    }

    private static final void logError(Throwable throwable) {
        AppLogger.error(throwable);
    }

    private final Observable<ModifierSet> observeSetUpdates() {
        final ModifierManager manager = this;
        Observable updates = modifierDataStore.observeModifierSetUpdates().observeOn(scheduler).concatMap((Func1) ((Func1<ModifierSet, Observable>) set -> {
            synchronized (manager.modifierSetMap) {
                return applyUpdate(manager, set);
            }
        }));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(updates, "event.concatMap innermap\u2026)\n            }\n        }");
        return (Observable<ModifierSet>) updates;
    }

    private static final Observable applyUpdate(ModifierManager manager, ModifierSet set) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
        List enabledOptions = null;
        ModifierSet updatedSet = null;
        if (set == null) {
            AppLogger.debug("ItemModifier Manager monitor encounter some invalid object !! NULL");
            // A null event is passed on as a null value rather than an error, so the stream keeps
            // running.
            return Observable.just((Object) null);
        }

        ModifierSet originalSet = manager.modifierSetMap.get(set.clientId);
        AppLogger.debug("ItemModifier Manager monitor and update set: %s original: %s", set.toString(), originalSet == null ? null : originalSet.toString());
        // The incoming object itself is stored and then edited in place below, so the instance the
        // data store emitted ends up with filtered options.
        manager.modifierSetMap.put(set.clientId, set);
        ModifierSet modifierSet = manager.modifierSetMap.get(set.clientId);
        if (modifierSet != null) {
            List list = modifierSet.options;
            if (list != null) {
                Iterable iterable = (Iterable) list;
                Collection filtered = (Collection) (new ArrayList());
                Iterator iterator = iterable.iterator();

                // keep only non-null, enabled options
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    Object element = next;
                    ModifierOption option = (ModifierOption) next;
                    // Example: options [A enabled, B disabled, null] become [A]. If options was
                    // null, it stays null.
                    if ((option == null ? false : option.enabled) != false) {
                        filtered.add(element);
                    }
                }

                enabledOptions = (List) filtered;
            }

            modifierSet.options = enabledOptions;
            updatedSet = modifierSet;
        }

        boolean isEnabled;
        if (updatedSet != null && updatedSet.enabled) {
            isEnabled = true;
        } else {
            isEnabled = false;
        }

        // A disabled set is dropped from the map after filtering but is still emitted, so
        // observers are signalled about its removal.
        if (!isEnabled) {
            manager.modifierSetMap.remove(set.clientId);
        }

        AppLogger.debug("ItemModifier Manager monitor and update set after: %s", updatedSet);
        return Observable.just(updatedSet);
    }

    /**
     * Calling it again, or before any start, only sets the field to null.
     */
    public final void stopSync() {
        Subscription current = this.subscription;
        if (current != null) {
            current.unsubscribe();
        }

        this.subscription = null;
    }

    private final List<ModifierSet> getAllModifierSets() {
        // An empty map yields null rather than an empty list, and observeAllSets subscribers
        // receive that null.
        boolean empty = modifierSetMap.isEmpty();
        List list = null;
        if (empty) {
            return null;
        } else {
            Collection<ModifierSet> collection = this.modifierSetMap.values();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collection, "MODIFIER_SET_MAP.values");
            Iterable iterable = (Iterable) collection;

            List<ModifierSet> allSets = kotlin.collections.CollectionsKt.toList((Iterable) iterable);
            AppLogger.debug("ItemModifier Manager get all sets list size: %s", allSets == null ? "NULL" : Integer.valueOf(allSets.size()));

            if (allSets != null) {

                Iterable iterable2 = (Iterable) allSets;
                Collection collection2 = (Collection) (new ArrayList());
                Iterator iterator = iterable2.iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    // Each set is copied into a new ModifierSet through copyFrom, so sorting and
                    // caller edits act on the copies, not on the map's entries.
                    ModifierSet copy = copySet((ModifierSet) item);
                    if (copy == null) {
                        continue;
                    }

                    collection2.add(copy);
                }

                // Ordering comes from ModifierSetComparator, not from insertion order.
                list = kotlin.collections.CollectionsKt.sortedWith((Iterable) collection2, (Comparator) (new ModifierSetComparator()));
            }

            return list;
        }
    }

    public final ModifierSet getSpecificModifierSet(String cid) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cid, "cid");
        ModifierSet modifierSet = this.modifierSetMap.get(cid);

        Object[] args = new Object[1];
        args[0] = modifierSet == null ? null : modifierSet.clientId;
        if (args[0] == null) {
            args[0] = kotlin.jvm.internal.Intrinsics.areEqual("NULL for ", (Object) cid);
        }
        AppLogger.debug("ItemModifier Manager get specific set: %s", args);
        // Returns a copy, or null when the id is unknown.
        return copySet(modifierSet);
    }

    public final ModifierSet copySet(ModifierSet set) {
        ModifierSet copy = null;
        if (set == null) {
            copy = null;
        } else {
            ModifierSet newSet = new ModifierSet();
            newSet.copyFrom(set);
            copy = newSet;
        }
        return copy;
    }

    private static final Observable loadAllSets(ModifierManager manager, String s) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
        // The snapshot is taken under the map lock, so it cannot interleave with a load or an
        // update writing the map.
        synchronized (manager.modifierSetMap) {
            return Observable.just((Object) manager.getAllModifierSets());
        }
    }

    public final Observable<List<ModifierSet>> observeAllSets() {
        final ModifierManager manager = this;
        // The kick-off value gives each new subscriber an initial snapshot. debounce waits for 50
        // ms of quiet, so three updates 20 ms apart yield one reload 50 ms after the last.
        // switchMap drops an older snapshot still in flight.
        Observable sets = notifyTrigger.startWith("kick-off").debounce(50L, TimeUnit.MILLISECONDS).onBackpressureLatest().switchMap(s -> {
            return loadAllSets(manager, s);
        });
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sets, "notifyTrigger.startWith(\u2026t(getAllModifierSets()) }");
        return sets;
    }

    private static final Observable loadSpecificSet(ModifierManager manager, String cid, String s) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cid, "$cid");
        return Observable.just(manager.getSpecificModifierSet(cid));
    }

    public final Observable<ModifierSet> observeSpecificSet(final String cid) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cid, "cid");
        final ModifierManager manager = this;
        // Uses the same trigger chain as observeAllSets, but each signal re-reads only the set for
        // cid. It emits null while that set is absent, including after it has been disabled.
        Observable set = notifyTrigger.startWith("kick-off").debounce(50L, TimeUnit.MILLISECONDS).onBackpressureLatest().switchMap(s1 -> {
            return loadSpecificSet(manager, cid, s1);
        });
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(set, "notifyTrigger.startWith(\u2026ecificModifierSet(cid)) }");
        return set;
    }
}
