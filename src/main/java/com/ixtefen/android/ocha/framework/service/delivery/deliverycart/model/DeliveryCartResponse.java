package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderDetail2;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response for delivery order communication
 *
 */
public class DeliveryCartResponse extends BaseResponse {
    /**
     * List of all Cart Packs
     */

    @SerializedName("cart_packs")
    public List<OrderDetail2> cartPacks;
    /**
     * List of all Order Packs
     */

    @SerializedName("order_packs")
    public List<OrderDetail2> orderPacks;

    /**
     * Cart page result
     */
    @SerializedName("cart_page_result")
    public DeliveryPageResult cartPageResult;

    /**
     * Order page result
     */
    @SerializedName("order_page_result")
    public DeliveryPageResult orderPageResult;

}
