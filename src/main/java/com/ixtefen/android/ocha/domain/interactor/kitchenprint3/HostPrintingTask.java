/*
 * Holds one kitchen print job on the host with its failed-attempt count and the printers that
 * failed last time. recordFailure and resetAfterDelay change that state, isPristine reports a task
 * with no failures recorded, and isTimedOut and resetAfterDelay measure the job's age against
 * server time. The constructor keeps the job reference as given, so resetAfterDelay writes into
 * the caller's job.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint3;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HostPrintingTask {

    // kitchen printing task
    private final PrintJob job;
    private int retryCount;
    private ArrayList<Printer> failedPrinters;

    /**
     * Age in milliseconds at which isTimedOut reports true, boundary included: 5 × 60 × 60 × 1000
     * = 18,000,000, five hours.
     */
    private final int timeoutMillis;
    /**
     * Age at which resetAfterDelay moves the job's timestamp: 4 h 50 min = 17,400,000 ms, ten
     * minutes short of the timeout.
     */
    private final int retryResetMillis;

    public HostPrintingTask(PrintJob job, int retryCount, ArrayList<Printer> failedPrinters) {
        Intrinsics.checkNotNullParameter(job, "job");
        this.job = job;
        this.retryCount = retryCount;
        this.failedPrinters = failedPrinters;

        timeoutMillis = 5 * 60 * 60 * 1000;
        retryResetMillis = 4 * 60 * 60 * 1000 + 50 * 60 * 1000;
    }

    public final PrintJob getJob() {
        return this.job;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final ArrayList<Printer> getFailedPrinters() {
        return this.failedPrinters;
    }

    /* * 新添加或重置后的 切菜打印任务 * */
    public final boolean isPristine() {
        return this.retryCount == 0 && (this.failedPrinters == null || this.failedPrinters.isEmpty());
    }

    public final void recordFailure(ArrayList<Printer> failedPrinters) {
        this.failedPrinters = failedPrinters;
        this.retryCount++;
    }

    /**
     * The new task gets job.copy() but shares the same failedPrinters list reference, so an
     * in-place change to that list through one task is seen by the other.
     */
    public final HostPrintingTask copy() {
        PrintJob clonedJob = this.job.copy();
        Intrinsics.checkNotNullExpressionValue(clonedJob, "job.copy()");
        return new HostPrintingTask(clonedJob, this.retryCount, this.failedPrinters);
    }

    /* * 是否超时，最大5小时 * */
    public final boolean isTimedOut() {
        long timestamp = this.job.timestamp;
        return TimeUtils.getServerTimeMillis() - timestamp >= (long) this.timeoutMillis;
    }

    /* * 重试次数清零；超过4小时50分钟则将任务时间推后5分钟 * */
    public final void resetAfterDelay() {
        this.retryCount = 0;
        // Example: a job 4 h 55 min old gains 5 minutes and is then 4 h 50 min old, under the 5 h
        // limit, so isTimedOut stays false; a job 4 h 40 min old keeps its timestamp.
        if (TimeUtils.getServerTimeMillis() - (long) this.job.timestamp >= (long) this.retryResetMillis) {
            this.job.timestamp = this.job.timestamp + 5 * 60 * 1000;
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HostPrintingTask) {
                HostPrintingTask task = (HostPrintingTask) other;
                if (Intrinsics.areEqual(this.job, task.job) && this.retryCount == task.retryCount && Intrinsics.areEqual(this.failedPrinters, task.failedPrinters)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Mixes job, retryCount and failedPrinters with the factor 31, the same fields equals
     * compares; since recordFailure and resetAfterDelay change retryCount, the hash changes with
     * them.
     */
    public int hashCode() {
        int jobHash = this.job.hashCode();
        int retryHash = Integer.hashCode(this.retryCount);
        int result = (jobHash * 31 + retryHash) * 31;
        ArrayList printers = this.failedPrinters;
        return result + (printers != null ? printers.hashCode() : 0);
    }

    public String toString() {
        return "HostPrintingTask(job=" + this.job + ", retryCount=" + this.retryCount + ", failedPrinter=" + this.failedPrinters + ")";
    }
}
