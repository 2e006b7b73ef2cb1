package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Client application kinds as the server numbers them.
 */
public enum ApplicationType {
    /**
     * The server uses the id, not the ordinal, so keep the ids fixed.
     */
    APP_NA(0),
    APP_OCHA_APP(1),
    APP_OCHA_MOBILE(2),
    APP_OCHA_MANAGER(3);

    public final int id;

    ApplicationType(int id) {
        this.id = id;
    }
}
