/*
 * Carries a primitive boolean boxed with Boolean.valueOf, so data is never null.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public class FlagEvent extends BaseEvent<Boolean> {
  public FlagEvent(boolean data) {
    super(Boolean.valueOf(data));
  }
}
