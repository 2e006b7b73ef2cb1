/*
 * Works out a cart's discounts, taxes and percentage extra fees using BigDecimal math through
 * DecimalMath. The two allocate methods first apply each item's percentage discounts, compounding
 * them, and then cap cart-level discounts by what is left of the subtotal; allocateItemDiscounts
 * also tracks a net amount for each item id. calculateItemTaxes uses allocateCartDiscounts to
 * reach a taxable amount, passes it to computeTaxes, and prices each active extra fee from the tax
 * lines it gets back. computeTaxes builds on computeServiceCharges, which backs taxes out of a
 * price, and on computeTaxLines, which adds taxes on top of one.
 */
package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.DecimalMath;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.util.CartUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * All members are static, and each call builds its own maps and lists, so calls share no state.
 */
public final class FeeCalculatorKt {
    /**
     * Returns a copy of the staging cart whose items are replaced by CartUtils.mergeCartItems; the
     * returned object is still a StagingCart viewed as a Cart.
     */
    public static final Cart toCart(StagingCart stagingCart) {
        StagingCart staging = new StagingCart(stagingCart);
        // The assignment targets the copy, so the caller's stagingCart keeps its own cartItems
        // field.
        staging.cartItems = CartUtils.mergeCartItems(staging);
        return staging;
    }

