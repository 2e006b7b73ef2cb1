/*
 * Holds eleven settings of one module, filled by Gson from the JSON keys on the fields, and
 * extends ModuleConfig so it can sit in the per-task configuration map. The mask constructor
 * decides each value: the given argument when its bit is clear, a fixed default when it is set.
 * The no-argument constructor sets every bit. Only enable has a getter; the thresholds and
 * durations appear outside the object only through toString.
 */
package com.dalveren.hamster.base.apm.api.config.module;

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class FpsConfig extends ModuleConfig {
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("reportInterval")
    private long reportInterval;
    @SerializedName("maxReportCount")
    private long maxReportCount;
    @SerializedName("frameThreshold")
    private long frameThreshold;
    @SerializedName("reportJank")
    private boolean reportJank;
    @SerializedName("jankThreshold")
    private long jankThreshold;
    @SerializedName("bigJankThreshold")
    private long bigJankThreshold;
    @SerializedName("minDuration")
    private long minDuration;
    @SerializedName("maxDuration")
    private long maxDuration;
    @SerializedName("maxStack")
    private long maxStack;

    public FpsConfig(boolean enable, long sampleRate, long reportInterval, long maxReportCount, long frameThreshold, boolean reportJank, long jankThreshold, long bigJankThreshold, long minDuration, long maxDuration, long maxStack) {
        this.enable = enable;
        this.sampleRate = sampleRate;
        this.reportInterval = reportInterval;
        this.maxReportCount = maxReportCount;
        this.frameThreshold = frameThreshold;
        this.reportJank = reportJank;
        this.jankThreshold = jankThreshold;
        this.bigJankThreshold = bigJankThreshold;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.maxStack = maxStack;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public FpsConfig(boolean enable, long sampleRate, long reportInterval, long maxReportCount, long frameThreshold, boolean reportJank, long jankThreshold, long bigJankThreshold, long minDuration, long maxDuration, long maxStack, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order, from 1 for enable to 1024 for maxStack. For example, mask
        // 192 (64+128) sets jankThreshold to 700 and bigJankThreshold to 2000 and keeps the nine
        // other arguments.
        this((mask & 1) != 0 ? true : enable, (mask & 2) != 0 ? 10000L : sampleRate, (mask & 4) != 0 ? 60000L : reportInterval, (mask & 8) != 0 ? 100L : maxReportCount, (mask & 16) != 0 ? 16L : frameThreshold, (mask & 32) != 0 ? true : reportJank, (mask & 64) != 0 ? 700L : jankThreshold, (mask & 128) != 0 ? 2000L : bigJankThreshold, (mask & 256) != 0 ? 1000L : minDuration, (mask & 512) != 0 ? 60000L : maxDuration, (mask & 1024) != 0 ? 10L : maxStack);
    }

    public FpsConfig() {
        // 2047 is 2^11 - 1, all eleven bits, so none of the values passed here is used. The
        // instance starts with enable and reportJank true, frameThreshold 16, minDuration 1000,
        // maxDuration 60000 and maxStack 10.
        this(false, 0, 0, 0, 0, false, 0, 0, 0, 0, 0, 2047, null);
    }

    public boolean getEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "FpsConfig(" + "enable=" + enable + ", " + "sampleRate=" + sampleRate + ", " + "reportInterval=" + reportInterval + ", " + "maxReportCount=" + maxReportCount + ", " + "frameThreshold=" + frameThreshold + ", " + "reportJank=" + reportJank + ", " + "jankThreshold=" + jankThreshold + ", " + "bigJankThreshold=" + bigJankThreshold + ", " + "minDuration=" + minDuration + ", " + "maxDuration=" + maxDuration + ", " + "maxStack=" + maxStack + ")";
    }
}
