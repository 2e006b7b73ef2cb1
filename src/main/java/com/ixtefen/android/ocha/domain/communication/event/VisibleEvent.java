/*
 * Carries a primitive boolean boxed with Boolean.valueOf, so data is never null.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public final class VisibleEvent extends BaseEvent<Boolean> {

  public VisibleEvent(boolean data) {
    super(Boolean.valueOf(data));
  }
}
