/*
 * Cash drawer flow kinds, each with a numeric id, plus convert to map an id back to its constant.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Cash drawer flow kinds.
 */
public enum CashFlowType {
    DRAWER_ACT_NA(0),
    DRAWER_ACT_CASH_SALE(1),
    DRAWER_ACT_CASH_REFUND(2),
    DRAWER_ACT_PAY_IN(3),
    DRAWER_ACT_PAY_OUT(4),
    DRAWER_ACT_VOID_ORDER(5),
    DRAWER_ACT_TIPS(6);

    public final int id;

    CashFlowType(int id) {
        this.id = id;
    }

    /** Unknown ids give DRAWER_ACT_NA. */
    public static CashFlowType convert(int id) {
        // Linear scan of the seven constants. convert(4) gives DRAWER_ACT_PAY_OUT, while
        // convert(7) or convert(-1) matches nothing and falls through.
        for (CashFlowType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return DRAWER_ACT_NA;
    }
}
