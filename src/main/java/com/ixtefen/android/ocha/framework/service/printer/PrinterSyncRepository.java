/*
 * Keeps the local printer tables in step with the server and serves printer data to callers. Reads
 * come from DaoSession queries, and uploads go out through PrinterApiClient. The merge methods
 * write both the sync reply and the upload reply back row by row, and all of them follow one
 * pattern. Each matches server rows to local rows by a key; on a sync, dirty or locally newer rows
 * win, and after an upload the server wins. The sync, save and upload paths post a fresh
 * PrintJobListEvent, which getActivePrinters relays to its subscribers, and item link merges post
 * a RegionListEvent with the affected items.
 */
package com.ixtefen.android.ocha.framework.service.printer;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PrintJobListEvent;
import com.ixtefen.android.ocha.domain.communication.event.RegionListEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterListResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterSettingsResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.SettingPrinter;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBDevicePrinterDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemDao;
import com.ixtefen.android.ocha.framework.db.model.DBItemPrinterDao;
import com.ixtefen.android.ocha.framework.db.model.DBPrinterDao;
import com.ixtefen.android.ocha.framework.db.model.DBSettingPrinterDao;
import com.ixtefen.android.ocha.framework.db.model.DBDevicePrinter;
import com.ixtefen.android.ocha.framework.db.model.DBItem;
import com.ixtefen.android.ocha.framework.db.model.DBPrinter;
import com.ixtefen.android.ocha.framework.db.model.DBSettingPrinter;
import com.ixtefen.android.ocha.framework.db.model.ItemSyncEntity;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

/**
 * The database, eventBus and the getLong/putLong helpers are inherited from LocalDataSync. The
 * printer version stored under DataVersionKeys.Keys.printerKey is what each sync sends to the
 * server.
 */
public class PrinterSyncRepository extends LocalDataSync implements PrinterDataSource {

    private PrinterApiClient networkSource;

    public PrinterSyncRepository(DaoSession database, EventBus eventBus, PrinterApiClient printerApiClient) {
        super(database, eventBus);
        networkSource = printerApiClient;
    }

    /**
     * The database query is deferred, so it runs on each subscription on the subscriber's thread.
     * It emits one list of enabled purpose 1 printers and then completes.
     */
    @Override
    public Observable<List<Printer>> getAllPrinters() {
        return Observable.fromCallable(new Callable<List<Printer>>() {
            @Override
            public List<Printer> call() throws Exception {
                return loadPrinters();
            }
        });
    }

    /**
     * concat subscribes to the event stream only after the initial load completes. Subscribers
     * first get the stored list, then every list carried by a PrintJobListEvent. The result
     * completes only if the event bus subscription completes.
     */
    @Override
    public Observable<List<Printer>> getActivePrinters() {
        return Observable.concat(getAllPrinters(), kitchenPrinterEvents());
    }

