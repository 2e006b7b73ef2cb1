/*
 * Carries a Long; without a constructor, data stays null until assigned directly.
 */
package com.ixtefen.android.ocha.domain.communication.event;

public class LongEvent extends BaseEvent<Long> {
}
