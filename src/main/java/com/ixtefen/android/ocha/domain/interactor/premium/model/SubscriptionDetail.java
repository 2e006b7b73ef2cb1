package com.ixtefen.android.ocha.domain.interactor.premium.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The chain's premium subscription: its state and seat counts, and which branches use a seat.
 */
public class SubscriptionDetail {

    @SerializedName("info")
    public Info info;

    /**
     * Null if the reply omits usages, because Gson leaves absent fields unset.
     */
    @SerializedName("usages")
    public List<SubscriptionUsage> usages;

    public static class Info {

        /** A SubscriptionInfoStatus id. */
        @SerializedName("status")
        public int status;

        /**
         * The JSON key is fixed by SerializedName, so renaming this field changes no JSON.
         */
        @SerializedName("active_branch_count")
        public int active_branch_count;

        @SerializedName("branch_count")
        public int branchCount;
    }
}
