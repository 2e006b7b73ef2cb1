/*
 * Draws one line of a bill. bindItem switches on the data's type and either fills the row from a
 * cart item (name, price, weight, modifiers, note, quantity) or shows a fee line with just a name
 * and an amount. Discount and surcharge lines also carry a collapsible container of child rows,
 * built by addDiscountRows or addTaxRows. Clicking the row toggles that container and flips the
 * arrow icon beside the price. The expanded flag is shared between bindItem and those click
 * listeners. The view fields are not assigned here: a subclass must set them before bindItem or
 * applySeparatorColor runs, as BillItemRowInflated does after inflating its layout.
 */
package com.ixtefen.android.ocha.presentation.view.bill.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.fee.DiscountAllocation;
import com.ixtefen.android.ocha.domain.interactor.fee.ExtraFee;
import com.ixtefen.android.ocha.presentation.view.bill.data.BillItemData;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class BillItemRow extends RelativeLayout {

    /**
     * These view references are assigned by a subclass after inflation and are null until then.
     */
    OcTextView titleText;
    OcTextView quantityText;
    OcPriceTextView priceText;
    OcTextView priceNameText;
    OcTextView weightText;
    OcTextView modifierText;
    OcTextView noteText;
    View contentView;
    OcSectionView separatorView;

    View dividerView;

    View discountDividerView;

    View spacingView;

    LinearLayout discountsContainer;

    /**
     * Tracks whether the discount or surcharge child list is currently shown. Each DISCOUNT or
     * SURCHARGE bind resets it to false, and the click listeners flip it.
     */
    private boolean expanded = false;


    public BillItemRow(Context context) {
        super(context);
    }

    /**
     * Needs separatorView to be assigned first. BillItemRowInflated calls this right after looking
     * up its views.
     */
    void applySeparatorColor() {
        separatorView.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_bill));
    }

    /**
     * Each branch sets the visibility of every child it uses, so a row bound again for another
     * type does not keep the previous binding's state. ITEM rows show the plain divider and no
     * child list. DISCOUNT and SURCHARGE rows show the discount divider and a collapsed child
     * list. The fee-style types show only a name and an amount, with no icon. A type not listed
     * here leaves the row unchanged.
     */
    public void bindItem(BillItemData billItemData) {
        switch (billItemData.type) {
            case ITEM:
                discountsContainer.setVisibility(GONE);
                dividerView.setVisibility(VISIBLE);
                discountDividerView.setVisibility(GONE);
                // Item rows are not expandable, so any listener left from a discount or surcharge
                // binding is removed.
                this.setOnClickListener(null);
                bindCartItem(billItemData.cartItem);
                break;
            case DISCOUNT:
                discountsContainer.setVisibility(GONE);
                dividerView.setVisibility(GONE);
                discountDividerView.setVisibility(VISIBLE);
                // The flag is reset together with the hidden container above and the down arrow
                // below, so all three start out consistent.
                expanded = false;
                quantityText.setVisibility(View.GONE);
                priceNameText.setVisibility(View.GONE);
                noteText.setVisibility(View.GONE);
                titleText.setText(billItemData.name);
                priceText.setPrice(billItemData.amount);
                priceText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.element_icon_list_down,
                        0
                );
                modifierText.setVisibility(View.GONE);
                modifierText.setText("");
                weightText.setVisibility(View.GONE);
                // Rebuilds the hidden child list from the discount allocations. It only becomes
                // visible when the row is clicked.
                addDiscountRows(billItemData.fees);

                // Replaces any earlier listener; the fee branches never clear it, so a reused
                // row keeps a previous discount or surcharge listener.
                this.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read before it is flipped. When expanded, a click shows the
                        // down arrow and hides the container; when collapsed, it shows the up
                        // arrow and the container.
                        if (expanded) {
                            priceText.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0,
                                    R.drawable.element_icon_list_down,
                                    0);
                        } else {
                            priceText.setCompoundDrawablesWithIntrinsicBounds(
                                    0, 0,
                                    R.drawable.element_icon_list_up,
                                    0);
                        }

                        discountsContainer.setVisibility(expanded ? GONE : VISIBLE);
                        expanded = !expanded;
                    }
                });
                break;
            case SURCHARGE:
                discountsContainer.setVisibility(GONE);
                dividerView.setVisibility(GONE);
                discountDividerView.setVisibility(VISIBLE);
                expanded = false;
                quantityText.setVisibility(View.GONE);
                priceNameText.setVisibility(View.GONE);
                noteText.setVisibility(View.GONE);
                titleText.setText(billItemData.name);
                priceText.setPrice(billItemData.amount);
                priceText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.element_icon_list_down,
                        0
                );
                modifierText.setVisibility(View.GONE);
                modifierText.setText("");
                weightText.setVisibility(View.GONE);
                // Works like the discount case, except the child list is built from the surcharge
                // fees as BillTaxRow entries. The listener toggles it the same way.
                addTaxRows(billItemData.surcharges);
                this.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expanded) {
                            priceText.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.element_icon_list_down,
                                    0
                            );
                        } else {
                            priceText.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.element_icon_list_up,
                                    0
                            );
                        }

                        discountsContainer.setVisibility(expanded ? GONE : VISIBLE);
                        expanded = !expanded;
                    }
                });
                break;
            // Fee-style lines are not expandable: the plain divider is shown, the arrow icon is
            // cleared and the expanded flag is left untouched.
            case SERVICE_CHARGE:
            case TAX_INCLUDED:
            case TAX:
            case ROUNDING:
                discountsContainer.setVisibility(GONE);
                dividerView.setVisibility(VISIBLE);
                discountDividerView.setVisibility(GONE);
                quantityText.setVisibility(View.GONE);
                priceNameText.setVisibility(View.GONE);
                noteText.setVisibility(View.GONE);
                titleText.setText(billItemData.name);
                priceText.setPrice(billItemData.amount);
                priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                modifierText.setVisibility(View.GONE);
                modifierText.setText("");
                weightText.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Returns true as soon as any percentage discount usage is both enabled and active. A null or
     * empty list, or usages that are all disabled or inactive, give false.
     */
    private boolean hasActivePercentageDiscount(CartItem cartItem) {
        if (cartItem.percentageDiscountUsages != null && !cartItem.percentageDiscountUsages.isEmpty()) {
            for (CartDiscountUsage discountUsage : cartItem.percentageDiscountUsages) {
                if (discountUsage.enabled && discountUsage.isActive) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears the container before adding, so binding again replaces the old child rows instead of
     * appending to them. It adds one BillDiscountRow per allocation, in list order.
     */
    private void addDiscountRows(List<DiscountAllocation> allocations) {
        discountsContainer.removeAllViews();
        for (DiscountAllocation discountAllocation : allocations) {
            BillDiscountRow billDiscountRow = new BillDiscountRow(this.getContext());
            billDiscountRow.bind(discountAllocation);
            discountsContainer.addView(billDiscountRow);
        }
    }

    /**
     * Follows the same clear-then-add pattern as addDiscountRows, with one BillTaxRow per extra
     * fee.
     */
    private void addTaxRows(List<ExtraFee> extraFees) {
        discountsContainer.removeAllViews();
        for (ExtraFee extraFee : extraFees) {
            BillTaxRow billTaxRow = new BillTaxRow(this.getContext());
            billTaxRow.bind(extraFee);

            discountsContainer.addView(billTaxRow);
        }
    }

    /**
     * Fills the item line. hasExtraHighlight records whether any secondary line (weight,
     * modifiers, note or price name) is shown, and that decides whether spacingView is visible at
     * the end.
     */
    private void bindCartItem(CartItem cartItem) {
        if (TextUtils.isEmpty(cartItem.itemName)) {
            titleText.setText(R.string.oc_label_custom_amount);
        } else {
            titleText.setText(cartItem.itemName);
        }

        // The discount icon sits to the left of the price only while a percentage discount is in
        // effect. Otherwise all drawables are cleared, which also removes an arrow left over from
        // a discount or surcharge binding.
        if (!hasActivePercentageDiscount(cartItem)) {
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            priceText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.oc_ele_order_bar_discount,
                    0,
                    0,
                    0
            );
        }

        boolean hasExtraHighlight = false;

        if (cartItem.isWeighted()) {
            String unitName = cartItem.unitName;
            // Joins the weight label, the trimmed weight and the unit with spaces. A null unit
            // becomes an empty string, which leaves a trailing space.
            weightText.setText(String.format("%s %s %s", getContext().getString(R.string.oc_label_weight), UiUtils.formatTrimmed(cartItem.weight), unitName == null ? "" : unitName));
            // compareTo treats zero at any scale, such as 0.000, as zero, which BigDecimal.equals
            // would not. A zero weight is highlighted in orange.
            if (BigDecimal.ZERO.compareTo(cartItem.weight) == 0) {
                weightText.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_color_orange));
            } else {
                weightText.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_bill_note));
            }
            weightText.setVisibility(VISIBLE);
            hasExtraHighlight = true;
        } else {
            weightText.setVisibility(View.GONE);
        }

        BigDecimal modifieraAmount = BigDecimal.ZERO;
        boolean hasModifier = false;
        // Each option becomes one line of the form "set - option price", with " xN" appended only
        // when its quantity exceeds one. For example, two options where the second has quantity 2
        // give two lines separated by a newline, the second ending in " x2".
        if (cartItem.modifierOptionList != null && !cartItem.modifierOptionList.isEmpty()) {
            StringBuilder modifier = new StringBuilder();
            for (ModifierOption modifierOption : cartItem.modifierOptionList) {
                if (modifier.length() > 0) {
                    modifier.append("\n");
                }
                modifier.append(modifierOption.modSetName);
                modifier.append(" - ");
                modifier.append(modifierOption.modOptionName);
                modifier.append(" ");
                modifier.append(CurrencyFormatter.formatAmount(modifierOption.unitPrice));
                if (modifierOption.modQuantity > 1) {
                    modifier.append(" x");
                    modifier.append(modifierOption.modQuantity);
                }
            }
            modifierText.setText(modifier.toString());
            modifierText.setVisibility(VISIBLE);
            hasModifier = true;
            hasExtraHighlight = true;
        } else {
            modifierText.setText("");
            modifierText.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(cartItem.note)) {
            noteText.setVisibility(View.GONE);
        } else {
            noteText.setVisibility(VISIBLE);
            noteText.setText(cartItem.note);
            hasExtraHighlight = true;
        }

        // With no cart item price, priceNameText is hidden and priceText is cleared.
        if (cartItem.cartItemPrice != null) {
            if (TextUtils.isEmpty(cartItem.cartItemPrice.name)) {
                priceNameText.setVisibility(View.GONE);
            } else {
                priceNameText.setText(cartItem.cartItemPrice.name);
                // The price variant's own price is appended after its name only when modifier
                // lines are shown.
                if (hasModifier) {
                    priceNameText.append(" " + CurrencyFormatter.formatAmount(cartItem.cartItemPrice.price));
                }
                priceNameText.setVisibility(VISIBLE);
                hasExtraHighlight = true;
            }

            // The shown price is the item's calculated total times its quantity. For example, a
            // total of 45.50 with quantity 2 shows 91.00.
            BigDecimal price = modifieraAmount
                    .add(cartItem.calculateTotal());
            priceText.setPrice(price.multiply(new BigDecimal(cartItem.quantity)));
        } else {
            priceNameText.setVisibility(View.GONE);
            priceText.setText("");
        }

        // Quantity is shown only when it is above one. It is formatted with the English locale, so
        // quantity 3 gives " × 3" with ASCII digits.
        if (cartItem.quantity > 1) {
            quantityText.setVisibility(VISIBLE);
            quantityText.setText(String.format(Locale.ENGLISH, "%s %d", " \u00D7", cartItem.quantity));
        } else {
            quantityText.setVisibility(View.GONE);
        }

        spacingView.setVisibility(hasExtraHighlight ? View.VISIBLE : View.GONE);
    }
}
