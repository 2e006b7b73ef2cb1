/*
 * Holds five settings of one module, read by Gson from the JSON keys on the fields, and extends
 * ModuleConfig for the per-task configuration map. Each field has a getter, so the values can be
 * read directly. Defaults are applied by the mask constructor. The no-argument constructor
 * requests every default, which is the state Gson starts from before it overwrites the keys
 * present in the JSON.
 */
package com.dalveren.hamster.base.apm.api.config.module;

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class CellingConfig extends ModuleConfig {
    @SerializedName("threshold")
    private double threshold;
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("reportInterval")
    private long reportInterval;
    @SerializedName("maxReportCount")
    private long maxReportCount;
    @SerializedName("enable")
    private boolean enable;

    public CellingConfig(double threshold, long sampleRate, long reportInterval, long maxReportCount, boolean enable) {
        this.threshold = threshold;
        this.sampleRate = sampleRate;
        this.reportInterval = reportInterval;
        this.maxReportCount = maxReportCount;
        this.enable = enable;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public CellingConfig(double threshold, long sampleRate, long reportInterval, long maxReportCount, boolean enable, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is threshold and bit 16 is enable. For example, mask 1 gives threshold 0.9 and
        // keeps the other four arguments as passed.
        this((mask & 1) != 0 ? 0.9d : threshold, (mask & 2) != 0 ? 10000L : sampleRate, (mask & 4) != 0 ? 60000L : reportInterval, (mask & 8) != 0 ? 100L : maxReportCount, (mask & 16) != 0 ? true : enable);
    }

    public CellingConfig() {
        // 31 is 1+2+4+8+16, every bit, so the instance gets threshold 0.9, sampleRate 10000,
        // reportInterval 60000, maxReportCount 100 and enable true.
        this(0.0d, 0, 0, 0, false, 31, null);
    }

    public double getThreshold() {
        return threshold;
    }

    public long getSampleRate() {
        return sampleRate;
    }

    public long getReportInterval() {
        return reportInterval;
    }

    public long getMaxReportCount() {
        return maxReportCount;
    }

    public boolean getEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "CellingConfig(" + "threshold=" + threshold + ", " + "sampleRate=" + sampleRate + ", " + "reportInterval=" + reportInterval + ", " + "maxReportCount=" + maxReportCount + ", " + "enable=" + enable + ")";
    }
}
