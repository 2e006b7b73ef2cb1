/*
 * Assigns the presenter's two package-private use case fields from outside the class. Both must be
 * set before loadSettings, saveSettings, saveSendTime or destroy runs, since those methods use the
 * fields without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.report;

import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.UpdateShopOwnerInteractor;

public final class ReportSettingPresenterInjector {
  public ReportSettingPresenterInjector() {
  }

  public static void setLoadSettingUseCase(ReportSettingPresenter receiver,
      LoadConfigWithNotifyTask loadSettingUseCase) {
    receiver.loadSettingUseCase = loadSettingUseCase;
  }

  public static void setUpdateSettingUseCase(ReportSettingPresenter receiver,
      UpdateShopOwnerInteractor updateSettingUseCase) {
    receiver.updateSettingUseCase = updateSettingUseCase;
  }
}
