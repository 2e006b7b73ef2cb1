/*
 * Holds six settings of one module, filled by Gson from the JSON keys on the fields, and extends
 * ModuleConfig so it can sit in the per-task configuration map. Defaults come from the mask
 * constructor, which replaces each argument whose bit is set. The no-argument constructor sets
 * every bit. Only enable is exposed by a getter; toString shows all six fields.
 */
package com.dalveren.hamster.base.apm.api.config.module;

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class BlockConfig extends ModuleConfig {
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("reportInterval")
    private long reportInterval;
    @SerializedName("maxReportCount")
    private long maxReportCount;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("blockThreshold")
    private long blockThreshold;
    @SerializedName("stackInterval")
    private long stackInterval;

    public BlockConfig(long sampleRate, long reportInterval, long maxReportCount, boolean enable, long blockThreshold, long stackInterval) {
        this.sampleRate = sampleRate;
        this.reportInterval = reportInterval;
        this.maxReportCount = maxReportCount;
        this.enable = enable;
        this.blockThreshold = blockThreshold;
        this.stackInterval = stackInterval;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public BlockConfig(long sampleRate, long reportInterval, long maxReportCount, boolean enable, long blockThreshold, long stackInterval, int mask, DefaultConstructorMarker marker) {
        // Bits run 1, 2, 4, 8, 16, 32 in parameter order. For example, mask 48 (16+32) gives
        // blockThreshold 3000 and stackInterval 500 and keeps the first four arguments.
        this((mask & 1) != 0 ? 10000L : sampleRate, (mask & 2) != 0 ? 60000L : reportInterval, (mask & 4) != 0 ? 100L : maxReportCount, (mask & 8) != 0 ? true : enable, (mask & 16) != 0 ? 3000L : blockThreshold, (mask & 32) != 0 ? 500L : stackInterval);
    }

    public BlockConfig() {
        // 63 sets all six bits, so the zeros and false passed here are all replaced. The instance
        // starts with enable true and blockThreshold 3000.
        this(0, 0, 0, false, 0, 0, 63, null);
    }

    public boolean getEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "BlockConfig(" + "sampleRate=" + sampleRate + ", " + "reportInterval=" + reportInterval + ", " + "maxReportCount=" + maxReportCount + ", " + "enable=" + enable + ", " + "blockThreshold=" + blockThreshold + ", " + "stackInterval=" + stackInterval + ")";
    }
}
