/*
 * Turns one bill item entry into display text and amounts: a name, a modifier line built from the
 * price name, the weight and modifier options grouped by set, and subtotal and total figures. The
 * quantity comes from the entry, so a split bill shows only its own share.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import android.text.TextUtils;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.domain.interactor.order.model.ModOption;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderItemDisplay {
    public String modifiers;
    public String name;
    public int quantity = 1;
    public BigDecimal subtotal = BigDecimal.ZERO;
    public BigDecimal total = BigDecimal.ZERO;
    public boolean rewardable = false;

    public OrderItemDisplay(OrderItemEntry orderItemEntry, boolean isRewardEnabled) {
        OrderItem orderItem = orderItemEntry.orderItem;
        this.name = orderItem.itemName;
        if (TextUtils.isEmpty(this.name)) {
            this.name = OchaManagerApp.getInstance().getString(R.string.oc_label_custom_amount);
        }
        this.quantity = orderItemEntry.quantity;
        String weightStr = "";

        // The formatted weight is joined to the unit name with no space between them.
        if (orderItem.isWeighted()) {
            weightStr += UiUtils.formatTrimmed(orderItem.weight) + (orderItem.unitName != null ? orderItem.unitName : "");
        }

        // With no item price, modifiers stays null and both amounts stay zero.
        if (orderItem.itemPrice != null) {

            StringBuilder builder = new StringBuilder();

            boolean modAppended = orderItem.modOptionList != null && !orderItem.modOptionList.isEmpty();

            // A price name comes first, followed by a space and the weight text; without one, only
            // the weight appears.
            if (!TextUtils.isEmpty(orderItem.itemPrice.priceName)) {
                builder.append(orderItem.itemPrice.priceName);
                builder.append(" ");
                builder.append(weightStr);
            } else if (!TextUtils.isEmpty(weightStr)) {
                builder.append(weightStr);
            }

            if (modAppended) {
                builder.append("(");
                Map<String, String> modOptionMap = new LinkedHashMap<>();

                // Options of one set are joined with "+", and a count above one adds " xN" after
                // that option; the LinkedHashMap keeps sets in the order first seen.
                for (ModOption modOption : orderItem.modOptionList) {
                    String options = modOptionMap.get(modOption.modSetName);
                    if (TextUtils.isEmpty(options)) {
                        options = modOption.modOptionName;
                    } else {
                        options = options + "+" + modOption.modOptionName;
                    }
                    if (modOption.modQuantity > 1) {
                        options = options + " x" + modOption.modQuantity;
                    }

                    modOptionMap.put(modOption.modSetName, options);
                }

                // Example: Size/Large, Topping/Cheese and Topping/Ham x2 give "(Size:
                // Large,Topping: Cheese+Ham x2)"; the list was non-empty, so a last set always
                // closes the bracket.
                Iterator<Map.Entry<String, String>> iterator = modOptionMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    builder.append(entry.getKey());
                    builder.append(": ");
                    builder.append(entry.getValue());

                    if (iterator.hasNext()) {
                        builder.append(",");
                    } else {
                        builder.append(")");
                    }
                }

            }
            modifiers = builder.toString();
            // Example: an item subtotal of 50 with an entry quantity of 2 gives a total of 100.
            if (orderItem.itemPrice.unitPrice != null) {
                subtotal = subtotal.add(orderItem.getSubtotal());
                total = subtotal.multiply(new BigDecimal(quantity));
            }
        }

        rewardable = orderItem.unRewardingQuantity != 0 && isRewardEnabled;
    }

}
