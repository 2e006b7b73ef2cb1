/*
 * Value object that pairs a TaskType with an optional data payload; equals, hashCode and toString
 * all use both fields.
 */
package com.ixtefen.android.ocha.framework.service.host.helper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * object for task and data
 *
 */
public final class SyncTask {

  private final TaskType task;
  private final Object data;

  public SyncTask(TaskType task, Object data) {
    // A null task is rejected with an exception; data may be null.
    Intrinsics.checkNotNullParameter(task, "task");

    this.task = task;
    this.data = data;
  }

  public SyncTask(TaskType task) {
    this(task, null);
  }

  public /* synthetic */ SyncTask(TaskType taskType, Object obj, int i, DefaultConstructorMarker gVar) {
    // Bit 2 of the mask marks data as omitted: with mask 2 data becomes null whatever obj is, and
    // with mask 0 obj is kept.
    this(taskType, (i & 2) != 0 ? null : obj);
  }

  public final TaskType getTask() {
    return this.task;
  }

  public final Object getData() {
    return this.data;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SyncTask)) {
      return false;
    }
    SyncTask syncTask = (SyncTask) obj;
    // Tasks are compared by reference.
    if (this.task != syncTask.task) {
      return false;
    }
    // Null-safe comparison: two null data values count as equal.
    return Intrinsics.areEqual(this.data, syncTask.data);
  }

  public int hashCode() {
    // hash = task.hashCode() * 31 + (data hash, or 0 when data is null), matching equals.
    int hashCode = this.task.hashCode() * 31;
    Object obj = this.data;
    return hashCode + (obj == null ? 0 : obj.hashCode());
  }

  public String toString() {
    return "SyncTask(task=" + this.task + ", data=" + this.data + ')';
  }
}
