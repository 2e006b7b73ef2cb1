/*
 * Carries an int quantity boxed with Integer.valueOf, so data is never null.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public final class QuantityEvent extends BaseEvent<Integer> {
  public QuantityEvent(int data) {
    super(Integer.valueOf(data));
  }
}
