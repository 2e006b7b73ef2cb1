/*
 * Request model holding a list of ids under the JSON key "ids"; nothing in the class assigns the
 * field, and equality and hashing follow the list alone.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RetryPrintRequest {

  @SerializedName("ids")
  private List<String> ids;

  public final List<String> getIds() {
    return this.ids;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof RetryPrintRequest)) {
      return false;
    }

    RetryPrintRequest that = (RetryPrintRequest) other;

    if (!Intrinsics.areEqual(this.ids, that.ids)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A null list hashes to 0, consistent with equals treating two null lists as equal.
    return this.ids == null ? 0 : this.ids.hashCode();
  }

  @Override
  public String toString() {
    return "RetryHostKitchenPrintRequest(ids=" + this.ids + ")";
  }
}
