/*
 * Turns a HostLoginTokenEntity into a LoginModel2, copying id, device id and token, and shares
 * this as a single FlaggedConverter through Companion.getConverter().
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.framework.db.model.host.HostLoginTokenEntity;

public final class HostLoginTokenConverters {
  public static final Companion Companion = new Companion();
  private static final FlaggedConverter<HostLoginTokenEntity, LoginModel2> converter = HostLoginTokenConverters::convertToken;

  public static final class Companion {
    private Companion() {
    }

    private final LoginModel2 toLoginToken(HostLoginTokenEntity dbToken) {
      LoginModel2 loginModel2 = new LoginModel2();
      Long l = dbToken.id;
      // Unboxing throws a NullPointerException when the entity has no id.
      loginModel2.id = l.longValue();
      loginModel2.deviceId = dbToken.deviceId;
      loginModel2.token = dbToken.token;
      return loginModel2;
    }

    public final FlaggedConverter<HostLoginTokenEntity, LoginModel2> getConverter() {
      return HostLoginTokenConverters.converter;
    }

  }

  /**
   * The flag is ignored, so either value gives the same result.
   */
  private static LoginModel2 convertToken(HostLoginTokenEntity dbToken, boolean isMaster) {
    return Companion.toLoginToken(dbToken);
  }
}
