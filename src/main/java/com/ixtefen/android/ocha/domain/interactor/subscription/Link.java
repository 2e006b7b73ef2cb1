/*
 * Gson-parsed link with a url, a label, a local label and a sequence number, ordered by ascending
 * sequence. The no-arg constructor sets all four mask bits, so a Link that Gson fills keeps empty
 * strings and sequence 0 for any missing keys.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Link implements Comparable {

    @SerializedName("url")
    private String url;
    @SerializedName("label")
    private String label;
    @SerializedName("label_local")
    private String labelLocal;
    @SerializedName("sequence")
    private int sequence;

    public Link(String url, String label, String labelLocal, int sequence) {
        this.url = url;
        this.label = label;
        this.labelLocal = labelLocal;
        this.sequence = sequence;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public Link(String url, String label, String labelLocal, int sequence, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : url, (mask & 2) != 0 ? "" : label, (mask & 4) != 0 ? "" : labelLocal, (mask & 8) != 0 ? 0 : sequence);
    }

    @Override
    public int compareTo(Object other) {
        // The cast is unchecked, so comparing with anything but a Link throws ClassCastException.
        return this.compareBySequence((Link)other);
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getLabelLocal() {
        return this.labelLocal;
    }

    public int compareBySequence(Link other) {
        // A negative result means this link sorts earlier: sequence 2 against 5 gives -3.
        return this.sequence - other.sequence;
    }

    public Link() {
        // Mask 15 covers all four arguments, so the nulls and 0 passed here are all replaced by
        // defaults.
        this(null, null, null, 0, 15, null);
    }
}
