/*
 * Carries a primitive boolean flag boxed into data, so data is never null.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public final class EnabledEvent extends BaseEvent<Boolean> {

  public EnabledEvent(boolean data) {
    super(Boolean.valueOf(data));
  }
}
