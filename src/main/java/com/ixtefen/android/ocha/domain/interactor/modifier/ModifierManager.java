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
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import rx.d_2;
import rx.f.b_2;
import rx.functions.f;
import rx.g_2;
import rx.k;

/**
 * this is a data manager that loads all things from the data store and put them in a in-memory list
 * and any data store updates will lead to updating the in-memory data as well as notifies the observers
 */
public final class ModifierManager {

    private final ModifierDataStore modifierDataStore;

    private final LinkedHashMap<String, ModifierSet> modifierSetMap;

    private final  b_2<String> notifyTrigger;

    private final g_2 scheduler;

    private k subscription;

    public ModifierManager(ModifierDataStore modifierDataStore,
                           BatchExecutor batchExecutor) {
        kotlin.b.b.k.d(modifierDataStore, "modifierDataStore");
        kotlin.b.b.k.d(batchExecutor, "batchExecutor");
        this.modifierDataStore = modifierDataStore;
        modifierSetMap = new LinkedHashMap<>();
        notifyTrigger = b_2.p();
        scheduler = rx.e.a_2.a((Executor) batchExecutor);
        kotlin.b.b.k.b(scheduler, "from(batchExecutor)");
        startSync();
    }

    /**
     * Any earlier subscription is dropped first so two loads never write the map at once.
     */
    private final void startSync() {
        stopSync();
        final ModifierManager manager = this;
        // Loads all sets once into the map, then switches to the update stream; each update
        // triggers a change signal for observers.
        subscription = modifierDataStore.getModifierSets(true).a(scheduler).e((list -> {
            return putAllSets(manager, list);
        })).a((f) ((f<List, d_2>) list -> {
            return refreshSets(manager, list);
        })).a((set -> {
            logProcessed((ModifierSet) set);
        }), (throwable -> {
            logError((Throwable) throwable);
        }));
        AppLogger.debug(" ItemModifier started Manager done! ", new Object[0]);
    }

    private static final List putAllSets(ModifierManager manager, List list) {
        kotlin.b.b.k.d(manager, "this$0");
        // A null or empty list leaves the map untouched.
        if ((list == null ? null : (ModifierSet) kotlin.collections.k.f(list)) == null) {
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
        kotlin.b.b.k.d(manager, "this$0");
        manager.notifyTrigger.onNext("change");
    }

    private static final d_2 refreshSets(ModifierManager manager, List list) {
        kotlin.b.b.k.d(manager, "this$0");
        return manager.observeSetUpdates().c((set -> {
            notifyChange(manager, set);
        }));
    }

    private static final void logProcessed(ModifierSet set) {
        AppLogger.debug("ItemModifier Manager success process one event... ", new Object[0]);
    }

    private static final void logError(Throwable throwable) {
        AppLogger.error(throwable);
    }

    private final d_2<ModifierSet> observeSetUpdates() {
        final ModifierManager manager = this;
        // concatMap keeps updates applied one at a time in arrival order on the batch scheduler.
        d_2 updates = modifierDataStore.observeModifierSetUpdates().a(scheduler).a((f) ((f<ModifierSet, d_2>) set -> {
            return applyUpdate(manager, set);
        }));
        kotlin.b.b.k.b(updates, "event.concatMap innermap\u2026)\n            }\n        }");
        return (d_2<ModifierSet>) updates;
    }

    private static final d_2 applyUpdate(ModifierManager manager, ModifierSet set) {
        kotlin.b.b.k.d(manager, "this$0");
        List enabledOptions = null;
        ModifierSet updatedSet = null;
        if (set == null) {
            AppLogger.debug("ItemModifier Manager monitor encounter some invalid object !! NULL");
            // A null update emits null downstream instead of failing the stream.
            return d_2.a((Object) null);
        }

        ModifierSet originalSet = manager.modifierSetMap.get(set.clientId);
        AppLogger.debug("ItemModifier Manager monitor and update set: %s original: %s", set.toString(), originalSet == null ? null : originalSet.toString());
        // The update replaces any stored set; its options are then trimmed in place to enabled,
        // non-null ones, so the stored object is modified.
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
                    // Null options count as disabled and are dropped.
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

        // Disabled sets, or sets whose update left nothing, are removed from the map after being
        // emitted, so observers still see the disabled state.
        if (!isEnabled) {
            manager.modifierSetMap.remove(set.clientId);
        }

        AppLogger.debug("ItemModifier Manager monitor and update set after: %s", updatedSet);
        return d_2.a(updatedSet);
    }

    public final void stopSync() {
        k current = this.subscription;
        if (current != null) {
            current.unsubscribe();
        }

        this.subscription = null;
    }

    /**
     * Returns null, not an empty list, when no sets are known.
     */
    private final List<ModifierSet> getAllModifierSets() {
        boolean empty = modifierSetMap.isEmpty();
        List list = null;
        if (empty) {
            return null;
        } else {
            Collection<ModifierSet> collection = this.modifierSetMap.values();
            kotlin.b.b.k.b(collection, "MODIFIER_SET_MAP.values");
            Iterable iterable = (Iterable) collection;

            List<ModifierSet> allSets = kotlin.collections.k.e((Iterable) iterable);
            AppLogger.debug("ItemModifier Manager get all sets list size: %s", allSets == null ? "NULL" : Integer.valueOf(allSets.size()));

            if (allSets != null) {

                Iterable iterable2 = (Iterable) allSets;
                Collection collection2 = (Collection) (new ArrayList());
                Iterator iterator = iterable2.iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    // Callers get copies so they cannot change the map's objects.
                    ModifierSet copy = copySet((ModifierSet) item);
                    if (copy == null) {
                        continue;
                    }

                    collection2.add(copy);
                }

                // Sorted with ModifierSetComparator; the map's insertion order is not what callers
                // see.
                list = kotlin.collections.k.a((Iterable) collection2, (Comparator) (new ModifierSetComparator()));
            }

            return list;
        }
    }

