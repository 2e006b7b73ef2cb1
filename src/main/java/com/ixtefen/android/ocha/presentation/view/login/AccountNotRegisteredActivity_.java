/*
 * Screen on top of OtpGuideActivity that wires its layout to fields and click handlers and reads
 * the phone number passed in the launching intent. onCreate registers the activity on its own
 * notifier and reads the extras before the parent's onCreate runs. Setting the content view then
 * fires the notifier, so onViewChanged binds the views, attaches listeners and calls setupViews.
 * The nested builder creates launch intents carrying the "mobilePhone" extra and starts the screen
 * from a fragment, an activity or a plain context.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class AccountNotRegisteredActivity_ extends OtpGuideActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedValues = new HashMap<Class<?>, Object>();

    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped to this activity's own one only while init_ and the
        // parent's onCreate run, so a listener registered in that window joins this injector. The
        // previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This must come after the parent's onCreate. The overridden setContentView then triggers
        // view binding.
        setContentView(R.layout.ocha_activity_account_not_registered);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readIntentExtras();
    }

    /**
     * Every content-view overload re-runs binding, so replacing the layout at any time refreshes
     * the view fields and listeners from the new hierarchy.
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

    public static AccountNotRegisteredIntentBuilder intentBuilder(Context context) {
        return new AccountNotRegisteredIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.actionBar = (OcActionBar) finder.internalFindViewById(R.id.oc_action_bar);
        this.hintText = (TextView) finder.internalFindViewById(R.id.oc_hint_register);
        this.helpLinkText = (TextView) finder.internalFindViewById(R.id.oc_text_call_phone);
        this.noteText = (TextView) finder.internalFindViewById(R.id.oc_hint_contact);
        this.registerHintLabel = (OcTextView) finder.internalFindViewById(R.id.oc_download_ocha_button);
        // Listeners are attached only when the view exists in the current layout. A layout without
        // that id leaves the field null, and no handler is set.
        if (this.helpLinkText != null) {
            this.helpLinkText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AccountNotRegisteredActivity_.this.onOtpChanged();
                }
            });
        }
        if (this.registerHintLabel != null) {
            this.registerHintLabel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AccountNotRegisteredActivity_.this.openDeviceHelp();
                }
            });
        }
        // Runs last, once all fields and listeners are in place.
        setupViews();
    }

    private void readIntentExtras() {
        // If the key is not present, mobileNumber keeps its earlier value, so a new intent without
        // the extra does not clear it.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("mobilePhone")) {
            this.mobileNumber = extras_.getString("mobilePhone");
        }
    }

    /**
     * Re-reads the extras, so a replacement intent can update mobileNumber.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public static class AccountNotRegisteredIntentBuilder extends ActivityIntentBuilder<AccountNotRegisteredIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public AccountNotRegisteredIntentBuilder(Context context) {
            super(context, AccountNotRegisteredActivity_.class);
        }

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
                // A plain context cannot receive results, so requestCode is not used on this path.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Stores the phone number under the same "mobilePhone" key that readIntentExtras looks up.
         */
        public AccountNotRegisteredIntentBuilder withMobilePhone(String mobilePhone) {
            return super.extra("mobilePhone", mobilePhone);
        }
    }
}
