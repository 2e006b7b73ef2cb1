/*
 * Holds one APM module's settings under the annotated JSON keys, adding a slowThreshold to the
 * shared sampling, reporting and on/off fields. The no-argument constructor routes mask 31 through
 * the mask constructor, which replaces each argument with its default before the five-argument
 * constructor stores it. Gson then overwrites only the keys found in the JSON.
 */
package com.dalveren.hamster.base.apm.api.config.module;

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class StartupConfig extends ModuleConfig {
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("reportInterval")
    private long reportInterval;
    @SerializedName("maxReportCount")
    private long maxReportCount;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("slowThreshold")
    private long slowThreshold;

    public StartupConfig(long sampleRate, long reportInterval, long maxReportCount, boolean enable, long slowThreshold) {
        this.sampleRate = sampleRate;
        this.reportInterval = reportInterval;
        this.maxReportCount = maxReportCount;
        this.enable = enable;
        this.slowThreshold = slowThreshold;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public StartupConfig(long sampleRate, long reportInterval, long maxReportCount, boolean enable, long slowThreshold, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 16 cover the five arguments in order, with defaults 10000, 60000, 100, true
        // and 5000; mask 16, for example, swaps only slowThreshold for 5000.
        this((mask & 1) != 0 ? 10000L : sampleRate, (mask & 2) != 0 ? 60000L : reportInterval, (mask & 4) != 0 ? 100L : maxReportCount, (mask & 8) != 0 ? true : enable, (mask & 16) != 0 ? 5000L : slowThreshold);
    }

    public StartupConfig() {
        // Mask 31 sets all five bits, so every field takes its default.
        this(0, 0, 0, false, 0, 31, null);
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

    public long getSlowThreshold() {
        return slowThreshold;
    }

    @Override
    public String toString() {
        // Lists every field, slowThreshold included, for logging the loaded values.
        return "StartupConfig(" + "sampleRate=" + sampleRate + ", " + "reportInterval=" + reportInterval + ", " + "maxReportCount=" + maxReportCount + ", " + "enable=" + enable + ", " + "slowThreshold=" + slowThreshold + ")";
    }
}
