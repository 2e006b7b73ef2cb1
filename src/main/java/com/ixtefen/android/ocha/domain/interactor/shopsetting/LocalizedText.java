/*
 * Gson model for an id, ordering and text with an optional TextData alternative.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.model.TextData;
import com.google.gson.annotations.SerializedName;

public class LocalizedText {
    @SerializedName("id")
    public long id;
    @SerializedName("text")
    public String text;
    @SerializedName("text_data")
    public TextData textData;

    @SerializedName("ordering")
    public int ordering;

    /**
     * Only the exact language "en" with non-null textData returns textData.en, which may itself be
     * null. Every other case returns text.
     */
    public String getLocalizedText(String language) {
        if ("en".equals(language) && textData != null) {
            return textData.en;
        }
        return text;
    }
}
