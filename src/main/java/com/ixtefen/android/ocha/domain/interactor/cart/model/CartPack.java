package com.ixtefen.android.ocha.domain.interactor.cart.model;

/**
 * A cart with its lines, discounts, fees and member, as synced between devices.
 */
public class CartPack extends CartSyncResponse {
}
