/*
 * Runs a two-tab login screen. The mobile tab sends a normalized phone number to
 * LoginPresenter.requestOtp, and the email tab sends a phone number plus the contents of two text
 * rows to verifyOtp. initViews builds the Dagger component and injects the presenter. After that
 * the activity serves as the presenter's LoginView: it toggles the progress bar and submit button
 * around each request and opens the next screen through LoginFlow. ownerMobile is shared state:
 * when it is non-empty it replaces the typed number in submit and in the navigation callbacks.
 * Submit enablement is recomputed through isSubmitEnabled after tab switches, row edits and
 * request completion.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModule;
import com.ixtefen.android.ocha.presentation.di.DaggerPresentationComponent;
import com.ixtefen.android.ocha.presentation.di.LoginViewInjector;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.dalveren.shpssdk.R;

public class LoginActivity extends BaseActivity implements LoginView {
    OcActionBar actionBar;
    OcTextView mobileTab;
    OcTextView emailTab;
    EditText inputField;
    OcTextView countryCodeText;
    OcTextView dialCodeText;
    View mobileSection;
    OcTextView ownerMobileLabel;
    OcTextView ownerMobileHint;
    OcTitleEditRowView firstRow;
    OcTitleEditRowView secondRow;
    View emailSection;
    OcTextView submitButton;
    CompatLoadingProgressBar loadingBar;
    private LoginViewInjector component;
    private LoginPresenter presenter;

    /**
     * Number that overrides inputField when non-empty. showMobileTab clears it. showEmailTab, the
     * confirm dialog's OK button and onMobileChanged fill it.
     */
    private String ownerMobile;

    /**
     * Submit starts disabled, so it stays off until a tab switch or watcher evaluates the input.
     * The presenter must exist before injectLoginFragment so the component can fill its use-case
     * fields.
     */
    void initViews() {
        submitButton.setEnabled(false);
        component = DaggerPresentationComponent.builder()
            .activityComponent(getActivityComponent())
            .networkModule(new NetworkModule())
            .build();
        presenter = new LoginPresenter(this);
        component.injectLoginFragment(presenter);
        // Sets the initial tab flags, which both submit and isSubmitEnabled branch on.
        showMobileTab();
        // Only the displayed country and dial code change here; submit still normalizes whatever
        // text was typed.
        if (UiUtils.isPosAvailable()) {
            countryCodeText.setText("TH");
            dialCodeText.setText("+66");
        } else {
            countryCodeText.setText("VN");
            dialCodeText.setText("+84");
        }

        // One watcher is shared by both rows, and only afterTextChanged acts. inputField is not
        // watched here; refreshSubmitState performs the same recomputation for it.
        TextWatcher nextButtonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                submitButton.setEnabled(isSubmitEnabled());
            }
        };
        firstRow.addContentWatcher(nextButtonWatcher);
        secondRow.addContentWatcher(nextButtonWatcher);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            public void onNavigate() {
                // The navigation icon behaves exactly like the system back key.
                LoginActivity.this.onBackPressed();
            }

            public void onAction() {

            }
        });
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    void selectMobileTab() {
        showMobileTab();
    }

    /**
     * Shows the editable number prefilled with the last saved login mobile and hides the owner
     * label and hint.
     */
    private void showMobileTab() {
        mobileTab.setSelected(true);
        emailTab.setSelected(false);
        mobileTab.setTypeface(ResourcesCompat.getFont(getActivityContext(), R.font.roboto_medium));
        emailTab.setTypeface(ResourcesCompat.getFont(getActivityContext(), com.ochapos.manager.th.R.font.roboto_regular));
        emailSection.setVisibility(View.GONE);
        submitButton.setEnabled(isSubmitEnabled());

        String lastMobile = UiUtils.getLastLoginMobile(this);
        mobileSection.setVisibility(View.VISIBLE);
        inputField.setText(lastMobile);
        // Cleared so that submit and the callbacks read the typed value instead of a number kept
        // from the email tab.
        ownerMobile = null;

        ownerMobileLabel.setVisibility(View.GONE);
        ownerMobileHint.setVisibility(View.GONE);
    }

    void selectEmailTab() {
        showEmailTab();
    }

    /**
     * With no saved mobile, the editable number field stays visible. Otherwise the field is hidden
     * and the saved number becomes ownerMobile. For example, a saved "0812345678" makes the label
     * read "<label text>: 0812345678".
     */
    private void showEmailTab() {
        mobileTab.setSelected(false);
        emailTab.setSelected(true);
        mobileTab.setTypeface(ResourcesCompat.getFont(getActivityContext(), com.ochapos.manager.th.R.font.roboto_regular));
        emailTab.setTypeface(ResourcesCompat.getFont(getActivityContext(), R.font.roboto_medium));
        emailSection.setVisibility(View.VISIBLE);
        submitButton.setEnabled(isSubmitEnabled());

        String lastMobile = UiUtils.getLastLoginMobile(this);
        if (StringUtils.isEmpty(lastMobile)) {
            mobileSection.setVisibility(View.VISIBLE);
            ownerMobileLabel.setVisibility(View.GONE);
            ownerMobileHint.setVisibility(View.GONE);
            inputField.setText(lastMobile);
        } else {
            mobileSection.setVisibility(View.GONE);
            ownerMobileLabel.setVisibility(View.VISIBLE);
            ownerMobileHint.setVisibility(View.VISIBLE);

            ownerMobile = lastMobile;
            ownerMobileLabel.setText(getString(com.ochapos.manager.th.R.string.oc_label_owner_mobile_number) + ": " + ownerMobile);
        }
    }

    @Override
    protected com.ixtefen.android.ocha.presentation.view.base.BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * The tab flags decide the request. Mobile calls requestOtp with the normalized typed number.
     * Email uses ownerMobile when set, else the typed text, and passes both row contents to
     * verifyOtp. If neither tab is selected nothing is sent, but the keyboard is still hidden.
     */
    void submit() {
        if (mobileTab.isSelected()) {
            String mobileNumber = PhoneNumberUtils.normalize(inputField.getText().toString());
            presenter.requestOtp(mobileNumber);
        } else if (emailTab.isSelected()) {
            String mobile = StringUtils.isEmpty(ownerMobile) ? inputField.getText().toString() : ownerMobile;
            String field1 = firstRow.getContent();
            String field2 = secondRow.getContent();
            presenter.verifyOtp(PhoneNumberUtils.normalize(mobile), field1, field2);
        }

        UiUtils.hideKeyboard(inputField);
    }

    /**
     * Opens the change-shop screen for a result under request code 4100.
     */
    void openShopChange() {
        ChangeShopActivity_.intentBuilder(this).startForResult(4100);
    }

    void refreshSubmitState() {
        submitButton.setEnabled(isSubmitEnabled());
    }

    /**
     * Mobile needs only a valid phone in inputField, while email also needs both rows non-empty.
     * For example, a valid phone with row one "a" and row two empty gives false. With no tab
     * selected the result is true.
     */
    private boolean isSubmitEnabled() {
        String input = inputField.getText().toString();
        if (mobileTab.isSelected()) {
            return UiUtils.isValidPhone(input);
        } else if (emailTab.isSelected()) {
            String field1 = firstRow.getContent();
            String field2 = secondRow.getContent();
            return UiUtils.isValidPhone(input) && isFirstRowFilled(field1) && isSecondRowFilled(field2);
        }
        return true;
    }

    private boolean isFirstRowFilled(String content) {
        return !StringUtils.isEmpty(content);
    }

    private boolean isSecondRowFilled(String content) {
        return !StringUtils.isEmpty(content);
    }

    /**
     * Disabling submit while the progress bar shows prevents a second request from starting while
     * one is still pending.
     */
    @Override
    public void loadNextPage() {
        loadingBar.show();
        submitButton.setEnabled(false);
    }

    /**
     * Submit is re-enabled only if the current input still passes isSubmitEnabled.
     */
    @Override
    public void refreshPage() {
        loadingBar.hide();
        submitButton.setEnabled(isSubmitEnabled());
    }

    /**
     * The OTP screen gets ownerMobile if set, else the trimmed typed text, together with the
     * prepared model.
     */
    @Override
    public void onLoginPrepared(LoginModel loginOtpInfo) {
        loadingBar.hide();
        String mobile = StringUtils.isEmpty(ownerMobile) ? inputField.getText().toString().trim() : ownerMobile;
        LoginFlow.openOtp(this, mobile, loginOtpInfo);
    }

    /**
     * Same number choice as onLoginPrepared but with no model. The presenter calls this for error
     * code 101.
     */
    @Override
    public void navigateToOtp() {
        String mobile = StringUtils.isEmpty(ownerMobile) ? inputField.getText().toString().trim() : ownerMobile;
        LoginFlow.openOtp(this, mobile);
    }

    /**
     * Records a successful result through LoginFlow before closing the screen.
     */
    @Override
    public void onOtpVerified() {
        LoginFlow.setResultSuccess(this, true);
        finish();
    }

    /**
     * The dialog cannot be dismissed without OK. OK adopts otpInfo.newMobile as ownerMobile before
     * onLoginPrepared, so the OTP screen receives that number. If newMobile is empty,
     * onLoginPrepared falls back to the typed text.
     */
    @Override
    public void showConfirmDialog(String message, LoginModel otpInfo) {
        new ConfirmDialogBuilder(this)
            .setInfo(message)
            .setYesTextRes(com.ochapos.manager.th.R.string.oc_button_ok)
            .setSmallLayout(true)
            .setCancelable(false)
            .setYesListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ownerMobile = otpInfo.newMobile;
                    onLoginPrepared(otpInfo);
                }
            })
            .build().show();
    }

    /**
     * The presenter calls this after the session is already saved, so OK continues straight into
     * onOtpVerified and closes login.
     */
    @Override
    public void showError(String message) {
        new ConfirmDialogBuilder(this)
            .setInfo(message)
            .setYesTextRes(com.ochapos.manager.th.R.string.oc_button_ok)
            .setSmallLayout(true)
            .setCancelable(false)
            .setYesListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOtpVerified();
                }
            })
            .build().show();
    }

    /**
     * Applies the new number only for RESULT_OK with a non-empty value, and builds the label the
     * same way showEmailTab does.
     */
    void onMobileChanged(int code, String newMobile) {
        if (code == RESULT_OK && !StringUtils.isEmpty(newMobile)) {
            ownerMobile = newMobile;
            ownerMobileLabel.setText(getString(com.ochapos.manager.th.R.string.oc_label_owner_mobile_number) + ": " + ownerMobile);
        }
    }

    /**
     * The presenter uses this context for its dialogs and for saving the last login mobile.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }
}
