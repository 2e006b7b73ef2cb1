/*
 * Concrete report-issue screen built on AndroidAnnotations. onCreate registers this activity for
 * view-change events while the base onCreate runs, then sets the report layout. That triggers
 * onViewChanged and so setupListeners. The nested builder starts the screen from a context or for
 * a result.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

public final class ManagerReportIssueActivity_ extends ReportIssueActivityBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {


    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache = new HashMap<Class<?>, Object>();

    @Override public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so init_ registers on it, then restores the previous
        // one once the base onCreate returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        init_(savedInstanceState);

        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content after super.onCreate means setupListeners only looks for views once the
        // layout exists.
        setContentView(R.layout.ocha_activity_report_issue);
    }

    @Override public <T extends View> T internalFindViewById(int id) {

        // Unchecked cast; a mismatched view type fails at the caller's assignment.
        return (T) findViewById(id);
    }


    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies, so each call to setContentView runs setupListeners again.
     */
    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public static ManagerReportIssueActivityIntentBuilder intentBuilder(Context context) {
        return new ManagerReportIssueActivityIntentBuilder(context);
    }

    @Override public void onViewChanged(final org.androidannotations.api.view.HasViews hasViews) {
        // No views are bound here; the base class looks its views up itself through
        // findCachedView.
        super.setupListeners();
    }

    public static class ManagerReportIssueActivityIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ManagerReportIssueActivityIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ManagerReportIssueActivityIntentBuilder(Context context) {
            super(context, ManagerReportIssueActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Starts through a support fragment, else a platform fragment, else an activity via
            // ActivityCompat; a non-activity context falls back to a plain start with no result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
