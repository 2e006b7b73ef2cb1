/*
 * Defines the contract TaxSettingPresenter drives: a loading flag it reads and writes as a request
 * guard, and callbacks that display the VAT record and tax list.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingView;

import java.util.List;

public interface TaxSettingView extends BaseSettingView {
    boolean isLoading();

    void setLoading(boolean loading);


    void showVatInfo(TaxInfo info);

    void showTaxEntries(List<Tax> taxEntries);

}
