/*
 * Static helpers that turn inventory data into display text. One maps a stored unit code to the
 * label shown, and the other picks a localized usage message from two counts.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import android.content.Context;

import com.ochapos.manager.th.R;

public class IngredientUnits {
    // Maps a stored unit code to its display label; "NONE" is shown as an empty label.
    public static String normalizeUnit(String currentUnit) {
        // Switching on a null String throws NullPointerException, so currentUnit must be non-null.
        // Unknown codes such as "PCS" fall to the default branch and are returned unchanged.
        switch (currentUnit) {
            case "KG": return "KG";
            case "G": return "G";
            case "L": return "L";
            case "ML": return "ML";
            case "NONE": return "";
            default: return currentUnit;
        }
    }

    public static String getUsageLabel(Context context, long ingredientUsage, long itemUsage) {
        // Zero and negative counts both count as not used. For example, (3, 0) fails the first two
        // tests and formats only the ingredient count 3.
        if (ingredientUsage <= 0 && itemUsage <= 0) {
            return context.getString(R.string.oc_label_not_used);
        } else if (ingredientUsage > 0 && itemUsage > 0) {
            return context.getString(R.string.oc_label_usage_all, ingredientUsage, itemUsage);
        } else if (ingredientUsage > 0) {
            return context.getString(R.string.oc_label_usage_ingredient, ingredientUsage);
        } else {
            return context.getString(R.string.oc_label_usage_item, itemUsage);
        }
    }
}
