/*
 * Carries an int boxed with Integer.valueOf, so data is never null.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public final class IntEvent extends BaseEvent<Integer> {
	public IntEvent(int data) {
		super(Integer.valueOf(data));
	}
}
