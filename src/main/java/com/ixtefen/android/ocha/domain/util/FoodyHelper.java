/*
 * Decides from shop settings and the session's user role whether the Foody integration is on,
 * usable, or should play sounds. Each check needs the integration feature flag on, and "active"
 * also needs two misc settings to equal exactly "1".
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.enumdata.FeatureSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

public class FoodyHelper {
    public static boolean isFoodyUnavailable(ShopSettings setting) {
        // Because && binds tighter than ||, this is true for null settings, for a disabled
        // feature, or when Foody is inactive and the role is not chain owner, shop owner or shop
        // manager; a shop manager on an enabled but inactive shop gets false.
        return setting == null
                || !setting.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED.id)
                || !isFoodyActive(setting)
                && (SessionManager2.getUserRole() != UserRoleType.CHAIN_OWNER && SessionManager2.getUserRole() != UserRoleType.SHOP_OWNER && SessionManager2.getUserRole() != UserRoleType.SHOP_MANAGER);
    }

    public static boolean isFoodyActive(ShopSettings setting) {
        return setting != null
                && setting.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED.id)
                && "1".equals(setting.getMiscSettingValue(ShopSettingField.SETTING_FOODY_SHOP_APPROVED))
                && "1".equals(setting.getMiscSettingValue(ShopSettingField.SETTING_FOODY_RECEIVE_DELIVERY_ORDER));
    }

    /**
     * Applies the same three checks as isFoodyActive.
     */
    public static boolean isFoodyActiveForDevice(ShopSettings setting) {
        return setting != null
                && setting.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED.id)
                && "1".equals(setting.getMiscSettingValue(ShopSettingField.SETTING_FOODY_SHOP_APPROVED))
                && "1".equals(setting.getMiscSettingValue(ShopSettingField.SETTING_FOODY_RECEIVE_DELIVERY_ORDER));
    }

    public static boolean isFoodySoundEnabled(ShopSettings settings) {
        // isFoodyActive is false for null settings, so the second check never dereferences null.
        return isFoodyActive(settings) && "1".equals(settings.getMiscSettingValue(ShopSettingField.DEVICE_SETTING_FOODY_ORDER_UPDATE_SOUND));
    }

    public static boolean isFoodyIntegrationActive(ShopSettings setting) {
       // Null or disabled settings return false early; otherwise the answer is isFoodyActive's.
       if (setting == null || !setting.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED.id)) {
            return false;
        }

        return isFoodyActive(setting);
    }
}
