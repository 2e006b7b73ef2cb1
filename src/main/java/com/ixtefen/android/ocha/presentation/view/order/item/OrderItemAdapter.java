/*
 * Binds one order in the sticky-header order list, as a section factory that the list's
 * StickyHeaderAdapter calls. The adapter asks for the ocha_item_order layout and creates a holder
 * that finds the row's child views once from the inflated root. It then calls bindViewHolder for
 * each position, which fills the total, time, receipt label, status icon and payment tags from an
 * OrderListItem.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.PaymentTagView;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.SectionFactory;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderListItem;
import com.ochapos.manager.th.R;

public class OrderItemAdapter extends SectionFactory<OrderListItem, OrderItemAdapter.OrderItemViewHolder> {

    @Override
    public int getLayoutId(StickyHeaderAdapter adapter) {
        return R.layout.ocha_item_order;
    }

    @Override
    public OrderItemViewHolder createViewHolder(View root) {
        return new OrderItemViewHolder(root);
    }

    @Override
    public void bindViewHolder(StickyHeaderAdapter adapter, OrderItemViewHolder holder, int position, OrderListItem item) {
        Context context = holder.itemView.getContext();
        final String totalStr;
        // Split orders put the formatted total inside the refunding string, and all other orders
        // show the plain amount.
        if (item.split) {
            totalStr =
                    context.getString(R.string.oc_title_sale_refunding,
                            CurrencyFormatter.formatAmount(item.getTotal())
                    );
        } else {
            totalStr = CurrencyFormatter.formatAmount(item.getTotal());
        }
        holder.totalView.setText(totalStr);
        // The client time is multiplied by 1000L, so the scaling happens in long arithmetic before
        // formatting; for example, 1700000000 becomes 1700000000000.
        holder.timeView.setText(UiUtils.TIME_FORMAT.format(item.getClientTime() * 1000L));

        // With more than one payment the receipt slot shows a payment-count string instead of the
        // receipt number; a count of one or zero shows the receipt number.
        if (item.getPaymentCount() > 1) {
            holder.receiptNumberView.setText(context.getString(R.string.oc_label_many_payments, item.getPaymentCount()));
        } else {
            holder.receiptNumberView.setText(item.getReceiptNumber());
        }

        // Void is checked before refund, so an item that is both voided and refunded gets the void
        // icon.
        if (item.isVoided()) {
            holder.statusIcon.setImageResource(R.drawable.menu_activity_default_void);
        } else if (item.isRefunded()) {
            holder.statusIcon.setImageResource(R.drawable.menu_activity_default_refund);
        } else {
            holder.statusIcon.setImageResource(R.drawable.menu_activity_default);
        }

        // A null list and an empty list both hide the tag row with GONE, so it takes no space.
        // Both branches set visibility, so a holder that is bound again never keeps the tags of an
        // earlier order.
        if (item.paymentLabels != null && !item.paymentLabels.isEmpty()) {
            holder.paymentTagsView.setVisibility(View.VISIBLE);
            holder.paymentTagsView.setPaymentTags(item.paymentLabels);
        } else {
            holder.paymentTagsView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's child views. They are found once when the holder is created, so binding does
     * no lookups.
     */
    static class OrderItemViewHolder extends SectionFactory.SectionViewHolder {

        private ImageView statusIcon;
        private OcTextView totalView;
        private OcTextView receiptNumberView;
        private OcTextView timeView;
        private PaymentTagView paymentTagsView;


        public OrderItemViewHolder(View view) {
            super(view);
            statusIcon = (ImageView) view.findViewById(R.id.oc_image_order_status);
            totalView = (OcTextView) view.findViewById(R.id.oc_text_order_total);
            receiptNumberView = (OcTextView) view.findViewById(R.id.oc_text_order_receipt_number);
            timeView = (OcTextView) view.findViewById(R.id.oc_text_order_time);
            paymentTagsView = (PaymentTagView) view.findViewById(R.id.payment_tags);
        }
    }
}
