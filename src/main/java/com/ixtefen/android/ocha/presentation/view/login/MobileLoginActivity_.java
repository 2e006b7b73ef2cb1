/*
 * Login screen on top of LoginActivity that offers a mobile-number tab and an email tab with
 * username and password rows. onViewChanged binds the action bar, both tabs, the phone input with
 * its country and dial-code labels, the owner-number section, the two edit rows, the submit button
 * and the loading bar. It then attaches the tab, submit and shop-change click handlers, plus a
 * watcher that refreshes the submit state after each edit, and runs initViews last. onCreate
 * registers this activity on its notifier before the parent's onCreate and then sets the layout,
 * which triggers that binding. A result for request code 4100 passes the returned phone number to
 * onMobileChanged.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class MobileLoginActivity_ extends LoginActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedValues = new HashMap<Class<?>, Object>();

    public void onCreate(Bundle savedInstanceState) {
        // Only during this window is the activity's notifier the static current one. Registration
        // in init_ relies on that, and the previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.ocha_activity_login_mobile_input_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * All three overloads bind after the parent sets the content, so the many view fields are
     * reassigned from whichever layout is current.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged((HasViews) this);
    }

    public static MobileLoginIntentBuilder intentBuilder(Context context) {
        return new MobileLoginIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.actionBar = (OcActionBar) finder.internalFindViewById(R.id.oc_action_bar);
        this.mobileTab = (OcTextView) finder.internalFindViewById(R.id.oc_owner_sign_in_btn);
        this.emailTab = (OcTextView) finder.internalFindViewById(R.id.oc_manager_sign_in_btn);
        this.inputField = (EditText) finder.internalFindViewById(R.id.oc_mobile_input);
        this.countryCodeText = (OcTextView) finder.internalFindViewById(R.id.oc_area);
        this.dialCodeText = (OcTextView) finder.internalFindViewById(R.id.oc_tel_code);
        // mobileSection and emailSection are kept as plain Views, so no cast is done and any view
        // type works for them.
        this.mobileSection = finder.internalFindViewById(R.id.oc_owner_mobile_number_container);
        this.ownerMobileLabel = (OcTextView) finder.internalFindViewById(R.id.oc_text_owner_mobile_number);
        this.ownerMobileHint = (OcTextView) finder.internalFindViewById(R.id.oc_text_change_shop);
        this.firstRow = (OcTitleEditRowView) finder.internalFindViewById(R.id.oc_username_input);
        this.secondRow = (OcTitleEditRowView) finder.internalFindViewById(R.id.oc_password_input);
        this.emailSection = finder.internalFindViewById(R.id.oc_user_pass_container);
        this.submitButton = (OcTextView) finder.internalFindViewById(R.id.oc_next_button);
        this.loadingBar = (CompatLoadingProgressBar) finder.internalFindViewById(R.id.oc_loading_spinner);
        // Each listener is attached only when its view exists. A view that is not found leaves its
        // field null and gets no handler.
        if (this.mobileTab != null) {
            this.mobileTab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MobileLoginActivity_.this.selectMobileTab();
                }
            });
        }
        if (this.emailTab != null) {
            this.emailTab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MobileLoginActivity_.this.selectEmailTab();
                }
            });
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MobileLoginActivity_.this.submit();
                }
            });
        }
        if (this.ownerMobileHint != null) {
            this.ownerMobileHint.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MobileLoginActivity_.this.openShopChange();
                }
            });
        }
        // This is the same view as inputField, fetched as a TextView so the watcher can be added.
        TextView mobileInput = (TextView) finder.internalFindViewById(R.id.oc_mobile_input);
        if (mobileInput != null) {
            mobileInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Invoked after each edit, so refreshSubmitState sees the final text.
                public void afterTextChanged(Editable editable) {
                    MobileLoginActivity_.this.refreshSubmitState();
                }
            });
        }
        // Runs once all fields and listeners are bound.
        initViews();
    }

    /**
     * super runs first, so the parent handles the result too. Only request code 4100 is handled
     * here; any other code falls through with no further effect.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Example: a null data intent, or one with no extras, gives
            // onMobileChanged(resultCode, null). Extras holding MOBILE_NUMBER pass that string
            // along with the unchanged result code.
            case 4100:
                // Missing extras are treated as an empty bundle
                onMobileChanged(resultCode, ((data != null && data.getExtras() != null) ? data.getExtras() : new Bundle()).getString("MOBILE_NUMBER"));
                return;
            default:
        }
    }

    public static class MobileLoginIntentBuilder extends ActivityIntentBuilder<MobileLoginIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * Targets this screen class, so the bindings above run when the screen opens.
         */
        public MobileLoginIntentBuilder(Context context) {
            super(context, MobileLoginActivity_.class);
        }

        /**
         * A result reaches the caller only with a support fragment, fragment or Activity host;
         * otherwise the screen just starts.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start from the most specific host available: support fragment, fragment, activity, then plain context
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
    }
}
