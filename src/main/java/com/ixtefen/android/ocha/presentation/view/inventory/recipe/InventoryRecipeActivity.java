/*
 * Screen for choosing a category and then one of its menu items whose recipe is managed. A
 * swipe-locked two-page pager holds the category list on page 0 and an InventoryRecipeItemsLayout
 * on page 1. Tapping a category filters the items layout and moves to page 1, and back returns to
 * page 0 before it leaves the screen. initViews must run after actionBar and viewPager are bound;
 * it builds the presenter, which loads categories into itemAdapter when page 0 is created.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.library.adapter.CategoryListAdapter;
import com.ixtefen.android.ocha.presentation.view.library.data.CategoryData;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ixtefen.android.ui.util.UiDimensions;
import com.ochapos.manager.th.R;

import java.util.List;

public class InventoryRecipeActivity
      extends BaseActivity
      implements InventoryRecipeView {

  /**
   * Assigned by the subclass's view binding before initViews is called; initViews uses it
   * directly.
   */
  OcActionBar actionBar;

  OcViewPager viewPager;

  private CategoryListAdapter itemAdapter;

  private InventoryRecipeItemsLayout itemsLayout;

  /**
   * Created in initViews and returned from getPresenter; stays null if initViews returns early.
   */
  private InventoryRecipePresenter presenter16;

  protected void initViews() {
    // With no screen component, initViews returns before building the presenter or the pager,
    // leaving both unset.
    if (getScreenComponent() == null) {
      return;
    }

    presenter16 = new InventoryRecipePresenter(this);
    // Must come before loadIngredients, which calls the use case this injection supplies.
    OchaManagerApp.getInstance().getUserComponent().inject(presenter16);

    actionBar.setTitle(R.string.oc_title_manage_recipe);
    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onAction() {

      }

      @Override
      public void onNavigate() {
        onBackPressed();
      }
    });

    // Swiping is locked, so only category taps and back move between the two pages.
    viewPager.setSwipeLocked(true);

    // page 0: category list, page 1: items of the selected category
    viewPager.setAdapter(new PagerAdapter() {

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
          RecyclerView recyclerView = new RecyclerView(InventoryRecipeActivity.this);
          DividerItemDecoration decoration = new DividerItemDecoration(InventoryRecipeActivity.this,
              DividerItemDecoration.VERTICAL);
          decoration.setDrawable(ContextCompat.getDrawable(InventoryRecipeActivity.this,
              R.drawable.oc_line_divider));
          recyclerView.addItemDecoration(decoration);
          recyclerView.setBackgroundResource(R.drawable.oc_bg_top_border);
          recyclerView.setPadding(0, UiDimensions.DEFAULT_PADDING, 0, 0);
          recyclerView.setLayoutManager(new LinearLayoutManager(InventoryRecipeActivity.this));
          recyclerView.setAdapter(itemAdapter);
          // No item animator, so replacing the category list does not animate changes.
          recyclerView.setItemAnimator(null);
          // Categories are fetched only when the pager creates page 0, and they arrive later
          // through showIngredients.
          presenter16.loadIngredients();

          container.addView(recyclerView);
          return recyclerView;
        } else {
          // itemsLayout stays unset until the pager creates page 1; onCategorySelected and
          // onBackPressed both use it.
          itemsLayout = ManageRecipeDetailView.build(InventoryRecipeActivity.this);

          container.addView(itemsLayout);
          return itemsLayout;
        }
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the object works because instantiateItem returns the page view itself as the
        // key, which isViewFromObject matches.
        container.removeView((View) object);
      }

      @Override
      public int getCount() {
        // Fixed at two pages: categories, then items.
        return 2;
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
      }

    });

    itemAdapter = CategoryListAdapter.createAllItemsOnly();
    // Each tap goes to onCategorySelected with the tapped row's data and position.
    itemAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener<CategoryData>() {
      @Override
      public void onItemClick(CategoryData data, int position) {
        InventoryRecipeActivity.this.onCategorySelected(data, position);
      }
    });
  }

  private void onCategorySelected(CategoryData categoryData, int position) {
    // A row without domainCategory is told apart by categoryType; only ALL_ITEMS acts, and any
    // other type leaves the page unchanged.
    if (categoryData.domainCategory == null) {
      switch (categoryData.categoryType) {
        case ALL_ITEMS:
          // An empty keyword makes InventoryRecipeItemsLayout.showData keep every enabled item.
          itemsLayout.setSearchKeyword("");
          viewPager.setCurrentItem(1);
          actionBar.setTitle(getString(R.string.oc_title_all_items));
          break;
      }
    } else {
      // The category clientId becomes the keyword, and showData keeps only items whose categoryId
      // equals it.
      itemsLayout.setSearchKeyword(categoryData.domainCategory.clientId);
      viewPager.setCurrentItem(1);
      actionBar.setTitle(categoryData.domainCategory.name);
    }
  }

  @Override
  public void onBackPressed() {
    // On page 1, back clears the items and returns to the category list instead of closing the
    // screen.
    if (viewPager.getCurrentItem() == 0) {
      super.onBackPressed();
    } else {
      actionBar.setTitle(R.string.oc_title_manage_recipe);
      // showData merges results into a map that persists between calls, so clearing here keeps the
      // previous category's items from mixing into the next one.
      itemsLayout.clearItems();
      viewPager.setCurrentItem(0);
    }
  }

  @Override
  public void showIngredients(List<CategoryModel> data) {
    itemAdapter.setCategories(data);
  }

  @Override
  protected BasePresenter getPresenter() {
    return presenter16;
  }

  @Override
  public TrackingPage createTrackingEvent() {
    return new TrackingPage("ocm_my_shop_inventory_manage_recipe", null, null);
  }
}
