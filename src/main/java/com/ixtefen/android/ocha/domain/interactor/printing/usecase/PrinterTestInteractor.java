/*
 * Runs a connection test for a PrinterConnection set by the caller, through PrinterRepository, and
 * passes its PrinterEvent stream through.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.usecase;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import rx.Observable;

public class PrinterTestInteractor extends UseCase<PrinterEvent> {

  private PrinterRepository printerRepository;

  private PrinterConnection connection;

  public PrinterTestInteractor(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, PrinterRepository printerRepository) {
    super(batchExecutor, postExecutionThread);
    this.printerRepository = printerRepository;
  }

  /**
   * Set this before the stream is built. A null connection skips the test.
   */
  public void setConnection(PrinterConnection connection) {
    this.connection = connection;
  }

  @Override
  protected Observable<PrinterEvent> buildUseCaseObservable() {
    // A null connection, or a connectionId that StringUtils.isEmpty reports as empty, never
    // reaches the repository. Instead Observable.just(null) emits one null PrinterEvent and
    // completes, so subscribers must accept a null event.
    if (connection == null || StringUtils.isEmpty(connection.connectionId)) {
      return Observable.just(null);
    }
    return printerRepository.testConnection(connection);
  }
}