    /**
     * Returns cart-level allocations in usage-list order, followed by one allocation per
     * percentage discount id with that discount's total over all items. unitPriceDiscountMap
     * holds, for each discount id, a factor that is multiplied by the item subtotal. A cart-level
     * usage with no entry there is skipped.
     */
    public static final List<DiscountAllocation> allocateCartDiscounts(List<? extends CartItem> items, List<? extends CartDiscountUsage> discountUsageList, Map<String, ? extends BigDecimal> unitPriceDiscountMap, List<? extends CartDiscount> cartDiscounts) {
        ArrayList<DiscountAllocation> cartDiscountAllocationList = new ArrayList<DiscountAllocation>();
        HashMap<String, CartDiscount> cartDiscountMap = new HashMap<String, CartDiscount>();
        HashMap<String, BigDecimal> discountAppliedMap = new HashMap<String, BigDecimal>();
        BigDecimal itemDiscountPriceTotal = BigDecimal.ZERO;
        BigDecimal cartSubTotal = BigDecimal.ZERO;
        for (CartItem item : items) {
            // The subtotal counts every item in the list, enabled or not, as calculateTotal()
            // times quantity.
            cartSubTotal = DecimalMath.add(cartSubTotal, DecimalMath.multiply(item.calculateTotal(), new BigDecimal(item.quantity)));
        }
        for (CartDiscount cartDiscount : cartDiscounts) {
            // If two discounts share a clientId, the later one in the list replaces the earlier.
            cartDiscountMap.put(cartDiscount.clientId, cartDiscount);
        }
        for (CartItem item : items) {
            // Only items with a price and at least one percentage usage take part; the rest add
            // nothing to itemDiscountPriceTotal.
            if (item.cartItemPrice != null && item.percentageDiscountUsages != null && !item.percentageDiscountUsages.isEmpty()) {
                BigDecimal pricePercent = item.calculateTotal();
                List<CartDiscountUsage> activeUsages = new ArrayList<CartDiscountUsage>();
                for (CartDiscountUsage usage : item.percentageDiscountUsages) {
                    if (usage.enabled && usage.isActive) {
                        activeUsages.add(usage);
                    }
                }
                // Active usages are applied in their natural sort order, and that order sets which
                // discount bites first while compounding.
                for (Object element : (Iterable<?>) kotlin.collections.CollectionsKt.sorted(activeUsages)) {
                    CartDiscountUsage usage = (CartDiscountUsage) element;
                    // A usage whose discount id is not among cartDiscounts is skipped and leaves
                    // pricePercent unchanged.
                    if (cartDiscountMap.get(usage.cartDiscountId) == null) continue;
                    BigDecimal value = cartDiscountMap.get(usage.cartDiscountId).value;
                    // each percentage discount applies to the price left after the previous ones
                    BigDecimal unitDiscountPrice = DecimalMath.multiply(DecimalMath.multiply(pricePercent, value), BigDecimal.valueOf(0.01));
                    pricePercent = DecimalMath.subtract(pricePercent, unitDiscountPrice);
                    // Example: unit total 100, discounts of 10 and 20 percent, quantity 2; the
                    // first takes 10 per unit (20 in all) and leaves 90, the second takes 18 per
                    // unit (36 in all) and leaves 72.
                    BigDecimal discount = DecimalMath.multiply(unitDiscountPrice, new BigDecimal(item.quantity));
                    itemDiscountPriceTotal = DecimalMath.add(itemDiscountPriceTotal, discount);
                    // The same discount id can hit many items, so its amounts are summed across
                    // items.
                    if (discountAppliedMap.get(usage.cartDiscountId) == null) {
                        discountAppliedMap.put(usage.cartDiscountId, discount);
                        continue;
                    }
                    BigDecimal add = DecimalMath.add(discountAppliedMap.get(usage.cartDiscountId), discount);
                    discountAppliedMap.put(usage.cartDiscountId, add);
                }
            }
        }
        // Cart-level discounts can only use up what the item-level percentage discounts left.
        BigDecimal remainingCartSubTotalToDiscount = DecimalMath.subtract(cartSubTotal, itemDiscountPriceTotal);
        if (discountUsageList != null) {
            List<CartDiscountUsage> activeUsages = new ArrayList<CartDiscountUsage>();
            for (CartDiscountUsage usage : discountUsageList) {
                if (usage.enabled && usage.isActive) {
                    activeUsages.add(usage);
                }
            }
            for (CartDiscountUsage usage : activeUsages) {
                // Once the remainder reaches zero, every later usage is skipped, so those
                // discounts get no allocation at all rather than a zero one.
                if (remainingCartSubTotalToDiscount.compareTo(BigDecimal.ZERO) <= 0 || cartDiscountMap.get(usage.cartDiscountId) == null || unitPriceDiscountMap.get(usage.cartDiscountId) == null) continue;
                CartDiscount cartDiscount1 = cartDiscountMap.get(usage.cartDiscountId);
                // The amount is based on the full subtotal, not on the remainder. Example:
                // subtotal 200, item discounts 56, remaining 144; a factor of 0.25 gives 50, which
                // fits, leaving 94.
                BigDecimal discount = DecimalMath.multiply(cartSubTotal, unitPriceDiscountMap.get(usage.cartDiscountId));
                // a cart discount never exceeds what is left of the subtotal
                if (remainingCartSubTotalToDiscount.compareTo(discount) < 0) {
                    discount = remainingCartSubTotalToDiscount;
                }
                cartDiscountAllocationList.add(new DiscountAllocation(cartDiscount1, discount));
                remainingCartSubTotalToDiscount = DecimalMath.subtract(remainingCartSubTotalToDiscount, discount);
            }
        }
        // HashMap key order is not defined, so the order of these trailing allocations can vary
        // between runs.
        for (String id : discountAppliedMap.keySet()) {
            CartDiscount cartDiscount2 = cartDiscountMap.get(id);
            BigDecimal discount = discountAppliedMap.get(id);
            cartDiscountAllocationList.add(new DiscountAllocation(cartDiscount2, discount));
        }
        return cartDiscountAllocationList;
    }

