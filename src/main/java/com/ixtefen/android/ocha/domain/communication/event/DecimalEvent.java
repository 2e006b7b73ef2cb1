/*
 * Carries a BigDecimal; with no constructor, data stays null until assigned directly.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import java.math.BigDecimal;

public class DecimalEvent extends BaseEvent<BigDecimal> {
}
