/*
 * Adds a menu item, or an unlinked price-only line when no item is set, to the shared staging
 * cart. Callers set the chained with* values and then run the task. The base task calls
 * applyChanges on the cart, recalculates totals and posts an event. A new line gets the chosen
 * discounts, or else the grid discounts that apply to the item's category. A matching line only
 * raises the quantity, and only the cart's last line is compared, so equal items added with
 * another item between them stay separate lines.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscountUsage;
import com.ixtefen.android.ocha.domain.exception.ItemPriceNullException;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountHelper;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.fee.CartTotalInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

public class AddItemToCartTask extends BaseCartTask {

  /**
   * Grid data whose discounts map is the source of the automatic discounts for new lines and for
   * the discount comparison in hasSameDiscounts.
   */
  private final GridData gridModel;
  public List<ModifierOption> modifierOptions;
  private MenuItem2 item;
  private ItemPrice itemPrice;
  private String note;
  private List<Discount> discounts;
  /**
   * With the defaults of quantity 1 and weight one, a caller that never sets them adds a single
   * unit with a multiplier of one.
   */
  private int quantity = 1;
  private BigDecimal weight = BigDecimal.ONE;

  public AddItemToCartTask(EventBus eventBus,
      StagingCart stagingCart,
      CartTotalInteractor feeInteractor,
      GridData gridModel,
      BatchExecutor executor,
      PostExecutionThread postExecutionThread) {
    super(eventBus, stagingCart, feeInteractor, executor, postExecutionThread);
    this.gridModel = gridModel;
  }

  public AddItemToCartTask withItem(MenuItem2 item) {
    this.item = item;
    return this;
  }

  public AddItemToCartTask withItemPrice(ItemPrice itemPrice) {
    this.itemPrice = itemPrice;
    return this;
  }

  public AddItemToCartTask withNote(String note) {
    this.note = note;
    return this;
  }

  public AddItemToCartTask withDiscounts(List<Discount> discounts) {
    this.discounts = discounts;
    return this;
  }

  public AddItemToCartTask withQuantity(int quantity) {
    this.quantity = quantity;
    return this;
  }

  public AddItemToCartTask withWeight(BigDecimal weight) {
    this.weight = weight;
    return this;
  }

  public AddItemToCartTask withModifierOptions(List<ModifierOption> modifierOptions) {
    this.modifierOptions = modifierOptions;
    return this;
  }

  /**
   * Sets the flag on the cart injected in the constructor, which is the same instance the base
   * task passes to applyChanges.
   */
  public void enable() {
    cart.enabled = true;
  }

  @Override protected void applyChanges(StagingCart stagingCart) {
    // Creates the list on first use, so the isEmpty and get calls below never see null.
    if (stagingCart.stagingItems == null) {
      stagingCart.stagingItems = new ArrayList<>();
    }

    // Only the last line is a merge candidate, so adding A, then B, then A gives three lines
    // rather than two.
    CartItem lastItem = stagingCart.stagingItems.isEmpty() ? null
        : stagingCart.stagingItems.get((stagingCart.stagingItems.size() - 1));
    // On a match only the quantity grows; the note, weight and discounts of this call are not
    // applied again, because matchesExistingItem has already required them to agree.
    if (lastItem != null && matchesExistingItem(lastItem, item, this.modifierOptions)) {
      // matches existing item in the cart, instead of adding a new item, just add the quantity
      lastItem.quantity += quantity;
    } else {
      // make new item
      CartItem cartItem = createCartItem(item, note, itemPrice, quantity, weight, this.modifierOptions);
      stagingCart.stagingItems.add(cartItem);

      // apply discounts
      if (discounts != null && !discounts.isEmpty()) {
        for (Discount discount : discounts) {
          applyDiscount(stagingCart, cartItem, discount);
        }
      } else {
        // if no discounts are selected, apply the applicable grid discounts
        // to the newly added item
        Set<String> activeDiscounts = CartDiscountHelper.getApplicableDiscountIds(item != null
            ? item.categoryId : "", gridModel.discounts.values());

        CartDiscountHelper.updateDiscountUsages(
            stagingCart,
            cartItem,
            activeDiscounts);
      }
    }

    // Marks the cart as changed after either path, including a pure quantity increase.
    stagingCart.dirty = true;

  }

  /**
   * Completes after the first recalculated cart, so one run of this task adds the item once and
   * ends the subscription.
   */
  @Override protected Observable<StagingCart> buildObservable() {
    return super.buildObservable().take(1);
  }

  /**
   * Uses the explicit price when one is given. Otherwise the item must have exactly one price, or
   * ItemPriceNullException is thrown. For example, an item with small and large prices and no
   * chosen price is rejected. Items without multiple prices get an empty price name, and both
   * weight and multiplier are set from the weight value.
   */
  private CartItem createCartItem(MenuItem2 item,
      String note,
      ItemPrice itemPrice,
      int quantity,
      BigDecimal weight,
      List<ModifierOption> modifierOptions) {
    CartItem cartItem;
    if (itemPrice != null) {
      cartItem = new CartItem(item, note, itemPrice, modifierOptions);
    } else {
      if (item.prices.size() != 1) {
        throw new ItemPriceNullException("item amount is null");
      }
      cartItem = new CartItem(item, note, item.prices.get(0), modifierOptions);
    }
    if (item != null && !item.hasMultiplePrices()) {
      cartItem.cartItemPrice.name = "";
    }
    cartItem.linkedItem = item;
    cartItem.quantity = quantity;
    cartItem.weight = weight;
    cartItem.multiplier = weight;

    return cartItem;
  }

  /**
   * Two notes are equal only if they hold the same text, with null and empty treated alike. For
   * example, an empty note and "no ice" fail the second check, and "no ice" against null fails the
   * first. Without an item, the new line merges only with a last line that has no linked item, the
   * same note, and the same price when a price is given.
   */
  private boolean matchesExistingItem(CartItem lastItem,
      MenuItem2 item,
      List<ModifierOption> modifierOptions) {
    if (lastItem == null) return false;
    if (item == null) {
      return lastItem.linkedItem == null
          && (StringUtils.isEmpty(lastItem.note) || lastItem.note.equals(note))
          && (StringUtils.isEmpty(note) || note.equals(lastItem.note))
          && (itemPrice == null
          || itemPrice.price.compareTo(lastItem.cartItemPrice.price) == 0);
    }
    // Weighted items never merge. When no price was chosen, the item's first price stands in and
    // must match both the price id and the amount of the last line.
    return item.clientId.equals(lastItem.itemId)
        && !item.isWeighted()
        && (StringUtils.isEmpty(lastItem.note) || lastItem.note.equals(note))
        && (StringUtils.isEmpty(note) || note.equals(lastItem.note))
        && (itemPrice == null
        || (itemPrice.clientId.equals(lastItem.cartItemPrice.itemPriceId) && (itemPrice.price.compareTo(
        lastItem.cartItemPrice.price) == 0)))
        && (itemPrice != null
        || (item.prices.get(0).clientId.equals(lastItem.cartItemPrice.itemPriceId)
        && item.prices.get(0).price.compareTo(lastItem.cartItemPrice.price) == 0))
        && hasSameDiscounts(lastItem)
        && hasSameModifiers(lastItem, modifierOptions);
  }

  /**
   * Treats the two lists as unordered and compares each option by its id and quantity joined as
   * id+"x"+quantity. For example, existing [A×1, B×2] and new [B×2, A×1] match. New [A×1, B×1]
   * fails because the key B x1 is not in the set. An empty and a null list count as equal.
   */
  private boolean hasSameModifiers(CartItem lastItem, List<ModifierOption> modifierOptions) {
    if (lastItem.modifierOptionList == null || lastItem.modifierOptionList.isEmpty()) {
      return modifierOptions == null || modifierOptions.isEmpty();
    } else if (modifierOptions == null || modifierOptions.isEmpty()) {
      return false;
    }
    if (lastItem.modifierOptionList.size() != modifierOptions.size()) {
      return false;
    }
    Set<String> existingModifierConfigSet = new HashSet<>();
    for (ModifierOption existingModifierOption : lastItem.modifierOptionList) {
      existingModifierConfigSet.add(
          existingModifierOption.modOptionClientId + "x" + existingModifierOption.modQuantity);
    }
    for (ModifierOption newModifierOption : modifierOptions) {
      String key = newModifierOption.modOptionClientId + "x" + newModifierOption.modQuantity;
      if (existingModifierConfigSet.contains(key)) {
        existingModifierConfigSet.remove(key);
      } else {
        return false;
      }
    }

    return existingModifierConfigSet.isEmpty();
  }

  /**
   * Compares the discount ids that are active on the last line with the ids a line from this call
   * would carry. Those are the chosen discounts plus the cart-level percent usages that are
   * enabled, active and applicable to the item's category. If both sides have nothing, the result
   * is true at once. If the cart has no discount list, the result is false.
   */
  private boolean hasSameDiscounts(CartItem lastItem) {
    // has discounts set check
    if ((lastItem.percentageDiscountUsages == null
        || lastItem.percentageDiscountUsages.isEmpty())
        && (discounts == null
        || discounts.isEmpty())) {
      return true;
    }

    // Each usage refers to a cart discount by clientId. The lookups below read discountId through
    // this map and expect every referenced id to be present.
    HashMap<String, CartDiscount> cartDiscountMap = new HashMap<>();
    if (cart.cartDiscounts == null) {
      return false;
    }
    // index cart discounts by client id
    for (CartDiscount cartDiscount : cart.cartDiscounts) {
      cartDiscountMap.put(cartDiscount.clientId, cartDiscount);
    }

    // build current item discount set
    Set<String> items1Discounts = new HashSet<>();
    if (lastItem.percentageDiscountUsages != null) {
      for (CartDiscountUsage usage : lastItem.percentageDiscountUsages) {
        if (usage.enabled && usage.isActive) {
          CartDiscount cartDiscount = cartDiscountMap.get(usage.cartDiscountId);
          items1Discounts.add(cartDiscount.discountId);
        }
      }
    }

    Set<String> items2Discounts = new HashSet<>();
    // add selected discounts
    if (discounts != null) {
      for (Discount discount : discounts) {
        items2Discounts.add(discount.clientId);
      }
    }

    // Adds the cart-wide percent discounts that would also reach this item, so that a last line
    // which already received them can still match.
    if (cart.percentDiscountUsageList != null) {
      // extract items discount
      Set<String> activeDiscounts = CartDiscountHelper.getApplicableDiscountIds(item != null
          ? item.categoryId : "", gridModel.discounts.values());

      for (CartDiscountUsage usage : cart.percentDiscountUsageList) {
        CartDiscount cartDiscount = cartDiscountMap.get(usage.cartDiscountId);
        if (activeDiscounts.contains(cartDiscount.discountId) && usage.enabled && usage.isActive) {
          items2Discounts.add(cartDiscount.discountId);
        }
      }
    }

    // compare discount set
    return items1Discounts.equals(items2Discounts);
  }

  private void applyDiscount(StagingCart stagingCart, CartItem cartItem, Discount discount) {
    CartDiscountHelper.applyDiscount(stagingCart, discount, cartItem);
  }
}
