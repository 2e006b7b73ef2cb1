/*
 * Subclass of ModifierOptionActivity that binds its views once a layout is set and reads the
 * selected option ids from the "mBindings" intent extra. onCreate swaps in its own
 * OnViewChangedNotifier, registers itself and reads the extra, then runs the base onCreate,
 * restores the previous notifier and sets the layout. Each setContentView override fires
 * notifyViewChanged, and that reaches onViewChanged, which looks up the views, hooks up the
 * empty-message click and calls initViews. IntentBuilder launches the screen and carries the
 * bindings set under that same extra key.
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class ModifierManagerActivity_ extends ModifierOptionActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beanHolder = new HashMap();

    /**
     * startForResult prefers a support fragment, then a framework fragment, then an Activity
     * context. Any other context falls back to plain startActivity, where the request code is not
     * used.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<ModifierManagerActivity_.IntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ModifierManagerActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment != null) {
                supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                Fragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Stores the set under the same "mBindings" key that saveSelection reads.
         */
        public ModifierManagerActivity_.IntentBuilder withBindings(HashSet<String> hashSet) {
            return super.extra("mBindings", hashSet);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap has to surround the base onCreate so that listeners registered during it go to
        // this activity's notifier; the previous notifier is restored right afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        // Runs before super.onCreate so selectedOptions are already set when the base class initialises.
        injectFromBundle_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged binds the views only after the base onCreate
        // has finished.
        setContentView(R.layout.ocha_activity_item_modifier_manager);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * The bundle argument is not used here; the selection comes from the intent extras.
     */
    private void injectFromBundle_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        saveSelection();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.onViewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    public static ModifierManagerActivity_.IntentBuilder intentBuilder(Context context) {
        return new ModifierManagerActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If an id is missing from the layout, the field stays null. The click listener is
        // attached only when the empty message exists, and initViews runs last so that it sees the
        // bound fields.
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.optionList = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_modifier);
        this.emptyMessage = (OcTextView) hasViews.internalFindViewById(R.id.oc_btn_create_modifier);
        this.loadingView11 = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        this.emptyView = hasViews.internalFindViewById(R.id.oc_layout_empty);
        OcTextView ocTextView = this.emptyMessage;
        if (ocTextView != null) {
            ocTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openAddOption();
                }
            });
        }
        initViews();
    }

    /**
     * Leaves selectedOptions unchanged when the extra is absent, so an intent without "mBindings"
     * keeps the earlier selection.
     */
    private void saveSelection() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("mBindings")) {
            this.selectedOptions = (HashSet) extras.getSerializable("mBindings");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps selectedOptions in step with the newest intent.
        super.setIntent(newIntent);
        saveSelection();
    }
}
