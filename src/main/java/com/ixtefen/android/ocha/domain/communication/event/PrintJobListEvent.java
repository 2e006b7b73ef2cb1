/*
 * Carries a list of Printer entries as event data, stored by reference as given.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;

import java.util.List;

public class PrintJobListEvent extends BaseEvent<List<Printer>> {

    public PrintJobListEvent(List<Printer> list) {
        super(list);
    }
}
