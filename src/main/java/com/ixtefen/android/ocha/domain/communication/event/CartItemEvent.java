/*
 * Wraps one StagingCart as event data, handed unchanged to BaseEvent.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;

public class CartItemEvent extends BaseEvent<StagingCart> {
  public CartItemEvent(StagingCart data) {
    super(data);
  }
}
