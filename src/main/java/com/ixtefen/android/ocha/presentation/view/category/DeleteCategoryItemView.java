/*
 * Builds the concrete category row in a fixed order. The constructor first registers this view
 * with its own notifier. create then calls onFinishInflate, which inflates the layout into the
 * view. The notifier then calls onViewChanged, which looks up nameInput and deleteButton, hooks
 * the delete click, and starts watchText.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates ocha_item_delete once and binds its views and delete click to CategoryItemView.
 */
public final class DeleteCategoryItemView extends CategoryItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation when onFinishInflate runs again, both from create and from
     * the framework when the view is inflated from a layout.
     */
    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public DeleteCategoryItemView(Context context) {
        super(context);
        init();
    }

    public static CategoryItemView create(Context context) {
        DeleteCategoryItemView instance = new DeleteCategoryItemView(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.ocha_item_delete, this);
            onViewChangedNotifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The static current notifier is swapped for this view's own just long enough to register
        // the listener, then restored, so the registration lands only on onViewChangedNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        deleteButton = hasViews.internalFindViewById(R.id.oc_btn_delete);
        nameInput = (EditText) hasViews.internalFindViewById(R.id.oc_text_title);
        // The click is wired only if the layout contains the delete button.
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteCategoryItemView.this.delete();
                }
            });
        }
        // watchText runs after nameInput is found, since it attaches to that field.
        watchText();
    }

}