    public final ModifierSet getSpecificModifierSet(String cid) {
        kotlin.b.b.k.d(cid, "cid");
        ModifierSet modifierSet = this.modifierSetMap.get(cid);

        Object[] args = new Object[1];
        args[0] = modifierSet == null ? null : modifierSet.clientId;
        if (args[0] == null) {
            // Logs "NULL for <cid>" when the id is unknown; the method then returns null.
            args[0] = kotlin.b.b.k.a("NULL for ", (Object) cid);
        }
        AppLogger.debug("ItemModifier Manager get specific set: %s", args);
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

    private static final d_2 loadAllSets(ModifierManager manager, String s) {
        kotlin.b.b.k.d(manager, "this$0");
        return d_2.a((Object) manager.getAllModifierSets());
    }

    public final d_2<List<ModifierSet>> observeAllSets() {
        final ModifierManager manager = this;
        // Starts with a kick-off so the first subscriber gets the current list; signals within 50
        // ms collapse into one reload, and backpressure keeps only the latest.
        d_2 sets = notifyTrigger.b("kick-off").b(50L, TimeUnit.MILLISECONDS).k().i(s -> {
            return loadAllSets(manager, s);
        });
        kotlin.b.b.k.b(sets, "notifyTrigger.startWith(\u2026t(getAllModifierSets()) }");
        return sets;
    }

    private static final d_2 loadSpecificSet(ModifierManager manager, String cid, String s) {
        kotlin.b.b.k.d(manager, "this$0");
        kotlin.b.b.k.d(cid, "$cid");
        return d_2.a(manager.getSpecificModifierSet(cid));
    }

    public final d_2<ModifierSet> observeSpecificSet(final String cid) {
        kotlin.b.b.k.d(cid, "cid");
        final ModifierManager manager = this;
        // Same debounced reload as observeAllSets, but for one set; emits null while the set is
        // absent.
        d_2 set = notifyTrigger.b("kick-off").b(50L, TimeUnit.MILLISECONDS).k().i(s1 -> {
            return loadSpecificSet(manager, cid, s1);
        });
        kotlin.b.b.k.b(set, "notifyTrigger.startWith(\u2026ecificModifierSet(cid)) }");
        return set;
    }
}
