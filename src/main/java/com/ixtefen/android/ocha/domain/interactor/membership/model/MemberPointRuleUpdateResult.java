/*
 * Holds the server's reply to a point rule update: a member data version together with the pay
 * reward, redeem-for-money, signup reward and object rules returned with it. It extends
 * BaseResponse and maps its fields from JSON by their SerializedName keys. Equality, hashing and
 * toString cover all five fields.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointRuleUpdateResult extends BaseResponse {
    @SerializedName("member_data_version")
    private final long memberDataVersion;
    @SerializedName("pay_reward")
    private final MemberPointRulePayReward payReward;
    @SerializedName("redeem_for_money")
    private final MemberPointRuleRedeemForMoney redeemForMoney;
    @SerializedName("signup_reward")
    private final MemberPointRuleSignupReward signupReward;
    @SerializedName("object_rules")
    private List<MemberPointRuleObjectData> objectRules;

    public MemberPointRuleUpdateResult() {
        // Mask 31 is binary 11111, one bit per argument, so all five take their defaults: version
        // 0 and four nulls.
        this(0, null, null, null, null, 31, null);
    }

    public MemberPointRuleUpdateResult(long memberDataVersion, MemberPointRulePayReward payReward, MemberPointRuleRedeemForMoney redeemForMoney, MemberPointRuleSignupReward signupReward, List<MemberPointRuleObjectData> objectRules) {
        this.memberDataVersion = memberDataVersion;
        this.payReward = payReward;
        this.redeemForMoney = redeemForMoney;
        this.signupReward = signupReward;
        this.objectRules = objectRules;
    }

    public MemberPointRuleUpdateResult(long memberDataVersion, MemberPointRulePayReward payReward, MemberPointRuleRedeemForMoney redeemForMoney, MemberPointRuleSignupReward signupReward, List objectRules, int i, DefaultConstructorMarker marker) {
        // Bits follow argument order: 1 version (defaults to 0), 2 payReward, 4 redeemForMoney, 8
        // signupReward and 16 objectRules (each defaults to null). For example, mask 24 keeps the
        // given version, pay reward and redeem values and nulls the last two.
        this((i & 1) != 0 ? 0 : memberDataVersion, (i & 2) != 0 ? (MemberPointRulePayReward) null : payReward, (i & 4) != 0 ? (MemberPointRuleRedeemForMoney) null : redeemForMoney, (i & 8) != 0 ? (MemberPointRuleSignupReward) null : signupReward, (i & 16) != 0 ? (List) null : objectRules);
    }

    public final long getMemberDataVersion() {
        return this.memberDataVersion;
    }

    public final MemberPointRulePayReward getPayReward() {
        return this.payReward;
    }

    public final MemberPointRuleRedeemForMoney getRedeemForMoney() {
        return this.redeemForMoney;
    }

    public final MemberPointRuleSignupReward getSignupReward() {
        return this.signupReward;
    }

    public final void setObjectRules(List<MemberPointRuleObjectData> list) {
        this.objectRules = list;
    }

    public final List<MemberPointRuleObjectData> getObjectRules() {
        return this.objectRules;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointRuleUpdateResult)) {
            return false;
        }
        MemberPointRuleUpdateResult other = (MemberPointRuleUpdateResult) obj;
        // The version is a primitive, so it is compared with ==, while the object fields use
        // null-safe Intrinsics.areEqual.
        if (!(this.memberDataVersion == other.memberDataVersion)) {
            return false;
        }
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
        // Starts from the version's long hash and folds in each following field with multiplier
        // 31, counting null as 0. The default instance hashes to 0, since Long.hashCode(0) is 0.
        int hashCode = ((((Long.hashCode(this.memberDataVersion) * 31) + (this.payReward != null ? this.payReward.hashCode() : 0)) * 31) + (this.redeemForMoney != null ? this.redeemForMoney.hashCode() : 0)) * 31;
        MemberPointRuleSignupReward memberPointRuleSignupReward = this.signupReward;
        int i = 0;
        int hashCode2 = (hashCode + (memberPointRuleSignupReward != null ? memberPointRuleSignupReward.hashCode() : 0)) * 31;
        List<MemberPointRuleObjectData> list = this.objectRules;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "MemberPointRuleUpdateReply(version=" + this.memberDataVersion + ", payReward=" + this.payReward + ", redeemForMoney=" + this.redeemForMoney + ", signupReward=" + this.signupReward + ", objectRules=" + this.objectRules + ")";
    }
}
