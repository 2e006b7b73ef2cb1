/*
 * Track-inventory screen for an item, which runs TrackInventoryActivity through the
 * AndroidAnnotations runtime. onCreate reads the extras into inherited fields before
 * super.onCreate and then sets the track-inventory layout. Setting the layout notifies
 * onViewChanged, which binds the action bar and ingredient list and calls initViews. Callers
 * launch the screen through the nested intent builder, which writes the extra keys that loadExtras
 * reads.
 */
package com.ixtefen.android.ocha.presentation.view.item.inventory;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Track inventory for item
 */
public final class ManagerItemTrackInventoryActivity_
    extends TrackInventoryActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectionMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed while init_ registers the activity, and the
        // previous notifier is restored after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so view binding waits until the activity
        // is created.
        setContentView(com.ochapos.manager.th.R.layout.ocha_activity_item_track_inventory);
    }

    /**
     * Lets the library's view lookup go through the activity's findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Every setContentView variant notifies listeners, so the views are rebound however the
     * content is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ManagerItemTrackInventoryActivity_.ManagerItemTrackIntentBuilder intentBuilder(
        Context context) {
        return new ManagerItemTrackInventoryActivity_.ManagerItemTrackIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Only the action bar and the ingredient list are bound, and initViews is called after
        // both are set.
        actionBar = ((com.ixtefen.android.ocha.commonui.widget.OcActionBar) hasViews.internalFindViewById(com.ochapos.manager.th.R.id.oc_action_bar));
        recyclerView = ((androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(com.ochapos.manager.th.R.id.oc_recyclerview_ingredient));
        initViews();
    }

    /**
     * The ITEM_PRICE extra is copied into usedIngredientsJson and ITEM_INGREDIENT into
     * savedIngredientsJson. Keys that are absent leave those fields unchanged.
     */
    private void loadExtras() {
        Bundle extras_ = super.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("itemId")) {
                itemCid = ((String) extras_.getString("itemId"));
            }
            if (extras_.containsKey("ITEM_PRICE")) {
                usedIngredientsJson = ((String) extras_.getString("ITEM_PRICE"));
            }
            if (extras_.containsKey("ITEM_INGREDIENT")) {
                savedIngredientsJson = ((String) extras_.getString("ITEM_INGREDIENT"));
            }
        }
    }

    /**
     * A replaced intent has its extras read into the fields again, but initViews is not called
     * again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Builds the launch intent. There is no isSecondary setter here; the remaining setters use the
     * same keys as the recipe screen's builder.
     */
    public static class ManagerItemTrackIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ManagerItemTrackInventoryActivity_.ManagerItemTrackIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public ManagerItemTrackIntentBuilder(Context context) {
            super(context, ManagerItemTrackInventoryActivity_.class);
        }

        /**
         * Launches from the support fragment if one is set, then from the framework fragment, then
         * from an activity context. A context that is not an activity starts the intent plainly,
         * so no result comes back for requestCode.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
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
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public ManagerItemTrackInventoryActivity_.ManagerItemTrackIntentBuilder setItemId(String itemId) {
            return super.extra("itemId", itemId);
        }

        /**
         * Read into usedIngredientsJson by loadExtras.
         */
        public ManagerItemTrackInventoryActivity_.ManagerItemTrackIntentBuilder setItemPrice(String itemPrice) {
            return super.extra("ITEM_PRICE", itemPrice);
        }

        /**
         * Read into savedIngredientsJson by loadExtras.
         */
        public ManagerItemTrackInventoryActivity_.ManagerItemTrackIntentBuilder setItemIngredient(String itemIngredient) {
            return super.extra("ITEM_INGREDIENT", itemIngredient);
        }

    }

}
