/*
 * Starts the shop phone and branch profile requests for a ShopFormView, each through one of six
 * interactors that ShopProfilePresenterInjector assigns into the public fields. Every request
 * method except updateBranchProfile returns early when the view is null or already loading and
 * otherwise sets loading to true, so a second request is refused while one is pending. The
 * subscriber attached to each request passes the reply back to the view and clears loading.
 * destroy unsubscribes all six tasks, so they must be injected first.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopMobileTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.usecase.UpdateChainShopProfileTask;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetBooleanSettingInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.GetStringSettingInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadSettingFlagTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveSettingInteractor;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

public final class ShopProfilePresenter extends BasePresenter<ShopFormView> {
    /**
     * Public and non-final so the injector can set them after construction; they are null until
     * then.
     */
    public GetBooleanSettingInteractor sendOldPhoneOTPTask;
    public GetStringSettingInteractor sendNewPhoneOTPTask;
    public LoadSettingFlagTask verifyOldPhoneTask;
    public SaveSettingInteractor updateNewPhoneTask;
    public UpdateChainShopMobileTask prepareUpdateBranchProfileTask;
    public UpdateChainShopProfileTask updateBranchProfileTask;

    public ShopProfilePresenter(ShopFormView shopFormListView) {
        super(shopFormListView);
    }

    public GetBooleanSettingInteractor getSendOldPhoneOTPTask() {
        return sendOldPhoneOTPTask;
    }

    public GetStringSettingInteractor getSendNewPhoneOTPTask() {
        return sendNewPhoneOTPTask;
    }

    public LoadSettingFlagTask getVerifyOldPhoneTask() {
        return verifyOldPhoneTask;
    }

    public SaveSettingInteractor getUpdateNewPhoneTask() {
        return updateNewPhoneTask;
    }

    public UpdateChainShopMobileTask getPrepareUpdateBranchProfileTask() {
        return prepareUpdateBranchProfileTask;
    }

    public UpdateChainShopProfileTask getUpdateBranchProfileTask() {
        return updateBranchProfileTask;
    }

    /**
     * The phone goes in as the interactor's setting key, and the subscriber keeps the same phone
     * for its toast.
     */
    public void sendOldPhoneOtp(String oldNumber) {
        if (view == null || view.isLoading()) return;
        view.setLoading(true);
        sendOldPhoneOTPTask.setSettingKey(oldNumber);
        sendOldPhoneOTPTask.execute(new SendOldPhoneOtpSubscriber(view, oldNumber));
    }

    public void sendNewPhoneOtp(String newNumber) {
        if (view == null || view.isLoading()) return;
        view.setLoading(true);
        sendNewPhoneOTPTask.setSettingKey(newNumber);
        sendNewPhoneOTPTask.execute(new SendNewPhoneOtpSubscriber(view, newNumber));
    }

    /**
     * Verification carries only the OTP, so its subscriber needs no phone.
     */
    public void verifyOldPhone(String otp) {
        if (view == null || view.isLoading()) return;
        view.setLoading(true);
        verifyOldPhoneTask.setSettingKey(otp);
        verifyOldPhoneTask.execute(new VerifyOldPhoneSubscriber(view));
    }

    public void updateNewPhone(String otp, String newNumber) {
        if (view == null || view.isLoading()) return;
        view.setLoading(true);
        // the store sends key as the phone and value as the OTP token
        updateNewPhoneTask.setSettingKey(newNumber);
        updateNewPhoneTask.setSettingValue(otp);
        updateNewPhoneTask.execute(new UpdateNewPhoneSubscriber(view));
    }

    /**
     * Uses the base execute rather than the task's own, with the session shop id; the subscriber
     * toasts newNumber when the call returns a non-zero value.
     */
    public void updateBranchPhone(String newNumber) {
        if (view == null || view.isLoading()) return;
        view.setLoading(true);
        prepareUpdateBranchProfileTask.setShopId(SessionManager2.getShopId());
        prepareUpdateBranchProfileTask.setMobileNumber(newNumber);
        execute(prepareUpdateBranchProfileTask, new PrepareBranchSubscriber(view, newNumber));
    }

    /**
     * Checks isLoading but does not set it here; ShopUpdateSubscriber clears it on every reply.
     * The profile is wrapped in a ChainShop keyed by the session shop id and sent with the OTP.
     */
    public void updateBranchProfile(String otp, ShopProfile shopProfile) {
        if (view == null || view.isLoading()) return;
        ChainShop chainShop = new ChainShop();
        chainShop.id = SessionManager2.getShopId();
        chainShop.profile = shopProfile;
        updateBranchProfileTask.setChainShop(chainShop);
        updateBranchProfileTask.setOtp(otp);
        execute(updateBranchProfileTask, new ShopUpdateSubscriber(view));
    }

    /**
     * Base cleanup runs first, then all six tasks are unsubscribed, ending any request still in
     * flight.
     */
    @Override
    public void destroy() {
        super.destroy();
        sendOldPhoneOTPTask.unsubscribe();
        sendNewPhoneOTPTask.unsubscribe();
        verifyOldPhoneTask.unsubscribe();
        updateNewPhoneTask.unsubscribe();
        prepareUpdateBranchProfileTask.unsubscribe();
        updateBranchProfileTask.unsubscribe();
    }
}
