/*
 * Screen on top of MobileNumberInputActivity that binds the phone-entry layout to its fields and
 * ties user actions to parent methods. onCreate registers the activity on its own notifier around
 * the parent's onCreate and then sets the layout, which fires onViewChanged. That method assigns
 * the input, country and dial-code views and the submit button. It hooks the back and submit
 * clicks to goBack and returnMobileNumber, recomputes the submit state after each edit, and
 * finally calls setupCountry. The nested builder launches the screen, for a result when the host
 * allows it.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ChangeShopActivity_ extends MobileNumberInputActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedValues = new HashMap<Class<?>, Object>();

    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the static registration in init_ attach to
        // it. The notifier is put back before setContentView, which notifies this.injector
        // directly.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.ocha_activity_change_shop_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Only registers for view binding; no intent extras are read.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * Each overload binds again after the parent sets the content, so the fields always point at
     * the views of the latest layout.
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

    public static ChangeShopIntentBuilder intentBuilder(Context context) {
        return new ChangeShopIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.mobileInput = (EditText) finder.internalFindViewById(R.id.oc_mobile_input);
        this.countryCodeText = (OcTextView) finder.internalFindViewById(R.id.oc_area);
        this.dialCodeText = (OcTextView) finder.internalFindViewById(R.id.oc_tel_code);
        this.submitButton = (OcTextView) finder.internalFindViewById(R.id.oc_save_button);
        // The back button is looked up but not kept in a field, because only its click handler is
        // needed.
        View view_back_btn = finder.internalFindViewById(R.id.oc_back_btn);
        if (view_back_btn != null) {
            view_back_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChangeShopActivity_.this.goBack();
                }
            });
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChangeShopActivity_.this.returnMobileNumber();
                }
            });
        }
        // The input is fetched again as a TextView, where addTextChangedListener is declared. If
        // the view is not found, no watcher is added.
        TextView mobileInputView = (TextView) finder.internalFindViewById(R.id.oc_mobile_input);
        if (mobileInputView != null) {
            mobileInputView.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int i, int i2) {
                }

                // Fires after every change, including pasted or deleted text, so the submit state
                // follows the current input.
                public void afterTextChanged(Editable editable) {
                    ChangeShopActivity_.this.updateSubmitState();
                }
            });
        }
        // Called after binding, when countryCodeText and dialCodeText are either set or null.
        setupCountry();
    }

    public static class ChangeShopIntentBuilder extends ActivityIntentBuilder<ChangeShopIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ChangeShopIntentBuilder(Context context) {
            super(context, ChangeShopActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start from the most specific host available: support fragment, fragment, activity, then plain context
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                // With an Activity context, the result returns to that activity's onActivityResult
                // under requestCode.
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
