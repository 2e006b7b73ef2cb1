/*
 * Android file observer that passes each event on the watched path to every registered listener.
 * Before that, it records the event time so it can warn when events arrive faster than a set rate.
 * Watching starts when the first listener is added, and the listeners list doubles as the lock
 * shared by adding and notifying.
 */
package com.dalveren.android.filecache.service.observer;

import android.os.FileObserver;

import com.dalveren.android.filecache.service.log.CacheLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class CacheFileObserver
  extends FileObserver
{
  public static final Companion Companion = new Companion(null);
  private final ArrayList<Function2<Integer, String, Unit>> listeners;
  private final int maxEventCount;
  private final long minIntervalMs;
  /**
   * Sliding window of recent event times, oldest first. It holds at most maxEventCount entries and
   * drops back to one fewer after each check.
   */
  private final LinkedList<Long> eventTimes;
  private final int eventMask;
  private final File watchedFile;

  // Default-argument constructor: bit 4 selects 10 events, bit 8 selects 1000 ms.
  public CacheFileObserver(File file, int mask, int maxEventCount, long minIntervalMs, int defaultsMask, DefaultConstructorMarker marker)
  {
    // For example, defaultsMask 12 sets both bits and gives 10 events within 1000 ms.
    this(file, mask, (defaultsMask & 4) != 0 ? 10 : maxEventCount, (defaultsMask & 8) != 0 ? 1000L : minIntervalMs);
  }
  
  public CacheFileObserver(File file, int mask, int maxEventCount, long minIntervalMs)
  {
    super(file, mask);
    watchedFile = file;
    eventMask = mask;
    this.maxEventCount = maxEventCount;
    this.minIntervalMs = minIntervalMs;
    listeners = new ArrayList();
    eventTimes = new LinkedList();
  }
  
  @Override
  public void onEvent(int event, String path)
  {
    // The rate check runs before any listener is called, so its warning is logged even if a
    // listener then throws.
    checkEventFrequency();
    notifyListeners(event, path);
  }
  
  // Logs when the last maxEventCount events arrived within minIntervalMs.
  private final void checkEventFrequency()
  {
    LinkedList<Long> times = eventTimes;
    times.add(Long.valueOf(System.currentTimeMillis()));
    // Example with 10 events and 1000 ms: when the tenth time arrives 800 ms after the first, 800
    // is logged. The oldest time is then dropped, so each later event is compared with the nine
    // before it.
    if (times.size() == maxEventCount)
    {
      long newest = ((Number)times.getLast()).longValue();
      Object oldest = times.getFirst();
      long elapsed = newest - ((Number)oldest).longValue();
      if (elapsed < minIntervalMs) {
        CacheLogger.Companion.warn("CacheFileObserver", "[checkEventFrequently] " + elapsed);
      }
      times.removeFirst();
    }
  }
  
  public final Object addListener(Function2<? super Integer, ? super String, Unit> listener, Continuation<? super CacheFileObserver> continuation)
  {
    synchronized (listeners)
    {
      listeners.add((Function2<Integer, String, Unit>) listener);
      // Only the change from zero to one listener starts watching; later additions reuse the
      // running observer, which is returned without suspending.
      if (listeners.size() == 1) {
        startWatching();
      }
      
      return this;
    }
  }
  
  private final void notifyListeners(int event, String path)
  {
    synchronized (listeners)
    {
      // Callbacks run while the lock is held, so addListener called from another thread waits
      // until every listener has returned.
      for (Function2<Integer, String, Unit> listener : listeners)
      {
        listener.invoke(event, path);
      }
      
    }
  }
  
  public static final class Companion
  {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
  }
}
