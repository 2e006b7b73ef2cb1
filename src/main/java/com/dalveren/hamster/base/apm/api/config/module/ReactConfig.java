/*
 * Holds one APM module's settings under the annotated JSON keys. Besides the shared sampling and
 * reporting limits, it carries a threshold and a minDuration and maxDuration pair. The no-argument
 * constructor sends mask 127 through the mask constructor, so every field starts at its default
 * before Gson overwrites the keys that are present.
 */
package com.dalveren.hamster.base.apm.api.config.module;

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class ReactConfig extends ModuleConfig {
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("reportInterval")
    private long reportInterval;
    @SerializedName("maxReportCount")
    private long maxReportCount;
    @SerializedName("threshold")
    private long threshold;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("minDuration")
    private long minDuration;
    @SerializedName("maxDuration")
    private long maxDuration;

    /**
     * Takes each value as is; all defaults live in the mask constructor below.
     */
    public ReactConfig(long sampleRate, long reportInterval, long maxReportCount, long threshold, boolean enable, long minDuration, long maxDuration) {
        this.sampleRate = sampleRate;
        this.reportInterval = reportInterval;
        this.maxReportCount = maxReportCount;
        this.threshold = threshold;
        this.enable = enable;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public ReactConfig(long sampleRate, long reportInterval, long maxReportCount, long threshold, boolean enable, long minDuration, long maxDuration, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8, 16, 32 and 64 pick, in argument order, the defaults 10000, 60000, 100,
        // 500, true, 100 and 10000; mask 8, for example, replaces only threshold with 500.
        this((mask & 1) != 0 ? 10000L : sampleRate, (mask & 2) != 0 ? 60000L : reportInterval, (mask & 4) != 0 ? 100L : maxReportCount, (mask & 8) != 0 ? 500L : threshold, (mask & 16) != 0 ? true : enable, (mask & 32) != 0 ? 100L : minDuration, (mask & 64) != 0 ? 10000L : maxDuration);
    }

    public ReactConfig() {
        // 127 sets all seven bits, so each placeholder argument is dropped for its default.
        this(0, 0, 0, 0, false, 0, 0, 127, null);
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

    public long getThreshold() {
        return threshold;
    }

    public boolean getEnable() {
        return enable;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    @Override
    public String toString() {
        // Prints the seven fields in declaration order, handy to check what Gson loaded.
        return "ReactConfig(" + "sampleRate=" + sampleRate + ", " + "reportInterval=" + reportInterval + ", " + "maxReportCount=" + maxReportCount + ", " + "threshold=" + threshold + ", " + "enable=" + enable + ", " + "minDuration=" + minDuration + ", " + "maxDuration=" + maxDuration + ")";
    }
}
