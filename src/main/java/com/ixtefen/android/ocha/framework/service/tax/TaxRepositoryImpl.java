/*
 * Keeps taxes and the service charge in the local greenDAO database in step with the tax api, and
 * serves them as RxJava Observables. When online, reads first fetch taxes for the stored version
 * key. A different server version is written locally and stored as the new key; list and
 * service-charge reads also announce it with a ZoneEvent. A matching version skips the write, and
 * any error on the online path falls back to the local query. The observe methods turn each
 * ZoneEvent into a fresh query, and the concat methods append them after the first load so
 * subscribers keep getting updates.
 */
package com.ixtefen.android.ocha.framework.service.tax;

import timber.log.Timber;
import rx.Subscription;
import rx.Subscriber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ZoneEvent;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.fee.TaxSettings;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBTax;
import com.ixtefen.android.ocha.framework.db.model.DBTaxDao;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxListResponse;
import com.ixtefen.android.ocha.framework.service.tax.model.TaxVersionResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.functions.Func2;

public class TaxRepositoryImpl extends LocalDataSync implements TaxDataStore {

    /**
     * Client whose fetchTaxes starts the online reads and whose saveTaxes starts the saves.
     */
    private TaxApiClient taxApi;
    /**
     * Last TaxSettings built by loadTaxInfo, shared by all its subscribers and overwritten on
     * every build. It is set to null after the local writes in saveTaxesLocal (non-empty input)
     * and in updateTaxOnServer.
     */
    private TaxSettings feeSummary;

    /**
     * The database, eventBus and getLong/putLong key store used below are inherited from
     * LocalDataSync and set up through this super call.
     */
    public TaxRepositoryImpl(DaoSession daoSession,
                             EventBus eventBus,
                             TaxApiClient taxApi) {
        super(daoSession, eventBus);
        this.taxApi = taxApi;
    }

    // ------------------------------------------------------------------------
    // Single tax
    // ------------------------------------------------------------------------


    @Override
    public Observable<Tax> findById(final String clientId) {
        // Online, the server is asked first, and any error (network or database) falls back to the
        // local row; offline, only the local row is read. Both branches end in queryTaxByClientId,
        // so the emitted Tax always comes from the database, not from the response.
        return NetworkUtil.isConnected() ?
                refreshTaxByClientId(clientId)
                        .onErrorResumeNext(new Func1<Throwable, Observable<Tax>>() {
                            @Override
                            public Observable<Tax> call(Throwable throwable) {
                                return queryTaxByClientId(clientId);
                            }
                        })
                :
                queryTaxByClientId(clientId);
    }

    /**
     * Fetches with the stored tax version. Example: stored 5 and reply 5 gives just the local
     * lookup; reply 7 writes the reply's taxes, stores 7, then looks up the row, so the key moves
     * only after the rows are in. An empty or null taxes list still advances the key, and this
     * path posts no ZoneEvent.
     */
    public Observable<Tax> refreshTaxByClientId(final String clientId) {
        return taxApi.fetchTaxes(getLong(DataVersionKeys.Keys.taxKey))
                .flatMap(new Func1<TaxVersionResponse, Observable<Tax>>() {
                    @Override
                    public Observable<Tax> call(final TaxVersionResponse response) {
                        if (response.taxVersion == getLong(DataVersionKeys.Keys.taxKey)) {
                            return queryTaxByClientId(clientId);
                        }
                        return saveTaxesLocal(response.taxes)
                                .flatMap(new Func1<List<Tax>, Observable<Tax>>() {
                                    @Override
                                    public Observable<Tax> call(List<Tax> taxes) {
                                        putLong(DataVersionKeys.Keys.taxKey,
                                                response.taxVersion);
                                        return queryTaxByClientId(clientId);
                                    }
                                });
                    }
                });
    }

