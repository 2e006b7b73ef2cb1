/*
 * Gson model like LocalizedText that also sorts by its ordering field in ascending order.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.model.TextData;
import com.google.gson.annotations.SerializedName;

public class SortableLocalizedText implements Comparable {
    @SerializedName("id")
    public long id;
    @SerializedName("text")
    public String text;
    @SerializedName("text_data")
    public TextData textData;
    @SerializedName("ordering")
    public int ordering;


    /**
     * Casts the argument, so a non-SortableLocalizedText throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareOrdering((SortableLocalizedText) another);
    }

    /**
     * Smaller ordering sorts first. For example, ordering 2 against 5 gives -3, so this one comes
     * first.
     */
    public int compareOrdering(SortableLocalizedText another) {
        return ordering - another.ordering;
    }

    /**
     * Only the exact language "en" with non-null textData returns textData.en. Otherwise it
     * returns text.
     */
    public String getLocalizedText(String language) {
        if ("en".equals(language) && textData != null) {
            return textData.en;
        }
        return text;
    }
}
