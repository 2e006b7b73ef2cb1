/*
 * Concrete edit-surcharge screen: it reads the launch extras, inflates the layout, binds the views
 * used by BaseSurchargeActivity and starts its setup, and offers a builder for launching it.
 * onCreate reads the extras before the parent onCreate so that isSecondary is already known there.
 * setContentView then notifies the registered listener, which is this activity itself.
 * onViewChanged looks up each widget, attaches the delete click and the percentage text watcher,
 * and calls initViews last, once every field it touches is set. setIntent re-reads the extras when
 * the activity receives a new intent.
 */
package com.ixtefen.android.ocha.presentation.view.surcharge;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.PostActivityStarter;

public final class ManagerEditSurchargeActivity_ extends BaseSurchargeActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Collects the view-changed listeners registered during init; it is swapped in as the current
     * notifier only for the span of init and the parent onCreate.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored afterwards so that registration done here does not
        // reach other components.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
        // The layout is set after the notifier swap; the overridden setContentView then triggers
        // onViewChanged.
        setContentView(R.layout.ocha_activity_edit_surcharge);
    }

    /**
     * Lets the listener look up views through this activity.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant rebinds the view fields after the content changes.
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(((org.androidannotations.api.view.HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(((org.androidannotations.api.view.HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(((org.androidannotations.api.view.HasViews) this));
    }

    /**
     * Entry point for callers building the launch intent.
     */
    public static ManagerEditSurchargeActivity_.IntentBuilder createIntentBuilder(Context context) {
        return new ManagerEditSurchargeActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        surchargeValueText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_surcharge_value));
        nameEditRow = ((OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_surcharge_name));
        percentageEdit = ((OcPercentageEditText) hasViews.internalFindViewById(R.id.oc_edit_surcharge_percentage_value));
        deleteButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_btn_delete));
        hintText = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_hint));
        {
            // A missing view yields null here and is skipped rather than given a listener.
            View view = hasViews.internalFindViewById(R.id.oc_btn_delete);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ManagerEditSurchargeActivity_.this.showDeleteConfirm();
                    }

                }
                );
            }
        }
        {
            // Only a TextView gets the watcher; any change to the percentage text updates the
            // label and the save button.
            View view = hasViews.internalFindViewById(R.id.oc_edit_surcharge_percentage_value);
            if (view instanceof TextView) {
                ((TextView) view).addTextChangedListener(new TextWatcher() {


                    @Override
                    public void afterTextChanged(Editable s) {
                        ManagerEditSurchargeActivity_.this.onSurchargeValueChanged();
                    }


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                }
                );
            }
        }
        // Must stay last, because initViews dereferences the fields bound above.
        initViews();
    }

    /**
     * Missing keys leave the field defaults, so with no extras the screen opens in create mode as
     * a primary window.
     */
    private void injectExtras() {
        Bundle intent_extras = this.getIntent().getExtras();
        if (intent_extras!= null) {
            if (intent_extras.containsKey("surchargeId")) {
                surchargeId = ((String) intent_extras.getString("surchargeId"));
            }
            if (intent_extras.containsKey("isSecondary")) {
                isSecondary = ((boolean) intent_extras.getBoolean("isSecondary"));
            }
            if (intent_extras.containsKey("isAddedFromLibraryPanel")) {
                isAddedFromLibraryPanel = ((boolean) intent_extras.getBoolean("isAddedFromLibraryPanel"));
            }
        }
    }

    /**
     * Keeps surchargeId and the flags in step with the newest intent; the views are not set up
     * again here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    /**
     * Only surchargeId and isAddedFromLibraryPanel have setters here.
     */
    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ManagerEditSurchargeActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ManagerEditSurchargeActivity_.class);
        }

        /**
         * Tries a support fragment first, then a framework fragment, then an Activity context, so
         * the result returns to the caller; any other context falls back to startActivity, which
         * delivers no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter((context));
        }

        public ManagerEditSurchargeActivity_.IntentBuilder setSurchargeId(String surchargeId) {
            return ((ManagerEditSurchargeActivity_.IntentBuilder) super.extra("surchargeId", surchargeId));
        }

        public ManagerEditSurchargeActivity_.IntentBuilder setAddedFromLibraryPanel(boolean addedFromLibraryPanel) {
            return ((ManagerEditSurchargeActivity_.IntentBuilder) super.extra("isAddedFromLibraryPanel", addedFromLibraryPanel));
        }

    }

}
