/*
 * Compact item row that inflates its own detail layout and binds the inherited icon and text
 * fields through the AndroidAnnotations view-change notifier. The constructor registers this view
 * as a listener on its private notifier. onFinishInflate then inflates the layout once and fires
 * the notifier, which calls onViewChanged to look up the four child views.
 */
package com.ixtefen.android.ocha.presentation.view.library.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemDetailView2 extends ItemCompactView
        implements HasViews, OnViewChangedListener {
    private boolean initialized = false;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public ItemDetailView2(Context context) {
        super(context);
        init_();
    }

    /**
     * A view built in code is not inflated from XML, so onFinishInflate is called by hand here to
     * inflate the layout and bind the fields before the view is returned.
     */
    public static ItemCompactView create(Context context) {
        ItemDetailView2 instance = new ItemDetailView2(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflate the layout and bind its views only once
        if (!this.initialized) {
            this.initialized = true;
            inflate(getContext(), R.layout.ocha_item_detail, this);
            this.injector.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily makes this view's notifier the static current one, so the static register call
     * lands on it, then restores whichever notifier was current before.
     */
    private void init_() {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        icon = (ImageView) finder.internalFindViewById(R.id.oc_image);
        indexText = (OcTextView) finder.internalFindViewById(R.id.oc_text_index);
        titleText = (OcTextView) finder.internalFindViewById(R.id.oc_text_title);
        subtitleText = (OcTextView) finder.internalFindViewById(R.id.oc_text_subtitle);
    }

}
