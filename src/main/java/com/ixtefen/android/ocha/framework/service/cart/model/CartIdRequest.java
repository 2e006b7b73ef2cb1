package com.ixtefen.android.ocha.framework.service.cart.model;

/**
 * Empty body: asks for the ids of all carts of the shop.
 */
public class CartIdRequest {
}
