/*
 * Lets TimePickerDialog run with its views bound. onCreate registers this fragment on its own
 * notifier, and onCreateView inflates the time-picker layout unless the parent returns a view.
 * onViewCreated then fires the notifier, and onViewChanged fills both pickers, wires confirm to
 * onConfirm and calls initViews, so the ranges and preset values are set each time the view is
 * created.
 */
package com.ixtefen.android.ocha.presentation.widget.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.ochapos.manager.th.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the dialog layout and binds its views and the confirm button onto TimePickerDialog.
 */
public final class TimePickerDialogBinding extends TimePickerDialog implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is made current only while it registers and the parent creates,
        // and the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the dialog layout whenever the parent's onCreateView yields no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.ocha_dialog_time_picker, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that internalFindViewById returns null once the view hierarchy is gone.
        contentView_ = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hourPicker = (NumberPicker) hasViews.internalFindViewById(R.id.oc_hour_picker);
        minutePicker = (NumberPicker) hasViews.internalFindViewById(R.id.oc_minute_picker);
        View confirmButton = hasViews.internalFindViewById(R.id.oc_button_confirm);
        // The listener is attached only when the layout has a confirm button.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onConfirm();
                }
            });
        }
        initViews();
    }
}
