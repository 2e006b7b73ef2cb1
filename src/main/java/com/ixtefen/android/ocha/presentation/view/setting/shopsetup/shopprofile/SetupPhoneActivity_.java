/*
 * Concrete phone-change screen built on ChangePhoneActivity. It is launched with a mobile number,
 * an int mode and a ShopProfile, which showAddress copies into originalPhone, mode and
 * changeRequest before the base onCreate runs. onViewChanged binds no fields and only attaches
 * handlers. btnSendOTP calls onSubmitPhone and btnNext calls onNextClicked. After each edit of
 * etCode or etMobile, updateNextButton or updateButtonStates runs, and setupViews runs last. A
 * result for request code 1 goes to onDialogResult as its resultCode only.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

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

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SetupPhoneActivity_
    extends ChangePhoneActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Notifies this activity after every setContentView; it is current only while initialize
     * registers the listener.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in initialize goes to the current notifier, so this notifier is
        // swapped in first and the old one kept for restoring.
        OnViewChangedNotifier previousAnnotationHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper);
        // Setting the layout triggers onViewChanged, so no listener exists until this line.
        setContentView(R.layout.ocha_activity_setup_phone);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        // Despite its name, showAddress loads the phone extras; calling it before super.onCreate
        // means the base class starts with them set.
        showAddress();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so replacing the content attaches fresh listeners to the new
        // views.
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

    public static SetupPhoneIntentBuilder intentBuilder(Context context) {
        return new SetupPhoneIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            // Optional in the layout: without this id, no click handler is attached and
            // onSubmitPhone is never called from here.
            View view = hasViews.internalFindViewById(R.id.btnSendOTP);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetupPhoneActivity_.this.onSubmitPhone();
                    }

                });
            }
        }
        {
            // Same pattern for btnNext, which calls onNextClicked.
            View view = hasViews.internalFindViewById(R.id.btnNext);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SetupPhoneActivity_.this.onNextClicked();
                    }

                });
            }
        }
        {
            // The cast requires etCode to be a TextView or subclass, else ClassCastException; only
            // afterTextChanged does work, so updateNextButton sees the text after each edit is
            // applied.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etCode));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        SetupPhoneActivity_.this.updateNextButton();
                    }

                });
            }
        }
        {
            // etMobile edits call updateButtonStates instead, once per change after the text is
            // updated.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.etMobile));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        SetupPhoneActivity_.this.updateButtonStates();
                    }

                });
            }
        }
        // Runs after all listeners exist, so any text that setupViews sets on etCode or etMobile
        // already triggers the update methods.
        setupViews();
    }

    private void showAddress() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mobileNumber")) {
                // containsKey is true even when a null string was stored, so originalPhone can
                // become null here.
                originalPhone = ((String) extras_.getString("mobileNumber"));
            }
            if (extras_.containsKey("mode")) {
                // getInt on a value of another type logs a warning and yields 0; a missing key
                // keeps mode's prior value.
                mode = extras_.getInt("mode");
            }
            if (extras_.containsKey("shopProfile")) {
                // Read back with getSerializable; an object of another type throws
                // ClassCastException on this cast.
                changeRequest = ((ShopProfile) extras_.getSerializable("shopProfile"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replaces the stored intent first, so showAddress reads the new extras; keys absent from
        // it leave old values in place.
        super.setIntent(newIntent);
        showAddress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class receives every result; only request code 1 is forwarded, with no extras
        // read.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
            case 1:
                onDialogResult(resultCode);
                break;
        }
    }

    public static class SetupPhoneIntentBuilder
        extends ActivityIntentBuilder< SetupPhoneIntentBuilder >
    {


        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SetupPhoneIntentBuilder(Context context) {
            super(context, SetupPhoneActivity_.class);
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

        /**
         * Writes under the mobileNumber key, which showAddress reads into originalPhone; the
         * setter name and the key differ.
         */
        public SetupPhoneIntentBuilder mobileNo(String mobileNumber) {
            return ((SetupPhoneIntentBuilder) super.extra("mobileNumber", mobileNumber));
        }

        /**
         * Stored as an int under mode, which showAddress reads with getInt.
         */
        public SetupPhoneIntentBuilder mode(int mode) {
            return ((SetupPhoneIntentBuilder) super.extra("mode", mode));
        }

        /**
         * Written under shopProfile and read back into changeRequest with getSerializable.
         */
        public SetupPhoneIntentBuilder shopProfile(ShopProfile shopProfile) {
            return ((SetupPhoneIntentBuilder) super.extra("shopProfile", shopProfile));
        }

    }

}
