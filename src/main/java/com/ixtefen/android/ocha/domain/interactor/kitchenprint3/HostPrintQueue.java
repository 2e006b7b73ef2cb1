/*
 * Holds host print tasks in two bounded lists: a pending list that producers fill and a consumer
 * drains in FIFO order, and a finished list that callers later query by request id. Both lists are
 * static and shared through the one instance. Each list is locked on itself, so the two lists
 * never block each other. enqueueJob wraps a job in a new task and hands it to offerTask. takeTask
 * blocks until a task is there.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HostPrintQueue {
    /**
     * The pending list is also the monitor for wait/notifyAll, which links offerTask to takeTask.
     */
    private static final List<HostPrintingTask> pendingTasks = new ArrayList<>(256);
    private static final List<HostPrintingTask> finishedTasks = new ArrayList<>(256);

    private static final HostPrintQueue instance = new HostPrintQueue();

    private HostPrintQueue() {
    }

    public static HostPrintQueue getInstance() {
        return instance;
    }

    public void enqueueJob(PrintJob job) {
        // A job without a cart is only logged and never reaches the queue.
        if (job != null && job.cart != null) {
            offerTask(new HostPrintingTask(job, 0, null));
            return;
        }

        AppLogger.error("%s: [Host] HostPrintQueue can't add invalid job...", "[Printer Log]");
    }

    public void offerTask(HostPrintingTask task) {
        synchronized (pendingTasks) {
            // With 201 or more waiting, the entry at index 200 is removed before the append. For
            // example, a list of size 201 drops the entry added last and then takes the new one,
            // so it stays at 201 while the first 200 keep their order.
            if (pendingTasks.size() > 200) {
                // Keep the pending queue bounded
                pendingTasks.remove(200);
            }
            pendingTasks.add(task);
            // Wakes every thread blocked in takeTask so that one of them can remove the new task.
            pendingTasks.notifyAll();
        }
    }

    public HostPrintingTask takeTask() {
        synchronized (pendingTasks) {
            // The loop checks again after each wake-up because another taker may have emptied the
            // list first. An interrupt is printed and the wait goes on, so this call returns only
            // with a task, taken from the head.
            while (pendingTasks.isEmpty()) {
                try {
                    pendingTasks.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return pendingTasks.remove(0);
        }
    }

    public void addFinished(HostPrintingTask task) {
        synchronized (finishedTasks) {
            // Unlike the pending list, the finished list drops its oldest entry, so it also stays
            // at no more than 201.
            if (finishedTasks.size() > 200) {
                finishedTasks.remove(0);
            }
            finishedTasks.add(task);
        }
    }

    public List<HostPrintingTask> takeFinishedFor(List<String> requestIds) {
        // Returns null for missing ids but an empty list when ids were given and nothing matched,
        // so callers must handle both.
        if (requestIds == null || requestIds.isEmpty()) {
            return null;
        }

        List<HostPrintingTask> results = new ArrayList<>();
        synchronized (finishedTasks) {
            if (finishedTasks.isEmpty()) {
                return results;
            }

            Iterator<HostPrintingTask> iterator = finishedTasks.iterator();
            while (iterator.hasNext()) {
                HostPrintingTask task = iterator.next();
                // A match is made on the job's requestId. Matched tasks are removed, so each
                // finished task is handed out at most once.
                if (task != null && requestIds.contains(task.getJob().requestId)) {
                    results.add(task);
                    iterator.remove();
                }
            }

            return results;
        }
    }

    public int removeFinishedFor(List<String> requestIds) {
        if (requestIds == null || requestIds.isEmpty()) {
            return 0;
        }

        int removed = 0;
        synchronized (finishedTasks) {
            Iterator<HostPrintingTask> iterator = finishedTasks.iterator();
            while (iterator.hasNext()) {
                HostPrintingTask task = iterator.next();
                if (task != null && requestIds.contains(task.getJob().requestId)) {
                    iterator.remove();
                    removed++;
                }
            }
        }
        return removed;
    }

    public List<HostPrintingTask> snapshotFinished() {
        List<HostPrintingTask> results = new ArrayList<>();

        synchronized (finishedTasks) {
            Iterator<HostPrintingTask> iterator = finishedTasks.iterator();
            while (iterator.hasNext()) {
                HostPrintingTask task = iterator.next();
                // Timed-out tasks are pruned as a side effect. The others stay stored, and what is
                // returned is task.copy() rather than the stored objects.
                if (task.isTimedOut()) {
                    iterator.remove();
                } else {
                    results.add(task.copy());
                }
            }
        }

        return results;
    }

    public int finishedCount() {
        synchronized (finishedTasks) {
            return finishedTasks.isEmpty() ? 0 : finishedTasks.size();
        }
    }
}
