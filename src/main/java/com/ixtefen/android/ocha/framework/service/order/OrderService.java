package com.ixtefen.android.ocha.framework.service.order;

import com.ixtefen.android.ocha.domain.interactor.servertime.model.SearchRequest;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderPackPage;
import com.ixtefen.android.ocha.domain.interactor.order.model.AirPayRefundRequest;
import com.ixtefen.android.ocha.domain.interactor.order.model.BsCPaymentRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.CsBPaymentRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceVersionResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OnlinePaymentCheckRequestModel;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPackPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderQuery;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefundChangeResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSearchResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderListResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoiceResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderSyncRequest;
import com.ixtefen.android.ocha.domain.interactor.order.model.UnpaidOrderUpdateRequestModel;
import com.ixtefen.android.ocha.framework.service.order.model.OrderPacksPayload;
import com.ixtefen.android.ocha.framework.service.order.model.OrderPacksToDeletePayload;
import com.ixtefen.android.ocha.framework.service.order.model.ProviderReferencePayload;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Order Service
 *
 */
public interface OrderService {

    /**
     * Place Order
     */
    @POST("/api/order/update/")
    Observable<OrderPackPageResponse> createOrUpdateOrder(@Body OrderPacksPayload payload);

    /**
     * Place Order. synchronous api.
     */
    @POST("/api/order/update/")
    Call<OrderPackPageResponse> createOrUpdateOrderSync(@Body OrderPacksPayload payload);

    /**
     * Place Order to delete cart
     */
    @POST("/api/order/update/")
    Observable<OrderPackPageResponse> createOrderWithCartDeleted(@Body OrderPacksToDeletePayload payload);

    /**
     * Get Order History
     */
    @POST("/api/transaction/history/")
    Observable<OrderPackPageResponse> getOrders(@Body OrderQuery request);

    /**
     * Get Order History
     */
    @POST("/api/transaction/history/")
    Observable<OrderPackPage> getDeliveryOrders(@Body OrderQuery request);

    /**
     * Search Order
     */
    @POST("/api/transaction/history/search/")
    Observable<OrderListResponse> searchOrders(@Body SearchRequest request);

    /**
     * Search Order
     */
    @POST("/api/transaction/history/search/")
    Observable<OrderSearchResponse> searchDeliveryOrders(@Body SearchRequest request);

    /**
     * search delivery order by reference code
     */
    @POST("/api/delivery/order/get/reference/")
    Observable<Object> searchNowOrderByCode(@Body ProviderReferencePayload request);

    /**
     * Send taxInvoice to the server
     */
    @POST("/api/order/invoice/update/")
    Observable<InvoiceVersionResponse> updateTaxInvoice(@Body TaxInvoiceResponse payLoad);

    /**
     * inquiry airpay payment
     */
    @POST("/api/airpay/order_payment/check/")
    Observable<Object> inquiryPayment(@Body OnlinePaymentCheckRequestModel orderRequest);

    /**
     * create/update unpaid order
     */
    @POST("/api/unpaid_order/update/")
    Observable<Object> updateUnpaidOrder(@Body UnpaidOrderUpdateRequestModel updateUnpaidOrderRequestModel);

    /**
     * Get unpaid order details
     */
    @POST("/api/unpaid_order/details/")
    Observable<Object> getUnpaidOrders(@Body UnpaidOrderSyncRequest orderQuery);

    /**
     * Generate QR code for Payment
     */
    @POST("/api/airpay/csb/pay/")
    Observable<Object> getQRCodeDynamic(@Body CsBPaymentRequestModel orderRequest);

    /**
     * Send QR code for payment to server
     */
    @POST("/api/airpay/bsc/pay/")
    Observable<Object> qrPayOrder(@Body BsCPaymentRequestModel paymentRequest);

    /**
     * AirPay Refund
     */
    @POST("/api/order/refund/add/")
    Observable<OrderRefundChangeResponse> refundAirPay(@Body AirPayRefundRequest refundRequest);
}
