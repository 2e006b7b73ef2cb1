/*
 * Contract for a printer edit screen: a loading flag with a setter and a dismissal call, a call
 * that shows a ShopSettings value, and access to a Context.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingView;

public interface PrinterEditView extends BaseSettingView {
    boolean isLoading();

    void setLoading(boolean loading);

    void showPrinter(ShopSettings shopSettings);

    void dismissLoading();

    Context getViewContext();
}
