/*
 * Runs a debounced keyword search that combines menu items, discounts and extra-fee options into
 * one list of grid items. A keyword arrives through search(), or it is re-sent from the query
 * field when a RegionListEvent, ShiftListEvent or ReportListEvent is posted. createObservable
 * merges those triggers, waits for a quiet spell, and then switches to a load that joins the three
 * repository searches with combineLatest. Enabled entries are wrapped as GridItem in a fixed
 * order, and an optional delivery filter can then narrow the products.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.RegionListEvent;
import com.ixtefen.android.ocha.domain.communication.event.ReportListEvent;
import com.ixtefen.android.ocha.domain.communication.event.ShiftListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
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
import rx.functions.Func3;

public class GridMixedSearch
        extends UseCase<List<GridItem>> {
    /**
     * Current keyword, read by all three event listeners at the moment each event fires and by
     * startWith when the chain is built.
     */
    private String query;
    /**
     * Keeps no value, so keywords sent before anyone subscribes reach only the query field.
     */
    private final rx.subjects.PublishSubject<String> queryRelay = rx.subjects.PublishSubject.create();
    private ItemRepository menuRepository;
    private DiscountRepository discountRepository;
    private ExtraFeeDataStore extraFeeRepository;
    private EventBus eventBus;

    /**
     * Controls the delivery filter in loadMixedItems; while it is true, that filter passes the
     * combined list through untouched.
     */
    private boolean showAll = true;

    protected GridMixedSearch(ItemRepository menuRepository,
                              DiscountRepository discountRepository,
                              ExtraFeeDataStore extraFeeRepository,
                              BatchExecutor subscribeScheduler,
                              PostExecutionThread observeScheduler,
                              EventBus eventBus) {
        super(subscribeScheduler, observeScheduler);
        this.menuRepository = menuRepository;
        this.discountRepository = discountRepository;
        this.extraFeeRepository = extraFeeRepository;
        this.eventBus = eventBus;
    }

    public void search(String keyword) {
        // The field is written before the relay emits so that an event arriving at the same time
        // still re-sends this keyword.
        this.query = keyword;
        queryRelay.onNext(keyword);
    }

    public void searchWithCallback(String keyword, Subscriber<List<GridItem>> r) {
        // The keyword is set first so that the chain createObservable builds for this subscriber
        // begins with it through startWith.
        this.query = keyword;
        super.execute(r);
    }

    @Override
    protected Observable<List<GridItem>> createObservable() {
        Observable<String> validQuery = queryObservable();
        // The event triggers and the typed keywords share one 500 ms debounce. For example, a
        // ShiftListEvent fired 100 ms after search("tea") produces a single "tea" load rather than
        // two.
        final Observable<String> debouncedQuery = Observable.merge(validQuery, queryRelay.startWith(query))
                .debounce(500L, TimeUnit.MILLISECONDS);

        // onBackpressureLatest drops intermediate keywords if the downstream is slow. switchMap
        // cancels the previous three-way load when a newer keyword arrives.
        return debouncedQuery.onBackpressureLatest().switchMap(new Func1<String, Observable<? extends List<GridItem>>>() {
            @Override
            public Observable<? extends List<GridItem>> call(String keyword) {
                AppLogger.log("test query, current word: " + keyword);
                return loadMixedItems(keyword);
            }
        });
    }

    // Re-emits the current query whenever one of the watched events is posted
    private Observable<String> queryObservable() {
        return Observable.create(new Action1<Emitter<String>>() {
            @Override
            public void call(final Emitter<String> emitter) {
                // Each of the three listeners only re-emits query; the event payloads are ignored.
                final Subscription regionSubscription = eventBus.subscribe(RegionListEvent.class, new Subscriber<RegionListEvent>() {
                    @Override
                    public void onNext(RegionListEvent regionListEvent) {
                        emitter.onNext(query);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });

                final Subscription shiftSubscription = eventBus.subscribe(ShiftListEvent.class, new Subscriber<ShiftListEvent>() {
                    @Override
                    public void onNext(ShiftListEvent shiftListEvent) {
                        emitter.onNext(query);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });

                final Subscription reportSubscription = eventBus.subscribe(ReportListEvent.class, new Subscriber<ReportListEvent>() {
                    @Override
                    public void onNext(ReportListEvent reportSubscription) {
                        emitter.onNext(query);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });

                // All three bus subscriptions are released together when the stream is
                // unsubscribed. A listener left out here would keep emitting into a finished
                // emitter.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(RegionListEvent.class, regionSubscription);
                        eventBus.unsubscribe(ShiftListEvent.class, shiftSubscription);
                        eventBus.unsubscribe(ReportListEvent.class, reportSubscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    private Observable<List<GridItem>> loadMixedItems(String keyword) {
        // Captured per load so the filter below uses one consistent value for this keyword.
        final boolean supportDelivery = showAll;
        // combineLatest produces nothing until each of the three searches has emitted at least
        // once. After that it rebuilds the full list whenever any one of them emits again, reusing
        // the latest lists from the other two.
        return Observable.combineLatest(
                menuRepository.getItemsByCategory(keyword),
                discountRepository.getDiscountsByCategory(keyword),
                extraFeeRepository.searchExtraFees(keyword),
                new Func3<List<MenuItem2>, List<Discount>, List<ItemAttribute>, List<GridItem>>() {
                    @Override
                    public List<GridItem> call(List<MenuItem2> items, List<Discount> discounts, List<ItemAttribute> options) {
                        // The order is fixed: discounts first, then products, then options. With
                        // products [A enabled, B disabled], discounts [D enabled] and no options,
                        // the result is [D, A].
                        List<GridItem> grids = new ArrayList<GridItem>();

                        // Each source may be null, which counts as empty; only entries whose
                        // enabled flag is set become grid items.
                        if (discounts != null) {
                            for (Discount discount : discounts) {
                                if (discount.enabled) {
                                    grids.add(new GridItem(discount, false));
                                }
                            }
                        }

                        if (items != null) {
                            for (MenuItem2 item : items) {
                                if (item.enabled) {
                                    grids.add(new GridItem(item, false));
                                }
                            }
                        }

                        if (options != null) {
                            for (ItemAttribute option : options) {
                                if (option.enabled) {
                                    grids.add(new GridItem(option, false));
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

                        // Discounts and options are always kept; products only when they support delivery
                        List<GridItem> items = new ArrayList<GridItem>();
                        // A product passes only if it reports delivery support. Any item carrying
                        // a discount or an option passes whatever product it has.
                        for (GridItem gridItem : gridItems) {
                            MenuItem2 product = gridItem.getProduct();
                            if ((product != null && product.supportsDelivery())
                                    || gridItem.getDiscount() != null
                                    || gridItem.getOption() != null) {
                                items.add(gridItem);
                            }
                        }
                        return items;
                    }
                });
    }
}
