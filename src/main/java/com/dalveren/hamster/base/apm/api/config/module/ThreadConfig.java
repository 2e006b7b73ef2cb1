/*
 * Holds the thread module's settings under the annotated JSON keys, adding threadThreshold to the
 * shared sampling, reporting and on/off fields. The no-argument constructor takes every default
 * through the mask constructor, and the five-argument constructor stores the result. Gson then
 * overwrites only keys found in the JSON, and getEnable answers ModuleConfig's abstract check.
 */
package com.dalveren.hamster.base.apm.api.config.module;

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class ThreadConfig extends ModuleConfig {
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("reportInterval")
    private long reportInterval;
    @SerializedName("maxReportCount")
    private long maxReportCount;
    @SerializedName("threadThreshold")
    private long threadThreshold;
    @SerializedName("enable")
    private boolean enable;

    public ThreadConfig(long sampleRate, long reportInterval, long maxReportCount, long threadThreshold, boolean enable) {
        this.sampleRate = sampleRate;
        this.reportInterval = reportInterval;
        this.maxReportCount = maxReportCount;
        this.threadThreshold = threadThreshold;
        this.enable = enable;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public ThreadConfig(long sampleRate, long reportInterval, long maxReportCount, long threadThreshold, boolean enable, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 16 pick, in argument order, the defaults 10000, 60000, 100, 300 and
        // true; mask 8 alone would set only threadThreshold to 300.
        this((mask & 1) != 0 ? 10000L : sampleRate, (mask & 2) != 0 ? 60000L : reportInterval, (mask & 4) != 0 ? 100L : maxReportCount, (mask & 8) != 0 ? 300L : threadThreshold, (mask & 16) != 0 ? true : enable);
    }

    public ThreadConfig() {
        // Mask 31 covers all five bits, so the zeros and false passed here never reach the fields.
        this(0, 0, 0, 0, false, 31, null);
    }

    public boolean getEnable() {
        return enable;
    }

    @Override
    public String toString() {
        // Prints all five fields, including threadThreshold.
        return "ThreadConfig(" + "sampleRate=" + sampleRate + ", " + "reportInterval=" + reportInterval + ", " + "maxReportCount=" + maxReportCount + ", " + "threadThreshold=" + threadThreshold + ", " + "enable=" + enable + ")";
    }
}
