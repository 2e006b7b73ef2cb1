/*
 * Staff-list screen subclass of StaffsActivity, wired through the AndroidAnnotations view API.
 * onCreate registers this instance as a view-change listener on its own notifier during the
 * parent's onCreate, restores the previous notifier, then sets the list layout. The resulting
 * onViewChanged binds the action bar, RecyclerView and empty view, routes the add button's clicks
 * to onAddStaffClicked and calls initViews. IntentBuilder opens this screen with no extras.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class StaffsActivity_ extends StaffsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle)
    {
        // The notifier swap must surround injectDependencies so that registration lands on
        // annotationHelper. The previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers the view binding and initViews.
        setContentView(R.layout.ocha_manager_activity_staffs);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    private void injectDependencies(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Every setContentView overload notifies after the base call, so lookups run on the new
        // hierarchy.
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
        recyclerView = (RecyclerView)hasViews.internalFindViewById(R.id.staff_tab_list);
        emptyView = hasViews.internalFindViewById(R.id.oc_no_staff_view);
        // The add button is held only in a local, since it is needed just to attach its click
        // handler.
        View view = hasViews.internalFindViewById(R.id.oc_btn_add_new_staff);
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    onAddStaffClicked();
                }

            });
        // Runs after all fields are bound so initViews can use them.
        initViews();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Chooses the launch path in order: support fragment, platform fragment, Activity
            // context. A non-Activity context starts the screen without a request code.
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
         * Targets StaffsActivity_ itself, so the intent opens this subclass.
         */
        public IntentBuilder(Context context)
        {
            super(context, StaffsActivity_.class);
        }
    }

}
