/*
 * Gson model for a receipt watermark's list of untyped text entries.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Watermark {
    @SerializedName("texts")
    public List<Object> texts;
}
