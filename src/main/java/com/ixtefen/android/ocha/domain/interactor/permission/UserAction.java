package com.ixtefen.android.ocha.domain.interactor.permission;

/**
 * Guarded user actions; key is the permission key the server grants for it.
 */
public enum UserAction {
    ACTION_MEMBER_SETTING_EDIT("member_setting_edit"),
    INVENTORY_EDIT_INGREDIENT("inventory_edit_ingredient"),
    INVENTORY_TURN_ON_OFF("inventory_turn_on_off"),
    OPEN_BILL_SETTING("open_bill_setting"),
    REFUND_EPAYMENT_TRANSACTION("refund_epayment_transaction"),
    SHOP_PROFILE_SETTING("shop_profile_setting"),
    TAX_SETTING("tax_setting"),
    VOID_TRANSACTION("void_transaction");

    /**
     * Must equal the server's key exactly, because PermissionChecker matches it by string
     * equality.
     */
    public final String key;

    UserAction(String key) {
        this.key = key;
    }
}
