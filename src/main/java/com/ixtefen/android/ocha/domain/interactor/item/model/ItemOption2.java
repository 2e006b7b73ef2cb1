package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncActionPayload;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

/**
 * Display option of an item, such as color, image and name.
 */
public class ItemOption2 extends SyncEntity {

  @com.google.gson.a.c_2(a = "version")
  public long version;

  @com.google.gson.a.c_2(a = "color")
  public int color;

  @com.google.gson.a.c_2(a = "item_cid")
  public String itemId;

  @com.google.gson.a.c_2(a = "image_data")
  public SyncActionPayload imageData;

  @com.google.gson.a.c_2(a = "name")
  public String name = "";

  /**
   * Image data and name are replaced even when the incoming values are null.
   */
  public void mergeFrom(ItemOption2 option) {
    mergeServerResponse(option);
    imageData = option.imageData;
    name = option.name;
  }
}
