/*
 * Declares a settings view contract with a sending flag and a loadSettings entry point.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingView;

public interface ReportSettingLoadView extends BaseSettingView {
    boolean isSending();

    void setSending(boolean sending);

    void loadSettings();
}
