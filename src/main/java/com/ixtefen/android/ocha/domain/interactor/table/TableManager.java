/*
 * Keeps an in-memory cache of table areas, keyed by client id, that is loaded once from the data
 * store and then kept in step with its change events. The constructor starts monitoring right
 * away. The first area list is handled on the batch-executor scheduler: each table gets its area's
 * name, the tables are sorted by server id, and each area is cached. Only after that does
 * concatMap subscribe to the change stream, where each change is applied to the cache and then
 * followed by a signal on the change subject. stopMonitor clears the cache and unsubscribes, and
 * startMonitor calls it first, so a restart drops the previous subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.table;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableArea;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableLayout;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Table Management Manager will monitor table relative operations and keep it updated
 */
public final class TableManager {

    private final TableDataStore dataStore;
    private Subscription monitorSubscription;
    /**
     * Insertion-ordered map from area clientId to area; it is touched only through the four
     * lock-guarded helpers below.
     */
    private final LinkedHashMap<String, TableArea> areaCache;
    /**
     * Receives the string "change" after each processed change event; it carries no area data.
     */
    private final rx.subjects.PublishSubject<String> changeSubject;
    /**
     * Both the initial load and the change events are observed on this scheduler, so all cache
     * updates run on the batch executor's threads.
     */
    private final Scheduler scheduler;

    // Read & Write Lock object for cache
    private final ReentrantReadWriteLock.ReadLock readLock;
    private final ReentrantReadWriteLock.WriteLock writeLock;

    /**
     * Subscribes to the data store from inside the constructor, so monitoring is already running
     * when the object is returned.
     */
    public TableManager(TableDataStore dataStore, BatchExecutor batchExecutor) {
        this.dataStore = dataStore;
        this.areaCache = new LinkedHashMap<>();
        this.changeSubject = rx.subjects.PublishSubject.create();
        this.scheduler = Schedulers.from(batchExecutor);
        ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
        this.readLock = rwl.readLock();
        this.writeLock = rwl.writeLock();
        startMonitor();
    }

    /**
     * The read lock lets lookups run together while excluding writers; returns null when no area
     * has this id.
     */
    private TableArea getCachedArea(String clientId) {
        readLock.lock();
        try {
            return areaCache.get(clientId);
        } finally {
            readLock.unlock();
        }
    }

