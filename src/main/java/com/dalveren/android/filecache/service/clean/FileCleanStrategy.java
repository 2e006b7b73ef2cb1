/*
 * Cleaning policy that trims a directory to keep limits for age, count and size through
 * CacheCleaner. When removeDir is set, it also removes directories under the path afterwards. Both
 * operations do their work synchronously and return Unit without suspending.
 */
package com.dalveren.android.filecache.service.clean;

import java.io.File;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.Unit;

public final class FileCleanStrategy
  extends CleanStrategy
{
  final long keepDuration;
  final int keepCount;
  final long keepSize;
  final boolean removeDir;
  final TriggerType type;
  
  FileCleanStrategy(long keepDuration, int keepCount, long keepSize, boolean removeDir, TriggerType type, TriggerType triggerType)
  {
    super(triggerType);
    this.keepDuration = keepDuration;
    this.keepCount = keepCount;
    this.keepSize = keepSize;
    this.removeDir = removeDir;
    this.type = type;
  }
  
  @Override
  public Object cleanCache(String path, boolean trimOnly, Continuation<? super Unit> continuation)
  {
    // Cached data is trimmed with the limits exactly as configured, whatever trimOnly says.
    CacheCleaner.trim(CacheCleaner.triggerType, path, keepDuration, keepCount, keepSize);
    if (removeDir) {
      CacheCleaner.removeDirs(CacheCleaner.triggerType, path);
    }
    return Unit.INSTANCE;
  }
  
  @Override
  public Object cleanFiles(String path, boolean trimOnly, Continuation<? super Unit> continuation)
  {
    if (trimOnly)
    {
      // Trim mode first passes each limit through CacheCleaner's adjust helpers, so the limits
      // applied here can differ from the ones cleanCache applies.
      CacheCleaner.trim(CacheCleaner.triggerType, path, CacheCleaner.adjustLimit(CacheCleaner.triggerType, keepDuration), CacheCleaner.adjustCount(CacheCleaner.triggerType, keepCount), CacheCleaner.adjustLimit(CacheCleaner.triggerType, keepSize));
    }
    else
    {
      // Full mode deletes, in top-down walk order, every entry that CleanFileFilter accepts. The
      // boolean returned by delete is ignored, so an entry that cannot be removed is passed over
      // without notice.
      Iterator iterator = SequencesKt.filter(FilesKt.walk(new File(path), FileWalkDirection.TOP_DOWN), CleanFileFilter.INSTANCE).iterator();
      while (iterator.hasNext())
      {
        File file = (File)iterator.next();
        file.delete();
      }
    }
    // Directory removal runs after either branch, so it sees the tree as the trim or the deletes
    // left it.
    if (removeDir) {
      CacheCleaner.removeDirs(CacheCleaner.triggerType, path);
    }
    return Unit.INSTANCE;
  }
}
