package com.ixtefen.android.ocha.presentation.view.setting.base;

import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

/**
 * View for setting screens that save, so a presenter can query and toggle the saving state.
 */
public interface BaseSettingView extends BaseView2 {


    void setSaving(boolean saving);

    boolean isSaving();

}
