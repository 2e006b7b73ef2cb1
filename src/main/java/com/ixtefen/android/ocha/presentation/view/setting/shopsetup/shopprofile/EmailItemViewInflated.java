/*
 * Builds a ready EmailItemView. The constructor registers this object on its own
 * OnViewChangedNotifier. build then calls onFinishInflate, which inflates the row layout into the
 * view once and fires that notifier. The resulting onViewChanged looks up the four child views
 * into the parent's fields and calls initViews, so the click handlers exist before the first bind.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates ocha_item_email into itself and binds the fields of EmailItemView; create it through
 * build().
 */
public final class EmailItemViewInflated extends EmailItemView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmailItemViewInflated(Context context) {
        super(context);
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in only for that call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EmailItemView build(Context context) {
        EmailItemViewInflated instance = new EmailItemViewInflated(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps inflation to one time even if onFinishInflate runs again, which would
        // otherwise add a second copy of the layout's children.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.ocha_item_email, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts assume the layout's view types; a missing id leaves the field null, and initViews
        // would then fail on it.
        this.emailText = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_email);
        this.verifyButton = (OcTextView) hasViews.internalFindViewById(R.id.oc_btn_verify_email);
        this.deleteButton = hasViews.internalFindViewById(R.id.oc_btn_delete_email);
        this.dailyReportCheck = (CheckBox) hasViews.internalFindViewById(R.id.oc_check_daily_report);
        initViews();
    }
}
