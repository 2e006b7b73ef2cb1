/*
 * Carries nine settings that Gson fills from the JSON keys named on each field. Defaults live only
 * in the mask constructor: each bit, from 1 for the first parameter up to 256 for the ninth, swaps
 * that argument for a fixed value. The no-argument constructor sets all nine bits. The class has
 * no getters, so its values show outside the object only through toString.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class SampleConfig {
    @SerializedName("enableSample")
    private boolean enableSample;
    @SerializedName("sampleWhiteList")
    private List<String> sampleWhiteList;
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("sampleBase")
    private long sampleBase;
    @SerializedName("uploadInterval")
    private long uploadInterval;
    @SerializedName("uploadBatchSize")
    private long uploadBatchSize;
    @SerializedName("maxCacheSize")
    private long maxCacheSize;
    @SerializedName("maxCacheDays")
    private long maxCacheDays;
    @SerializedName("retryCount")
    private long retryCount;

    public SampleConfig(boolean enableSample, List<String> sampleWhiteList, long sampleRate, long sampleBase, long uploadInterval, long uploadBatchSize, long maxCacheSize, long maxCacheDays, long retryCount) {
        this.enableSample = enableSample;
        this.sampleWhiteList = sampleWhiteList;
        this.sampleRate = sampleRate;
        this.sampleBase = sampleBase;
        this.uploadInterval = uploadInterval;
        this.uploadBatchSize = uploadBatchSize;
        this.maxCacheSize = maxCacheSize;
        this.maxCacheDays = maxCacheDays;
        this.retryCount = retryCount;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public SampleConfig(boolean enableSample, List<String> sampleWhiteList, long sampleRate, long sampleBase, long uploadInterval, long uploadBatchSize, long maxCacheSize, long maxCacheDays, long retryCount, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 keeps every argument except sampleRate, which becomes 10000. Mask 0
        // keeps all nine as passed. Among the defaults, enableSample is true and sampleWhiteList
        // is null.
        this((mask & 1) != 0 ? true : enableSample, (mask & 2) != 0 ? null : sampleWhiteList, (mask & 4) != 0 ? 10000L : sampleRate, (mask & 8) != 0 ? 10000L : sampleBase, (mask & 16) != 0 ? 60000L : uploadInterval, (mask & 32) != 0 ? 50L : uploadBatchSize, (mask & 64) != 0 ? 10485760L : maxCacheSize, (mask & 128) != 0 ? 7L : maxCacheDays, (mask & 256) != 0 ? 3L : retryCount);
    }

    public SampleConfig() {
        // 511 is 1+2+...+256, every bit, so none of the zeros, the false or the null passed here
        // survives. The object starts with all nine defaults, for example maxCacheDays 7 and
        // retryCount 3.
        this(false, null, 0, 0, 0, 0, 0, 0, 0, 511, null);
    }

    /**
     * Prints every field in declaration order as name=value; a null sampleWhiteList prints as
     * null.
     */
    @Override
    public String toString() {
        return "SampleConfig(" + "enableSample=" + enableSample + ", " + "sampleWhiteList=" + sampleWhiteList + ", " + "sampleRate=" + sampleRate + ", " + "sampleBase=" + sampleBase + ", " + "uploadInterval=" + uploadInterval + ", " + "uploadBatchSize=" + uploadBatchSize + ", " + "maxCacheSize=" + maxCacheSize + ", " + "maxCacheDays=" + maxCacheDays + ", " + "retryCount=" + retryCount + ")";
    }
}
