/*
 * Holds one ad image record read by Gson: server id, ad type, image URL, priority, and valid_from
 * and valid_to values. The six-argument constructor rejects a null imageUrl. The masked
 * constructor substitutes defaults for the chosen parameters before delegating, and the
 * no-argument constructor uses it to default them all. equals, hashCode and toString cover the
 * same six fields.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OchaAdImageData {
  @SerializedName("id")
  private long serverId;
  @SerializedName("ad_type")
  private int adType;
  @SerializedName("image_url")
  private String imageUrl;
  @SerializedName("priority")
  private int priority;
  @SerializedName("valid_from")
  private long validFrom;
  @SerializedName("valid_to")
  private long validTo;

  public OchaAdImageData(long serverId, int adType, String imageUrl, int priority,
      long validFrom, long validTo) {
    // Runs before any field is set, so a null imageUrl fails construction.
    Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
    this.serverId = serverId;
    this.adType = adType;
    this.imageUrl = imageUrl;
    this.priority = priority;
    this.validFrom = validFrom;
    this.validTo = validTo;
  }

  // Uses the default value for every parameter whose bit is set in defaultsMask
  public OchaAdImageData(long serverId, int adType, String imageUrl, int priority, long validFrom, long validTo,
      int defaultsMask, DefaultConstructorMarker marker) {
    // Example: defaultsMask 5 sets bits 1 and 4, so serverId becomes 0L and imageUrl takes its
    // default, while the other four arguments pass through unchanged.
    this((defaultsMask & 1) != 0 ? 0L : serverId,
        (defaultsMask & 2) != 0 ? 0 : adType,
        (defaultsMask & 4) != 0 ? "" : imageUrl,
        (defaultsMask & 8) != 0 ? 0 : priority,
        (defaultsMask & 16) != 0 ? 0L : validFrom,
        (defaultsMask & 32) != 0 ? 0L : validTo);
  }

  public OchaAdImageData() {
    // Mask 63 sets all six bits, so the null imageUrl is replaced before the null check and every
    // field takes its default.
    this(0L, 0, null, 0, 0L, 0L, 63, null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OchaAdImageData)) {
      return false;
    }
    OchaAdImageData other = (OchaAdImageData) o;
    if (serverId != other.serverId) {
      return false;
    }
    if (adType != other.adType) {
      return false;
    }
    // areEqual compares null-safely.
    if (!Intrinsics.areEqual((Object) imageUrl, (Object) other.imageUrl)) {
      return false;
    }
    if (priority != other.priority) {
      return false;
    }
    if (validFrom != other.validFrom) {
      return false;
    }
    return validTo == other.validTo;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, each step multiplied by 31, so equal objects
    // get equal hashes.
    return ((((Long.hashCode(serverId) * 31 + Integer.hashCode(adType)) * 31 + imageUrl.hashCode()) * 31
        + Integer.hashCode(priority)) * 31 + Long.hashCode(validFrom)) * 31 + Long.hashCode(validTo);
  }

  @Override
  public String toString() {
    return "OchaAdImageData(serverId=" + serverId + ", adType=" + adType + ", imageUrl=" + imageUrl
        + ", priority=" + priority + ", validFrom=" + validFrom + ", validTo=" + validTo + ")";
  }
}
