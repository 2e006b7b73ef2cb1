/*
 * Holds ten settings of one module, filled by Gson from the JSON keys on the fields, and extends
 * ModuleConfig so it can appear in the per-task configuration map. Its defaults are fixed in the
 * mask constructor, one bit per parameter in order. The no-argument constructor asks for all ten.
 * Only enable has a getter, so the other flags and the ignoreExceptions list are visible only
 * through toString.
 */
package com.dalveren.hamster.base.apm.api.config.module;

import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * APM configuration read with Gson; absent keys keep the defaults of the no-argument constructor.
 */
public final class CrashConfig extends ModuleConfig {
    @SerializedName("sampleRate")
    private long sampleRate;
    @SerializedName("reportInterval")
    private long reportInterval;
    @SerializedName("maxReportCount")
    private long maxReportCount;
    @SerializedName("enable")
    private boolean enable;
    @SerializedName("javaCrash")
    private boolean javaCrash;
    @SerializedName("nativeCrash")
    private boolean nativeCrash;
    @SerializedName("anr")
    private boolean anr;
    @SerializedName("uploadLog")
    private boolean uploadLog;
    @SerializedName("restartOnCrash")
    private boolean restartOnCrash;
    /**
     * Starts as null after the no-argument constructor. It stays null unless the JSON supplies
     * this key, so code reading it must allow for null.
     */
    @SerializedName("ignoreExceptions")
    private List<String> ignoreExceptions;

    public CrashConfig(long sampleRate, long reportInterval, long maxReportCount, boolean enable, boolean javaCrash, boolean nativeCrash, boolean anr, boolean uploadLog, boolean restartOnCrash, List<String> ignoreExceptions) {
        this.sampleRate = sampleRate;
        this.reportInterval = reportInterval;
        this.maxReportCount = maxReportCount;
        this.enable = enable;
        this.javaCrash = javaCrash;
        this.nativeCrash = nativeCrash;
        this.anr = anr;
        this.uploadLog = uploadLog;
        this.restartOnCrash = restartOnCrash;
        this.ignoreExceptions = ignoreExceptions;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default.
     */
    public CrashConfig(long sampleRate, long reportInterval, long maxReportCount, boolean enable, boolean javaCrash, boolean nativeCrash, boolean anr, boolean uploadLog, boolean restartOnCrash, List<String> ignoreExceptions, int mask, DefaultConstructorMarker marker) {
        // Bits go from 1 for sampleRate to 512 for ignoreExceptions. For example, mask 96 (32+64)
        // sets nativeCrash to false and anr to true and keeps the other eight arguments.
        this((mask & 1) != 0 ? 10000L : sampleRate, (mask & 2) != 0 ? 60000L : reportInterval, (mask & 4) != 0 ? 100L : maxReportCount, (mask & 8) != 0 ? true : enable, (mask & 16) != 0 ? true : javaCrash, (mask & 32) != 0 ? false : nativeCrash, (mask & 64) != 0 ? true : anr, (mask & 128) != 0 ? true : uploadLog, (mask & 256) != 0 ? false : restartOnCrash, (mask & 512) != 0 ? null : ignoreExceptions);
    }

    public CrashConfig() {
        // 1023 is every bit from 1 to 512, so all ten arguments are replaced. The defaults are:
        // enable, javaCrash, anr and uploadLog true; nativeCrash and restartOnCrash false;
        // ignoreExceptions null.
        this(0, 0, 0, false, false, false, false, false, false, null, 1023, null);
    }

    public boolean getEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "CrashConfig(" + "sampleRate=" + sampleRate + ", " + "reportInterval=" + reportInterval + ", " + "maxReportCount=" + maxReportCount + ", " + "enable=" + enable + ", " + "javaCrash=" + javaCrash + ", " + "nativeCrash=" + nativeCrash + ", " + "anr=" + anr + ", " + "uploadLog=" + uploadLog + ", " + "restartOnCrash=" + restartOnCrash + ", " + "ignoreExceptions=" + ignoreExceptions + ")";
    }
}
