/*
 * Gson request body with no fields, so it serializes to an empty JSON object.
 */
package com.ixtefen.android.ocha.framework.service.popnotification.model;

public class PopNotificationCheckRequest {
}