    /**
     * Serves both as the offline path and as the last step of every online lookup in findById.
     */
    public Observable<Tax> queryTaxByClientId(String clientId) {
        return database.queryBuilder(DBTax.class)
                .where(DBTaxDao.Properties.clientId.eq((Object) clientId))
                .rx()
                .unique()
                .map(new Func1<DBTax, Tax>() {
                    @Override
                    public Tax call(DBTax dbTax) {
                        return DBConverter.toTaxDomain(dbTax);
                    }
                });
    }

    // ------------------------------------------------------------------------
    // Service charge
    // ------------------------------------------------------------------------


    @Override
    public Observable<Tax> loadTax() {
        // Same online-then-local pattern as findById, for the service charge; queryServiceCharge
        // emits null instead of failing, so its own errors never reach this fallback.
        return NetworkUtil.isConnected() ?
                refreshServiceCharge()
                        .onErrorResumeNext(new Func1<Throwable, Observable<Tax>>() {
                            @Override
                            public Observable<Tax> call(Throwable throwable) {
                                return queryServiceCharge();
                            }
                        })
                : queryServiceCharge();
    }

    @Override
    public Observable<Tax> loadDefaultTax() {
        // concat subscribes to the change stream only after loadTax completes. The first item is
        // the loaded charge (possibly null) and later items come from ZoneEvents; events posted
        // before that completion are not delivered to this subscriber.
        return Observable.concat(
                loadTax(),
                observeServiceChargeChanges());
    }

