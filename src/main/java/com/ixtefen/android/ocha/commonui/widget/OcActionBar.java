/*
 * A title bar view. It inflates its layout, applies the XML attributes, and sends clicks on the
 * navigation icon or text to onNavigate. Clicks on the action button or image go to onAction. Both
 * sides are a pair of views, and the show methods for one view hide the other. The action button
 * ignores clicks that follow the last accepted click within 500 ms; the action image has no such
 * guard. All clicks are dropped while no listener is set.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.R;

public class OcActionBar extends LinearLayout {

    public interface ActionListener {
        void onNavigate();

        void onAction();
    }

    /**
     * This may be null. Every click handler checks it before calling.
     */
    private ActionListener actionListener;

    private ImageView navIcon;
    private OcTextView titleView;
    private TextView navText;
    private TextView actionButton;
    private ImageView actionImage;

    public OcActionBar(Context context) {
        this(context, null);
    }

    public OcActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout is attached to this view as root, so the findViewById calls below look it up.
        inflate(context, R.layout.ocha_view_action_bar, this);

        navIcon = findViewById(R.id.oc_btn_nav);
        navText = findViewById(R.id.oc_btn_nav_text);
        titleView = findViewById(R.id.oc_text_action_title);
        actionButton = findViewById(R.id.oc_btn_action);
        actionImage = findViewById(R.id.oc_image_action);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OcActionBar);
        // A value of -1 marks an unset resource, which leaves the layout's own drawable in place.
        int navRes = a.getResourceId(R.styleable.OcActionBar_navigationIcon, -1);
        if (navRes != -1) {
            navIcon.setImageResource(navRes);
        }
        titleView.setText(a.getString(R.styleable.OcActionBar_actionTitle));
        actionButton.setText(a.getString(R.styleable.OcActionBar_actionLabel));
        navText.setText(a.getString(R.styleable.OcActionBar_navigationLabel));
        // These hide calls reuse the public methods, so they set the same visibility as hiding at
        // runtime.
        if (a.getBoolean(R.styleable.OcActionBar_hideAction, false)) {
            hideActionButton();
        }

        if (a.getBoolean(R.styleable.OcActionBar_hideNavigationIcon, false)) {
            hideNavigationIcon();
        }

        int actionImageRes = a.getResourceId(R.styleable.OcActionBar_actionImage, -1);
        if (actionImageRes != -1) {
            actionImage.setImageResource(actionImageRes);
        }

        // The size is read in pixels, so it is applied with COMPLEX_UNIT_PX. A value of 0 means
        // unset and keeps the layout sizes.
        int actionTextSize = a.getDimensionPixelSize(R.styleable.OcActionBar_actionTextSize, 0);
        if (actionTextSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
            navText.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
        }
        // All attribute reads must happen before recycle, since the TypedArray can't be used
        // afterwards.
        a.recycle();

        navIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onNavigate();
                }
            }
        });

        navText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onNavigate();
                }
            }
        });

        actionButton.setOnClickListener(new OnClickListener() {
            // This field belongs to this listener instance, so the 500 ms window covers only the
            // action button.
            long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                if (actionListener == null) {
                    return;
                }

                // ignore repeated clicks within 500 ms
                if (System.currentTimeMillis() - lastClickTime >= 500) {
                    actionListener.onAction();
                    // The time is stored after onAction returns, so the 500 ms window starts when
                    // the callback finishes.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        actionImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
    }

    /**
     * The icon and the text label both navigate, and showing the icon hides the text.
     */
    public void showNavigationIcon() {
        navIcon.setVisibility(VISIBLE);
        navText.setVisibility(View.GONE);
    }

    public void hideNavigationIcon() {
        navIcon.setVisibility(View.GONE);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setNavIcon(int resId) {
        navIcon.setImageResource(resId);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * The button and the image are alternatives for the action. Showing one sets the other to
     * GONE.
     */
    public void showActionButton() {
        actionButton.setVisibility(VISIBLE);
        actionImage.setVisibility(View.GONE);
    }

    public void hideActionButton() {
        actionButton.setVisibility(View.GONE);
    }

    public void setActionEnabled(boolean enable) {
        actionButton.setEnabled(enable);
    }

    public void showActionImage() {
        actionImage.setVisibility(VISIBLE);
        actionButton.setVisibility(View.GONE);
    }

    public void hideActionImage() {
        actionImage.setVisibility(View.GONE);
    }

    public void setActionLabel(int resId) {
        actionButton.setText(resId);
    }

    public void setActionLabel(CharSequence text) {
        actionButton.setText(text);
    }

}
