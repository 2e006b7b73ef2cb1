/*
 * Completes the past-report request screen by copying launch extras into fields of
 * DailyReportActivity and binding its views and click handlers. The extras are read inside
 * injectDependencies, which runs before super.onCreate, so the base activity already has the
 * settle time and address list when its own onCreate runs. After the layout is set, the notifier
 * calls onViewChanged, which fills the view fields, wires the date row and send button, and then
 * calls initViews. The nested intent builder writes the same three extra keys that refreshSummary
 * reads, so the two must be kept in step.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RequestPastReportActivity_ extends DailyReportActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectCache = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        // Installing this activity's notifier first makes the registration in injectDependencies
        // target it; the prior notifier is restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.ocha_activity_request_past_report_email);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    private void injectDependencies(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading the extras here, before super.onCreate, gives the base class its inputs before
        // its own onCreate code runs.
        refreshSummary();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notifying after the content is set triggers onViewChanged; a repeat call would bind the
        // views and run initViews again.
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

    public static RequestPastReportIntentBuilder intentBuilder(Context context) {
        return new RequestPastReportIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        this.actionBar = (OcActionBar) finder.internalFindViewById(R.id.oc_action_bar);
        // Ids that are not found leave their fields null; only dateRow and sendButton are checked
        // before listeners are wired.
        this.progressView = finder.internalFindViewById(R.id.oc_loading_spinner);
        this.dateRow = (OcTitleContentRowView) finder.internalFindViewById(R.id.oc_select_date_row);
        this.selectionContainer = finder.internalFindViewById(R.id.oc_select_date_hint_container);
        this.summaryText = (OcTextView) finder.internalFindViewById(R.id.oc_select_date_hint);
        this.sendButton = (OcTextView) finder.internalFindViewById(R.id.oc_btn_send);
        if (this.dateRow != null) {
            this.dateRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RequestPastReportActivity_.this.showDatePicker();
                }
            });
        }
        if (this.sendButton != null) {
            this.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RequestPastReportActivity_.this.submitReport();
                }
            });
        }
        // Called only after all fields are bound.
        initViews();
    }

    /**
     * Copies the settleHour, settleMinute and emails extras into hourOffset, minuteOffset and
     * selectedShops. A missing key leaves that field's current value, and an intent with no extras
     * changes nothing.
     */
    private void refreshSummary() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("settleHour")) {
                this.hourOffset = extras.getInt("settleHour");
            }
            if (extras.containsKey("settleMinute")) {
                this.minuteOffset = extras.getInt("settleMinute");
            }
            if (extras.containsKey("emails")) {
                this.selectedShops = extras.getStringArrayList("emails");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras, so a replacement intent updates the three fields.
        refreshSummary();
    }

    public static class RequestPastReportIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<RequestPastReportIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public RequestPastReportIntentBuilder(Context context) {
            super(context, RequestPastReportActivity_.class);
        }

        /**
         * Launches from the support fragment if one is set, otherwise the platform fragment,
         * otherwise the context. A context that is not an Activity gets a plain startActivity
         * without the request code.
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

        /**
         * The key must match the one refreshSummary reads into hourOffset.
         */
        public RequestPastReportIntentBuilder settleHour(int i) {
            return super.extra("settleHour", i);
        }

        /**
         * The key must match the one refreshSummary reads into minuteOffset.
         */
        public RequestPastReportIntentBuilder settleMinute(int i) {
            return super.extra("settleMinute", i);
        }

        /**
         * Carries the report recipient addresses; refreshSummary reads them back under the same
         * key into selectedShops.
         */
        public RequestPastReportIntentBuilder emails(ArrayList<String> arrayList) {
            return super.extra("emails", arrayList);
        }
    }
}
