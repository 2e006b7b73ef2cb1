/*
 * Screen where the user types an OTP code, working in one of two modes. If otpInfo is set, it uses
 * requestOtp and the three-argument verifyOtp; otherwise it uses loginOtpInfo with fetchOtpInfo
 * and the two-argument verifyOtp. setupViews builds and injects the presenter and starts the
 * resend countdown. The presenter then calls back through LoginView2 to toggle the loading bar and
 * submit button, store new OTP info, or navigate away. Each new OTP info restarts the countdown
 * that gates the resend action.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModule2;
import com.ixtefen.android.ocha.presentation.di.DaggerPresentationComponent;
import com.ixtefen.android.ocha.presentation.di.LoginViewInjector;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.manager.th.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class OtpVerifyActivity extends BaseActivity implements LoginView2 {

    OcActionBar actionBar;

    TextView otpHintText;

    EditText codeInput;

    Button submitButton;

    CompatLoadingProgressBar loadingBar;

    String phone;

    /**
     * A non-null otpInfo selects the first mode in setupViews, submitCode and requestResend;
     * loginOtpInfo is read only when otpInfo is null, so one of the two must be set.
     */
    OtpResponse otpInfo;

    LoginModel loginOtpInfo;

    private LoginViewInjector component;

    private LoginPresenter2 presenter23;

    private Subscription countdownSubscription;

    /**
     * Reads the view fields and phone directly, so it must run after they are set; submit starts
     * disabled until refreshSubmitState or refreshPage sees a non-blank code.
     */
    void setupViews() {
        if (otpInfo != null) {
            actionBar.setTitle(R.string.oc_title_create_account);
        } else {
            actionBar.setTitle(R.string.oc_title_sign_in);
        }

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
                requestResend();
            }
        });
        otpHintText.setText(
                getString(
                        R.string.oc_label_login_otp_hint,
                        phone
                )
        );
        submitButton.setEnabled(false);

        // The presenter is built here and only its fields are injected, so getPresenter returns
        // null until this method runs.
        component = DaggerPresentationComponent.builder()
                .activityComponent(getActivityComponent())
                .networkModule(new NetworkModule2())
                .build();
        presenter23 = new LoginPresenter2(
                this
        );
        component.injectLoginForm(presenter23);


        startResendCountdown();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter23;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void refreshSubmitState() {
        submitButton.setEnabled(isCodeFilled());
    }

    /**
     * The code is trimmed before it reaches the presenter, so surrounding spaces in the input
     * never count as part of the code.
     */
    public void submitCode() {
        if (otpInfo != null) {
            presenter23.verifyOtp(
                    PhoneNumberUtils.normalize(phone),
                    codeInput.getText().toString()
                            .trim(),
                    otpInfo.verifyCode
            );
        } else {
            presenter23.verifyOtp(loginOtpInfo.verifyCode,
                    codeInput.getText().toString()
                            .trim()
            );
        }
        UiUtils.hideKeyboard(codeInput);
    }

    @Override
    public void loadNextPage() {
        loadingBar.show();
        submitButton.setEnabled(false);
    }

    @Override
    public void refreshPage() {
        loadingBar.hide();
        // Re-enables submit only for a non-blank code, so after a failed request the button again
        // matches the input.
        submitButton.setEnabled(isCodeFilled());
    }

    private boolean isCodeFilled() {
        return !StringUtils.isEmpty(
                codeInput.getText().toString()
                        .trim()
        );
    }

    @Override
    public void onLoginSucceeded() {
        navigator.navigateToMain(this, true);
        finish();
    }

    @Override
    public void onSetupRequired() {
        navigator.navigateToBranchSelection(this);
        finish();
    }

    /**
     * Replacing the stored info updates the limit requestResend checks, and the countdown restarts
     * from 60.
     */
    @Override
    public void showLoginOtpInfo(LoginModel loginOtpInfo) {
        this.loginOtpInfo = loginOtpInfo;
        startResendCountdown();
    }

    @Override
    public void showOtpInfo(OtpResponse otpInfo) {
        this.otpInfo = otpInfo;
        startResendCountdown();
    }

    /**
     * Cancels any running countdown first, so two intervals never update the action bar at the
     * same time.
     */
    private void startResendCountdown() {
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }

        // Ticks every second; the resend action stays disabled for the first 60 seconds
        countdownSubscription = Observable.interval(
                0,
                1,
                TimeUnit.SECONDS
        ).onBackpressureDrop()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long index) {
                        // Tick index 0 gives count 60 and index 59 gives 1, both disabled with the
                        // number in the label. From index 60 on, count is zero or less, so each
                        // later tick keeps the action enabled with the plain label until the
                        // subscription is cancelled.
                        long count = 60 - index;
                        if (count > 0) {
                            actionBar.setActionEnabled(false);
                            actionBar.setActionLabel(getString(R.string.oc_button_resend_code) + " " + count +
                                    "");
                        } else {
                            actionBar.setActionLabel(R.string.oc_button_resend_code);
                            actionBar.setActionEnabled(true);
                        }
                    }
                });
    }

    /**
     * Checks the limit held by the current info before asking for a new code; a limit of zero or
     * less shows the limit toast and sends no request.
     */
    private void requestResend() {
        if (otpInfo != null) {
            if (otpInfo.optLimit > 0) {
                presenter23.requestOtp(phone);
            } else {
                com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(R.string.oc_error_otp_limit_new);
            }
        } else {
            if (loginOtpInfo.otpRemainingLimit > 0) {
                presenter23.fetchOtpInfo(phone);
            } else {
                com.ixtefen.android.ocha.presentation.helper.UiUtils.showToast(R.string.oc_error_otp_limit_new);
            }
        }
    }

    /**
     * Stops the countdown so its ticks no longer reach this screen's action bar after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }
}
