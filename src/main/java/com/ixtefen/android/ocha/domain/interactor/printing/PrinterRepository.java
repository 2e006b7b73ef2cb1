/*
 * Defines the printing contract. It sends an InputStream to a Printer within an Android Context
 * and tests a PrinterConnection, and both results arrive as Observable streams of PrinterEvent.
 */
package com.ixtefen.android.ocha.domain.interactor.printing;

import android.content.Context;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;

import java.io.InputStream;

import rx.Observable;

public abstract interface PrinterRepository
{
  public abstract Observable<PrinterEvent> print(Context paramContext, Printer paramPrinter, InputStream paramInputStream);
  
  public abstract Observable<PrinterEvent> testConnection(PrinterConnection paramPrinterConnection);
}
