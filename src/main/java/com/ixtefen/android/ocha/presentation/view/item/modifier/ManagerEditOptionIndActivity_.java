/*
 * Subclass of ModifierIngredientActivity, wired up through AndroidAnnotations in the same order as
 * ManagerEditModifierActivity_. onCreate registers this activity with annotationHelper and reads
 * the extras before super.onCreate, then setContentView makes annotationHelper call onViewChanged.
 * onViewChanged binds the action bar, two lists, the empty-state text and a spinner, attaches one
 * click handler, and calls initViews last. The nested builder writes the three extras
 * readIntentExtras reads: modSetClientId into itemCid, optionList into selectedIngredients, and
 * allOptionBindingString into savedIngredientJson.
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
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ManagerEditOptionIndActivity_ extends ModifierIngredientActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier first makes initialize register with annotationHelper; the
        // previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so views are bound after super.onCreate and after the extras are
        // read.
        setContentView(R.layout.ocha_activity_edit_option_ind);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super lets onViewChanged find the views of the layout just set; the
        // other overloads follow the same rule.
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

    public static ManagerEditOptionIndActivity_.ManagerEditOptionIndActivityBuilder intentBuilder(Context context) {
        return new ManagerEditOptionIndActivity_.ManagerEditOptionIndActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        actionBar = ((OcActionBar) finder.internalFindViewById(R.id.oc_action_bar));
        amountList = ((RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_price));
        // categoryList is bound to the ingredient recycler view, and amountList to the price one.
        categoryList = ((RecyclerView) finder.internalFindViewById(R.id.oc_recyclerview_ingredient));
        emptyText = ((OcTextView) finder.internalFindViewById(R.id.oc_btn_create_ingredient));
        loadingView10 = finder.internalFindViewById(R.id.oc_loading_spinner);
        // Clicking emptyText opens the ingredient editor; if the view is absent, no handler is
        // attached.
        if (emptyText != null) {
            emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManagerEditOptionIndActivity_.this.openIngredientEditor();
                }
            });
        }
        // Called last, so initViews sees every bound view and the extras read in onCreate.
        initViews();
    }

    /**
     * Each key is copied only if present; without extras, the fields keep their current values.
     */
    private void readIntentExtras() {
        final Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("modSetClientId")) {
                this.itemCid = extras_.getString("modSetClientId");
            }
            if (extras_.containsKey("optionList")) {
                // A Serializable under this key that is not an ArrayList throws ClassCastException
                // here; the String[] element type is not checked at this point.
                this.selectedIngredients = ((ArrayList<String[]> ) extras_.getSerializable("optionList"));
            }
            if (extras_.containsKey("allOptionBindingString")) {
                this.savedIngredientJson = extras_.getString("allOptionBindingString");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras from a new intent; initViews is not run again.
        readIntentExtras();
    }

    public static class ManagerEditOptionIndActivityBuilder
            extends ActivityIntentBuilder<ManagerEditOptionIndActivity_.ManagerEditOptionIndActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ManagerEditOptionIndActivityBuilder(Context context) {
            super(context, ManagerEditOptionIndActivity_.class);
        }

        /**
         * Same fallback order as the modifier builder: support fragment, framework fragment,
         * Activity, then a plain startActivity that returns no result.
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

        public ManagerEditOptionIndActivity_.ManagerEditOptionIndActivityBuilder setModSetClientId(String modSetClientId) {
            return ((ManagerEditOptionIndActivity_.ManagerEditOptionIndActivityBuilder) super.extra(("modSetClientId"), modSetClientId));
        }

        /**
         * Stored as a Serializable extra, which readIntentExtras casts back to
         * ArrayList<String[]>.
         */
        public ManagerEditOptionIndActivity_.ManagerEditOptionIndActivityBuilder setOptionList(ArrayList<String[]> optionList) {
            return ((ManagerEditOptionIndActivity_.ManagerEditOptionIndActivityBuilder) super.extra(("optionList"), optionList));
        }

        /**
         * Stored as a string, which readIntentExtras puts into savedIngredientJson.
         */
        public ManagerEditOptionIndActivity_.ManagerEditOptionIndActivityBuilder setAllOptionBindingString(String allOptionBindingString) {
            return ((ManagerEditOptionIndActivity_.ManagerEditOptionIndActivityBuilder) super.extra(("allOptionBindingString"), allOptionBindingString));
        }
    }
}
