/*
 * Base record for synced data, with server and client ids, an enabled flag, timestamps and client
 * data mapped to Gson keys. A new record starts with a generated client id and enabled set to
 * true. A record can copy another record, and it takes server replies through two merge rules that
 * differ in how they treat enabled and updTime.
 */
package com.ixtefen.android.ocha.domain.interactor.sync;

import com.ixtefen.android.ocha.domain.util.SessionManager2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyncEntity
  implements Serializable
{

  @SerializedName(value="server_id")
  public long serverId;
  @SerializedName(value="client_id")
  public String clientId;
  @SerializedName(value="enabled")
  public boolean enabled;
  @SerializedName(value="upd_time")
  public long updTime;
  @SerializedName(value="add_time")
  public long addTime;

  public SyncEntity()
  {
    this.clientId = SessionManager2.generateId();
    this.enabled = true;
  }

  /**
   * This constructor does not run the no-arg one, so no client id is generated. With a null
   * argument every field stays at its default, which leaves enabled false.
   */
  public SyncEntity(SyncEntity paramSyncEntity)
  {
    baseCopy(paramSyncEntity);
  }

  protected void baseCopy(SyncEntity paramSyncEntity)
  {
    if (paramSyncEntity != null)
    {
      this.serverId = paramSyncEntity.serverId;
      this.clientId = paramSyncEntity.clientId;
      this.enabled = paramSyncEntity.enabled;
      this.updTime = paramSyncEntity.updTime;
      this.addTime = paramSyncEntity.addTime;
      this.clientData = paramSyncEntity.clientData;
    }
  }

  @SerializedName(value="client_data")
  public String clientData;
  public void mergeServerResponse(SyncEntity paramSyncEntity)
  {
    if (paramSyncEntity != null)
    {
      this.serverId = paramSyncEntity.serverId;
      this.clientId = paramSyncEntity.clientId;
      this.clientData = paramSyncEntity.clientData;
      this.addTime = paramSyncEntity.addTime;
      // Only a strictly newer server time wins. With a local updTime of 200, a reply at 150 keeps
      // the local enabled flag and time, while a reply at 250 takes both.
      if (this.updTime < paramSyncEntity.updTime)
      {
        this.enabled = paramSyncEntity.enabled;
        this.updTime = paramSyncEntity.updTime;
      }
    }
  }

  public void mergeServerResponseToMaster(SyncEntity paramSyncEntity)
  {
    if (paramSyncEntity != null)
    {
      this.serverId = paramSyncEntity.serverId;
      this.clientId = paramSyncEntity.clientId;
      this.clientData = paramSyncEntity.clientData;
      this.addTime = paramSyncEntity.addTime;
      this.updTime = paramSyncEntity.updTime;
      // Here enabled can only be cleared: a local false stays false even when the server sends
      // true.
      if (!paramSyncEntity.enabled)
        this.enabled = false;
    }
  }
}
