/*
 * Reserves room for a divider below each row of a vertical list, or right of each row of a
 * horizontal one, then draws the divider in that room. One test, hasDivider, drives both steps, so
 * offsets and drawing agree. Nothing is reserved or drawn until setDivider is given a drawable.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable between list rows, and after the last row when asked to.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private boolean showLastDivider;
    /**
     * Null until setDivider; while it is null, no row gets a divider.
     */
    private Drawable divider;

    public ListDividerDecoration(Context context, int orientation) {
        this(context, orientation, false);
    }

    public ListDividerDecoration(Context context, int orientation, boolean showLastDivider) {
        this.orientation = orientation;
        this.showLastDivider = showLastDivider;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    /**
     * A row qualifies only if a divider is set, the row has an adapter position, and it is not the
     * last item unless showLastDivider is on. For example, with 5 items, positions 0 to 3 qualify,
     * and 4 qualifies only with the flag.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // With no adapter the count is 0, so count - 1 is -1 and dividers appear only when
        // showLastDivider is on.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return divider != null && position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.setEmpty();
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The room equals the drawable's intrinsic height; any orientation other than VERTICAL
            // takes the horizontal branch.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn just for rows that are laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts at the child's bottom edge, inside the room that getItemOffsets reserved,
                // and spans the child's width.
                int top = child.getBottom();
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
