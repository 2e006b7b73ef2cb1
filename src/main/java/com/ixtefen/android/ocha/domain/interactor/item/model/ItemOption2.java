/*
 * Sync model for an item option with a version, color, owning item id, image payload and a name
 * that defaults to an empty string. mergeFrom applies the inherited server-response merge first,
 * then copies only the image payload and name from the other option.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncActionPayload;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

public class ItemOption2 extends SyncEntity {

  @SerializedName("version")
  public long version;

  @SerializedName("color")
  public int color;

  @SerializedName("item_cid")
  public String itemId;

  @SerializedName("image_data")
  public SyncActionPayload imageData;

  @SerializedName("name")
  public String name = "";

  public void mergeFrom(ItemOption2 option) {
    mergeServerResponse(option);
    // These copies are unconditional, so a null imageData or name in option replaces the current
    // value.
    imageData = option.imageData;
    name = option.name;
  }
}
