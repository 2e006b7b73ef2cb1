/*
 * Holds the notification fields attached to a tracking event, serialized by Gson under snake_case
 * names. The no-argument constructor passes mask 15, which sets all four bits: shopId comes from
 * SessionManager2.getShopId() cast to int, and value, printerType and notificationId start as
 * null. Only notificationId can change after construction, through its setter.
 */
package com.ixtefen.android.ocha.domain.interactor.tracking;

import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationPayload {
   @SerializedName("shop_id")
   private int shopId;
   @SerializedName("value")
   private String value;
   @SerializedName("printer_type")
   private String printerType;
   @SerializedName("notification_id")
   private Long notificationId;

   public NotificationPayload(int shopId, String value, String printerType, Long notificationId) {
      this.shopId = shopId;
      this.value = value;
      this.printerType = printerType;
      this.notificationId = notificationId;
   }

   // Each set bit of the mask replaces the matching argument with its default; the shop id defaults to the current shop.
   public NotificationPayload(int shopId, String value, String printerType, Long notificationId, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? (int)SessionManager2.getShopId() : shopId,
         (mask & 2) != 0 ? null : value,
         (mask & 4) != 0 ? null : printerType,
         (mask & 8) != 0 ? null : notificationId);
   }

   public NotificationPayload() {
      this(0, (String)null, (String)null, (Long)null, 15, (DefaultConstructorMarker)null);
   }

   /**
    * TrackingEvent calls this with the id parsed from text, which may be null.
    */
   public final void setNotificationId(Long notificationId) {
      this.notificationId = notificationId;
   }
}
