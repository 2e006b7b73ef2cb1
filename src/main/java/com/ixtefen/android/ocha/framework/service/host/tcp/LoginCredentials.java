package com.ixtefen.android.ocha.framework.service.host.tcp;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;

/**
 * Login of this terminal on the host, kept for re-login after a reconnect.
 */
public final class LoginCredentials {
    private final LoginModel2 loginModel;
    /**
     * Fields are final, so a changed login needs a new instance. The password is held as given so
     * a re-login can send it again.
     */
    private final String password;

    public LoginCredentials(LoginModel2 loginModel, String password) {
        this.loginModel = loginModel;
        this.password = password;
    }

    public LoginModel2 getLoginModel() {
        return loginModel;
    }

    public String getPassword() {
        return password;
    }
}