    /**
     * Query service charge from db
     */
    private Observable<Tax> queryServiceCharge() {
        // Takes enabled service-charge rows, newest id first, and keeps only the first. With no
        // such row, first() fails with NoSuchElementException, which the fallback below turns into
        // a null Tax.
        return database.queryBuilder(DBTax.class)
                .where(DBTaxDao.Properties.taxType.eq(TaxType.TAX_SERVICE_CHARGE.id),
                        DBTaxDao.Properties.enabled.eq(true))
                .orderDesc(DBTaxDao.Properties.id)
                .rx()
                .oneByOne()
                .first()
                .map(new Func1<DBTax, Tax>() {
                    @Override
                    public Tax call(DBTax entity) {
                        return DBConverter.toTaxDomain(entity);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Tax>>() {
                    // Any query or conversion error, including the empty case, yields one null
                    // item rather than an error, so callers and the combineLatest in loadTaxInfo
                    // must accept null.
                    @Override
                    public Observable<? extends Tax> call(Throwable throwable) {
                        return Observable.just((Tax) null);
                    }
                });
    }

    /**
     * Refresh service charge
     */
    private Observable<Tax> refreshServiceCharge() {
        // Follows the same version check as refreshTaxByClientId, but after a new version is
        // stored it posts a ZoneEvent carrying an empty Tax, which the observe methods below react
        // to.
        return taxApi.fetchTaxes(getLong(DataVersionKeys.Keys.taxKey))
                .flatMap(new Func1<TaxVersionResponse, Observable<Tax>>() {
                    @Override
                    public Observable<Tax> call(final TaxVersionResponse response) {
                        if (response.taxVersion == getLong(DataVersionKeys.Keys.taxKey)) {
                            return queryServiceCharge();
                        }
                        return saveTaxesLocal(response.taxes)
                                .flatMap(new Func1<List<Tax>, Observable<Tax>>() {
                                    @Override
                                    public Observable<Tax> call(List<Tax> taxes) {
                                        putLong(DataVersionKeys.Keys.taxKey,
                                                response.taxVersion);
                                        // Posted after putLong and after the rows were inserted,
                                        // so listeners that re-query already see the new data.
                                        eventBus.post(new ZoneEvent(new Tax()));
                                        return queryServiceCharge();
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<Tax> updateTax(Tax tax) {
        // Overwrites taxType and name on the caller's own object before the server save, so any
        // tax passed here is stored as the service charge.
        tax.taxType = TaxType.TAX_SERVICE_CHARGE.id;
        tax.name = "Service Charge";
        return saveTax(tax);
    }

    //----------------------------------------------
    // load all taxes  list
    //-----------------------------------------------


    @Override
    public Observable<List<Tax>> getAll() {
        // Online, the full list comes from loadTaxes, with queryTaxes as the fallback on any
        // error. Because queryTaxes emits null on its own errors, subscribers may receive a null
        // list.
        return NetworkUtil.isConnected() ?
                loadTaxes()
                        .onErrorResumeNext(new Func1<Throwable, Observable<List<Tax>>>() {
                            @Override
                            public Observable<List<Tax>> call(Throwable throwable) {
                                return queryTaxes();
                            }
                        })
                :
                queryTaxes();
    }

    @Override
    public Observable<List<Tax>> getTaxList() {
        // Emits the getAll result first, then, after it completes, a fresh list for each
        // ZoneEvent. The stream has no end of its own and lasts until the subscriber unsubscribes.
        return Observable.concat(
                getAll(),
                observeTaxChanges());
    }

    @Override
    public Observable<TaxSettings> loadTaxInfo() {
        // combineLatest emits once both sources have emitted. Each source here is a single local
        // read, so each subscription yields one TaxSettings.
        return Observable.combineLatest(
                queryTaxes(),
                queryServiceCharge(),
                new Func2<List<Tax>, Tax, TaxSettings>() {
                    @Override
                    public TaxSettings call(List<Tax> taxes, Tax tax) {
                        return buildTaxSettings(taxes, tax);
                    }

                    // Sorts active VAT or normal taxes by price type: PRICE_INCLUDED ones go to
                    // feeSummary.taxes and PRICE_ADD ones go to includedTaxes. Inactive taxes and
                    // other price types are dropped; for example, an active VAT with PRICE_ADD
                    // lands in includedTaxes.
                    private TaxSettings buildTaxSettings(List<Tax> taxes, Tax primaryTax) {
                        feeSummary = new TaxSettings();
                        feeSummary.includedTaxes = new ArrayList<>();
                        feeSummary.taxes = new ArrayList<>();

                        // taxes is null when queryTaxes hit an error, which gives empty lists
                        // rather than a failure.
                        if (taxes != null) {
                            for (Tax tax : taxes) {
                                if (tax.isActive && tax.isVatOrNormal()) {
                                    if (tax.getPriceType() == TaxPriceType.PRICE_INCLUDED) {
                                        feeSummary.taxes.add(tax);
                                    } else if (tax.getPriceType() == TaxPriceType.PRICE_ADD) {
                                        feeSummary.includedTaxes.add(tax);
                                    }
                                }
                            }
                        }

                        // primaryTax is null when no enabled service charge exists, and an
                        // inactive one is treated the same way.
                        if (primaryTax != null && primaryTax.isActive) {
                            feeSummary.primaryTax = primaryTax;
                        } else {
                            feeSummary.primaryTax = null;
                        }
                        return feeSummary;
                    }
                });
    }

    @Override
    public Observable<TaxSettings> loadTaxInfoAndNotify() {
        // As in loadDefaultTax, the ZoneEvent stream joins only after the first TaxSettings
        // completes. Each later event rebuilds the settings and overwrites feeSummary.
        return Observable.concat(
                loadTaxInfo(),
                observeFeeSummaryChanges());
    }

    @Override
    public Observable<List<Tax>> saveAll(List<Tax> taxes) {
        // Goes straight to the server; the local database changes only if the save call succeeds.
        return saveTaxesToServer(taxes);
    }

    /**
     * Normal and VAT taxes not deleted (switched off ones too), sorted by name. On a query error the error is reported and null
     * is emitted in place of a list.
     */
    private Observable<List<Tax>> queryTaxes() {
        // orderDesc gives reverse alphabetical order, so a tax named "VAT" comes before one named
        // "City".
        return database.queryBuilder(DBTax.class)
                .where(DBTaxDao.Properties.taxType.in(TaxType.TAX_NORMAL.id, TaxType.VAT.id),
                        DBTaxDao.Properties.enabled.eq(true))
                .orderDesc(DBTaxDao.Properties.name)
                .rx()
                .list()
                .map(new Func1<List<DBTax>, List<Tax>>() {
                    @Override
                    public List<Tax> call(List<DBTax> entities) {
                        return DBConverter.toList(entities, false, DBConverter.taxDomainConverter);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Tax>>>() {
                    @Override
                    public Observable<? extends List<Tax>> call(Throwable throwable) {
                        Timber.e(throwable);
                        return (Observable) Observable.just((Object) null);
                    }
                });
    }

    @Override
    public Observable<List<Tax>> loadTaxes() {
        // Here the new-version branch returns the list that saveTaxesLocal re-queried. The key
        // store and ZoneEvent run in doOnNext, once for each emitted list and before subscribers
        // receive it.
        return taxApi.fetchTaxes(getLong(DataVersionKeys.Keys.taxKey))
                .flatMap(new Func1<TaxVersionResponse, Observable<List<Tax>>>() {
                    @Override
                    public Observable<List<Tax>> call(final TaxVersionResponse response) {
                        // A matching version means there is nothing to write: the reply's taxes
                        // are ignored and the local list is returned.
                        if (response.taxVersion == getLong(DataVersionKeys.Keys.taxKey)) {
                            return queryTaxes();
                        }
                        return saveTaxesLocal(response.taxes)
                                .doOnNext(new Action1<List<Tax>>() {
                                    @Override
                                    public void call(List<Tax> taxes) {
                                        putLong(DataVersionKeys.Keys.taxKey,
                                                response.taxVersion);
                                        eventBus.post(new ZoneEvent(new Tax()));
                                    }
                                });
                    }
                });
    }

    private Observable<List<Tax>> saveTaxesLocal(List<Tax> taxes) {
        // With nothing to write, neither the database nor feeSummary is touched, and the caller
        // still gets the current local list.
        if (taxes == null || taxes.isEmpty()) {
            return queryTaxes();
        }
        List<DBTax> taxList = DBConverter.toList(taxes, false,
                DBConverter.taxEntityConverter);
        // The write runs as soon as this method is called inside the flatMap, not when the
        // returned Observable is subscribed. Rows whose key already exists are replaced.
        database.insertOrReplaceInTx(taxList);
        // Drops the cached settings because the rows behind them have changed.
        feeSummary = null;
        return queryTaxes();
    }

    private Observable<List<Tax>> saveTaxesToServer(final List<Tax> taxes) {
        // The list sent is the caller's, but the local write uses response.taxes, so the database
        // holds whatever the server returned. An api error skips both saveSyncData and the local
        // write.
        return taxApi.saveTaxes(taxes)
                .flatMap(new Func1<TaxListResponse, Observable<List<Tax>>>() {
                    @Override
                    public Observable<List<Tax>> call(TaxListResponse response) {
                        saveSyncData(response);
                        return saveTaxesLocal(response.taxes);
                    }
                });
    }

    // ------------------------------------------------------------------------
    //  Save or update tax
    // ------------------------------------------------------------------------
    @Override
    public Observable<Tax> saveTax(Tax tax) {
        // Single saves take only the server path; there is no offline branch, so nothing is stored
        // without a successful api call.
        return saveTaxOnServer(tax);
    }

    public Observable<Tax> updateTaxOnServer(final Tax tax) {
        // Writes the caller's tax to the local database through rxSaveAll, then reads it back with
        // findById. When online, that read asks the server again before returning the stored row.
        DBTax dbTax = DBConverter.toTaxEntity(tax, false);
        return database.rxSaveAll(Collections.singletonList(dbTax))
                .flatMap(new Func1() {
                    @Override
                    public Observable<Tax> call(Object object) {
                        return findById(tax.clientId);
                    }
                })
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object result) {
                        // Clears the cached settings after the read-back, once for each emitted
                        // Tax.
                        feeSummary = null;
                    }
                });
    }

    public Observable<Tax> saveTaxOnServer(final Tax tax) {
        List<Tax> taxes = Collections.singletonList(tax);
        // Sends the one tax. Once the server answers, the response goes to saveSyncData and the
        // original tax object, not the server's copy, is written locally by updateTaxOnServer.
        return taxApi.saveTaxes(taxes)
                .flatMap(new Func1<TaxListResponse, Observable<Tax>>() {
                    @Override
                    public Observable<Tax> call(TaxListResponse response) {
                        saveSyncData(response);
                        return updateTaxOnServer(tax);
                    }
                });
    }


    // ------------------------------------------------------------------------
    // Observable
    // ------------------------------------------------------------------------

    /**
     * observe tax changes
     */
    private Observable<List<Tax>> observeTaxChanges() {
        // Each subscriber gets its own bus subscription. Every ZoneEvent runs queryTaxes and
        // forwards its list, which can be null, to that subscriber, and BUFFER queues lists while
        // the subscriber is slow.
        return Observable.create(new Action1<Emitter<List<Tax>>>() {
            @Override
            public void call(final Emitter<List<Tax>> emitter) {
                // onCompleted and onError are empty, so an error or end on the bus stream only
                // stops the reloads; this Observable neither completes nor fails.
                final Subscription subscription = eventBus.subscribe(ZoneEvent.class, new Subscriber<ZoneEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ZoneEvent zoneEvent) {
                        reload(zoneEvent);
                    }

                    private void reload(ZoneEvent zoneEvent) {
                        queryTaxes()
                                .subscribe(new Action1<List<Tax>>() {
                                    @Override
                                    public void call(List<Tax> taxes) {
                                        deliver(taxes);
                                    }

                                    private void deliver(List<Tax> taxes) {
                                        emitter.onNext(taxes);
                                    }
                                });
                    }
                });

                // Removes the bus subscription when downstream unsubscribes, which is the only way
                // this stream ends.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(ZoneEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private Observable<TaxSettings> observeFeeSummaryChanges() {
        // Same bus pattern as observeTaxChanges, but each event rebuilds TaxSettings through
        // loadTaxInfo, which also replaces feeSummary.
        return Observable.create(new Action1<Emitter<TaxSettings>>() {
            @Override
            public void call(final Emitter<TaxSettings> emitter) {
                final Subscription subscription = eventBus.subscribe(ZoneEvent.class,
                        new Subscriber<ZoneEvent>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(ZoneEvent zoneEvent) {
                                reload(zoneEvent);
                            }

                            private void reload(ZoneEvent zoneEvent) {
                                loadTaxInfo()
                                        .subscribe(new Action1<TaxSettings>() {
                                            @Override
                                            public void call(TaxSettings result) {
                                                deliver(result);
                                            }

                                            private void deliver(TaxSettings result) {
                                                emitter.onNext(result);
                                            }
                                        });
                            }
                        });

                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(ZoneEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private Observable<Tax> observeServiceChargeChanges() {
        // Same bus pattern; each event re-reads the service charge, so null is delivered once no
        // enabled charge remains.
        return Observable.create(new Action1<Emitter<Tax>>() {
            @Override
            public void call(final Emitter<Tax> emitter) {
                final Subscription subscription = eventBus.subscribe(ZoneEvent.class,
                        new Subscriber<ZoneEvent>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(ZoneEvent zoneEvent) {
                                reload(zoneEvent);
                            }

                            private void reload(ZoneEvent zoneEvent) {
                                queryServiceCharge()
                                        .subscribe(new Action1<Tax>() {
                                            @Override
                                            public void call(Tax tax) {
                                                deliver(tax);
                                            }

                                            private void deliver(Tax tax) {
                                                emitter.onNext(tax);
                                            }
                                        });
                            }
                        });

                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(ZoneEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
