/*
 * Runs the two login requests for a LoginView. requestOtp checks connectivity, executes
 * LoginPrepareTask and routes the outcome to a confirm dialog, the OTP screen or an error toast.
 * verifyOtp executes PasswordLoginInteractor and, on success, saves the owner mobile, records the
 * login, calls upload on the push-token interactor and then lets the view finish. The three
 * use-case fields are assigned through LoginPresenterFieldSetter, and each request brackets the
 * view with loadNextPage and refreshPage.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.login.LoginPrepareTask;
import com.ixtefen.android.ocha.domain.interactor.login.PasswordLoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginMessage;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfo;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Package-private so that LoginPresenterFieldSetter can assign it.
     */
    LoginPrepareTask requestOtpUseCase;
    PasswordLoginInteractor verifyOtpUseCase;
    UploadPushTokenInteractor sessionManager;

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void requestOtp(String mobileNumber) {
        // When offline, only a dialog is shown and view state is left as it was, so the button is
        // never disabled.
        if (!NetworkUtil.isConnected()) {
            com.ixtefen.android.ocha.presentation.helper.UiUtils.showDialog(view.getActivityContext(), R.string.oc_error_network);
            return;
        }

        // The view is put into its loading state before execute, so submit is already off when any
        // callback arrives.
        view.loadNextPage();
        requestOtpUseCase.setMobile(mobileNumber);
        requestOtpUseCase.execute(new Subscriber<LoginModel>() {
            @Override
            public void onNext(LoginModel loginOtpInfo) {
                handlePrepared(loginOtpInfo);
            }

            @Override
            public void onCompleted() {
                view.refreshPage();
            }

            @Override
            public void onError(Throwable e) {
                // refreshPage runs before the switch, so the button comes back in every branch. A
                // throwable that is not a BaseRuntimeException is only logged.
                timber.log.Timber.e(e);
                view.refreshPage();
                if (e instanceof BaseRuntimeException) {
                    BaseRuntimeException baseException = (BaseRuntimeException) e;
                    switch (baseException.getErrorCode()) {
                        // Code 101 (account not exist) opens the guide for registering the
                        // mobile, as there is no prepared model.
                        case 101:
                            view.navigateToOtp();
                            break;
                        // Codes 111 and 1 get their own toast strings; any other code gets
                        // ErrorMessageMapper's fallback text.
                        case 111:
                            com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(R.string.oc_error_otp_limit_new);
                            break;
                        case 1:
                            com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(R.string.oc_error_unknown_error_otp);
                            break;
                        default:
                            com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(ErrorMessageMapper.getFallbackMessage(e));
                    }
                }
            }

            // The first message whose language equals the app language is shown as a confirm
            // dialog, and processing stops there. A null model, no messages or no match go
            // straight to onLoginPrepared. For example, with messages in en and th and the app in
            // th, the th text is shown.
            void handlePrepared(LoginModel loginOtpInfo) {
                view.refreshPage();
                if (loginOtpInfo != null
                    && loginOtpInfo.messages != null
                    && !loginOtpInfo.messages.isEmpty()) {
                    for (LoginMessage message : loginOtpInfo.messages) {
                        if (message.language.contentEquals(OchaManagerApp.getInstance().getLanguage())) {
                            view.showConfirmDialog(message.message, loginOtpInfo);
                            return;
                        }
                    }
                }
                view.onLoginPrepared(loginOtpInfo);
            }
        }, true);
    }

    public void verifyOtp(String mobile, String code1, String code2) {
        view.loadNextPage();
        verifyOtpUseCase.setVerifyCodeParams(mobile, code1, code2);
        verifyOtpUseCase.execute(new Subscriber<LoginRespWithHostInfo>() {
            @Override
            public void onNext(LoginRespWithHostInfo loginRespWithHostInfo) {
                handleVerified(loginRespWithHostInfo);
            }

            @Override
            public void onError(Throwable e) {
                // Only the error path restores the button here, because on success handleVerified
                // already calls refreshPage, which is why onCompleted is empty.
                view.refreshPage();
                com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(ErrorMessageMapper.getFallbackMessage(e));
            }

            @Override
            public void onCompleted() {

            }

            // Order: save the mobile, start the session, upload, then look for a localized
            // message. A matching message goes to showError, whose OK still calls onOtpVerified;
            // otherwise onOtpVerified runs at once.
            void handleVerified(LoginRespWithHostInfo loginRespWithHostInfo) {
                view.refreshPage();
                UiUtils.saveLastLoginMobile(view.getActivityContext(), loginRespWithHostInfo.getLoginResp().ownerMobileNumber);
                OchaManagerApp.getInstance().onLoginSuccess(loginRespWithHostInfo.getLoginResp());
                sessionManager.upload();
                if (loginRespWithHostInfo.getMessages() != null
                    && !loginRespWithHostInfo.getMessages().isEmpty()) {
                    for (LoginMessage message : loginRespWithHostInfo.getMessages()) {
                        if (message.language.contentEquals(OchaManagerApp.getInstance().getLanguage())) {
                            view.showError(message.message);
                            return;
                        }
                    }
                }
                view.onOtpVerified();
            }
        }, true);
    }

    @Override
    public void destroy() {
        super.destroy();
        requestOtpUseCase.unsubscribe();
        verifyOtpUseCase.unsubscribe();
        sessionManager = null;
    }
}
