/*
 * Static helpers that read and edit discount state on a StagingCart. That state is the
 * cartDiscounts list, the cart-level percent and price usage lists, and each item's
 * percentageDiscountUsages. A usage points at a CartDiscount through its clientId
 * (cartDiscountId), while CartDiscount.discountId holds the Discount's clientId, so most methods
 * translate between the two ids. applyDiscount finds or creates the CartDiscount and marks usages
 * on matching items. getApplicableDiscountIds builds the Discount-id set that updateDiscountUsages
 * needs to decide which cart-level usages an item keeps.
 */
package com.ixtefen.android.ocha.domain.interactor.cart;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountCategoryLink;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CartDiscountHelper {

    /**
     * Returns Discount ids (not CartDiscount ids) of active cart-level usages, or null for a null
     * cart, otherwise a possibly empty set. Usages whose cartDiscountId matches no CartDiscount
     * are skipped. Price usages count only when totalDisplay is non-null and numerically zero;
     * compareTo treats 0.00 as zero, which equals would not.
     */
    public static Set<String> getActiveDiscountIds(StagingCart stagingCart) {
        if (stagingCart == null) {
            return null;
        }
        List<CartDiscount> cartDiscounts = stagingCart.cartDiscounts;

        Map<String, String> discountMap = new HashMap<>();
        if (cartDiscounts != null) {
            for (CartDiscount cartDiscount : cartDiscounts) {
                // If two CartDiscounts share a clientId, the later one's discountId wins.
                discountMap.put(cartDiscount.clientId, cartDiscount.discountId);
            }
        }
        Set<String> discountIds = new HashSet<>();

        if (stagingCart.percentDiscountUsageList != null) {
            for (CartDiscountUsage cartDiscountUsage : stagingCart.percentDiscountUsageList) {
                if (cartDiscountUsage.isActive && discountMap.containsKey(cartDiscountUsage.cartDiscountId)) {
                    discountIds.add(discountMap.get(cartDiscountUsage.cartDiscountId));
                }
            }
        }
        // Price discount usages only count when the displayed total is zero
        if (stagingCart.priceDiscountUsageList != null && stagingCart.totalDisplay != null && stagingCart.totalDisplay.compareTo(BigDecimal.ZERO) == 0) {
            for (CartDiscountUsage cartDiscountUsage : stagingCart.priceDiscountUsageList) {
                if (cartDiscountUsage.isActive && discountMap.containsKey(cartDiscountUsage.cartDiscountId)) {
                    discountIds.add(discountMap.get(cartDiscountUsage.cartDiscountId));
                }
            }
        }
        return discountIds;
    }

    /**
     * Returns CartDiscounts, in cartDiscounts order, whose clientId appears on an enabled and
     * active usage at cart level or on any staging or cart item. Unlike getActiveDiscountIds,
     * price usages count whatever the total. A null cart throws NullPointerException here.
     */
    public static List<CartDiscount> getAppliedDiscounts(StagingCart stagingCart) {
        List<CartDiscount> appliedDiscounts = new ArrayList<>();
        Set<String> appliedDiscountIds = new HashSet<>();
        collectActiveUsages(appliedDiscountIds, stagingCart.percentDiscountUsageList);
        collectActiveUsages(appliedDiscountIds, stagingCart.priceDiscountUsageList);

        if (stagingCart.stagingItems != null) {
            for (CartItem stagingItem : stagingCart.stagingItems) {
                collectActiveUsages(appliedDiscountIds, stagingItem.percentageDiscountUsages);
            }
        }

        if (stagingCart.cartItems != null) {
            for (CartItem cartItem : stagingCart.cartItems) {
                collectActiveUsages(appliedDiscountIds, cartItem.percentageDiscountUsages);
            }
        }

        if (stagingCart.cartDiscounts != null && !stagingCart.cartDiscounts.isEmpty()) {
            for (CartDiscount cartDiscount : stagingCart.cartDiscounts) {
                if (appliedDiscountIds.contains(cartDiscount.clientId)) {
                    appliedDiscounts.add(cartDiscount);
                }
            }
        }

        return appliedDiscounts;
    }

    /**
     * Requires both enabled and isActive, whereas getActiveDiscountIds checks only isActive. Null
     * lists are ignored.
     */
    private static void collectActiveUsages(Set<String> ids, List<CartDiscountUsage> usageList) {
        if (usageList != null) {
            for (CartDiscountUsage usage : usageList) {
                if (usage.enabled && usage.isActive) {
                    ids.add(usage.cartDiscountId);
                }
            }
        }
    }

    /**
     * Does nothing unless discount.appliesTo(item). Otherwise it reuses the CartDiscount whose
     * discountId equals discount.clientId (the last one if several match) or creates one. It then
     * activates or adds a usage on every staging and cart item sharing item's clientId. The passed
     * item is changed only if it is itself in one of those lists.
     */
    public static void applyDiscount(StagingCart stagingCart, Discount discount, CartItem item) {
        if (!discount.appliesTo(item)) {
            return;
        }

        CartDiscount cartDiscount = null;
        if (stagingCart.cartDiscounts != null) {
            for (CartDiscount discountApplied : stagingCart.cartDiscounts) {
                if (discountApplied.discountId.equals(discount.clientId)) {
                    cartDiscount = discountApplied;
                }
            }
        } else {
            // Created here so the add below never hits a null list.
            stagingCart.cartDiscounts = new ArrayList<>();
        }

        if (cartDiscount == null) {
            cartDiscount = new CartDiscount(discount);
            stagingCart.cartDiscounts.add(cartDiscount);
            // Sorting runs only when an entry is added, keeping the list in CartDiscount's natural
            // order.
            Collections.sort(stagingCart.cartDiscounts);
        }

        if (stagingCart.stagingItems != null) {
            for (CartItem stagingItem : stagingCart.stagingItems) {
                if (stagingItem.clientId.equals(item.clientId)) {
                    addDiscountUsage(cartDiscount.clientId, stagingItem);
                }
            }
        }

        if (stagingCart.cartItems != null) {
            for (CartItem cartItem : stagingCart.cartItems) {
                if (cartItem.clientId.equals(item.clientId)) {
                    addDiscountUsage(cartDiscount.clientId, cartItem);
                }
            }
        }
    }

    /**
     * Collects Discount clientIds that apply to a category, skipping fixed-value discounts. A
     * discount without category links applies everywhere, even for an empty categoryCid. A linked
     * one applies only when a link's categoryCid matches exactly. Example: A percent with no
     * links, B linked to "c1", C fixed value; "c1" gives {A, B}, and null gives {A}.
     */
    public static Set<String> getApplicableDiscountIds(String categoryCid, Collection<Discount> discounts) {
        final Set<String> discountApplicableIds = new HashSet<>();
        if (discounts != null) {
            for (Discount discount : discounts) {
                if (discount.type == DiscountType.DISCOUNT_FIXED_VALUE.id) {
                    continue;
                }
                if (!discount.hasCategoryLinks()) { // All
                    discountApplicableIds.add(discount.clientId);
                } else if (!StringUtils.isEmpty(categoryCid)) {
                    for (DiscountCategoryLink link : discount.categoryLinks) {
                        if (link.categoryCid.contentEquals(categoryCid)) {
                            discountApplicableIds.add(discount.clientId);
                            break;
                        }
                    }
                }
            }
        }
        return discountApplicableIds;
    }

    /**
     * Replaces item's usage list with the merge of the cart's percent usages and the item's own
     * usages. Merging keeps only usages whose discount is in discountApplicableIds. Does nothing
     * when the cart, its percent list or the item is null.
     */
    public static void updateDiscountUsages(StagingCart stagingCart, CartItem item, Set<String> discountApplicableIds) {
        if (stagingCart == null || stagingCart.percentDiscountUsageList == null || item == null) {
            return;
        }

        item.percentageDiscountUsages = mergeDiscountUsages(stagingCart.cartDiscounts,
                discountApplicableIds,
                stagingCart.percentDiscountUsageList,
                item.percentageDiscountUsages);
    }

    /**
     * An existing usage for the same cart discount is reactivated instead of duplicated. A new
     * usage gets the list size before the add as its second argument, for example 0 on an empty
     * list.
     */
    private static void addDiscountUsage(String cartDiscountId, CartItem stagingItem) {
        if (stagingItem.percentageDiscountUsages == null) {
            stagingItem.percentageDiscountUsages = new ArrayList<>();
        } else {
            for (CartDiscountUsage percentDiscountUsage : stagingItem.percentageDiscountUsages) {
                if (percentDiscountUsage.cartDiscountId.equals(cartDiscountId)) {
                    percentDiscountUsage.isActive = true;
                    return;
                }
            }
        }
        stagingItem.percentageDiscountUsages.add(new CartDiscountUsage(cartDiscountId, stagingItem.percentageDiscountUsages.size()));
    }

    /**
     * First takes cart-level usages whose CartDiscount exists and is selected. Then, for each item
     * usage, it ORs isActive into the entry with the same id, or adds the usage if its discount is
     * selected. Example: cart X inactive plus item X active gives X active; item Y with an
     * unselected discount is dropped. Result order follows HashMap iteration, not input order.
     */
    private static List<CartDiscountUsage> mergeDiscountUsages(List<CartDiscount> allCartDiscounts, Set<String> applicableDiscountIds,
                                                               List<CartDiscountUsage> newDiscountUsages, List<CartDiscountUsage> appliedDiscountUsages) {
        List<CartDiscountUsage> mergedDiscountUsages = new ArrayList<>();

        Map<String, CartDiscount> cartDiscountMap = new HashMap<>();
        if (allCartDiscounts != null) {
            for (CartDiscount cartDiscount : allCartDiscounts) {
                cartDiscountMap.put(cartDiscount.clientId, cartDiscount);
            }
        }

        Map<String, CartDiscountUsage> discountUsageMap = new HashMap<>();

        // Add new discount usages whose discount is selected
        if (newDiscountUsages != null) {
            for (CartDiscountUsage discountUsage : newDiscountUsages) {
                CartDiscount cartDiscount = cartDiscountMap.get(discountUsage.cartDiscountId);
                if (cartDiscount != null) {
                    if (isDiscountSelected(cartDiscount, applicableDiscountIds)) {
                        discountUsageMap.put(discountUsage.cartDiscountId, new CartDiscountUsage(discountUsage));
                    }
                }
            }
        }

        // Compose discount usages
        if (appliedDiscountUsages != null) {
            for (CartDiscountUsage discountUsage : appliedDiscountUsages) {
                CartDiscountUsage mergedDiscountUsage = discountUsageMap.get(discountUsage.cartDiscountId);
                if (mergedDiscountUsage == null) {
                    CartDiscount cartDiscount = cartDiscountMap.get(discountUsage.cartDiscountId);
                    if (cartDiscount != null) {
                        if (isDiscountSelected(cartDiscount, applicableDiscountIds)) {
                            discountUsageMap.put(discountUsage.cartDiscountId, new CartDiscountUsage(discountUsage));
                        }
                    }
                } else {
                    mergedDiscountUsage.isActive |= discountUsage.isActive; // Active if either usage is active
                    discountUsageMap.put(mergedDiscountUsage.cartDiscountId, mergedDiscountUsage);
                }
            }
        }

        if (!discountUsageMap.isEmpty()) {
            mergedDiscountUsages.addAll(discountUsageMap.values());
        }

        return mergedDiscountUsages;
    }

    /**
     * A null set selects nothing, so the merge then returns an empty list.
     */
    private static boolean isDiscountSelected(CartDiscount cartDiscount, Set<String> discountApplicableIds) {
        return discountApplicableIds != null && discountApplicableIds.contains(cartDiscount.discountId);
    }

}
