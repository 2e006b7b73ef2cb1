/*
 * Wraps the DiscountService calls the repository needs: one asks for discounts changed since a
 * version cursor, the other pushes a batch of discounts together with their category links. Both
 * calls go through NetworkUtil.wrapRequest before the observable is returned.
 */
package com.ixtefen.android.ocha.framework.service.discount;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountCategoryLink;
import com.ixtefen.android.ocha.framework.service.discount.model.DiscountListRequest;
import com.ixtefen.android.ocha.framework.service.discount.model.DiscountListResponse;
import com.ixtefen.android.ocha.framework.service.discount.model.DiscountSyncRequest;
import com.ixtefen.android.ocha.framework.service.discount.model.DiscountSyncResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DiscountRemoteClient {
    private DiscountService service;

    public DiscountRemoteClient(DiscountService dds) {
        this.service = dds;
    }

    public Observable<DiscountListResponse> fetchDiscountsSince(long cursor) {
        DiscountListRequest groupBy = new DiscountListRequest();
        // The cursor is sent as the request version; the version in the server's reply becomes the
        // next cursor in DiscountLocalRepository.
        groupBy.version = cursor;

        return NetworkUtil.wrapRequest(service.getDiscounts(groupBy));
    }

    public Observable<DiscountSyncResponse> pushDiscounts(List<Discount> discounts) {
        DiscountSyncRequest request = new DiscountSyncRequest();

        // Links from every discount are gathered into one list sent alongside the discounts, and
        // discounts with null or empty links add nothing. Example: two discounts holding 2 and 0
        // links send 2 links.
        List<DiscountCategoryLink> links = new ArrayList<>();
        for (Discount discount : discounts) {
            if (discount.categoryLinks != null && !discount.categoryLinks.isEmpty()) {
                links.addAll(discount.categoryLinks);
            }
        }

        request.discounts = discounts;
        request.categoryLinks = links;

        return NetworkUtil.wrapRequest(service.createOrUpdateDiscounts(request));
    }
}
