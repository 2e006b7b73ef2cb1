/*
 * Works out a menu item's overall stock status from the ingredients attached to its prices. It can
 * first refresh each ingredient's stock from a map keyed by ingredient client id. The result is
 * one of NO_STOCK, LOW_STOCK or ENOUGH.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class StockStatusKt {

  public static final StockStatus getStockStatus(MenuItem2 item,
      Map<String, ? extends IngredientStock> map) {
    Intrinsics.checkNotNullParameter(item, "item");
    // Items whose stock type is not ITEM_TRACK_STOCK are always reported as ENOUGH, whatever their
    // ingredients hold.
    if (item.stockType == ItemStockType.ITEM_TRACK_STOCK.id) {
      int noStockCount = 0;
      int lowStockCount = 0;
      if (item.prices != null) {
        List<ItemPrice> nonNullPrices = new ArrayList<ItemPrice>();
        for (ItemPrice itemPrice : (Iterable<ItemPrice>) item.prices) {
          if (itemPrice.ingredient != null) {
            nonNullPrices.add(itemPrice);
          }
        }
        for (final ItemPrice itemPrice : nonNullPrices) {
          // A map entry replaces the ingredient's stock in place, so the item keeps the new stock
          // after this call. A null map or a missing key leaves the current stock as it is.
          if (map != null && map.containsKey(itemPrice.ingredient.clientId)) {
            itemPrice.ingredient.stock = map.get(itemPrice.ingredient.clientId);
          }
          if (itemPrice.ingredient.getStockStatus() == StockStatus.NO_STOCK) {
            noStockCount++;
          } else if (itemPrice.ingredient.getStockStatus() == StockStatus.LOW_STOCK) {
            lowStockCount++;
          }
        }
      }

      // A low-stock ingredient takes priority over out-of-stock ones. For example, one NO_STOCK
      // ingredient and one LOW_STOCK ingredient give LOW_STOCK. NO_STOCK is returned only when no
      // ingredient is low.
      if (noStockCount > 0 && lowStockCount == 0) {
        return StockStatus.NO_STOCK;
      } else if (lowStockCount > 0) {
        return StockStatus.LOW_STOCK;
      } else {
        return StockStatus.ENOUGH;
      }

    } else {
      return StockStatus.ENOUGH;
    }
  }

}