    /**
     * Does the same allocation as allocateCartDiscounts and also returns a map from item id to the
     * net line amount after every discount. Items with the same id share one entry.
     */
    public static final Pair<List<DiscountAllocation>, HashMap<String, BigDecimal>> allocateItemDiscounts(List<? extends CartItem> items, List<? extends CartDiscountUsage> discountUsageList, Map<String, ? extends BigDecimal> unitPriceDiscountMap, List<? extends CartDiscount> cartDiscounts) {
        ArrayList<DiscountAllocation> cartDiscountAllocationList = new ArrayList<DiscountAllocation>();
        HashMap<String, BigDecimal> cartItemMap = new HashMap<String, BigDecimal>();
        HashMap<String, CartDiscount> cartDiscountMap = new HashMap<String, CartDiscount>();
        HashMap<String, BigDecimal> discountAppliedMap = new HashMap<String, BigDecimal>();
        BigDecimal itemDiscountPriceTotal = BigDecimal.ZERO;
        BigDecimal cartSubTotal = BigDecimal.ZERO;
        for (CartItem item : items) {
            cartSubTotal = DecimalMath.add(cartSubTotal, DecimalMath.multiply(item.calculateTotal(), new BigDecimal(item.quantity)));
        }
        for (CartDiscount cartDiscount : cartDiscounts) {
            cartDiscountMap.put(cartDiscount.clientId, cartDiscount);
        }
        for (CartItem item : items) {
            // Items with an empty or null id are all pooled under the empty-string key.
            String itemId = StringUtils.isEmpty(item.itemId) ? "" : item.itemId;
            if (cartItemMap.get(itemId) == null) {
                cartItemMap.put(itemId, DecimalMath.multiply(item.calculateTotal(), new BigDecimal(item.quantity)));
            } else {
                BigDecimal add = DecimalMath.add(cartItemMap.get(itemId), DecimalMath.multiply(item.calculateTotal(), new BigDecimal(item.quantity)));
                cartItemMap.put(itemId, add);
            }
            if (item.cartItemPrice != null && item.percentageDiscountUsages != null) {
                if (!item.percentageDiscountUsages.isEmpty()) {
                    BigDecimal pricePercent = item.calculateTotal();
                    List<CartDiscountUsage> activeUsages = new ArrayList<CartDiscountUsage>();
                    for (CartDiscountUsage usage : item.percentageDiscountUsages) {
                        if (usage.enabled && usage.isActive) {
                            activeUsages.add(usage);
                        }
                    }
                    for (Object element : (Iterable<?>) kotlin.collections.CollectionsKt.sorted(activeUsages)) {
                        CartDiscountUsage usage = (CartDiscountUsage) element;
                        if (cartDiscountMap.get(usage.cartDiscountId) == null) continue;
                        BigDecimal value = cartDiscountMap.get(usage.cartDiscountId).value;
                        BigDecimal unitDiscountPrice = DecimalMath.multiply(DecimalMath.multiply(pricePercent, value), BigDecimal.valueOf(0.01));
                        pricePercent = DecimalMath.subtract(pricePercent, unitDiscountPrice);
                        BigDecimal discount = DecimalMath.multiply(unitDiscountPrice, new BigDecimal(item.quantity));
                        itemDiscountPriceTotal = DecimalMath.add(itemDiscountPriceTotal, discount);
                        if (discountAppliedMap.get(usage.cartDiscountId) == null) {
                            discountAppliedMap.put(usage.cartDiscountId, discount);
                        } else {
                            BigDecimal add = DecimalMath.add(discountAppliedMap.get(usage.cartDiscountId), discount);
                            discountAppliedMap.put(usage.cartDiscountId, add);
                        }
                        // Each percentage discount is taken off the net amount of the item that
                        // received it.
                        BigDecimal subtract = DecimalMath.subtract(cartItemMap.get(itemId), discount);
                        cartItemMap.put(itemId, subtract);
                    }
                }
            }
        }
        BigDecimal remainingCartSubTotalToDiscount = DecimalMath.subtract(cartSubTotal, itemDiscountPriceTotal);
        if (discountUsageList != null) {
            List<CartDiscountUsage> activeUsages = new ArrayList<CartDiscountUsage>();
            for (CartDiscountUsage usage : discountUsageList) {
                if (usage.enabled && usage.isActive) {
                    activeUsages.add(usage);
                }
            }
            for (CartDiscountUsage usage : activeUsages) {
                if (remainingCartSubTotalToDiscount.compareTo(BigDecimal.ZERO) <= 0 || cartDiscountMap.get(usage.cartDiscountId) == null || unitPriceDiscountMap.get(usage.cartDiscountId) == null) continue;
                CartDiscount cartDiscount = cartDiscountMap.get(usage.cartDiscountId);
                BigDecimal discount = DecimalMath.multiply(cartSubTotal, unitPriceDiscountMap.get(usage.cartDiscountId));
                if (remainingCartSubTotalToDiscount.compareTo(discount) < 0) {
                    discount = remainingCartSubTotalToDiscount;
                }
                cartDiscountAllocationList.add(new DiscountAllocation(cartDiscount, discount));
                remainingCartSubTotalToDiscount = DecimalMath.subtract(remainingCartSubTotalToDiscount, discount);
                // spread the cart discount over the items in proportion to their amounts
                for (CartItem item : items) {
                    String itemId = StringUtils.isEmpty(item.itemId) ? "" : item.itemId;
                    // Example: line totals 150 and 50 on a subtotal of 200, with a cart discount
                    // of 40; the items' entries lose 30 and 10.
                    BigDecimal discountPerItem = DecimalMath.multiply(DecimalMath.divide(DecimalMath.multiply(item.calculateTotal(), new BigDecimal(item.quantity)), cartSubTotal), discount);
                    if (cartItemMap.get(itemId) == null) {
                        cartItemMap.put(itemId, DecimalMath.multiply(item.calculateTotal(), new BigDecimal(item.quantity)));
                    }
                    BigDecimal subtract = DecimalMath.subtract(cartItemMap.get(itemId), discountPerItem);
                    cartItemMap.put(itemId, subtract);
                }
            }
        }
        for (String id : discountAppliedMap.keySet()) {
            CartDiscount cartDiscount = cartDiscountMap.get(id);
            BigDecimal discount = discountAppliedMap.get(id);
            cartDiscountAllocationList.add(new DiscountAllocation(cartDiscount, discount));
        }
        // The first list is in the same order as the one from allocateCartDiscounts; the map has
        // an entry for each distinct item id.
        return new Pair<List<DiscountAllocation>, HashMap<String, BigDecimal>>(cartDiscountAllocationList, cartItemMap);
    }

