/*
 * Builds display text and amounts for a whole order item, using the item's own quantity and only
 * its enabled modifier options; it shows no price name or weight.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.interactor.order.model.ModOption;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderItemSummary {
    public String name;
    public int quantity = 1;
    public BigDecimal subtotal = BigDecimal.ZERO;
    public BigDecimal total = BigDecimal.ZERO;
    public String modifiers;

    public OrderItemSummary(OrderItem item) {
        name = item.itemName;
        // An unnamed item gets the localized custom-amount label.
        if (TextUtils.isEmpty(name)) {
            name = OchaManagerApp.getInstance().getString(R.string.oc_label_custom_amount);
        }
        quantity = item.quantity;
        // With no item price, modifiers stays null and both amounts stay zero.
        if (item.itemPrice != null) {

            StringBuilder builder = new StringBuilder();

            List<ModOption> modGroups = item.getEnabledModOptions();
            if (modGroups != null && !modGroups.isEmpty()) {
                builder.append("(");
                Map<String, String> modOptionMap = new LinkedHashMap<>();
                // Options are grouped by set name in first-seen order; options of one set are
                // joined with "+", and " xN" is added when an option's count exceeds one.
                for (ModOption modOption : modGroups) {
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
                // Sets are separated by a comma with no space, and the last set closes the
                // bracket, as in "(Size: Large,Sugar: Less)".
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
            // Example: an item subtotal of 30 with quantity 4 gives a total of 120.
            if (item.itemPrice.unitPrice != null) {
                subtotal = subtotal.add(item.getSubtotal());
                total = subtotal.multiply(new BigDecimal(quantity));
            }
        }
    }
}
