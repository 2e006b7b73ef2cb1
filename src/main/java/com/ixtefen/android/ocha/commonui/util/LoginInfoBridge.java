/*
 * Exposes the current session and device identity to JavaScript running in a WebView as one JSON
 * string. fullLoginInfo() reads DeviceInfo, the current session from SessionManager2 and
 * ServerUrlConfig. It fills the nested DeviceData and LoginInfo objects and serializes them with
 * Gson under the @SerializedName keys.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.webkit.JavascriptInterface;

import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LoginInfoBridge {

  public static class Payload {
    @SerializedName("deviceData")
    DeviceData deviceData;

    @SerializedName("loginInfo")
    LoginInfo loginInfo;
  }

  public static class DeviceData {
    @SerializedName("key")
    public String key;
    @SerializedName("name")
    public String name;
    @SerializedName("deviceType")
    public int deviceType;
  }

  public static class LoginInfo {
    @SerializedName("account")
    public String account;
    @SerializedName("clientVersion")
    public long clientVersion;
    @SerializedName("authType")
    public int authType;
    @SerializedName("tokenID")
    public long tokenId;
    @SerializedName("clientType")
    public int clientType;
    @SerializedName("accountType")
    public int accountType;
    @SerializedName("token")
    public String token;
  }

  /**
   * The annotation makes this method callable from page scripts once an instance is registered
   * with the WebView. It builds a fresh object graph on every call, so the values reflect the
   * session at call time.
   */
  @JavascriptInterface
  public String fullLoginInfo() {
    DeviceData deviceData = new DeviceData();
    deviceData.key = DeviceInfo.getDeviceKey();
    deviceData.name = DeviceInfo.getDeviceModelName();
    deviceData.deviceType = DeviceInfo.getDeviceType();

    LoginInfo loginInfo = new LoginInfo();
    loginInfo.account = String.valueOf(SessionManager2.getInstance().session.userId);
    loginInfo.clientVersion = ServerUrlConfig.appFlavor;
    // authType and accountType are fixed at 1 and 0; only the other fields vary.
    loginInfo.authType = 1;
    loginInfo.tokenId = SessionManager2.getInstance().session.tokenId;
    loginInfo.clientType = ServerUrlConfig.environmentIndex;
    loginInfo.accountType = 0;
    loginInfo.token = SessionManager2.getInstance().session.token;

    Payload payload = new Payload();
    payload.loginInfo = loginInfo;
    payload.deviceData = deviceData;
    return new Gson().toJson(payload);
  }

}
