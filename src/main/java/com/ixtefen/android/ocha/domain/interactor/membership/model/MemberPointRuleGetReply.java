/*
 * Groups a pay-reward rule, a redeem-for-money rule, a signup-reward rule and a list of per-object
 * rules, tagged with the member_data_version they belong to. The version is final and fixed at
 * construction. The four rule parts have setters and can be replaced after the reply is built or
 * read. equals, hashCode and toString use the version and all four rule parts.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.util.List;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointRuleGetReply extends BaseResponse {
    @SerializedName("pay_reward")
    private MemberPointRulePayReward payReward;
    @SerializedName("redeem_for_money")
    private MemberPointRuleRedeemForMoney redeemForMoney;
    @SerializedName("signup_reward")
    private MemberPointRuleSignupReward signupReward;
    @SerializedName("object_rules")
    private List<MemberPointRuleObjectData> objectRules;
    /**
     * Final and primitive, so it is 0 under the no-argument constructor. Unlike the four rule
     * fields, no method here can change it.
     */
    @SerializedName("member_data_version")
    private final long memberDataVersion;

    public MemberPointRuleGetReply(long memberDataVersion, MemberPointRulePayReward payReward, MemberPointRuleRedeemForMoney redeemForMoney, MemberPointRuleSignupReward signupReward, List<MemberPointRuleObjectData> objectRules) {
        this.memberDataVersion = memberDataVersion;
        this.payReward = payReward;
        this.redeemForMoney = redeemForMoney;
        this.signupReward = signupReward;
        this.objectRules = objectRules;
    }

    public final long getMemberDataVersion() {
        return this.memberDataVersion;
    }

    /**
     * Replaces the pay-reward part in place. Because equals and hashCode read this field, an
     * instance held in a HashSet or used as a HashMap key must not be changed through this or the
     * other setters while stored.
     */
    public final void setPayReward(MemberPointRulePayReward payReward) {
        this.payReward = payReward;
    }

    public final MemberPointRulePayReward getPayReward() {
        return this.payReward;
    }

    public final void setRedeemForMoney(MemberPointRuleRedeemForMoney redeemForMoney) {
        this.redeemForMoney = redeemForMoney;
    }

    public final MemberPointRuleRedeemForMoney getRedeemForMoney() {
        return this.redeemForMoney;
    }

    public final void setSignupReward(MemberPointRuleSignupReward signupReward) {
        this.signupReward = signupReward;
    }

    public final MemberPointRuleSignupReward getSignupReward() {
        return this.signupReward;
    }

    public final void setObjectRules(List<MemberPointRuleObjectData> objectRules) {
        this.objectRules = objectRules;
    }

    public final List<MemberPointRuleObjectData> getObjectRules() {
        return this.objectRules;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default
    public MemberPointRuleGetReply(long memberDataVersion, MemberPointRulePayReward payReward, MemberPointRuleRedeemForMoney redeemForMoney, MemberPointRuleSignupReward signupReward, List objectRules, int mask, DefaultConstructorMarker marker) {
        // The no-argument constructor passes mask 31, setting bits 1 through 16. The version
        // becomes 0 and every rule part, including the object rule list, becomes null rather than
        // empty.
        this((mask & 1) != 0 ? 0L : memberDataVersion, (mask & 2) != 0 ? null : payReward,
                (mask & 4) != 0 ? null : redeemForMoney, (mask & 8) != 0 ? null : signupReward,
                (mask & 16) != 0 ? null : objectRules);
    }

    public MemberPointRuleGetReply() {
        this(0, (MemberPointRulePayReward) null, (MemberPointRuleRedeemForMoney) null, (MemberPointRuleSignupReward) null, (List) null, 31, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MemberPointRuleGetReply)) {
            return false;
        } else {
            MemberPointRuleGetReply that = (MemberPointRuleGetReply) other;
            // The primitive version check runs first. The rule parts are then compared through
            // their own equals methods, and the object rule list through List.equals, which
            // depends on order.
            if (this.memberDataVersion != that.memberDataVersion) {
                return false;
            } else if (!Intrinsics.areEqual(this.payReward, that.payReward)) {
                return false;
            } else if (!Intrinsics.areEqual(this.redeemForMoney, that.redeemForMoney)) {
                return false;
            } else if (!Intrinsics.areEqual(this.signupReward, that.signupReward)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.objectRules, that.objectRules);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based folding as the other models, starting from the version's hash.
        // With version 1 and all parts null, the result is 1 * 31^4 = 923521.
        int result = Long.hashCode(this.memberDataVersion) * 31;
        MemberPointRulePayReward payRewardValue = this.payReward;
        result = (result + (payRewardValue != null ? payRewardValue.hashCode() : 0)) * 31;
        MemberPointRuleRedeemForMoney redeemValue = this.redeemForMoney;
        result = (result + (redeemValue != null ? redeemValue.hashCode() : 0)) * 31;
        MemberPointRuleSignupReward signupValue = this.signupReward;
        result = (result + (signupValue != null ? signupValue.hashCode() : 0)) * 31;
        List<MemberPointRuleObjectData> rules = this.objectRules;
        return result + (rules != null ? rules.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Each rule part prints through its own toString, and a null part prints as null.
        return "MemberPointRuleGetReply(version=" + this.memberDataVersion + ", payReward=" + this.payReward + ", redeemForMoney=" + this.redeemForMoney + ", signupReward=" + this.signupReward + ", objectRules=" + this.objectRules + ")";
    }
}
