/*
 * Activity that hides the soft keyboard when a touch starts while a text field has focus. It also
 * returns false for touches whose normal dispatch throws, instead of crashing.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.view.MotionEvent;
import android.widget.EditText;

import com.ixtefen.android.ocha.commonui.util.UiUtils;

public class FocusClearingActivity extends BaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always passes true, so subclasses that call handleTouchEvent directly decide for
        // themselves whether the keyboard is hidden.
        return handleTouchEvent(ev, true);
    }

    protected boolean handleTouchEvent(MotionEvent ev, boolean terminate) {
        if (terminate) {
            // Only ACTION_DOWN triggers the check, so one gesture hides the keyboard once and not
            // on every move event.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
                if (getCurrentFocus() instanceof EditText) {
                    UiUtils.hideKeyboard(getCurrentFocus());
                }

            }
        }

        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // An exception thrown during dispatch is swallowed and the event is reported as not
            // consumed.
            return false;
        }
    }
}
