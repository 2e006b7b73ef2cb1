/*
 * Change-password screen subclass of ChangePasswordActivity, wired through the AndroidAnnotations
 * view API. Before the parent's onCreate runs, it registers for view changes and copies the
 * staffId extra into the parent's staffId field via submitPassword. Setting the layout then binds
 * the action bar, loading spinner and both password rows and calls initViews. setIntent re-reads
 * the extra, and IntentBuilder.staffId puts it under the same key.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ChangePasswordActivity_ extends ChangePasswordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle)
    {
        // The swap keeps the registration below scoped to this instance's notifier. The old
        // notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ocha_manager_activity_change_password);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    private void injectDependencies(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so staffId is already filled in when the parent's onCreate
        // executes.
        submitPassword();
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Context context)
    {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        actionBar = (OcActionBar)hasViews.internalFindViewById(R.id.oc_action_bar);
        loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        // The password rows are the parent's fields, and initViews relies on them being assigned
        // first.
        passwordInput = (OcTitleEditRowView)hasViews.internalFindViewById(R.id.oc_edit_staff_password);
        confirmInput = (OcTitleEditRowView)hasViews.internalFindViewById(R.id.oc_edit_staff_confirm_password);
        initViews();
    }

    // reads the staff id passed in the intent extras
    private void submitPassword()
    {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("staffId"))
            staffId = extras.getLong("staffId");
    }

    @Override
    public void setIntent(Intent intent)
    {
        // The base call must come first so that getIntent inside submitPassword returns the new
        // intent.
        super.setIntent(intent);
        submitPassword();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Request codes reach the caller only in the first three branches; the last starts the
            // screen without one.
            if (supportFragment != null)
                supportFragment.startActivityForResult(intent, i);
            else
            if (fragment != null)
                fragment.startActivityForResult(intent, i, lastOptions);
            else
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        /**
         * Stores the id as a long under the key submitPassword reads. A caller that omits it
         * leaves staffId unset by this class.
         */
        public IntentBuilder staffId(long l)
        {
            return super.extra("staffId", l);
        }

        public IntentBuilder(Context context)
        {
            super(context, ChangePasswordActivity_.class);
        }
    }

}
