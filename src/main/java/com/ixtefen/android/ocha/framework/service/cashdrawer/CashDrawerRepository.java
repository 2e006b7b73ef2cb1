/*
 * Loads and saves cash drawer sessions and their cash flows across the local database, a byte
 * cache keyed per store, a remote service and an event bus. Most methods wrap database or cache
 * work in Observable.fromCallable, so nothing runs until subscription. The event-driven streams
 * (getCashSessionTotal, getCashSessionCount, getLatestCashSession) first emit a stored value and
 * then keep emitting values taken from bus events. The bus subscriptions are delivered on
 * eventScheduler and removed when the emitter is cancelled. The remote sync and upload paths write
 * server results back to the database and announce changed sessions by posting TaxEvent.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ChargeEvent;
import com.ixtefen.android.ocha.domain.communication.event.DecimalEvent;
import com.ixtefen.android.ocha.domain.communication.event.DiscountEvent;
import com.ixtefen.android.ocha.domain.communication.event.LongEvent;
import com.ixtefen.android.ocha.domain.communication.event.TaxEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashFlow;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashFlowType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.SyncMerger;
import com.ixtefen.android.ocha.framework.db.model.CashDrawerFlow;
import com.ixtefen.android.ocha.framework.db.model.CashDrawerSession;
import com.ixtefen.android.ocha.framework.db.model.DBCashDrawerFlowDao;
import com.ixtefen.android.ocha.framework.db.model.DBCashDrawerSessionDao;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSessionDto;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerSyncResponse;
import com.ixtefen.android.ocha.framework.service.cashdrawer.model.CashDrawerUpdateRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CashDrawerRepository extends LocalDataSync implements CashSessionRepository {

    /**
     * Prefix of the cache key for the default starting cash; buildVersionedKey appends the store
     * id to it.
     */
    private static final String DEFAULT_STARTING_CASH = "CASH_DRAWER_DEFAULT_STARTING_CASH";

    private GCache cache;
    private CashDrawerRepository2 remoteService;
    /**
     * Left package-visible so CashSessionEmitter can deliver its bus subscription on the same
     * executor-backed scheduler.
     */
    Scheduler eventScheduler;

    public CashDrawerRepository(DaoSession daoSession, GCache cache,
                               EventBus eventBus,
                               CashDrawerRepository2 remoteService,
                               BatchExecutor executor) {
        super(daoSession, eventBus);
        this.remoteService = remoteService;
        this.cache = cache;
        // Every bus subscription this class and CashSessionEmitter open is subscribed and observed
        // on the executor passed here.
        eventScheduler = Schedulers.from(executor);
    }

    /**
     * Returns zero when the store has no cached entry; otherwise the cached bytes are decoded with
     * the platform charset and parsed, so bytes spelling "12.50" yield 12.50, and non-numeric
     * content fails the stream with NumberFormatException.
     */
    public Observable<BigDecimal> loadDefaultStartCash(final long storeId) {
        return Observable.fromCallable(new Callable<BigDecimal>() {

            @Override
            public BigDecimal call() throws Exception {
                String key = buildVersionedKey(DEFAULT_STARTING_CASH, storeId);
                final byte[] data = cache.get(key);

                if (data == null) {
                    return BigDecimal.ZERO;
                }

                final BigDecimal amount = new BigDecimal(new String(data));

                return amount;
            }
        });
    }

    @Override
    public Observable<BigDecimal> getCashSessionTotal(long storeId) {
        Observable<BigDecimal> loadFromDb = loadDefaultStartCash(storeId);
        // Never completes by itself: it forwards the data of each DecimalEvent until the bus
        // completes or errors, or until the subscriber unsubscribes, which triggers the
        // cancellation below.
        Observable<BigDecimal> loadFromUpdate = Observable.<BigDecimal>create(new rx.functions.Action1<Emitter<BigDecimal>>() {
            @Override
            public void call(final Emitter<BigDecimal> emitter) {
                final Subscription subscription = eventBus.subscribe(DecimalEvent.class, eventScheduler, eventScheduler, new Subscriber<DecimalEvent>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onNext(DecimalEvent decimalEvent) {
                        Timber.d(" CashDrawer update default start cash amount with value: %s", decimalEvent.data);
                        emitter.onNext(decimalEvent.data);
                    }
                });

                // Without this the bus subscription would outlive the consumer and keep pushing
                // into a dead emitter.
                emitter.setCancellation(new rx.functions.Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(DecimalEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
        // concat subscribes to the event stream only after the cached value has been emitted, so
        // DecimalEvents posted while the cache read is still running are not seen.
        return Observable.concat(loadFromDb, loadFromUpdate);
    }

    @Override
    public Observable<List<CashSession>> getCashSessions() {
        return Observable.fromCallable(new Callable<List<CashSession>>() {
            @Override
            public List<CashSession> call() throws Exception {
                // Returns null rather than an empty list when no row matches.
                return loadOpenCashSessionsFromDb();
            }
        });
    }

    @Override
    public Observable<CashSession> getCashSessionByClientId(final String clientId) {
        // Reads the stored sync version and status; if reading either one throws, onErrorReturn
        // substitutes zero for both, so the sync then starts from version 0, status 0.
        return Observable.fromCallable(new Callable<Long[]>() {
            @Override
            public Long[] call() throws Exception {
                return new Long[]{getLong("DATA_VERSION_CASH_DRAWER_VER"), getLong("DATA_VERSION_CASH_DRAWER_STU")};
            }
        }).onErrorReturn(new Func1<Throwable, Long[]>() {
            @Override
            public Long[] call(Throwable throwable) {
                return new Long[]{(long) 0, (long) 0};
            }
        }).take(1).flatMap(new Func1<Long[], Observable<CashSession>>() {
            @Override
            public Observable<CashSession> call(Long[] longs) {
                // Defensive guard: the callable above always builds a two-element array, so this
                // emits null only if that contract changes.
                if (longs == null || longs.length != 2) {
                    Timber.d("CashDrawer Can't load all data from NetWork with invalid version & status ");
                    return Observable.just(null);
                }
                final long version = longs[0] == null ? 0L : longs[0];
                long status = longs[1] == null ? 0L : longs[1];
                Timber.d("CashDrawer load all data from NetWork with version:%s status: %s currentId: %s", version, status, clientId);
                // Status is narrowed to int for the remote call, while the version stays a long.
                return remoteService.syncCashDrawerSession((int) status, version).map(new Func1<CashDrawerSyncResponse, CashSession>() {
                    @Override
                    public CashSession call(CashDrawerSyncResponse response) {
                        // Only a response with at least one session takes this path; each usable
                        // session is announced with a TaxEvent, and its flows, if any, are saved
                        // in one batch.
                        if (response != null && response.sessions != null && response.sessions.length >= 1) {
                            CashSession returnSession = null;
                            for (CashDrawerSessionDto record : response.sessions) {
                                if (record == null || record.session == null || record.session.clientId == null) {
                                    continue;
                                }
                                CashSession newSession = record.session;
                                Timber.d("CashDrawer load from NetWork with response session: %s", newSession.clientId);
                                eventBus.post(new TaxEvent(newSession));
                                // There is no break, so if several sessions share the requested
                                // clientId the last one in the array is returned.
                                if (newSession.clientId.equals(clientId)) {
                                    returnSession = newSession;
                                }
                                //update flow list here
                                if (record.flows == null || record.flows.isEmpty()) {
                                    continue;
                                }
                                database.save(DBConverter.toList(record.flows, false, DBConverter.toDrawerFlowDBool));
                                Timber.d("CashDrawer load from NetWork with response session: %s has flow list-[%s] ", newSession.clientId, record.flows.size());

                            }
                            // The version and status are written only after all sessions have been
                            // handled, so the next sync asks for changes from this point; a
                            // missing status falls back to CASH_DRAWER_NA.
                            if (response.version != null) {
                                putLong("DATA_VERSION_CASH_DRAWER_VER", response.version.intValue());
                            }

                            int statusId = CashSessionStatus.CASH_DRAWER_NA.id;
                            if (response.status != null) {
                                statusId = response.status;
                            }
                            putLong("DATA_VERSION_CASH_DRAWER_STU", statusId);
                            Timber.d("CashDrawer load from NetWork with response version:%s status: %s", version, statusId);
                            return returnSession;
                        }

                        // With no sessions returned, only the version is advanced, and only when
                        // the response reports success; the status is left unchanged.
                        if (response != null && response.isSuccess() && response.version != null) {
                            putLong("DATA_VERSION_CASH_DRAWER_VER", response.version.intValue());
                        }
                        Timber.d("CashDrawer load all data from Network with EMPTY response... No need to do anything");
                        return null;
                    }
                });
            }
        });
    }

    //load current UPDATED cash session
    @Override
    public Observable<CashSession> getCurrentCashSession() {
        // Both branches re-emit the loaded value unchanged, null included; they differ only in the
        // log message.
        return loadCurrentCashSessionFromDb().concatMap(new Func1<CashSession, Observable<? extends CashSession>>() {
            @Override
            public Observable<? extends CashSession> call(CashSession for_first) {
                if (for_first == null) {
                    Timber.d("CashDrawer loadCurrentCashDrawer found EMPTY in Database! ");
                    return Observable.just(for_first);
                } else {
                    Timber.d(" CashDrawer loadCurrentCashDrawer found Records in DB ");
                    return Observable.just(for_first);
                }
            }
        });
    }

    //load the latest UPDATE cash session and observe session changes
    @Override
    public Observable<CashSession> getLatestCashSession() {
        return getCurrentCashSession().concatMap(new Func1<CashSession, Observable<CashSession>>() {
            @Override
            public Observable<CashSession> call(CashSession for_first) {
                // The current session is emitted first, and its clientId (or null) seeds the
                // change stream, so later DiscountEvents are filtered against it.
                return Observable.just(for_first).concatWith(observeCashSessionChanges(for_first == null ? null : for_first.clientId));
            }
        });
    }

    @Override
    public Observable<Boolean> updateCashSessionStatus(final CashSession session, final boolean update) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A null session is not saved and yields false; nothing is posted in that case.
                if (session != null) {
                    database.save(DBConverter.toSessionDBObject(session, update));
                    AppLogger.info("[CashDrawer] added session %s has payInOutAmount %s to db ", session.clientId, session.payInOutAmount);
                    return true;
                }
                return false;
            }
        }).doOnNext(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The DiscountEvent is what CashSessionEmitter listens for, so this is how
                // getLatestCashSession subscribers learn of the change; no event is posted when
                // update is false.
                if (aBoolean && update) {
                    Timber.d(" Send cash session update event here ");
                    eventBus.post(new DiscountEvent(session));
                }
            }
        });
    }

    @Override
    public Observable<Boolean> saveCashSessionWithFlows(final CashSession session, final List<CashFlow> cashFlow) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The session row and all flow rows are written in one transaction, so a failure
                // on any flow rolls back the session write as well.
                return database.getSession().callInTx(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        boolean updateSession = false;
                        if (session != null) {
                            database.getSession().getDBCashDrawerSessionDao().insertOrReplace(DBConverter.toSessionDBObject(session, true));
                            AppLogger.info("[CashDrawer] added session %s has payInOutAmount %s to db ", session.clientId, session.payInOutAmount);
                            updateSession = true;
                        }
                        boolean updateFlow = false;
                        // cashFlow must not be null because the loop iterates it directly; null
                        // entries are skipped and do not set updateFlow.
                        for (CashFlow flow : cashFlow) {
                            if (flow == null) {
                                continue;
                            }
                            database.getSession().getDBCashDrawerFlowDao().insertOrReplace(DBConverter.toFlowDBObject(flow, true));
                            if (flow.type == CashFlowType.DRAWER_ACT_PAY_IN.id) {
                                AppLogger.info("[CashDrawer] added payIn %s with amount %s to db ", flow.clientId, flow.amount);
                            } else if (flow.type == CashFlowType.DRAWER_ACT_PAY_OUT.id) {
                                AppLogger.info("[CashDrawer] added payOut %s with amount %s to db ", flow.clientId, flow.amount);
                            }
                            updateFlow = true;
                        }
                        // Events are posted from inside the transaction callable, after all rows
                        // are written but before callInTx returns.
                        if (updateSession) {
                            eventBus.post(new DiscountEvent(session));
                        }
                        if (updateFlow) {
                            eventBus.post(new ChargeEvent(session));
                        }
                        AppLogger.info("[CashDrawer] added session (%s has payInOutAmount %s) and cash flows to db successfully", session == null ? "null" : session.clientId, session == null ? null : session.payInOutAmount);
                        return true;
                    }
                });
            }
        }).doOnError(new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppLogger.error("[CashDrawer] add session (%s has payInOutAmount %s) and cash flow exception... %s", session.clientId, session.payInOutAmount, throwable.getMessage());
                // Clears both DAOs' identity caches after a failed transaction so entities from
                // the rolled-back write are not handed out again from memory.
                database.getSession().getDBCashDrawerSessionDao().detachAll();
                database.getSession().getDBCashDrawerFlowDao().detachAll();
            }
        });
    }

    @Override
    public Observable<Boolean> saveCashSession(final CashSession cashSession) {
        // Emits true when there is nothing valid to upload or the server reply has been handled,
        // and false only when no network connection is found at either check.
        return Observable.just(cashSession).concatMap(new Func1<CashSession, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final CashSession for_first) {
                if (for_first == null || for_first.clientId == null) {
                    Timber.d(" Can't upload current cash flow list to the server... Current Cash Session in invalid.");
                    return Observable.just(true);
                }
                if (!NetworkUtil.isConnected()) {
                    Timber.d(" No need to upload current cash flow list to the server with NO NetWork connect !! ");
                    return Observable.just(false);
                }
                // The local valid flows for the session are attached to the session object itself
                // before upload, replacing whatever cashFlows it carried; an empty list is sent
                // when none are found.
                final List<CashDrawerFlow> result = getCashFlowsFromDb(for_first.clientId);
                if (result == null || result.size() < 1) {
                    Timber.d(" Upload current EMPTY cash flow list to the server...");
                    for_first.cashFlows = new ArrayList<>();
                } else {
                    for_first.cashFlows = DBConverter.toList(result, true, DBConverter.toFlowDomain);
                    Timber.d(" Upload current cash flow list-[%s] to the server...", for_first.cashFlows.size());
                }

                Timber.d(" begin to upload current cash flow list-[%s] to the server.", for_first.cashFlows.size());
                // Connectivity is checked again right before the remote call, after the database
                // read.
                if (!NetworkUtil.isConnected()) {
                    Timber.d(" No need to upload current cash flow list to the server with NO NetWork connect !! ");
                    return Observable.just(false);
                }
                return remoteService.updateCashDrawerSession(for_first).concatMap(new Func1<CashDrawerUpdateRequest, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(CashDrawerUpdateRequest response) {
                        if (response != null && response.sessions != null && response.sessions.length >= 1) {
                            CashDrawerSessionDto record = null;
                            // Only the server record whose session clientId equals the uploaded
                            // one is used; the first such record wins.
                            for (CashDrawerSessionDto updateResult : response.sessions) {
                                if (updateResult != null && updateResult.session != null && updateResult.session.clientId != null && updateResult.session.clientId.equals(for_first.clientId)) {
                                    record = updateResult;
                                    break;
                                }
                            }
                            if (record == null || record.session == null || record.session.clientId == null) {
                                Timber.d(" Retrieve Invalid cash session response from the server...Not match session clientId ");
                                return Observable.just(true);
                            } else {
                                CashSession newSession = record.session;
                                // updateFrom reports whether the local object changed; only then
                                // is a TaxEvent posted with the updated local session.
                                if (for_first.updateFrom(newSession)) {
                                    Timber.d(" Begin to notify UPDATE CashSession with update response from the server. newSession: %s ", for_first.clientId);
                                    eventBus.post(new TaxEvent(for_first));
                                } else {
                                    Timber.d(" No need to UPDATE CashSession with update response from the server. oldSession: %s ", for_first.clientId);
                                }
                            }

                            List serverList = record.flows;
                            if (serverList != null && serverList.size() > 0) {
                                // The locally loaded flows and the server flows are matched by
                                // SyncMerger.itemMatcher, and the merged list is saved, so server
                                // values reach the database only for the merged items.
                                List updateList = SyncMerger.mergeMatching(result, serverList, SyncMerger.itemMatcher);
                                Timber.d(" Begin to UPDATE CashFlowList-[%s] with update response from the server. ", serverList.size());
                                database.save(updateList);
                            } else {
                                Timber.d(" No need to UPDATE CashFlow List with update response from the server contains Empty flow list. ");
                            }
                        } else {
                            Timber.d(" Retrieve EMPTY cash flow response from the server...");
                        }
                        return Observable.just(true);
                    }
                });
            }
        });
    }

    @Override
    public Observable<CashSession> getCashSessionById(final String clientId) {
        return Observable.fromCallable(new Callable<CashDrawerSession>() {
            @Override
            public CashDrawerSession call() throws Exception {
                // unique() expects at most one row for the clientId; when none exists the map step
                // below turns the null into a null CashSession.
                return database.queryBuilder(CashDrawerSession.class).where(DBCashDrawerSessionDao.Properties.ClientId.eq(clientId)).orderDesc(DBCashDrawerSessionDao.Properties.SortOrder).unique();
            }
        }).map(new Func1<CashDrawerSession, CashSession>() {
            @Override
            public CashSession call(CashDrawerSession cashDrawerSession) {
                if (cashDrawerSession == null) {
                    return null;
                }
                Timber.d(" load Specific CashSession from DB: %s", clientId);
                return DBConverter.toDrawerDomain(cashDrawerSession);
            }
        });
    }

    /**
     * The single CashSessionEmitter created here, including its lastClientId state, is used by
     * every subscription to the returned observable.
     */
    private Observable<CashSession> observeCashSessionChanges(final String clientId) {
        return Observable.create(new CashSessionEmitter(this, clientId), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Only flows flagged valid for the given session are returned, newest SortOrder first.
     */
    private List<CashDrawerFlow> getCashFlowsFromDb(String currentCashDrawer) {
        return database
                .queryBuilder(CashDrawerFlow.class)
                .where(DBCashDrawerFlowDao.Properties.SessionClientId.eq(currentCashDrawer),
                        DBCashDrawerFlowDao.Properties.Valid.eq(true))
                .orderDesc(DBCashDrawerFlowDao.Properties.SortOrder).list();
    }

    /**
     * Picks the opened session with the highest SortOrder; emits null when no opened session
     * exists.
     */
    private Observable<CashSession> loadCurrentCashSessionFromDb() {
        return Observable.fromCallable(new Callable<CashDrawerSession>() {
            @Override
            public CashDrawerSession call() throws Exception {
                return database
                        .queryBuilder(CashDrawerSession.class)
                        .where(
                                DBCashDrawerSessionDao.Properties.Status.eq(CashSessionStatus.CASH_DRAWER_OPENED.id)
                        )
                        .orderDesc(DBCashDrawerSessionDao.Properties.SortOrder)
                        .limit(1)
                        .unique();
            }
        }).map(new Func1<CashDrawerSession, CashSession>() {
            @Override
            public CashSession call(CashDrawerSession cashDrawerSession) {
                if (cashDrawerSession == null) {
                    return null;
                }
                Timber.d(" load Current CashSession from DB done ");
                return DBConverter.toDrawerDomain(cashDrawerSession);
            }
        });
    }

    /**
     * Same cache scheme as loadDefaultStartCash: missing data yields 0, otherwise the bytes are
     * parsed as a decimal long, so bytes spelling "3" yield 3L.
     */
    public Observable<Long> loadIgnoreRemindEndCashSession(final long storeId) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                String key = buildVersionedKey("KEY_IGNORE_REMIND_END_CASH_SESSION", storeId);
                final byte[] data = cache.get(key);
                return data == null ? 0L : Long.valueOf(new String(data));
            }
        });
    }

    //ignore remind and end type
    @Override
    public Observable<Long> getCashSessionCount(long storeId) {

        Observable<Long> data = loadIgnoreRemindEndCashSession(storeId);

        // Mirrors the DecimalEvent stream in getCashSessionTotal, forwarding the data of each
        // LongEvent until cancellation removes the bus subscription.
        Observable<Long> event = Observable.create(new rx.functions.Action1<Emitter<Long>>() {
            @Override
            public void call(final Emitter<Long> emitter) {
                final Subscription subscription = eventBus
                        .subscribe(LongEvent.class, eventScheduler, eventScheduler,
                                new Subscriber<LongEvent>() {

                                    @Override
                                    public void onCompleted() {
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        emitter.onError(throwable);
                                    }

                                    @Override
                                    public void onNext(LongEvent longEvent) {
                                        emitter.onNext(longEvent.data);
                                    }
                                });
                emitter.setCancellation(new rx.functions.Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(LongEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);

        // Emits the cached count first and then every LongEvent value; LongEvents posted before
        // the cache read finishes are missed.
        return Observable.concat(data, event);
    }

    /**
     * Selects valid sessions whose status id is greater than CASH_DRAWER_OPENED.id, newest
     * SortOrder first; returns null instead of an empty list when there are none.
     */
    private List<CashSession> loadOpenCashSessionsFromDb() {
        List<CashDrawerSession> result = database.queryBuilder(CashDrawerSession.class)
                .where(
                        DBCashDrawerSessionDao
                                .Properties
                                .Status
                                .gt(CashSessionStatus.CASH_DRAWER_OPENED.id),
                        DBCashDrawerSessionDao.Properties.Valid.eq(true)
                )
                .orderDesc(DBCashDrawerSessionDao.Properties.SortOrder)
                .list();

        if (result == null || result.size() < 1) {
            return null;
        }
        return DBConverter.toList(result, true, DBConverter.toSessionDomain);
    }

    /**
     * Plain concatenation with no separator, so the key prefix with store id 42 becomes the prefix
     * immediately followed by "42".
     */
    private String buildVersionedKey(String key, long versionId) {
        return key + versionId;
    }

}
