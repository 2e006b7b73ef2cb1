/*
 * Stand-in for the thread-pool library's Task (com.dalveren.threadpool, served by no registry).
 * Written from its callers (hamster base/task/TaskRunnable): a unit of work run on a pool thread.
 */
package com.dalveren.threadpool.task;

public interface Task<T> {
    T onDoTask();
}
