/*
 * Subclass of PermissionRequiredActivity that wires its views, its click handler and an intent
 * builder. onCreate registers this activity with its own view-changed notifier and runs the
 * parent's onCreate, then restores the previous notifier and sets the layout. Setting the layout
 * fires onViewChanged, which looks up the title and message views and hooks the OK button to
 * finishWithResult. Only after that does it call showPermissionText.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class RequestPhonePermissionActivity_ extends PermissionRequiredActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this activity; each setContentView overload fires it so onViewChanged runs
     * on this activity's views.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so the one in place before this activity can be restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        // Registration goes to the notifier installed just above, which is why it must run after
        // replaceNotifier and before the restore.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier restore; the override below still fires this
        // activity's own notifier, so the views get bound.
        setContentView(R.layout.oc_activity_request_phone_permission);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void injectDependencies(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Entry point for callers; the returned builder targets this generated class.
     */
    public static RequestPhonePermissionIntentBuilder intentBuilder(Context context) {
        return new RequestPhonePermissionIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns view fields inherited from PermissionRequiredActivity; a missing id leaves them
        // null.
        this.titleText = (OcTextView) hasViews.internalFindViewById(R.id.tv_title);
        this.descriptionText = (OcTextView) hasViews.internalFindViewById(R.id.tv_message);
        View view_oc_btn_ok = hasViews.internalFindViewById(R.id.oc_btn_ok);
        // A layout without the OK button gets no click handler, and the screen can then only be
        // left by other means.
        if (view_oc_btn_ok != null) {
            view_oc_btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RequestPhonePermissionActivity_.this.finishWithResult();
                }
            });
        }
        // Runs after the view fields are assigned, so showPermissionText sees the bound views.
        showPermissionText();
    }

    /**
     * Intent builder that starts this activity.
     */
    public static class RequestPhonePermissionIntentBuilder extends ActivityIntentBuilder<RequestPhonePermissionIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public RequestPhonePermissionIntentBuilder(Context context) {
            super(context, RequestPhonePermissionActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the launching target in a fixed order: support fragment, then platform
            // fragment, then activity. A plain non-activity context can only startActivity, so no
            // result comes back in that case.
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
