/*
 * Carries an int count boxed with Integer.valueOf, so data is never null.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public final class CountEvent extends BaseEvent<Integer> {
  public CountEvent(int data) {
    super(Integer.valueOf(data));
  }
}
