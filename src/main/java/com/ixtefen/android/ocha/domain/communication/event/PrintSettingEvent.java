/*
 * Carries a PrinterConnection; with no constructor, data starts null.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;

public class PrintSettingEvent extends BaseEvent<PrinterConnection> {
}
