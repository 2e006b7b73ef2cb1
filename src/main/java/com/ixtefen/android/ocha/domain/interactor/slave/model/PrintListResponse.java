/*
 * Response model whose only content is a list of kitchen print task requests, held under the Gson
 * key "printList"; equals and hashCode compare only that list.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.KitchenPrintTaskRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PrintListResponse extends BaseResponse {

  @SerializedName("printList")
  private List<KitchenPrintTaskRequest> printList;

  public PrintListResponse(List<KitchenPrintTaskRequest> printList) {
    Intrinsics.checkNotNullParameter(printList, "printList");
    this.printList = printList;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PrintListResponse)) {
      return false;
    }

    PrintListResponse that = (PrintListResponse) other;

    // areEqual defers to List.equals, so two responses are equal when their lists hold equal tasks
    // in the same order.
    if (!Intrinsics.areEqual(this.printList, that.printList)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return this.printList.hashCode();
  }

  @Override
  public String toString() {
    return "GetHostKitchenFailedPrintResponse(printList=" + this.printList + ")";
  }
}
