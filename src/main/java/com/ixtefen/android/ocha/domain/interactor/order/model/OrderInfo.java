/*
 * Gson-mapped order header that can be sorted and links back to its bundle. The transient bundle
 * is not serialized and must be attached separately. hasOnlyValidPayments, hasMember and
 * getMemberId read through the bundle and give false or null when it is missing.
 * mergeServerResponse takes the server's client time and, when the response carries a bundle, its
 * detail time-in.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.util.CartUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderInfo extends BaseOrder implements Comparable {
    @SerializedName("cashier_name")
    public String cashierName;
    @SerializedName("money_payable")
    public BigDecimal moneyPayable;
    @SerializedName("money_rounding")
    public BigDecimal moneyRounding;
    @SerializedName("take_away_provider")
    public int provider;

    @SerializedName("app_type")
    public int appType;

    @SerializedName("uid")
    public long uid;
    @SerializedName("device_id")
    public long deviceId;
    /**
     * Defaults to TimeUtils.getServerTimeSeconds when the object is built; mergeServerResponse
     * replaces it with the server's value.
     */
    @SerializedName("client_time")
    public long clientTime = TimeUtils.getServerTimeSeconds();

    @SerializedName("cart_cid")
    public String cartCid;

    public transient OrderBundle bundle;

    /**
     * After the base merge, copies clientTime from an OrderInfo response. If that response has a
     * bundle, it also copies detail.timeIn into this bundle's detail, so this object's bundle and
     * detail must then be present.
     */
    @Override
    public void mergeServerResponse(SyncEntity syncible) {
        super.mergeServerResponse(syncible);

        // update the client time from server
        if (syncible != null && syncible instanceof OrderInfo) {
            OrderInfo o = (OrderInfo) syncible;
            clientTime = o.clientTime;

            // merge detail time in
            if (o.bundle != null) {
                bundle.detail.timeIn = o.bundle.detail.timeIn;
            }
        }
    }

    /**
     * Casts without a check, so it can only compare against other OrderInfo instances.
     */
    @Override
    public int compareTo(Object o) {
        return compareOrder((OrderInfo) o);
    }

    /**
     * Orders with a server id sort before local ones, and within the same group the newer
     * clientTime comes first. E.g. when both are local, with this at 100 and o at 200, the result
     * is 100, which places this after o.
     */
    public int compareOrder(OrderInfo o) {
        if (serverId == 0 ) {
            // compare local - higher time/serverId first
            return o.serverId > 0 ? 1 : (int) (o.clientTime - this.clientTime);
        } else {
            // compare global - higher time first
            return o.serverId == 0 ? -1 : (int) (o.clientTime - this.clientTime);
        }
    }

    /**
     * True only when the bundle has at least one payment and every payment type passes
     * CartUtils.isAirpayBscOrDynamic; no payments give false.
     */
    public boolean hasOnlyValidPayments() {
        if (bundle != null && bundle.payments != null && !bundle.payments.isEmpty()) {
            for (OrderPayment payment : bundle.payments) {
                if (!CartUtils.isAirpayBscOrDynamic(payment.type)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * A member counts only when it is enabled.
     */
    public boolean hasMember() {
        return bundle != null && bundle.member != null && bundle.member.enabled;
    }

    public Long getMemberId() {
        if (hasMember()) {
            return bundle.member.getMemberId();
        }
        return null;
    }
}
