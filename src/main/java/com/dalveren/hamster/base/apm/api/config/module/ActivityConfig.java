/*
 * Holds eight settings of one module as Gson reads them from the JSON keys on the fields. It
 * extends ModuleConfig, the value type of the per-task configuration map. The mask constructor
 * picks, argument by argument, either the given value or a built-in default. The no-argument
 * constructor goes through it with every bit set, so a new instance carries all the defaults. Only
 * enable has a getter, and toString prints every field.
 */
package com.dalveren.hamster.base.apm.api.config.module;

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class ActivityConfig extends ModuleConfig {
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("reportInterval")
    private long reportInterval;
    @SerializedName("maxReportCount")
    private long maxReportCount;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("traceFragment")
    private boolean traceFragment;
    @SerializedName("slowRatio")
    private double slowRatio;
    @SerializedName("slowThreshold")
    private long slowThreshold;
    @SerializedName("maxPages")
    private long maxPages;

    public ActivityConfig(long sampleRate, long reportInterval, long maxReportCount, boolean enable, boolean traceFragment, double slowRatio, long slowThreshold, long maxPages) {
        this.sampleRate = sampleRate;
        this.reportInterval = reportInterval;
        this.maxReportCount = maxReportCount;
        this.enable = enable;
        this.traceFragment = traceFragment;
        this.slowRatio = slowRatio;
        this.slowThreshold = slowThreshold;
        this.maxPages = maxPages;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public ActivityConfig(long sampleRate, long reportInterval, long maxReportCount, boolean enable, boolean traceFragment, double slowRatio, long slowThreshold, long maxPages, int mask, DefaultConstructorMarker marker) {
        // Bit values follow parameter order (1 for sampleRate up to 128 for maxPages). For
        // example, mask 32 replaces only slowRatio, with 0.1, and keeps the other seven arguments.
        this((mask & 1) != 0 ? 10000L : sampleRate, (mask & 2) != 0 ? 60000L : reportInterval, (mask & 4) != 0 ? 100L : maxReportCount, (mask & 8) != 0 ? true : enable, (mask & 16) != 0 ? false : traceFragment, (mask & 32) != 0 ? 0.1d : slowRatio, (mask & 64) != 0 ? 2000L : slowThreshold, (mask & 128) != 0 ? 50L : maxPages);
    }

    public ActivityConfig() {
        // 255 is 1+2+...+128, all eight bits, so the arguments passed here are discarded. The
        // result has enable true, traceFragment false, slowThreshold 2000 and maxPages 50.
        this(0, 0, 0, false, false, 0.0d, 0, 0, 255, null);
    }

    public boolean getEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "ActivityConfig(" + "sampleRate=" + sampleRate + ", " + "reportInterval=" + reportInterval + ", " + "maxReportCount=" + maxReportCount + ", " + "enable=" + enable + ", " + "traceFragment=" + traceFragment + ", " + "slowRatio=" + slowRatio + ", " + "slowThreshold=" + slowThreshold + ", " + "maxPages=" + maxPages + ")";
    }
}
