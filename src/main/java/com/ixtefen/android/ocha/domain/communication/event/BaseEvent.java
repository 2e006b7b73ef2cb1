/*
 * Generic holder whose public, mutable data field carries one payload of type T.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public class BaseEvent<T> {
	public T data;
	/**
	 * Leaves data null; subclasses without a constructor of their own start from this state.
	 */
	public BaseEvent() {
	}
	public BaseEvent(T data) {
		this.data = data;
	}
}
