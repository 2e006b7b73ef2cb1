/*
 * Root Gson model of all shop settings: profile, emails, receipt, generic misc settings, feature
 * flags, host info and dual-screen ad settings. The misc and feature lists are keyed by numeric
 * field id. Merge methods fold incoming lists into them, and the getters scan them to produce
 * typed values with per-field defaults. Flags count as on only when the value is the exact string
 * "1".
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostInfo;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopSettings {
    @SerializedName("shop_profile")
    public ShopProfile shopProfile;
    @SerializedName("email")
    public EmailSettings emailSetting;
    @SerializedName("receipt")
    public ReceiptSetting receiptSetting;
    @SerializedName("misc_settings")
    public List<MiscSetting> miscSettings;
    @SerializedName("feature_settings")
    public List<FeatureSetting> featureSettings;
    @SerializedName("shop_host_info")
    public HostInfo hostInfo;
    @SerializedName("dual_screen_ad_setting")
    public DualScreenSettingInfo dualScreenSettingInfo;

    /**
     * Labels the output "CompactSetting" and prints miscSettings under "shopSettings" and
     * featureSettings under "shopFeatures".
     */
    @Override
    public String toString() {
        return "CompactSetting{"
                + "shopProfile=" + this.shopProfile
                + ", emailSetting=" + this.emailSetting
                + ", receiptSetting=" + this.receiptSetting
                + ", shopSettings=" + this.miscSettings
                + ", shopFeatures=" + this.featureSettings
                + ", hostInfo=" + this.hostInfo
                + ", dualScreenSettingInfo=" + this.dualScreenSettingInfo
                + '}';
    }

    /**
     * A null or empty input does nothing. A null own list adopts the given list object itself.
     * Otherwise own entries are indexed by fieldId, with a later duplicate replacing an earlier
     * one in the index. A matching entry gets the incoming value and is marked dirty as isDirty
     * says. An unmatched incoming entry is appended as is, keeping its own dirty flag. The index
     * is not updated on append, so two incoming entries with the same new fieldId are both
     * appended.
     */
    public void mergeMiscSettings(List<MiscSetting> settings, boolean isDirty) {
        if (settings != null && !settings.isEmpty()) {
            if (miscSettings == null) {
                miscSettings = settings;
            } else {
                Map<Integer, MiscSetting> settingMap = new HashMap<>();
                for (MiscSetting setting : miscSettings) {
                    settingMap.put(setting.fieldId, setting);
                }
                for (MiscSetting setting : settings) {
                    MiscSetting myField = settingMap.get(setting.fieldId);
                    if (myField == null) {
                        miscSettings.add(setting);
                    } else {
                        myField.value = setting.value;
                        myField.dirty = isDirty;
                    }
                }
            }
        }
    }

    /**
     * Follows the same rules as mergeMiscSettings, but only the value is copied because feature
     * settings have no dirty flag.
     */
    public void mergeFeatureSettings(List<FeatureSetting> settings) {
        if (settings != null && !settings.isEmpty()) {
            if (featureSettings == null) {
                featureSettings = settings;
            } else {
                Map<Integer, FeatureSetting> settingMap = new HashMap<>();
                for (FeatureSetting setting : featureSettings) {
                    settingMap.put(setting.fieldId, setting);
                }
                for (FeatureSetting setting : settings) {
                    FeatureSetting myField = settingMap.get(setting.fieldId);
                    if (myField == null) {
                        featureSettings.add(setting);
                    } else {
                        myField.value = setting.value;
                    }
                }
            }
        }
    }

    /**
     * Returns the value of the first entry with the field's id. It returns null when the list is
     * null or has no such entry.
     */
    public String getMiscSettingValue(ShopSettingField field) {
        if (miscSettings != null) {
            for (MiscSetting setting : miscSettings) {
                if (setting.fieldId == field.id) {
                    return setting.value;
                }
            }
        }
        return null;
    }

    /**
     * Only the exact string "1" counts as enabled. A missing entry, "0" or "true" all give false.
     */
    public boolean isMiscSettingEnabled(ShopSettingField field) {
        return "1".equals(getMiscSettingValue(field));
    }

    /**
     * Starts from OpenBillSettings defaults, so fields stay false or 0 when absent. Every entry is
     * scanned, so a later duplicate overrides an earlier one. A non-empty count value that is not
     * a decimal integer makes Integer.parseInt throw NumberFormatException.
     */
    public OpenBillSettings getOpenBillSettings() {
        OpenBillSettings openBillSettings = new OpenBillSettings();
        if (miscSettings != null) {
            for (MiscSetting setting : miscSettings) {
                if (setting.fieldId == ShopSettingField.OPEN_BILL_ENABLED.id) {
                    openBillSettings.openBillEnabled = "1".equals(setting.value);
                }
                if (setting.fieldId == ShopSettingField.OPEN_BILL_N_TABLES.id && !StringUtils.isEmpty(setting.value)) {
                    openBillSettings.openBillNTables = Integer.parseInt(setting.value);
                }
                if (setting.fieldId == ShopSettingField.OPEN_BILL_SHOW_DURATION.id) {
                    openBillSettings.openBillShowDuration = "1".equals(setting.value);
                }
                if (setting.fieldId == ShopSettingField.TABLE_MANAGEMENT_ENABLED.id) {
                    openBillSettings.tableManagementEnabled = "1".equals(setting.value);
                }
                if (setting.fieldId == ShopSettingField.OPEN_BILL_DURATION_LIMIT.id && !StringUtils.isEmpty(setting.value)) {
                    // Like the table count, an empty or null value is skipped.
                    openBillSettings.openBillDurationLimit = Integer.parseInt(setting.value);
                }
            }
        }
        return openBillSettings;
    }

    /**
     * Defaults to false when the list is null or has no cash-drawer entry.
     */
    public boolean isCashDrawerEnabled() {
        boolean enabled = false;
        if (this.miscSettings != null) {
            // the last matching entry wins
            for (MiscSetting setting : this.miscSettings) {
                if (setting.fieldId == ShopSettingField.SHOP_SETTING_FIELD_CASH_DRAWER_STATUS.id) {
                    enabled = "1".equals(setting.value);
                }
            }
        }
        return enabled;
    }

    /**
     * Defaults to 1 copy when the list is null or has no entry. Otherwise it parses the first
     * matching value with no emptiness check, so a null, empty or non-numeric value throws
     * NumberFormatException.
     */
    public int getReceiptCount() {
        if (this.miscSettings == null) {
            return 1;
        }
        for (MiscSetting setting : this.miscSettings) {
            if (setting.fieldId == ShopSettingField.RECEIPT_COUNT.id) {
                return Integer.parseInt(setting.value);
            }
        }
        return 1;
    }

    /**
     * Takes a raw field id and uses the first matching entry, true only when its value is exactly
     * "1". The value is called directly, so a matching entry must have a non-null value.
     */
    public boolean isFeatureEnabled(int fieldId) {
        if (this.featureSettings != null) {
            for (FeatureSetting setting : this.featureSettings) {
                if (setting.fieldId == fieldId) {
                    return setting.value.contentEquals("1");
                }
            }
        }
        return false;
    }

    /**
     * Defaults to true, unlike the other flags, when there is no matching entry.
     */
    public boolean isPrintCartIssueBillEnabled() {
        if (miscSettings != null) {
            for (MiscSetting setting : miscSettings) {
                if (setting.fieldId == ShopSettingField.SETTING_PRINT_CART_ISSUE_BILL_ENABLED.id) {
                    return "1".equals(setting.value);
                }
            }
        }
        return true;
    }

    /**
     * Defaults to 0. An empty matching value is skipped and the scan goes on, so a later matching
     * entry can still supply the number.
     */
    public int getPrintTimesLimit() {
        if (miscSettings == null) {
            return 0;
        }
        for (MiscSetting setting : miscSettings) {
            if (setting.fieldId == ShopSettingField.SETTING_PRINT_TIMES_LIMIT.id) {
                if (!StringUtils.isEmpty(setting.value)) {
                    return Integer.parseInt(setting.value);
                }
            }
        }
        return 0;
    }
}
