/*
 * Report item kinds with integer ids; sales by member at 1 is the only one besides 0.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Report item kinds.
 */
public enum ReportItemType {
    REPORT_ITEM_TYPE_NA(0),
    REPORT_ITEM_TYPE_SALES_BY_MEMBER(1);

    public final int id;

    ReportItemType(int id) {
        this.id = id;
    }
}
