/*
 * Extends MemberAddressActivity with AndroidAnnotations wiring: it fills the inherited address and
 * locationNodes fields from intent extras and calls initViews once the layout is set. onCreate
 * swaps in its own notifier, reads the extras and registers itself, runs the base onCreate,
 * restores the previous notifier and sets the layout. That setContentView triggers onViewChanged.
 * onActivityResult turns the "SELECTED_LOCATION_NODE" extra returned by LocationNodeSelectActivity
 * into an onLocationSelected call, and IntentBuilder writes the extras that injectExtras reads.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberAddressActivity_ extends MemberAddressActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers extras injection, listener registration and the base onCreate, so the
        // registration goes to this activity's notifier before the previous one is put back.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Setting the layout notifies the notifier, which leads to initViews, after the extras are
        // already injected.
        setContentView(R.layout.ocha_manager_activity_member_address);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void bindInjections(Bundle savedInstanceState) {
        injectExtras();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so replacing the content view runs
        // initViews again.
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    private void injectExtras() {
        // Fields are assigned only for keys that are present, so a missing key leaves the
        // inherited field unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mAddress")) {
                address = ((Address) extras_.getSerializable("mAddress"));
            }
            if (extras_.containsKey("mLocationNodes")) {
                // The node list is read back as the Serializable ArrayList that withLocationNodes
                // stored.
                locationNodes = ((ArrayList<LocationNode> ) extras_.getSerializable("mLocationNodes"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The fields are refreshed on a new intent, but initViews is not called again here.
        injectExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only this request code is handled; all other request codes are ignored after the
            // base call.
            case 4103:
                // A null result intent or missing extras gives an empty Bundle. The node then
                // reads as null and is still passed on with the result code, for example on a
                // canceled pick.
                final Bundle extras = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                onLocationSelected(resultCode, ((LocationNode) extras.getSerializable("SELECTED_LOCATION_NODE")));
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MemberAddressActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                android.app.Fragment fragment = this.fragment;
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder withAddress(Address mAddress) {
            // The keys "mAddress" and "mLocationNodes" match the ones injectExtras reads on the
            // receiving side.
            return ((IntentBuilder) super.extra("mAddress", mAddress));
        }

        public IntentBuilder withLocationNodes(ArrayList<LocationNode> mLocationNodes) {
            return ((IntentBuilder) super.extra("mLocationNodes", mLocationNodes));
        }

    }

}