    /**
     * Despite the name, returns only the extra fees. Each fee is computed on the same base: the
     * taxable amount minus included taxes plus service charges. With no active extra fees, it
     * returns an empty list without touching taxes.
     */
    public static final List<ExtraFee> calculateItemTaxes(List<? extends CartItem> items, StagingCart stagingCart, TaxSettings taxSettings, BigDecimal redeemedValue) {
        ArrayList<ExtraFee> feeList = new ArrayList<ExtraFee>();
        List<CartReceiptLine> feeRules = stagingCart.getActiveExtraFees();
        if (feeRules == null || feeRules.isEmpty()) {
            return feeList;
        }
        Cart fullCart = FeeCalculatorKt.toCart(stagingCart);
        // The cart total uses the merged full cart, counts only enabled items and is rounded by
        // roundMoney; when it is zero or less, no fixed-value factors are made.
        BigDecimal cartTotal = FeeCalculatorKt.sumEnabledItemPrices(fullCart.cartItems);
        HashMap<String, BigDecimal> cartDiscountMap = new HashMap<String, BigDecimal>();
        if (cartTotal.compareTo(BigDecimal.ZERO) > 0) {
            List<CartDiscount> fixedValueDiscounts = new ArrayList<CartDiscount>();
            for (CartDiscount it : fullCart.cartDiscounts) {
                // Only fixed-value discounts get a factor, so cart-level usages of any other
                // discount type are skipped inside allocateCartDiscounts.
                if (it.discountType == DiscountType.DISCOUNT_FIXED_VALUE.id) {
                    fixedValueDiscounts.add(it);
                }
            }
            // fixed-value discounts are turned into a share of the cart total
            for (CartDiscount it : fixedValueDiscounts) {
                cartDiscountMap.put(it.clientId, DecimalMath.ratio(it.value, cartTotal));
            }
        }
        List<CartDiscountUsage> priceDiscountUsageList = fullCart.priceDiscountUsageList;
        // Factors come from the full cart total but are multiplied by the subtotal of the given
        // items, so these items get a share that follows their part of the cart.
        List<DiscountAllocation> allocations = FeeCalculatorKt.allocateCartDiscounts(items, priceDiscountUsageList, cartDiscountMap, fullCart.cartDiscounts);
        BigDecimal sum = BigDecimal.ZERO;
        for (DiscountAllocation it : allocations) {
            sum = DecimalMath.add(sum, it.getAmount());
        }
        // redeemedValue is passed straight to BigDecimal.add, so it must not be null; it is
        // treated as one more discount.
        BigDecimal itemDiscounts = sum.add(redeemedValue);
        BigDecimal itemSubtotal = FeeCalculatorKt.sumEnabledItemPrices(items);
        // The subtotal here counts only enabled items and is rounded, while the allocations above
        // were based on all given items.
        BigDecimal taxableAmount = DecimalMath.subtract(itemSubtotal, itemDiscounts);
        List<TaxFeeItem> taxLines;
        if (taxSettings != null) {
            BigDecimal extraFeePercentTotal = BigDecimal.ZERO;
            for (CartReceiptLine it : feeRules) {
                extraFeePercentTotal = DecimalMath.add(extraFeePercentTotal, it.percent);
            }
            // The fee percentages are summed so computeTaxes can decide whether extra fees change
            // the tax base.
            taxLines = FeeCalculatorKt.computeTaxes(taxableAmount, stagingCart.dineType, taxSettings, extraFeePercentTotal);
        } else {
            taxLines = null;
        }
        BigDecimal includedTax;
        if (taxLines == null) {
            includedTax = null;
        } else {
            List<TaxFeeItem> includedLines = new ArrayList<TaxFeeItem>();
            for (TaxFeeItem it : taxLines) {
                // Included lines are the taxes backed out of the price by computeServiceCharges.
                if (it.isIncluded()) {
                    includedLines.add(it);
                }
            }
            includedTax = BigDecimal.ZERO;
            for (TaxFeeItem it : includedLines) {
                includedTax = DecimalMath.add(includedTax, it.getAmount());
            }
        }
        // Without tax settings both adjustments fall back to zero, so fees are charged on the
        // plain taxable amount.
        if (includedTax == null) {
            includedTax = BigDecimal.ZERO;
        }
        BigDecimal serviceCharge;
        if (taxLines == null) {
            serviceCharge = null;
        } else {
            List<TaxFeeItem> serviceChargeLines = new ArrayList<TaxFeeItem>();
            for (TaxFeeItem it : taxLines) {
                // Lines are picked by the tax's own service-charge flag, not by whether they were
                // included.
                if (it.getTax().isServiceCharge()) {
                    serviceChargeLines.add(it);
                }
            }
            serviceCharge = BigDecimal.ZERO;
            for (TaxFeeItem it : serviceChargeLines) {
                serviceCharge = DecimalMath.add(serviceCharge, it.getAmount());
            }
        }
        if (serviceCharge == null) {
            serviceCharge = BigDecimal.ZERO;
        }
        List<ExtraFee> extraFees = new ArrayList<ExtraFee>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(feeRules, 10));
        for (CartReceiptLine it : feeRules) {
            // Example: taxable 107, included tax 7, service charge 10 gives a base of 110, and a 5
            // percent fee gives 5.5.
            BigDecimal unitPriceFinal = DecimalMath.add(DecimalMath.subtract(taxableAmount, includedTax), serviceCharge);
            BigDecimal extraFeeResult = DecimalMath.multiply(DecimalMath.multiply(unitPriceFinal, it.percent), BigDecimal.valueOf(0.01));
            ExtraFee extraFee = new ExtraFee(it, extraFeeResult);
            extraFees.add(extraFee);
        }
        feeList.addAll(extraFees);
        return feeList;
    }

    /**
     * Splits on whether a dine-in add-on tax or extra fees apply. If they do and taxes are
     * disabled, only the primary add-on tax is charged. If they do and taxes are enabled, the
     * add-on and fees raise the base before every tax is added on top. Otherwise, with taxes
     * enabled, only includedTaxes are charged on the amount with taxes backed out; with taxes
     * disabled, the list is empty.
     */
    public static final List<TaxFeeItem> computeTaxes(BigDecimal taxableAmount, int dineType, TaxSettings taxInfo, BigDecimal extraFeePercentTotal) {
        ArrayList<TaxFeeItem> taxFeeItems = new ArrayList<TaxFeeItem>();
        List<Tax> allTaxes = new ArrayList<Tax>();
        if (taxInfo.taxes != null) {
            allTaxes.addAll(taxInfo.taxes);
        }
        if (taxInfo.includedTaxes != null) {
            allTaxes.addAll(taxInfo.includedTaxes);
        }
        // && binds tighter than ||, so this holds for a dine-in cart with an active add-on tax, or
        // for any positive total fee percentage.
        if (dineType == DineType.DINE_IN.id && taxInfo.hasActiveAddTax() || extraFeePercentTotal.compareTo(BigDecimal.ZERO) > 0) {
            // With taxes disabled, extra fees alone add no lines, and primaryTax must be non-null
            // whenever the add-on applies.
            if (!taxInfo.enabled) {
                if (dineType == DineType.DINE_IN.id && taxInfo.hasActiveAddTax()) {
                    Tax serviceFee = taxInfo.primaryTax;
                    BigDecimal amount = DecimalMath.multiply(DecimalMath.multiply(taxableAmount, taxInfo.primaryTax.percent), BigDecimal.valueOf(0.01));
                    taxFeeItems.add(new TaxFeeItem(serviceFee, false, amount));
                }
            } else {
                // Taxes in taxInfo.taxes are treated as already inside the price, and the
                // backed-out amount is the base for everything after.
                List<TaxFeeItem> serviceCharges = FeeCalculatorKt.computeServiceCharges(taxableAmount, taxInfo.taxes);
                taxFeeItems.addAll(serviceCharges);
                BigDecimal sum = BigDecimal.ZERO;
                for (TaxFeeItem taxFeeItem : serviceCharges) {
                    sum = DecimalMath.add(sum, taxFeeItem.getAmount());
                }
                BigDecimal itemAmount = DecimalMath.subtract(taxableAmount, sum);
                // Example: taxable 107 with one 7 percent tax leaves 100; a 10 percent primary tax
                // adds 10, giving 110.
                if (dineType == DineType.DINE_IN.id && taxInfo.hasActiveAddTax()) {
                    Tax serviceFee = taxInfo.primaryTax;
                    BigDecimal amount = DecimalMath.multiply(DecimalMath.multiply(itemAmount, taxInfo.primaryTax.percent), BigDecimal.valueOf(0.01));
                    TaxFeeItem serviceFeeItem = new TaxFeeItem(serviceFee, false, amount);
                    itemAmount = DecimalMath.add(itemAmount, serviceFeeItem.getAmount());
                    taxFeeItems.add(serviceFeeItem);
                }
                // Continuing the example, 5 percent in extra fees adds 5.5, so all taxes in both
                // lists are charged on 115.5.
                BigDecimal extraFeeResult = DecimalMath.multiply(DecimalMath.multiply(itemAmount, extraFeePercentTotal), BigDecimal.valueOf(0.01));
                taxFeeItems.addAll(FeeCalculatorKt.computeTaxLines(DecimalMath.add(itemAmount, extraFeeResult), allTaxes));
            }
        } else if (taxInfo.enabled) {
            List<TaxFeeItem> taxLines = FeeCalculatorKt.computeServiceCharges(taxableAmount, taxInfo.taxes);
            BigDecimal sum = BigDecimal.ZERO;
            for (TaxFeeItem it : taxLines) {
                sum = DecimalMath.add(sum, it.getAmount());
            }
            BigDecimal itemAmount = DecimalMath.subtract(taxableAmount, sum);
            BigDecimal unitPriceFinal = DecimalMath.multiply(itemAmount, DecimalMath.add(BigDecimal.ONE, DecimalMath.multiply(extraFeePercentTotal, BigDecimal.valueOf(0.01))));
            taxFeeItems.addAll(FeeCalculatorKt.computeTaxLines(unitPriceFinal, taxInfo.includedTaxes));
        }
        return taxFeeItems;
    }

    /**
     * Treats the given price as already holding every tax in the list, splits out each one and
     * marks it as included; a null or empty list gives an empty result.
     */
    public static final List<TaxFeeItem> computeServiceCharges(BigDecimal priceAfterDiscount, List<? extends Tax> taxes) {
        ArrayList<TaxFeeItem> result = new ArrayList<TaxFeeItem>();
        if (taxes == null || taxes.isEmpty()) {
            return result;
        }
        BigDecimal totalPercent = BigDecimal.ZERO;
        for (Tax it : taxes) {
            totalPercent = DecimalMath.add(totalPercent, it.percent);
        }
        // the price already contains these taxes, so take them back out first
        BigDecimal priceBeforeTax = DecimalMath.divide(priceAfterDiscount, DecimalMath.add(BigDecimal.ONE, DecimalMath.multiply(totalPercent, new BigDecimal("0.01"))));
        for (Tax it : taxes) {
            // Example: price 107 with taxes of 5 and 2 percent gives a base of 100 and lines of 5
            // and 2.
            BigDecimal amount = DecimalMath.multiply(DecimalMath.multiply(priceBeforeTax, it.percent), new BigDecimal("0.01"));
            result.add(new TaxFeeItem(it, true, amount));
        }
        return result;
    }

    /**
     * Charges each tax at its percent of the same amount, with no compounding between taxes, and
     * marks each line as not included; a null list gives an empty result.
     */
    public static final List<TaxFeeItem> computeTaxLines(BigDecimal totalPriceNoTax, List<? extends Tax> taxes) {
        ArrayList<TaxFeeItem> taxLines = new ArrayList<TaxFeeItem>();
        if (taxes != null) {
            for (Tax it : taxes) {
                BigDecimal amount = DecimalMath.multiply(DecimalMath.multiply(totalPriceNoTax, it.percent), new BigDecimal("0.01"));
                taxLines.add(new TaxFeeItem(it, false, amount));
            }
        }
        return taxLines;
    }

    /**
     * Sums calculateTotal() times quantity over enabled items only and rounds the result with
     * roundMoney.
     */
    public static final BigDecimal sumEnabledItemPrices(List<? extends CartItem> list) {
        BigDecimal sum = BigDecimal.ZERO;
        if (list != null) {
            List<CartItem> enabledItems = new ArrayList<CartItem>();
            for (CartItem it : list) {
                if (it.enabled) {
                    enabledItems.add(it);
                }
            }
            for (CartItem it : enabledItems) {
                sum = DecimalMath.add(sum, DecimalMath.multiply(it.calculateTotal(), BigDecimal.valueOf(it.quantity)));
            }
            return DecimalMath.roundMoney(sum);
        }
        // A null list gives plain zero without rounding.
        return BigDecimal.ZERO;
    }
}
