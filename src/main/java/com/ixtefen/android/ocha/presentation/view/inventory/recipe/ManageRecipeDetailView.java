/*
 * Builds the recipe detail view. The constructor installs this view's own notifier while it
 * registers as listener and creates the item adapter. The first onFinishInflate then inflates the
 * layout and fires that notifier, so onViewChanged binds the child views and sets up the list. The
 * injected flag limits inflation to once per instance, and build() runs the same path for views
 * created in code.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.view.library.adapter.ContextItemAdapter;
import com.ochapos.manager.th.R;

public final class ManageRecipeDetailView extends InventoryRecipeItemsLayout implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a repeated call skips inflating the layout and
     * binding the views again.
     */
    private boolean injected = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ManageRecipeDetailView(Context context) {
        super(context);
        this.initInjections();
    }

    public static InventoryRecipeItemsLayout build(Context context) {
        ManageRecipeDetailView instance = new ManageRecipeDetailView(context);
        // A view created with new does not get onFinishInflate from a layout inflater, so it is
        // called here to inflate and bind the children before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!this.injected) {
            this.injected = true;
            inflate(this.getContext(), R.layout.ocha_view_manange_recipe_detail, this);
            viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void initInjections() {
        // The shared notifier is swapped for viewNotifier only while the listener registers, then
        // restored. This puts the registration on this view's notifier and leaves any notifier
        // installed by an enclosing component untouched.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.adapter = ContextItemAdapter.create(getContext(), null);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_detail);
        this.emptyView = hasViews.internalFindViewById(R.id.oc_view_empty);
        this.emptyIcon = (ImageView) hasViews.internalFindViewById(R.id.oc_image_empty);
        this.emptyTitle = (TextView) hasViews.internalFindViewById(R.id.oc_text_empty_title);
        this.emptyDescription = (TextView) hasViews.internalFindViewById(R.id.oc_text_empty_desc);
        // Runs after every child field above is assigned, so the list setup sees the bound
        // recycler and empty-state views.
        this.setupRecyclerView();
    }
}
