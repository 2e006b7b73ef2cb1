/*
 * Holds the preset rate lists for members, pay-reward rates and redeem-for-money rates, as a
 * SyncEntity read from JSON. Equality, hashing and toString cover both lists, and the getters
 * return the stored lists themselves.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPreset extends SyncEntity {
    @SerializedName("pay_reward_rates")
    private final ArrayList<MemberPointPayRewardRate> payRewardRates;
    @SerializedName("redeem_for_money_rates")
    private final ArrayList<MemberPointRedeemForMoneyRate> redeemForMoneyRates;

    public MemberPreset() {
        // Mask 3 sets both default bits, so both lists start null rather than empty; callers of
        // the getters must allow for null.
        this(null, null, 3, null);
    }

    public MemberPreset(ArrayList<MemberPointPayRewardRate> payRewardRates, ArrayList<MemberPointRedeemForMoneyRate> redeemForMoneyRates) {
        this.payRewardRates = payRewardRates;
        this.redeemForMoneyRates = redeemForMoneyRates;
    }

    public MemberPreset(ArrayList payRewardRates, ArrayList redeemForMoneyRates, int i, DefaultConstructorMarker marker) {
        // Bit 1 defaults payRewardRates and bit 2 defaults redeemForMoneyRates, each to null; mask
        // 2, for example, keeps the pay reward list and nulls the other.
        this((i & 1) != 0 ? (ArrayList) null : payRewardRates, (i & 2) != 0 ? (ArrayList) null : redeemForMoneyRates);
    }

    public final ArrayList<MemberPointPayRewardRate> getPayRewardRates() {
        return this.payRewardRates;
    }

    public final ArrayList<MemberPointRedeemForMoneyRate> getRedeemForMoneyRates() {
        return this.redeemForMoneyRates;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPreset)) {
            return false;
        }
        MemberPreset other = (MemberPreset) obj;
        // ArrayList equality compares elements in order, so the same rates listed in a different
        // order make two presets unequal.
        if (!Intrinsics.areEqual(this.payRewardRates, other.payRewardRates)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.redeemForMoneyRates, other.redeemForMoneyRates)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        ArrayList<MemberPointPayRewardRate> payRewardRates = this.payRewardRates;
        int i = 0;
        // Folds both lists with multiplier 31, counting null as 0; two null lists give 0.
        int hashCode = (payRewardRates != null ? payRewardRates.hashCode() : 0) * 31;
        ArrayList<MemberPointRedeemForMoneyRate> redeemForMoneyRates = this.redeemForMoneyRates;
        if (redeemForMoneyRates != null) {
            i = redeemForMoneyRates.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "MemberPresetData(payRewardRates=" + this.payRewardRates + ", redeemForMoneyRates=" + this.redeemForMoneyRates + ")";
    }
}
