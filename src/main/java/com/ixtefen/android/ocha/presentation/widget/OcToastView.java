/*
 * Shows a message bar that can appear at once or grow and shrink in height, and tracks whether it
 * is logically shown. show and hide switch visibility directly; the animated variants call them
 * and run a height animation through UiUtils.animateHeight between zero and the oc_toast_height
 * dimension. Each show and hide path first cancels running animations, so at most one show or hide
 * animation is active at a time.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ochapos.manager.th.R;

public class OcToastView extends RelativeLayout {

    private TextView messageView;
    private ObjectAnimator showAnimator, hideAnimator;
    /**
     * Logical state: show sets it true and hide sets it false; during an animated hide it stays
     * true until the shrink ends.
     */
    private boolean visible;
    private AnimatorListenerAdapter showListener, hideListener;

    public OcToastView(Context context) {
        this(context, null);
    }

    public OcToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ocha_view_toast, this);
        messageView = findViewById(R.id.oc_toast_message);
    }

    public void setMessage(String text) {
        messageView.setText(text);
    }

    public void setMessage(SpannableStringBuilder text) {
        messageView.setText(text);
    }

    public void show(SpannableStringBuilder text) {
        // Running animations are cancelled first: cancelling a pending hide runs its hide() now,
        // so it cannot undo this show.
        cancelAnimations();

        visible = true;

        setVisibility(View.VISIBLE);
        setMessage(text);
    }

    public void hide() {
        visible = false;

        cancelAnimations();

        setVisibility(View.GONE);
    }

    public void showSimple(SpannableStringBuilder text) {
        // Grows from 0 to the toast height with a duration of 300 and no listener.
        showWithDuration(text, 300, null);
    }

    public void showWithListener(SpannableStringBuilder text, AnimatorListenerAdapter listener) {
        showWithDuration(text, 300, listener);
    }

    public void showWithDuration(SpannableStringBuilder text, int duration, AnimatorListenerAdapter listener) {
        show(text);
        final int height = getContext().getResources().getDimensionPixelSize(R.dimen.oc_toast_height);
        showListener = listener;
        // The view is already VISIBLE with its text set before it starts to grow from height 0.
        showAnimator = UiUtils.animateHeight(this, 0, height, duration, showListener);
    }

    public void hideAnimated() {
        cancelAnimations();

        final int height = getContext().getResources().getDimensionPixelSize(R.dimen.oc_toast_height);
        hideListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view becomes GONE and visible false when the shrink finishes, or when it is
                // cancelled (cancel ends the animator).
                super.onAnimationEnd(animation);
                hide();
            }
        };

        // Shrinks from the toast height to 0 with a duration of 300; hideListener then calls hide.
        hideAnimator = UiUtils.animateHeight(this, height, 0, 300, hideListener);

    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps a height animation from running on after the view leaves the
        // window.
        cancelAnimations();
    }

    private void cancelAnimations() {
        if (showAnimator != null) {
            showAnimator.cancel();
            // The listener and animator references are dropped so the next call does not cancel a
            // finished animator again.
            showListener = null;
            showAnimator = null;
        }

        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideListener = null;
            hideAnimator = null;
        }
    }

}
