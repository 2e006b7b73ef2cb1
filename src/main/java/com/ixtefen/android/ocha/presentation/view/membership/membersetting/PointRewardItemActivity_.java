/*
 * Extends MembershipItemSelectActivity with wiring for a screen listing the menu items included in
 * the point system. Before super.onCreate it registers the view listener and calls
 * hasSelectionChanged, which loads the starting item list and the edit flag from intent extras
 * into inherited fields. Inflating the layout triggers onViewChanged, which binds the select-all
 * and clear-search buttons and then calls setupViews. IntentBuilder writes the same two extra
 * keys, and setIntent reloads them for a replacement intent.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PointRewardItemActivity_ extends MembershipItemSelectActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectionCache = new HashMap();

    @Override
    public void onCreate(Bundle bundle) {
        // Replacing the current notifier around registerInjection and super.onCreate ties this
        // activity's listener to injectionHelper. Restoring it afterwards keeps other activities'
        // registrations separate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        registerInjection(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating through the overridden setContentView reaches onViewChanged, so the button
        // listeners and setupViews run only after the views exist.
        setContentView(R.layout.ocha_activity_items_included_in_point_system);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    private void registerInjection(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so initialItems and editMode are set when the
        // base class initialises.
        hasSelectionChanged();
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        View selectAllView = hasViews.internalFindViewById(R.id.oc_select_all);
        View clearSearchView = hasViews.internalFindViewById(R.id.oc_clear_search);
        // Each listener is attached only if its view is in the layout; a missing view is skipped
        // without error.
        if (selectAllView != null) {
            selectAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PointRewardItemActivity_.this.toggleSelectAll();
                }
            });
        }
        if (clearSearchView != null) {
            clearSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PointRewardItemActivity_.this.clearSearchInput();
                }
            });
        }
        setupViews();
    }

    private void hasSelectionChanged() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // An absent key leaves its field unchanged; with no extras at all, both fields keep
            // their prior values.
            if (extras.containsKey("mPointRewardItemList")) {
                // The list arrives through getSerializable and is cast to a raw ArrayList, so
                // element types are not checked here. A null under the key sets initialItems to
                // null.
                this.initialItems = (ArrayList) extras.getSerializable("mPointRewardItemList");
            }
            if (extras.containsKey("isEditMode")) {
                this.editMode = extras.getBoolean("isEditMode");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Reloads after storing the new intent, so getIntent returns the new one.
        super.setIntent(intent);
        hasSelectionChanged();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, PointRewardItemActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment fragment2 = this.supportFragment;
            if (fragment2 != null) {
                fragment2.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment3 = this.fragment;
                if (fragment3 != null) {
                    fragment3.startActivityForResult(this.intent, i, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) this.context, this.intent, i, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(this.context);
        }

        public IntentBuilder setPointRewardItemList(ArrayList<MenuItem2> arrayList) {
            // Stores the list as a Serializable extra under the key that hasSelectionChanged
            // reads.
            return super.extra("mPointRewardItemList", arrayList);
        }

        public IntentBuilder setEditMode(boolean z) {
            // Writes isEditMode, which is copied into editMode on the receiving side.
            return super.extra("isEditMode", z);
        }
    }
}
