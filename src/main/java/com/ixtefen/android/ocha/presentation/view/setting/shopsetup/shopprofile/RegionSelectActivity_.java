/*
 * Concrete region picker built on RegionPickerActivity. Before the base onCreate runs, the launch
 * intent's regionId extra becomes selectedRegionId. After the layout is set, onViewChanged binds
 * the action bar, the region_list recycler and the spinner, then calls initViews.
 * RegionSelectIntentBuilder's regionId setter writes the key that returnSelection reads, and
 * startForResult lets the caller receive the chosen region.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

public final class RegionSelectActivity_
    extends RegionPickerActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Receives the view-changed notifications from setContentView; it is made current in onCreate
     * only while this activity registers itself.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in initialize is static and goes to the current notifier, so this swap
        // must come first.
        OnViewChangedNotifier previousAnnotationHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        // Runs before super.onCreate so selectedRegionId is set before the base class initialises.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the outer notifier so later registrations elsewhere are not attached here.
        OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper);
        // Setting the layout fires onViewChanged; recyclerView and progressView are null until
        // then.
        setContentView(R.layout.ocha_activity_region_select);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A missing id yields null, and a wrong view type throws ClassCastException at the
        // assignment.
        return ((T) findViewById(id));
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        returnSelection();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the base call, so replacing the content rebinds the views
        // and reruns initViews.
        this.annotationHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(((HasViews) this));
    }

    public static RegionSelectIntentBuilder intentBuilder(Context context) {
        return new RegionSelectIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.region_list));
        progressView = ((View) hasViews.internalFindViewById(R.id.oc_loading_spinner));
        // initViews is called only after all three fields are assigned.
        initViews();
    }

    private void returnSelection() {
        Bundle extras_ = getIntent().getExtras();
        // Without the key, selectedRegionId keeps its current value; getLong means a key stored as
        // another type reads as 0.
        if (((extras_!= null)&&(extras_.containsKey("regionId")))) {
            selectedRegionId = ((long) extras_.getLong("regionId"));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replaces the stored intent first so the new regionId, if present, overrides the earlier
        // one.
        super.setIntent(newIntent);
        returnSelection();
    }

    public static class RegionSelectIntentBuilder
        extends ActivityIntentBuilder< RegionSelectIntentBuilder >
    {


        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public RegionSelectIntentBuilder(Context context) {
            super(context, RegionSelectActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return (new PostActivityStarter(context));
        }

        /**
         * Writes a long under regionId, the exact key returnSelection checks.
         */
        public RegionSelectIntentBuilder regionId(long regionId) {
            return ((RegionSelectIntentBuilder) super.extra("regionId", regionId));
        }

    }

}
