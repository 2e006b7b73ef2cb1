/*
 * Login entry screen on top of LoginBrandActivity. It binds the layout's title, subtitle and logo
 * views and routes taps to the parent. Tapping the title opens the language dialog, tapping the
 * subtitle opens the region dialog, and the sign-in button calls initBrandViews. Binding runs
 * through the activity's own notifier, which onCreate registers before the parent's onCreate and
 * which fires when the layout is set; updateLogo then runs once the views are bound.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class MainLoginActivity_ extends LoginBrandActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedValues = new HashMap<Class<?>, Object>();

    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this injector is the static current notifier, which is
        // why init_ sits between the two replaceNotifier calls.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.ocha_activity_login_main_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * Binding follows the parent's call so that lookups see the new views. Setting a second layout
     * binds again and adds fresh click listeners.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged((HasViews) this);
    }

    /**
     * Entry point for launching this screen. Extras are added on the returned builder before it is
     * started.
     */
    public static MainLoginIntentBuilder intentBuilder(Context context) {
        return new MainLoginIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.titleText = (OcTextView) finder.internalFindViewById(R.id.oc_text_language);
        this.subtitleText = (OcTextView) finder.internalFindViewById(R.id.oc_text_server);
        this.logoImage = (ImageView) finder.internalFindViewById(R.id.ocha_manager_app_name);
        // Kept local, because the sign-in view is only needed for its click handler.
        View signInButton = finder.internalFindViewById(R.id.oc_btn_signin);
        if (signInButton != null) {
            signInButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MainLoginActivity_.this.initBrandViews();
                }
            });
        }
        // The title and subtitle also act as tap targets. Each handler is attached only if its
        // view was found.
        if (this.titleText != null) {
            this.titleText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MainLoginActivity_.this.showLanguageDialog();
                }
            });
        }
        if (this.subtitleText != null) {
            this.subtitleText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MainLoginActivity_.this.showRegionDialog();
                }
            });
        }
        // Runs after every binding, so the logo is refreshed whenever the content view changes.
        updateLogo();
    }

    public static class MainLoginIntentBuilder extends ActivityIntentBuilder<MainLoginIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public MainLoginIntentBuilder(Context context) {
            super(context, MainLoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start from the most specific host available: support fragment, fragment, activity, then plain context
            if (this.supportFragment != null) {
                // This call receives no launch options, unlike the other branches.
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // Fallback for a non-activity context: the screen opens, but no result can come
                // back, so requestCode is not used.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
