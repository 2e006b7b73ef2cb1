/*
 * Gson-parsed subscription product with its id, sequence, category, denomination, price strings,
 * names, descriptions and a list of Link entries. Products compare by sequence, so a list of them
 * can be sorted for display. The mask constructor replaces arguments with defaults bit by bit, and
 * the no-arg constructor sets all twelve bits. A product built without data therefore has a
 * category of 1, empty strings and an empty link list, and Gson overwrites only the keys that are
 * present.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Product implements Comparable {
    @SerializedName("id") private long productId;
    @SerializedName("sequence") private int sequence;
    @SerializedName("category") private long categoryId;
    /**
     * Denomination and the price fields are kept as strings exactly as received, with no numeric
     * parsing.
     */
    @SerializedName("denomination") private String denomination;
    @SerializedName("price") private String price;
    @SerializedName("price_display") private String priceDisplay;
    @SerializedName("price_display_local") private String priceDisplayLocal;
    @SerializedName("name") private String name;
    @SerializedName("name_local") private String nameLocal;
    @SerializedName("description") private String description;
    @SerializedName("description_local") private String descriptionLocal;
    @SerializedName("links") private List<Link> links;

    /**
     * The links list is stored as passed, so the caller and this product share the same list.
     */
    public Product(long productId, int sequence, long categoryId, String denomination, String price, String priceDisplay, String priceDisplayLocal, String name, String nameLocal, String description, String descriptionLocal, List<Link> links) {
        this.productId = productId;
        this.sequence = sequence;
        this.categoryId = categoryId;
        this.denomination = denomination;
        this.price = price;
        this.priceDisplay = priceDisplay;
        this.priceDisplayLocal = priceDisplayLocal;
        this.name = name;
        this.nameLocal = nameLocal;
        this.description = description;
        this.descriptionLocal = descriptionLocal;
        this.links = links;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public Product(long productId, int sequence, long categoryId, String denomination, String price, String priceDisplay, String priceDisplayLocal, String name, String nameLocal, String description, String descriptionLocal, List<Link> links, int mask, DefaultConstructorMarker marker) {
        // Bits 1 through 2048 match the twelve arguments in order. Category defaults to 1L, while
        // the other numbers default to 0. For example, mask 4 alone turns categoryId 7 into 1 and
        // keeps the rest. Each use of bit 2048 creates a new ArrayList, so default products never
        // share a link list.
        this((mask & 1) != 0 ? 0L : productId,
                (mask & 2) != 0 ? 0 : sequence,
                (mask & 4) != 0 ? 1L : categoryId,
                (mask & 8) != 0 ? "" : denomination,
                (mask & 16) != 0 ? "" : price,
                (mask & 32) != 0 ? "" : priceDisplay,
                (mask & 64) != 0 ? "" : priceDisplayLocal,
                (mask & 128) != 0 ? "" : name,
                (mask & 256) != 0 ? "" : nameLocal,
                (mask & 512) != 0 ? "" : description,
                (mask & 1024) != 0 ? "" : descriptionLocal,
                (mask & 2048) != 0 ? new ArrayList<Link>() : links);
    }

    public Product() {
        // 4095 is 2^12 - 1, which sets every bit, so all twelve arguments, including the zeros
        // passed here, are replaced by their defaults.
        this(0L, 0, 0L, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so comparing with anything but a Product throws
        // ClassCastException.
        return this.compareBySequence((Product)o);
    }

    public final String getPriceDisplay() {
        return this.priceDisplay;
    }

    public final String getPriceDisplayLocal() {
        return this.priceDisplayLocal;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNameLocal() {
        return this.nameLocal;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDescriptionLocal() {
        return this.descriptionLocal;
    }

    /**
     * Returns the stored list itself: the empty default list, the list Gson parsed, or the one
     * passed to the constructor.
     */
    public final List<Link> getLinks() {
        return this.links;
    }

    public int compareBySequence(Product other) {
        // A negative result sorts this product first: sequence 1 against 4 gives -3.
        return this.sequence - other.sequence;
    }
}
