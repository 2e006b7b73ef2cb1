/*
 * Builds a payment line from a localized label for the payment type and the paid value, adding the
 * given suffix to the label when one is present.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import android.text.TextUtils;

import com.ixtefen.android.ocha.commonui.util.PaymentLabels;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;

import java.math.BigDecimal;

public class PaymentRow {

    private String label;
    private BigDecimal value = BigDecimal.ZERO;
    private int type;

    public PaymentRow(int type, String cardSuffix, BigDecimal value) {
        this.type = type;
        this.value = value;
        this.label = PaymentLabels.getPaymentLabel(OchaManagerApp.getInstance().getLocalizedContext(), UiUtils.isPosAvailable(), this.type);

        // An empty or null suffix leaves the plain type label.
        if (!TextUtils.isEmpty(cardSuffix)) {
            // The four card types listed get a masked card-number prefix, so suffix 1234 yields
            // "Label (**** **** **** 1234)"; other types get "(suffix)" only.
            if (type == OrderPaymentType.PAY_VISACARD.id || type == OrderPaymentType.PAY_MASTERCARD.id || type == OrderPaymentType.PAY_ATM.id || type == OrderPaymentType.PAY_JCB.id) {
                label = label + " (**** **** **** " + cardSuffix + ")";
            } else {
                label = label + " (" + cardSuffix + ")";
            }
        }
    }

    public BigDecimal getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
