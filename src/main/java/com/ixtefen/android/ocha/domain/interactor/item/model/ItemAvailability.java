/*
 * Gson sync model for an object's unavailable period. It holds the delivery type, the start and
 * end times, and the client id and type of the object it applies to. MenuItem2.isAvailable
 * compares the start and end against server time in seconds.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

public class ItemAvailability extends SyncEntity {

  @SerializedName("delivery_type")
  public int deliveryType;

  @SerializedName("unavailable_from")
  public long unavailableStartTime;

  @SerializedName("unavailable_to")
  public long unavailableEndTime;

  @SerializedName("object_cid")
  public String objectCid;

  @SerializedName("object_type")
  public int objectType;

}
