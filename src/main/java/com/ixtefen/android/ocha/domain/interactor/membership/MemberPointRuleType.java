package com.ixtefen.android.ocha.domain.interactor.membership;

/**
 * Bit flags of a member point rule (rule_type); several can be set at once.
 */
public enum MemberPointRuleType {
    /**
     * Values are powers of two so they combine; both flags set give rule_type 3.
     */
    MEMBER_POINT_RULE_TYPE_PAY_REWARD(1),
    MEMBER_POINT_RULE_TYPE_REDEEM_FOR_MONEY(2);

    private final int value;

    MemberPointRuleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
