/*
 * Describes one tracking event: an action, the page type, section and target type it happened on,
 * and a timestamp, with a NotificationPayload built for each event. The mask constructor fills
 * defaults for trailing arguments, and the four-string constructor uses it to zero the timestamp.
 * The payload reference is final, but its notification id can be replaced through
 * setNotificationId.
 */
package com.ixtefen.android.ocha.domain.interactor.tracking;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class TrackingEvent {
   private String action;
   private String pageType;
   private String pageSection;
   private String targetType;
   private long timestamp;
   private final NotificationPayload notification;

   public TrackingEvent(String action, String pageType, String pageSection, String targetType, long timestamp) {
      super();
      this.action = action;
      this.pageType = pageType;
      this.pageSection = pageSection;
      this.targetType = targetType;
      this.timestamp = timestamp;
      // Built with mask 15, so the payload takes the current shop id and null for its other
      // fields.
      this.notification = new NotificationPayload(0, (String)null, (String)null, (Long)null, 15, (DefaultConstructorMarker)null);
   }

   // Each set bit of the mask replaces the matching argument with its default.
   public TrackingEvent(String action, String pageType, String pageSection, String targetType, long timestamp, int mask, DefaultConstructorMarker defaultConstructorMarker) {
      // Bits 1 and 2 are never checked, so action and pageType always pass through. Bit 16 sets
      // the timestamp to 0.
      this(action, pageType,
         (mask & 4) != 0 ? null : pageSection,
         (mask & 8) != 0 ? null : targetType,
         (mask & 16) != 0 ? 0L : timestamp);
   }

   public final String getAction() {
      return this.action;
   }

   public final String getPageType() {
      return this.pageType;
   }

   public final String getPageSection() {
      return this.pageSection;
   }

   public final String getTargetType() {
      return this.targetType;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final NotificationPayload getNotification() {
      return this.notification;
   }

   public TrackingEvent(String action, TrackingPage trackingPage, long timestamp) {
      // Copies the three page fields from trackingPage, which must not be null.
      this(action, trackingPage.getPageType(), trackingPage.getPageSection(), trackingPage.getTargetType(), timestamp);
   }

   public final void setNotificationId(String notificationId) {
      NotificationPayload payload = this.notification;
      Long id;
      if (notificationId == null) {
         id = (Long)null;
      } else {
         // toLongOrNull gives null for text that is not a whole number: "42" becomes 42, while
         // "abc" becomes null.
         id = StringsKt.toLongOrNull(notificationId);
      }

      payload.setNotificationId(id);
   }

   public TrackingEvent(String action, String pageType, String pageSection, String targetType) {
      // Mask 16 sets only the timestamp default, so the event gets 0.
      this(action, pageType, pageSection, targetType, 0L, 16, (DefaultConstructorMarker)null);
   }
}
