/*
 * Sets the PingTask on a LoginConfigHolder by writing its package-private field directly.
 */
package com.ixtefen.android.ocha.framework.service.receiver;

import com.ixtefen.android.ocha.domain.interactor.login.PingTask;

public final class LoginConfigInjector {
    public static void setPingTask(LoginConfigHolder loginConfigHolder, PingTask pingTask) {
        loginConfigHolder.pingTask = pingTask;
    }
}
