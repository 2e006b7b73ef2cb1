/*
 * Holds the page type, section and target type that TrackingEvent copies when built from a page,
 * and is Serializable so it can be passed as one value. The mask constructor fills null for the
 * trailing fields. The no-argument form passes mask 6, which sets bits 2 and 4, giving an empty
 * pageType with null section and target.
 */
package com.ixtefen.android.ocha.domain.interactor.tracking;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TrackingPage implements Serializable {
   private String pageType;
   private String pageSection;
   private String targetType;

   public TrackingPage(String pageType, String pageSection, String targetType) {
      super();
      this.pageType = pageType;
      this.pageSection = pageSection;
      this.targetType = targetType;
   }

   // Each set bit of the mask replaces the matching argument with its default.
   public TrackingPage(String pageType, String pageSection, String targetType, int mask, DefaultConstructorMarker marker) {
      // Bit 1 is never checked, so pageType always passes through unchanged.
      this(pageType,
         (mask & 2) != 0 ? null : pageSection,
         (mask & 4) != 0 ? null : targetType);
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

   public TrackingPage() {
      this("", (String)null, (String)null, 6, (DefaultConstructorMarker)null);
   }
}
