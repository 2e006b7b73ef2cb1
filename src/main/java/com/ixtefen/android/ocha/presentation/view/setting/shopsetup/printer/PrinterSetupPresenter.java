/*
 * Drives the printer setup screen: it loads printers and each printer's items, saves item moves
 * and printer disabling through injected use cases, and reports back through PrinterSetupView.
 * Each operation shows the view's spinner and hides it on result or error, and logs errors through
 * Logger2. loadPrinterList and savePrinter do nothing while the view reports loading, but
 * loadClientItems and saveClientItems always run. Saving items uses the same use case twice: the
 * first pass saves the pair, and its result triggers a reload of that printer's items and a second
 * pass that persists the returned item-printer list.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.KitchenItemListLoader;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.PrintItemListUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrinterDetailInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrintersInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.SetPrinterEnabledInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PrinterSetupPresenter extends BasePresenter<PrinterSetupView> {

  GetPrintersInteractor loadPrintersUseCase;

  KitchenItemListLoader loadClientItemsUseCase;

  PrintItemListUseCase saveClientItemsUseCase;

  GetPrinterDetailInteractor savePrinterUseCase;

  SetPrinterEnabledInteractor printerCache;

  public PrinterSetupPresenter(PrinterSetupView view) {
    super(view);
  }

  public void loadPrinterList() {
    // Skips the request if any operation is already showing the spinner.
    if (view.isLoading()) {
      return;
    }

    view.setLoading(true);
    loadPrintersUseCase.execute(new Subscriber<List<Printer>>() {
      @Override
      public void onError(Throwable throwable) {
        Logger2.log(throwable);
        view.setLoading(false);
      }

      @Override
      public void onNext(List<Printer> printers) {
        onPrintersLoaded(printers);
      }

      @Override
      public void onCompleted() {

      }

      public void onPrintersLoaded(List<Printer> printers) {
        view.setLoading(false);
        // The spinner is hidden before the view receives the list, because showPrinters goes on to
        // select tab 0 and may start loadClientItems, which shows it again.
        view.showPrinters(printers);
      }
    }, true);
  }

  public void loadClientItems(final String clientId) {
    view.setLoading(true);
    // The printer's clientId is given to the loader as its search keyword before it runs.
    loadClientItemsUseCase.setSearchKeyword(clientId);
    loadClientItemsUseCase.execute(new Subscriber<List<? extends MenuItem2>>() {
      @Override
      public void onError(Throwable throwable) {
        Logger2.log(throwable);
        view.setLoading(false);
      }

      @Override
      public void onNext(List<? extends MenuItem2> items) {
        onClientItemsLoaded(items);
      }

      @Override
      public void onCompleted() {

      }

      public void onClientItemsLoaded(List<? extends MenuItem2> items) {
        // The clientId from the call is passed back with the items, so the view can file the
        // result under the right printer even if the selection has changed.
        view.showClientItems(clientId, items);
        view.setLoading(false);
      }
    }, true);
  }

  public void savePrinter(Printer printer) {
    if (view.isLoading()) {
      return;
    }

    view.setLoading(true);
    // The printer must be set on the use case before execute, since the subscriber receives only
    // the result.
    savePrinterUseCase.setPrinter(printer);
    savePrinterUseCase.execute(new Subscriber<Printer>() {
      @Override
      public void onError(Throwable throwable) {
        Logger2.log(throwable);
        view.setLoading(false);
      }

      @Override
      public void onNext(Printer printer) {
        onPrinterSaved(printer);
      }

      @Override
      public void onCompleted() {

      }

      public void onPrinterSaved(Printer printer) {
        view.setLoading(false);
        // After a successful save, the returned printer is handed to the cache use case.
        cachePrinter(printer);
      }
    });
  }

  private void cachePrinter(Printer printer) {
    printerCache.setPrinter(printer);
    printerCache.execute();
  }

  public void saveClientItems(final String clientId, List<MenuItem2> clientItems) {
    view.setLoading(true);
    Pair2<String, List<MenuItem2>> pair = new Pair2<>(clientId, clientItems);
    // The use case is shared with persistPrinters, so its state is cleared before the save pair is
    // set and printerChanged is set to false for this first pass.
    saveClientItemsUseCase.clearPrinterState();
    saveClientItemsUseCase.setPrinterPair(pair);
    saveClientItemsUseCase.setPrinterChanged(false);
    saveClientItemsUseCase.execute(new Subscriber<ArrayList<ItemPrinter>>() {
      @Override
      public void onError(Throwable throwable) {
        Logger2.log(throwable);
        view.setLoading(false);
      }

      @Override
      public void onNext(ArrayList<ItemPrinter> items) {
        onItemPrintersSaved(items);
      }

      @Override
      public void onCompleted() {

      }

      public void onItemPrintersSaved(ArrayList<ItemPrinter> items) {
        // The view reloads clientId's items, and the item-printer list from this result is then
        // persisted in a second pass.
        view.showError(clientId);
        view.setLoading(false);
        persistPrinters(items);
      }
    });
  }

  private void persistPrinters(ArrayList<ItemPrinter> printers) {
    // Second pass on the same use case: the state is cleared, the item-printer list is set,
    // printerChanged is set to true, and it runs without a subscriber.
    saveClientItemsUseCase.clearPrinterState();
    saveClientItemsUseCase.setItemPrinterList(printers);
    saveClientItemsUseCase.setPrinterChanged(true);
    saveClientItemsUseCase.execute(true);
  }

  @Override
  public void destroy() {
    super.destroy();
    // Unsubscribes all five use cases so that no callback reaches the view after destroy.
    loadPrintersUseCase.unsubscribe();
    loadClientItemsUseCase.unsubscribe();
    saveClientItemsUseCase.unsubscribe();
    savePrinterUseCase.unsubscribe();
    printerCache.unsubscribe();
  }
}
