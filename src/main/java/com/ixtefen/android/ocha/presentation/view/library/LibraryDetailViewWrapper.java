/*
 * Builds LibraryDetailView2 in code: it inflates the layout into itself, binds the child views
 * through an AndroidAnnotations view-changed notifier, and creates the adapter. The constructor
 * creates the adapter; create then calls onFinishInflate, which inflates once and triggers
 * onViewChanged to look up the views and call setupList.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.presentation.view.library.adapter.ContextDetailItemAdapter;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LibraryDetailViewWrapper
        extends LibraryDetailView2
        implements
        HasViews,
        OnViewChangedListener {
    private boolean viewInjected_ = false;
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public LibraryDetailViewWrapper(Context context) {
        super(context);
        init();
    }

    /**
     * The view is built here rather than from XML, so onFinishInflate is called by hand to run
     * inflation and binding.
     */
    public static LibraryDetailView2 create(Context context) {
        LibraryDetailViewWrapper instance = new LibraryDetailViewWrapper(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation and binding to at most once, even if onFinishInflate is called
        // again.
        if (!viewInjected_) {
            viewInjected_ = true;
            inflate(getContext(), R.layout.ocha_view_library_detail, this);
            injectionHelper.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swaps in this view's own notifier while registering itself, then restores the previous
        // one, so the listener is attached only to this instance's helper.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter must exist before onViewChanged calls setupList.
        adapter =
                ContextDetailItemAdapter.create(getContext(),
                        null);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        recyclerView =
                finder.internalFindViewById(R.id.oc_recyclerview_detail);
        emptyView =
                finder.internalFindViewById(R.id.oc_view_empty);
        emptyImage =
                finder.internalFindViewById(R.id.oc_image_empty);
        emptyTitle =
                finder.internalFindViewById(R.id.oc_text_empty_title);
        emptyDesc =
                finder.internalFindViewById(R.id.oc_text_empty_desc);
        // Runs only after all the views above are assigned, because setupList uses recyclerView.
        setupList();
    }
}
