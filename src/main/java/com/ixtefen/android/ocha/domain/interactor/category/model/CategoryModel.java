/*
 * Holds a menu category: its serialized name plus runtime fields that CategoryWithItemsLoader
 * fills in from the category's items.
 */
package com.ixtefen.android.ocha.domain.interactor.category.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryModel extends SyncHostEntity {
  @SerializedName("name")
  public String name;

  // Derived from the category's items at runtime; not serialized
  public transient boolean hasAvailableItems;
  public transient boolean hasEnabledItems;
  public transient List<MenuItem2> items;

  public CategoryModel() {
  }

  /**
   * Assigns the items reference rather than copying the list, so the copy and the source share one
   * item list and see each other's changes.
   */
  public CategoryModel(CategoryModel category) {
    baseCopy(category);
    this.name = category.name;
    this.hasAvailableItems = category.hasAvailableItems;
    this.hasEnabledItems = category.hasEnabledItems;
    this.items = category.items;
  }
}
