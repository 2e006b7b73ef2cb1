/*
 * A serializable holder for one refund: the payment and method it targets, the refundable and
 * requested amounts, the type and reason, and two option flags. Serializing it also needs every
 * element of paymentMethods to be serializable.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import com.ixtefen.android.ocha.domain.interactor.order.model.PaymentDetails;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RefundRequest implements Serializable {

    public int sequence;
    public String name;
    public String reason;
    public String customerRef;
    public BigDecimal refundableValue;
    public BigDecimal refundValue;
    public int refundType;
    public int refundPaymentType;

    public int paymentType;
    public String paymentId;
    public String paymentMethodId;
    public BigDecimal paymentValue;
    public List<PaymentDetails> paymentMethods;

    public boolean isAllowSelectingRefundType = false;
    public boolean isSplitAmount = false;
}
