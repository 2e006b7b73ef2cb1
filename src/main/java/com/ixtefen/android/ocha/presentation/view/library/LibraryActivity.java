/*
 * Shows the product library as a two-page pager with swiping locked: page 0 is a category list fed
 * by LibraryPresenter2, and page 1 is a detail layout. The detail page shows a chosen category's
 * items, discounts, surcharges or search results. Tapping a row fills and opens page 1 and rewires
 * the single create button; back and an emptied search box return to page 0 and restore the
 * library title and the add-categories button. Search results arrive through showItems and the
 * presenter's inventory flag through setLoading. The views and fields are shared state that the
 * handlers change in place.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.category.EditCategoryActivity_;
import com.ixtefen.android.ocha.presentation.view.discount.ManagerEditDiscountActivity_;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.view.library.adapter.CategoryListAdapter;
import com.ixtefen.android.ocha.presentation.view.library.data.CategoryData;
import com.ixtefen.android.ocha.presentation.view.surcharge.ManagerEditSurchargeActivity_;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ochapos.manager.th.R;

import java.util.List;

public class LibraryActivity extends BaseActivity implements LibraryListView {

    /**
     * These views are not assigned in this class and are used from setupViews onward, so they must
     * be bound before it runs.
     */
    OcActionBar actionBar;
    OcViewPager viewPager;
    TextView createButton;
    OcEditText searchInput;
    View searchOverlay;

    /**
     * Header above the pager on the category page; every category tap hides it and back shows it
     * again.
     */
    View headerView;

    private CategoryListAdapter categoryAdapter;
    /**
     * Page 1 of the pager; it is null until the pager creates that page, so some handlers check it
     * before use.
     */
    private LibraryDetailLayout detailView;
    /**
     * Selection mode last reported by setLoading, kept so that a detail page created later starts
     * in that mode.
     */
    private Boolean pendingEditMode = false;
    /**
     * Created in setupViews; it stays null when no screen component is available.
     */
    private LibraryPresenter2 presenter;

    @Override
    public void onDataLoaded(List<CategoryModel> data) {
        // Categories reported by the presenter go straight to the list adapter.
        loadCategories((List<CategoryModel>) data);
    }

    protected void setupViews() {
        // Without a screen component the presenter could not be injected, so all screen setup is
        // skipped and presenter stays null.
        if (getScreenComponent() == null) {
            return;
        }
        // The presenter must exist and be injected before anything below calls it, including the
        // first pager page and loadInventoryEnabled at the end.
        presenter = new LibraryPresenter2(this);
        getScreenComponent().inject(presenter);

        actionBar.setTitle(R.string.oc_title_library);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                LibraryActivity.this.onBackPressed();
            }

            @Override
            public void onAction() {
            }
        });

        // No swiping on viewpager.
        viewPager.setSwipeLocked(true);

        showCreateCategoryButton();

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Each page's key object is the page view itself, so a page matches its key by
                // plain equality.
                return view.equals(o);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Position 0 builds the category list and asks the presenter for categories each
                // time it is created; the other position, 1 given getCount, builds the detail
                // page.
                if (position == 0) {
                    RecyclerView recyclerView = new RecyclerView(LibraryActivity.this);
                    DividerItemDecoration decoration = new DividerItemDecoration(LibraryActivity.this,
                            DividerItemDecoration.VERTICAL);
                    decoration.setDrawable(ContextCompat.getDrawable(LibraryActivity.this, R.drawable.oc_line_divider));
                    recyclerView.addItemDecoration(decoration);
                    recyclerView.setLayoutManager(new LinearLayoutManager(LibraryActivity.this));
                    recyclerView.setAdapter(categoryAdapter);
                    // A null animator turns off change animations on the category rows.
                    recyclerView.setItemAnimator(null);
                    showCreateCategoryButton();
                    presenter.loadCategories();
                    container.addView(recyclerView);
                    return recyclerView;
                } else {
                    detailView = LibraryDetailView.create(LibraryActivity.this);
                    container.addView(detailView);
                    // Applies the mode stored by setLoading, in case the inventory setting arrived
                    // before this page existed.
                    detailView.setSelectionMode(pendingEditMode);
                    return detailView;
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // Fixed page count: the category list and the detail page.
                return 2;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (presenter == null) {
                    return;
                }
                // Typing "te" shows the overlay, moves to page 1, clears the previous detail
                // contents and hands "te" to the presenter. Deleting back to an empty box stops
                // the search, returns to page 0 and hides the overlay.
                if (s.length() > 0) {
                    searchOverlay.setVisibility(View.VISIBLE);
                    if (viewPager.getCurrentItem() != 1) {
                        viewPager.setCurrentItem(1);
                    }
                    if (detailView != null) {
                        detailView.clear();
                    }
                    if (presenter != null) {
                        presenter.search(s.toString());
                    }
                } else {
                    if (presenter != null) presenter.stopSearch();
                    viewPager.setCurrentItem(0);
                    if (detailView != null) {
                        detailView.clear();
                    }
                    searchOverlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Adapter for page 0; its click handler below routes each tapped row.
        categoryAdapter = CategoryListAdapter.createDefault();
        categoryAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                CategoryData data = (CategoryData) object;
                // Rows without a domain category are the built-in entries, chosen by categoryType;
                // any other type falls to default, and apart from the time stamp below it changes
                // nothing.
                if (data.domainCategory == null) {
                    switch (data.categoryType) {
                        case ALL_ITEMS:
                            headerView.setVisibility(View.GONE);
                            UiUtils.hideKeyboard(searchInput);
                            detailView.setCategoryFilter("");
                            actionBar.setTitle(R.string.oc_title_all_items);
                            viewPager.setCurrentItem(1);
                            showCreateItemButton((CategoryModel) null);
                            getTracker().logEvent("view", "ocm_my_shop_library_all_items", null, null);
                            break;
                        case DISCOUNTS:
                            headerView.setVisibility(View.GONE);
                            UiUtils.hideKeyboard(searchInput);
                            detailView.showDiscounts();
                            actionBar.setTitle(R.string.oc_title_discounts);
                            viewPager.setCurrentItem(1);
                            // Discounts and surcharges set the create button up here rather than
                            // through showCreateItemButton, pointing it at the matching editor
                            // opened with the added-from-library flag.
                            createButton.setVisibility(View.VISIBLE);
                            createButton.setText(R.string.oc_label_create_discount);
                            createButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ManagerEditDiscountActivity_.intent(LibraryActivity.this).setAddedFromLibraryPanel(true).start();
                                }
                            });
                            getTracker().logEvent("view", "ocm_my_shop_library_categories", null, null);
                            break;
                        case SURCHARGES:
                            headerView.setVisibility(View.GONE);
                            UiUtils.hideKeyboard(searchInput);
                            detailView.showSurcharges();
                            actionBar.setTitle(R.string.oc_label_surcharges);
                            viewPager.setCurrentItem(1);
                            createButton.setVisibility(View.VISIBLE);
                            createButton.setText(R.string.oc_label_create_surcharge);
                            createButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ManagerEditSurchargeActivity_.createIntentBuilder(LibraryActivity.this).setAddedFromLibraryPanel(true).start();
                                }
                            });

                            getTracker().logEvent("view", "ocm_my_shop_library_categories", null, null);
                            break;
                        default:
                    }
                } else {
                    // A real category filters the detail page by its clientId and titles the
                    // screen with its name; the create-item button then presets that category.
                    headerView.setVisibility(View.GONE);
                    UiUtils.hideKeyboard(searchInput);
                    detailView.setCategoryFilter(data.domainCategory.clientId);
                    actionBar.setTitle(data.domainCategory.name);
                    viewPager.setCurrentItem(1);
                    showCreateItemButton(data.domainCategory);
                    getTracker().logEvent("view", "ocm_my_shop_library_categories", null, null);
                }
                // Runs after every tap, whether or not a case matched.
                markLastActionTime();
            }
        });

        presenter.loadInventoryEnabled();
    }

    private void markLastActionTime() {
        // startTime is a field inherited from BaseActivity; it is set to the current wall-clock
        // time.
        startTime = System.currentTimeMillis();
    }

    /**
     * A null category, as for All Items, opens the item editor without a preset category.
     */
    private void showCreateItemButton(final CategoryModel category) {
        createButton.setVisibility(View.VISIBLE);
        createButton.setText(R.string.oc_button_create_item);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category != null) {
                    EditItemActivity_.intent(LibraryActivity.this).setCategoryId(category.clientId).setCategoryName(category.name).setAddFromLibraryPanel(true).start();
                } else {
                    EditItemActivity_.intent(LibraryActivity.this).setAddFromLibraryPanel(true).start();
                }
            }
        });
    }

    /**
     * Returns the button to its category-page role; it is called on setup, when page 0 is built
     * and on back.
     */
    private void showCreateCategoryButton() {
        createButton.setVisibility(View.VISIBLE);
        createButton.setText(R.string.oc_title_add_edit_categories);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCategoryActivity_.intent(LibraryActivity.this).start();
            }
        });
    }

    @Override
    public void showItems(List<GridItem> items) {
        // Search results from the presenter go to the detail page.
        detailView.showGridItems(items);
    }

    public void loadCategories(List<CategoryModel> data) {
        categoryAdapter.setCategories(data);
        // recordStopTime, inherited, runs once the list has its data.
        recordStopTime();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        // On page 0 back leaves the screen as usual; on page 1 it undoes what a category tap or
        // search did and stays on this screen.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            headerView.setVisibility(View.VISIBLE);
            detailView.clear();
            viewPager.setCurrentItem(0);
            actionBar.setTitle(R.string.oc_title_library);
            showCreateCategoryButton();
            this.recordPageView(createTrackingEvent());
            // Clearing the text also fires the search watcher with an empty string, which stops
            // the presenter's search, returns to page 0 and hides the overlay.
            clearSearch();
        }
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_my_shop_library", null, null);
    }

    void clearSearch() {
        searchInput.getText().clear();
        UiUtils.hideKeyboard(searchInput);
    }

    @Override
    public void setLoading(boolean enableEditMode) {
        // Called by the presenter with whether inventory is enabled; it is stored first so that a
        // detail page built later picks it up in instantiateItem.
        pendingEditMode = enableEditMode;
        if (detailView != null) {
            detailView.setSelectionMode(pendingEditMode);
        }
    }
}
