/*
 * Binds the inventory history screen to AndroidAnnotations' view-change notification. onCreate
 * registers this object as a listener, and each setContentView call fires the notifier.
 * onViewChanged then binds the action bar, history list and empty view, and calls setupViews. The
 * nested IntentBuilder opens this screen from a support fragment, a framework fragment or a
 * context, whichever it has.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.history;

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

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryHistoryActivity_ extends InventoryHistoryBase implements HasViews, OnViewChangedListener {
    /**
     * Receives the view-change listener registered in init_ and is notified from every
     * setContentView overload.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectsByClass = new HashMap();

    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this activity's own helper is
        // swapped in first and the previous one is put back once super.onCreate returns.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The layout is set after super.onCreate. This call triggers notifyViewChanged, which
        // binds the view fields and runs setupViews, so those fields are null before this line.
        setContentView(R.layout.ocha_manager_activity_inventory_history);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewHelper.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Reached through the notifier after any setContentView overload. setupViews calls methods on
     * these views, so the layout must contain all three ids.
     */
    public void onViewChanged(HasViews hasViews) {
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_history);
        this.emptyView = hasViews.internalFindViewById(R.id.oc_layout_empty);
        setupViews();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, InventoryHistoryActivity_.class);
        }

        /**
         * Tries launch targets in a fixed order: support fragment, framework fragment, an Activity
         * context, and finally plain startActivity, where the request code is dropped and no
         * result is delivered.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
