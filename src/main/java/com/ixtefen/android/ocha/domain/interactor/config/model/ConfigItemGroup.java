package com.ixtefen.android.ocha.domain.interactor.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One enum list of the server configuration (e.g. delivery providers), keyed by name.
 */
public class ConfigItemGroup {
    /**
     * The use cases match this exactly: "delivery_provider" for ConfigItemListTask and
     * "payment_method" for PaymentListUseCase.
     */
    @SerializedName("key")
    public String key;
    @SerializedName("items")
    public List<ConfigItem> items;

    /** One entry of an enum list with its labels. */
    public static class ConfigItem {
        @SerializedName("id")
        public int id;
        @SerializedName("singular_label")
        public String singularLabel;
        @SerializedName("plural_label")
        public String pluralLabel;
        @SerializedName("sort_order")
        public int sortOrder;
    }
}
