package com.ixtefen.android.ocha.presentation.view.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Edits a category list and computes which categories are added, kept or deleted compared with the
 * snapshot taken in addItems.
 */
public class CategoryAdapter extends BaseItemAdapter<CategoryModel, CategoryItemView> {

  Context context;
  private CategoryItemView.Listener listener;

  // Keep an original copy of all categories to compare whether cat needs to be deleted
  private Map<String, CategoryModel> categoryByClientId = new HashMap<>();

  @Override
  public void onBindViewHolder(ItemViewHolder<CategoryModel, CategoryItemView> holder, int postion, List<Object> payload) {
    bindHolder((ItemViewHolder<CategoryModel, CategoryItemView>) holder, postion, payload);
  }

  @Override
  protected CategoryItemView createItemView(ViewGroup container, int viewType) {
    return createCategoryItemView(container, viewType);
  }

  public void setListener(CategoryItemView.Listener listener) {
    this.listener = listener;
  }

  protected CategoryItemView createCategoryItemView(ViewGroup container, int viewType) {
    CategoryItemView item = DeleteCategoryItemView.create(context);
    item.setCategoryListener(listener);
    return item;
  }

  public void bindHolder(ItemViewHolder<CategoryModel, CategoryItemView> holder, int position, List<Object> payload) {
    // Only the last row is flagged, so the item view can style the trailing placeholder.
    holder.getContent().setIsLast(position == getItemCount() - 1);
    super.onBindViewHolder(holder, position, payload);
  }

  @Override
  public void addItems(Collection collection) {
    super.addItems(collection);
    // The snapshot is replaced, not merged: only the last collection added counts as the original.
    categoryByClientId.clear();
    for (CategoryModel category : (Collection<CategoryModel>) collection) {
      // These are copies, so later edits to the listed items don't change the baseline.
      categoryByClientId.put(category.clientId, new CategoryModel(category));
    }
  }

  public void updateCategory(CategoryModel category, int position) {
    if (category == null) return;
    if (!category.enabled) {
      // A disabled category is dropped from the visible list; getCategories then reports it as
      // deleted through the snapshot.
      items.remove(position);
    } else {
      items.set(position, category);
      if (!TextUtils.isEmpty(category.name)) {
        // Naming the last row appends an empty row, so there is always a blank entry to type into.
        if (position == getItemCount() - 1) {
          items.add(new CategoryModel());
        }
      }
    }
  }

  public List<CategoryModel> getCategories() {
    List<CategoryModel> categories = new ArrayList<>();
    // This is a copy of the snapshot keys, so removing keys here leaves the snapshot map intact
    // and getCategories can be called again.
    Set<String> toDelete = new HashSet<>(categoryByClientId.keySet());

    for (CategoryModel category : items) {
      // Add new category, check its name is not empty
      if (category.serverId == 0) {
        if (!TextUtils.isEmpty(category.name)) {
          categories.add(category);
        }
        continue;
      }
      // If old category now has empty name, set it to be deleted
      if (TextUtils.isEmpty(category.name) && categoryByClientId.get(category.clientId) != null) {
        // The snapshot copy is sent back disabled, so the server sees the original name along with
        // the delete.
        category = categoryByClientId.get(category.clientId);
        category.enabled = false;
      }
      // Remove category from remove set
      toDelete.remove(category.clientId);
      categories.add(category);
    }

    // Add to-be-deleted category to categories
    for (String clientId : toDelete) {
      CategoryModel category = categoryByClientId.get(clientId);
      category.enabled = false;
      categories.add(category);
    }
    return categories;
  }
}
