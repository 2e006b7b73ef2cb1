/*
 * File helpers for the cache: create a file or directory on demand, reset a file to empty, append
 * through a writer whose failures are logged rather than thrown, and list a cache tree newest
 * first. ensureEmpty builds on ensureFileExists, which calls ensureDirExists for the parent.
 */
package com.dalveren.android.filecache.service.extension;

import com.dalveren.android.filecache.service.CacheConfig;
import com.dalveren.android.filecache.service.log.CacheLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Comparator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.Unit;

public final class FileExtensionsKt
{
  /**
   * Returns true only when the path ends up as a regular file: an existing directory gives false,
   * and missing parents are created first. An IOException from createNewFile is logged and
   * reported as false.
   */
  public static final boolean ensureFileExists(File file)
  {
    if (file.exists()) {
      return file.isFile();
    }
    File parentFile = file.getParentFile();
    boolean created = false;
    if ((parentFile != null) && (!ensureDirExists(parentFile))) {
      return false;
    }
    try
    {
      created = file.createNewFile();
    }
    catch (IOException exception)
    {
      CacheLogger.Companion.warn("FileExtension", "[ensureFileExist] fail: " + exception.getMessage());
    }
    return created;
  }
  
  /**
   * Returns false if the path exists as a regular file or if mkdirs cannot create it.
   */
  public static final boolean ensureDirExists(File file)
  {
    if (file.exists()) {
      return file.isDirectory();
    }
    return file.mkdirs();
  }
  
  /**
   * An existing zero-length regular file is kept as is. Anything else at the path is deleted and
   * recreated, so a non-empty directory, which File.delete cannot remove, gives false.
   */
  public static final boolean ensureEmpty(File file)
  {
    try
    {
      if (file.exists())
      {
        if ((file.isFile()) && (file.length() == 0)) {
          return true;
        }
        if (file.delete()) {
          return file.createNewFile();
        }
        return false;
      }
      return ensureFileExists(file);
    }
    catch (Throwable thrown)
    {
      // passes checked exceptions through unchanged
      throw rethrow(thrown);
    }
  }
  
  public static final void safelyWrite(File file, kotlin.jvm.functions.Function1<? super BufferedWriter, Unit> block)
  {
    BufferedWriter writer;
    try
    {
      // Opens in append mode with the platform default charset, so the block adds to existing
      // content. If opening fails, the block never runs and the error is logged only when the
      // debug flag is on.
      writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
    }
    catch (Throwable exception)
    {
      if (CacheConfig.DebugFlags.getStringEncode()) {
        CacheLogger.Companion.error("safelyCreate", String.valueOf(exception.getMessage()));
      }
      writer = null;
    }
    if (writer != null)
    {
      try
      {
        // Errors from the block are logged rather than thrown, and flush is skipped in that case;
        // close is still attempted in finally.
        block.invoke(writer);
        writer.flush();
      }
      catch (Throwable exception)
      {
        CacheLogger.Companion.error("safelyUse", String.valueOf(exception.getMessage()));
      }
      finally
      {
        try
        {
          writer.close();
        }
        catch (Throwable exception)
        {
          CacheLogger.Companion.error("safelyUse", String.valueOf(exception.getMessage()));
        }
      }
    }
  }
  
  public static final Sequence<File> traverseCache(File file)
  {
    // Entries pass through TraverseCacheFunction before sorting. The sort runs when the sequence
    // is first iterated and buffers the whole walk; for example, files modified at 100 and 200
    // come out as 200, then 100.
    return SequencesKt.sortedWith(SequencesKt.filter(FilesKt.walk(file, FileWalkDirection.TOP_DOWN), TraverseCacheFunction.INSTANCE), (Comparator)new Comparator()
    {
      // newest first
      @Override
      public final int compare(Object first, Object second)
      {
        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable)Long.valueOf(((File)second).lastModified()), (Comparable)Long.valueOf(((File)first).lastModified()));
      }
    });
  }

  /**
   * Erasure makes the cast a no-op, so the original throwable, checked or not, leaves unwrapped.
   * The RuntimeException return type lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
