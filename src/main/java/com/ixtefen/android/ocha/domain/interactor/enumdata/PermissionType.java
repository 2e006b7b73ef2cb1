package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Permissions a role can hold, by the key the server lists them under.
 */
public enum PermissionType {
    ORDER_DELETE_BILL("order_delete_bill"),
    ORDER_REMOVE_ITEM("order_remove_item"),
    OTHERS_PRINT_SUMMARY_REPORT("others_print_summary_report");

    /**
     * The server's key for this permission; renaming a constant does not change it.
     */
    public final String key;

    PermissionType(String key) {
        this.key = key;
    }
}
