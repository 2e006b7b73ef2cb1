/*
 * Keeps discounts in the local greenDAO database in step with the server and serves them as RxJava
 * streams. Local reads go through one prepared query of enabled discounts sorted by name. getAll
 * first pulls changes since a stored version cursor, writes them locally and re-reads the table,
 * and falls back to the local data when offline or when the pull fails. Each successful pull is
 * posted on the event bus as a ShiftListEvent, and the combined streams keep listening for those
 * events after their first list. Saving pushes drafts to the server and merges the reply back into
 * those drafts before storing them.
 */
package com.ixtefen.android.ocha.framework.service.discount;

import timber.log.Timber;
import rx.Subscription;
import rx.Subscriber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ShiftListEvent;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountCategoryLink;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBDiscountCategoryLink;
import com.ixtefen.android.ocha.framework.db.model.DBDiscountDao;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.discount.model.DiscountListResponse;
import com.ixtefen.android.ocha.framework.service.discount.model.DiscountSyncResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.QueryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.rx.RxQuery;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class DiscountLocalRepository extends LocalDataSync implements DiscountRepository {

    /**
     * Built once in the constructor and reused by every local read; it yields only enabled rows,
     * ordered by name ascending.
     */
    private RxQuery<DBDiscount> discountQuery;
    private DiscountRemoteClient remoteClient;

    @Override
    public Observable findById(String id) {
        return loadDiscountByClientId((String) id);
    }

    public DiscountLocalRepository(DaoSession database, EventBus eventBus, DiscountRemoteClient remoteClient) {
        super(database, eventBus);
        this.remoteClient = remoteClient;
        this.discountQuery = database.queryBuilder(DBDiscount.class)
                .orderAsc(DBDiscountDao.Properties.Name)
                //condition
                .where(DBDiscountDao.Properties.Enabled.eq(true))
                .rx();
    }

    /**
     * Looks up a single discount by client id and converts it to the domain model; greenDAO's
     * unique() expects at most one matching row.
     */
    public Observable<Discount> loadDiscountByClientId(String clientId) {
      return this.database.queryBuilder(DBDiscount.class)
          .where(DBDiscountDao.Properties.ClientId.eq((Object) clientId))
          .rx().unique()
          .map(new Func1<Object, Discount>() {
            @Override
            public Discount call(Object o1) {
              return toDiscount((DBDiscount) o1);
            }

            public Discount toDiscount(DBDiscount dbDiscount) {
              return DBConverter.toDiscount(dbDiscount);
            }
          });
    }

    // Falls back to the local discounts when syncing with the server fails
    @Override
    public Observable<List<Discount>> getAll() {
        // Online, the server is tried first, and any error from that chain, including ones
        // getGridDiscounts has already logged, is replaced by the local list, so subscribers get
        // local data instead of the failure.
        if (NetworkUtil.isConnected()) {
            return getGridDiscounts()
                .onErrorResumeNext(new Func1<Throwable, Observable<List<Discount>>>() {
                    @Override
                    public Observable<List<Discount>> call(Throwable throwable) {
                        return handleError(throwable);
                    }

                    public Observable<List<Discount>> handleError(Throwable error) {
                        return loadLocalDiscounts();
                    }
                });
        } else {
            return loadLocalDiscounts();
        }
    }

    @Override
    public Observable<List<Discount>> getDiscounts() {
        // concat subscribes to the update stream only after getAll completes, so the first
        // emission is the synced or local list and later ones come from bus events; the stream
        // does not complete by itself, because the event side never signals completion.
        return Observable.concat(
                getAll(),
                observeDiscountUpdates()
        );
    }

    @Override
    public Observable<List<Discount>> getEnabledDiscounts() {
        // Skips the server and starts from the local table, then follows bus events, so it still
        // receives lists that a getGridDiscounts call made elsewhere posts later.
        return Observable.concat(
                loadLocalDiscounts(),
                observeDiscountUpdates()
        );
    }

    /**
     * Bridges the event bus into an Observable: each ShiftListEvent is emitted as the new discount
     * list, and the cancellation hook unsubscribes from the bus, so unsubscribing downstream also
     * releases the bus subscription. BUFFER mode queues lists when the subscriber falls behind the
     * bus.
     */
    private Observable<List<Discount>> observeDiscountUpdates() {
        return Observable.create(new Action1<Emitter<List<Discount>>>() {
            @Override
            public void call(final Emitter<List<Discount>> emitter) {
                emitUpdates(emitter);
            }

            public void emitUpdates(final Emitter<List<Discount>> emitter) {
                final Subscription subscription = eventBus.subscribe(ShiftListEvent.class, new Subscriber() {
                    public void onCompleted() {
                    }

                    public void onError(Throwable e) {
                    }

                    public void onNext(Object event) {
                        handleEvent((ShiftListEvent) event);
                    }

                    public void handleEvent(ShiftListEvent shiftListEvent) {
                        // Events with null data are dropped instead of being emitted as a null
                        // list.
                        if (shiftListEvent.data != null) {
                            emitter.onNext((List<Discount>) shiftListEvent.data);
                        }
                    }
                });

                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(ShiftListEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<List<Discount>> getGridDiscounts() {
        // The stored version serves as a cursor, so the server returns only the discounts that
        // changed since the last successful pull.
        final long groupId = getLong(DataVersionKeys.Keys.discountKey);

        return remoteClient.fetchDiscountsSince(groupId)
                .flatMap(new Func1<DiscountListResponse, Observable<List<Discount>>>() {
                    @Override
                    public Observable<List<Discount>> call(DiscountListResponse response) {
                        return handleResponse(response);
                    }

                    public Observable<List<Discount>> handleResponse(DiscountListResponse response) {
                        // A null response writes nothing and leaves the cursor unchanged, but the
                        // local list is still re-read and published.
                        if (response != null) {
                            List<DiscountCategoryLink> links = new ArrayList<>();

                            if (response.discounts != null) {
                                Timber.d("load discounts: %d", response.discounts.size());
                                // Discounts are upserted exactly as received, including disabled
                                // ones; the prepared local query filters those out when reading.
                                database.insertOrReplace(DBConverter.transformList(response.discounts, false, DBConverter.discountToDb));
                            }

                            if(response.categoryLinks != null) {
                                //delete all disabled category links
                                Iterator<DiscountCategoryLink> iter = response.categoryLinks.iterator();
                                // Disabled links are deleted locally by client id and also removed
                                // from the response list, so the upsert that follows does not
                                // write them back.
                                while(iter.hasNext()) {
                                    DiscountCategoryLink link = iter.next();
                                    if(!link.enabled) {
                                        database.deleteByKey(DBDiscountCategoryLink.class, link.clientId);
                                        iter.remove();
                                    }
                                }

                                database.insertOrReplace(DBConverter.transformList(response.categoryLinks, false, DBConverter.categoryLinkToDb));
                            }

                            // The cursor moves forward only after both tables are written; if a
                            // write throws, this line is skipped and the next pull asks for the
                            // same range again.
                            putLong(DataVersionKeys.Keys.discountKey, response.version);
                        }

                        // Re-reading the table returns the full stored state rather than only the
                        // delta the server sent.
                        return loadLocalDiscounts();
                    }
                }).map(new Func1<List<Discount>, List<Discount>>() {
            @Override
            public List<Discount> call(List<Discount> discounts) {
                return publish(discounts);
            }

            public List<Discount> publish(List<Discount> discounts) {
                // Every list this chain emits is broadcast, which is what feeds the update streams
                // behind getDiscounts and getEnabledDiscounts.
                eventBus.post(new ShiftListEvent(discounts));
                return discounts;
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<List<Discount>>>() {
            @Override
            public Observable<List<Discount>> call(Throwable throwable) {
                return handleError(throwable);
            }

            public Observable<List<Discount>> handleError(Throwable error) {
                // Logs and rethrows; getAll is the caller that turns this error into the local
                // fallback.
                Timber.e(error);
                return Observable.error(error);
            }
        });
    }

    @Override
    public Observable<List<Discount>> getDiscountsByCategory(String categoryId) {
        return QueryHelper.searchByColumnLike(database.getSession().getDBDiscountDao()
                , DBDiscountDao.Properties.Name.columnName,
                DBDiscountDao.Properties.Name.columnName,
                categoryId)
                .map(new Func1<List<DBDiscount>, List<Discount>>() {
                    @Override
                    public List<Discount> call(List<DBDiscount> dbDiscounts) {
                        return toDiscounts(dbDiscounts);
                    }

                    public List<Discount> toDiscounts(List<DBDiscount> dbDiscounts) {
                        return DBConverter.convertList(dbDiscounts, false, DBConverter.discountFromDb);
                    }
                });
    }

    private Observable<List<Discount>> loadLocalDiscounts() {
        // Each subscription runs the prepared query afresh, so rows written earlier in the same
        // chain are visible.
        return  discountQuery.list()
                .map(new Func1<List<DBDiscount>, List<Discount>>() {
                    @Override
                    public List<Discount> call(List<DBDiscount> dbDiscounts) {
                        return toDiscounts(dbDiscounts);
                    }

                    public List<Discount> toDiscounts(List<DBDiscount> dbDiscounts) {
                        return DBConverter.transformList(dbDiscounts, false, DBConverter.discountFromDb);
                    }
                });
    }

    @Override
    public Observable<List<Discount>> saveAll(List<Discount> infos) {
        // Saving goes to the server first; nothing is written locally unless the server replies.
        return updateDiscountsOnServer(infos);
    }

    private Observable<List<Discount>> updateDiscountsOnServer(final List<Discount> infos) {
        return remoteClient.pushDiscounts(infos)
                .flatMap(new Func1<DiscountSyncResponse, Observable<List<Discount>>>() {
                    @Override
                    public Observable<List<Discount>> call(DiscountSyncResponse response) {
                        return handleResponse(response);
                    }

                    public Observable<List<Discount>> handleResponse(DiscountSyncResponse response) {
                        // A null reply completes empty, so subscribers get no list and the local
                        // tables are untouched.
                        if (response != null) {
                            List<Discount> discounts = response.discounts;
                            List<DiscountCategoryLink> links = response.categoryLinks;

                            final List<String> cids = new ArrayList<>();
                            if (response.categoryLinks != null && !response.categoryLinks.isEmpty()) {
                                for (DiscountCategoryLink dcl : response.categoryLinks) {
                                    if (dcl.discountCid != null) {
                                        cids.add(dcl.discountCid);
                                    }
                                }
                            }

                            // The reply is stored before the drafts are merged.
                            saveSyncData(response);

                            // The merge result is not emitted directly; the table is re-read
                            // afterwards so the emitted list matches the stored, enabled rows.
                            mergeDiscounts(infos, discounts, links);
                            return loadLocalDiscounts();
                        }

                        return Observable.empty();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<List<Discount>>>() {
                    @Override
                    public Observable<List<Discount>> call(Throwable error) {
                        return handleError(error);
                    }

                    public Observable<List<Discount>> handleError(Throwable errors) {
                        Timber.e(errors);
                        return Observable.error(errors);
                    }
                });
    }

    /**
     * Matches server records to the caller's drafts by client id, lets each matched draft absorb
     * its server copy, and stores only the matched drafts, so a server discount with no local
     * draft is not written here. Links are keyed by client id across all drafts, and a repeated id
     * keeps the last one seen. Example: drafts A and B with a reply holding only A store merged A
     * and leave B out of this write.
     */
    private List<Discount> mergeDiscounts(List<Discount> local, List<Discount> remote, List<DiscountCategoryLink> remoteLinks) {
        Map<String, Discount> localDiscountMaps = new HashMap<>();
        Map<String, DiscountCategoryLink> localLinkMaps = new HashMap<>();


        //put local maps
        for(Discount draft : local) {
            localDiscountMaps.put(draft.clientId, draft);

            if(draft.categoryLinks != null) {
                for (DiscountCategoryLink dcl : draft.categoryLinks) {
                    localLinkMaps.put(dcl.clientId, dcl);
                }
            }
        }

        List<Discount> synced = new ArrayList<Discount>(remote.size());

        //merge server discounts into the matching local ones
        for (Discount cloud : remote) {
            Discount draft = localDiscountMaps.get(cloud.clientId);

            if (draft != null) {
                // Mutates the caller's draft in place, so the list passed to saveAll also carries
                // the server values afterwards.
                draft.mergeServerResponse(cloud);
                synced.add(draft);
            }
        }

        //merge remote links
        if (remoteLinks != null) {
            for (DiscountCategoryLink cloud : remoteLinks) {
                DiscountCategoryLink local2 = localLinkMaps.get(cloud.clientId);

                if (local2 != null) {
                    local2.mergeServerResponse(cloud);

                    //delete disabled link by clientId
                    if(!local2.enabled) {
                        database.deleteByKey(DBDiscountCategoryLink.class, local2.clientId);

                        localLinkMaps.remove(local2.clientId);
                    }
                }
            }
        }

        //save the remaining local links
        database.insertOrReplace(
                DBConverter.convertList(
                        new ArrayList<>(localLinkMaps.values()),
                        false,
                        DBConverter.categoryLinkToDb));

        // Discounts are written after the links; only drafts with a server match are stored, while
        // every link left in the map is stored whether or not the server returned it.
        database.insertOrReplace(
                DBConverter.convertList(
                        synced,
                        false,
                        DBConverter.discountToDb));

        // Returns the matched drafts, although updateDiscountsOnServer re-reads the table instead
        // of using this list.
        return synced;
    }
}
