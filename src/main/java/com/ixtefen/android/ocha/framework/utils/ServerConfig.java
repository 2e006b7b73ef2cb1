/*
 * Keeps server base URLs in a private preferences file, falling back to defaults built from
 * ResolvedUrls when a key is absent. Until init stores the preferences, getters return the
 * defaults and setters store nothing. The host helpers parse the stored report or rental URL and
 * return only its host.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig.ResolvedUrls;

public class ServerConfig {

  private static SharedPreferences prefs;

  /**
   * The defaults are computed once when the class loads, from the ResolvedUrls values at that
   * moment.
   */
  private static String gfsServerDefault = ResolvedUrls.serverUrl + "gfs/download/";
  private static String reportServerDefault = ResolvedUrls.serverUrl + "portal/mobile/";

  private static String rentalServerDefault = ResolvedUrls.rentalServerUrl;
  private static String integrationServerDefault = ResolvedUrls.managerApiUrl;

  public static void init(Context context) {
    prefs = context.getSharedPreferences("OCHA_SERVICE_CONFIG", Context.MODE_PRIVATE);
  }

  public static String getGfsServer() {
    if (prefs != null) {
      return prefs.getString("OCHA_GFS_SERVER", gfsServerDefault);
    }
    return gfsServerDefault;
  }

  public static void setGfsServer(String gfsServer) {
    if (prefs != null) {
      String server = gfsServer;
      // A trailing slash is added so API paths can be appended directly: a value ending in
      // "download" is stored ending in "download/". The other setters store their values as given.
      if (!server.endsWith("/")) {
        // add slash for concat API URL
        server += "/";
      }
      prefs.edit().putString("OCHA_GFS_SERVER", server).apply();
    }
  }

  public static String getReportServer() {
    if (prefs != null) {
      return prefs.getString("OCHA_REPORT_SERVER", reportServerDefault);
    }
    return reportServerDefault;
  }

  public static void setReportServer(String reportServer) {
    if (prefs != null) {
      prefs.edit().putString("OCHA_REPORT_SERVER", reportServer).apply();
    }
  }

  public static String getRentalServer() {
    if (prefs != null) {
      return prefs.getString("OCHA_RENTAL_SERVER", rentalServerDefault);
    }
    return rentalServerDefault;
  }

  public static void setRentalServer(String rentalServer) {
    if (prefs != null) {
      prefs.edit().putString("OCHA_RENTAL_SERVER", rentalServer).apply();
    }
  }

  public static void setIntegrationServer(String integrationServer) {
    if (prefs != null) {
      prefs.edit().putString("NOW_INTEGRATION_SERVER", integrationServer).apply();
    }
  }

  public static String getReportHost() {
    String reportServer = getReportServer();
    // An empty URL returns "" without parsing. Uri.getHost gives null for a value with no host
    // part, and that null is returned as is.
    if (!StringUtils.isEmpty(reportServer)) {
      try {
        return Uri.parse(reportServer).getHost();
      } catch (Exception e) {
        Logger2.error(e);
      }
    }
    return "";
  }

  public static String getRentalHost() {
    String rentalServer = getRentalServer();
    if (!StringUtils.isEmpty(rentalServer)) {
      try {
        return Uri.parse(rentalServer).getHost();
      } catch (Exception e) {
        Logger2.error(e);
      }
    }
    return "";
  }
}
