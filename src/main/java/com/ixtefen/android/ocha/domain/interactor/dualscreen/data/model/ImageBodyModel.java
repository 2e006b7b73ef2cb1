/*
 * Gson-mapped pair of an image name and its content string.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model;

import com.google.gson.annotations.SerializedName;

public class ImageBodyModel {

  @SerializedName("image_name")
  public String imageName;
  @SerializedName("image_content")
  public String imageContent;

  /**
   * imageContent is printed in full, however long it is.
   */
  @Override
  public String toString() {
    return "ImageBodyModel{" +
        "imageName='" + imageName + '\'' +
        ", imageContent='" + imageContent + '\'' +
        '}';
  }
}
