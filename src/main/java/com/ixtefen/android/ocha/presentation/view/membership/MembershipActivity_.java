/*
 * Concrete membership activity wired through AndroidAnnotations view injection. onCreate registers
 * this activity on a private notifier and sets the layout. Each setContentView variant then
 * notifies it, which calls onViewChanged: there the two tab views get click handlers and
 * setupActionBar runs. The static IntentBuilder launches this activity and picks the launch call
 * from what it holds.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.PostActivityStarter;

public final class MembershipActivity_
        extends MembershipBaseActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this activity's notifier and returns the previous one, so the
        // registration in bindAnnotations lands in injectionHelper. The previous notifier is
        // restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousContext = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injectionHelper);
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousContext);
        // Set last, after the notifier is restored; its notifyViewChanged call runs onViewChanged,
        // so handlers and action bar are wired only once the layout exists.
        setContentView(R.layout.ocha_manager_activity_membership);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, and a mismatch throws
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static MembershipActivity_.IntentBuilder intentBuilder(Context context) {
        return new MembershipActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        View tabMemberList = hasViews.internalFindViewById(R.id.oc_tab_member_list);
        View tabMemberSettings = hasViews.internalFindViewById(R.id.oc_tab_member_settings);
        // Views missing from the layout come back null and simply get no handler.
        if (tabMemberList != null) {
            tabMemberList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMemberList();
                }
            });
        }
        if (tabMemberSettings != null) {
            tabMemberSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMemberSettings();
                }
            });
        }

        // Runs each time the content view is set, after the tab handlers.
        setupActionBar();

    }

    public static class IntentBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<MembershipActivity_.IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MembershipActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an Activity context;
            // any other context uses plain startActivity, so no result comes back.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned starter lets the caller chain follow-up calls on the same context.
            return new PostActivityStarter(context);
        }
    }
}
