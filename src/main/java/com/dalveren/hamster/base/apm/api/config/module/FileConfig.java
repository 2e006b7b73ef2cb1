/*
 * Holds twelve settings of one module as Gson reads them from the JSON keys on the fields, and
 * extends ModuleConfig for the per-task configuration map. The mask constructor holds the
 * defaults, one bit per parameter from 1 up to 2048. The no-argument constructor sets all twelve
 * bits. Most fields have getters. The three path lists are handed out as the stored references, so
 * a caller sees whatever list Gson or the defaults put there.
 */
package com.dalveren.hamster.base.apm.api.config.module;

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class FileConfig extends ModuleConfig {
    @SerializedName("interval")
    private long interval;
    @SerializedName("initDelay")
    private long initDelay;
    @SerializedName("sizeThreshold")
    private long sizeThreshold;
    @SerializedName("scanDepth")
    private long scanDepth;
    @SerializedName("maxCount")
    private long maxCount;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("filesPaths")
    private List<String> filesPaths;
    @SerializedName("cachePaths")
    private List<String> cachePaths;
    @SerializedName("externalPaths")
    private List<String> externalPaths;
    @SerializedName("scanDatabases")
    private boolean scanDatabases;
    @SerializedName("reportLimit")
    private long reportLimit;

    public FileConfig(long interval, long initDelay, long sizeThreshold, long scanDepth, long maxCount, boolean enable, long sampleRate, List<String> filesPaths, List<String> cachePaths, List<String> externalPaths, boolean scanDatabases, long reportLimit) {
        this.interval = interval;
        this.initDelay = initDelay;
        this.sizeThreshold = sizeThreshold;
        this.scanDepth = scanDepth;
        this.maxCount = maxCount;
        this.enable = enable;
        this.sampleRate = sampleRate;
        this.filesPaths = filesPaths;
        this.cachePaths = cachePaths;
        this.externalPaths = externalPaths;
        this.scanDatabases = scanDatabases;
        this.reportLimit = reportLimit;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public FileConfig(long interval, long initDelay, long sizeThreshold, long scanDepth, long maxCount, boolean enable, long sampleRate, List<String> filesPaths, List<String> cachePaths, List<String> externalPaths, boolean scanDatabases, long reportLimit, int mask, DefaultConstructorMarker marker) {
        // For filesPaths and cachePaths the default is a single-element list from
        // Collections.singletonList, which cannot be modified; externalPaths defaults to null. For
        // example, mask 512 only nulls externalPaths and keeps the other eleven arguments.
        this((mask & 1) != 0 ? 86400000L : interval, (mask & 2) != 0 ? 10000L : initDelay, (mask & 4) != 0 ? 524288L : sizeThreshold, (mask & 8) != 0 ? 2L : scanDepth, (mask & 16) != 0 ? 200L : maxCount, (mask & 32) != 0 ? true : enable, (mask & 64) != 0 ? 10000L : sampleRate, (mask & 128) != 0 ? java.util.Collections.singletonList("") : filesPaths, (mask & 256) != 0 ? java.util.Collections.singletonList("") : cachePaths, (mask & 512) != 0 ? null : externalPaths, (mask & 1024) != 0 ? true : scanDatabases, (mask & 2048) != 0 ? 100L : reportLimit);
    }

    public FileConfig() {
        // 4095 is 2^12 - 1, so every argument is replaced. The result is interval 86400000,
        // initDelay 10000, scanDepth 2, maxCount 200, enable and scanDatabases true, reportLimit
        // 100, and the list defaults above.
        this(0, 0, 0, 0, 0, false, 0, null, null, null, false, 0, 4095, null);
    }

    public long getInterval() {
        return interval;
    }

    public long getInitDelay() {
        return initDelay;
    }

    public long getSizeThreshold() {
        return sizeThreshold;
    }

    public long getScanDepth() {
        return scanDepth;
    }

    public boolean getEnable() {
        return enable;
    }

    /**
     * Returns the stored list itself. When the default is in place it is the immutable singleton
     * list, so adding to it throws UnsupportedOperationException.
     */
    public List<String> getFilesPaths() {
        return filesPaths;
    }

    public List<String> getCachePaths() {
        return cachePaths;
    }

    /**
     * May return null: that is the default, and it stays null when the JSON has no externalPaths
     * key.
     */
    public List<String> getExternalPaths() {
        return externalPaths;
    }

    public boolean getScanDatabases() {
        return scanDatabases;
    }

    @Override
    public String toString() {
        return "FileConfig(" + "interval=" + interval + ", " + "initDelay=" + initDelay + ", " + "sizeThreshold=" + sizeThreshold + ", " + "scanDepth=" + scanDepth + ", " + "maxCount=" + maxCount + ", " + "enable=" + enable + ", " + "sampleRate=" + sampleRate + ", " + "filesPaths=" + filesPaths + ", " + "cachePaths=" + cachePaths + ", " + "externalPaths=" + externalPaths + ", " + "scanDatabases=" + scanDatabases + ", " + "reportLimit=" + reportLimit + ")";
    }
}
