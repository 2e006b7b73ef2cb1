/*
 * Collects the details of a refund for one RefundRequest: a reason, an amount up to the refundable
 * value and, when the request allows choosing a refund type, a refund payment method. It returns
 * the filled request under "REFUND_DATA" with RESULT_OK. setupViews wires watchers on the Other
 * reason and amount fields; they and onReasonSelected set reasonSelected and canConfirm, which
 * updateConfirmButton combines to enable the refund buttons. showSimpleMode reveals the payment
 * method rows, and back from there returns to reason mode. confirmRefund adds a confirmation
 * dialog for Airpay-type payments before submitRefund writes the choices into the request and
 * finishes.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.EWalletLabelFormatter;
import com.ixtefen.android.ocha.commonui.util.PaymentLabels;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.SelectionHintView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderRefundType;
import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDetails;
import com.ixtefen.android.ocha.domain.util.CartUtils;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.order.display.RefundRequest;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends BaseActivity implements OrderDetailScreen {

    RefundRequest order;
    /**
     * When true, the window is not dimmed behind and finish slides the screen out to the right.
     */
    boolean slideAnimation = false;

    /**
     * Set by a preset reason tap or by non-blank Other text; one of the two inputs to
     * updateConfirmButton.
     */
    private boolean reasonSelected = false;
    /**
     * Starts true because an empty amount means a full refund; only a zero amount clears it.
     */
    private boolean canConfirm = true;
    /**
     * True only while the showSimpleMode layout is shown; onBackPressed uses it to go back to
     * reason mode instead of closing.
     */
    private boolean isSimpleLayout = false;
    /**
     * An OrderRefundType id for the selected reason, copied into order.refundType on submit.
     */
    private int refundType;
    /**
     * The refundable value, formatted once in setupViews and used as the hint, the cap text and
     * the default button label.
     */
    private String maxRefundText;
    /**
     * Payment type ids in the order their rows are added by setupPaymentMethods.
     */
    private ArrayList<Integer> paymentOptionIds = new ArrayList<>();

    OcActionBar actionBar;

    // selectable text view
    OcSelectionTextView returnGoodsReason;

    OcSelectionTextView accidentalChargeReason;

    OcSelectionTextView cancelledOrderReason;

    OcSelectionEditText otherReasonInput;

    OcPriceEditText refundAmountInput;

    OcTextView refundButton;

    OcTextView refundButtonSecondary;

    View paymentHeader;

    LinearLayout paymentMethodsLayout;

    View reasonPanel;

    View amountPanel;

    View optionsPanel;

    View optionsPanelDivider;

    OcTextView subtitleText;

    private OrderPrintPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With slideAnimation the window drops FLAG_DIM_BEHIND, so whatever lies behind it is not
        // dimmed.
        if (slideAnimation) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    void setupViews() {
        // Without a screen component the presenter cannot be injected, so setup stops before
        // touching any view.
        if (getScreenComponent() == null) {
            return;
        }
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                onBackPressed();
            }

            @Override
            public void onAction() {

            }
        });

        otherReasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank text makes Other the selected reason and deselects the presets;
                // for example, typing "late" sets REFUND_OTHER.
                if (s.toString().trim().length() > 0) {
                    returnGoodsReason.setSelected(false);
                    accidentalChargeReason.setSelected(false);
                    cancelledOrderReason.setSelected(false);
                    otherReasonInput.setSelected(true);
                    refundType = OrderRefundType.REFUND_OTHER.id;
                    reasonSelected = true;
                } else {
                    // Blanking the text drops the reason only if Other was the selected one, so a
                    // preset chosen later stays selected.
                    if (otherReasonInput.isSelected()){
                        otherReasonInput.setSelected(false);
                        reasonSelected = false;
                    }
                }
                updateConfirmButton();
            }
        });

        refundAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field means a full refund, so the button shows the maximum and
                // confirming is allowed.
                if (TextUtils.isEmpty(refundAmountInput.getPriceText())) {
                    refundButton.setText(getString(R.string.oc_button_refund_x, maxRefundText));
                    canConfirm = true;
                } else if (refundAmountInput.getPrice().compareTo(order.refundableValue) > 0) {
                    // An amount above the refundable value, such as 150 when 100 is refundable, is
                    // replaced by the maximum text; that setText runs this watcher again with the
                    // capped amount.
                    refundAmountInput.setText(maxRefundText);
                    canConfirm = true;
                } else if (refundAmountInput.getPrice().compareTo(BigDecimal.ZERO) == 0) {
                    // A zero amount blocks confirmation and drops the amount from the button
                    // label.
                    refundButton.setText(R.string.oc_button_refund);
                    canConfirm = false;
                } else {
                    refundButton.setText(getString(R.string.oc_button_refund_x, CurrencyFormatter.withCurrencySymbol(refundAmountInput.getPriceText())));
                    canConfirm = true;
                }
                updateConfirmButton();
            }
        });

        maxRefundText = CurrencyFormatter.formatAmount(order.refundableValue);
        // Airpay BSC or dynamic payments can only be refunded in full, so the field shows the
        // maximum and cannot be edited; other payment types show the maximum only as a hint.
        if (!CartUtils.isAirpayBscOrDynamic(order.paymentType)) {
            refundAmountInput.setHint(maxRefundText);
        } else {
            refundAmountInput.setText(maxRefundText);
            refundAmountInput.setEnabled(false);
            refundAmountInput.setFocusable(false);
        }

        refundButton.setText(getString(R.string.oc_button_refund_x, maxRefundText));

        presenter = new OrderPrintPresenter(this);
        // The presenter is injected before printOrder is called; submitRefund later calls
        // stopPrinting on it for most payment types.
        getScreenComponent().inject(presenter);
        presenter.printOrder();

        // Without refund-type selection, the options panel and the main refund button are shown,
        // the reason and amount panels keep their layout visibility, and no payment rows are
        // built.
        if (!order.isAllowSelectingRefundType) {
            optionsPanel.setVisibility(View.VISIBLE);
            optionsPanelDivider.setVisibility(View.VISIBLE);
            refundButton.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.VISIBLE);
            refundButtonSecondary.setVisibility(View.GONE);
        } else {
            setupPaymentMethods();
            showReasonMode();
        }
    }

    private void setupPaymentMethods() {
        // Both branches start with cash and end with Other; with POS the extra fixed row is bank
        // transfer, otherwise ATM, and only the non-POS split case checks for JCB.
        if (UiUtils.isPosAvailable()) {
            paymentOptionIds.add(OrderPaymentType.PAY_CASH.id);
            // For split payments, only the card or wallet types actually used in the order get a
            // row.
            if (order.isSplitAmount) {
                if (hasPaymentMethod(order.paymentMethods, OrderPaymentType.PAY_VISACARD.id))
                    paymentOptionIds.add(OrderPaymentType.PAY_VISACARD.id);
                if (hasPaymentMethod(order.paymentMethods, OrderPaymentType.PAY_MASTERCARD.id))
                    paymentOptionIds.add(OrderPaymentType.PAY_MASTERCARD.id);
                if (hasPaymentMethod(order.paymentMethods, OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id))
                    paymentOptionIds.add(OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id);
            } else {
                // A single-payment order gets one card row: the order's refund payment type if it
                // was paid by card, otherwise a Visa row.
                paymentOptionIds.add(PaymentLabels.isCardPayment(order.paymentType) ? order.refundPaymentType
                        : OrderPaymentType.PAY_VISACARD.id);
            }
            paymentOptionIds.add(OrderPaymentType.PAY_BANKTRANSFER.id);
            paymentOptionIds.add(OrderPaymentType.PAY_OTHER.id);
        } else {
            paymentOptionIds.add(OrderPaymentType.PAY_CASH.id);
            if (order.isSplitAmount) {
                if (hasPaymentMethod(order.paymentMethods, OrderPaymentType.PAY_VISACARD.id))
                    paymentOptionIds.add(OrderPaymentType.PAY_VISACARD.id);
                if (hasPaymentMethod(order.paymentMethods, OrderPaymentType.PAY_MASTERCARD.id))
                    paymentOptionIds.add(OrderPaymentType.PAY_MASTERCARD.id);
                if (hasPaymentMethod(order.paymentMethods, OrderPaymentType.PAY_JCB.id))
                    paymentOptionIds.add(OrderPaymentType.PAY_JCB.id);
                if (hasPaymentMethod(order.paymentMethods, OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id))
                    paymentOptionIds.add(OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id);
            } else {
                paymentOptionIds.add(PaymentLabels.isCardPayment(order.paymentType) ? order.refundPaymentType
                        : OrderPaymentType.PAY_VISACARD.id);
            }
            paymentOptionIds.add(OrderPaymentType.PAY_ATM.id);
            paymentOptionIds.add(OrderPaymentType.PAY_OTHER.id);
        }

        paymentMethodsLayout.removeAllViews();
        for (int paymentId : paymentOptionIds) {
            SelectionHintView selectionHintView = new SelectionHintView(this);
            selectionHintView.setTextSize(14);
            selectionHintView.setHintTextSize(12);
            // ripple foreground on API 23+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int[] attrs = new int[]{android.R.attr.selectableItemBackground};
                TypedArray typedArray = obtainStyledAttributes(attrs);
                Drawable backgroundDrawable = typedArray.getDrawable(0);
                // The drawable is read before recycle, since the TypedArray must not be used
                // afterwards.
                typedArray.recycle();
                selectionHintView.setForeground(backgroundDrawable);
            }
            // A card row is disabled and greyed when a single-payment order was not paid by card.
            if (PaymentLabels.isCardPayment(paymentId) && !order.isSplitAmount && !PaymentLabels.isCardPayment(order.paymentType)) {
                selectionHintView.setEnabled(false);
                selectionHintView.setTextColor(ContextCompat.getColor(this, R.color.oc_grey));
                selectionHintView.setStartDrawableResId(R.drawable.icon_card_disable);
            } else {
                selectionHintView.setStartDrawableResId(getPaymentIcon(paymentId));
            }
            // Only the cash row shows the refund hint text.
            if (paymentId == OrderPaymentType.PAY_CASH.id) {
                selectionHintView.setShowHint(true);
                selectionHintView.setHint(getString(R.string.oc_label_refund_order_hint));
            } else {
                selectionHintView.setShowHint(false);
            }
            // For a single-payment order the row matching its payment type is preselected, and any
            // card row counts as a match when the order was paid by card; that row's label says
            // this method was used to pay.
            if (!order.isSplitAmount && (paymentId == order.paymentType ||
                    PaymentLabels.isCardPayment(paymentId) && PaymentLabels.isCardPayment(order.paymentType))) {
                selectionHintView.setSelected(true);
                if (!order.isSplitAmount) {
                    selectionHintView.setText(getString(R.string.oc_label_payment_method_used_to_pay_order,
                            PaymentLabels.getPaymentLabelForDisplay(OchaManagerApp.getInstance().getLocalizedContext(), UiUtils.isPosAvailable(), paymentId)));
                } else {
                    selectionHintView.setText(PaymentLabels.getPaymentLabelForDisplay(OchaManagerApp.getInstance().getLocalizedContext(), UiUtils.isPosAvailable(),
                            paymentId));
                }

            } else {
                selectionHintView.setSelected(false);
                // For split orders cash is preselected, and rows use getPaymentLabel rather than
                // the display label.
                if (order.isSplitAmount) {
                    selectionHintView.setText(PaymentLabels.getPaymentLabel(OchaManagerApp.getInstance().getLocalizedContext(), UiUtils.isPosAvailable(), paymentId));
                    if (paymentId == OrderPaymentType.PAY_CASH.id) {
                        selectionHintView.setSelected(true);
                    }
                } else {
                    selectionHintView.setText(PaymentLabels.getPaymentLabelForDisplay(OchaManagerApp.getInstance().getLocalizedContext(), UiUtils.isPosAvailable(), paymentId));
                }
            }
            selectionHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a tap changes order.refundPaymentType; preselected rows leave it at the
                    // value the request arrived with.
                    order.refundPaymentType = paymentId;

                    // Every row is deselected first, so exactly one row ends up selected.
                    for (int i = 0; i < paymentMethodsLayout.getChildCount(); i++) {
                        View child = paymentMethodsLayout.getChildAt(i);
                        child.setSelected(false);
                    }

                    v.setSelected(true);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paymentMethodsLayout.addView(selectionHintView, layoutParams);
        }
    }

    /**
     * Scans the order's payments in turn; an empty list gives false.
     */
    private boolean hasPaymentMethod(List<PaymentDetails> paymentMethods, int paymentType) {
        for (PaymentDetails pm : paymentMethods) {
            if (pm.type == paymentType) return true;
        }
        return false;
    }

    /**
     * Example: on a split order Mastercard gets icon_master_normal, but on a single-payment order
     * any id in the card branch gets the generic card icon. ATM and bank transfer get their own
     * icons only in legacy mode and with POS respectively; anything else gets the other icon.
     */
    public int getPaymentIcon(int paymentTypeId) {
        if (paymentTypeId == OrderPaymentType.PAY_CASH.id) {
            return R.drawable.icon_cash_normal;
        } else if (PaymentLabels.isCardPayment(paymentTypeId)) {
            if (order.isSplitAmount) {
                if (paymentTypeId == OrderPaymentType.PAY_AIRPAY_CSB_STATIC.id) {
                    return EWalletLabelFormatter.getShopeePayIcon();
                } else if (paymentTypeId == OrderPaymentType.PAY_VISACARD.id) {
                    return R.drawable.icon_visa_normal;
                } else if (paymentTypeId == OrderPaymentType.PAY_MASTERCARD.id) {
                    return R.drawable.icon_master_normal;
                } else if (paymentTypeId == OrderPaymentType.PAY_JCB.id) {
                    return R.drawable.icon_jcb_normal;
                }
            }
            return R.drawable.icon_card_normal;
        } else if (UiUtils.isLegacyMode() && paymentTypeId == OrderPaymentType.PAY_ATM.id) {
            return R.drawable.icon_atm_normal;
        } else if (UiUtils.isPosAvailable() && paymentTypeId == OrderPaymentType.PAY_BANKTRANSFER.id) {
            return R.drawable.icon_transfer_normal;
        } else {
            return R.drawable.icon_other_normal;
        }
    }

    /**
     * Reason mode shows the reason and amount panels with the secondary refund button, and hides
     * the options panel, the payment rows and the main button.
     */
    private void showReasonMode() {
        isSimpleLayout = false;
        reasonPanel.setVisibility(View.VISIBLE);
        amountPanel.setVisibility(View.VISIBLE);
        optionsPanel.setVisibility(View.GONE);
        optionsPanelDivider.setVisibility(View.GONE);
        refundButtonSecondary.setVisibility(View.VISIBLE);
        paymentHeader.setVisibility(View.GONE);
        paymentMethodsLayout.setVisibility(View.GONE);
        refundButton.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
    }

    /**
     * Swaps the panels: options, payment header, payment rows and the main refund button become
     * visible, while the subtitle is left as it is.
     */
    void showSimpleMode() {
        isSimpleLayout = true;
        reasonPanel.setVisibility(View.GONE);
        amountPanel.setVisibility(View.GONE);
        optionsPanel.setVisibility(View.VISIBLE);
        optionsPanelDivider.setVisibility(View.VISIBLE);
        refundButtonSecondary.setVisibility(View.GONE);
        paymentHeader.setVisibility(View.VISIBLE);
        paymentMethodsLayout.setVisibility(View.VISIBLE);
        refundButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    void onReasonSelected(View view) {
        // Each preset tap selects that reason alone and sets its refund type; a tap on Other
        // counts only when the field already has non-blank text, otherwise the current selection
        // stays.
        switch (view.getId()) {
            case R.id.oc_text_reason_return_goods:
                returnGoodsReason.setSelected(true);
                accidentalChargeReason.setSelected(false);
                cancelledOrderReason.setSelected(false);
                otherReasonInput.setSelected(false);
                refundType = OrderRefundType.REFUND_RETURNED_GOODS.id;
                reasonSelected = true;
                break;
            case R.id.oc_text_reason_accidental_charge:
                returnGoodsReason.setSelected(false);
                accidentalChargeReason.setSelected(true);
                cancelledOrderReason.setSelected(false);
                otherReasonInput.setSelected(false);
                refundType = OrderRefundType.REFUND_ACCIDENTAL_CHARGE.id;
                reasonSelected = true;
                break;
            case R.id.oc_text_reason_cancelled_order:
                returnGoodsReason.setSelected(false);
                accidentalChargeReason.setSelected(false);
                cancelledOrderReason.setSelected(true);
                otherReasonInput.setSelected(false);
                refundType = OrderRefundType.REFUND_CANCELED_ORDER.id;
                reasonSelected = true;
                break;
            case R.id.oc_edit_reason_other:
                if (otherReasonInput.getText().toString().trim().length() > 0) {
                    returnGoodsReason.setSelected(false);
                    accidentalChargeReason.setSelected(false);
                    cancelledOrderReason.setSelected(false);
                    otherReasonInput.setSelected(true);
                    refundType = OrderRefundType.REFUND_OTHER.id;
                    reasonSelected = true;
                }
                break;
        }
        // Runs after every tap, even one that changed nothing.
        updateConfirmButton();
    }

    void confirmRefund() {
        // Any Airpay payment needs a non-cancelable confirmation before submitting; BSC and
        // dynamic payments get the e-payment title and text, the rest get the wallet wording.
        if (CartUtils.isAirpayAnyType(order.paymentType)) {
            int titleId = CartUtils.isAirpayBscOrDynamic(order.paymentType) ? R.string.oc_title_confirm_refund_epayment : R.string.oc_title_confirm_refund_csb_static;
            String info = CartUtils.isAirpayBscOrDynamic(order.paymentType) ? EWalletLabelFormatter.formatShopeePayString(this, R.string.oc_content_confirm_refund) : EWalletLabelFormatter.formatShopeePayString(this, R.string.oc_content_confirm_refund_e_wallet);
            new ConfirmDialogBuilder(this)
                    .setTitleRes(titleId)
                    .setInfo(info)
                    .setYesTextRes(R.string.oc_btn_confirm_refund)
                    .setNoTextRes(R.string.oc_button_cancel)
                    .setSmallLayout(true)
                    .setCancelable(false)
                    .setYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitRefund();
                        }
                    }).build().show();
        } else {
            submitRefund();
        }
    }

    private void submitRefund() {
        // Printing is stopped for every payment type except Airpay BSC or dynamic.
        if(!CartUtils.isAirpayBscOrDynamic(order.paymentType)) {
            presenter.stopPrinting();
        }
        Intent intent = new Intent();
        // An empty amount field means the full refundable value, matching the button label shown
        // in that state.
        if (refundAmountInput.getText().length() == 0) {
            order.refundValue = order.refundableValue;
        } else {
            order.refundValue = refundAmountInput.getPrice();
        }
        order.refundType = refundType;
        // The reason is always the trimmed Other text, whichever refund type was selected.
        order.reason = otherReasonInput.getText().toString().trim();
        intent.putExtra("REFUND_DATA", order);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void updateConfirmButton() {
        // Both buttons follow the same rule, so the one visible in the current mode agrees; for
        // example, a chosen reason with amount 0 leaves both disabled.
        refundButton.setEnabled(reasonSelected && canConfirm);
        refundButtonSecondary.setEnabled(reasonSelected && canConfirm);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, replacing the default exit animation with a slide out to the
        // right.
        if (slideAnimation) {
            overridePendingTransition(0, R.anim.oc_slide_out_right);
        }
    }

    @Override
    public void onBackPressed() {
        // In the simple layout, back hides the keyboard and returns to reason mode instead of
        // leaving.
        if (isSimpleLayout) {
            UiUtils.hideKeyboard(actionBar);
            showReasonMode();
        } else {
            finish();
        }
    }

}
