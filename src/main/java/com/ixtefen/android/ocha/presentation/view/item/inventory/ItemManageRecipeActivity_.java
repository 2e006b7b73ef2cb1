/*
 * Recipe screen that runs ItemInventoryActivity through the AndroidAnnotations runtime. It reads
 * intent extras into the inherited fields, inflates the recipe layout, binds the inherited view
 * fields once the content is set, and then calls setupViews. The order in onCreate matters: extras
 * are read before super.onCreate so that isSecondary is known there, and the content is set
 * afterwards so that view binding and setupViews run on a created activity. Callers start it
 * through the nested intent builder, whose setters write the same extra keys that readExtras looks
 * for.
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

public final class ItemManageRecipeActivity_
    extends ItemInventoryActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectionMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed while init_ runs, so the static registration there
        // attaches this activity to it. The previous notifier is restored once super.onCreate
        // returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content notifies listeners, which leads to onViewChanged and then to
        // setupViews.
        setContentView(com.ochapos.manager.th.R.layout.ocha_activity_item_manage_recipe);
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
        readExtras();
    }

    /**
     * Each setContentView variant notifies listeners, so the views are rebound whichever way the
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

    public static ItemManageRecipeActivity_.ItemManageRecipeIntentBuilder intentBuilder(
        Context context) {
        return new ItemManageRecipeActivity_.ItemManageRecipeIntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Views are looked up in the layout that was just set. The create button is optional and
        // is only wired when the layout contains it.
        actionBar = ((com.ixtefen.android.ocha.commonui.widget.OcActionBar) hasViews.internalFindViewById(com.ochapos.manager.th.R.id.oc_action_bar));
        priceList = ((androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(com.ochapos.manager.th.R.id.oc_recyclerview_price));
        ingredientList = ((androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(com.ochapos.manager.th.R.id.oc_recyclerview_ingredient));
        createIngredientButton = ((com.ixtefen.android.ocha.commonui.widget.OcTextView) hasViews.internalFindViewById(com.ochapos.manager.th.R.id.oc_btn_create_ingredient));
        emptyView = hasViews.internalFindViewById(com.ochapos.manager.th.R.id.oc_layout_empty);
        loadingView = hasViews.internalFindViewById(com.ochapos.manager.th.R.id.oc_loading_spinner);
        if (createIngredientButton!= null) {
            createIngredientButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ItemManageRecipeActivity_.this.openCreateIngredient();
                }

            });
        }
        // setupViews runs last because it uses every field bound above.
        setupViews();
    }

    /**
     * Each extra is copied only if its key is present, so an absent key leaves the field at its
     * default, for example isSecondary stays false.
     */
    private void readExtras() {
        Bundle extras_ = super.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("itemId")) {
                itemId = ((String) extras_.getString("itemId"));
            }
            if (extras_.containsKey("isSecondary")) {
                isSecondary = ((boolean) extras_.getBoolean("isSecondary"));
            }
            if (extras_.containsKey("ITEM_PRICE")) {
                itemPriceJson = ((String) extras_.getString("ITEM_PRICE"));
            }
            if (extras_.containsKey("ITEM_INGREDIENT")) {
                ingredientJson = ((String) extras_.getString("ITEM_INGREDIENT"));
            }
        }
    }

    /**
     * A replaced intent has its extras read into the fields again, but setupViews is not rerun.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * Collects extras for launching this screen. Each setter writes the key that readExtras reads.
     */
    public static class ItemManageRecipeIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ItemManageRecipeActivity_.ItemManageRecipeIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public ItemManageRecipeIntentBuilder(Context context) {
            super(context, ItemManageRecipeActivity_.class);
        }

        /**
         * Launches from the support fragment if one is set, otherwise from the framework fragment,
         * otherwise from the context.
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

        public ItemManageRecipeActivity_.ItemManageRecipeIntentBuilder setItemId(String itemId) {
            return super.extra("itemId", itemId);
        }

        public ItemManageRecipeActivity_.ItemManageRecipeIntentBuilder setIsSecondary(boolean isSecondary) {
            return super.extra("isSecondary", isSecondary);
        }

        public ItemManageRecipeActivity_.ItemManageRecipeIntentBuilder setItemPrice(String itemPrice) {
            return super.extra("ITEM_PRICE", itemPrice);
        }

        /**
         * Takes the usage list as JSON, the same form the secondary screen returns under this key.
         */
        public ItemManageRecipeActivity_.ItemManageRecipeIntentBuilder setItemIngredient(String itemIngredient) {
            return super.extra("ITEM_INGREDIENT", itemIngredient);
        }

    }

}
