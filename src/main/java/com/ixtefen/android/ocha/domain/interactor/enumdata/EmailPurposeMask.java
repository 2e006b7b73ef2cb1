package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Bits of the report e-mail purpose mask.
 */
public enum EmailPurposeMask {
    /**
     * These are bit values, so a mask of 3 means both the daily report and the inventory warning.
     */
    EMAIL_PURPOSE_MASK_NA(0),
    EMAIL_PURPOSE_MASK_DAILY_REPORT(1),
    EMAIL_PURPOSE_MASK_INVENTORY_WARNING(2);

    public final int id;

    EmailPurposeMask(int id) {
        this.id = id;
    }
}
