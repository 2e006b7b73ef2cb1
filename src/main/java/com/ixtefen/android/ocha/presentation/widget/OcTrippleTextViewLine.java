/*
 * Lays out one row of three text views, with the middle one ellipsized at the end or at the start
 * depending on EllipsizeConfig. Setters fill each text from a resource id or a CharSequence. A URL
 * can supply a 100 by 100 bitmap drawn to the left of the first text, and the third text can carry
 * a right arrow. Disabling the row disables all three texts and hides the arrow; re-enabling
 * restores the arrow from the remembered flag.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtefen.android.ocha.commonui.util.EllipsizeConfig;
import com.ochapos.manager.th.R;

public class OcTrippleTextViewLine extends RelativeLayout {

    private TextView firstText, secondText, thirdText;

    /**
     * Remembers the arrow request so setEnabled(true) can restore it after disabling cleared the
     * drawable.
     */
    private boolean showArrow;

    public OcTrippleTextViewLine(Context context) {
        this(context, null);
    }

    public OcTrippleTextViewLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcTrippleTextViewLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ocha_tripple_textview_line, this);
        firstText = (TextView) findViewById(R.id.oc_text_first);
        secondText = (TextView) findViewById(R.id.oc_text_second);
        thirdText = (TextView) findViewById(R.id.oc_text_third);
        if (EllipsizeConfig.useEndEllipsize()) {
            secondText.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            secondText.setEllipsize(TextUtils.TruncateAt.START);
        }
    }

    public void setFirst(int stringId) {
        firstText.setText(stringId);
    }

    public void setFirst(CharSequence text) {
        firstText.setText(text);
    }

    public void setSecond(int stringId) {
        secondText.setText(stringId);
    }

    public void setSecond(CharSequence text) {
        secondText.setText(text);
    }

    public void setThird(int stringId) {
        thirdText.setText(stringId);
    }

    public void setThird(CharSequence text) {
        thirdText.setText(text);
    }

    public void setLeftContentDrawableWithUrl(String url) {
        // Glide loads the URL asynchronously; the bitmap becomes the first text's left drawable
        // only when it arrives, and that call also clears the text's other compound drawables.
        Glide.with(getContext())
           .load(url)
           .asBitmap()
           .into(new SimpleTarget<Bitmap>(100, 100) {
               @Override
               public void onResourceReady(final Bitmap resource, final com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                   firstText.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), resource), null, null, null);
               }
           });
    }

    public void setArrowVisible(boolean visible) {
        showArrow = visible;
        thirdText.setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.oc_element_icon_list_right : 0, 0);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        firstText.setEnabled(enabled);
        secondText.setEnabled(enabled);
        thirdText.setEnabled(enabled);
        if (!enabled) {
            // showArrow is left unchanged: e.g. setArrowVisible(true), setEnabled(false),
            // setEnabled(true) hides the arrow and then shows it again.
            thirdText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            setArrowVisible(showArrow);
        }
    }
}
