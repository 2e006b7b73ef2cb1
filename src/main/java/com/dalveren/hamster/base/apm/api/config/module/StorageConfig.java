/*
 * Holds the storage module's settings under the annotated JSON keys. Beyond the shared sampling
 * and reporting limits, it carries delay, refresh, directory-size and low-storage limits plus an
 * ignorePaths list. The no-argument constructor sends mask 511 through the mask constructor, so
 * all nine constructor fields start at their defaults. limitOverride is set by no constructor, so
 * it stays null unless the JSON supplies it.
 */
package com.dalveren.hamster.base.apm.api.config.module;

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class StorageConfig extends ModuleConfig {
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("reportInterval")
    private long reportInterval;
    @SerializedName("maxReportCount")
    private long maxReportCount;
    @SerializedName("delayMs")
    private long delayMs;
    @SerializedName("refreshIntervalMs")
    private long refreshIntervalMs;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("maxDirFiles")
    private long maxDirFiles;
    @SerializedName("lowStorageMb")
    private long lowStorageMb;
    @SerializedName("ignorePaths")
    private List<String> ignorePaths;
    /**
     * Optional cap on the files listed per folder; null keeps the scanner's own limit.
     */
    @SerializedName("limitOverride")
    private Long limitOverride;

    /**
     * Stores the nine values as passed and leaves limitOverride alone.
     */
    public StorageConfig(long sampleRate, long reportInterval, long maxReportCount, long delayMs, long refreshIntervalMs, boolean enable, long maxDirFiles, long lowStorageMb, List<String> ignorePaths) {
        this.sampleRate = sampleRate;
        this.reportInterval = reportInterval;
        this.maxReportCount = maxReportCount;
        this.delayMs = delayMs;
        this.refreshIntervalMs = refreshIntervalMs;
        this.enable = enable;
        this.maxDirFiles = maxDirFiles;
        this.lowStorageMb = lowStorageMb;
        this.ignorePaths = ignorePaths;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public StorageConfig(long sampleRate, long reportInterval, long maxReportCount, long delayMs, long refreshIntervalMs, boolean enable, long maxDirFiles, long lowStorageMb, List<String> ignorePaths, int mask, DefaultConstructorMarker marker) {
        // Bits 1 through 256 map to the nine arguments in order, with defaults 10000, 60000, 100,
        // 10000, 86400000, true, 100, 500 and null; mask 192 (64 plus 128), for example, replaces
        // only maxDirFiles and lowStorageMb.
        this((mask & 1) != 0 ? 10000L : sampleRate, (mask & 2) != 0 ? 60000L : reportInterval, (mask & 4) != 0 ? 100L : maxReportCount, (mask & 8) != 0 ? 10000L : delayMs, (mask & 16) != 0 ? 86400000L : refreshIntervalMs, (mask & 32) != 0 ? true : enable, (mask & 64) != 0 ? 100L : maxDirFiles, (mask & 128) != 0 ? 500L : lowStorageMb, (mask & 256) != 0 ? null : ignorePaths);
    }

    public StorageConfig() {
        // Mask 511 is all nine bits, so every argument is replaced and ignorePaths starts as null
        // rather than an empty list.
        this(0, 0, 0, 0, 0, false, 0, 0, null, 511, null);
    }

    public long getDelayMs() {
        return delayMs;
    }

    public long getRefreshIntervalMs() {
        return refreshIntervalMs;
    }

    public boolean getEnable() {
        return enable;
    }

    public long getMaxDirFiles() {
        return maxDirFiles;
    }

    public long getLowStorageMb() {
        return lowStorageMb;
    }

    /**
     * Boxed, so callers can tell a missing key (null) from a supplied number.
     */
    public Long getLimitOverride() {
        return limitOverride;
    }

    @Override
    public String toString() {
        return "StorageConfig(" + "sampleRate=" + sampleRate + ", " + "reportInterval=" + reportInterval + ", " + "maxReportCount=" + maxReportCount + ", " + "delayMs=" + delayMs + ", " + "refreshIntervalMs=" + refreshIntervalMs + ", " + "enable=" + enable + ", " + "maxDirFiles=" + maxDirFiles + ", " + "lowStorageMb=" + lowStorageMb + ", " + "ignorePaths=" + ignorePaths + ")";
    }
}
