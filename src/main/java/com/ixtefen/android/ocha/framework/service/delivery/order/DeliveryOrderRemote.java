/*
 * Builds request objects for the delivery order endpoints of OrderService and returns the
 * resulting Observables without subscribing to them. One call runs a keyword search. The other
 * builds an OrderQuery from three parts: a payment-type column filter, a filter limited to
 * delivery orders, and pagination that starts at a given page begin. The only state is the
 * injected service.
 */
package com.ixtefen.android.ocha.framework.service.delivery.order;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderPackPage;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderColumnFilter;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderFilter;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPagination;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderQuery;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSearchResponse;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.servertime.model.SearchCondition;
import com.ixtefen.android.ocha.domain.interactor.servertime.model.SearchRequest;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;

public class DeliveryOrderRemote {

    private OrderService orderService;

    public DeliveryOrderRemote(OrderService orderService) {
        this.orderService = orderService;
    }

    /**
     * Pairs search condition type 4 with the raw keyword. Unlike fetchPage, this call is wrapped
     * in NetworkUtil.handleNetworkErrorsWithReauth.
     */
    public Observable<OrderSearchResponse> searchDeliveryOrders(String keyword) {
        SearchRequest request = new SearchRequest();
        request.searchData = new SearchCondition();
        request.searchData.type = 4;
        request.searchData.value = keyword;
        return NetworkUtil.handleNetworkErrorsWithReauth(orderService.searchDeliveryOrders(request));
    }

    /**
     * A paymentTypeFilter of 0 means no payment filter, PAY_CASH.id selects cash only, and
     * PAY_NON_CASH.id selects a range of ids. Any other value leaves paymentTypes unset.
     */
    public Observable<OrderPackPage> fetchPage(int paymentTypeFilter, PageBegin lastPage) {
        OrderColumnFilter columnFilter = new OrderColumnFilter();
        if (paymentTypeFilter != 0) {
            if (paymentTypeFilter == OrderPaymentType.PAY_CASH.id) {
                columnFilter.paymentTypes = Collections.singletonList(OrderPaymentType.PAY_CASH.id);
            } else if (paymentTypeFilter == OrderPaymentType.PAY_NON_CASH.id) {
                columnFilter.paymentTypes = new ArrayList<Integer>();
                // Adds every id from PAY_CARD to PAY_FOODY_SETTLEMENT inclusive. If those ids were
                // 2 and 5, the list would be [2, 3, 4, 5].
                for (int type = OrderPaymentType.PAY_CARD.id; type <= OrderPaymentType.PAY_FOODY_SETTLEMENT.id; type++) {
                    columnFilter.paymentTypes.add(type);
                }
            }
        }
        OrderFilter filter = new OrderFilter();
        filter.orderTypes = Collections.singletonList(OrderType.ORDER_TYPE_DELIVERY.id);

        OrderPagination pagination = new OrderPagination();
        pagination.pageSize = 20;
        // Asks for two page begins. The repository reads the second one as the start of the next
        // page.
        pagination.paginationResultCount = 2;
        pagination.pageBegin = lastPage;

        OrderQuery orderQuery = new OrderQuery();
        orderQuery.columnFilter = columnFilter;
        orderQuery.filter = filter;
        orderQuery.pagination = pagination;

        return orderService.getDeliveryOrders(orderQuery);
    }
}
