/*
 * Drives an ItemPickerView: loadCategories fetches categories with their items through
 * CategoryWithItemsLoader and hands them to the view, and searchWords runs a live search through
 * GridMenuSearch and shows each result list. Both tasks sit in public fields that
 * MembershipSettingPresenterInjector fills. They must be set before the matching methods run,
 * because the getters throw on null. isSearching lets repeated searchWords calls share one
 * subscription until cancelSearch clears it, and destroy unsubscribes both tasks.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryWithItemsLoader;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMenuSearch;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

public final class MembershipSettingPresenter extends BasePresenter<ItemPickerView> {
    /**
     * Set by the first searchWords call and cleared only by cancelSearch; while it is true, new
     * words go to the running search instead of a new subscriber.
     */
    private boolean isSearching;
    public CategoryWithItemsLoader loadCategoryTask;
    public GridMenuSearch searchAllTask;

    public MembershipSettingPresenter(ItemPickerView itemPickerView) {
        super(itemPickerView);
    }

    public final CategoryWithItemsLoader getLoadCategoryTask() {
        CategoryWithItemsLoader categoryWithItemsLoader = this.loadCategoryTask;
        if (categoryWithItemsLoader != null) {
            return categoryWithItemsLoader;
        }
        // Fails for a task that was never injected
        Intrinsics.throwUninitializedPropertyAccessException("mLoadCategoryTask");
        // Never reached, because the call above always throws.
        return null;
    }

    public final GridMenuSearch getSearchAllTask() {
        GridMenuSearch gridMenuSearch = this.searchAllTask;
        if (gridMenuSearch != null) {
            return gridMenuSearch;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSearchAllTask");
        return null;
    }

    /**
     * Shows progress first; onNext or onError hides it.
     */
    public final void loadCategories() {
        ((ItemPickerView) this.view).showProgress(true);
        // Both flags are set on the shared loader before each execute, so every load runs with
        // includeDisabled true and showAll false, whatever an earlier caller set.
        getLoadCategoryTask().setIncludeDisabled(true);
        getLoadCategoryTask().setShowAll(false);
        getLoadCategoryTask().execute((Subscriber) new Subscriber<Pair2<List<CategoryModel>, List<MenuItem2>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
                ((ItemPickerView) MembershipSettingPresenter.this.view).showProgress(false);
            }

            @Override
            public void onNext(Pair2<List<CategoryModel>, List<MenuItem2>> result) {
                ((ItemPickerView) MembershipSettingPresenter.this.view).showProgress(false);
                // A null result or a null first list leaves the view's content unchanged; progress
                // has already been hidden on the line above.
                List<CategoryModel> list = result == null ? null : result.first;
                if (list != null) {
                    ((ItemPickerView) MembershipSettingPresenter.this.view).showItemsAndRewards(list, result.second);
                }
            }
        }, true);
    }

    public final void searchWords(String word) {
        // A search that is already subscribed only gets the new word
        if (this.isSearching) {
            getSearchAllTask().search(word);
            return;
        }
        // Set before subscribing, so any searchWords call made while this subscription exists
        // takes the early path above.
        this.isSearching = true;
        getSearchAllTask().searchWithCallback(word, (Subscriber) new Subscriber<List<GridItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error does not reset isSearching, so later words still go to search() on the
                // same task until cancelSearch runs.
                Timber.e(e);
            }

            @Override
            public void onNext(List<GridItem> uiSearchResults) {
                ((ItemPickerView) MembershipSettingPresenter.this.view).showItems(uiSearchResults);
            }
        });
    }

    public final void cancelSearch() {
        // Unsubscribing and then clearing the flag means the next searchWords call subscribes a
        // fresh subscriber.
        getSearchAllTask().unsubscribe();
        this.isSearching = false;
    }

    @Override
    public void destroy() {
        // Base teardown runs first, then both tasks are unsubscribed; either getter throws here if
        // its task was never set.
        super.destroy();
        getLoadCategoryTask().unsubscribe();
        getSearchAllTask().unsubscribe();
    }
}
