/*
 * Detail row built in code. The constructor registers the row with its own change notifier. create
 * then inflates the detail layout into it, and the notifier calls onViewChanged, which assigns the
 * view fields that ItemView.bind relies on. Use create rather than the bare constructor so those
 * fields are set.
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

public final class ItemDetailView extends ItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a later onFinishInflate call from inflating the layout a second time.
     */
    private boolean hasInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemDetailView(Context context) {
        super(context);
        init_();
    }

    public static ItemView create(Context context) {
        ItemDetailView instance = new ItemDetailView(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated_) {
            hasInflated_ = true;
            inflate(getContext(), R.layout.ocha_item_detail, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier just for the registration and then puts the previous one
        // back, so the listener is tied to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The select image becomes icon, which bind only marks as selected and shows. The main
        // image becomes backgroundImage, which carries the picture, the tile color or the fixed
        // icon.
        icon = (ImageView) hasViews.internalFindViewById(R.id.oc_image_select);
        backgroundImage = (ImageView) hasViews.internalFindViewById(R.id.oc_image);
        indexText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_index);
        titleText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_title);
        subtitleText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_subtitle);
        arrowView = hasViews.internalFindViewById(R.id.oc_img_arrow);
    }
}
