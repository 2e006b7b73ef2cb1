/*
 * Uses the shop settings to decide whether print logs are passed on, sending cart logs to the cart
 * repository and order-payment logs to the order data store. printLogs must be assigned before the
 * use case runs, because getPrintLogs throws when it is unset. If the settings are missing or the
 * print-times limit is zero or less, the stream emits false without touching either store.
 * Otherwise it emits true once both store calls have each produced a value.
 */
package com.ixtefen.android.ocha.domain.interactor.printlog.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class PendingPrintCheckUseCase extends UseCase<Boolean> {

  /**
   * Public and set by the caller; getPrintLogs widens the element type to PrintLog on read.
   */
  public List<? extends PrintLog> printLogs;
  private final CartRepository cartDataStore;
  private final OrderDataStore orderDataStore;
  private final SettingDataStore settingDataStore;

  public PendingPrintCheckUseCase(CartRepository cartDataStore,
                                  OrderDataStore orderDataStore,
                                  SettingDataStore settingDataStore,
                                  BatchExecutor batchExecutor,
                                  PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    Intrinsics.checkNotNullParameter(cartDataStore, "cartDataStore");
    Intrinsics.checkNotNullParameter(orderDataStore, "orderDataStore");
    Intrinsics.checkNotNullParameter(settingDataStore, "settingDataStore");
    Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
    Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    this.cartDataStore = cartDataStore;
    this.orderDataStore = orderDataStore;
    this.settingDataStore = settingDataStore;
  }

  public final List<PrintLog> getPrintLogs() {
    List<? extends PrintLog> list = this.printLogs;
    if (list != null) {
      return (List<PrintLog>) list;
    }
    // Throws Kotlin's UninitializedPropertyAccessException, so the return below is never reached
    // and callers never receive null.
    Intrinsics.throwUninitializedPropertyAccessException("printLogs");
    return null;
  }

  @Override
  public Observable<Boolean> buildObservable() {
    PendingPrintCheckUseCase useCase = this;
    // Only the first config emission is used, so later settings changes do not re-run the check.
    Observable<Boolean> observable = settingDataStore.getConfig().take(1).flatMap(settings -> {
      return checkPendingPrintLogs(useCase, settings);
    });
    Intrinsics.checkNotNullExpressionValue(observable, "settingDataStore.loadSet\u2026ble.just(false)\n        }");
    return observable;
  }

  private static final Observable checkPendingPrintLogs(PendingPrintCheckUseCase useCase, ShopSettings settings) {
    Intrinsics.checkNotNullParameter(useCase, "this$0");
    // A limit of 0 or below turns the check off; for example, a limit of 0 emits false at once and
    // skips both stores.
    if (settings == null || settings.getPrintTimesLimit() <= 0) {
      return Observable.just(Boolean.valueOf(false));
    }
    ArrayList cartLogs = new ArrayList();
    ArrayList paymentLogs = new ArrayList();
    List<PrintLog> printLogs = useCase.getPrintLogs();
    if (printLogs != null) {
      for (PrintLog printLog : printLogs) {
        // Logs of any other objectType are dropped and reach neither store.
        if (printLog.objectType == PrintingLogType.PRINTING_LOG_TYPE_CART.id) {
          cartLogs.add(printLog);
        } else if (printLog.objectType == PrintingLogType.PRINTING_LOG_TYPE_ORDER_PAYMENT.id) {
          paymentLogs.add(printLog);
        }
      }
    }
    // zip waits for one value from each store call and then emits true whatever they returned; if
    // either completes without emitting, zip completes without emitting.
    return Observable.zip(useCase.cartDataStore.isPromotionValid(cartLogs).take(1), useCase.orderDataStore.syncPrintingCounts(paymentLogs).take(1), (isValid, orderPayments) -> Boolean.valueOf(true)).take(1);
  }
}
