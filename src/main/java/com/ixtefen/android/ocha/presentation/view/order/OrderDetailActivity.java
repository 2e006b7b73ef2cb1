/*
 * Shows one order's details: header rows for reference, customer and times, then four collapsible
 * sections for items, extra fees, discounts and payments. Each section has a header row that shows
 * its total and a container holding one view per entry. bindListeners wires back navigation,
 * attaches orderState to orderDetail and then calls bindOrderDetail to fill every view. After
 * that, the toggle methods open and close sections. Whether a section is open is stored only in
 * its container's visibility, and the header's arrow icon mirrors it: up means open, down means
 * closed.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderPackData;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderDiscount;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.order.display.ChargeRow;
import com.ixtefen.android.ocha.presentation.view.order.display.DiscountRow;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderItemSummary;
import com.ixtefen.android.ocha.presentation.view.order.display.PaymentRow;
import com.ixtefen.android.ocha.presentation.view.order.item.OrderItemView;
import com.ixtefen.android.ocha.presentation.view.order.item.OrderItemViewWrapper;
import com.ixtefen.android.ocha.presentation.view.order.item.OrderServiceChargeView;
import com.ixtefen.android.ocha.presentation.view.order.item.OrderSurchargeView;
import com.ixtefen.android.ocha.presentation.view.order.item.OrderTipView;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    OcActionBar actionBar;

    OcTitleContentRowView orderNumberRow;

    OcTitleContentRowView customerNameRow;

    OcTitleContentRowView createdTimeRow;

    OcTitleContentRowView updatedTimeRow;

    OcTitleContentRowView paidTimeRow;

    OcTitleContentRowView phoneRow;

    OcTitleContentRowView remarkRow;

    OcTitleContentRowView addressRow;

    OcTitleContentRowView serviceChargeRow;

    OcTitleContentRowView itemsRow;

    LinearLayout itemsContainer;

    OcTitleContentRowView promotionRow;

    LinearLayout promotionContainer;

    OcTitleContentRowView surchargeRow;

    LinearLayout surchargeContainer;

    OcTitleContentRowView paymentRow;

    LinearLayout paymentContainer;

    OcTextView statusText;

    View divider;

    /**
     * The order being shown. It is read on every bind and must be set before bindListeners runs,
     * since that method dereferences it.
     */
    OrderSummary orderDetail;
    /**
     * Pack state that bindListeners copies into orderDetail.pack just before rendering.
     */
    OrderPackData orderState;

    /**
     * The back arrow finishes the activity. The pack assignment must come before bindOrderDetail
     * so the render sees the current state.
     */
    void bindListeners() {
        actionBar.setActionListener(new OcActionBar.ActionListener() {

            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
            }
        });
        // Attach the current pack state to the order before rendering it.
        orderDetail.pack = orderState;
        bindOrderDetail();
    }

    /**
     * Fills every view from orderDetail and returns early when it is null. Each section follows
     * the same pattern: collapse the container, hide the section if it has nothing to show,
     * otherwise rebuild the child views, show the total and expand with an up arrow.
     */
    private void bindOrderDetail() {
        if (orderDetail == null) {
            return;
        }
        // The action bar title is the formatted payable amount, not an order label.
        actionBar.setTitle(CurrencyFormatter.formatAmount(orderDetail.getMoneyPayable()));
        orderNumberRow.setContent(String.valueOf(orderDetail.getProviderReferenceCode()));
        // The row is hidden when the value is empty, but setContent still runs, so the row holds
        // stale-free text if it is later shown.
        customerNameRow.setVisibility(StringUtils.isEmpty(orderDetail.getCustomerName())
                ? View.GONE : View.VISIBLE);
        customerNameRow.setContent(orderDetail.getCustomerName());
        // phoneRow displays the customer address value. The rows below are chosen by which getter
        // feeds them, not by their names.
        phoneRow.setVisibility(StringUtils.isEmpty(orderDetail.getCustomerAddress())
                ? View.GONE : View.VISIBLE);
        phoneRow.setContent(orderDetail.getCustomerAddress());
        // A time of zero or less hides its row. The content is still formatted from that value,
        // but it stays invisible.
        createdTimeRow.setVisibility(orderDetail.getOrderTimeMillis() > 0 ? View.VISIBLE : View.GONE);
        createdTimeRow.setContent(UiUtils.DATE_TIME_FORMAT.
                format(new Date(orderDetail.getOrderTimeMillis())));
        paidTimeRow.setVisibility(orderDetail.getDeliveryTime() > 0 ? View.VISIBLE : View.GONE);
        paidTimeRow.setContent(UiUtils.DATE_TIME_FORMAT.
                format(new Date(orderDetail.getDeliveryTime())));
        updatedTimeRow.setVisibility(orderDetail.getPickupTimeMillis() > 0 ? View.VISIBLE : View.GONE);
        updatedTimeRow.setContent(UiUtils.DATE_TIME_FORMAT.
                format(new Date(orderDetail.getPickupTimeMillis())));
        if (StringUtils.isEmpty(orderDetail.getCustomerNote())) {
            remarkRow.setVisibility(View.GONE);
        } else {
            remarkRow.setVisibility(View.VISIBLE);
            remarkRow.setContent(orderDetail.getCustomerNote());
        }
        if (StringUtils.isEmpty(orderDetail.getProviderNote())) {
            addressRow.setVisibility(View.GONE);
        } else {
            addressRow.setVisibility(View.VISIBLE);
            addressRow.setContent(orderDetail.getProviderNote());
        }

        // serviceChargeRow carries the receipt number, shown only when that number is non-empty.
        if (!StringUtils.isEmpty(orderDetail.getReceiptNumber())) {
            serviceChargeRow.setVisibility(View.VISIBLE);
            serviceChargeRow.setContent(String.valueOf(orderDetail.getReceiptNumber()));
        } else {
            serviceChargeRow.setVisibility(View.GONE);
        }

        // The container is collapsed first so the items section never stays open from a previous
        // bind when it ends up hidden.
        itemsContainer.setVisibility(View.GONE);
        if (orderDetail.getItems() == null || orderDetail.getItems().isEmpty()) {
            itemsContainer.setVisibility(View.GONE);
            itemsRow.setVisibility(View.GONE);
        } else {
            List<OrderItemSummary> itemSummaryList = new ArrayList<OrderItemSummary>();
            for (OrderItem item : orderDetail.getItems()) {
                // Only enabled items that are not flagged out of stock get a view. If every item
                // is filtered out, the section still expands, with an empty container.
                if (item.enabled && item.statusNotContain(OrderStatus.ORDER_STATUS_OUT_OF_STOCK)) {
                itemSummaryList.add(new OrderItemSummary(item));
                }
            }

            // The header total comes from the order's own items total rather than being summed
            // from the filtered list.
            itemsRow.setContent(CurrencyFormatter.formatAmount(orderDetail.getItemsTotal()));

            // Clearing the old children before adding keeps a second bind from duplicating item
            // views.
            itemsContainer.removeAllViews();
            for (OrderItemSummary item : itemSummaryList) {
                OrderItemView orderItemView = OrderItemViewWrapper.build(OrderDetailActivity.this);
                orderItemView.bind(item);

                itemsContainer.addView(orderItemView);
            }
            itemsContainer.setVisibility(View.VISIBLE);
            itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }


        // Extra fees are shown whenever the list is non-empty, even if their total is zero.
        // Discounts and payments below also require a positive total.
        surchargeContainer.setVisibility(View.GONE);
        BigDecimal sum = orderDetail.getExtraFeesTotal();

        if (orderDetail.getExtraFees() == null || orderDetail.getExtraFees().isEmpty()) {
            surchargeContainer.setVisibility(View.GONE);
            surchargeRow.setVisibility(View.GONE);
        } else {
            List<ChargeRow> surchargeContentList = new ArrayList<ChargeRow>();
            for (ExtraFee extraFee : orderDetail.getExtraFees()) {
                surchargeContentList.add(new ChargeRow(extraFee));
            }

            surchargeRow.setContent(CurrencyFormatter.formatAmount(sum));

            surchargeContainer.removeAllViews();
            for (ChargeRow charge : surchargeContentList) {
                OrderServiceChargeView orderSurcharge = new OrderServiceChargeView(OrderDetailActivity.this);
                orderSurcharge.bind(charge);

                surchargeContainer.addView(orderSurcharge);
            }
            surchargeContainer.setVisibility(View.VISIBLE);
            surchargeRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }

        promotionContainer.setVisibility(View.GONE);
        sum = orderDetail.getDiscountsTotal();
        // BigDecimal.compareTo returns -1, 0 or 1, so the section appears only when the discount
        // total is strictly above zero. For example, a list whose total is 0.00 stays hidden.
        if (orderDetail.getDiscounts() == null || orderDetail.getDiscounts().isEmpty() || sum.compareTo(BigDecimal.ZERO) != 1) {
            promotionContainer.setVisibility(View.GONE);
            promotionRow.setVisibility(View.GONE);
        } else {
            List<DiscountRow> discountContentList = new ArrayList<DiscountRow>();
            for (OrderDiscount discount : orderDetail.getDiscounts()) {
                // Each discount row also receives the items total, so a row can relate its
                // discount to that amount.
                discountContentList.add(new DiscountRow(discount, orderDetail.getItemsTotal()));
            }

            // The discount total is shown negated, so a total of 25 is displayed as the formatted
            // form of -25.
            promotionRow.setContent(CurrencyFormatter.formatAmount(sum.negate()));

            promotionContainer.removeAllViews();

            for (DiscountRow discount : discountContentList) {
                OrderSurchargeView orderSurcharge = new OrderSurchargeView(OrderDetailActivity.this);
                orderSurcharge.bind(discount);
                promotionContainer.addView(orderSurcharge);
            }
            promotionContainer.setVisibility(View.VISIBLE);
            promotionRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }

        paymentContainer.setVisibility(View.GONE);
        List<OrderPayment> payments = orderDetail.getPayments();
        sum = orderDetail.getPaymentsTotal();
        // Unlike the other sections, the payment header row stays visible when there is nothing to
        // show. Its text is blanked and its arrow points down.
        if (payments == null || payments.isEmpty() || sum.compareTo(BigDecimal.ZERO) != 1) {
            paymentContainer.setVisibility(View.GONE);
            paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
            paymentRow.setContent("");
        } else {
            List<PaymentRow> paymentContentList = new ArrayList<PaymentRow>();
            for (OrderPayment payment : payments) {
                // The reference number defaults to an empty string and is taken only from the
                // first payment method. It is read only when the methods list exists, is non-empty
                // and its first entry is non-null.
                String referenceNumber = "";

                if (payment.methods != null && !payment.methods.isEmpty() && payment.methods.get(0) != null) {
                    referenceNumber = payment.methods.get(0).referenceNumber;
                }

                paymentContentList.add(new PaymentRow(payment.type, referenceNumber, payment.moneyCollected));
            }

            paymentRow.setContent(CurrencyFormatter.formatAmount(sum));

            paymentContainer.removeAllViews();

            for (PaymentRow payment : paymentContentList) {
                OrderTipView orderTipView = new OrderTipView(OrderDetailActivity.this);
                orderTipView.bind(payment);
                paymentContainer.addView(orderTipView);
            }
            paymentContainer.setVisibility(View.VISIBLE);
            paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    /**
     * Flips the items container between visible and gone and switches the header arrow to match.
     * This also works on a section that bindOrderDetail hid, making an empty container visible.
     */
    void toggleItems() {
        if (itemsContainer.getVisibility() == View.VISIBLE) {
            itemsContainer.setVisibility(View.GONE);
            itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            itemsContainer.setVisibility(View.VISIBLE);
            itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    /**
     * Same open and close behaviour as toggleItems, applied to the discount section.
     */
    void togglePromotions() {
        if (promotionContainer.getVisibility() == View.VISIBLE) {
            promotionContainer.setVisibility(View.GONE);
            promotionRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            promotionContainer.setVisibility(View.VISIBLE);
            promotionRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    /**
     * Same open and close behaviour as toggleItems, applied to the extra fee section.
     */
    void toggleSurcharges() {
        if (surchargeContainer.getVisibility() == View.VISIBLE) {
            surchargeContainer.setVisibility(View.GONE);
            surchargeRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            surchargeContainer.setVisibility(View.VISIBLE);
            surchargeRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    /**
     * Same open and close behaviour as toggleItems, applied to the payment section.
     */
    void togglePayments() {
        if (paymentContainer.getVisibility() == View.VISIBLE) {
            paymentContainer.setVisibility(View.GONE);
            paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            paymentContainer.setVisibility(View.VISIBLE);
            paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    /**
     * Reports this screen to tracking under a fixed page name, with the two other arguments left
     * null.
     */
    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_activity_detail", null, null);
    }
}
