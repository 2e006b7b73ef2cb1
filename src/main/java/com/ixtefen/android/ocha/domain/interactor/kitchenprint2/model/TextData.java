package com.ixtefen.android.ocha.domain.interactor.kitchenprint2.model;

import com.google.gson.annotations.SerializedName;

/**
 * A text in English, as the server sends it next to the local one.
 */
public class TextData {
    /**
     * Null when the server reply has no en key.
     */
    @SerializedName("en")
    public String en;
}
