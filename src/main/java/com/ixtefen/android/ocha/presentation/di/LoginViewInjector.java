/*
 * Member-injection entry points for the login screens, with a distinct method name for each,
 * because two presenter types share the simple name LoginPresenter.
 */
package com.ixtefen.android.ocha.presentation.di;

import com.ixtefen.android.ocha.presentation.view.login.LoginPresenter;
import com.ixtefen.android.ocha.presentation.view.login.LoginPresenter2;

public interface LoginViewInjector {
  void injectLoginForm(LoginPresenter2 presenter);
  void injectLoginActivity(com.ixtefen.android.ocha.presentation.view.activity.LoginPresenter presenter);
  void injectLoginFragment(LoginPresenter presenter);
}
