/*
 * Subclass of ModifierEditActivity that wires it up through AndroidAnnotations: it reads intent
 * extras into inherited fields, finds views by id, attaches click handlers and routes one activity
 * result. onCreate makes annotationHelper the current notifier while initialize registers this
 * activity and copies the extras, then restores the previous notifier and calls setContentView.
 * Each setContentView override notifies annotationHelper, which calls onViewChanged, so views are
 * bound and setupViews runs only after a layout is set. The nested builder writes the same extra
 * keys that canSave reads, and starts this activity.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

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
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class ManagerEditModifierActivity_ extends ModifierEditActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Holds this activity as its listener; notifying it after setContentView triggers
     * onViewChanged.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so annotationHelper
        // must be swapped in before initialize runs and the previous notifier put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so the inherited onCreate already sees the copied extras but
        // no bound views yet.
        setContentView(R.layout.ocha_activity_edit_modifier);
    }

    /**
     * Lookup used by onViewChanged; it delegates straight to the activity's view hierarchy.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        canSave();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super so that lookups can see the new layout; the other two overloads do
        // the same.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public static ManagerEditModifierActivity_.ManagerEditModifierActivityBuilder intentBuilder(Context context) {
        return new ManagerEditModifierActivity_.ManagerEditModifierActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A view missing from the layout leaves its field null, and each listener below is
        // attached only when its view was found.
        actionBar = ((OcActionBar) finder.internalFindViewById(R.id.oc_action_bar));
        nameRow = ((OcTitleEditRowView) finder.internalFindViewById(R.id.oc_edit_modifier_name));
        optionList = ((RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_modifier));
        allowMultipleSwitch = ((OcTitleSwitchRowView) finder.internalFindViewById(R.id.oc_switch_multiple_item_modifier));
        maxQuantityRow = ((OcTitleEditRowView) finder.internalFindViewById(R.id.oc_max_multiple_item_modifier));
        minQuantityRow = ((OcTitleEditRowView) finder.internalFindViewById(R.id.oc_min_multiple_item_modifier));
        // stockTypeLabel opens the option editor, while stockTypeRow calls onStockToggleClicked.
        stockTypeLabel = ((OcTextView) finder.internalFindViewById(R.id.oc_btn_recipe_detail));
        stockTypeRow = finder.internalFindViewById(R.id.oc_check_manage_recipe);
        deleteButton = ((OcTextView) finder.internalFindViewById(R.id.oc_btn_delete_modifier));
        loadingView = finder.internalFindViewById(R.id.oc_loading_spinner);
        {
            if (deleteButton != null) {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ManagerEditModifierActivity_.this.confirmDelete();
                    }
                });
            }
        }
        {
            if (stockTypeLabel != null) {
                stockTypeLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ManagerEditModifierActivity_.this.openOptionEditor();
                    }
                });
            }
        }
        {
            if (stockTypeRow != null) {
                stockTypeRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ManagerEditModifierActivity_.this.onStockToggleClicked();
                    }
                });
            }
        }
        // Runs last, once every field and listener above is in place.
        setupViews();
    }

    /**
     * Copies the sequence and modSetClientId extras into sequence and modifierId when present; a
     * missing key or bundle leaves the field unchanged.
     */
    private void canSave() {
        final Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("sequence")) {
                this.sequence = extras_.getInt("sequence");
            }
            if (extras_.containsKey("modSetClientId")) {
                this.modifierId = extras_.getString("modSetClientId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading after a new intent updates the two fields, but views are not rebound.
        super.setIntent(newIntent);
        canSave();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 4098 go to handleOptionResult with the ITEM_INGREDIENT string;
        // other codes reach only the superclass.
        if (requestCode == (4098)) {
            // Missing data or extras fall back to an empty Bundle, so handleOptionResult then gets
            // a null string along with the result code.
            Bundle extras = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
            handleOptionResult(resultCode, extras.getString("ITEM_INGREDIENT"));
        }
    }

    public static class ManagerEditModifierActivityBuilder
            extends ActivityIntentBuilder<ManagerEditModifierActivity_.ManagerEditModifierActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ManagerEditModifierActivityBuilder(Context context) {
            super(context, ManagerEditModifierActivity_.class);
        }

        /**
         * Starts through the support fragment, else the framework fragment, else the Activity. A
         * context that is not an Activity gets a plain startActivity, so no result comes back.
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
                         ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                         context.startActivity(intent, lastOptions);
                    }
                }
            }
            return (new PostActivityStarter(context));
        }

        /**
         * Stored under sequence, which canSave copies into the sequence field.
         */
        public ManagerEditModifierActivity_.ManagerEditModifierActivityBuilder setSequence(int sequence) {
            return ((ManagerEditModifierActivity_.ManagerEditModifierActivityBuilder) super.extra(("sequence"), sequence));
        }

        /**
         * Stored under modSetClientId, which canSave copies into modifierId.
         */
        public ManagerEditModifierActivity_.ManagerEditModifierActivityBuilder setModSetClientId(String modSetClientId) {
            return ((ManagerEditModifierActivity_.ManagerEditModifierActivityBuilder) super.extra(("modSetClientId"), modSetClientId));
        }
    }
}
