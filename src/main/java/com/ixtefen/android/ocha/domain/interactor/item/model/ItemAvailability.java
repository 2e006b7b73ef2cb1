package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

/**
 * Window during which an object is unavailable for a delivery type, keyed by object client id and
 * type.
 */
public class ItemAvailability extends SyncEntity {

  @com.google.gson.a.c_2(a = "delivery_type")
  public int deliveryType;

  @com.google.gson.a.c_2(a = "unavailable_from")
  public long unavailableStartTime;

  @com.google.gson.a.c_2(a = "unavailable_to")
  public long unavailableEndTime;

  @com.google.gson.a.c_2(a = "object_cid")
  public String objectCid;

  @com.google.gson.a.c_2(a = "object_type")
  public int objectType;

}
