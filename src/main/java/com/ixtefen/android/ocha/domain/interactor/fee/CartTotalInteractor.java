/*
 * Computes a staging cart's display amounts after loading tax settings and writes them onto the
 * cart in place: discounts, included and added taxes, service charge, extra fees, total and
 * rounding. buildWithoutPostEvent turns the tax settings stream into a call to calculateTotals.
 * buildUseCaseObservable adds a step that posts the active discount ids and extra fee ids on the
 * event bus. setStagingCart must be called before building, because both steps read the cart from
 * the interactor field rather than from their inputs. Setting a new cart while a stream is running
 * changes what its later steps read.
 */
package com.ixtefen.android.ocha.domain.interactor.fee;

import com.ixtefen.android.ocha.domain.DecimalMath;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.StringSetEvent;
import com.ixtefen.android.ocha.domain.communication.event.IdSetEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountHelper;
import com.ixtefen.android.ocha.domain.interactor.cart.CartExtraFeeHelper;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxWithSettingInteractor;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public final class CartTotalInteractor extends BaseInteractor<StagingCart> {

  /**
   * Supplies the tax settings pair; its notify flag is switched on each time totals are built.
   */
  private final TaxWithSettingInteractor loadTaxInfoTask;
  
  private StagingCart stagingCart;
  /**
   * Extra amount counted as a discount and passed to the item tax calculation; null counts as
   * zero.
   */
  private BigDecimal redeemedValue;

  public CartTotalInteractor(
      EventBus eventBus,
      TaxWithSettingInteractor mLoadTaxInfoAndSettingTask, 
      BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread
  ) {
    super(eventBus, batchExecutor, postExecutionThread);
    this.loadTaxInfoTask = mLoadTaxInfoAndSettingTask;
  }
  
  /**
   * Clears redeemedValue, so a new cart never inherits the previous cart's redeemed amount.
   */
  public final void setStagingCart(StagingCart stagingCart) {
    this.stagingCart = stagingCart;
    this.redeemedValue = null;
  }

  @Override
  public Observable<StagingCart> buildUseCaseObservable() {
    CartTotalInteractor interactor = this;
    Observable observable = buildWithoutPostEvent().map((stagingCart) -> 
        publishCartEvents(interactor, stagingCart));
    return observable;
  }
  
  /**
   * Ignores the mapped value and reads the interactor's current cart. Both id sets are posted
   * before the cart is returned downstream.
   */
  private static final StagingCart publishCartEvents(CartTotalInteractor interactor, StagingCart stagingCart) {
    Set<String> discountIds = CartDiscountHelper.getActiveDiscountIds(interactor.stagingCart);
    interactor.getEventBus().post(new StringSetEvent(discountIds));
    Set<String> extraFeeIds = CartExtraFeeHelper.getExtraFeeIds(interactor.stagingCart);
    interactor.getEventBus().post(new IdSetEvent(extraFeeIds));
    return interactor.stagingCart;
  }

  public final Observable<StagingCart> buildWithoutPostEvent() {
    CartTotalInteractor interactor = this;
    // Set before the tax stream is built; this method never turns it back off.
    loadTaxInfoTask.setNotifyEnabled(true);
    Observable observable = loadTaxInfoTask.buildTaxWithSetting().map((pair) -> 
        calculateTotals(interactor, pair));
    return observable;
  }
  
  /**
   * Works in stages: subtotal, discounts, taxes on the discounted base, per-item extra fees, then
   * the display values and rounding. All results are stored on the same cart.
   */
  private static final StagingCart calculateTotals(CartTotalInteractor interactor, Pair2 pair) {
    StagingCart stagingCart = interactor.stagingCart;
    Cart cart = FeeCalculatorKt.toCart(stagingCart);
    BigDecimal subtotal = FeeCalculatorKt.sumEnabledItemPrices(cart.cartItems);
    HashMap discountByClientId = new HashMap();
    
    // fixed-value discounts are related to the subtotal, so only when there is one
    if (subtotal.compareTo(BigDecimal.ZERO) > 0) {
      // Each fixed-value discount becomes a share of the subtotal, keyed by client id. For
      // example, value 10 over subtotal 40 gives 0.25. A repeated client id keeps the last share.
      // With a zero or negative subtotal the map stays empty, which also avoids dividing by zero.
      List<CartDiscount> cartDiscountsInner = cart.cartDiscounts;
      Iterable<CartDiscount> iterable = (Iterable) cartDiscountsInner;
      Collection fixedDiscountCollection = (Collection) new ArrayList();
      for (Object element : iterable) {
        Object candidate; 
        Object accepted = candidate = element;
        if (((CartDiscount) candidate).discountType == DiscountType.DISCOUNT_FIXED_VALUE.id ? true : false) {
          fixedDiscountCollection.add(accepted);
        }
      }
      for (CartDiscount discount : (List<CartDiscount>) fixedDiscountCollection) {
        String clientId = discount.clientId;
        BigDecimal value = discount.value;
        discountByClientId.put(clientId, DecimalMath.divide(value, subtotal));
      } 
    }

    List<CartItem> items = cart.cartItems;
    List<CartDiscountUsage> priceDiscountUsageList = cart.priceDiscountUsageList;
    Map discountMap = (Map) discountByClientId;
    List<CartDiscount> cartDiscounts = cart.cartDiscounts;
    // Returns the per-item discount allocations, and a map of item amounts usable for redemption
    // that is stored on the cart as itemAmountForRedeemMap.
    kotlin.Pair<List<DiscountAllocation>, HashMap<String, BigDecimal>> allocationPair =
            FeeCalculatorKt.allocateItemDiscounts(items, priceDiscountUsageList, discountMap, cartDiscounts);
    List<DiscountAllocation> allocations = allocationPair.getFirst();
    StagingCart receiptCart = interactor.stagingCart;
    receiptCart.itemAmountForRedeemMap = allocationPair.getSecond();
    Iterable<DiscountAllocation> iterable = (Iterable) allocations;
    BigDecimal allocatedTotal = BigDecimal.ZERO;
    for (DiscountAllocation allocation : iterable) {
      allocatedTotal = DecimalMath.add(allocatedTotal, allocation.getAmount());
    }
    BigDecimal redeemed = interactor.redeemedValue;
    // Total discount is the allocated item discounts plus any redeemed value.
    BigDecimal totalDiscounts = allocatedTotal.add(redeemed == null ? BigDecimal.ZERO : redeemed);
    StagingCart discountCart = interactor.stagingCart;
    BigDecimal zero = BigDecimal.ZERO;
    // Shown as a negative number: total discounts of 12.5 give -12.5, which is then rounded.
    discountCart.discountsDisplay = DecimalMath.round(DecimalMath.subtract(zero, totalDiscounts));
    // Taxes are computed on this post-discount amount, not on the raw subtotal.
    BigDecimal afterDiscount = DecimalMath.subtract(subtotal, totalDiscounts);
    StagingCart dineCart = interactor.stagingCart;
    int dineType = dineCart.dineType;
    Object first = pair.first;
    // Only the first element of the pair, the tax settings, is used here.
    TaxSettings taxSettings = (TaxSettings) first;
    StagingCart extraFeeCart = interactor.stagingCart;
    List activeExtraFees = extraFeeCart.getActiveExtraFees();
    Iterable<CartReceiptLine> activeExtraFeeIterable = (Iterable) activeExtraFees;
    BigDecimal percentTotal = BigDecimal.ZERO;
    // The percentages of all active extra fees are summed and handed to computeTaxes together with
    // the dine type.
    for (CartReceiptLine extraFee : activeExtraFeeIterable) {
      BigDecimal percent = extraFee.percent;
      percentTotal = DecimalMath.add(percentTotal, percent);
    }
    List<TaxFeeItem> taxItems = FeeCalculatorKt.computeTaxes(
      afterDiscount, 
      dineType,
      taxSettings,
      percentTotal);
    List<CartItem> cartItems = cart.cartItems;
    StagingCart taxCart = interactor.stagingCart;
    TaxSettings settings = (TaxSettings) pair.first;
    BigDecimal redeemedAmount = interactor.redeemedValue;
    if (redeemedAmount == null) {
      redeemedAmount = BigDecimal.ZERO;
    }
    // Per-item extra fees, computed with the redeemed amount, or zero if there is none.
    List<ExtraFee> extraFees = FeeCalculatorKt.calculateItemTaxes(cartItems, taxCart, settings, redeemedAmount);
    Iterable<TaxFeeItem> taxItemIterable = (Iterable) taxItems;
    Collection includedCollection = (Collection) new ArrayList();
    // Included taxes are summed regardless of kind. Added ones are split below into VAT-or-normal
    // and service charge.
    for (Object element : taxItemIterable) {
      Object candidate;
      Object accepted = candidate = element;
      if (((TaxFeeItem) candidate).isIncluded()) {
        includedCollection.add(accepted);
      }
    }
    Iterable includedTaxItems = (Iterable) (List) includedCollection;
    BigDecimal includedTaxTotal = BigDecimal.ZERO;
    for (TaxFeeItem item : (Iterable<TaxFeeItem>) includedTaxItems) {
      includedTaxTotal = DecimalMath.add(includedTaxTotal, item.getAmount());
    }
    Collection addedTaxCollection = (Collection) new ArrayList();
    for (Object element : taxItemIterable) {
      Object candidate;
      Object accepted = candidate = element;
      TaxFeeItem item = (TaxFeeItem) candidate;
      // An added tax that is neither VAT-or-normal nor a service charge lands in none of these
      // totals.
      if (!item.isIncluded() && item.getTax().isVatOrNormal() ? true : false) {
        addedTaxCollection.add(accepted);
      }
    }
    Iterable addedTaxItems = (Iterable) (List) addedTaxCollection;
    BigDecimal addedTaxTotal = BigDecimal.ZERO;
    for (TaxFeeItem item : (Iterable<TaxFeeItem>) addedTaxItems) {
      addedTaxTotal = DecimalMath.add(addedTaxTotal, item.getAmount());
    }
    Collection serviceChargeCollection = (Collection) new ArrayList();
    for (Object element : taxItemIterable) {
      Object candidate;
      Object accepted = candidate = element;
      // Only added service charge is picked; an included one is already in the included total.
      if (!((TaxFeeItem) candidate).isIncluded() && ((TaxFeeItem) candidate).getTax().isServiceCharge()) {
        serviceChargeCollection.add(accepted);
      }
    }
    Iterable serviceChargeItems = (Iterable) (List) serviceChargeCollection;
    BigDecimal addedServiceChargeTotal = BigDecimal.ZERO;
    for (TaxFeeItem item : (Iterable<TaxFeeItem>) serviceChargeItems) {
      addedServiceChargeTotal = DecimalMath.add(addedServiceChargeTotal, item.getAmount());
    }
    Iterable<ExtraFee> extraFeeIterable = (Iterable) extraFees;
    BigDecimal extraFeeTotal = BigDecimal.ZERO;
    for (ExtraFee extraFee : extraFeeIterable) {
      extraFeeTotal = DecimalMath.add(extraFeeTotal, extraFee.getAmount());
    }
    StagingCart includedTaxCart = interactor.stagingCart;
    // Included tax is shown negated, as a deduction line.
    BigDecimal negatedIncludedTax = DecimalMath.round(includedTaxTotal).negate();
    includedTaxCart.includedTaxDisplay = negatedIncludedTax;
    StagingCart addedTaxCart = interactor.stagingCart;
    addedTaxCart.addedTaxDisplay = DecimalMath.round(addedTaxTotal);
    StagingCart serviceCart = interactor.stagingCart;
    serviceCart.addedServiceChargeDisplay = DecimalMath.round(addedServiceChargeTotal);
    StagingCart extraFeeDisplayCart = interactor.stagingCart;
    extraFeeDisplayCart.extraFeeDisplay = DecimalMath.round(extraFeeTotal);
    StagingCart totalCart = interactor.stagingCart;
    // The total works on unrounded values and is rounded once. For example, subtotal 100,
    // discounts 10, included tax 5, extra fees 2, service charge 3 and added tax 4 give 100 - 10 -
    // 5 + 2 + 3 + 4 = 94.
    totalCart.totalDisplay = 
            DecimalMath.round(
              DecimalMath.add(
                      DecimalMath.add(
                              DecimalMath.add(
                                      DecimalMath.subtract(
                                              DecimalMath.subtract(subtotal, totalDiscounts), includedTaxTotal), extraFeeTotal), addedServiceChargeTotal), addedTaxTotal));
    // rounding is the gap between the rounded total and the sum of the rounded display parts
    BigDecimal grossSubtotal = DecimalMath.round(subtotal);
    StagingCart subtotalCart = interactor.stagingCart;
    BigDecimal discountsDisplay = subtotalCart.discountsDisplay;
    // Rebuilds the total from the rounded display lines. discountsDisplay and includedTaxDisplay
    // are already negative, so they are added, not subtracted.
    BigDecimal netAfterDiscounts = DecimalMath.add(grossSubtotal, discountsDisplay);
    StagingCart includedCart = interactor.stagingCart;
    BigDecimal includedTaxDisplay = includedCart.includedTaxDisplay;
    BigDecimal netAfterIncludedTax = DecimalMath.add(netAfterDiscounts, includedTaxDisplay);
    StagingCart extraCart = interactor.stagingCart;
    BigDecimal extraFeeDisplay = extraCart.extraFeeDisplay;
    BigDecimal netAfterExtraFee = DecimalMath.add(netAfterIncludedTax, extraFeeDisplay);
    StagingCart serviceDisplayCart = interactor.stagingCart;
    BigDecimal addedServiceChargeDisplay = serviceDisplayCart.addedServiceChargeDisplay;
    BigDecimal netAfterServiceCharge = DecimalMath.add(netAfterExtraFee, addedServiceChargeDisplay);
    StagingCart taxDisplayCart = interactor.stagingCart;
    BigDecimal addedTaxDisplay = taxDisplayCart.addedTaxDisplay;
    BigDecimal netAfterAddedTax = DecimalMath.add(netAfterServiceCharge, addedTaxDisplay);
    StagingCart roundingCart = interactor.stagingCart;
    StagingCart totalDisplayCart = interactor.stagingCart;
    BigDecimal totalDisplay = totalDisplayCart.totalDisplay;
    // For example, if the rounded lines sum to 93.99 while the rounded total is 94.00,
    // roundingDisplay is 0.01, so the shown lines add up exactly to the total.
    roundingCart.roundingDisplay = DecimalMath.round(DecimalMath.subtract(totalDisplay, netAfterAddedTax));
    StagingCart feeCart = interactor.stagingCart;
    // Item-level fees are kept on the cart, so the applied list matches extraFeeDisplay.
    feeCart.extraFeeAppliedList = extraFees;
    // Returns the same cart object that was changed, not a copy.
    return interactor.stagingCart;
  }
}