    /**
     * Each PrintJobListEvent forwards its data list to the emitter. LATEST backpressure keeps only
     * the newest list when the subscriber falls behind. The cancellation unsubscribes from the bus
     * when the subscriber unsubscribes, so the bus subscription does not outlive it.
     */
    private Observable<List<Printer>> kitchenPrinterEvents() {
        return Observable.create(new Action1<Emitter<List<Printer>>>() {
            @Override
            public void call(final Emitter<List<Printer>> emitter) {
                final Subscription subscription = eventBus.subscribe(PrintJobListEvent.class, new rx.Subscriber<PrintJobListEvent>() {
                    @Override
                    public void onNext(PrintJobListEvent event) {
                        AppLogger2.INSTANCE.logInfo("[Printer Log]","EventBus receive KitchenPrinterEvent");
                        emitter.onNext(event.data);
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

                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(PrintJobListEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    /**
     * Purpose 2 printers are the candidates here, whereas loadPrinters uses purpose 1. The rows
     * are ordered by SortKey ascending and the first one wins: sort keys 3 and 1 give the printer
     * with key 1. With no match the observable emits null rather than completing empty.
     */
    @Override
    public Observable<Printer> getDefaultPrinter() {
        return database.queryBuilder(DBPrinter.class).where(DBPrinterDao.Properties.PrinterPurpose.eq(2), DBPrinterDao.Properties.Enabled.eq(true))
                .orderAsc(DBPrinterDao.Properties.SortKey).rx().list().map(new Func1<List<DBPrinter>, Printer>() {
                    @Override
                    public Printer call(List<DBPrinter> dbPrinters) {
                        if(dbPrinters == null || dbPrinters.isEmpty()) {
                            return null;
                        }
                        return DBConverter.toPrinterDomain(dbPrinters.get(0));
                    }
                });
    }

    /**
     * The version is read inside fromCallable, so it is taken at subscription time, not when this
     * method is called.
     */
    @Override
    public Observable<List<Printer>> getPrinterHistory() {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return getLong(DataVersionKeys.Keys.printerKey);
            }
        }).flatMap(new Func1<Long, Observable<List<Printer>>>() {
            @Override
            public Observable<List<Printer>> call(Long version) {
                return networkSource.fetchPrinters(version)
                        .map(new Func1<PrinterSettingsResponse, List<Printer>>() {
                            @Override
                            public List<Printer> call(PrinterSettingsResponse response) {
                                return merge(response);
                            }

                            public List<Printer> merge(PrinterSettingsResponse response) {
                                AppLogger2.INSTANCE.logInfo("[Printer Log]","will start merge SYNC response");
                                // Every merge here gets a null updated list and updatingLocal
                                // false. Each therefore compares against the rows now in the
                                // database and leaves dirty or locally newer rows as they are.
                                if(response.printers != null) {
                                    mergePrinters(response.printers, null, false);
                                }

                                if(response.devicePrinters != null) {
                                    mergeDevicePrinters(response.devicePrinters, null, false);
                                }

                                // Empty item and setting lists are skipped here. Empty printer and
                                // device lists still reach their merge methods, which only log and
                                // return null.
                                if(response.itemPrinters != null && !response.itemPrinters.isEmpty()) {
                                    mergeItemPrinters(response.itemPrinters, null, false);
                                }

                                if(response.printerSettings != null && !response.printerSettings.isEmpty()) {
                                    mergeSettingPrinters(response.printerSettings, null, false);
                                }

                                // The new version is stored only after every merge has finished.
                                // If a merge throws, the old version stays and the next sync sends
                                // it again.
                                putLong(DataVersionKeys.Keys.printerKey, response.printerVersion);

                                // The reload runs after the merges, so both the returned list and
                                // the posted event show the merged state.
                                List<Printer> allPrinters = loadPrinters();
                                eventBus.post(new PrintJobListEvent(allPrinters));

                                return allPrinters;
                            }
                        });
            }
        });
    }

    /**
     * deviceId is compared with the PrinterCid column, and only enabled links are returned. An
     * empty result is emitted as null, not as an empty list.
     */
    @Override
    public Observable<List<ItemPrinter>> getPrintItems(String deviceId) {
        return database.queryBuilder(ItemSyncEntity.class)
                .where(DBItemPrinterDao.Properties.Enabled.eq(true), DBItemPrinterDao.Properties.PrinterCid.eq(deviceId)).rx().list()
                .map(new Func1<List<ItemSyncEntity>, List<ItemPrinter>>() {
                    @Override
                    public List<ItemPrinter> call(List<ItemSyncEntity> entities) {
                        if(entities == null || entities.isEmpty()) {
                            return null;
                        }
                        return DBConverter.toList(entities, false, DBConverter.itemPrinterToDomain);
                    }
                });
    }

    @Override
    public Observable<Printer> savePrinter(final Printer printer) {
        return Observable.fromCallable(new Callable<Printer>() {
            @Override
            public Printer call() throws Exception {
                return savePrinterData();
            }

            // Writes the device link, then the settings, then the printer row, converting each
            // with the flag true where server rows use false. A null syncState or a null settings
            // list only skips that write, and nothing is sent to the server here.
            public Printer savePrinterData() throws Exception {
                if(printer.syncState != null) {
                    database.insertOrReplace(DBConverter.toDevicePrinterEntity(printer.syncState, true));
                }

                if(printer.settings != null) {
                    database.insertOrReplaceAll(DBConverter.toList(printer.settings, true, DBConverter.settingPrinterToEntity));
                }

                database.insertOrReplace(DBConverter.toPrinterEntity(printer, true));

                return printer;
            }
        }).doOnNext(new Action1<Printer>() {
            @Override
            public void call(Printer saved) {
                onSaved(saved);
            }

            // doOnNext runs only after every write has succeeded. A failed write therefore reaches
            // the subscriber as an error and posts no event.
            public void onSaved(Printer saved) {
                eventBus.post(new PrintJobListEvent(loadPrinters()));
            }
        });
    }

    /**
     * Nothing is removed locally here. The printer, its device link if any, and its settings go to
     * the server as they are. Local rows change only when uploadPrinters merges the reply, and a
     * disabled printer then has its item links disabled.
     */
    @Override
    public Observable<Boolean> deletePrinter(Printer printer) {
        return uploadPrinters(Collections.singletonList(printer), printer.syncState == null ? null : Collections.singletonList(printer.syncState), null,
                printer.settings);
    }

    /**
     * Unlike the other writers, this runs at once when called, not on subscription. It reports
     * failure as false instead of as an error, and items are converted with the flag true, as
     * savePrinter does for its rows.
     */
    @Override
    public Observable<Boolean> savePrintItems(List<ItemPrinter> itemPrinters) {
        try {
            List<ItemSyncEntity> itemPrinterEntities = DBConverter.toList(itemPrinters, true, DBConverter.itemPrinterToEntity);
            database.insertOrReplaceAll(itemPrinterEntities);
            return Observable.just(true);
        } catch (Exception e) {
            AppLogger.error(e);
            return Observable.just(false);
        }
    }

    /**
     * With a null printer, only the item links are sent. Otherwise the printer, its device link
     * and its settings go in the same request as the items.
     */
    @Override
    public Observable<Boolean> savePrinterItems(Printer printer, List<ItemPrinter> items) {
        return uploadPrinters(printer == null ? null : Collections.singletonList(printer), printer == null || printer.syncState == null ? null : Collections.singletonList
                (printer.syncState), items, printer == null || printer.settings == null ? null : printer.settings);
    }

    /**
     * After an upload the server wins. Each merge gets the lists that were sent as its local rows,
     * with updatingLocal true, so matched rows take the server values and have dirty cleared.
     */
    private Observable<Boolean> uploadPrinters(final List<Printer> printers, List<DevicePrinter> devicePrinters, List<ItemPrinter> itemPrinters, List<SettingPrinter> printerSettings) {
        return networkSource.updatePrinters(printers, devicePrinters, itemPrinters, printerSettings)
                .map(new Func1<PrinterListResponse, Boolean>() {
                    @Override
                    public Boolean call(PrinterListResponse response) {
                        return merge(response);
                    }

                    public Boolean merge(PrinterListResponse response) {
                        AppLogger2.INSTANCE.logInfo("[Printer Log]","will start merge UPLOAD response");
                        // This event is posted before device links are merged. The syncState
                        // values it carries therefore come from the links stored before this
                        // reply.
                        if(response.printers != null) {
                            mergePrinters(response.printers, printers, true);
                            // notify listeners of the updated printers
                            eventBus.post(new PrintJobListEvent(loadPrinters()));
                        }

                        if(response.devicePrinters != null) {
                            mergeDevicePrinters(response.devicePrinters, devicePrinters, true);
                        }

                        if(response.itemPrinters != null) {
                            mergeItemPrinters(response.itemPrinters, itemPrinters, true);
                        }

                        if(response.printerSettings != null) {
                            mergeSettingPrinters(response.printerSettings, printerSettings, true);
                        }

                        return true;
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return rethrowRuntime(throwable);
                    }

                    // Errors from the request or from the merges above become false. The exception
                    // is BaseRuntimeException, which is rethrown so the subscriber receives it as
                    // an error.
                    public Boolean rethrowRuntime(Throwable throwable) {
                        if(throwable instanceof BaseRuntimeException) {
                            throw (BaseRuntimeException) throwable;
                        }

                        return false;
                    }
                });
    }

    @Override
    public Observable<Boolean> clearPrinters() {
        // The four dirty queries run at call time, not on subscription, and clearPrinters uploads
        // only rows whose Dirty column is true.
        List<DBPrinter> dirtyPrinters = database.queryBuilder(DBPrinter.class).where(DBPrinterDao.Properties.Dirty.eq(true)).list();
        List<DBDevicePrinter> dirtyDevices = database.queryBuilder(DBDevicePrinter.class).where(DBDevicePrinterDao.Properties.Dirty.eq(true)).list();
        List<ItemSyncEntity> dirtyItemPrinters = database.queryBuilder(ItemSyncEntity.class).where(DBItemPrinterDao.Properties.Dirty.eq(true)).list();
        List<DBSettingPrinter> dirtySettingPrinters = database.queryBuilder(DBSettingPrinter.class).where(DBSettingPrinterDao.Properties.Dirty.eq(true)).list();

        List<Printer> printerList = DBConverter.toList(dirtyPrinters, false, DBConverter.printerToDomain);
        List<DevicePrinter> devicePrinterList = DBConverter.toList(dirtyDevices, false, DBConverter.devicePrinterToDomain);
        List<ItemPrinter> itemPrinterList = DBConverter.toList(dirtyItemPrinters, false, DBConverter.itemPrinterToDomain);
        List<SettingPrinter> settingPrinterList = DBConverter.toList(dirtySettingPrinters, false, DBConverter.settingPrinterToDomain);

        // The check covers printers, device links and item links only, so dirty settings alone do
        // not start an upload. When any of the three has rows, all four lists are sent, empty ones
        // included.
        if(devicePrinterList.isEmpty() && printerList.isEmpty() && itemPrinterList.isEmpty()) {
            AppLogger2.INSTANCE.logInfo("[Printer Log]","KitchenPrinter No need to uploadLocalChanges as there's no dirty printer data at all");
            return Observable.just(true);
        }

        return uploadPrinters(printerList, devicePrinterList, itemPrinterList, settingPrinterList);
    }

    /**
     * Settings are matched by printer client id and field.
     **/
    private List<SettingPrinter> mergeSettingPrinters(List<SettingPrinter> serverList, List<SettingPrinter> updatedList, boolean updatingLocal) {
        // An empty or null server list changes nothing and returns null.
        if(serverList == null || serverList.size() < 1) {
            AppLogger2.INSTANCE.error("[Printer Log]","setting printers data from network is null or empty");
            return null;
        }

        List<DBSettingPrinter> localPrinters;
        // A null updatedList means a sync, and the local rows are all enabled settings in the
        // database. Otherwise the sent settings, converted to entities, are used as the local
        // rows.
        if(updatedList == null) {
            localPrinters = queryDirtySettingPrinters();
        } else {
            localPrinters = DBConverter.toList(updatedList, false, DBConverter.settingPrinterToEntity);
        }

        // With no local rows, every server setting is written as it is, with no dirty or time
        // checks.
        if(localPrinters == null || localPrinters.isEmpty()) {
            AppLogger2.INSTANCE.logInfo("[Printer Log]"," there is no any local setting printers data, insert all data from NETWORK: %s", serverList.size());
            database.insertOrReplaceAll(DBConverter.toList(serverList, false, DBConverter.settingPrinterToEntity));
            return serverList;
        }

        // The key is the plain concatenation of printer client id and field: "p1" and "beep" give
        // "p1beep". A server setting must build the same string to match.
        Map<String, DBSettingPrinter> entryMap = new HashMap<>();
        for(DBSettingPrinter settingEntity : localPrinters) {
            entryMap.put(settingEntity.getPrinterCid() + settingEntity.getField(), settingEntity);
        }

        List<SettingPrinter> syncedPrinters = new ArrayList<>();
        for(SettingPrinter server : serverList) {
            DBSettingPrinter local = entryMap.get(server.printerCid + server.field);
            // A server row with no local match is written directly, with no dirty or time check.
            if(local == null) {
                database.insertOrReplace(DBConverter.toSettingPrinterEntity(server, false));
                syncedPrinters.add(server);
                continue;
            }

            // On a sync, a local row wins if it is dirty or its updTime is later: local 200
            // against server 150 keeps the local row. Equal times let the server win, and after an
            // upload this check is skipped.
            if(!updatingLocal && (local.isDirty() || local.getUpdTime() > server.updTime)) {
                AppLogger2.INSTANCE.logInfo("[Printer Log]","setting printer %s can't sync to DB, cause db data is DIRTY or modified!", server.clientId);
                // keep the db data in the result
                syncedPrinters.add(DBConverter.toSettingPrinterDomain(local));
                continue;
            }

            // The printer client id is not copied, since it is part of the match key. Times are
            // taken from the server only when positive, so a server updTime of 0 keeps the local
            // one.
            local.setEnabled(server.enabled);
            local.setValue(server.value);
            local.setField(server.field);
            local.setAddTime(server.addTime > 0 ? server.addTime : local.getAddTime());
            local.setUpdTime(server.updTime > 0 ? server.updTime : local.getUpdTime());

            // On a sync, a row that reaches this point has already passed the dirty check. Dirty
            // therefore only needs clearing after an upload.
            if(updatingLocal) {
                local.setDirty(false);
            }
            database.insertOrReplace(local);
            syncedPrinters.add(server);
        }

        return syncedPrinters;
    }

    private List<ItemPrinter> mergeItemPrinters(List<ItemPrinter> serverList, List<ItemPrinter> updatedList, boolean updatingLocal) {
        if(serverList == null || serverList.size() < 1) {
            AppLogger2.INSTANCE.error("[Printer Log]","item printers data from network is null or empty");
            return null;
        }

        List<ItemSyncEntity> localPrinters;
        if(updatedList == null) {
            localPrinters = queryDirtyItemPrinters();
        } else {
            localPrinters = DBConverter.toList(updatedList, false, DBConverter.itemPrinterToEntity);
        }

        // The full insert path also broadcasts, so item listeners hear about the links either way.
        if(localPrinters == null || localPrinters.isEmpty()) {
            AppLogger2.INSTANCE.logInfo("[Printer Log]"," there is no any local item printers data, insert all data from NETWORK: %s", serverList.size());
            database.insertOrReplaceAll(DBConverter.toList(serverList, false, DBConverter.itemPrinterToEntity));

            broadcastItemChanges(serverList);
            return serverList;
        }

        // Item links are keyed by item id alone, so each item has at most one local entry in the
        // map. If two local rows share an item id, the later one replaces the earlier.
        Map<String, ItemSyncEntity> entryMap = new HashMap<>();
        for(ItemSyncEntity e : localPrinters) {
            entryMap.put(e.getItemCid(), e);
        }

        List<ItemPrinter> syncedPrinters = new ArrayList<>();
        for(ItemPrinter server : serverList) {
            ItemSyncEntity local = entryMap.get(server.itemId);
            if(local == null) {
                database.insertOrReplace(DBConverter.toItemPrinterEntity(server, false));
                syncedPrinters.add(server);
                continue;
            }

            // Same rule as for settings: on a sync, a dirty or newer local link is kept and
            // returned instead of the server one.
            if(!updatingLocal && (local.isDirty() || local.getUpdTime() > server.updTime)) {
                AppLogger2.INSTANCE.logInfo("[Printer Log]","item printer %s can't sync to DB, cause db data is DIRTY or modified!", server.itemId);
                // keep the db data in the result
                syncedPrinters.add(DBConverter.toItemPrinterDomain(local));
                continue;
            }

            local.setEnabled(server.enabled);
            // An empty server printerId keeps the link's current printer, so it cannot be cleared
            // through this field.
            local.setPrinterCid(TextUtils.isEmpty(server.printerId) ? local.getPrinterCid() : server.printerId);

            local.setAddTime(server.addTime > 0 ? server.addTime : local.getAddTime());
            local.setUpdTime(server.updTime > 0 ? server.updTime : local.getUpdTime());

            if(updatingLocal) {
                local.setDirty(false);
            }

            syncedPrinters.add(server);
            database.insertOrReplace(local);
        }

        // The broadcast covers every server item, including links that were kept unchanged above.
        broadcastItemChanges(serverList);

        return syncedPrinters;
    }

    /**
     * Disables the item printer records of the given printers.
     **/
    private void deleteItemPrinters(List<String> deletedPrinters, boolean updatingLocal) {
        // Only enabled links of the given printers are touched, and updatingLocal becomes their
        // dirty flag. The only caller, mergePrinters, passes false, so clearPrinters does not pick
        // these changes up.
        if(deletedPrinters == null || deletedPrinters.isEmpty()) {
            AppLogger2.INSTANCE.error("[Printer Log]","will delete item printers info, but there are no deleted printers. It couldn't be happening!");
            return;
        }

        List<ItemSyncEntity> matchPrinters = database.queryBuilder(ItemSyncEntity.class)
                .where(DBItemPrinterDao.Properties.PrinterCid.in(deletedPrinters), DBItemPrinterDao.Properties.Enabled.eq(true))
                .list();
        if(matchPrinters == null || matchPrinters.isEmpty()) {
            AppLogger2.INSTANCE.logInfo("[Printer Log]","have no item printers info to be deleted");
            return;
        }

        for (ItemSyncEntity e : matchPrinters) {
            e.setEnabled(false);
            e.setDirty(updatingLocal);
        }
        database.updateAll(matchPrinters);
    }

    /**
     * Posts the enabled items mapped by the given item printers on the event bus.
     **/
    private void broadcastItemChanges(List<ItemPrinter> printerItems) {
        if(printerItems == null || printerItems.isEmpty()) {
            return;
        }

        // The set removes duplicate item ids: three links for the same item give one id.
        Set<String> localItemCids = new HashSet<>();
        for(ItemPrinter printerItem : printerItems) {
            localItemCids.add(printerItem.itemId);
        }
        if(localItemCids.isEmpty()) {
            return;
        }

        List<DBItem> matchedItems;
        // Chunks of 900 keep each IN clause, plus the Enabled parameter, under SQLite's default
        // limit of 999 bound variables.
        if(localItemCids.size() > 900) {// query in chunks of 900 ids
            matchedItems = new ArrayList<>(localItemCids.size());

            List<String> all = new ArrayList<>(localItemCids);

            int s = 900;
            // fold is the ceiling of size divided by 900. For example, 2000 ids give (2000 + 899)
            // / 900 = 3 chunks, covering 0 to 900, 900 to 1800 and 1800 to 2000.
            int fold = (all.size() + s - 1) / s;
            for(int i = 0; i < fold; i++) {
                int start = i * s;
                // The last chunk ends at the list size, so it may hold fewer than 900 ids.
                int end = start + s > all.size() ? all.size() : start + s;

                List<String> currentGroup = all.subList(start, end);
                List<DBItem> result = database.queryBuilder(DBItem.class).where(DBItemDao.Properties.ClientId.in(currentGroup)
                        , DBItemDao.Properties.Enabled.eq(true)).list();

                if(result != null) {
                    matchedItems.addAll(result);
                }
            }
        } else {
            matchedItems = database.queryBuilder(DBItem.class).where(DBItemDao.Properties.ClientId.in(localItemCids),
                    DBItemDao.Properties.Enabled.eq(true)).list();
        }

        // Only enabled items whose client id appears among the links are converted and posted.
        List models = DBConverter.toList(matchedItems, false, DBConverter.dbItemToDomain);
        eventBus.post(new RegionListEvent(models));
    }

    private List<Printer> mergePrinters(List<Printer> serverList, List<Printer> updatedList, boolean updatingLocal) {
        if(serverList == null || serverList.size() < 1) {
            AppLogger2.INSTANCE.error("[Printer Log]","printers data from network is null or empty");
            return null;
        }

        // On a sync, the local set holds only enabled purpose 1 printers. A server printer whose
        // local row is disabled or has another purpose takes the local == null path and is written
        // straight from server data.
        List<DBPrinter> localPrinters;
        if(updatedList == null) {
            localPrinters = queryPrintersForUpload();
        } else {
            localPrinters = DBConverter.toList(updatedList, false, DBConverter.printerToEntity);
        }

        if(localPrinters == null || localPrinters.isEmpty()) {
            AppLogger2.INSTANCE.logInfo("[Printer Log]"," there is no any local printer data, insert all data from NETWORK: %s", serverList.size());
            database.insertOrReplaceAll(DBConverter.toList(serverList, false, DBConverter.printerToEntity));

            return serverList;
        }

        Map<String, DBPrinter> entryMap = new HashMap<>();
        for(DBPrinter e : localPrinters) {
            entryMap.put(e.getClientId(), e);
        }


        // Client ids of matched printers that the server marks disabled are gathered here. Their
        // item links are disabled after the loop, once every printer row is written.
        List<String> deletedPrinters = new ArrayList<>();
        List<Printer> syncedPrinters = new ArrayList<>();
        for(Printer server : serverList) {
            DBPrinter local = entryMap.get(server.clientId);
            if(local == null) {
                database.insertOrReplace(DBConverter.toPrinterEntity(server, false));
                syncedPrinters.add(server);
                continue;
            }

            if(!updatingLocal && (local.isDirty() || local.getUpdTime() > server.updTime)) {
                AppLogger2.INSTANCE.logInfo("[Printer Log]","printer %s can't sync to DB, cause db data is DIRTY or modified!", server.clientId);
                // keep the db data in the result
                syncedPrinters.add(DBConverter.toPrinterDomain(local));
                continue;
            }

			// serverId, enabled, active and beep always take the server value. The other fields
			// keep the local value when the server sends an empty or non-positive marker.
			local.setServerId(server.serverId);

            local.setName(server.name == null ? local.getName() : server.name);
            local.setIp(TextUtils.isEmpty(server.ip) ? local.getIp() : server.ip);
            // Port keeps the local value only for negatives, so a server port of 0 is written.
            // Mode, connect type and brand keep the local value for 0 or less.
            local.setPort(server.port < 0 ? local.getPort() : server.port);
            local.setMode(server.mode <= 0 ? local.getMode() : server.mode);
            local.setEnabled(server.enabled);
            local.setConnectType(server.connectProto <= 0 ? local.getConnectType() : server.connectProto);
			local.setBrandCode(server.brand <= 0 ? local.getBrandCode() : server.brand);
            local.setActive(server.isActive);
            local.setBeep(server.beep);

            // These fields treat exactly 0 as absent, so a negative server value is written.
            local.setConnectProto(server.connectProto == 0 ? local.getConnectProto() : server.connectProto);
            local.setPrinterDriver(server.printerDriver == 0 ? local.getPrinterDriver() : server.printerDriver);
            local.setPrinterPurpose(server.printerPurpose == 0 ? local.getPrinterPurpose() : server.printerPurpose);
            local.setUsbAddress(TextUtils.isEmpty(server.usbAddress) ? local.getUsbAddress() : server.usbAddress);
            local.setUsbVendorId(server.usbVendorID == 0 ? local.getUsbVendorId() : server.usbVendorID);
            local.setUsbProductId(server.usbProductID == 0 ? local.getUsbProductId() : server.usbProductID);

            local.setAddTime(server.addTime > 0 ? server.addTime : local.getAddTime());
            local.setUpdTime(server.updTime > 0 ? server.updTime : local.getUpdTime());

            if(updatingLocal) {
                local.setDirty(false);
            }

            // Only printers that matched a local row are collected. A disabled printer written on
            // an insert path keeps its item links enabled.
            if(!server.enabled) {
                AppLogger2.INSTANCE.logInfo("[Printer Log]","printer %s will be deleted!", server.clientId);
                deletedPrinters.add(server.clientId);
            }

            syncedPrinters.add(server);
            database.insertOrReplace(local);
        }

        if(!deletedPrinters.isEmpty()) {
            deleteItemPrinters(deletedPrinters, false);
        }

        return syncedPrinters;
    }

    private List<DevicePrinter> mergeDevicePrinters(List<DevicePrinter> serverList, List<DevicePrinter> updatedList, boolean updatingLocal) {
        if(serverList == null || serverList.size() < 1) {
            AppLogger2.INSTANCE.error("[Printer Log]","device printers data from network is null or empty");
            return null;
        }

        List<DBDevicePrinter> localPrinters;
        if(updatedList == null) {
            localPrinters = queryDirtyDevicePrinters();
        } else {
            localPrinters = DBConverter.toList(updatedList, false, DBConverter.devicePrinterToEntity);
        }

        if(localPrinters == null || localPrinters.isEmpty()) {
            AppLogger2.INSTANCE.logInfo("[Printer Log]"," there is no any local device printers data, insert all data from NETWORK: %s", serverList.size());
            database.insertOrReplaceAll(DBConverter.toList(serverList, false, DBConverter.devicePrinterToEntity));

            return serverList;
        }

        Map<String, DBDevicePrinter> entryMap = new HashMap<>();
        for(DBDevicePrinter e : localPrinters) {
            entryMap.put(e.getClientId(), e);
        }

        List<DevicePrinter> syncedPrinters = new ArrayList<>();
        for(DevicePrinter server : serverList) {
            // Device links are matched by their own client id, not by the printer they point to.
            DBDevicePrinter local = entryMap.get(server.clientId);
            if(local == null) {
                database.insertOrReplace(DBConverter.toDevicePrinterEntity(server, false));
                syncedPrinters.add(server);
                continue;
            }

            if(!updatingLocal && (local.isDirty() || local.getUpdTime() > server.updTime)) {
                AppLogger2.INSTANCE.logInfo("[Printer Log]","device printer %s can't sync to DB, cause db data is DIRTY or modified!", server.clientId);
                // keep the db data in the result
                syncedPrinters.add(DBConverter.toDevicePrinterDomain(local));
                continue;
            }

            // deviceKey and enabled always take the server value. printerCid is kept only when the
            // server sends null, so an empty string is written.
            local.setDeviceKey(server.deviceKey);
            local.setEnabled(server.enabled);
            local.setPrinterCid(server.printerId == null ? local.getPrinterCid() : server.printerId);

            local.setAddTime(server.addTime > 0 ? server.addTime : local.getAddTime());
            local.setUpdTime(server.updTime > 0 ? server.updTime : local.getUpdTime());

            if(updatingLocal) {
                local.setDirty(false);
            }

            syncedPrinters.add(server);
            database.insertOrReplace(local);
        }

        return syncedPrinters;
    }

    private List<Printer> loadPrinters() {
        // Only enabled purpose 1 printers are loaded, so every printer list event carries only
        // these. Each gets back the device link savePrinter wrote beside it (the first enabled one).
        List<Printer> printers = DBConverter.toList(queryPrintersForUpload(), false, DBConverter.printerToDomain);
        Map<String, DBDevicePrinter> links = new HashMap<>();
        for (DBDevicePrinter link : queryDirtyDevicePrinters()) {
            links.putIfAbsent(link.getPrinterCid(), link);
        }
        // A printer with no enabled link gets a null syncState, which savePrinter then skips when
        // writing.
        for (Printer printer : printers) {
            DBDevicePrinter link = links.get(printer.clientId);
            printer.syncState = link == null ? null : DBConverter.toDevicePrinterDomain(link);
        }
        return printers;
    }

    /**
     * Serves both for loading printers and as the local set for a printer sync, so both see the
     * same enabled purpose 1 rows.
     */
    private List<DBPrinter> queryPrintersForUpload() {
        return database.queryBuilder(DBPrinter.class).where(DBPrinterDao.Properties.Enabled.eq(true),
                DBPrinterDao.Properties.PrinterPurpose.eq(1)).list();
    }

    /**
     * Returns every enabled device link, whatever its Dirty column holds. The two helpers below do
     * the same for item links and settings.
     */
    private List<DBDevicePrinter> queryDirtyDevicePrinters() {
        return database.queryBuilder(DBDevicePrinter.class).where(DBDevicePrinterDao.Properties.Enabled.eq(true)).list();
    }

    private List<ItemSyncEntity> queryDirtyItemPrinters() {
        return database.queryBuilder(ItemSyncEntity.class).where(DBItemPrinterDao.Properties.Enabled.eq(true)).list();
    }

    private List<DBSettingPrinter> queryDirtySettingPrinters() {
        return database.queryBuilder(DBSettingPrinter.class).where(DBSettingPrinterDao.Properties.Enabled.eq(true)).list();
    }
}
