package com.ixtefen.android.ocha.framework.db;

import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartAction;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson types of the JSON columns of the cart tables, and list conversion for CartMapper.
 */
final class MapperUtils {
    /**
     * An anonymous TypeToken subclass keeps the element type for Gson; passing List.class would
     * give untyped maps instead of these model objects.
     */
    static final Type discountUsageListType = new TypeToken<List<CartDiscountUsage>>() {
    }.getType();

    static final Type cartActionListType = new TypeToken<List<CartAction>>() {
    }.getType();

    static final Type orderItemListType = new TypeToken<List<TableRecord>>() {
    }.getType();

    static final Type modifierOptionListType = new TypeToken<List<ModifierOption>>() {
    }.getType();

    private MapperUtils() {
    }

    /**
     * Converts every element; a null source gives null.
     */
    static <T, R> List<R> toList(Iterable<T> source, boolean flag, FlaggedConverter<T, R> converter) {
        if (source == null) {
            return null;
        }
        // One entry per source element, in iteration order, all with the same flag; an empty
        // source gives an empty list, not null.
        List<R> result = new ArrayList<>();
        for (T item : source) {
            result.add(converter.convert(item, flag));
        }
        return result;
    }

    /**
     * Reads the linked menu item stored as JSON; empty text gives null.
     */
    static MenuItem2 toLinkedItem(String json) {
        // Null and empty text both give null without calling Gson.
        return TextUtils.isEmpty(json) ? null : CartMapper.getGson().fromJson(json, MenuItem2.class);
    }
}
