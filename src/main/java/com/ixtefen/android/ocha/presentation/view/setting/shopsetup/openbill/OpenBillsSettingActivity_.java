/*
 * Runs the open-bill setting screen's view binding: after the base onCreate it sets the layout,
 * and each setContentView call notifies the activity's own notifier, whose listener finds the
 * action bar and both switches and then calls initViews. initViews therefore always runs with the
 * views assigned, and runs again if content is set again. IntentBuilder starts the screen, for a
 * result when the context is an activity.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.openbill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Open-bill setting screen: binds the views onto OpenBillsSettingActivity.
 */
public final class OpenBillsSettingActivity_ extends OpenBillsSettingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity is registered on its own notifier while super.onCreate runs; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier swap; notification still reaches this activity
        // because it uses the instance field directly.
        setContentView(R.layout.ocha_manager_activity_open_bills_setting);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views can already be found.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        openBillSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_open_bills);
        durationSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_open_bill_duration);
        // initViews comes last because it reads the bound fields.
        initViews();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, OpenBillsSettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A non-activity context starts the screen without a result, so requestCode is not
                // used.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
