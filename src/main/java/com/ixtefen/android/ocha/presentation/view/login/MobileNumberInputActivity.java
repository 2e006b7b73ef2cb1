/*
 * Lets the user type a mobile number and returns it, trimmed, to the caller as a RESULT_OK result.
 * Submit is enabled only while UiUtils.isValidPhone accepts the text. The displayed country and
 * dial code follow UiUtils.isPosAvailable, the same choice LoginActivity makes.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Intent;
import android.widget.EditText;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;

public class MobileNumberInputActivity extends BaseActivity {
    EditText mobileInput;
    OcTextView countryCodeText;
    OcTextView dialCodeText;
    OcTextView submitButton;

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    void setupCountry() {
        // Stays disabled until updateSubmitState evaluates the typed text.
        submitButton.setEnabled(false);
        if (UiUtils.isPosAvailable()) {
            countryCodeText.setText("TH");
            dialCodeText.setText("+66");
        } else {
            countryCodeText.setText("VN");
            dialCodeText.setText("+84");
        }
    }

    void goBack() {
        super.onBackPressed();
    }

    /**
     * setResult must come before finish for the result to reach the caller.
     */
    void returnMobileNumber() {
        Intent it = new Intent();
        it.putExtra("MOBILE_NUMBER", mobileInput.getText().toString().trim());
        // The caller reads the number under "MOBILE_NUMBER".
        setResult(RESULT_OK, it);
        finish();
        UiUtils.hideKeyboard(mobileInput);
    }

    void updateSubmitState() {
        submitButton.setEnabled(isInputValid());
    }

    /**
     * Any leading or trailing spaces are kept in this check but trimmed from the returned value.
     */
    private boolean isInputValid() {
        return com.ixtefen.android.ocha.commonui.util.UiUtils.isValidPhone(mobileInput.getText().toString());
    }
}
