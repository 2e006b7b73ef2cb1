/*
 * Wraps the login token response model as event data; final, with no fields beyond the inherited
 * data.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;

public final class LoginTokenEvent extends BaseEvent<GetLoginTokenResponseModel> {

  public LoginTokenEvent(GetLoginTokenResponseModel loginTokenResponseModel) {
    super(loginTokenResponseModel);
  }
}
