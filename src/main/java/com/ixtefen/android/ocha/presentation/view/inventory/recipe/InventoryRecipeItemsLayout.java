/*
 * Page that lists enabled menu items, optionally limited to one category, and opens the recipe
 * screen for a tapped item. setSearchKeyword stores the keyword and asks the presenter to search;
 * the presenter calls showData, which merges the results into itemsById, sorts them by name,
 * refills the adapter and switches between the list and the empty view. The presenter is created
 * on attach and destroyed on detach, so setSearchKeyword needs the layout attached to a window
 * while a user component exists.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemManageRecipeActivity_;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class InventoryRecipeItemsLayout extends RelativeLayout implements InventoryRecipeItemsView {

  /**
   * This field, the other view fields and adapter are assigned outside this class;
   * setupRecyclerView and showData need them set.
   */
  RecyclerView recyclerView;

  View emptyView;

  ImageView emptyIcon;

  TextView emptyTitle;

  TextView emptyDescription;

  BaseItemAdapter adapter;

  private InventoryRecipeItemsPresenter presenter;

  /**
   * Empty means no category filter; otherwise it holds a category clientId that is compared with
   * each item's categoryId.
   */
  private String searchKeyword = "";

  /**
   * Keyed by clientId and kept between showData calls, so new results merge with earlier ones
   * until clearItems empties it.
   */
  private HashMap<String, MenuItem2> itemsById = new HashMap<>();

  private static Comparator<MenuItem2> byNameComparator = new Comparator<MenuItem2>() {
    @Override
    public int compare(MenuItem2 obj1, MenuItem2 obj2) {

      // Case-sensitive String order; a null name throws NullPointerException.
      return obj1.name.compareTo(obj2.name);
    }
  };

  public InventoryRecipeItemsLayout(Context context) {
    super(context);
  }

  /**
   * Sets the divider, layout manager and click routing; the adapter is attached to the
   * RecyclerView later, in showData.
   */
  void setupRecyclerView() {
    DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.oc_line_divider));
    recyclerView.addItemDecoration(decoration);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener<GridItem>() {
      @Override
      public void onItemClick(GridItem obj, int position) {
        onGridItemClick(obj, position);
      }
    });
  }

  public void onGridItemClick(GridItem gridItem, int position) {
    // Taps on items without a product do nothing.
    if (gridItem != null && gridItem.getProduct() != null) {
      // SINGLE_TOP with CLEAR_TOP brings an existing recipe screen forward and clears the screens
      // above it instead of stacking a new copy.
      ItemManageRecipeActivity_.intentBuilder(getContext())
            .setItemId(gridItem.getProduct().clientId)
            .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .start();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // With no user component the presenter stays null.
    if (OchaManagerApp.getInstance().getUserComponent() == null) {
      return;
    }

    // Created only on the first attach.
    if (presenter == null) {
      presenter = new InventoryRecipeItemsPresenter(this);
      OchaManagerApp.getInstance().getUserComponent().inject(presenter);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    presenter.destroy();
  }


  /**
   * Only type 1 sets the icon and texts; any other type shows the empty view with whatever it
   * already holds.
   */
  public void showEmptyState(boolean isEmpty, int emptyType) {
    if (isEmpty) {
      // type 1: the item list is empty
      if (emptyType == 1) {
        emptyIcon.setImageResource(R.drawable.oc_ele_blank_ic_item_dish);
        emptyTitle.setText(R.string.oc_title_no_items);
        emptyDescription.setText(R.string.oc_label_empty_items_hint);
      }
      recyclerView.setVisibility(GONE);
      emptyView.setVisibility(VISIBLE);
    } else {
      recyclerView.setVisibility(VISIBLE);
      emptyView.setVisibility(GONE);
    }
  }

  public void clearItems() {
    adapter.clearItems();
    // Hides the empty view so the page is blank, rather than showing the empty message, until the
    // next showData.
    emptyView.setVisibility(View.GONE);
    itemsById.clear();
  }

  public void setSearchKeyword(String searchKeyword) {
    this.searchKeyword = searchKeyword;
    presenter.searchItems(searchKeyword);
  }

  @Override
  public synchronized void showData(List<MenuItem2> data) {
    this.adapter.clearItems();

    // put new results
    for (MenuItem2 menuItem : data) {
      // Example with keyword c1: enabled item A in c1 is put, enabled item B in c2 is removed,
      // disabled item C is removed, so A remains next to any entries kept from earlier calls.
      if (!menuItem.enabled) {
        itemsById.remove(menuItem.clientId);
      } else {
        if (TextUtils.isEmpty(searchKeyword)) {
          itemsById.put(menuItem.clientId, menuItem);
        } else if (menuItem.categoryId.equals(searchKeyword)) {
          itemsById.put(menuItem.clientId, menuItem);
        } else {
          itemsById.remove(menuItem.clientId);
        }
      }
    }

    // re-calculate

    if (itemsById.size() > 0) {
      List<MenuItem2> displayData = new ArrayList<>(itemsById.size());
      displayData.addAll(itemsById.values());
      // Sorted by name because HashMap values come out in no fixed order.
      Collections.sort(displayData, byNameComparator);

      List<GridItem> gridItemList = new ArrayList<>();
      for (MenuItem2 item : displayData) {
        if (item.enabled) {
          GridItem gridItem = new GridItem(item, false);
          gridItemList.add(gridItem);
        }
      }

      adapter.addItems(gridItemList);
    }
    // The adapter is attached on the first showData, when the RecyclerView has no adapter or one
    // of another type.
    if (!(recyclerView.getAdapter() instanceof BaseItemAdapter)) {
      recyclerView.setAdapter(adapter);
    }

    // Example: if every result was filtered out and itemsById is empty, the count is 0 and the
    // no-items message shows.
    showEmptyState(adapter.getItemCount() == 0, 1);
  }

  @Override
  public void showLoading2() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showError(Throwable throwable) {

  }
}
