/*
 * Subclass that inflates the notification row layout into itself and assigns the row's view
 * fields. build creates the view in code and calls onFinishInflate by hand, since no XML inflation
 * does so. That call inflates the layout once, guarded by alreadyInflated_, and fires the notifier
 * so onViewChanged looks up the date, image, title, body, divider and detail views. These fields
 * are therefore set before build returns and before bind uses them.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationItemViewBinder
    extends NotificationItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotificationItemViewBinder(Context context) {
        super(context);
        init_();
    }

    public static NotificationItemView build(Context context) {
        NotificationItemViewBinder instance = new NotificationItemViewBinder(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children directly to this RelativeLayout.
            inflate(getContext(), R.layout.ocha_manager_notification_view, this);
            onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the static current notifier makes the registration land on this instance's
        // notifier; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dateView =((OcTextView) hasViews.internalFindViewById(R.id.oc_date));
        imageView =((ImageView) hasViews.internalFindViewById(R.id.oc_image));
        titleView =((OcTextView) hasViews.internalFindViewById(R.id.oc_title));
        bodyView =((OcTextView) hasViews.internalFindViewById(R.id.oc_body));
        bottomDivider = hasViews.internalFindViewById(R.id.bottom_divider);
        checkDetailView = hasViews.internalFindViewById(R.id.oc_check_detail);
    }

}
