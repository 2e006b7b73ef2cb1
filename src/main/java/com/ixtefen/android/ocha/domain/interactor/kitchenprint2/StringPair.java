package com.ixtefen.android.ocha.domain.interactor.kitchenprint2;

import com.google.gson.annotations.SerializedName;

/**
 * An old and a new value, as text, in a kitchen print request.
 */
public final class StringPair {
    /**
     * Either value may be null; the constructor checks neither.
     */
    @SerializedName("first")
    private final String first;
    @SerializedName("second")
    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
