/*
 * Wires the order paper screen's views and opens it. onCreate installs this activity's own
 * notifier while the superclass is created, so the listener registered in injectFields lands on
 * it. Each setContentView overload then fires onViewChanged, which binds the action bar, loading
 * view and order container and calls initPage. OrderPaperIntentBuilder starts the screen from a
 * fragment, an activity or any other context.
 */
package com.ixtefen.android.ocha.presentation.view.orderpaper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class OrderPaperActivity_ extends OrderPaperBaseActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedBeans = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier is current only across injectFields and super.onCreate, and the previous
        // one is then put back. This way registration goes to this activity's notifier and no
        // other.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        injectFields(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so initPage runs after the base activity
        // is created and after the fields it reads are bound.
        setContentView(R.layout.ocha_manager_activity_order_paper);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    /**
     * Registers with whichever notifier is current. onCreate makes that this activity's own, so
     * this must run between the two replaceNotifier calls.
     */
    private void injectFields(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies after the layout is set, so calling any of them again rebinds the
     * fields and runs initPage again.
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

    public static OrderPaperIntentBuilder intentBuilder(Context context) {
        return new OrderPaperIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before initPage, which uses actionBar straight away. A layout
        // without these ids leaves them null.
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.loadingView = hasViews.internalFindViewById(R.id.loading);
        this.orderContainer = (ViewGroup) hasViews.internalFindViewById(R.id.oc_layout_new_order);
        initPage();
    }

    public static class OrderPaperIntentBuilder extends ActivityIntentBuilder<OrderPaperIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public OrderPaperIntentBuilder(Context context) {
            super(context, OrderPaperActivity_.class);
        }

        /**
         * Picks the launcher in this order: support fragment (which drops lastOptions), platform
         * fragment, then activity. A context that is not an Activity cannot receive a result, so
         * it falls back to a plain startActivity and the request code is not used.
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
