/*
 * Turns exceptions into user-facing text by looking up a numeric error code in a
 * per-exception-class table of localized strings. registerMessages(Context) fills three shared
 * static SparseArrays from string resources and links each one to an exception class. It must run
 * before a lookup can return anything other than the exception's own message or its class name.
 * getErrorMessage prefers the table entry over the exception's message, while getFallbackMessage
 * prefers the message and uses the table only when the message is empty. Any throwable outside
 * BaseRuntimeException resolves to its class name.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;
import android.util.SparseArray;

import com.ixtefen.android.ocha.commonui.R;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.ClientException;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.HashMap;

/**
 * Mapper to get the error messages for the different errors encountered.
 */
public class ErrorMessageMapper {
  /**
   * A code is a key only within one table. -2 appears here and in hostErrors with different text,
   * and the exception's class decides which one applies.
   */
  private static SparseArray<String> networkErrors = new SparseArray<>();
  private static SparseArray<String> hostErrors = new SparseArray<>();
  private static SparseArray<String> clientErrors = new SparseArray<>();
  /**
   * Keyed by exact runtime class, because the lookup uses getClass(). A subclass of
   * NetworkException therefore finds no table and goes on to its own message or class name.
   */
  private static HashMap<Class<? extends Throwable>, SparseArray<String>> errorsByType = new HashMap<>();

  /**
   * Reads the strings from the given context at call time, so the text stays in that context's
   * locale until this is called again. Repeated calls overwrite the same keys rather than adding
   * entries.
   */
  public static void registerMessages(Context context) {
    // network error
    networkErrors.put(4609, context.getString(R.string.oc_error_otp_send_failed));
    networkErrors.put(4868, context.getString(R.string.oc_error_otp_expired));
    networkErrors.put(4865, context.getString(R.string.oc_error_invalid_otp));
    networkErrors.put(4610, context.getString(R.string.oc_error_mobile_already_registered));
    networkErrors.put(4611, context.getString(R.string.oc_error_invalid_mobile_number));
    networkErrors.put(4866, context.getString(R.string.oc_error_signup_failed));

    networkErrors.put(101, context.getString(R.string.oc_error_account_not_exist));
    // Several codes share one message; for example 114, 115 and 4868 all map to the OTP-expired
    // string.
    networkErrors.put(115, context.getString(R.string.oc_error_otp_expired));
    networkErrors.put(114, context.getString(R.string.oc_error_otp_expired));
    networkErrors.put(116, context.getString(R.string.oc_error_invalid_otp));
    networkErrors.put(111, context.getString(R.string.oc_error_otp_limit_new));
    networkErrors.put(117, context.getString(R.string.oc_alert_version_low_in_shop));
    networkErrors.put(118, context.getString(R.string.oc_error_platform_incompatible));
    networkErrors.put(-1, context.getString(R.string.oc_error_network));
    networkErrors.put(110, context.getString(R.string.oc_error_invalid_password));
    networkErrors.put(109, context.getString(R.string.oc_error_member_exists));

    networkErrors.put(4, context.getString(R.string.oc_error_session_error));
    networkErrors.put(5, context.getString(R.string.oc_error_server_error));
    networkErrors.put(1, context.getString(R.string.oc_error_unknown));
    networkErrors.put(-2, context.getString(R.string.oc_error_request_timeout));
    networkErrors.put(1001, context.getString(R.string.oc_error_unlink_shop));
    networkErrors.put(6, context.getString(R.string.oc_error_permission_denied));

    networkErrors.put(210, context.getString(R.string.oc_member_phone_number_exist));
    networkErrors.put(211, context.getString(R.string.oc_label_please_input_a_valid_number));

    networkErrors.put(-100, context.getString(R.string.oc_error_network));
    // host error
    hostErrors.put(-2, context.getString(R.string.oc_error_host_timeout));
    hostErrors.put(-3, context.getString(R.string.oc_error_host_timeout));

    networkErrors.put(1002, context.getString(R.string.oc_error_cant_sync_cash_drawer_to_server));

    // SMS related error
    networkErrors.put(140, context.getString(R.string.oc_label_sms_sent_fail));

    // client error
    clientErrors.put(9000, context.getString(R.string.oc_error_save_cart_with_many_item_lines, 128));
    clientErrors.put(9001, context.getString(R.string.oc_error_printing_cash_drawer_session_pay_in_out_limit));
    clientErrors.put(9002, context.getString(R.string.oc_error_can_not_log_out_host_slave));
    clientErrors.put(9003, context.getString(R.string.oc_error_can_not_merge_with_empty_cart_items));

    errorsByType.put(NetworkException.class, networkErrors);
    errorsByType.put(HostSvrConnectLostException.class, hostErrors);
    errorsByType.put(ClientException.class, clientErrors);
  }

  public static String getErrorMessage(Throwable t) {
    if (t == null) {
      return null;
    }

    // use the message of the specific parser if available.
    if (t instanceof BaseRuntimeException) {
      BaseRuntimeException runtimeException = (BaseRuntimeException) t;
      // Finds the table for this class and then the entry for the code within it. An entry that
      // StringUtils reports as empty yields t.getMessage() instead.
      SparseArray<String> errorMessages = errorsByType.get(t.getClass());
      if (errorMessages != null) {
        return StringUtils.isEmpty(errorMessages.get(runtimeException.getErrorCode())) ?
            t.getMessage() : errorMessages.get(runtimeException.getErrorCode());
      } else {
        // Reached when the class has no table. An empty message falls through to the class name
        // below.
        String tMessage = t.getMessage();
        if (!StringUtils.isEmpty(tMessage)) {
          return tMessage;
        }
      }
    }

    // if no matching parser, use the class name as fallback
    return t.getClass().getName();
  }

  /**
   * Takes the same inputs as getErrorMessage but with the opposite preference. For a
   * NetworkException with message "timeout" and registered code -2, this returns "timeout", while
   * getErrorMessage returns the mapped string.
   */
  public static String getFallbackMessage(Throwable t) {
    if (t == null) {
      return null;
    }

    if (t instanceof BaseRuntimeException) {
      // use the message in the exception if any is exists.
      BaseRuntimeException runtimeException = (BaseRuntimeException) t;
      String tMessage = t.getMessage();
      if (!StringUtils.isEmpty(tMessage)) {
        return tMessage;
      } else {
        SparseArray<String> errorMessages = errorsByType.get(t.getClass());
        if (errorMessages != null) {
          return StringUtils.isEmpty(errorMessages.get(runtimeException.getErrorCode())) ?
              t.getMessage() : errorMessages.get(runtimeException.getErrorCode());
        }
      }
    }

    return t.getClass().getName();
  }
}
