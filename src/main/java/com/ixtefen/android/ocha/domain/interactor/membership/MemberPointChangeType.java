/*
 * Maps each point ledger change kind to a fixed integer code. The codes run from 1 to 8 in
 * declaration order, so getValue is always one more than ordinal(); for example,
 * POINT_CHANGE_EXPIRE has ordinal 1 and value 2.
 */
package com.ixtefen.android.ocha.domain.interactor.membership;

/**
 * Kind of a member point ledger entry (change_type).
 */
public enum MemberPointChangeType {
    POINT_CHANGE_ADJUST(1),
    POINT_CHANGE_EXPIRE(2),
    POINT_CHANGE_RESET_EXPIRY(3),
    POINT_CHANGE_ORDER_VOID(4),
    POINT_CHANGE_SIGNUP_REWARD(5),
    POINT_CHANGE_PAY_REWARD(6),
    POINT_CHANGE_REDEEM_FOR_MONEY(7),
    POINT_CHANGE_REDEEM_FOR_ITEM(8);

    private final int value;

    MemberPointChangeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
