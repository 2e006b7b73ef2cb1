/*
 * Builds the item edit screen on top of ItemEditActivity and wires its views, click handlers,
 * launch extras and child-screen results. onCreate makes this instance's OnViewChangedNotifier
 * current, registers the activity on it and copies intent extras into fields, then runs the
 * superclass onCreate, restores the earlier notifier and sets the layout. Every setContentView
 * overload then fires onViewChanged, which binds view fields, attaches click handlers and finally
 * calls initViews. onActivityResult sends each result from request codes 1001 to 1007 to a typed
 * handler, using values read from the result extras. IntentBuilder_ writes the extra keys that
 * injectExtras_ reads, then starts the screen from a support fragment, a platform fragment or a
 * plain context.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class EditItemActivity_
        extends com.ixtefen.android.ocha.presentation.view.item.ItemEditActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; listeners registered while it is the current notifier are
     * stored here, so notifyViewChanged reaches only them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are already in fields when the superclass
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored, but the override still notifies this
        // instance's own notifier, so onViewChanged runs right after inflation; view fields stay
        // null until then.
        setContentView(R.layout.ocha_activity_edit_item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through HasViews; findViewById returns null for an id
        // that is not in the current content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // At this point the current notifier is onViewChangedNotifier_, because onCreate swapped
        // it in just before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has attached the content, so lookups see the new hierarchy;
        // each later setContentView call rebinds every field and reattaches every handler.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Callers chain setters on the returned builder and then call startForResult with a request
     * code.
     */
    public static EditItemActivity_.IntentBuilder_ intent(Context context) {
        return new EditItemActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field is assigned even when its id is absent from the layout; it then holds null, and
        // the null checks below skip that view's handler.
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        itemTileImage = ((ImageView) hasViews.internalFindViewById(R.id.oc_image_item_tile));
        itemTileLayout = hasViews.internalFindViewById(R.id.oc_layout_item_tile);
        nameEdit = ((EditText) hasViews.internalFindViewById(R.id.oc_edit_item_name));
        categoryText = ((TextView) hasViews.internalFindViewById(R.id.oc_text_item_category));
        priceRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_price));
        printerRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_btn_select_printer));
        inventoryPriceRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_inventory_price));
        inventoryLayout = hasViews.internalFindViewById(R.id.oc_layout_inventory);
        manageRecipeCheck = hasViews.internalFindViewById(R.id.oc_check_manage_recipe);
        recipeDetailButton = hasViews.internalFindViewById(R.id.oc_btn_recipe_detail);
        trackItemButton = hasViews.internalFindViewById(R.id.oc_btn_track_item);
        modifierRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_item_modifier));
        descriptionEdit = ((EditText) hasViews.internalFindViewById(R.id.oc_edit_item_description));
        deleteButton = hasViews.internalFindViewById(R.id.oc_btn_delete_item);
        loadingSpinner = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        weightSwitchRow = ((OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_by_weight));
        unitRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_unit));
        // This button is kept only in a local variable, because nothing but its click handler uses
        // it.
        View view_edit_modifier = hasViews.internalFindViewById(R.id.oc_btn_edit_modifier);
        {
            // Each block attaches one click handler that forwards to an inherited method; the same
            // pattern repeats for the views below.
            View view = itemTileLayout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openTileEditor();
                    }
                });
            }
        }
        {
            View view = categoryText;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCategorySelector();
                    }
                });
            }
        }
        {
            View view = view_edit_modifier;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openModifierManager();
                    }
                });
            }
        }
        {
            View view = unitRow;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openUnitSelector();
                    }
                });
            }
        }
        {
            View view = deleteButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDeleteItem();
                    }
                });
            }
        }
        {
            View view = printerRow;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPrinterSelector();
                    }
                });
            }
        }
        {
            View view = manageRecipeCheck;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleRecipe();
                    }
                });
            }
        }
        {
            View view = recipeDetailButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openRecipeEditor();
                    }
                });
            }
        }
        {
            View view = trackItemButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleTrackStock();
                    }
                });
            }
        }
        // Runs last, after every field is bound and every handler attached, so initViews can use
        // all of them.
        initViews();
    }

    private void injectExtras_() {
        // A key is read only when it is present. An absent key leaves its field unchanged, so a
        // later intent without it keeps the earlier value rather than resetting booleans to false.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("itemId")) {
                itemId = (extras_.getString("itemId"));
            }
            if (extras_.containsKey("isSecondary")) {
                isSecondary = (extras_.getBoolean("isSecondary"));
            }
            if (extras_.containsKey("categoryId")) {
                categoryId = (extras_.getString("categoryId"));
            }
            if (extras_.containsKey("categoryName")) {
                categoryName = (extras_.getString("categoryName"));
            }
            if (extras_.containsKey("isAddFromLibraryPanel")) {
                isAddFromLibraryPanel = (extras_.getBoolean("isAddFromLibraryPanel"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again so the fields follow the newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For every argument, the extras Bundle is used when data and its extras exist, and an
        // empty Bundle otherwise; from that empty Bundle getString and getSerializable give null
        // and getInt and getLong give 0. For example, a category pick that returns no data calls
        // onNewCategorySelected(resultCode, null, null).
        switch (requestCode) {
            case 1001:
                onNewCategorySelected((resultCode), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getString("CATEGORY_ID"), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getString("CATEGORY_NAME")
                );
                break;
            case 1002:
                // The colour id is an int, so a missing value reaches onTileSelected as 0.
                onTileSelected((resultCode), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getString("ITEM_IMAGE_PATH"), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getInt("ITEM_TILE_COLOR_ID")
                );
                break;
            case 1003:
                // Request codes 1003 and 1004 read the same "ITEM_INGREDIENT" key, so only the
                // request code decides whether the recipe handler or the stock-tracking handler
                // receives it.
                onRecipeIngredientsSelected((resultCode), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getString("ITEM_INGREDIENT")
                );
                break;
            case 1004:
                onTrackedIngredientsSelected((resultCode), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getString("ITEM_INGREDIENT")
                );
                break;
            case 1005:
                // A missing value passes through the raw HashSet cast as null; a serializable of
                // any other type throws ClassCastException here.
                onModifiersSelected((resultCode), (HashSet) (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getSerializable("SELECTED_OPTION")
                );
                break;
            case 1006:
                onPrinterSelected((resultCode), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getString("PRINTER_ID"));
                break;
            case 1007:
                // Keys are passed in the order "bbb", "aaa", "ccc", "ddd"; both longs arrive as 0
                // when the data is missing.
                onUnitSelected((resultCode), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getString("bbb"), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getString("aaa"), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getLong("ccc"), (((data != null) && (data.getExtras() != null)) ? (data.getExtras()) : (new Bundle())).getLong("ddd")
                );
                break;
            // Any other request code gets only the super.onActivityResult call above.
            default:
                break;
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<EditItemActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EditItemActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. A context that is not an Activity cannot receive a result, so it falls back
            // to startActivity and the request code is not used. The support-fragment path does
            // not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context for any follow-up work after the launch.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key that injectExtras_ reads and returns the
         * builder for chaining.
         */
        public EditItemActivity_.IntentBuilder_ setItemId(String value) {
            return super.extra("itemId", value);
        }

        public EditItemActivity_.IntentBuilder_ setCategoryId(String value) {
            return super.extra("categoryId", value);
        }

        public EditItemActivity_.IntentBuilder_ setCategoryName(String value) {
            return super.extra("categoryName", value);
        }

        public EditItemActivity_.IntentBuilder_ setAddFromLibraryPanel(boolean value) {
            return super.extra("isAddFromLibraryPanel", value);
        }

    }

}
