/*
 * Carries a set of strings as data, stored by reference as given.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import java.util.Set;

public class IdSetEvent extends BaseEvent<Set<String>> {
	public IdSetEvent(Set<String> data) {
		super((data));
	}
}
