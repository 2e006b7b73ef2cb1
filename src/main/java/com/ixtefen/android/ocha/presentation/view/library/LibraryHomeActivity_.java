/*
 * Extends LibraryActivity to bind its view fields, wire the clear-search click and then call
 * setupViews whenever content is set. onCreate registers this activity on its own
 * OnViewChangedNotifier and then sets the library layout. Every setContentView overload triggers
 * onViewChanged, which binds the views. IntentBuilder starts this screen from a support fragment,
 * a framework fragment, an activity or a plain Context.
 */
package com.ixtefen.android.ocha.presentation.view.library;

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

public final class LibraryHomeActivity_ extends LibraryActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier helper_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier stays active through initAnnotations and super.onCreate so
        // registrations go to helper_, and the previous notifier is restored afterwards.
        // setContentView comes last so the binding sees the inflated layout.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(helper_);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.ocha_manager_items_listing_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unused")
    private void initAnnotations(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the content is set, so fields are bound the same way
        // however the layout is supplied.
        super.setContentView(layoutResID);
        helper_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Fills fields declared in LibraryActivity with views from the current content.
        actionBar = hasViews.internalFindViewById(R.id.oc_action_bar);
        viewPager = hasViews.internalFindViewById(R.id.oc_viewpager_library);
        createButton = hasViews.internalFindViewById(R.id.om_bottom_button);
        searchInput = hasViews.internalFindViewById(R.id.om_search_input);
        searchOverlay = hasViews.internalFindViewById(R.id.om_clear_search);
        headerView = hasViews.internalFindViewById(R.id.om_search_holder);
        // The click listener is attached only when the clear-search view was found.
        if (searchOverlay != null) {
            searchOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LibraryHomeActivity_.this.clearSearch();
                }
            });
        }
        // Called only after every field above is assigned, so setupViews can use them.
        setupViews();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder(Context context) {
            super(context, LibraryHomeActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Choice order: support fragment, then framework fragment, then an Activity context,
            // and otherwise a plain startActivity, which gives no result back. The
            // support-fragment path does not pass lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent,
                        requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
