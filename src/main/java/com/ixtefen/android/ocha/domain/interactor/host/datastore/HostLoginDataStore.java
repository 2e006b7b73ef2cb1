package com.ixtefen.android.ocha.domain.interactor.host.datastore;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;

/**
 * Login tokens the LAN host issues to staff on terminals.
 */
public interface HostLoginDataStore {
    LoginModel2 getCurrentToken();

    /**
     * Returns the stored hash for the given staff id.
     */
    String getFinalPwdHash(long staffId);

    LoginModel2 getToken(long staffId);
}
