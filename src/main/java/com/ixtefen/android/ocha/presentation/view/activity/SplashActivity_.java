/*
 * Subclass of SplashActivity that binds its logo view and passes activity results to handlers. It
 * also restores a forwarded "prevIntent" extra into the inherited intent field. In onCreate,
 * injectDependencies registers the view listener and reads prevIntent before SplashActivity's own
 * onCreate runs. Setting the layout afterwards fires onViewChanged, which binds the logo and calls
 * initialize. setIntent repeats the prevIntent read for new intents, and
 * SplashIntentBuilder.withPrevIntent writes the extra that this read expects.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SplashActivity_ extends SplashActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saving the previous notifier lets it be restored once super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        // Runs before super.onCreate, so the inherited intent field already holds any forwarded
        // prevIntent when SplashActivity.onCreate runs.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged through the override below, which binds the logo
        // and starts initialize.
        setContentView(R.layout.ocha_activity_splash_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void injectDependencies(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        openNextScreen();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload fires this activity's notifier, so the views are bound
        // again whenever the content changes.
        this.injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged((HasViews) this);
    }

    public static SplashIntentBuilder intentBuilder(Context context) {
        return new SplashIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.logoView = (ImageView) hasViews.internalFindViewById(R.id.ocha_manager_app_name);
        // initialize runs only after logoView has been assigned from the new layout.
        initialize();
    }

    /**
     * Copies the Intent stored under "prevIntent" into the inherited intent field; when the extra
     * is absent the field keeps its previous value.
     */
    private void openNextScreen() {
        Bundle extras_prevIntent = getIntent().getExtras();
        if (extras_prevIntent != null && extras_prevIntent.containsKey("prevIntent")) {
            this.intent = (Intent) extras_prevIntent.getParcelable("prevIntent");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Intents delivered later are checked for a forwarded intent too, after the framework has
        // stored the new one.
        super.setIntent(newIntent);
        openNextScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; request codes other than the two handled here
        // are then ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                onPermissionDenied();
                return;
            case 101:
                checkPhonePermission();
                return;
            default:
                return;
        }
    }

    /**
     * Builder for splash intents; MyFirebaseMessagingService uses it to build the intent a
     * notification opens.
     */
    public static class SplashIntentBuilder extends ActivityIntentBuilder<SplashIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SplashIntentBuilder(Context context) {
            super(context, SplashActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragments take precedence over the context; a plain non-activity context falls back
            // to startActivity and no result comes back.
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

        public SplashIntentBuilder withPrevIntent(Intent prevIntent) {
            // Stores the Intent under the same "prevIntent" key that openNextScreen reads back.
            return super.extra("prevIntent", prevIntent);
        }
    }
}
