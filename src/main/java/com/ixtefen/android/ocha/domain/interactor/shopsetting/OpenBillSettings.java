/*
 * Typed view of five open-bill and table settings that ShopSettings otherwise keeps as string
 * MiscSetting entries. ShopSettings.getOpenBillSettings reads them in, and toMiscSettings writes
 * them back out.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;

import java.util.ArrayList;
import java.util.List;

public class OpenBillSettings {
    public boolean openBillEnabled = false;
    public int openBillNTables = 0;
    public boolean openBillShowDuration = false;
    public boolean tableManagementEnabled = false;
    public int openBillDurationLimit = 0;

    /**
     * Returns exactly five new entries, one per field, each marked dirty. Booleans become "1" or
     * "0" and integers become decimal strings, so 12 tables becomes "12". The result suits
     * ShopSettings.mergeMiscSettings.
     */
    public List<MiscSetting> toMiscSettings() {
        List<MiscSetting> settings = new ArrayList<>();
        settings.add(new MiscSetting(ShopSettingField.OPEN_BILL_ENABLED, openBillEnabled));
        settings.add(new MiscSetting(ShopSettingField.OPEN_BILL_N_TABLES, String.valueOf(openBillNTables)));
        settings.add(new MiscSetting(ShopSettingField.OPEN_BILL_SHOW_DURATION, openBillShowDuration));
        settings.add(new MiscSetting(ShopSettingField.TABLE_MANAGEMENT_ENABLED, tableManagementEnabled));
        settings.add(new MiscSetting(ShopSettingField.OPEN_BILL_DURATION_LIMIT, String.valueOf(openBillDurationLimit)));
        return settings;
    }
}
