package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

/**
 * View of the shop phone change and branch profile flows (OTP to the old and the new number).
 */
public interface ShopFormView extends BaseView2 {

    boolean isLoading();

    void setLoading(boolean loading);

    /** The OTP was sent to the given number. */
    void showToast(String phone);

    /** The old number is verified: go on to the new number. */
    void showLoading();

    void onSaveSuccess();

    void onAddPhoneSuccess();

    void onSaveFailed();
}
