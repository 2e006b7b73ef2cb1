/*
 * Callbacks LoginPresenter uses to report the launch decision: token found, branch selection
 * needed, no token, or update required. For each login, at most one of them is called.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

public interface LoginView extends BaseView2 {
    void onLoginTokenFound(GetLoginTokenResponseModel loginResp);

    /**
     * Called when the response says a branch must be chosen.
     */
    void onLoginTokenInvalid(GetLoginTokenResponseModel loginResp);

    void onNoToken();

    void onUpdateRequired(VersionUpdateInfo updateInfo);
}
