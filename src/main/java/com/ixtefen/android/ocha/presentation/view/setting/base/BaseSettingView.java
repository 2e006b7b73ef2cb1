package com.ixtefen.android.ocha.presentation.view.setting.base;

import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

/**
 * View for setting screens; each screen's view declares its own busy-state pair (loading or sending).
 */
public interface BaseSettingView extends BaseView2 {

}
