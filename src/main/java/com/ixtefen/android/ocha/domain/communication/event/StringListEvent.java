/*
 * Carries a list of strings as data, stored by reference.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import java.util.List;

public class StringListEvent extends BaseEvent<List<String>> {
    public StringListEvent(List<String> strings) {
        super(strings);
    }
}
