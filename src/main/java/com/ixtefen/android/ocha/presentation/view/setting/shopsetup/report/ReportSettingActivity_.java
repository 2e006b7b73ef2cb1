/*
 * Finishes the report settings screen by binding its views and click handlers onto the fields and
 * methods of ReportSettingBaseActivity. During onCreate this activity's own OnViewChangedNotifier
 * is installed, so the listener registration in injectDependencies lands on it. Once the layout is
 * set, each setContentView overload fires notifyViewChanged, which calls onViewChanged.
 * onViewChanged fills the view fields, wires three rows to their open methods and only then calls
 * initViews, so the base activity sees bound views. intentBuilder gives callers a typed way to
 * start this screen.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

public final class ReportSettingActivity_ extends ReportSettingBaseActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Receives this activity as its listener during onCreate and fires onViewChanged whenever
     * content is set.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // Swapping in this activity's notifier before injectDependencies makes the static
        // registration target it. The previous notifier is put back after super.onCreate, so it is
        // active again once this screen's setup is done.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after the notifier is restored, but it still notifies this activity's
        // own viewInjector, which triggers onViewChanged and, through it, initViews.
        setContentView(R.layout.ocha_activity_report_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    private void injectDependencies(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Each overload notifies only after the content is in place, so any later setContentView
        // call runs onViewChanged and thus initViews again.
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static ReportSettingIntentBuilder intentBuilder(Context context) {
        return new ReportSettingIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // A lookup returns null when the id is absent from the layout; the listener wiring below
        // checks for that, but initViews uses the fields without checks.
        this.reportActionBar = (OcActionBar) finder.internalFindViewById(R.id.oc_action_bar);
        this.loadingSpinner = finder.internalFindViewById(R.id.oc_loading_spinner);
        this.settleTimeRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_settle_time_row);
        this.dailyReportSwitch = (OcTitleSwitchRowView) finder.internalFindViewById(R.id.receive_daily_report_switch);
        this.btnSetupEmail = finder.internalFindViewById(R.id.oc_btn_setup_email);
        this.emailList = (LinearLayout) finder.internalFindViewById(R.id.oc_list_email);
        this.requestPastEmailRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_request_past_email_row);
        this.requestPastEmailHint = finder.internalFindViewById(R.id.oc_request_past_email_hint);
        if (this.requestPastEmailRow != null) {
            this.requestPastEmailRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportSettingActivity_.this.openRequestPastReport();
                }
            });
        }
        if (this.settleTimeRow != null) {
            this.settleTimeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportSettingActivity_.this.openTimePicker();
                }
            });
        }
        if (this.btnSetupEmail != null) {
            this.btnSetupEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportSettingActivity_.this.openSetupEmail();
                }
            });
        }
        // Runs last so the base activity's setup sees every field assigned above.
        initViews();
    }

    public static class ReportSettingIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ReportSettingIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ReportSettingIntentBuilder(Context context) {
            super(context, ReportSettingActivity_.class);
        }

        /**
         * Picks the launcher in this order: support fragment, then platform fragment, then the
         * context. A context that is not an Activity cannot return a result, so it falls back to a
         * plain startActivity and the request code is not used.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment fragment = this.supportFragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment2 = this.fragment;
                if (fragment2 != null) {
                    fragment2.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult((Activity) this.context, this.intent, i, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(this.context);
        }
    }
}
