/*
 * Lists what the report settings presenter needs from its screen: a loading flag to gate requests,
 * a spinner toggle and a receiver for loaded settings.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingView;

public interface ReportSettingView extends BaseSettingView {
    boolean isLoading();

    void showLoading(boolean loading);

    void showSettings(ShopSettings shopSettings);
}
