/*
 * Inflates a title-and-content row into this RelativeLayout and sets it up from XML attributes:
 * title, content with a hint fallback, bold text, drawables, divider, enabled state and text size.
 * The content string is kept in a field apart from the shown TextView, which may show the hint in
 * hint color instead. The right content drawable is chosen from the arrow flag first, then a
 * custom drawable. setEnabled clears or restores that drawable, so setEnabled, setShowArrow and
 * setContentDrawables overwrite each other's result. setSelected switches the fonts, and
 * setSelectable switches the touch-feedback background.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;

import app.common.ui.resource.generated.R;

/**
 * Row with a title and a content text, configured through XML attributes.
 *
 * See ocha_view_title_content.xml
 */
public class OcTitleContentRowView extends RelativeLayout {
    private TextView titleView;
    /**
     * Remembered so that setEnabled(true) can put the arrow back after disabling cleared it.
     */
    protected boolean showArrow;
    private TextView contentView;
    private View dividerView;
    /**
     * Last non-empty content; it starts empty and an empty setContent never resets it.
     */
    private String content = "";
    private String hint;

    public OcTitleContentRowView(Context context){
        this(context, null);
    }

    public OcTitleContentRowView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public OcTitleContentRowView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        // The children must exist before the findViewById calls and the setters below.
        inflate(context, R.layout.ocha_view_title_content, this);

        titleView = (TextView) findViewById(R.id.oc_text_row_title);
        contentView = (TextView) findViewById(R.id.oc_text_row_content);
        dividerView = findViewById(R.id.oc_row_divider);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OcTitleContentRowView);

        String title = a.getString(R.styleable.OcTitleContentRowView_rowTitle);
        setTitle(title);
        // Read before setContent so that an empty rowContent can fall back to this hint.
        hint = a.getString(R.styleable.OcTitleContentRowView_rowHint);
        setContent(a.getString(R.styleable.OcTitleContentRowView_rowContent));

        if (a.getBoolean(R.styleable.OcTitleContentRowView_rowBold, false)) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            contentView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        titleView.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                a.getDrawable(R.styleable.OcTitleContentRowView_rowTitleDrawable), null);
        setTitlePadding(a.getDimensionPixelSize(R.styleable.OcTitleContentRowView_rowTitleExtraPadding, 0));

        showArrow = a.getBoolean(R.styleable.OcTitleContentRowView_rowShowArrow, false);
        Drawable rightDrawable = a.getDrawable(R.styleable.OcTitleContentRowView_rowContentDrawable);
        // The arrow wins over rowContentDrawable; with neither, every content drawable is cleared.
        if(showArrow) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oc_ele_arrow_right, 0);
        } else if(rightDrawable != null) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        dividerView.setVisibility(a.getBoolean(R.styleable.OcTitleContentRowView_rowShowDivider, false) ? VISIBLE : GONE);

        // Runs after the drawables are set: disabled clears them all, including a
        // rowContentDrawable, and enabled re-adds only the arrow.
        setEnabled(a.getBoolean(R.styleable.OcTitleContentRowView_android_enabled, true));

        // A value of 0 means the attribute is absent, so the layout's text size stays.
        int textSize = a.getDimensionPixelSize(R.styleable.OcTitleContentRowView_rowTextSize, 0);
        if(textSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // The TypedArray must be recycled once all attributes are read.
        a.recycle();
    }

    public void setTitle(int stringId) {
        titleView.setText(stringId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setHint(CharSequence hint) {
        // The cast needs a String or null; any other CharSequence throws ClassCastException. Only
        // the shown text changes, and getContent still returns the stored content.
        this.hint = (String)hint;
        contentView.setText(hint);
        setContentTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_hint));
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitlePadding(int padding) {
        titleView.setPadding(padding, 0, 0, 0);
    }

    public void setTitleEllipsize(TextUtils.TruncateAt ellipsize) {
        titleView.setEllipsize(ellipsize);
    }

    public void setContent(int stringId) {
        setContent(getContext().getString(stringId));
    }

    public String getContent() {
        return content;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setContent(CharSequence content) {
        // Non-empty text is stored and shown, turned dark only while enabled. Empty text shows the
        // hint in hint color, or nothing, and leaves the stored content as it was.
        if(!TextUtils.isEmpty(content)) {
            this.content = content.toString();
            contentView.setText(content);
            if(contentView.isEnabled()) {
                setContentTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_dark));
            }
        } else if(!TextUtils.isEmpty(hint)) {
            contentView.setText(hint);
            this.setContentTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_hint));
        } else {
            contentView.setText("");
        }
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setContentDrawables(int left, int top, int right, int bottom) {
        contentView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setLeftContentDrawableWithUrl(String url) {
        // Glide loads the URL asynchronously as a 100x100 bitmap. When it is ready, it becomes the
        // title view's left drawable and replaces the title's other compound drawables.
        Glide.with(getContext()).load(url).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(100, 100) {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(OcTitleContentRowView.this.getResources(), resource), null,null,null);
            }
        });
    }

    public void setDividerVisible(final boolean isVisible) {
        dividerView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        // Replaces every content drawable, even while the row is disabled.
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, showArrow ? R.drawable.oc_ele_arrow_right : 0, 0);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        contentView.setEnabled(enabled);
        // Disabling removes all content drawables; enabling restores only the arrow, not a
        // drawable set from XML or setContentDrawables.
        if(!enabled) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if(showArrow) {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oc_ele_arrow_right, 0);
        }
    }

    /**
     * A selectable row shows the selectableItemBackground touch feedback as its background.
     */
    public void setSelectable(boolean selectable) {
        if (selectable) {
            // Resolves the drawable from the current theme; the TypedArray is recycled right
            // after.
            TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            setBackground(a.getDrawable(0));
            a.recycle();
        } else {
            setBackground(null);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Selected rows get the bold font resource and others the regular one, overriding rowBold
        // on both texts.
        Typeface typeface = ResourcesCompat.getFont(getContext(),
                selected ? R.font.roboto_bold : R.font.roboto_regular);
        titleView.setTypeface(typeface);
        contentView.setTypeface(typeface);
    }
}
