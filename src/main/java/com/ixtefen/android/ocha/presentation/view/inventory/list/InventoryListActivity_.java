/*
 * Subclass of InventoryListActivity that binds its views and reads its intent extra through the
 * AndroidAnnotations view notifier. onCreate makes this activity's notifier current, registers
 * itself as listener, reads the list type from the intent, runs the parent's onCreate, restores
 * the previous notifier, then inflates the layout. Every setContentView overload fires the
 * notifier, so onViewChanged looks up each view, attaches click handlers and calls setupViews.
 * Callers use the nested IntentBuilder to put the list type into the launching intent.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.list;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InventoryListActivity_ extends InventoryListActivity implements HasViews, OnViewChangedListener {
    /**
     * Each setContentView overload fires this notifier, and initInjection registers onViewChanged
     * on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_;
    private final Map<Class<?>, Object> injectedViews_;

    public InventoryListActivity_() {
        onViewChangedNotifier_ = new OnViewChangedNotifier();
        injectedViews_ = new HashMap<Class<?>, Object>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the static registration in
        // initInjection attaches to it; the returned notifier is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Runs before super.onCreate, so listType is already set from the intent when the parent's
        // onCreate runs.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so later static registrations do not
        // attach to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires notifyViewChanged, so onViewChanged binds views only after
        // super.onCreate has finished.
        setContentView(R.layout.ocha_manager_activity_inventory_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged finds views through this HasViews method; findViewById returns null when
        // the id is not in the current layout.
        return findViewById(id);
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        updateView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the layout lacks that id, which is why the click handlers
        // below are attached only to non-null views.
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        tabPrimary = (OcTextView) hasViews.internalFindViewById(R.id.oc_tab_ingredients);
        tabSecondary = (OcTextView) hasViews.internalFindViewById(R.id.oc_tab_item_inventory);
        ingredientList = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_ingredient);
        emptyTitle = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_empty_title);
        emptyHint = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_empty_desc);
        emptyContainer = (LinearLayout) hasViews.internalFindViewById(R.id.oc_layout_empty);
        loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        searchInput = (OcEditText) hasViews.internalFindViewById(R.id.om_search_input);
        clearSearchButton = hasViews.internalFindViewById(R.id.om_clear_search);
        addButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_btn_create_ingredient);
        if (tabPrimary != null) {
            tabPrimary.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showTrackedTab();
                }
            });
        }
        if (tabSecondary != null) {
            tabSecondary.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showUntrackedTab();
                }
            });
        }
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openCreateIngredient();
                }
            });
        }
        if (clearSearchButton != null) {
            clearSearchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    clearSearch();
                }
            });
        }
        // Called last, after every field above is assigned and the listeners are set, so
        // setupViews can use all of them.
        setupViews();
    }

    private void updateView() {
        // With no extras or no mListType key, listType keeps whatever value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mListType")) {
                // The key must match the one IntentBuilder.listType writes, or the extra is never
                // read back.
                this.listType = ((InventoryListActivity.InventoryListType) extras_.getSerializable("mListType"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads listType whenever a new intent is set, so the extra from the latest intent
        // wins.
        super.setIntent(newIntent);
        updateView();
    }

    /**
     * Builds the intent that starts this activity; each chained extra setter returns the builder.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<InventoryListActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, InventoryListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context, so the result goes back to whichever caller is set; the support fragment
            // path passes no options, and a plain Context cannot take a result, so it falls back
            // to startActivity and requestCode is not used.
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
            return new PostActivityStarter(context);
        }

        public InventoryListActivity_ .IntentBuilder listType(InventoryListType listType) {
            // Stores the enum under mListType, the key updateView reads; Java enums are
            // Serializable, so getSerializable restores the same constant.
            return super.extra("mListType", listType);
        }

    }

}
