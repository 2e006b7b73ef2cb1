/*
 * Carries a member point rule update to be sent as JSON: pay reward, redeem-for-money, signup
 * reward and per-object rules, any of which may be null. It acts as a value object whose equality
 * and hash cover all four fields.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointRuleUpdateRequest {
    @SerializedName("pay_reward")
    private final MemberPointRulePayReward payReward;
    @SerializedName("redeem_for_money")
    private final MemberPointRuleRedeemForMoney redeemForMoney;
    @SerializedName("signup_reward")
    private final MemberPointRuleSignupReward signupReward;
    @SerializedName("object_rules")
    private List<MemberPointRuleObjectData> objectRules;

    public MemberPointRuleUpdateRequest() {
        // Mask 15 is binary 1111, which sets all four default bits, so every field ends up null.
        this(null, null, null, null, 15, null);
    }

    public MemberPointRuleUpdateRequest(MemberPointRulePayReward payReward, MemberPointRuleRedeemForMoney redeemForMoney, MemberPointRuleSignupReward signupReward, List<MemberPointRuleObjectData> objectRules) {
        this.payReward = payReward;
        this.redeemForMoney = redeemForMoney;
        this.signupReward = signupReward;
        this.objectRules = objectRules;
    }

    public MemberPointRuleUpdateRequest(MemberPointRulePayReward payReward, MemberPointRuleRedeemForMoney redeemForMoney, MemberPointRuleSignupReward signupReward, List objectRules, int i, DefaultConstructorMarker marker) {
        // Each mask bit picks the default for one argument in order: 1 payReward, 2
        // redeemForMoney, 4 signupReward, 8 objectRules. A set bit replaces that argument with
        // null; for example, mask 5 nulls payReward and signupReward and keeps the other two.
        this((i & 1) != 0 ? (MemberPointRulePayReward) null : payReward, (i & 2) != 0 ? (MemberPointRuleRedeemForMoney) null : redeemForMoney, (i & 4) != 0 ? (MemberPointRuleSignupReward) null : signupReward, (i & 8) != 0 ? (List) null : objectRules);
    }

    /**
     * Returns the stored list itself, so a caller can change the request's object rules through
     * it.
     */
    public final List<MemberPointRuleObjectData> getObjectRules() {
        return this.objectRules;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointRuleUpdateRequest)) {
            return false;
        }
        MemberPointRuleUpdateRequest other = (MemberPointRuleUpdateRequest) obj;
        if (!Intrinsics.areEqual(this.payReward, other.payReward)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.redeemForMoney, other.redeemForMoney)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signupReward, other.signupReward)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.objectRules, other.objectRules)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the four fields in declaration order with multiplier 31, counting null as 0.
        int hashCode = (((((this.payReward != null ? this.payReward.hashCode() : 0) * 31) + (this.redeemForMoney != null ? this.redeemForMoney.hashCode() : 0)) * 31) + (this.signupReward != null ? this.signupReward.hashCode() : 0)) * 31;
        List<MemberPointRuleObjectData> list = this.objectRules;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return "MemberPointRuleUpdateRequest(payReward=" + this.payReward + ", redeemForMoney=" + this.redeemForMoney + ", signupReward=" + this.signupReward + ", objectRules=" + this.objectRules + ")";
    }
}
