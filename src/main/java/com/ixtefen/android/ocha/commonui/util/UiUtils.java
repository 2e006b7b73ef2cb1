/*
 * Static helpers used across the UI. They format numbers, phone numbers and labels, and open
 * links, dialogs, keyboards and web views. They also validate input, read the session role and
 * trial state, and apply a language to a Context. Most methods stand alone. setLocale picks
 * wrapWithLocale or updateLocale by API level, and the last-login mobile is written and read
 * through one shared preferences file and key.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.NumberPicker;

import com.ixtefen.android.ocha.commonui.R;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup.ConfigItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointChangeType;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.FreeTrialConfig;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtils {

  /**
   * Cell background drawables by tile index. Indexes 0 and 1 both use the normal cell.
   */
  public static final int[] tileColors =
          new int[] {
                  R.drawable.oc_bg_cell_normal,
                  R.drawable.oc_bg_cell_normal,
                  R.drawable.oc_bg_cell_dark_orange,
                  R.drawable.oc_bg_cell_yellow,
                  R.drawable.oc_bg_cell_orange,
                  R.drawable.oc_bg_cell_green,
                  R.drawable.oc_bg_cell_pink,
                  R.drawable.oc_bg_cell_purple,
                  R.drawable.oc_bg_cell_blue,
                  R.drawable.oc_bg_cell_dark_blue,
                  R.drawable.oc_bg_cell_red,
          };

  /**
   * Zero-pads picker values to two digits, so 7 shows as 07 and 12 stays 12.
   */
  public static NumberPicker.Formatter twoDigitFormatter =
      new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
          return String.format(Locale.getDefault(), "%02d", value);
        }
      };

  /**
   * The asterisk is colored only when the result is longer than one character. Empty text gives a
   * lone "*" with no color, and "Name" gives "Name*" with red on index 4 to 5.
   */
  public static SpannableStringBuilder markRequired(String text) {
    final String requiredSuffix = text + "*";
    final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(requiredSuffix);
    if (!StringUtils.isEmpty(requiredSuffix) && requiredSuffix.length() > 1) {
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED),
          requiredSuffix.length() - 1, requiredSuffix.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return spannableStringBuilder;
  }

  /**
   * Starts the intent only if at least one activity resolves it with default matching, so a URL no
   * app can handle returns false instead of throwing.
   */
  public static boolean openLink(String url, Context context) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addCategory(Intent.CATEGORY_DEFAULT);

    PackageManager packageManager = context.getPackageManager();
    final List<ResolveInfo> list
        = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    boolean isIntentHandlable = list.size() > 0;
    if (isIntentHandlable) {
      context.startActivity(intent);
    }
    return isIntentHandlable;
  }

  /**
   * Always uses English grouping, whatever the device locale. For example, 1234567 gives
   * 1,234,567.
   */
  public static String formatLong(long longValue) {
    return String.format(Locale.ENGLISH, "%,d", longValue);
  }

  private static final String TH_CODE = String.valueOf(66);
  private static final String VN_CODE = String.valueOf(84);

  /**
   * Replaces a leading 66 or 84 with 0, so 66812345678 gives 0812345678. replaceFirst removes that
   * prefix because the startsWith check just matched it. Null, empty or other numbers are returned
   * unchanged.
   */
  public static String toLocalPhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return phone;
    } else if (phone.startsWith(TH_CODE)) {
      return "0" + phone.replaceFirst(TH_CODE, "");
    } else if (phone.startsWith(VN_CODE)) {
      return "0" + phone.replaceFirst(VN_CODE, "");
    }
    return phone;
  }

  public static void showFullScreenDialog(Dialog dialog) {
    if (dialog == null) {
      return;
    }
    // immersive mode: hide system bars (status bar and navigation bar).
    Window window = dialog.getWindow();
    if (window == null) {
      return;
    }
    // The window stays non-focusable while it is shown with the full-screen flags already on its
    // decor view. Focus is given back only after show().
    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // dialog won't get input event.
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    setFullScreen(window.getDecorView());
    dialog.show();
    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
  }

  public static void setFullScreen(View view) {
    if (view == null) {
      return;
    }
    // Sticky immersive full screen with a stable layout
    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN);
  }

  /**
   * Takes the first item whose id matches. It returns the singular label when
   * carryPluralToSingular is true and the plural label otherwise. No match or a null list gives an
   * empty string.
   */
  public static String getLabelById(int id, List<ConfigItem> list,
                                    boolean carryPluralToSingular) {
    String label = "";
    if (list != null) {
      for (ConfigItem item : list) {
        if (id == item.id) {
          label = (carryPluralToSingular) ? item.singularLabel : item.pluralLabel;
          break;
        }
      }
    }
    return label;
  }

  /**
   * Rounds half-up to three places and drops the fraction only when it is .000. For example, 2
   * gives 2, 2.5 gives 2.500 and 1.23456 gives 1.235. Null, zero or negative values give 0.
   */
  public static String formatTrimmed(BigDecimal value) {
    if (value != null && value.compareTo(BigDecimal.ZERO) > 0) {
      String valueText = value.setScale(3, BigDecimal.ROUND_HALF_UP)
              .toPlainString();
      String suffix = ".000";
      if (valueText.endsWith(suffix)) {
        valueText = valueText.substring(0, valueText.length()
                - suffix.length());
      }
      return valueText;
    }
    return "0";
  }

  public static void hideKeyboard(View v) {
    if (v == null) {
      return;
    }
    Context context = v.getContext();
    if (context == null) {
      return;
    }
    // A view that is not attached to a window has no token, so there is nothing to hide from.
    IBinder token = v.getWindowToken();
    if (token == null) {
      return;
    }
    InputMethodManager imm =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(token, 0);
  }

  public static void showKeyboard(View v) {
    if (v == null) {
      return;
    }
    Context context = v.getContext();
    if (context == null) {
      return;
    }
    InputMethodManager imm
            = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(v, 0);
  }

  public static int getTileColor(Context context, int pickIndex) {
    // Out-of-range indexes fall back to the first color, so the resource array must hold at least
    // one entry.
    int[] colors = context.getResources().getIntArray(R.array.oc_tile_color_list);
    if (pickIndex >= 0 && pickIndex < colors.length) {
      return colors[pickIndex];
    } else {
      return colors[0];
    }
  }

  public static boolean isValidEmail(String email) {
    // The whole string must match the platform email pattern, not just a part of it.
    Matcher emailMatcher = Patterns.EMAIL_ADDRESS.matcher(email);
    return emailMatcher.matches();
  }

  public static boolean isValidPhone(String phoneNumber) {
    return PhoneNumberUtils.isValid(phoneNumber);
  }

  public static boolean isValidUsername(String username) {
    try {
      Pattern patternEmail = null;
      // Accepts one or more letters, digits, dots or underscores across the whole string. Any
      // exception, such as one from a null username, yields false.
      patternEmail = Pattern.compile("^[a-zA-Z0-9._]+");
      Matcher matcherEmail = patternEmail.matcher(username);
      if (matcherEmail.matches()) {
        return true;
      }
    } catch (Exception e) {}
    return false;
  }

  public static String getRoleLabel(Context context, int roleType) {
    int roleNameResId = R.string.oc_label_owner;
    // Manager, waiter and staff roles get their own labels. Every other role, owners included,
    // keeps the owner label.
    switch (UserRoleType.getById(roleType)) {
      case SHOP_MANAGER:
        roleNameResId = R.string.oc_label_manager;
        break;
      case SHOP_WAITER:
        roleNameResId = R.string.oc_label_waiter;
        break;
      case SHOP_STAFF:
        roleNameResId = R.string.oc_label_staff;
        break;
    }
    return context.getString(roleNameResId);
  }

  /**
   * Returns a plain decimal with trailing zeros removed, so "12.500" gives 12.5 and "1.2E+3" gives
   * 1200. Empty, unparsable or any zero form such as "0.000" gives 0.
   */
  public static String normalizeDecimal(String decimalValue) {
    if (StringUtils.isEmpty(decimalValue)) {
      return "0";
    }
    try {
      BigDecimal big = new BigDecimal(decimalValue);
      if (big.compareTo(BigDecimal.ZERO) == 0) {
        return "0";
      }
      big = big.stripTrailingZeros();
      return big.toPlainString();
    } catch (Exception e) {}
    return "0";
  }

  /**
   * Gives the same result as normalizeDecimal for an already-parsed value. Null or zero gives 0.
   */
  public static String toPlainString2(BigDecimal value) {
    if ((value != null) && (value.compareTo(BigDecimal.ZERO) != 0)) {
      return value.stripTrailingZeros().toPlainString();
    }
    return "0";
  }

  public static int getScreenWidth(Context context) {
    // Returns the width in pixels of the default display, as Display.getSize reports it.
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size.x;
  }

  public static void saveLastLoginMobile(Context context, String mobile) {
    // Stored in the private "ocha" preferences file. apply writes in the background, and
    // getLastLoginMobile reads the same key, returning an empty string if nothing was saved.
    context.getSharedPreferences("ocha", Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_LAST_LOGIN_OWNER_MOBILE, mobile)
            .apply();
  }

  public static String getLastLoginMobile(Context context) {
    return context.getSharedPreferences("ocha", Context.MODE_PRIVATE)
            .getString(KEY_LAST_LOGIN_OWNER_MOBILE, "");
  }

  /**
   * Returns a constant true, so isOwnerRole depends only on the session role.
   */
  public static boolean isPosAvailable() {
    return true;
  }

  public static boolean isLegacyMode() {
    return false;
  }

  /**
   * A license counts only when the trial is enabled and its duration is above zero.
   */
  public static boolean isPosLicensed(Context context) {
    return
        FreeTrialConfig.Companion.getInstance(context).isTrialEnabled()
            && FreeTrialConfig.Companion.getInstance(context).getTrialDuration() > 0;
  }

  public static String formatNumberLabel(Context context, int numberLabel,
                                         boolean appendNumberText) {
    // Zero shows as "-". Other numbers are zero-padded to at least three digits, so 7 gives 007
    // and 1234 stays 1234.
    String numberText = (numberLabel == 0) ? "-" : String.format("%03d", numberLabel);
    if (appendNumberText) {
      numberText = context.getString(R.string.oc_label_number) + " " + numberText;
    }
    return numberText;
  }

  /**
   * Turns on JavaScript, DOM storage and the database, turns off zoom and the wide viewport, and
   * exposes a LoginInfoBridge to page scripts under the name Android.
   */
  public static void setupWebView(WebView webView) {
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(false);

    webSettings.setAppCacheEnabled(true);
    webSettings.setSupportZoom(false);
    webSettings.setDisplayZoomControls(false);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);

    // Mixed-content mode and third-party cookie acceptance exist only from Lollipop onward. Older
    // devices skip both.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // enable loading passive content (images, media) from HTTP sources
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptThirdPartyCookies(webView, true);
    }

    LoginInfoBridge loginInfo = new LoginInfoBridge();
    webView.addJavascriptInterface(loginInfo, "Android");
  }

  /**
   * Compares the ledger type against each enum value in turn. Both redeem types share one label,
   * and an unknown type gives an empty string.
   */
  public static String getPointChangeLabel(Context context, int ledgerType) {
    if (ledgerType == MemberPointChangeType.POINT_CHANGE_ADJUST.getValue()) {
      return context.getString(R.string.oc_label_manual_adjustment);
    } else if (ledgerType == MemberPointChangeType.POINT_CHANGE_EXPIRE.getValue()) {
      return context.getString(R.string.oc_label_points_expired);
    } else if (ledgerType == MemberPointChangeType.POINT_CHANGE_RESET_EXPIRY.getValue()) {
      return context.getString(R.string.oc_label_expiry_time_reset);
    } else if (ledgerType == MemberPointChangeType.POINT_CHANGE_ORDER_VOID.getValue()) {
      return context.getString(R.string.oc_label_voided_purchase);
    } else if (ledgerType == MemberPointChangeType.POINT_CHANGE_SIGNUP_REWARD.getValue()) {
      return context.getString(R.string.oc_label_sign_up_reward);
    } else if (ledgerType == MemberPointChangeType.POINT_CHANGE_PAY_REWARD.getValue()) {
      return context.getString(R.string.oc_label_consumption_reward);
    } else if (ledgerType == MemberPointChangeType.POINT_CHANGE_REDEEM_FOR_MONEY.getValue()) {
      return context.getString(R.string.oc_label_points_redemption);
    } else if (ledgerType == MemberPointChangeType.POINT_CHANGE_REDEEM_FOR_ITEM.getValue()) {
      return context.getString(R.string.oc_label_points_redemption);
    }
    return "";
  }

  public static boolean isOwnerRole() {
      // Owner means a chain owner or a shop owner in the current session.
      return UiUtils.isPosAvailable()
              && (SessionManager2.getUserRole() == UserRoleType.CHAIN_OWNER || SessionManager2.getUserRole() == UserRoleType.SHOP_OWNER);
  }

  /**
   * Also sets the process default locale. It changes the configuration object taken from the
   * resources, then builds and returns a new context from it, and the caller must use that
   * returned context.
   */
  public static Context wrapWithLocale(Context context, String language) {
    Locale locale = new Locale(language);
    Locale.setDefault(locale);
    Configuration configuration = context.getResources().getConfiguration();
    configuration.setLocale(locale);
    configuration.setLayoutDirection(locale);
    return context.createConfigurationContext(configuration);
  }

  /**
   * Changes this context's resources in place and returns the same context. The layout direction
   * is updated only from API 17 onward.
   */
  public static Context updateLocale(Context context, String language) {
    Locale locale = new Locale(language);
    Locale.setDefault(locale);
    Resources resources = context.getResources();
    Configuration configuration = resources.getConfiguration();
    configuration.locale = locale;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      configuration.setLayoutDirection(locale);
    }
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    return context;
  }

  public static Context setLocale(Context context, String language) {
    // From API N onward, a new context is returned; on older versions, the passed context itself
    // is updated.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
            wrapWithLocale(context, language) : updateLocale(context, language);
  }

  private static final String KEY_LAST_LOGIN_OWNER_MOBILE = "LAST_LOGIN_OWNER_MOBILE";
}
