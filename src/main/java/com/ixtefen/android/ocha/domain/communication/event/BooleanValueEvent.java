/*
 * Carries a Boolean exactly as given, so unlike the primitive-taking events its data may be null.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public class BooleanValueEvent extends BaseEvent<Boolean> {
    public BooleanValueEvent(Boolean data) {
        super(data);
    }
}
