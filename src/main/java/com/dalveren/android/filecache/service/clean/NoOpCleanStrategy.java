package com.dalveren.android.filecache.service.clean;

import kotlin.coroutines.d;
import kotlin.r;

/**
 * A strategy whose clean methods do nothing and complete immediately.
 */
public final class NoOpCleanStrategy
  extends CleanStrategy
{
  NoOpCleanStrategy(TriggerType triggerType)
  {
    super(triggerType);
  }
  
  @Override
  public Object cleanCache(String path, boolean trimOnly, d<? super r> continuation)
  {
    return r.a;
  }
  
  @Override
  public Object cleanFiles(String path, boolean trimOnly, d<? super r> continuation)
  {
    return r.a;
  }
}
