/*
 * Renders one NowBillItemData row of a bill: a cart item with weight, modifiers, note and price
 * name; a collapsible discount summary; or a plain extra fee. The view fields are assigned by
 * AnnotatedBillItemView after inflation. bind chooses a branch by item type, and each branch
 * explicitly sets the visibility of the parts it uses, because one instance can be bound to
 * different row types over time. For item rows, bindItem tracks whether any secondary line
 * appeared in order to decide whether the spacing view is shown.
 */
package com.ixtefen.android.ocha.presentation.view.bill.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.ModifierOption;
import com.ixtefen.android.ocha.presentation.view.bill.data.NowBillItemData;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class BillItemView extends RelativeLayout {

    /**
     * This and the following view fields are package-private so
     * AnnotatedBillItemView.onViewChanged can assign them; they are null until that has run.
     */
    OcTextView titleText;

    OcTextView quantityText;

    OcPriceTextView priceText;

    OcTextView nameText;

    OcTextView weightText;

    OcTextView modifierText;

    OcTextView noteText;

    View contentLayout;

    OcSectionView separatorView;

    View dividerView;

    View discountDividerView;

    View spacingView;

    LinearLayout discountsLayout;

    /**
     * Toggle state for a DISCOUNT row's discount list, read and flipped by the click listener set
     * in bind.
     */
    private boolean expanded = false;

    public BillItemView(Context context) {
        super(context);
    }

    /**
     * Requires separatorView to be assigned, so it can only run after the view lookups.
     */
    void applyTitleColor() {
        separatorView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.oc_text_bill));
    }

    /**
     * A SEPARATOR item hits the default branch, leaving every child view exactly as the previous
     * binding left it.
     */
    public void bind(NowBillItemData item) {
        switch (item.itemType) {
            case ITEM:
                discountsLayout.setVisibility(View.GONE);
                // Drops the toggle a DISCOUNT binding of this recycled view may have left.
                setOnClickListener(null);
                bindItem(item.cartItem);
                dividerView.setVisibility(View.VISIBLE);
                discountDividerView.setVisibility(View.GONE);
                break;
            case DISCOUNT:
                discountsLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                discountDividerView.setVisibility(View.VISIBLE);
                // Resetting to collapsed matches the down arrow set below and the hidden discounts
                // layout set above, so the first tap expands.
                expanded = false;
                quantityText.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                noteText.setVisibility(View.GONE);
                titleText.setText(item.title);
                priceText.setPrice(item.price);
                priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.element_icon_list_down, 0);
                modifierText.setVisibility(View.GONE);
                modifierText.setText("");
                weightText.setVisibility(View.GONE);
                // discounts must be non-null here, since the for-each in addDiscountRows would
                // throw on null. An empty list gives a row that expands to nothing.
                addDiscountRows(item.discounts);
                // tapping the row toggles the list of discounts below it
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon shows the state being entered: a collapsed row becomes expanded
                        // and gets the up arrow.
                        if (expanded) {
                            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.element_icon_list_down, 0);
                        } else {
                            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.element_icon_list_up, 0);
                        }

                        // Visibility is decided from the old value before the flip on the next
                        // line, so collapsed (false) becomes VISIBLE.
                        discountsLayout.setVisibility(expanded ? View.GONE : View.VISIBLE);
                        expanded = !expanded;
                    }
                });
                break;
            case EXTRA_FEE:
                discountsLayout.setVisibility(View.GONE);
                setOnClickListener(null);
                dividerView.setVisibility(View.VISIBLE);
                discountDividerView.setVisibility(View.GONE);
                quantityText.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                noteText.setVisibility(View.GONE);
                titleText.setText(item.title);
                priceText.setPrice(item.price);
                // Clears any down arrow or discount icon a previous binding put on the price text.
                priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                modifierText.setVisibility(View.GONE);
                modifierText.setText("");
                weightText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * True as soon as one percentage discount usage is both enabled and active. A null or empty
     * list, or usages that fail either check, give false and leave the price without the discount
     * icon.
     */
    private boolean hasActiveDiscount(CartItem cartItem) {
        if (cartItem.percentageDiscountUsages == null || cartItem.percentageDiscountUsages.isEmpty()) {
            return false;
        }
        for (CartDiscountUsage usage : cartItem.percentageDiscountUsages) {
            if (usage.enabled && usage.isActive) {
                return true;
            }
        }
        return false;
    }

    private void addDiscountRows(List<CartDiscount> discounts) {
        // Clearing first stops rows from an earlier binding of this view from piling up under the
        // new ones.
        discountsLayout.removeAllViews();
        for (CartDiscount discount : discounts) {
            BillDiscountRowView row = new BillDiscountRowView(getContext());
            row.bind(discount);
            discountsLayout.addView(row);
        }
    }

    /**
     * spacing becomes true when a weight, modifier, note or price-name line is shown. hasModifiers
     * decides whether the price name also shows the variant price.
     */
    private void bindItem(CartItem cartItem) {

        boolean spacing = false;
        boolean hasModifiers = false;
        // A null or empty item name is shown with the custom amount label instead.
        if (TextUtils.isEmpty(cartItem.itemName)) {
            titleText.setText(R.string.oc_label_custom_amount);
        } else {
            titleText.setText(cartItem.itemName);
        }

        if (! hasActiveDiscount(cartItem)) {
            priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            priceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_ele_order_bar_discount, 0, 0, 0);
        }

        // The weight line is the weight label, the formatted weight and the unit name; a null unit
        // leaves an empty last part.
        if (cartItem.isWeighted()) {
            String unitName = cartItem.unitName;
            weightText.setText(String.format("%s %s %s",
                    getContext().getString(R.string.oc_label_weight),
                    UiUtils.formatTrimmed(cartItem.weight),
                    unitName == null ? "" : unitName));
            // compareTo is used so that a weight such as 0.000 also counts as zero, which
            // BigDecimal.equals would reject because of its scale. A zero weight is shown in
            // orange.
            if (BigDecimal.ZERO.compareTo(cartItem.weight) == 0) {
                weightText.setTextColor(
                        androidx.core.content.ContextCompat.getColor(getContext(), R.color.oc_color_orange));
            } else {
                weightText.setTextColor(
                        androidx.core.content.ContextCompat.getColor(getContext(), R.color.oc_text_bill_note));
            }
            weightText.setVisibility(VISIBLE);
            spacing = true;
        } else {
            weightText.setVisibility(GONE);
        }

        BigDecimal modifiersPrice = BigDecimal.ZERO;
        if (cartItem.modifierOptionList != null && !cartItem.modifierOptionList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (ModifierOption option : cartItem.modifierOptionList) {
                // Options are joined one per line as "set - option price", and " x2" is appended
                // only when the option quantity is above 1.
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(option.modSetName)
                        .append(" - ")
                        .append(option.modOptionName)
                        .append(" ")
                        .append(CurrencyFormatter.formatAmount(option.unitPrice));
                if (option.modQuantity > 1) {
                    sb.append(" x").append(option.modQuantity);
                }
            }
            modifierText.setText(sb.toString());
            modifierText.setVisibility(VISIBLE);
            hasModifiers = true;
            spacing = true;
        } else {
            modifierText.setText("");
            modifierText.setVisibility(GONE);
        }

        // note must be non-null here because trim is called on it. Notes of only whitespace are
        // treated as empty and hidden.
        if (TextUtils.isEmpty(cartItem.note.trim())) {
            noteText.setVisibility(GONE);
        } else {
            noteText.setVisibility(VISIBLE);
            noteText.setText(cartItem.note);
            spacing = true;
        }

        // Name and price are updated only when cartItemPrice exists. Otherwise both keep whatever
        // the view last displayed.
        if(cartItem.cartItemPrice != null) {
            if (TextUtils.isEmpty(cartItem.cartItemPrice.name)) {
                nameText.setVisibility(GONE);
            } else {
                nameText.setText(cartItem.cartItemPrice.name);
                // With modifiers, the variant's own price follows its name, so it can be read
                // beside the per-modifier prices listed above it.
                if (hasModifiers) {
                    nameText.append(" " + CurrencyFormatter.formatAmount(cartItem.cartItemPrice.price));
                }
                nameText.setVisibility(VISIBLE);
                spacing = true;
            }

            // The displayed price is calculateTotal times quantity. A total of 45 with quantity 2
            // shows 90.
            BigDecimal price = cartItem.calculateTotal();
            price = price.add(modifiersPrice);
            BigDecimal quantityDecimal = new BigDecimal(cartItem.quantity);
            priceText.setPrice(price.multiply(quantityDecimal));
        }

        // Quantity 3 renders as " × 3". Locale.ENGLISH keeps the digits in Western form, and
        // quantity 1 or less hides the text.
        if (cartItem.quantity > 1) {
            quantityText.setVisibility(VISIBLE);
            quantityText.setText(String.format(Locale.ENGLISH, "%s %d",
                    " \u00d7", cartItem.quantity));
        } else {
            quantityText.setVisibility(GONE);
        }

        // The spacing view appears only when at least one of the weight, modifier, note or
        // price-name lines is visible.
        if (!spacing) {
            spacingView.setVisibility(GONE);
        } else {
            spacingView.setVisibility(VISIBLE);
        }

    }

}
