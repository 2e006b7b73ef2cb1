/*
 * Collects the extraFeeId of each active extra fee on a staging cart into a set.
 */
package com.ixtefen.android.ocha.domain.interactor.cart;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CartExtraFeeHelper {

    /**
     * Never returns null: a null cart or no active fees gives an empty set, and repeated fee ids
     * collapse into one entry.
     */
    public static Set<String> getExtraFeeIds(StagingCart stagingCart) {
        if (stagingCart != null) {
            List<CartReceiptLine> extraFees = stagingCart.getActiveExtraFees();
            if (extraFees != null && !extraFees.isEmpty()) {
                Set<String> extraFeeIds = new HashSet<>();
                for (CartReceiptLine extraFee : extraFees) {
                    extraFeeIds.add(extraFee.extraFeeId);
                }
                return extraFeeIds;
            }
        }
        return new HashSet<>();
    }

}
