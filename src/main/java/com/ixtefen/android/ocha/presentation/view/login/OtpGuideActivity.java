/*
 * Shows guidance for the number in mobileNumber, plus a help-link text. setupViews picks one of
 * two hint formats depending on whether registerHintLabel is bound, and the action bar's back
 * action closes the screen.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ochapos.manager.th.R;

public class OtpGuideActivity extends BaseActivity {
    String mobileNumber;
    OcActionBar actionBar;
    TextView hintText;
    TextView helpLinkText;
    OcTextView registerHintLabel;
    TextView noteText;

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    void setupViews() {
        this.actionBar.setActionListener(new OcActionBar.ActionListener() {
            public void onNavigate() {
                OtpGuideActivity.this.finish();
            }

            public void onAction() {
            }
        });
        // A null or empty number becomes "", so the formatted hint never shows "null".
        String mobile = StringUtils.isEmpty(mobileNumber) ? "" : mobileNumber;
        // With no label bound, the longer hint is used, and the register phrase inside it is made
        // black and bold. For example, a phrase of length 8 found at index 20 is styled over 20 to
        // 28. The format must produce text containing that phrase, because an indexOf of -1 gives
        // setSpan invalid bounds.
        if (registerHintLabel == null) {
            String register = getString(R.string.oc_register_available_device);
            String hint = String.format(getString(R.string.oc_hint_guide_register_spec_devices), mobile, register);
            SpannableString spannableString = new SpannableString(hint);
            int startIndex = hint.indexOf(register);
            int endIndex = startIndex + register.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.hintText.setText(spannableString);
        } else {
            this.hintText.setText(String.format(getString(R.string.oc_hint_guide_register), mobile));
        }
        this.helpLinkText.setText("https://help.example/portal/article/129988?source=1");
    }

    void openDeviceHelp() {
        // Opens the store page for a fixed package through the helper UiUtils.
        UiUtils.openPlayStore(this, "com.example.posapp");
    }

    void onOtpChanged() {
    }
}
