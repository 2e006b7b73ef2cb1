/*
 * An EditText that moves the cursor to the end on the first touch after it gains focus. It also
 * caps input length with a filter that counts characters without combining marks. The focus
 * listener sets justGotFocus, and the touch listener consumes it once.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixtefen.android.ocha.commonui.util.InputFilters2;

public class OcEditText extends AppCompatEditText {
    public OcEditText(Context context) {
        super(context);
        setupListeners();
    }

    public OcEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    public OcEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListeners();
    }



    protected boolean justGotFocus = false;

    public void setJustGotFocus(boolean justGotFocus){
        this.justGotFocus = justGotFocus;

    }

    /**
     * These listeners occupy the view's single touch and focus listener slots, so a caller setting
     * its own replaces this behavior.
     */
    private void setupListeners() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is forwarded to the view itself first, so cursor placement runs before
                // the selection moves to the end.
                onTouchEvent(event);                                                                //pass the onTouch event to the InputText itself
                if (justGotFocus) {
                    setSelection(length());
                    justGotFocus = false;
                }

                // Returning true consumes the touch after it has been handled above.
                return true;
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setJustGotFocus(true);
                }
            }
        });
    }

    public void setMaxInputLength(int maxInputLength) {
        // This replaces every filter already set on the view with this single one.
        setFilters(new InputFilter[]{new InputFilters2.MaxLengthFilter(maxInputLength)});
    }
}
