/*
 * Keeps table areas and their tables in the local greenDAO database in step with the server and
 * serves them as RxJava observables. fetchAreas reads the stored table version, fetches changes
 * through TableApi, merges each area and its tables with syncTableArea and syncTables, can post an
 * AreaEvent per merged area, and then saves the server's version. getAreas reads only the
 * database, and observeAreaChanges turns AreaEvents on the event bus into a stream. When merging,
 * rows marked dirty or with a later update time than the server copy are kept.
 */
package com.ixtefen.android.ocha.framework.service.table;

import timber.log.Timber;
import rx.Subscription;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.AreaEvent;
import com.ixtefen.android.ocha.domain.interactor.table.TableDataStore;
import com.ixtefen.android.ocha.domain.interactor.table.model.AreaTables;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableArea;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableLayout;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBTableAreaData;
import com.ixtefen.android.ocha.framework.db.model.DBTableAreaDataDao;
import com.ixtefen.android.ocha.framework.db.model.DBTableData;
import com.ixtefen.android.ocha.framework.db.model.DBTableDataDao;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.table.sync.TableSyncResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.WhereCondition;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class TableDataManager extends LocalDataSync implements TableDataStore {
    private TableApi tableApi;

    public TableDataManager(DaoSession daoSession, EventBus eventBus, TableApi tableApi) {
        super(daoSession, eventBus);
        this.tableApi = tableApi;
    }

    /**
     * Emits the merged areas, each with its tables set, or null when the response has no area
     * packs. The version lookup sits inside fromCallable, so it runs at subscription time and each
     * subscription sends the version stored at that moment. With notifyChanges true, each merged
     * area is also posted as an AreaEvent, which observeAreaChanges subscribers receive.
     */
    @Override
    public Observable<List<TableArea>> fetchAreas(final boolean notifyChanges) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return getLong(DataVersionKeys.Key.TABLE);
            }
        }).flatMap(new Func1<Long, Observable<List<TableArea>>>() {
            @Override
            public Observable<List<TableArea>> call(final Long version) {
                Timber.d("TableManagement load all data from NetWork with version:%s ", version);
                return TableDataManager.this.tableApi.fetchTables(version).map(new Func1<TableSyncResponse, List<TableArea>>() {
                    @Override
                    public List<TableArea> call(TableSyncResponse response) {
                        // Only a response with at least one pack is merged; a null response, null
                        // list or empty list falls through to the version check below.
                        if (response != null && response.tablePacks != null && response.tablePacks.size() >= 1) {
                            List<TableArea> result = new ArrayList<>(response.tablePacks.size());
                            List<AreaTables> areaTablesList = response.tablePacks;
                            try {
                                // Areas are merged in ascending area server id, so result follows
                                // that order; if sorting throws, the error is logged and the
                                // received order is used.
                                Collections.sort(areaTablesList, new Comparator<AreaTables>() {
                                    @Override
                                    public int compare(AreaTables first, AreaTables second) {
                                        return (int) (first.area.serverId - second.area.serverId);
                                    }
                                });
                            } catch (Exception e) {
                                Timber.e("TableManagement load all data from Network and resort encounter errors....", e);
                            }
                            for (AreaTables areaTables : areaTablesList) {
                                // Packs without an area or an area client id are skipped, since
                                // client id is the key for matching stored rows.
                                if (areaTables != null && areaTables.area != null && areaTables.area.clientId != null) {
                                    // force is false here, so dirty or newer local rows survive;
                                    // null means a new area arrived disabled and is neither stored
                                    // nor returned.
                                    TableArea area = syncTableArea(areaTables.area, false);
                                    if (area == null) {
                                        continue;
                                    }
                                    area.tables = syncTables(areaTables.tables, area.clientId, false);
                                    if (notifyChanges) {
                                        TableDataManager.this.eventBus.post(new AreaEvent(area));
                                    }
                                    result.add(area);
                                }
                            }
                            // Saved only after every area is merged, and without an isSuccess
                            // check: stored 5 and response 8 saves 8, so the next fetch sends 8.
                            if (response.tableVersion != version.longValue()) {
                                putLong(DataVersionKeys.Key.TABLE, response.tableVersion);
                            }
                            Timber.d("TableManagement load from NetWork with response version:%s ", response.tableVersion);
                            return result;
                        }
                        // With no packs, the version advances only for a successful response.
                        if (response != null && response.isSuccess() && response.tableVersion != version.longValue()) {
                            putLong(DataVersionKeys.Key.TABLE, response.tableVersion);
                        }
                        Timber.d("TableManagement load all data from Network with EMPTY response... No need to do anything");
                        // Emits null rather than an empty list, so subscribers must handle a null
                        // item.
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Reads the database only: up to 1000 enabled areas in ascending server id, each given its
     * enabled tables in ascending server id, or null when no enabled area is stored.
     */
    @Override
    public Observable<List<TableArea>> getAreas() {
        return Observable.fromCallable(new Callable<List<TableArea>>() {
            @Override
            public List<TableArea> call() throws Exception {
                return findTableAreas(1000);
            }
        }).map(new Func1<List<TableArea>, List<TableArea>>() {
            @Override
            public List<TableArea> call(List<TableArea> list) {
                if (list != null && list.size() >= 1) {
                    Timber.d("TableManagement load all table Area size: %s", list.size());
                    for (TableArea area : list) {
                        if (area != null && area.clientId != null) {
                            List<DBTableData> dbTables = findTables(area.clientId);
                            // An area with no enabled stored tables gets tables set to null, not
                            // an empty list.
                            if (dbTables != null && !dbTables.isEmpty()) {
                                area.tables = DBConverter.toList(dbTables, false, DBConverter.TABLE_FROM_DB);
                                continue;
                            }
                            area.tables = null;
                        }
                    }
                    Timber.d("TableManagement load all table Areas with table area list size: %s", list.size());
                }
                return list;
            }
        });
    }

    /**
     * Bridges AreaEvent posts on the event bus into a stream of their TableArea payloads, dropping
     * events whose data is null. BUFFER queues every event for a slow consumer.
     */
    @Override
    public Observable<TableArea> observeAreaChanges() {
        return Observable.create(new Action1<Emitter<TableArea>>() {
            @Override
            public void call(final Emitter<TableArea> emitter) {
                final Subscription subscription = TableDataManager.this.eventBus.subscribe(AreaEvent.class, new Subscriber<AreaEvent>() {
                    @Override
                    public void onNext(AreaEvent event) {
                        if (!isUnsubscribed() && event.data != null) {
                            emitter.onNext((TableArea) event.data);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }
                });
                // Runs when the downstream unsubscribes and removes the bus subscriber, so events
                // stop reaching this emitter.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        TableDataManager.this.eventBus.unsubscribe(AreaEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Merges one area's server tables into the database and returns the tables to attach to the
     * area. A null or empty server list writes nothing and returns the enabled stored tables. If
     * the area has no stored tables at all, the whole list is inserted. Otherwise each server
     * table is matched by client id: new ones are inserted, existing ones are updated when
     * allowed, and otherwise the stored row takes its place, keeping the server order.
     */
    private final List<TableLayout> syncTables(List<TableLayout> list, String areaClientId, boolean force) {
        String logFormat = "TableManagement load from NetWork with response Area: %s has Tables: %s";
        Object[] logArgs = {areaClientId, list == null ? "NULL" : Integer.valueOf(list.size())};
        Timber.d(logFormat, logArgs);
        List<DBTableData> dbTables = findTables(areaClientId);
        if (list != null) {
            if (!(list.size() == 0)) {
                // Matching uses all stored tables, disabled ones included, so a stored disabled
                // table is updated rather than treated as new.
                List<DBTableData> allTables = findAllTables(areaClientId);
                if (allTables != null) {
                    if (!allTables.isEmpty()) {
                        // Indexes stored rows by client id; if two rows share a client id, the
                        // later one in query order is kept.
                        HashMap hashMap = new HashMap();
                        for (DBTableData dbTable : allTables) {
                            hashMap.put(dbTable.getClientId(), dbTable);
                        }
                        List<TableLayout> result = new ArrayList<>();
                        for (TableLayout tableLayout : list) {
                            DBTableData dbTable = (DBTableData) hashMap.get(tableLayout.clientId);
                            if (dbTable == null) {
                                result.add(tableLayout);
                                this.database.insertOrReplace(DBConverter.toTableEntity(tableLayout, false));
                            } else if (force || (!dbTable.isDirty() && dbTable.getUpdTime() <= tableLayout.updTime)) {
                                // Local rows that are dirty or newer than the server copy win unless force is set.
                                dbTable.setName(tableLayout.name == null ? dbTable.getName() : tableLayout.name);
                                // A null, zero or negative server value keeps the stored one, e.g.
                                // sizeType 0 keeps the stored size; radian and centre coordinates
                                // treat exactly 0.0f as absent, so a server value of 0 keeps the
                                // stored coordinate.
                                dbTable.setAreaClientId(tableLayout.areaClientId == null ? dbTable.getAreaClientId() : String.valueOf(tableLayout.areaClientId));
                                dbTable.setSizeType(tableLayout.sizeType > 0 ? tableLayout.sizeType : dbTable.getSizeType());
                                dbTable.setShapeType(tableLayout.shapeType > 0 ? tableLayout.shapeType : dbTable.getShapeType());
                                dbTable.setRadian(tableLayout.radian != 0.0f ? tableLayout.radian : dbTable.getRadian());
                                dbTable.setCenterX(tableLayout.centerX != 0.0f ? tableLayout.centerX : dbTable.getCenterX());
                                dbTable.setCenterY(tableLayout.centerY != 0.0f ? tableLayout.centerY : dbTable.getCenterY());
                                dbTable.setAddTime(tableLayout.addTime > 0 ? tableLayout.addTime : dbTable.getAddTime());
                                dbTable.setUpdTime(tableLayout.updTime > 0 ? tableLayout.updTime : dbTable.getUpdTime());
                                // enabled and clientData are copied unconditionally, so a server
                                // false or null replaces the stored value.
                                dbTable.setEnabled(tableLayout.enabled);
                                dbTable.setClientData(tableLayout.clientData);
                                dbTable.setServerId(tableLayout.serverId > 0 ? tableLayout.serverId : dbTable.getServerId());
                                // Only a forced sync clears the dirty flag; without force this
                                // branch is reached only for rows that are already clean.
                                if (force) {
                                    dbTable.setDirty(false);
                                }
                                this.database.insertOrReplace(dbTable);
                                // The server object is returned, not the merged row, so fields the
                                // server left empty stay empty in the result while the database
                                // keeps the stored values.
                                result.add(tableLayout);
                            } else {
                                String dirtyFormat = "TableManagement network response table id: %s can't sync to DB, cause db data is DIRTY or modified! ";
                                Object[] dirtyArgs = {tableLayout.clientId};
                                Timber.d(dirtyFormat, dirtyArgs);
                                result.add(DBConverter.toTableDomain(dbTable));
                            }
                        }
                        list = result;
                        return list;
                    }
                }
                String insertFormat = "TableManagement load and insert all data from NetWork with response Table list: %s";
                Object[] insertArgs = {Integer.valueOf(list.size())};
                Timber.d(insertFormat, insertArgs);
                // No stored row exists for this area, so every server table, enabled or not, is
                // inserted and the list is returned as received.
                this.database.insertOrReplaceAll(DBConverter.toList(list, false, DBConverter.TABLE_TO_DB));
                return list;
            }
        }
        // Null or empty server list: the enabled stored tables queried at the start are returned.
        return DBConverter.toList(dbTables, false, DBConverter.TABLE_FROM_DB);
    }

    /**
     * Merges one server area into the database and returns the area to use, or null when it is new
     * and disabled. A stored row is updated when force is set, or when it is not dirty and its
     * update time is not later than the server's: stored 1000 with server 1200 updates, while
     * stored 1300 returns the stored area instead.
     */
    private final TableArea syncTableArea(TableArea tableArea, boolean force) {
        TableArea result;
        DBTableAreaData dbArea = findTableArea(tableArea.clientId);
        if (dbArea == null) {
            // A new area is stored only if enabled; a disabled one returns null, so the caller
            // skips it and its tables.
            if (tableArea.enabled) {
                String message = "TableManagement load and insert all data from NetWork with response mod set: %s";
                Object[] args = {tableArea.clientId};
                Timber.d(message, args);
                this.database.insertOrReplace(DBConverter.toAreaEntity(tableArea, false));
                result = tableArea;
            } else {
                String message = "TableManagement load but no need to insert all data from NetWork with response area: %s is DISABLED ";
                Object[] args = {tableArea.clientId};
                Timber.d(message, args);
                return null;
            }
        } else if (force || (!dbArea.isDirty() && dbArea.getUpdTime() <= tableArea.updTime)) {
            // A null or blank name keeps the stored one; "  " trims to empty and is ignored.
            dbArea.setName((tableArea.name == null || "".equalsIgnoreCase(tableArea.name.trim())) ? dbArea.getName() : tableArea.name);
            // Image content and path are replaced only when non-empty and action only when
            // positive, so an area sent without image data keeps its stored image.
            if (tableArea.mImageData != null) {
                if (!StringUtils.isEmpty(tableArea.mImageData.content)) {
                    dbArea.setImageContent(tableArea.mImageData.content);
                }
                if (!StringUtils.isEmpty(tableArea.mImageData.path)) {
                    dbArea.setImagePath(tableArea.mImageData.path);
                }
                if (tableArea.mImageData.action > 0) {
                    dbArea.setImageAction(tableArea.mImageData.action);
                }
            }
            dbArea.setAddTime(tableArea.addTime > 0 ? tableArea.addTime : dbArea.getAddTime());
            dbArea.setUpdTime(tableArea.updTime > 0 ? tableArea.updTime : dbArea.getUpdTime());
            dbArea.setServerId(tableArea.serverId > 0 ? tableArea.serverId : dbArea.getServerId());
            // Always overwritten, so the server can disable a stored area; getAreas then stops
            // returning it.
            dbArea.setEnabled(tableArea.enabled);
            if (force) {
                dbArea.setDirty(false);
            }
            this.database.insertOrReplace(dbArea);
            // As with tables, the server object is returned rather than the merged row.
            result = tableArea;
        } else {
            String message = "TableManagement network response mod set: %s can't sync to DB, cause db data is DIRTY or modified! ";
            Object[] args = {tableArea.clientId};
            Timber.d(message, args);
            result = DBConverter.toAreaDomain(dbArea);
        }
        return result;
    }

    /**
     * greenDAO's unique() returns null when no row matches and throws when more than one does.
     */
    private final DBTableAreaData findTableArea(String areaClientId) {
        return (DBTableAreaData) this.database.queryBuilder(DBTableAreaData.class)
                .where(DBTableAreaDataDao.Properties.ClientId.eq((Object) areaClientId), new WhereCondition[0]).unique();
    }

    /**
     * Enabled tables of one area in ascending server id; used by getAreas and as the fallback
     * result of syncTables.
     */
    private final List<DBTableData> findTables(String areaClientId) {
        return (List<DBTableData>) this.database.queryBuilder(DBTableData.class)
                .where(DBTableDataDao.Properties.AreaClientId.eq((Object) areaClientId),
                        DBTableDataDao.Properties.Enabled.eq(Boolean.valueOf(true)))
                .orderAsc(DBTableDataDao.Properties.ServerId).list();
    }

    /**
     * Returns all stored tables of an area, enabled or not.
     */
    private final List<DBTableData> findAllTables(String areaClientId) {
        return (List<DBTableData>) this.database.queryBuilder(DBTableData.class)
                .where(DBTableDataDao.Properties.AreaClientId.eq((Object) areaClientId), new WhereCondition[0])
                .list();
    }

    /**
     * Up to limit enabled areas in ascending server id, converted to domain objects; null rather
     * than an empty list when none are stored.
     */
    private final List<TableArea> findTableAreas(int limit) {
        List list = this.database.queryBuilder(DBTableAreaData.class)
                .where(DBTableAreaDataDao.Properties.Enabled.eq(Boolean.valueOf(true)), new WhereCondition[0])
                .orderAsc(DBTableAreaDataDao.Properties.ServerId).limit(limit).list();
        if (list != null && list.size() >= 1) {
            return DBConverter.toList(list, false, DBConverter.AREA_FROM_DB);
        }
        return null;
    }
}
