/*
 * Gson-mapped sync action holding an integer action code, a path and string content, and marked
 * Serializable.
 */
package com.ixtefen.android.ocha.domain.interactor.sync;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyncActionPayload
  implements Serializable
{

  @SerializedName(value="action")
  public int action;

  @SerializedName(value="path")
  public String path;

  @SerializedName(value="content")
  public String content;
}
