/*
 * Completes LibraryDetailLayout for creation in code: the constructor creates the adapter, and
 * create() calls onFinishInflate by hand. That call inflates the layout, binds the view fields
 * through the OnViewChangedNotifier callback and then runs setupRecyclerView. The adapter must
 * exist before that callback, because setupRecyclerView attaches it.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.presentation.view.library.adapter.ContextItemAdapter;
import com.ochapos.manager.th.R;

public final class LibraryDetailView extends LibraryDetailLayout implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Guards against inflating the layout twice when onFinishInflate is called both by create()
     * and again later.
     */
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static LibraryDetailLayout create(Context context) {
        LibraryDetailView view = new LibraryDetailView(context);
        view.onFinishInflate();
        return view;
    }

    public LibraryDetailView(Context context) {
        super(context);

        initComponents();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_view_library_detail, this);
            viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    @SuppressWarnings("unused")
    private void initComponents() {
        // Swaps in this view's notifier so the listener registration lands on viewHelper, then
        // restores the previous one so other views are not affected.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // Created before the layout is inflated so setupRecyclerView can attach it when
        // onViewChanged runs.
        adapter = ContextItemAdapter.create(getContext(), null);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Runs after inflation via notifyViewChanged; the fields must be bound before
        // setupRecyclerView uses them.
        recyclerView = hasViews.internalFindViewById(R.id.oc_recyclerview_detail);
        emptyView = hasViews.internalFindViewById(R.id.oc_view_empty);
        emptyImage = hasViews.internalFindViewById(R.id.oc_image_empty);
        emptyTitle = hasViews.internalFindViewById(R.id.oc_text_empty_title);
        emptyDesc = hasViews.internalFindViewById(R.id.oc_text_empty_desc);
        setupRecyclerView();
    }
}