    private void clearCache() {
        writeLock.lock();
        try {
            areaCache.clear();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Returns the removed area, or null when nothing was cached under this id.
     */
    private TableArea removeCachedArea(String clientId) {
        writeLock.lock();
        try {
            return areaCache.remove(clientId);
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Keyed by area.clientId, so an area with the same id replaces the cached one, which is
     * returned.
     */
    private TableArea putCachedArea(TableArea area) {
        writeLock.lock();
        try {
            return areaCache.put(area.clientId, area);
        } finally {
            writeLock.unlock();
        }
    }

    private void startMonitor() {
        stopMonitor();

        monitorSubscription = dataStore.getAreas()
                .observeOn(scheduler)
                // 初始化 table entries
                .map(tableAreas -> {
                    AppLogger.debug("init Table manager startMonitor()");
                    // firstOrNull is null both for an empty list and for a list whose first
                    // element is null, so either case is logged as empty and nothing is cached.
                    if (tableAreas == null || kotlin.collections.CollectionsKt.firstOrNull(tableAreas) == null) {
                        AppLogger.debug("Table Manager init with EMPTY table area list!! ");
                    } else {
                        for (TableArea areaEntryCache : tableAreas) {
                            String name = areaEntryCache.name;
                            List<TableLayout> tables = areaEntryCache.tables;
                            if (tables != null) {
                                for (TableLayout table : tables) {
                                    if (table == null) continue;
                                    table.areaName = name;
                                }
                            }
                            List<TableLayout> onlineTableEntries = areaEntryCache.tables;
                            // sortWith sorts the store's own list in place; compareValues puts a
                            // null serverId first, and serverIds 7, 3, 5 become 3, 5, 7.
                            if (onlineTableEntries != null && onlineTableEntries.size()  > 1) {
                                kotlin.collections.CollectionsKt.sortWith(onlineTableEntries, new Comparator<TableLayout>() {
                                    @Override
                                    public int compare(TableLayout o1, TableLayout o2) {
                                        return kotlin.comparisons.ComparisonsKt.compareValues(o1.serverId, o2.serverId);
                                    }
                                });
                            }
                            // Unlike change events, this startup path keeps disabled tables and
                            // does not filter the list.
                            putCachedArea(areaEntryCache);
                        }
                        AppLogger.debug("Table Manager init with set list size: %s", tableAreas.size());
                    }
                    // The list is passed on only to trigger the concatMap step; its contents are
                    // not used there.
                    return tableAreas;
                })
                .concatMap(tableAreas -> monitorEvents()
                        .doOnNext(tas -> {
                            notifyAreaChanged(tas);
                        }))
                .subscribe(updated -> {
                    AppLogger.debug("Table Manager success process one event... ");
                }, e -> {
                    AppLogger.error("Table Manager process event error " + e + " ");
                });
        AppLogger.debug(" TableManagement started Manager done! ");
    }

    /**
     * Emits the same "change" string for every event, including null and disabled ones; the area
     * itself is not passed on.
     */
    private void notifyAreaChanged(TableArea area) {
        changeSubject.onNext("change");
    }

    /**
     * concatMap handles changes one at a time, in arrival order, on the batch scheduler.
     */
    private Observable<TableArea> monitorEvents() {
        return dataStore
                .observeAreaChanges()
                .observeOn(scheduler)
                .concatMap(change -> {

                    TableArea updated = null;
                    // A null change leaves the cache untouched but is still emitted, as null, so a
                    // change signal still follows.
                    if (change == null) {
                        updated = null;
                        AppLogger.debug("Table Manager monitor encounter some invalid object !! NULL");
                        return Observable.just(updated);
                    }

                    TableArea original;
                    // A disabled area is removed from the cache, and the removed entry, or null if
                    // none, is emitted.
                    if (!change.enabled) {

                        original = removeCachedArea(change.clientId);
                        updated = original;
                        AppLogger.debug("TableManagement Manager monitor an DISABLED table area: %s while the original is: %s ", change.toString(),
                                (original == null) ? "NULL" : original.toString());
                        return Observable.just(updated);
                    }

                    // cached area with the same client id
                    original = getCachedArea(change.clientId);
                    AppLogger.debug("TableManagement Manager monitor and update table area: %s original: %s",
                            change.toString(), (original == null) ? null : original.toString());

                    String areaName = change.name;
                    // A new id caches the incoming object itself after naming its tables, keeping
                    // only non-null enabled ones, and sorting them; for example, [A(5, enabled),
                    // null, B(disabled), C(2, enabled)] becomes [C, A].
                    if (original == null) {
                        updated = change;

                        List<TableLayout> subTables = updated.tables;
                        if (subTables != null) {
                            for (TableLayout updatedSubTable : subTables) {
                                // A null entry in the list is skipped, like the startup path
                                // does with null tables.
                                if (updatedSubTable == null) continue;
                                updatedSubTable.areaName = areaName;
                            }
                        }

                        updated.tables = (subTables != null) ? subTables.stream().filter(e -> e != null && e.enabled).collect(Collectors.toList()) : null;

                        List<TableLayout> onlineTableEntries = updated.tables;
                        if (onlineTableEntries != null && onlineTableEntries.size() > 1) {
                            kotlin.collections.CollectionsKt.sortWith(onlineTableEntries, new Comparator<TableLayout>() {
                                @Override
                                public int compare(TableLayout o1, TableLayout o2) {
                                    return kotlin.comparisons.ComparisonsKt.compareValues(o1.serverId, o2.serverId);
                                }
                            });
                        }

                        putCachedArea(updated);
                    } else {
                        // update the cached area in place
                        try {
                            original.name = change.name;
                            original.mImageData = change.mImageData;
                            List<TableLayout> subTables = change.tables;
                            List<TableLayout> enabledTables = null;
                            if (subTables != null) {
                                if (subTables.size() > 1) {
                                    kotlin.collections.CollectionsKt.sortWith(subTables, new Comparator<TableLayout>() {
                                        @Override
                                        public int compare(TableLayout o1, TableLayout o2) {
                                            return kotlin.comparisons.ComparisonsKt.compareValues(o1.serverId, o2.serverId);
                                        }
                                    });
                                }
                                for (TableLayout updatedSubTable : subTables) {
                                    updatedSubTable.areaName = areaName;
                                }
                                enabledTables = subTables.stream().filter(table -> table.enabled).collect(Collectors.toList());
                            }
                            // When the change carries no tables list, the cached area's tables
                            // becomes null.
                            original.tables = enabledTables;
                        } catch (Exception e) {
                        }
                        updated = original;
                    }
                    AppLogger.debug("TableManagement Manager monitor and update set after: %s", updated);
                    return Observable.just(updated);
                });
    }

    /**
     * Clears the cache before unsubscribing; afterwards the cache stays empty because nothing in
     * this class restarts the monitor.
     */
    public void stopMonitor() {
        clearCache();
        if (monitorSubscription != null) {
            monitorSubscription.unsubscribe();
        }
        monitorSubscription = null;
    }
}
