package com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.model;

/**
 * Request for getting delivery account info.
 */
public class DeliveryAccountRequest {
}
