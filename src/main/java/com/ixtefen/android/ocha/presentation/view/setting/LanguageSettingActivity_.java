/*
 * Concrete language screen built on AndroidAnnotations. onCreate registers this activity as a
 * view-change listener, and setting the content layout then triggers onViewChanged. That callback
 * finds the three views, wires the two option clicks and calls initLanguageUi. The nested builder
 * starts this activity from a context or for a result.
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

public final class LanguageSettingActivity_ extends LanguageSettingActivityBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {


    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentCache = new HashMap<Class<?>, Object>();

    @Override public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one so init_ registers the listener on
        // it; the previous notifier is restored right after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        init_(savedInstanceState);

        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content last means views are bound, and initLanguageUi runs, only after
        // super.onCreate has finished.
        setContentView(R.layout.ocha_manager_activity_language);
    }

    @Override public <T extends View> T internalFindViewById(int id) {

        // Unchecked cast: a view of another type fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }


    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies listeners, so whichever form is used, onViewChanged
     * rebinds the views.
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

    public static LanguageSettingActivityIntentBuilder intentBuilder(Context context) {
        return new LanguageSettingActivityIntentBuilder(context);
    }

    @Override public void onViewChanged(final org.androidannotations.api.view.HasViews hasViews) {
        super.actionBar = hasViews.internalFindViewById(R.id.oc_action_bar);
        super.englishOption = hasViews.internalFindViewById(R.id.oc_text_language_english);
        super.thaiOption = hasViews.internalFindViewById(R.id.oc_text_language_thai);
        // The null checks let a layout without an option skip its click listener instead of
        // failing.
        if (super.englishOption != null) {
            super.englishOption.setOnClickListener(new android.view.View.OnClickListener() {
                @Override public void onClick(View view) {
                    LanguageSettingActivity_.super.selectEnglish();
                }
            });
        }
        if (super.thaiOption != null) {
            super.thaiOption.setOnClickListener(new android.view.View.OnClickListener() {
                @Override public void onClick(View view) {
                    LanguageSettingActivity_.super.selectThaiOrVietnamese();
                }
            });
        }
        // Runs after the fields are set because it reads and updates those views.
        super.initLanguageUi();
    }

    public static class LanguageSettingActivityIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<LanguageSettingActivityIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LanguageSettingActivityIntentBuilder(Context context) {
            super(context, LanguageSettingActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Tries, in order, a support fragment, a platform fragment, an activity context via
            // ActivityCompat, and finally a plain start that cannot return a result. The support
            // fragment branch omits the options bundle.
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
