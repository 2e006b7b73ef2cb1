/*
 * Concrete address-editing screen built on EditChainStoreAddressActivity. onCreate reads the
 * serialized Address from the launch intent, lets the parent create itself, then inflates the
 * layout. Every setContentView overload passes the new views to onViewChanged, which binds the
 * region, district, postcode and street fields, wires the clear button to resetAddress and calls
 * setupViews. Region and district pickers report back through onActivityResult, which unpacks ids
 * and names into the parent's callbacks. The nested builder writes the same "mAddress" extra that
 * onCreate reads, then starts the screen.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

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

public final class EditChainShopAddressActivity_ extends EditChainStoreAddressActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier that receives this activity as a listener during initialize and is fired by each
     * setContentView override; it is the current notifier only while initialize and super.onCreate
     * run.
     */
    private final OnViewChangedNotifier aaHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in aaHelper first makes the registerOnViewChangedListener call inside
        // initialize attach to this activity's notifier; the previous notifier is put back right
        // after super.onCreate.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.aaHelper);
        // Extras are read before super.onCreate, so address is already set when the parent's
        // onCreate runs.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // This call goes through the override below, which triggers onViewChanged, so the bound
        // fields and setupViews come after it.
        setContentView(R.layout.ocha_activity_edit_shop_address);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views in the activity's own hierarchy; the result is null when
        // the id is absent from the current layout.
        return findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        fillViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass call means onViewChanged sees the hierarchy just set; the
        // other two overloads do the same, so any way of setting content rebinds the fields.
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

    public static EditChainShopAddressBuilder createBuilder(Context context) {
        return new EditChainShopAddressBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.regionRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_region);
        this.districtRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_district);
        this.postalCodeRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_row_postcode);
        this.streetAddressEdit = (OcEditText) hasViews.internalFindViewById(R.id.oc_street_address_input);
        this.contentLayout = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        View view_facebookClear = hasViews.internalFindViewById(R.id.oc_btn_clear);
        // The clear button is optional: a layout without that id gets no click handler instead of
        // failing.
        if (view_facebookClear != null) {
            view_facebookClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditChainShopAddressActivity_.this.resetAddress();
                }
            });
        }
        // Runs after every field above is assigned, so setupViews can use them; it runs again each
        // time content is set.
        setupViews();
    }

    private void fillViews() {
        Bundle extras_ = getIntent().getExtras();
        // Overwrites address only when the key exists, so an intent without "mAddress" leaves the
        // current value untouched.
        if (extras_ != null && extras_.containsKey("mAddress")) {
            this.address = (Address) extras_.getSerializable("mAddress");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent but does not rebind or refresh any views here.
        fillViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than 4097 and 4098 are seen only by the superclass handler.
        switch (requestCode) {
            case 4097: {
                // A missing result intent or missing extras become an empty Bundle, so the call
                // below still runs, with id 0 from getLong and a null name from getString, and the
                // raw resultCode passed along.
                Bundle extras_ = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                onRegionSelected(resultCode, extras_.getLong("SELECTED_REGION_ID"), extras_.getString("SELECTED_REGION_NAME"));
                return;
            }
            case 4098: {
                Bundle extras_ = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                onDistrictSelected(resultCode, extras_.getLong("SELECTED_DISTRICT_ID"), extras_.getString("SELECTED_DISTRICT_NAME"));
                return;
            }
        }
    }

    /**
     * Intent builder targeting this activity; setAddress stores the Address under the "mAddress"
     * key that fillViews reads.
     */
    public static class EditChainShopAddressBuilder extends ActivityIntentBuilder<EditChainShopAddressBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public EditChainShopAddressBuilder(Context context) {
            super(context, EditChainShopAddressActivity_.class);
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

        public EditChainShopAddressBuilder setAddress(Address address) {
            return super.extra("mAddress", address);
        }
    }
}
