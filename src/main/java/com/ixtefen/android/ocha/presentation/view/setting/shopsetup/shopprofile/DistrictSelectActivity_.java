/*
 * Concrete activity for picking a district, built on DistrictSelectFragment, that binds its
 * layout's views and is launched through DistrictSelectIntentBuilder. onCreate makes this
 * instance's notifier current and registers the activity on it. It reads the regionId and
 * districtId extras before the base onCreate runs, then restores the previous notifier and sets
 * the layout. Setting the layout fires the notifier, so onViewChanged binds the action bar, list
 * and spinner and calls setupViews. The builder's regionId and districtId setters write the same
 * keys that returnSelection reads back.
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
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class DistrictSelectActivity_
    extends DistrictSelectFragment
    implements HasViews, OnViewChangedListener
{


    /**
     * Fired by every setContentView overload after the base call; onCreate makes it the static
     * current notifier just long enough for initialize to register this activity on it.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in initialize attaches to whichever notifier is current, so this
        // one must be swapped in first; the returned notifier is kept so it can be restored.
        OnViewChangedNotifier previousAnnotationHelper = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        // Runs before super.onCreate so the base class already sees regionId and
        // selectedDistrictId from the launch extras.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the outer notifier back so later static registrations by other objects do not land
        // on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousAnnotationHelper);
        // This call triggers onViewChanged, so the view fields stay null until here.
        setContentView(R.layout.ocha_activity_district_select);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails at the caller's assignment with
        // ClassCastException, and an id absent from the layout yields null.
        return ((T) findViewById(id));
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        returnSelection();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because each overload notifies, views are rebound whenever the content is replaced, not
        // just on the first call.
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

    public static DistrictSelectIntentBuilder intentBuilder(Context context) {
        return new DistrictSelectIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // emptyView is bound to the loading spinner id; setupViews runs only after all three
        // fields are assigned.
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        districtList = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_district_list));
        emptyView = ((View) hasViews.internalFindViewById(R.id.oc_loading_spinner));
        setupViews();
    }

    private void returnSelection() {
        // Each key is read only if present, so a missing key leaves the field at its previous
        // value rather than resetting it; both extras must be longs under these exact names.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("regionId")) {
                regionId = ((long) extras_.getLong("regionId"));
            }
            if (extras_.containsKey("districtId")) {
                selectedDistrictId = ((long) extras_.getLong("districtId"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The stored intent is replaced first, so returnSelection reads the new extras rather than
        // the old ones.
        super.setIntent(newIntent);
        returnSelection();
    }

    public static class DistrictSelectIntentBuilder
        extends ActivityIntentBuilder< DistrictSelectIntentBuilder >
    {


        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public DistrictSelectIntentBuilder(Context context) {
            super(context, DistrictSelectActivity_.class);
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
         * Stores a long under regionId, the key returnSelection reads into regionId.
         */
        public DistrictSelectIntentBuilder regionId(long regionId) {
            return ((DistrictSelectIntentBuilder) super.extra("regionId", regionId));
        }

        public DistrictSelectIntentBuilder districtId(long districtId) {
            return ((DistrictSelectIntentBuilder) super.extra("districtId", districtId));
        }

    }

}
