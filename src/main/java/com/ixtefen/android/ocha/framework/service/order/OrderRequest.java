/*
 * Builds request bodies for OrderService's order endpoints and sends them. Query methods fill an
 * OrderQuery from three parts: a column filter (order ids, order statuses, payment statuses and
 * types, transaction update statuses), a general filter (order type, response data type, time
 * range) and pagination. They return the service observable wrapped by
 * NetworkUtil.handleNetworkErrorsWithReauth. Upload methods wrap order bundles in an
 * OrderPacksPayload. The Sync variants run the Retrofit call on the calling thread and report
 * failures as error fields in the returned response instead of throwing. refundAirPay is the one
 * request returned without the reauth wrapper.
 */
package com.ixtefen.android.ocha.framework.service.order;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.interactor.servertime.model.SearchCondition;
import com.ixtefen.android.ocha.domain.interactor.servertime.model.SearchRequest;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TransactionHistoryResponseDataType;
import com.ixtefen.android.ocha.domain.interactor.order.model.AirPayRefundRequest;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceVersionResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderColumnFilter;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderFilter;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPackPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPagination;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderQuery;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefundChangeResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoiceResponse;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.framework.service.order.model.OrderPacksPayload;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;

public class OrderRequest {
  private final OrderService service;

  public OrderRequest(OrderService service) {
    this.service = service;
  }

  // latest order paging mode
  public Observable<OrderPackPageResponse> getOrdersSince(long clientTime, int pageSize) {
    // Passing 0 for both startTime and endTime leaves the time range unset in getOrdersPage, so
    // this fetches from the client time onward with no date window.
    return getOrdersPage(0, 0, clientTime, pageSize, 2);
  }

  /**
   * Orders are limited to the default, voided and refunded statuses. Payment statuses here leave
   * out STATUS_INIT, which the id-based and filtered queries include, so orders whose payment has
   * only been initialised are not returned by this paging query.
   */
  public Observable<OrderPackPageResponse> getOrdersPage(long startTime, long endTime, long clientTime, int pageSize, int pagingMode) {
    OrderColumnFilter orderColumnFilter = new OrderColumnFilter();
    orderColumnFilter.statuses = new ArrayList<>();
    orderColumnFilter.statuses.add(OrderStatus.ORDER_STATUS_DEFAULT.id);
    orderColumnFilter.statuses.add(OrderStatus.ORDER_STATUS_VOIDED.id);
    orderColumnFilter.statuses.add(OrderStatus.ORDER_STATUS_REFUNDED.id);

    orderColumnFilter.paymentStatuses = new ArrayList<>();
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_NA.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_SUCCEEDED.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_REFUNDED.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_REFUND_PENDING.id);

    OrderFilter orderFilter = new OrderFilter();
    // Both lists are single-element, so only OCHA-type orders are requested, with order-type
    // response data.
    orderFilter.orderTypes = Collections.singletonList(OrderType.ORDER_TYPE_OCHA.id);
    orderFilter.responseDataTypes = Collections.singletonList(TransactionHistoryResponseDataType.RESPONSE_DATA_TYPE_ORDER.id);

    // The time window is applied when either bound is non-zero. For example, (0, 0) sends no
    // window, while (1000, 0) sends startTime 1000 and endTime 0 as given.
    if (!(startTime == 0 && endTime == 0)) {
      orderFilter.startTime = startTime;
      orderFilter.endTime = endTime;
    }

    OrderPagination orderPagination = new OrderPagination();
    // The page start carries only the client time; the caller's pagingMode decides how the server
    // reads it.
    orderPagination.pageBegin = new PageBegin();
    orderPagination.pageBegin.clientTime = clientTime;
    orderPagination.pageSize = pageSize;
    orderPagination.pagingMode = pagingMode;

