/*
 * Gson-mapped subscription record. It holds a required flag, expiry, warning-start and grace-end
 * timestamps, shop id and name, bookkeeping times and an enabled flag. No constructor is declared,
 * so an instance built outside Gson has all fields zero, false or null. isExpiryChanged compares
 * only the required flag, expiry and grace end.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SubscriptionV2Data {

    public static final Companion Companion = new Companion(null);

    private static final SubscriptionV2Data defaultInstance = new SubscriptionV2Data();

    @SerializedName("subscription_required")
    private boolean subscriptionRequired;

    @SerializedName("expiry")
    private long expiry;

    @SerializedName("expiry_warning_start")
    private long expiryWarningStart;

    @SerializedName("grace_period_end")
    private long gracePeriodEnd;

    @SerializedName("shop_id")
    private long shopId;

    @SerializedName("shop_name")
    private String shopName;

    @SerializedName("add_time")
    private long addTime;

    @SerializedName("upd_time")
    private long updTime;

    @SerializedName("ver_num")
    private long verNum;

    @SerializedName("enabled")
    private boolean enabled;

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final boolean isExpiryChanged(SubscriptionV2Data subscriptionV2Data) {
        // Unlike FreeTrialData.isExpiryDifferent, a null argument gives false here. For example,
        // equal expiry but grace end 10 against 20 gives true, while changes to shopId, enabled or
        // expiryWarningStart alone give false.
        return subscriptionV2Data != null && (this.subscriptionRequired != subscriptionV2Data.subscriptionRequired || this.expiry != subscriptionV2Data.expiry || this.gracePeriodEnd != subscriptionV2Data.gracePeriodEnd);
    }
}
