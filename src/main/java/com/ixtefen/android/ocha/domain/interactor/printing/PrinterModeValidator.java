/*
 * Provides a stateless singleton check that accepts only the printer mode codes 2, 3, 4 and 5 and
 * rejects every other integer.
 */
package com.ixtefen.android.ocha.domain.interactor.printing;

public final class PrinterModeValidator {

    public static final PrinterModeValidator INSTANCE = new PrinterModeValidator();

    private PrinterModeValidator() {
    }

    public final boolean isSupportedPrinterMode(int mode) {
        return mode == 2 || mode == 3 || mode == 4 || mode == 5;
    }
}