    OrderQuery orderQuery = new OrderQuery();
    orderQuery.columnFilter = orderColumnFilter;
    orderQuery.filter = orderFilter;
    orderQuery.pagination = orderPagination;
    return NetworkUtil.handleNetworkErrorsWithReauth(this.service.getOrders(orderQuery));
  }

  public Observable<OrderPackPageResponse> getOrdersByIds(List<Long> orderIds) {
    return getOrdersByIdsWithPaying(orderIds, false);
  }

  /**
   * The payment statuses include STATUS_INIT. The PAYING order status is added only when
   * isContainPaying is true, so getOrdersByIds, which passes false, never returns orders that are
   * still being paid.
   */
  public Observable<OrderPackPageResponse> getOrdersByIdsWithPaying(List<Long> orderIds, boolean isContainPaying) {
    OrderColumnFilter orderColumnFilter = new OrderColumnFilter();
    orderColumnFilter.orderIds = orderIds;

    orderColumnFilter.statuses = new ArrayList<>();
    orderColumnFilter.statuses.add(OrderStatus.ORDER_STATUS_DEFAULT.id);
    orderColumnFilter.statuses.add(OrderStatus.ORDER_STATUS_VOIDED.id);
    orderColumnFilter.statuses.add(OrderStatus.ORDER_STATUS_REFUNDED.id);

    if (isContainPaying) {
      orderColumnFilter.statuses.add(OrderStatus.ORDER_STATUS_PAYING.id);
    }

    orderColumnFilter.paymentStatuses = new ArrayList<>();
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_NA.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_INIT.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_SUCCEEDED.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_REFUNDED.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_REFUND_PENDING.id);

    OrderFilter orderFilter = new OrderFilter();
    orderFilter.orderTypes = Collections.singletonList(OrderType.ORDER_TYPE_OCHA.id);

    OrderPagination orderPagination = new OrderPagination();
    // The page size is fixed at 20 and no page start is set. The caller's id list is sent
    // unchanged in one query, so this requests only the first page.
    orderPagination.pageSize = 20;
    orderPagination.pagingMode = 2;

    OrderQuery orderQuery = new OrderQuery();
    orderQuery.columnFilter = orderColumnFilter;
    orderQuery.filter = orderFilter;
    orderQuery.pagination = orderPagination;
    return NetworkUtil.handleNetworkErrorsWithReauth(this.service.getOrders(orderQuery));
  }

  public Observable<OrderPackPageResponse> getFilteredOrders(int paymentType, int orderStatus, int[] orderTxnUpdateStatus, PageBegin pageBegin) {
    OrderColumnFilter orderColumnFilter = new OrderColumnFilter();

    // A paymentType of 0 means no payment-type filter. Any non-zero value other than the cash or
    // non-cash ids also leaves paymentTypes unset, so an unknown value behaves like 0.
    if (paymentType != 0) {
      if (paymentType == OrderPaymentType.PAY_CASH.id) {
        orderColumnFilter.paymentTypes = Collections.singletonList(OrderPaymentType.PAY_CASH.id);
      } else if (paymentType == OrderPaymentType.PAY_NON_CASH.id) {
        orderColumnFilter.paymentTypes = new ArrayList<>();
        // Non-cash is expanded into every numeric id from PAY_CARD through PAY_AIRPAY_CSB_DYNAMIC
        // inclusive, minus the two point types. Any payment type whose id falls outside that range
        // is not part of the non-cash filter.
        for (int i = OrderPaymentType.PAY_CARD.id; i <= OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id; i++) {
          if (i != OrderPaymentType.PAY_POINT.id && i != OrderPaymentType.PAY_POINT_ITEM_REDEEM.id) { // exclude PAY_POINT and PAY_POINT_ITEM_REDEEM
            orderColumnFilter.paymentTypes.add(i);
          }
        }
      }
    }

    // A non-zero orderStatus replaces the default set with that one status, which may be a status
    // the default three do not cover, such as paying.
    if (orderStatus != 0) {
      orderColumnFilter.statuses = Collections.singletonList(orderStatus);
    } else {
      orderColumnFilter.statuses = new ArrayList<>();
      orderColumnFilter.statuses.add(OrderStatus.ORDER_STATUS_DEFAULT.id);
      orderColumnFilter.statuses.add(OrderStatus.ORDER_STATUS_VOIDED.id);
      orderColumnFilter.statuses.add(OrderStatus.ORDER_STATUS_REFUNDED.id);
    }

    orderColumnFilter.paymentStatuses = new ArrayList<>();
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_NA.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_INIT.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_SUCCEEDED.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_REFUNDED.id);
    orderColumnFilter.paymentStatuses.add(OrderPaymentMethodStatus.STATUS_REFUND_PENDING.id);

    // A null array sends no transaction-update filter. An empty array sends an empty list, which
    // is not the same request as a null array.
    if (orderTxnUpdateStatus != null) {
      orderColumnFilter.txnUpdateStatuses = new ArrayList<>();
      for (int status : orderTxnUpdateStatus) {
        orderColumnFilter.txnUpdateStatuses.add(status);
      }
    }

    OrderFilter orderFilter = new OrderFilter();
    orderFilter.orderTypes = Collections.singletonList(OrderType.ORDER_TYPE_OCHA.id);

    OrderPagination orderPagination = new OrderPagination();
    orderPagination.pageSize = 20;
    orderPagination.pagingMode = 2;
    // The caller's page start, null included, is passed through as given and selects which page of
    // 20 comes back.
    orderPagination.pageBegin = pageBegin;

    OrderQuery orderQuery = new OrderQuery();
    orderQuery.columnFilter = orderColumnFilter;
    orderQuery.filter = orderFilter;
    orderQuery.pagination = orderPagination;
    return NetworkUtil.handleNetworkErrorsWithReauth(this.service.getOrders(orderQuery));
  }

  public Observable<OrderPackPageResponse> createOrUpdateOrder(OrderBundle orderBundle, int updateType) {
    OrderPacksPayload payload = new OrderPacksPayload();
    // The single bundle is wrapped in a one-element list so it uses the same payload and endpoint
    // as createOrUpdateOrders.
    payload.orderPacks = Collections.singletonList(orderBundle);
    payload.updateType = updateType;
    return NetworkUtil.handleNetworkErrorsWithReauth(this.service.createOrUpdateOrder(payload));
  }

  public Observable<OrderPackPageResponse> createOrUpdateOrders(List<OrderBundle> orderBundles, int updateType) {
    OrderPacksPayload payload = new OrderPacksPayload();
    payload.orderPacks = orderBundles;
    payload.updateType = updateType;
    return NetworkUtil.handleNetworkErrorsWithReauth(this.service.createOrUpdateOrder(payload));
  }

  /** The host's upload of its orders with its receipt count. */
  public Observable<OrderPackPageResponse> updateOrders(List<OrderBundle> orderBundles, int receiptCount) {
    OrderPacksPayload payload = new OrderPacksPayload();
    payload.orderPacks = orderBundles;
    // This payload carries a receipt count and no update type, so updateType keeps whatever
    // default OrderPacksPayload gives it.
    payload.receiptCount = receiptCount;
    return NetworkUtil.handleNetworkErrorsWithReauth(this.service.createOrUpdateOrder(payload));
  }

  /** Blocking form of updateOrders, with the error contract of createOrUpdateOrdersSync. */
  public OrderPackPageResponse uploadHostOrders(List<OrderBundle> orderBundles, int receiptCount) {
    OrderPacksPayload payload = new OrderPacksPayload();
    payload.orderPacks = orderBundles;
    payload.receiptCount = receiptCount;
    // This placeholder is returned only when the call fails; on success the server's body is
    // returned instead.
    OrderPackPageResponse pageResponse = new OrderPackPageResponse();
    try {
      Response<OrderPackPageResponse> response = service.createOrUpdateOrderSync(payload).execute();
      if (response.isSuccessful()) {
        return response.body();
      }
      // A non-2xx reply is reported through its HTTP status code and message.
      pageResponse.errorCode = response.code();
      pageResponse.errorMessage = response.message();
    } catch (Exception e) {
      Timber.e(e.getMessage());
      // Any exception, including one from building or executing the call, becomes error code 1
      // with the exception's localized message. Callers must check errorCode, because nothing is
      // thrown.
      pageResponse.errorCode = 1;
      pageResponse.errorMessage = e.getLocalizedMessage();
    }
    return pageResponse;
  }

  public Observable<InvoiceVersionResponse> updateTaxInvoice(TaxInvoice invoice) {
    TaxInvoiceResponse taxInvoiceResponse = new TaxInvoiceResponse();
    taxInvoiceResponse.invoice = invoice;
    return NetworkUtil.handleNetworkErrorsWithReauth(this.service.updateTaxInvoice(taxInvoiceResponse));
  }

  public OrderPackPageResponse createOrUpdateOrdersSync(List<OrderBundle> orderBundles, int updateType) {
    OrderPackPageResponse pageResponse = new OrderPackPageResponse();

    // A null or empty list skips the network entirely. It returns error code 0 and echoes the
    // given list and updateType, so callers can treat it like a successful upload of nothing.
    if (orderBundles == null || orderBundles.isEmpty()) {
      pageResponse.errorCode = 0;
      pageResponse.orderPacks = orderBundles;
      pageResponse.updateType = updateType;
      return pageResponse;
    }

    OrderPacksPayload payload = new OrderPacksPayload();
    payload.orderPacks = orderBundles;
    payload.updateType = updateType;

    // The call is created outside the try block, so an exception thrown while creating it is not
    // caught here.
    Call<OrderPackPageResponse> call = service.createOrUpdateOrderSync(payload);

    try {
      Response<OrderPackPageResponse> response = call.execute();
      if (response.isSuccessful()) {
        // On a 2xx reply the placeholder is replaced by the parsed body.
        pageResponse = response.body();
      } else {
        pageResponse.errorCode = response.code();
        pageResponse.errorMessage = response.message();
      }
    } catch (Exception e) {
      Timber.e(e.getMessage());
      // As in uploadHostOrders, an exception during execution becomes error code 1 with its
      // localized message.
      pageResponse.errorCode = 1;
      pageResponse.errorMessage = e.getLocalizedMessage();
    }

    return pageResponse;
  }

  public Observable<OrderListResponse> searchOrders(String keyword) {
    SearchRequest searchRequest = new SearchRequest();
    searchRequest.searchData = new SearchCondition();
    searchRequest.searchData.type = 1;
    searchRequest.searchData.value = keyword;
    // The keyword is sent unchanged as the value of a single search condition.
    return NetworkUtil.handleNetworkErrorsWithReauth(this.service.searchOrders(searchRequest));
  }

  public Observable<OrderRefundChangeResponse> refundAirPay(OrderRefund orderRefund) {
    AirPayRefundRequest request = new AirPayRefundRequest(orderRefund);
    // This is the only request not wrapped by handleNetworkErrorsWithReauth, so errors reach
    // OrderPaymentRepository exactly as the service observable emits them.
    return service.refundAirPay(request);
  }

}
