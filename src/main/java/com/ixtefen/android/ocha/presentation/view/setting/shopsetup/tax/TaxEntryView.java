/*
 * Declares a settings view contract with a loading flag, a callback that displays one Tax, and a
 * refresh request.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingView;

public interface TaxEntryView extends BaseSettingView {
    boolean isLoading();

    void setLoading(boolean loading);


    void showTaxEntry(Tax tax);

    void refresh();
}
