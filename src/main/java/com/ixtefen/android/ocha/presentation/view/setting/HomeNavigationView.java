/*
 * View contract letting a presenter send its screen to home.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface HomeNavigationView extends BaseView2 {
    void navigateToHome();
}
