package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;

/**
 * The current login's id and reply, for data kept per login.
 */
public final class ClientIdUtil {
    private ClientIdUtil() {
    }

    public static long getClientId() {
        // This is read on each call, so the value always follows the current login.
        return SessionManager2.getClientId();
    }

    public static GetLoginTokenResponseModel getLoginToken() {
        return SessionManager2.getLoginResponse();
    }
}
