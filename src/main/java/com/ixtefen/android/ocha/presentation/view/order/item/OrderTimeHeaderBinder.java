/*
 * Supplies the sticky time header rows of the order list, as a section factory that the
 * StickyHeaderAdapter uses for OrderTimeHeaderItem entries. The adapter takes the
 * ocha_item_order_time_header layout id and wraps the inflated root in a holder. Binding then
 * writes the item's ready-made time string into that holder.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.stickyheader.SectionFactory;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderTimeHeaderItem;
import com.ochapos.manager.th.R;

public class OrderTimeHeaderBinder extends SectionFactory<OrderTimeHeaderItem, OrderTimeHeaderBinder.TimeHeaderViewHolder> {

    @Override
    public int getLayoutId(StickyHeaderAdapter adapter) {
        return R.layout.ocha_item_order_time_header;
    }

    @Override
    public TimeHeaderViewHolder createViewHolder(View root) {
        return new TimeHeaderViewHolder(root);
    }

    @Override
    public void bindViewHolder(StickyHeaderAdapter adapter, TimeHeaderViewHolder holder, int position, OrderTimeHeaderItem item) {
        // The time string is shown as given, with no formatting here.
        holder.titleView.setText(item.time);
    }

    static class TimeHeaderViewHolder extends SectionFactory.SectionViewHolder {

        TextView titleView;

        public TimeHeaderViewHolder(View v) {
            super(v);
            // The layout's root must itself be a TextView, because the holder casts the whole root
            // instead of looking up a child.
            titleView = (TextView) v;
        }
    }
}
