/*
 * Concrete chain-store home screen over ChainShopListActivity. onCreate registers this activity
 * with its own view notifier, lets the parent create itself, then inflates the home layout.
 * Setting content triggers onViewChanged, which binds the root anchor, the primary shop name text,
 * the shop RecyclerView and the loading view, makes a tap on the shop name open showLogoutPopup,
 * and calls setupComponents. It reads no intent extras and handles no activity results; the nested
 * builder only starts the screen.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class OchaChainStoreHomeActivity_ extends ChainShopListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier aaHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier points at aaHelper while initialize and super.onCreate run,
        // then is restored, so registration binds to this instance only.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.aaHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Content is set after the parent's onCreate; the override then runs onViewChanged, where
        // this class assigns the view fields.
        setContentView(R.layout.ocha_activity_chainstore_home_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        // Registration is the only start-up step; this screen takes no intent extras.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // After the superclass swaps in the new views, the notifier calls onViewChanged so the
        // fields point into the current hierarchy.
        this.aaHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.aaHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.aaHelper.notifyViewChanged((HasViews) this);
    }

    public static OchaChainStoreHomeBuilder createBuilder(Context context) {
        return new OchaChainStoreHomeBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.anchorView = hasViews.internalFindViewById(R.id.oc_root_layout);
        this.primaryShopNameText = (TextView) hasViews.internalFindViewById(R.id.oc_profile_user_name);
        this.shopRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_branch_grid_view);
        this.loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        // If the layout has no such text view, no logout handler is attached and the screen still
        // starts.
        if (this.primaryShopNameText != null) {
            this.primaryShopNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OchaChainStoreHomeActivity_.this.showLogoutPopup();
                }
            });
        }
        // Runs after all four view fields are assigned.
        setupComponents();
    }

    /**
     * Builder with no extra setters; it only targets this activity.
     */
    public static class OchaChainStoreHomeBuilder extends ActivityIntentBuilder<OchaChainStoreHomeBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public OchaChainStoreHomeBuilder(Context context) {
            super(context, OchaChainStoreHomeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (this.fragment != null) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
