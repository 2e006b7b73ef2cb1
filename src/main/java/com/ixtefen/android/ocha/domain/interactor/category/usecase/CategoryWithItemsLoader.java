/*
 * Produces a pair of the category list and the item list, with each category's items and flags
 * filled in from those items. With showAll set, observed categories are combined with a live item
 * stream; otherwise the one-shot categories are combined with the current gridData.products. The
 * live stream starts from gridData.products and then re-emits a merged, enabled-only list for each
 * RegionListEvent that carries data. Both flags are read when the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.category.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.RegionListEvent;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Subscription;

public class CategoryWithItemsLoader
    extends BaseInteractor<Pair2<List<CategoryModel>, List<MenuItem2>>> {


  private CategoryInteractor interactor;

  private boolean showAll;
  private GridData gridData;

  private boolean includeDisabled;

  public CategoryWithItemsLoader(EventBus eventBus,
      CategoryInteractor interactor, GridData gridData,
      BatchExecutor executor, PostExecutionThread postExecutionThread) {
    super(eventBus, executor, postExecutionThread);
    this.interactor = interactor;
    this.gridData = gridData;
  }

  public void setShowAll(boolean showAll) {
    this.showAll = showAll;
  }

  public void setIncludeDisabled(boolean includeDisabled) {
    this.includeDisabled = includeDisabled;
  }

  @Override
  public Observable<Pair2<List<CategoryModel>, List<MenuItem2>>> buildObservable() {
    // The flag is read once here, so a later setIncludeDisabled only affects observables built
    // afterwards.
    boolean includeDisabled = this.includeDisabled;
    // combineLatest emits only once both sources have emitted, then again whenever either one
    // emits; the non-showAll branch takes gridData.products once.
    return showAll ? Observable.combineLatest(
        interactor.observeCategories(),
        createItemsSource(),
        combineResults(includeDisabled)) :
        Observable.combineLatest(
            interactor.getCategories(),
            Observable.<List<MenuItem2>>just(gridData.products),
            combineResults(includeDisabled));
  }

  private Observable<List<MenuItem2>> createItemsSource() {
    // concat emits gridData.products first, unfiltered, and then the event-driven lists, which
    // replace it in combineLatest.
    return Observable.concat(Observable.<List<MenuItem2>>just(gridData.products), createItemsEmitter());
  }

  private Observable<List<MenuItem2>> createItemsEmitter() {
    // Each subscriber gets its own RegionListEvent subscription on the bus; BUFFER mode holds
    // lists that arrive faster than downstream consumes them.
    return Observable.create(new Action1() {
      @Override
      public void call(Object o) {
        emit((Emitter<List<MenuItem2>>) o);
      }

      public void emit(final Emitter<List<MenuItem2>> emitter) {

        final Subscription subscription = getEventBus()
            .subscribe(RegionListEvent.class,
                new rx.Subscriber() {
                  // Completion and errors from the bus are ignored, so this stream never completes
                  // and stays open until it is unsubscribed.
                  @Override
                  public void onCompleted() {
                  }

                  @Override
                  public void onError(Throwable e) {
                  }

                  @Override
                  public void onNext(Object o) {
                    handle((RegionListEvent) o);
                  }

                  public void handle(RegionListEvent event) {
                    if (event.data != null) {
                      emitter.onNext((List) event.data);
                    }
                  }
                });

        // Unsubscribing downstream removes the bus subscription, so events stop reaching a
        // subscriber that has gone away.
        emitter.setCancellation(new Cancellable() {
          @Override
          public void cancel() {
            getEventBus().unsubscribe(RegionListEvent.class, subscription);
          }
        });
      }
    }, Emitter.BackpressureMode.BUFFER).flatMap(new Func1() {
      @Override
      public Object call(Object o) {
        return mergeItems((List<MenuItem2>) o);
      }

      // Merges by clientId: grid products go in first, then event items overwrite entries with the
      // same id. Example: products A and B plus event items B' (disabled) and C give A, B', C;
      // dropping disabled items leaves A and C, in HashMap order.
      public Observable<List<MenuItem2>> mergeItems(List<MenuItem2> orderItems) {
        Map<String, MenuItem2> m = new HashMap<>();


        for (MenuItem2 menuItem2 : gridData.products) {
          m.put(menuItem2.clientId, menuItem2);
        }

        //add or replace with latest
        if (orderItems != null) {
          for (MenuItem2 item : orderItems) {
            m.put(item.clientId, item);
          }
        }

        Collection<MenuItem2> itemList = m.values();
        itemList = CollectionUtils
            .filterOut(itemList, new CollectionUtils.Matcher<MenuItem2>() {
              @Override
              public boolean matches(MenuItem2 value) {
                //remove disabled items
                return !value.enabled;
              }
            });

        return Observable.<List<MenuItem2>>just(new ArrayList<MenuItem2>(itemList));
      }
    });
  }


  /**
   * The flag arrives as the showAll parameter, and buildObservable passes includeDisabled to it;
   * when it is false, categories whose items are all disabled are removed.
   */
  private Func2<List<CategoryModel>, List<MenuItem2>, Pair2<List<CategoryModel>, List<MenuItem2>>> combineResults(
      final boolean showAll) {
    return new Func2() {
      @Override
      public Object call(Object categories, Object items) {
        return combine((List<CategoryModel>) categories, (List<MenuItem2>) items);
      }

      public Pair2<List<CategoryModel>, List<MenuItem2>> combine(List<CategoryModel> categories,
                                                                 List<MenuItem2> items) {

        // With no items or no categories the categories are not reset, so their items and flags
        // keep the values from any earlier pass.
        if (items != null && !items.isEmpty() && categories != null && !categories.isEmpty()) {
          //put all items into categories
          Map<String, CategoryModel> m = new HashMap<String, CategoryModel>();
          // Categories are mutated in place. If two share a clientId, only the later one is kept
          // in the map, and the earlier one ends up with an empty item list.
          for (CategoryModel category : categories) {
            category.hasAvailableItems = false;
            category.hasEnabledItems = false;
            category.items = new ArrayList<MenuItem2>();
            m.put(category.clientId, category);
          }


          Set<String> processed = new HashSet<String>();
          for (MenuItem2 item : items) {
            // Items whose categoryId matches no category are skipped here but remain in the
            // returned item list.
            CategoryModel c = m.get(item.categoryId);
            if (c != null) {
              c.items.add(item);
              // Each flag becomes true once any item satisfies it and is not checked again.
              if (!c.hasAvailableItems) {
                c.hasAvailableItems = item.isAvailable();
              }
              if (!c.hasEnabledItems) {
                c.hasEnabledItems = item.isEnabled();
              }
              // Returns as soon as every category has both flags set. Items later in the list are
              // then not added to any category, and the filter below would keep every category
              // anyway. With duplicate clientIds, processed can never reach the list size.
              if (c.hasEnabledItems && c.hasAvailableItems) {
                processed.add(c.clientId);
                // every category already has an available and an enabled item
                if (processed.size() == categories.size()) {
                  return new Pair2<List<CategoryModel>, List<MenuItem2>>(categories, items);
                }
              }
            }
          }

        }

        // Keeps a category if it has no items or at least one enabled item. Example: X, whose
        // items are all disabled, is dropped; Y, with no items, is kept.
        if (!showAll && categories != null) {
          // drop categories whose items are all disabled
          List<CategoryModel> copy = new ArrayList<>();
          for (CategoryModel c : categories) {
            if (c.items == null || c.items.isEmpty() || c.hasEnabledItems) {
              copy.add(c);
            }
          }
          return new Pair2<>(copy, items);
        }

        return new Pair2<List<CategoryModel>, List<MenuItem2>>(categories, items);
      }
    };
  }
}
