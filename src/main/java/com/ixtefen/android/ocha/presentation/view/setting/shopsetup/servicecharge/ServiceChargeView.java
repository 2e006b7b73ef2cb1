/*
 * Contract the service charge presenter drives: a busy flag it checks and sets around requests,
 * and a callback to show a Tax.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.servicecharge;

import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingView;

public interface ServiceChargeView extends BaseSettingView {
    boolean isSending();

    void setSending(boolean sending);


    void showServiceCharge(Tax serviceCharge);
}
