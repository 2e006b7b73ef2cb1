/*
 * Binds the payment screen's WebView and action bar and opens the screen. onCreate installs this
 * activity's notifier while the superclass is created, so injectFields registers on it. Setting
 * the layout then fires onViewChanged, which binds the two views and calls setupWebView.
 * PaymentIntentBuilder starts the screen from a fragment, an activity or another context.
 */
package com.ixtefen.android.ocha.presentation.view.payment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentActivity_ extends PaymentBaseActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier is current only across injectFields and super.onCreate, and the old one is
        // then restored, so registration lands on this activity alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectFields(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate so that setupWebView, reached through
        // onViewChanged, runs once the base activity is created.
        setContentView(R.layout.ocha_manager_activity_payment);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    private void injectFields(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after setting the layout. Another call rebinds the views and calls
     * setupWebView again, which loads the page again.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PaymentIntentBuilder intentBuilder(Context context) {
        return new PaymentIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields must be bound before setupWebView, which uses them immediately.
        this.webView = (WebView) hasViews.internalFindViewById(R.id.oc_webview);
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        setupWebView();
    }

    public static class PaymentIntentBuilder extends ActivityIntentBuilder<PaymentIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PaymentIntentBuilder(Context context) {
            super(context, PaymentActivity_.class);
        }

        /**
         * Launch order is support fragment (without lastOptions), then platform fragment, then
         * activity. Any other context has no way to return a result, so it gets a plain
         * startActivity and the request code is unused.
         */
        @Override
        public PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment fragment2 = this.supportFragment;
            if (fragment2 != null) {
                fragment2.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment3 = this.fragment;
                if (fragment3 != null) {
                    fragment3.startActivityForResult(this.intent, i, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, i, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
