/*
 * Holds a PingTask in a package-private field that LoginConfigInjector fills.
 */
package com.ixtefen.android.ocha.framework.service.receiver;

import com.ixtefen.android.ocha.domain.interactor.login.PingTask;

public class LoginConfigHolder {

    PingTask pingTask;
}
