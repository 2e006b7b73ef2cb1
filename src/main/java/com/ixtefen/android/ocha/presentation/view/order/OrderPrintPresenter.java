/*
 * Fetches a printer connection in printOrder and hands it to printerUseCase, which stopPrinting
 * later executes. The connection is passed on only when it has a non-empty connectionId, and fetch
 * errors are just logged. If no usable connection arrives, stopPrinting executes without one
 * having been set here.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrinterInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.PrinterTestInteractor;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;

public class OrderPrintPresenter extends BasePresenter<OrderDetailScreen> {

  GetPrinterInteractor printOrderUseCase;

  PrinterTestInteractor printerUseCase;

  public OrderPrintPresenter(OrderDetailScreen view) {
    super(view);
  }

  public void printOrder(){
    printOrderUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        timber.log.Timber.e(e);
      }

      @Override
      public void onNext(Object data) {
        handlePrinter((PrinterConnection) data);
      }

      public void handlePrinter(PrinterConnection connection){
        // A null connection or an empty id leaves printerUseCase without a new connection.
        if (connection != null && !StringUtils.isEmpty(connection.connectionId)){
          printerUseCase.setConnection(connection);
        }
      }
    });
  }

  public void stopPrinting(){
    // Executed without a subscriber, so its outcome never reaches the view.
    printerUseCase.execute();
  }

  @Override
  public void destroy() {
    super.destroy();
    printOrderUseCase.unsubscribe();
    printerUseCase.unsubscribe();
  }
}
