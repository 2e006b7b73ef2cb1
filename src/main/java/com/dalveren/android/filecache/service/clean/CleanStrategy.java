/*
 * Base for cache-cleaning policies: each instance keeps the trigger type it was built with.
 * Subclasses implement two coroutine-style operations that clean cached data or files under a
 * given path.
 */
package com.dalveren.android.filecache.service.clean;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public abstract class CleanStrategy
{
  private final TriggerType triggerType;
  
  public CleanStrategy(TriggerType triggerType)
  {
    this.triggerType = triggerType;
  }
  
  public final TriggerType getTriggerType()
  {
    return triggerType;
  }
  
  public abstract Object cleanCache(String path, boolean trimOnly, Continuation<? super Unit> continuation);
  
  public abstract Object cleanFiles(String path, boolean trimOnly, Continuation<? super Unit> continuation);
}
