/*
 * Runs the injected LoadConfigWithNotifyTask through the inherited execute and shows the resulting
 * ShopSettings on the view as printer options. Success and error both dismiss the view's loading
 * indicator, and errors are only logged.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import rx.Subscriber;
import timber.log.Timber;

/**
 * Loads the shop settings that hold the printer options.
 */
public class PrinterSettingPresenter extends BasePresenter<PrinterEditView> {

    public LoadConfigWithNotifyTask loadSettingUseCase;

    public PrinterSettingPresenter(PrinterEditView view) {
        super(view);
    }

    /**
     * There is no in-flight guard, so each call starts another request.
     */
    public void loadSettings() {
        execute(loadSettingUseCase, new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
                view.dismissLoading();
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                view.dismissLoading();
                view.showPrinter(shopSettings);
            }
        });
    }
}
