/*
 * Inflates a row with a title and an OcEditText into this RelativeLayout and sets it up from XML
 * attributes. Most public methods then pass straight to the edit field. Input type defaults to
 * plain text and the IME action to next, and editable=false switches input off. The bold flag is
 * read in the constructor but applied in onAttachedToWindow, so typefaces set on the field before
 * attaching are replaced there.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.InputFilters2;

import app.common.ui.resource.generated.R;

/**
 * Row with a title and an editable content field, configured through XML attributes.
 *
 * Note: To add a watcher to content, use addContentWatcher.
 *
 * See ocha_view_title_edit.xml
 */
public class OcTitleEditRowView extends RelativeLayout {
    /**
     * Read from editBold and applied on every attach, not in the constructor.
     */
    private boolean boldText;

    private TextView titleView;
    private OcEditText contentEdit;

    public OcTitleEditRowView(Context context){
        this(context, null);
    }

    public OcTitleEditRowView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public OcTitleEditRowView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        inflate(context, R.layout.ocha_view_title_edit, this);

        titleView = (TextView) findViewById(R.id.oc_text_row_title);
        // The cast requires the layout's oc_text_row_edit view to be an OcEditText.
        contentEdit = (OcEditText) findViewById(R.id.oc_text_row_edit);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OcTitleEditRowView);

        //noinspection ResourceType
        setTitle(a.getString(R.styleable.OcTitleEditRowView_editTitle));
        //noinspection ResourceType
        setContent(a.getString(R.styleable.OcTitleEditRowView_editContent));

        contentEdit.setHint(a.getString(R.styleable.OcTitleEditRowView_editHint));
        boldText = a.getBoolean(R.styleable.OcTitleEditRowView_editBold, false);
        // Falls back to TYPE_CLASS_TEXT and IME_ACTION_NEXT when the attributes are absent.
        contentEdit.setInputType(a.getInt(R.styleable.OcTitleEditRowView_android_inputType, InputType.TYPE_CLASS_TEXT));
        contentEdit.setImeOptions(a.getInt(R.styleable.OcTitleEditRowView_android_imeOptions, EditorInfo.IME_ACTION_NEXT));

        titleView.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                a.getDrawable(R.styleable.OcTitleEditRowView_editTitleDrawable), null);
        setTitlePadding(a.getDimensionPixelSize(R.styleable.OcTitleEditRowView_editTitleExtraPadding, 0));

        // The arrow replaces all field drawables; without it they are cleared.
        contentEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, a.getBoolean(R.styleable.OcTitleEditRowView_editShowArrow, false) ? R.drawable.oc_ele_arrow_right : 0, 0);

        // Must come after the inputType read above, because TYPE_NULL overrides it.
        if(!a.getBoolean(R.styleable.OcTitleEditRowView_editable, true)) {
            contentEdit.setInputType(InputType.TYPE_NULL);
        }

        // Goes through the overridden setEnabled so the title and field follow the row.
        setEnabled(a.getBoolean(R.styleable.OcTitleEditRowView_android_enabled, true));

        // A value of 0 means unset, so the layout's text size stays.
        int textSize = a.getDimensionPixelSize(R.styleable.OcTitleEditRowView_editTextSize, 0);
        if(textSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        a.recycle();
    }

    public void setTitle(int stringId) {
        titleView.setText(stringId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitlePadding(int padding) {
        titleView.setPadding(padding, 0, 0, 0);
    }

    public void setContent(int stringId) {
        contentEdit.setText(stringId);
    }

    public void setHint(int hintId) {
        contentEdit.setHint(hintId);
    }

    public void setHint(CharSequence hint) {
        contentEdit.setHint(hint);
    }

    public void setContentTextColor(int color) {
        contentEdit.setTextColor(color);
    }

    public void setContentDrawables(int left, int top, int right, int bottom) {
        contentEdit.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Replaces every existing filter, including one from setInputFilter, and setInputFilter does
     * the same to this one.
     */
    public void setMaxInputLength(int maxLength) {
        contentEdit.setFilters(new InputFilter[] { new InputFilters2.MaxLengthFilter(maxLength)});
    }

    public String getContent() {
        // Trimmed, so a field holding only spaces reads as empty.
        return contentEdit.getText().toString().trim();
    }

    public void setContent(CharSequence content) {
        contentEdit.setText(content);
    }

    /**
     * The watcher is attached to the inner field; removing it needs the same instance.
     */
    public void addContentWatcher(TextWatcher watcher) {
        contentEdit.addTextChangedListener(watcher);
    }

    public void removeContentWatcher(TextWatcher watcher) {
        contentEdit.removeTextChangedListener(watcher);
    }

    public void setFocusChangeListener(OnFocusChangeListener listener) {
        contentEdit.setOnFocusChangeListener(listener);
    }

    public void setInputFilter(InputFilter filter) {
        contentEdit.setFilters(new InputFilter[] { filter });
    }

    public void setRawInputType(int type) {
        contentEdit.setRawInputType(type);
    }

    public void setInputType(int inputType) {
        contentEdit.setInputType(inputType);
    }

    public void setKeyListener(DigitsKeyListener listener) {
        contentEdit.setKeyListener(listener);
    }

    public OcEditText getContentView() {
        return contentEdit;
    }

    public void setImeOptions(int options) {
        contentEdit.setImeOptions(options);
    }

    public void moveCursorToEnd() {
        contentEdit.setSelection(contentEdit.getText().length());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        contentEdit.setEnabled(enabled);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Not bold: only the field is reset to the default typeface, and the title keeps its own.
        if (boldText) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            contentEdit.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            contentEdit.setTypeface(Typeface.DEFAULT);
        }
    }
}
