/*
 * Gson-mapped record of a shop in a chain: id, type code, profile and owner uid. It is
 * Serializable, so it can travel by Java serialization.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.model;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopProfile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChainShop implements Serializable {
  @SerializedName("shop_id")
  public long id;
  @SerializedName("shop_type")
  public int type;
  @SerializedName("profile")
  public ShopProfile profile;
  @SerializedName("owner_uid")
  public long ownerUID;

  /**
   * The explicit ids 0, 1 and 2 equal each constant's ordinal.
   */
  public enum ShopType {
    NA(0),
    PRIMARY(1),
    BRANCH(2);

    public int id;

    ShopType(int id) {
      this.id = id;
    }
  }
}
