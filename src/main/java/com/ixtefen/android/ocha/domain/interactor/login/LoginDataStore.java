/*
 * Declares the login persistence operations the interactors rely on. Password login asks it to
 * encrypt or store credentials and to look up and save offline logins, and staff sync saves
 * per-user login tokens through saveLoginToken.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.OfflineLoginModel;

public interface LoginDataStore {
    String getOfflinePasswordHash(String rawPwd);

    String getEncryptedPassword(String mobile, String rawPwd);

    void saveOfflineLogin(String mobile, String password, String verifyCode);

    void saveLoginToken(String ownerMobile,
                        String userName,
                        String pwdHash,
                        String salt,
                        GetLoginTokenResponseModel model);

    OfflineLoginModel findOfflineLogin(String mobile, String password, String verifyCode);

    void storeCredentials(String mobile, String password);
}
