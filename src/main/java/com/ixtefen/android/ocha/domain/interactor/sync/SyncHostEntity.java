/*
 * Adds a host id to a synced record. Its copy and merge overloads keep the existing host id when
 * the incoming one is zero.
 */
package com.ixtefen.android.ocha.domain.interactor.sync;

import com.google.gson.annotations.SerializedName;

public class SyncHostEntity extends SyncEntity
{

  @SerializedName(value="host_id")
  public long hostId;

  public SyncHostEntity()
  {
  }

  public SyncHostEntity(SyncHostEntity paramSyncHostEntity)
  {
    super(paramSyncHostEntity);
    if (paramSyncHostEntity != null)
      this.hostId = paramSyncHostEntity.hostId;
  }

  /**
   * This overloads rather than overrides the base baseCopy, so the copy constructor, which goes
   * through the base version, copies hostId separately, zero included.
   */
  public void baseCopy(SyncHostEntity paramSyncHostEntity)
  {
    super.baseCopy(paramSyncHostEntity);
    if ((paramSyncHostEntity != null) && (paramSyncHostEntity.hostId != 0L))
      this.hostId = paramSyncHostEntity.hostId;
  }

  public void mergeServerResponse(SyncHostEntity paramSyncHostEntity)
  {
    super.mergeServerResponse(paramSyncHostEntity);
    if ((paramSyncHostEntity != null) && (paramSyncHostEntity.hostId != 0L))
      this.hostId = paramSyncHostEntity.hostId;
  }
}
