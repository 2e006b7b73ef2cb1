/*
 * Reads the incoming-order voice type, delay and volume from a list of misc settings into a new
 * SoundDeliverySetting. A null list, or fields that are absent or empty, leave the setting's
 * defaults.
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.MiscSetting;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SoundDeliverySetting;

import java.util.List;

public class FoodyVoiceSettingsMapper {
    public static SoundDeliverySetting toFoodyVoiceSettings(List<MiscSetting> settingList) {
        SoundDeliverySetting setting = new SoundDeliverySetting();
        if (settingList != null) {
            for (MiscSetting s : settingList) {
                // Integer.parseInt throws NumberFormatException for a non-numeric value, and if a
                // field appears more than once, the last non-empty value wins.
                if (s.fieldId == ShopSettingField.SETTING_FOODY_INCOMING_ORDER_VOICE_TYPE.id && !StringUtils.isEmpty(s.value)) {
                    setting.soundType = Integer.parseInt(s.value);
                }
                if (s.fieldId == ShopSettingField.SETTING_FOODY_INCOMING_ORDER_VOICE_DELAY.id && !StringUtils.isEmpty(s.value)) {
                    setting.soundDelay = Integer.parseInt(s.value);
                }
                if (s.fieldId == ShopSettingField.SETTING_FOODY_INCOMING_ORDER_VOICE_VOLUME.id && !StringUtils.isEmpty(s.value)) {
                    setting.soundVolume = Integer.parseInt(s.value);
                }
            }
        }

        return setting;
    }
}
