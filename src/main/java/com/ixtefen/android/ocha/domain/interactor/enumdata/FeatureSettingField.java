/*
 * Feature setting keys with numeric ids; only id 1, the Foody integration switch, names a feature.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Feature setting keys.
 */
public enum FeatureSettingField {
    FEATURE_SETTING_FIELD_NA(0),
    FEATURE_SETTING_FIELD_FOODY_INTEGRATION_ENABLED(1);

    public final int id;

    FeatureSettingField(int id) {
        this.id = id;
    }
}
