/*
 * Drives the OTP login screen: each public method loads one use case with the user's input, runs
 * it with an anonymous Subscriber, and turns the result into calls on LoginView2. The view is
 * switched to busy through loadNextPage before the verify and OTP-info requests. It is returned to
 * idle through refreshPage on completion, on error, or when OTP info arrives. A successful login
 * either sets up the user component for branch selection or reports success to the application,
 * then executes loginTracker. Every failure passes through handleError, and destroy unsubscribes
 * each use case.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.login.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginPrepareTask;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfo;
import com.ixtefen.android.ocha.domain.interactor.push.token.UploadPushTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.usecase.LoginWithTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.otp.usecase.RequestOtpUseCase;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import rx.Subscriber;

public class LoginPresenter2 extends BasePresenter<LoginView2> {

    /**
     * Package-private so LoginPresenterInjector can assign it; all five use-case fields are
     * dereferenced without a null check, so each must be set before any public method or destroy
     * runs.
     */
    LoginWithTokenUseCase tokenLoginUseCase;

    RequestOtpUseCase otpRequestUseCase;

    LoginPrepareTask otpLoginUseCase;

    LoginInteractor loginUseCase;

    UploadPushTokenInteractor loginTracker;

    public LoginPresenter2(LoginView2 view) {
        super(view);
    }

    /**
     * The token and typed code are stored on loginUseCase first because execute takes only the
     * Subscriber; onNext casts to LoginRespWithHostInfo, so any other emitted type throws
     * ClassCastException.
     */
    public void verifyOtp(final String token, String otp) {
        loginUseCase.setCredentials(token, otp);
        view.loadNextPage();

        loginUseCase.execute(
                new Subscriber() {
                    @Override
                    public void onCompleted() {
                        view.refreshPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleLoginResponse((LoginRespWithHostInfo) o);
                    }

                    // Saves the owner's mobile number as the last login before branching, and
                    // executes loginTracker in both branches, so a login that needs branch
                    // selection also runs it.
                    private void handleLoginResponse(LoginRespWithHostInfo result) {
                        UiUtils.saveLastLoginMobile(view.getContext(), result.getLoginResp().ownerMobileNumber);
                        if (result.getLoginResp().needsBranchSelection()) {
                            OchaManagerApp.getInstance().setupUserComponent(result.getLoginResp());
                            view.onSetupRequired();
                        } else {
                            OchaManagerApp.getInstance().onLoginSuccess(result.getLoginResp());
                            view.onLoginSucceeded();
                        }
                        loginTracker.execute();
                    }
                }
        );
    }

    /**
     * OtpVerifyActivity calls this overload with the normalized phone, the trimmed typed code and
     * the stored verifyCode, in that order. Unlike the two-argument overload it saves no
     * last-login mobile, and the response model itself is handed to the application.
     */
    public void verifyOtp(String phone, String cloudInfo, String verifyCode) {
        view.loadNextPage();

        tokenLoginUseCase.setCredentials(phone, cloudInfo, verifyCode);
        tokenLoginUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
                view.refreshPage();
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onNext(Object o) {
                handleTokenResponse((GetLoginTokenResponseModel) o);
            }

            private void handleTokenResponse(GetLoginTokenResponseModel result) {
                if (result.needsBranchSelection()) {
                    OchaManagerApp.getInstance().setupUserComponent(result);
                    view.onSetupRequired();
                } else {
                    OchaManagerApp.getInstance().onLoginSuccess(result);
                    view.onLoginSucceeded();
                }
                loginTracker.execute();
            }
        });
    }

    /**
     * The view is not switched to busy here, and onCompleted is empty, so the return to idle comes
     * only from the onNext handler or handleError.
     */
    public void requestOtp(String phone) {
        otpRequestUseCase.setPhone(phone);

        otpRequestUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onNext(Object response) {
                handleOtpResponse((OtpResponse) response);
            }

            private void handleOtpResponse(OtpResponse response) {
                view.refreshPage();
                view.showOtpInfo(response);
            }
        });
    }

    /**
     * The view stays busy until a LoginModel arrives or an error is handled, since onCompleted
     * does nothing.
     */
    public void fetchOtpInfo(String phone) {
        view.loadNextPage();

        otpLoginUseCase.setMobile(phone);
        otpLoginUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onNext(Object o) {
                handleLoginOtp((LoginModel) o);
            }

            private void handleLoginOtp(LoginModel result) {
                view.refreshPage();
                view.showLoginOtpInfo(result);
            }
        });
    }

    /**
     * Logs every error and always returns the view to idle, but shows a toast only for
     * BaseRuntimeException; any other Throwable produces no message. Codes 111, 110 and 1 each map
     * to a fixed string resource, and any other code, for example 42, shows the text from
     * ErrorMessageMapper.
     */
    private void handleError(Throwable e) {
        timber.log.Timber.e(e);
        view.refreshPage();
        if (e instanceof BaseRuntimeException) {
            int code = ((BaseRuntimeException) e).getErrorCode();
            switch (code) {
                case 111:
                    com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(
                            R.string.oc_error_otp_limit_new);
                    break;
                case 110:
                    com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(R.string.oc_error_invalid_otp);
                    break;
                case 1:
                    com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(R.string.oc_error_unknown_error_otp);
                    break;
                default:
                    com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast((CharSequence) ErrorMessageMapper.getErrorMessage(e));
            }
        }
    }

    /**
     * Runs the base cleanup first, then unsubscribes the four use cases and drops the loginTracker
     * reference; called before injection, the first unsubscribe throws NullPointerException.
     */
    @Override
    public void destroy() {
        super.destroy();
        otpLoginUseCase.unsubscribe();
        loginUseCase.unsubscribe();
        otpRequestUseCase.unsubscribe();
        tokenLoginUseCase.unsubscribe();
        loginTracker = null;
    }
}
