/*
 * Cleaning policy that leaves the path untouched: both operations return Unit at once, while the
 * trigger type is still stored for callers that read it.
 */
package com.dalveren.android.filecache.service.clean;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class NoOpCleanStrategy
  extends CleanStrategy
{
  NoOpCleanStrategy(TriggerType triggerType)
  {
    super(triggerType);
  }
  
  @Override
  public Object cleanCache(String path, boolean trimOnly, Continuation<? super Unit> continuation)
  {
    return Unit.INSTANCE;
  }
  
  @Override
  public Object cleanFiles(String path, boolean trimOnly, Continuation<? super Unit> continuation)
  {
    return Unit.INSTANCE;
  }
}
