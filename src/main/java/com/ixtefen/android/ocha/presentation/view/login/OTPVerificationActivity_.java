/*
 * Wires OtpVerifyActivity in the AndroidAnnotations style. onCreate reads the intent extras, then
 * setContentView fires onViewChanged, which binds views by id, attaches the submit click and the
 * code watcher, and calls setupViews. The IntentBuilder writes the mobile number and prepared
 * model under the same keys that isCodeFilled reads, and setIntent rereads them when a new intent
 * arrives.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class OTPVerificationActivity_ extends OtpVerifyActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier that holds this activity as a listener and calls onViewChanged each time a content
     * view is set.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<Class<?>, Object>();

    /**
     * This activity's notifier is installed around super.onCreate, so the listener registered in
     * initExtras lands on injectionHelper, and the previous notifier is then restored. The layout
     * is set last, so views are bound only once it exists.
     */
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        this.initExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        this.setContentView(R.layout.ocha_activity_login_otp_verify_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.isCodeFilled();
    }

    /**
     * Each setContentView overload notifies after the layout is in place, so views are rebound
     * whichever form is used.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injectionHelper.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectionHelper.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(this);
    }

    public static OTPVerificationActivity_.IntentBuilder intent(Context context) {
        return new OTPVerificationActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view is null when the layout lacks its id, so listeners are attached only to views
        // that were found.
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.otpHintText = (TextView) hasViews.internalFindViewById(R.id.oc_otp_hint_text);
        this.codeInput = (EditText) hasViews.internalFindViewById(R.id.oc_otp_input);
        this.submitButton = (Button) hasViews.internalFindViewById(R.id.oc_signin_button);
        this.loadingBar = (CompatLoadingProgressBar) hasViews.internalFindViewById(R.id.oc_loading_spinner);
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    OTPVerificationActivity_.this.submitCode();
                }
            });
        }

        // The code input is looked up again as a TextView so that every edit calls
        // refreshSubmitState.
        TextView otpInput = (TextView) hasViews.internalFindViewById(R.id.oc_otp_input);
        if (otpInput != null) {
            otpInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    OTPVerificationActivity_.this.refreshSubmitState();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }

        // setupViews runs last, so it sees every bound field and listener.
        this.setupViews();
    }

    /**
     * Copies extras into phone, loginOtpInfo and otpInfo. Each key is read only when present, so a
     * missing key, or no extras at all, leaves the field's earlier value in place.
     */
    private void isCodeFilled() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mobileNumber")) {
                this.phone = extras.getString("mobileNumber");
            }

            if (extras.containsKey("loginPrepareModel")) {
                this.loginOtpInfo = (LoginModel) extras.getSerializable("loginPrepareModel");
            }

            if (extras.containsKey("signUpPrepareModel")) {
                this.otpInfo = (OtpResponse) extras.getSerializable("signUpPrepareModel");
            }
        }

    }

    /**
     * Rereading the extras keeps the fields in step with the newest intent.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.isCodeFilled();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, OTPVerificationActivity_.class);
        }

        /**
         * Launch precedence is support fragment, then platform fragment, then an Activity context.
         * A plain Context falls back to startActivity, which delivers no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }

        /**
         * The extra keys here must match the ones isCodeFilled reads.
         */
        public IntentBuilder mobileNumber(String mobileNumber) {
            return super.extra("mobileNumber", mobileNumber);
        }

        public IntentBuilder loginPrepareModel(LoginModel loginModel) {
            return super.extra("loginPrepareModel", loginModel);
        }
    }
}
