/*
 * Concrete address-editing activity built on AddressSettingFragment. Before the base onCreate
 * runs, it reads a flag and a serialized Address from the launch extras; once the layout is set,
 * it binds the region, district, postcode and street views and wires the clear button to
 * clearAddress. Region and district picks come back through onActivityResult. Results for request
 * codes 4097 and 4098 are unpacked into an id and a name and passed, with resultCode, to
 * onRegionSelected or onDistrictSelected. The builder defines no typed setters, so the
 * needUpdateSettings and mAddress keys must be put into the intent another way for showAddress to
 * find them.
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

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class EditShopAddressActivity_
    extends AddressSettingFragment
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the static registration in initialize reaches it; the
        // previous one is restored after the base onCreate.
        OnViewChangedNotifier previousAnnotationHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        // Reads the extras before super.onCreate, so isNewAddress and address are already set when
        // the base class initialises.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper);
        // Setting the layout notifies the listener, which binds every view field below; they are
        // null before this.
        setContentView(R.layout.ocha_activity_edit_shop_address);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An id missing from the layout returns null, and a mismatched view type throws
        // ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        showAddress();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify after the base call, so replacing the content view rebinds
        // the fields and attaches the clear listener again.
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

    public static EditShopAddressIntentBuilder intentBuilder(Context context) {
        return new EditShopAddressIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        regionRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_region));
        districtRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_district));
        postalCodeRow = ((OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_row_postcode));
        streetEditText = ((OcEditText) hasViews.internalFindViewById(R.id.oc_street_address_input));
        loadingView = ((View) hasViews.internalFindViewById(R.id.oc_loading_spinner));
        {
            // The clear button is optional: if the id is absent, no listener is attached and
            // nothing here calls clearAddress.
            View view = hasViews.internalFindViewById(R.id.oc_btn_clear);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EditShopAddressActivity_.this.clearAddress();
                    }

                });
            }
        }
        // Runs after all fields and the click listener are bound.
        setupViews();
    }

    private void showAddress() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("needUpdateSettings")) {
                // The needUpdateSettings key is stored in isNewAddress; if absent, the field keeps
                // its prior value.
                isNewAddress = ((boolean) extras_.getBoolean("needUpdateSettings"));
            }
            if (extras_.containsKey("mAddress")) {
                // Read back with getSerializable; a value of another type throws
                // ClassCastException on this cast.
                address = ((Address) extras_.getSerializable("mAddress"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Updates the stored intent before rereading it, so later getIntent calls and the fields
        // agree.
        showAddress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler sees every result first; only 4097 and 4098 go further, and every other
        // code stops at default.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;
            case 4097:
                Bundle extras_;
                // A result may come with no intent or no extras; an empty Bundle is used then, so
                // getLong gives 0 and getString gives null, and resultCode is the only sign that
                // nothing was picked.
                if ((data!= null)&&(data.getExtras()!= null)) {
                    extras_ = data.getExtras();
                } else {
                    extras_ = new Bundle();
                }
                onRegionSelected(resultCode, extras_.getLong("SELECTED_REGION_ID"), extras_.getString("SELECTED_REGION_NAME"));
                break;
            case 4098:
                Bundle extras__;
                if ((data!= null)&&(data.getExtras()!= null)) {
                    extras__ = data.getExtras();
                } else {
                    extras__ = new Bundle();
                }
                // Same unpacking for 4098, using the district id and name keys.
                onDistrictSelected(resultCode, extras__.getLong("SELECTED_DISTRICT_ID"), extras__.getString("SELECTED_DISTRICT_NAME"));
                break;
        }
    }

    public static class EditShopAddressIntentBuilder
        extends ActivityIntentBuilder< EditShopAddressIntentBuilder >
    {


        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public EditShopAddressIntentBuilder(Context context) {
            super(context, EditShopAddressActivity_.class);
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
