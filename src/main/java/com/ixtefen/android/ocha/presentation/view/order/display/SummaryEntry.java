/*
 * Wraps exactly one kind of summary line: a discount, tax, member redemption or extra fee. Each
 * constructor sets one field and leaves the other three null, so readers tell the kind by the
 * field that is set.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.model.PointsRedemption;

public class SummaryEntry {

    public DiscountEntry discount;
    public TaxEntry tax;
    public PointsRedemption member;
    public OrderExtraFee extraFee;

    public SummaryEntry(DiscountEntry discount) {
        this.discount = discount;
    }

    public SummaryEntry(TaxEntry tax) {
        this.tax = tax;
    }

    public SummaryEntry(PointsRedemption member) {
        this.member = member;
    }

    public SummaryEntry(OrderExtraFee extraFee) {
        this.extraFee = extraFee;
    }

}
