package com.ixtefen.android.ocha.domain.interactor.membership;

/**
 * What a member point rule object points at (object_type); 0 is none.
 */
public enum MemberPointObjectType {
    /**
     * No constant holds 0, so the "none" case has no enum value.
     */
    MEMBER_POINT_OBJECT_TYPE_ITEM(1);

    private final int value;

    MemberPointObjectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
