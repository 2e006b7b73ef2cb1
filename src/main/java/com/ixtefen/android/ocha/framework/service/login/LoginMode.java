package com.ixtefen.android.ocha.framework.service.login;

/**
 * Login mode sent with a login: a login by the user, or an automatic re-login after a reconnect.
 */
public enum LoginMode {
    LOGIN_NORMAL(0),
    LOGIN_RECONNECT_AUTO(1);

    /**
     * This is the number sent to the server; changing 0 or 1 changes the wire value.
     */
    private final int intValue;

    LoginMode(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }
}
