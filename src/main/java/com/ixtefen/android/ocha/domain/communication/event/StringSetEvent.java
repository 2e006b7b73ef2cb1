/*
 * Carries a set of strings as data, stored by reference.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import java.util.Set;

public class StringSetEvent extends BaseEvent<Set<String>> {
  public StringSetEvent(Set<String> s) {
    super(s);
  }
}
