/*
 * Concrete email setup screen built on ShopEmailSettingActivity. It reads no launch extras, so
 * initialize only registers for view changes. Once the layout is set, onViewChanged binds the
 * language row, email input, add button, list and spinner. It then wires the button to onAddEmail
 * and calls initViews. A language choice returns through onActivityResult under request code 4097,
 * and its SELECTED_OPTION int goes to onLanguagePicked along with resultCode.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SetupEmailActivity_
    extends ShopEmailSettingActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Fired after each setContentView; made current in onCreate only long enough for initialize to
     * register this activity on it.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede initialize because the static registration attaches to whichever notifier
        // is current at the time.
        OnViewChangedNotifier previousAnnotationHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        // Unlike the sibling screens, this step reads nothing from the intent, and setIntent is
        // not overridden.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the outer notifier so unrelated registrations do not reach this activity.
        OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper);
        // This call notifies the listener, which binds all six view fields; they are null before
        // it.
        setContentView(R.layout.ocha_activity_setup_email);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id not in the layout; a mismatched view type throws
        // ClassCastException at the caller's cast.
        return ((T) findViewById(id));
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the base call, so a replaced content view is rebound and
        // the click listener is attached again.
        this.annotationHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(((HasViews) this));
    }

    public static SetupEmailIntentBuilder intentBuilder(Context context) {
        return new SetupEmailIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        languageRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_language));
        emailInput = ((OcEditText) hasViews.internalFindViewById(R.id.oc_edit_email));
        // saveButton is bound to the add-email id, and its click listener calls onAddEmail.
        saveButton = ((OcButton) hasViews.internalFindViewById(R.id.oc_btn_add_email));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_email));
        loadingView = ((View) hasViews.internalFindViewById(R.id.oc_loading_spinner));
        // Guards a layout without this button; no click handler is attached then.
        if (saveButton!= null) {
            saveButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SetupEmailActivity_.this.onAddEmail();
                }

            });
        }
        // Runs after every field and the listener are in place.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; only request code 4097 is forwarded.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
            case 4097:
                Bundle extras_;
                // With no intent or no extras an empty Bundle is used, so getInt gives 0;
                // resultCode is passed on unchanged because it alone tells a missing result apart
                // from a real option 0.
                if ((data!= null)&&(data.getExtras()!= null)) {
                    extras_ = data.getExtras();
                } else {
                    extras_ = new Bundle();
                }
                onLanguagePicked(resultCode, extras_.getInt("SELECTED_OPTION"));
                break;
        }
    }

    public static class SetupEmailIntentBuilder
        extends ActivityIntentBuilder< SetupEmailIntentBuilder >
    {


        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SetupEmailIntentBuilder(Context context) {
            super(context, SetupEmailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return (new PostActivityStarter(context));
        }

    }

}
