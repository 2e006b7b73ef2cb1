/*
 * Static setters that write the two package-private use-case fields of PrintingFormatPresenter,
 * the load task and the save interactor, so both can be supplied from outside the class.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.SaveShopSettingsInteractor;

public final class PrintingFormatInjector {
    public static void setLoadUseCase(PrintingFormatPresenter target, LoadConfigWithNotifyTask loadUseCase) {
        target.loadUseCase = loadUseCase;
    }

    public static void setSaveUseCase(PrintingFormatPresenter target, SaveShopSettingsInteractor saveUseCase) {
        target.saveUseCase = saveUseCase;
    }
}
