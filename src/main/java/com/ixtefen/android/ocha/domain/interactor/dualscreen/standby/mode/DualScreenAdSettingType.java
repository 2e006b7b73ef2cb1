package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode;

/**
 * Settings that pick Ochapos's ads over the shop's own on the customer screen.
 */
public enum DualScreenAdSettingType {
    /**
     * Each setting chooses between Ochapos ads and the shop's own.
     */
    STANDBY_USE_OCHA,
    BILL_USE_OCHA
}
