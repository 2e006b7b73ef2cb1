/*
 * An empty class that declares no fields or methods.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

public class DeliveryCartPlaceholder {
}
