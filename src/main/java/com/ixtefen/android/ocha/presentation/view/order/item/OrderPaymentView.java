/*
 * Renders one OrderBill as a payment card made of collapsible sections: items, discounts, service
 * charge with taxes and fees, payment methods with rounding, tips and change, and refunds. Each
 * section pairs a header row with a child layout. The header row shows the section total and a
 * down or up arrow, and bind() clears and refills the child layout from the bill. The view fields
 * and the context field are filled by OrderPaymentViewInjector, which also wires each header row's
 * click to the matching toggle method, so bind() works only on an instance built through that
 * subclass. The toggles only flip visibility and the arrow and never rebuild content.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.EWalletLabelFormatter;
import com.ixtefen.android.ocha.commonui.util.PaymentLabels;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.TitleContentQtyView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDetails;
import com.ixtefen.android.ocha.domain.util.CartUtils;
import com.ixtefen.android.ocha.domain.util.NumberUtils;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.order.display.DiscountEntry;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderBill;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderItemDisplay;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderItemEntry;
import com.ixtefen.android.ocha.presentation.view.order.display.SummaryEntry;
import com.ixtefen.android.ocha.presentation.view.order.display.TaxEntry;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderPaymentView extends LinearLayout implements ItemViewHolder.ItemBinder<OrderBill> {

    // views are bound by OrderPaymentViewInjector
    OcSectionView sectionTitle;
    OcTitleContentRowView receiptNumberRow;
    OcTitleContentRowView itemsRow;
    LinearLayout itemsLayout;
    OcTitleContentRowView discountsRow;
    LinearLayout discountsLayout;
    OcTitleContentRowView serviceChargeTaxRow;
    LinearLayout serviceChargeTaxLayout;
    OcTitleContentRowView tipsRow;
    OcTitleContentRowView paymentRow;
    OcTitleContentRowView refundRow;
    LinearLayout refundLayout;
    LinearLayout paymentDetailLayout;

    /**
     * Cached from getContext() by initContext() once the views are bound, and null until then;
     * bind() and the child row factories use it, so that call must have run first.
     */
    private Context context;

    public OrderPaymentView(Context context) {
        this(context, null);
    }

    public OrderPaymentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stacks the sections top to bottom on a white card; the child views come from the injector's
     * inflate, not from this constructor.
     */
    public OrderPaymentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Called at the end of the injector's onViewChanged, after the layout has been inflated and
     * the fields assigned.
     */
    void initContext() {
        context = getContext();
    }

    /**
     * Collapses or expands the payment-detail list and swaps the payment row arrow, where down
     * means collapsed and up means expanded. The state is read from the layout itself, so it stays
     * in step with whatever bind() last set.
     */
    void togglePaymentDetail() {
        if (paymentDetailLayout.getVisibility() == VISIBLE) {
            paymentDetailLayout.setVisibility(GONE);
            paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            paymentDetailLayout.setVisibility(VISIBLE);
            paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    /**
     * Rebuilds every section from the bill in a fixed order. Each section first resets its own
     * visibility and arrow, so a recycled view does not keep the expanded state or rows of a
     * previous bill. Items open expanded, while discounts, fees and payment detail start
     * collapsed.
     */
    @Override
    public void bind(OrderBill bill, int position) {
        // With a payment the title is numbered from one, so position 0 reads as payment 1;
        // otherwise the plain payment title is used.
        if (bill.hasPayment) {
            sectionTitle.setTitle(context.getString(R.string.oc_label_payment_x, position + 1));
        } else {
            sectionTitle.setTitle(R.string.oc_label_payment);
        }
        final OrderPayment payment = bill.orderDetail;

        // Items
        itemsLayout.setVisibility(GONE);
        // With no items the header shows an empty total and the list stays cleared and hidden.
        if (bill.items == null || bill.items.isEmpty()) {
            itemsLayout.removeAllViews();
            itemsRow.setContent("");
            itemsLayout.setVisibility(GONE);
            itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            // Each entry is wrapped together with bill.isMember before it is bound to a detail
            // row.
            List<OrderItemDisplay> items = new ArrayList<>();
            for (OrderItemEntry orderItemEntry : bill.items) {
                items.add(new OrderItemDisplay(orderItemEntry, bill.isMember));
            }

            // The header shows bill.itemsTotal as supplied, not a sum of the rows built below.
            itemsRow.setContent(CurrencyFormatter.formatAmount(bill.itemsTotal));
            itemsLayout.removeAllViews();
            for (OrderItemDisplay item : items) {
                OrderItemDetailView orderItemDetailView = OrderItemDetailViewWrapper.build(context);
                orderItemDetailView.bind(item);
                itemsLayout.addView(orderItemDetailView);
            }
            // Unlike the other sections, items are left expanded after binding.
            itemsLayout.setVisibility(VISIBLE);
            itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }

        // Discounts
        List<SummaryEntry> allDiscounts = new ArrayList<>();
        // Discount entries come first, then one member entry if the bill has member info, so the
        // member line is always last.
        if (bill.discounts != null && !bill.discounts.isEmpty()) {
            for (DiscountEntry discount : bill.discounts) {
                allDiscounts.add(new SummaryEntry(discount));
            }
        }
        if (bill.memberInfo != null) {
            allDiscounts.add(new SummaryEntry(bill.memberInfo));
        }
        discountsLayout.setVisibility(GONE);
        discountsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        // The header is hidden only when neither source yields an entry; the list is cleared only
        // in the non-empty branch because it stays hidden otherwise.
        if (allDiscounts.isEmpty()) {
            discountsRow.setVisibility(GONE);
        } else {
            discountsLayout.removeAllViews();
            for (SummaryEntry discountEntryDisplay : allDiscounts) {
                OrderDiscountView orderDiscountView = new OrderDiscountView(context);
                orderDiscountView.bind(discountEntryDisplay);
                discountsLayout.addView(orderDiscountView);
            }
            discountsRow.setVisibility(VISIBLE);

            // The header total is bill.discountTotal as supplied.
            discountsRow.setContent(CurrencyFormatter.formatAmount(bill.discountTotal));
        }

        // Extra Fees//Tax//ServiceCharge
        List<SummaryEntry> allServiceCharges = new ArrayList<>();
        // The tax list is scanned twice so the rows come out grouped: service charges and
        // inclusive taxes first, then extra fees, then exclusive ordinary taxes. For example,
        // taxes [exclusive VAT, service charge] plus one fee give the order service charge, fee,
        // VAT.
        if (bill.taxes != null && !bill.taxes.isEmpty()) {
            for (TaxEntry tax : bill.taxes) {
                // service charge or inclusive tax
                if (((tax.tax.taxType == TaxType.TAX_SERVICE_CHARGE.id) || tax.inclusive)) {
                    allServiceCharges.add(new SummaryEntry(tax));
                }
            }
        }
        // extraFee (inclusive or exclusive)
        if (bill.extraFees != null && !bill.extraFees.isEmpty()) {
            for (OrderExtraFee extraFeeEntryDisplay : bill.extraFees) {
                allServiceCharges.add(new SummaryEntry(extraFeeEntryDisplay));
            }
        }
        // taxes summary (exclusive)
        if (bill.taxes != null && !bill.taxes.isEmpty()) {
            for (TaxEntry tax : bill.taxes) {
                // exclusive tax that is not a service charge
                if (!((tax.tax.taxType == TaxType.TAX_SERVICE_CHARGE.id) || tax.inclusive)) {
                    allServiceCharges.add(new SummaryEntry(tax));
                }
            }
        }

        serviceChargeTaxLayout.setVisibility(GONE);
        serviceChargeTaxRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        // Every tax and every fee produces a row, so testing the raw lists here is equivalent to
        // testing whether allServiceCharges is empty.
        if ((bill.taxes == null || bill.taxes.isEmpty()) && ((bill.extraFees == null || bill.extraFees.isEmpty()))) {
            serviceChargeTaxRow.setVisibility(GONE);
        } else {
            serviceChargeTaxLayout.removeAllViews();
            for (SummaryEntry serviceCharge : allServiceCharges) {
                OrderTaxRowView orderTaxRowView = new OrderTaxRowView(context);
                orderTaxRowView.bindItem(serviceCharge);
                serviceChargeTaxLayout.addView(orderTaxRowView);
            }
            serviceChargeTaxRow.setVisibility(VISIBLE);
            // The header shows bill.taxAndFeeTotal rather than a sum of the rows.
            serviceChargeTaxRow.setContent(CurrencyFormatter.formatAmount(bill.taxAndFeeTotal));
        }

        // Payment Summary

        paymentDetailLayout.setVisibility(GONE);
        paymentRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        // The header amount is the amount due plus tips; for example, moneyToPay 100 and moneyTips
        // 10 show 110.
        paymentRow.setContent(CurrencyFormatter.formatAmount(payment.moneyToPay.add(payment.moneyTips)));

        // Receipt number
        receiptNumberRow.setContent(payment.receiptNumberV2);

        // Detail
        paymentDetailLayout.removeAllViews();
        // Only the methods returned by getEnabledMethods are listed, in that order; a null list
        // leaves just the rounding and change rows.
        final List<PaymentDetails> sortedPaymentMethods = payment.getEnabledMethods();
        if (sortedPaymentMethods != null) {
            for (PaymentDetails pm : sortedPaymentMethods) {
                // The base label comes from the app's localized context and depends on whether a
                // POS is available; the branches below replace or extend it.
                String title = PaymentLabels.getPaymentLabel(OchaManagerApp.getInstance().getLocalizedContext(), UiUtils.isPosAvailable(), pm.type);
                // Card and ATM payments that have a reference show it after a masked prefix; for
                // example, reference 1234 gives the label followed by (**** **** **** 1234).
                if ((pm.type == OrderPaymentType.PAY_VISACARD.id || pm.type == OrderPaymentType.PAY_MASTERCARD.id ||
                        pm.type == OrderPaymentType.PAY_ATM.id || pm.type == OrderPaymentType.PAY_JCB.id) &&
                        !TextUtils.isEmpty(pm.referenceNumber)) {
                    // credit card number
                    title = title + " " + "(**** **** **** " + pm.referenceNumber + ")";
                } else if (pm.type == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id) {
                    // The three PAY_AIRPAY_* types replace the base label entirely with an
                    // e-wallet string, using the with-reference format only when a reference
                    // exists.
                    if (!TextUtils.isEmpty(pm.referenceNumber)) {
                        title = getResources().getString(R.string.om_label_e_wallet_merchant_qr_with_ref,
                                EWalletLabelFormatter.getShopeePayLabel(getContext()), pm.referenceNumber);
                    } else {
                        title = EWalletLabelFormatter.formatShopeePayString(getContext(), R.string.oc_label_e_wallet_merchant_qr);
                    }
                } else if (pm.type == OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id) {
                    if (!TextUtils.isEmpty(pm.referenceNumber)) {
                        title = getResources().getString(R.string.om_label_e_wallet_qr_on_bill_with_ref,
                                EWalletLabelFormatter.getShopeePayLabel(getContext()), pm.referenceNumber);
                    } else {
                        title = EWalletLabelFormatter.formatShopeePayString(getContext(), R.string.oc_label_e_wallet_qr_on_bill);
                    }
                } else if (pm.type == OrderPaymentType.PAY_AIRPAY_BSC.id) {
                    if (!TextUtils.isEmpty(pm.referenceNumber)) {
                        title = getResources().getString(R.string.om_label_e_wallet_customer_qr_with_ref,
                                EWalletLabelFormatter.getShopeePayLabel(getContext()), pm.referenceNumber);
                    } else {
                        title = EWalletLabelFormatter.formatShopeePayString(getContext(), R.string.oc_label_e_wallet_customer_qr);
                    }
                } else {
                    // other payment methods
                    if (!CartUtils.isAirpayBscOrDynamic(pm.type) && !TextUtils.isEmpty(pm.referenceNumber)) {
                        // reference number
                        title = title + " (" + pm.referenceNumber + ")";
                    }
                }
                final TitleContentQtyView row = new TitleContentQtyView(getContext());
                row.setSingleLine(true);
                row.setTitle(title);
                // Each row shows what that method collected, not its share of the amount due.
                row.setContent(CurrencyFormatter.formatAmount(pm.moneyCollected));
                paymentDetailLayout.addView(row);
            }
        }

        // add the rounding text
        if ((payment.moneyRounding != null)
                && (NumberUtils.scaleToConfiguredPlaces(payment.moneyRounding).compareTo(BigDecimal.ZERO) != 0)) {
            final TitleContentQtyView row = new TitleContentQtyView(getContext());
            row.setTitle(getResources().getString(R.string.oc_label_cash_rounding));
            row.setContent(CurrencyFormatter.formatAmount(payment.moneyRounding));
            paymentDetailLayout.addView(row);
        }

        // show tips row
        if (payment.moneyTips != null && payment.moneyTips.compareTo(BigDecimal.ZERO) > 0) {
            tipsRow.setTitle(getResources().getString(R.string.oc_label_tips));
            tipsRow.setContent(CurrencyFormatter.formatAmount(payment.moneyTips));
            tipsRow.setVisibility(VISIBLE);
        } else {
            tipsRow.setVisibility(GONE);
        }
        // The change row is always added, and it is the last row of the detail list.
        final TitleContentQtyView row = new TitleContentQtyView(getContext());
        row.setTitle(getResources().getString(R.string.oc_label_change));
        // Change is collected minus due minus tips; for example, 120 collected, 100 due and 10
        // tips give 10. With no collected amount the row is added without its content being set.
        if (payment.moneyCollected != null) {
            row.setContent(CurrencyFormatter.formatAmount(payment.moneyCollected.subtract(payment.moneyToPay).subtract(payment.moneyTips)));
        }
        paymentDetailLayout.addView(row);

        // add refund detail
        refundLayout.setVisibility(GONE);
        refundRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);

        // The refund section is shown only when the bill lists refunds.
        if (bill.refunds != null && !bill.refunds.isEmpty()) {
            refundLayout.setVisibility(VISIBLE);
            refundRow.setVisibility(VISIBLE);

            refundLayout.removeAllViews();
            for (OrderRefund orderRefund : bill.refunds) {
                // Failed refunds get no row, but the header still shows bill.refundedTotal as
                // supplied, which this loop does not recompute.
                if (orderRefund.status != OrderPaymentMethodRefundStatus.STATUS_FAILED.id) {
                    RefundItemView refundItemView = RefundItemViewInjector.create(context);
                    refundItemView.bindRefund(orderRefund);
                    refundLayout.addView(refundItemView);
                }
            }

            final String refunded = CurrencyFormatter.formatAmount(bill.refundedTotal);
            // The refunded total is shown as a deduction with a leading minus.
            refundRow.setContent("- " + refunded);

        } else {
            refundLayout.setVisibility(GONE);
            refundRow.setVisibility(GONE);
        }
    }

    /**
     * Same collapse and expand pattern as togglePaymentDetail, applied to the items list and its
     * header arrow.
     */
    void toggleItems() {
        if (itemsLayout.getVisibility() == VISIBLE) {
            itemsLayout.setVisibility(GONE);
            itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            itemsLayout.setVisibility(VISIBLE);
            itemsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    /**
     * Same collapse and expand pattern, applied to the discounts list and its header arrow.
     */
    void toggleDiscounts() {
        if (discountsLayout.getVisibility() == VISIBLE) {
            discountsLayout.setVisibility(GONE);
            discountsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            discountsLayout.setVisibility(VISIBLE);
            discountsRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    /**
     * Same collapse and expand pattern, applied to the service charge, tax and fee list.
     */
    void toggleServiceCharge() {
        if (serviceChargeTaxLayout.getVisibility() == VISIBLE) {
            serviceChargeTaxLayout.setVisibility(GONE);
            serviceChargeTaxRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            serviceChargeTaxLayout.setVisibility(VISIBLE);
            serviceChargeTaxRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }

    /**
     * Same collapse and expand pattern, applied to the refund list and its header arrow.
     */
    void toggleRefund() {
        if (refundLayout.getVisibility() == VISIBLE) {
            refundLayout.setVisibility(GONE);
            refundRow.setContentDrawables(0, 0, R.drawable.element_icon_list_down, 0);
        } else {
            refundLayout.setVisibility(VISIBLE);
            refundRow.setContentDrawables(0, 0, R.drawable.element_icon_list_up, 0);
        }
    }


}
