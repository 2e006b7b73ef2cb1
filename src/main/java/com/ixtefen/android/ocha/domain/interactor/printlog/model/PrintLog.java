/*
 * Sync entity recording prints of an object on a printer, mapped by Gson to snake_case keys;
 * objectType holds a PrintingLogType id, which PendingPrintCheckUseCase uses to split cart logs
 * from payment logs.
 */
package com.ixtefen.android.ocha.domain.interactor.printlog.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class PrintLog extends SyncEntity {

  @SerializedName("object_cid")
  public String objectCid;
  @SerializedName("object_ref_cid")
  public String objectRefCid;
  @SerializedName("object_type")
  public int objectType;
  @SerializedName("printer_cid")
  public String printerId;// printer client id
  @SerializedName("client_time")
  public long printTime;// printing time
  @SerializedName("printing_count")
  public int printingCount;
}
