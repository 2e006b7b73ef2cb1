/*
 * Static setters that write each of the six interactors into its matching public field of
 * ShopProfilePresenter, one per field, with no checks. Callers must run all six after constructing
 * the presenter, because its request methods and destroy use the fields without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopProfileTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetBooleanSettingInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetStringSettingInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadSettingFlagTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveSettingInteractor;

public final class ShopProfilePresenterInjector {
    /**
     * Passing null is accepted and leaves the field null.
     */
    public static void injectSendOldPhoneOtpTask(ShopProfilePresenter shopProfilePresenter, GetBooleanSettingInteractor param) {
        shopProfilePresenter.sendOldPhoneOTPTask = param;
    }

    public static void injectSendNewPhoneOtpTask(ShopProfilePresenter shopProfilePresenter, GetStringSettingInteractor param) {
        shopProfilePresenter.sendNewPhoneOTPTask = param;
    }

    public static void injectVerifyOldPhoneTask(ShopProfilePresenter shopProfilePresenter, LoadSettingFlagTask param) {
        shopProfilePresenter.verifyOldPhoneTask = param;
    }

    public static void injectUpdateNewPhoneTask(ShopProfilePresenter shopProfilePresenter, SaveSettingInteractor param) {
        shopProfilePresenter.updateNewPhoneTask = param;
    }

    /**
     * Fills prepareUpdateBranchProfileTask, which updateBranchPhone runs with the session shop id
     * and the new mobile number.
     */
    public static void injectPrepareUpdateBranchProfileTask(ShopProfilePresenter shopProfilePresenter, UpdateChainShopMobileTask param) {
        shopProfilePresenter.prepareUpdateBranchProfileTask = param;
    }

    public static void injectUpdateBranchProfileTask(ShopProfilePresenter shopProfilePresenter, UpdateChainShopProfileTask param) {
        shopProfilePresenter.updateBranchProfileTask = param;
    }
}
