/*
 * Fetches the printer list through the injected GetPrintersInteractor and passes it to the view.
 * The view's loading flag serves both as the spinner and as a guard that ignores a second request
 * while one runs. A list or an error clears the flag; errors are only logged, so the view is not
 * told that the load failed.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.usecase.GetPrintersInteractor;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import rx.Subscriber;
import timber.log.Timber;

/**
 * Loads the configured printers for a printer list.
 */
public class PrinterListPresenter extends BasePresenter<PrinterListView> {

    /**
     * Public so it can be assigned from outside; loadPrinters hands it to the inherited execute.
     */
    public GetPrintersInteractor loadPrintersUseCase;

    public PrinterListPresenter(PrinterListView view) {
        super(view);
    }

    public void loadPrinters() {
        if (view.isLoading()) return;
        view.setLoading(true);
        execute(loadPrintersUseCase, new Subscriber<List<Printer>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
                view.setLoading(false);
            }

            @Override
            public void onNext(List<Printer> printers) {
                view.setLoading(false);
                view.showPrinters(printers);
            }
        });
    }
}
