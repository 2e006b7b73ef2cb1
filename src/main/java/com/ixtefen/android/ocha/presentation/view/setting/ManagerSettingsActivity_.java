/*
 * Concrete settings screen built on AndroidAnnotations. onCreate registers this activity as a
 * view-change listener while the base onCreate runs, then sets the settings layout. The resulting
 * onViewChanged binds five views into MainSettingActivity fields and wires taps on the sign-out,
 * language, terms and policy rows, plus a long press on the version text, before calling
 * setupViews. The nested builder starts the screen from a context or for a result.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

public final class ManagerSettingsActivity_ extends MainSettingActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {


    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache = new HashMap<Class<?>, Object>();

    @Override public void onCreate(Bundle savedInstanceState) {
        // The current notifier is replaced so init_ registers this activity on annotationHelper;
        // the old one is restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        init_(savedInstanceState);

        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set last, so onViewChanged and setupViews run after the base onCreate.
        setContentView(R.layout.ocha_manager_activity_settings);
    }

    @Override public <T extends View> T internalFindViewById(int id) {

        // Unchecked cast; a view of another type throws ClassCastException at the assignment.
        return (T) findViewById(id);
    }


    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify, so any way of setting content rebinds the fields and reruns
     * setupViews.
     */
    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public static ManagerSettingsActivityIntentBuilder intentBuilder(Context context) {
        return new ManagerSettingsActivityIntentBuilder(context);
    }

    @Override public void onViewChanged(final org.androidannotations.api.view.HasViews hasViews) {
        super.versionText = hasViews.internalFindViewById(R.id.oc_text_about_version);
        super.languageRow = hasViews.internalFindViewById(R.id.oc_row_language);
        super.actionBar = hasViews.internalFindViewById(R.id.oc_action_bar);
        // signOutView holds the view with the loading spinner id, while signOutText holds the
        // sign-out button.
        super.signOutView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        super.signOutText = hasViews.internalFindViewById(R.id.oc_btn_sign_out);
        // The terms and policy rows are needed only for their click listeners, so they stay local.
        View view_terms = hasViews.internalFindViewById(R.id.oc_row_terms);
        View view_policy = hasViews.internalFindViewById(R.id.oc_row_policy);
        // Each listener is attached only when its view exists in the layout.
        if (super.signOutText != null) {
            super.signOutText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override public void onClick(View view) {
                    ManagerSettingsActivity_.super.showSignOutDialog();
                }
            });
        }
        if (super.languageRow != null) {
            super.languageRow.setOnClickListener(new android.view.View.OnClickListener() {
                @Override public void onClick(View view) {
                    ManagerSettingsActivity_.super.openLanguageSetting();
                }
            });
        }
        if (view_terms != null) {
            view_terms.setOnClickListener(new android.view.View.OnClickListener() {
                @Override public void onClick(View view) {
                    ManagerSettingsActivity_.super.openTermsOfService();
                }
            });
        }
        if (view_policy != null) {
            view_policy.setOnClickListener(new android.view.View.OnClickListener() {
                @Override public void onClick(View view) {
                    ManagerSettingsActivity_.super.openPrivacyPolicy();
                }
            });
        }
        if (super.versionText != null) {
            super.versionText.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                // Returning true consumes the long press, so no click follows it.
                @Override public boolean onLongClick(View view) {
                    ManagerSettingsActivity_.super.openReportIssue();
                    return true;
                }
            });
        }
        // Called after the fields are bound and the listeners attached, so it can use them.
        super.setupViews();
    }

    public static class ManagerSettingsActivityIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<ManagerSettingsActivityIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ManagerSettingsActivityIntentBuilder(Context context) {
            super(context, ManagerSettingsActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment, then a platform fragment, then an activity through
            // ActivityCompat; any other context gets a plain start, so no result comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
