/*
 * View contract for the two destinations a logout can lead to.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface LogoutView extends BaseView2 {
    void navigateToSplash();

    void navigateToChainstore();
}
