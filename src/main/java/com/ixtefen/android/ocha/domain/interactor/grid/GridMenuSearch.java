/*
 * Runs a debounced keyword search over menu items and emits the enabled matches as grid items.
 * Keywords arrive through search(), and the current keyword is re-sent whenever a RegionListEvent
 * is posted on the event bus. createObservable merges both sources and waits for a quiet spell,
 * then switches to a fresh repository load for the newest keyword. The query field is shared by
 * search, searchWithCallback, the event listener and the startWith seed, so each of them sees the
 * most recently set keyword.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.RegionListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class GridMenuSearch
        extends UseCase<List<GridItem>> {
    /**
     * Last keyword given to search or searchWithCallback. It is read again when a region event
     * arrives and when createObservable seeds the chain, so the keyword outlives the relay, which
     * stores nothing.
     */
    private String query;
    /**
     * A PublishSubject replays nothing, so a keyword pushed before the chain subscribes reaches
     * only the query field and not the stream.
     */
    private final rx.subjects.PublishSubject<String> queryRelay = rx.subjects.PublishSubject.create();
    private ItemRepository menuRepository;
    private EventBus eventBus;

    /**
     * Sampled once per load. While it is true, the delivery filter in loadMatchingItems returns
     * each list unchanged.
     */
    private boolean showAll = true;

    protected GridMenuSearch(ItemRepository menuRepository,
                             BatchExecutor subscribeScheduler,
                             PostExecutionThread observeScheduler,
                             EventBus eventBus) {
        super(subscribeScheduler, observeScheduler);
        this.menuRepository = menuRepository;
        this.eventBus = eventBus;
    }

    public void search(String keyword) {
        // The field is assigned before the relay fires so that a region event racing with this
        // call re-emits the new keyword rather than the old one.
        this.query = keyword;
        queryRelay.onNext(keyword);
    }

    public void searchWithCallback(String keyword, Subscriber<List<GridItem>> r) {
        // The keyword is stored before execute so that the chain built by createObservable starts
        // from it through startWith instead of waiting for a later search call.
        this.query = keyword;
        super.execute(r);
    }

    @Override
    protected Observable<List<GridItem>> createObservable() {
        Observable<String> validQuery = queryObservable();
        // startWith reads query at build time and supplies the first value. The debounce then lets
        // a keyword through only after 500 ms with no newer one: search("a") at 0 ms and
        // search("ab") at 200 ms produce a single load for "ab" at about 700 ms.
        final Observable<String> debouncedQuery = Observable.merge(validQuery, queryRelay.startWith(query))
                .debounce(500L, TimeUnit.MILLISECONDS);

        // switchMap unsubscribes from the previous keyword's load as soon as a newer keyword
        // passes the debounce, so results for an old keyword cannot arrive after results for a
        // newer one.
        return debouncedQuery.onBackpressureLatest().switchMap(new Func1<String, Observable<? extends List<GridItem>>>() {
            @Override
            public Observable<? extends List<GridItem>> call(String keyword) {
                AppLogger.log("test query, current word: " + keyword);
                return loadMatchingItems(keyword);
            }
        });
    }

    // Re-emits the current query whenever a RegionListEvent is posted
    private Observable<String> queryObservable() {
        return Observable.create(new Action1<Emitter<String>>() {
            @Override
            public void call(final Emitter<String> emitter) {
                final Subscription regionSubscription = eventBus.subscribe(RegionListEvent.class, new Subscriber<RegionListEvent>() {
                    @Override
                    public void onNext(RegionListEvent regionListEvent) {
                        // Sends the query field as it is when the event arrives, not the keyword
                        // in effect at subscription, so a region change reloads whatever was
                        // searched last.
                        emitter.onNext(query);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
                // Runs when the downstream unsubscribes and removes the bus listener. Without it,
                // every rebuild of the chain would leave another listener emitting into a dead
                // emitter.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(RegionListEvent.class, regionSubscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    private Observable<List<GridItem>> loadMatchingItems(String keyword) {
        // Copied into a final local so that both map steps for this keyword use one value, even if
        // the field changes while the load is running.
        final boolean supportDelivery = showAll;
        return menuRepository.getItemsByCategory(keyword)
                .map(new Func1<List<MenuItem2>, List<GridItem>>() {
                    @Override
                    public List<GridItem> call(List<MenuItem2> items) {
                        List<GridItem> grids = new ArrayList<GridItem>();
                        // A null repository result becomes an empty list, and disabled items are
                        // dropped before they are wrapped.
                        if (items != null) {
                            for (MenuItem2 item : items) {
                                if (item.enabled) {
                                    grids.add(new GridItem(item, false));
                                }
                            }
                        }
                        return grids;
                    }
                })
                .map(new Func1<List<GridItem>, List<GridItem>>() {
                    @Override
                    public List<GridItem> call(List<GridItem> gridItems) {
                        if (supportDelivery) {
                            return gridItems;
                        }

                        // Reached only when showAll was false: a grid item is kept only if it has
                        // a product that reports delivery support.
                        List<GridItem> items = new ArrayList<GridItem>();
                        for (GridItem gridItem : gridItems) {
                            MenuItem2 product = gridItem.getProduct();
                            if (product != null && product.supportsDelivery()) {
                                items.add(gridItem);
                            }
                        }
                        return items;
                    }
                });
    }
}
