/*
 * Horizontal row built in code: an OcTextView title that takes the spare width and a SwitchCompat
 * at the end. The title comes from the rowTitle attribute when the row is inflated, and the
 * checked state, listener and enabled state pass straight to the switch.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.common.ui.resource.generated.R;

/**
 * Row with a title and a switch; the title comes from the rowTitle attribute.
 */
public class OcTitleSwitchRowView extends LinearLayout {
    private final TextView titleView;
    private final SwitchCompat switchView;

    public OcTitleSwitchRowView(Context context) {
        this(context, null);
    }

    public OcTitleSwitchRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new OcTextView(context);
        // Width 0 with weight 1 makes the title fill whatever the switch leaves, which pushes the
        // switch to the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new SwitchCompat(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // With null attrs, as from the one-argument constructor, the attribute is absent and the
        // title starts empty; recycle returns the array for reuse.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OcTitleSwitchRowView);
        titleView.setText(a.getString(R.styleable.OcTitleSwitchRowView_rowTitle));
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setSwitchEnabled(boolean enabled) {
        switchView.setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Unlike setSwitchEnabled, this also disables the title so its text can show the disabled
        // state.
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }
}
