/*
 * Holds one immutable set of monitoring settings: a global switch, two string lists, and one
 * settings object per monitored area, each field bound to a JSON key through Gson's
 * SerializedName. The mask-taking constructor puts a default in place of any argument whose bit is
 * set, and the no-argument constructor sets every bit, so a fresh instance carries built-in
 * defaults; when Gson reads JSON through that constructor, absent keys keep them. toMap exposes
 * most module settings under short string keys, while equals, hashCode and toString all cover the
 * same eighteen fields in one fixed order.
 */
package com.dalveren.hamster.base.apm.api.config;

import com.google.gson.annotations.SerializedName;
import com.dalveren.hamster.base.apm.api.config.module.ActivityConfig;
import com.dalveren.hamster.base.apm.api.config.module.BlockConfig;
import com.dalveren.hamster.base.apm.api.config.module.CellingConfig;
import com.dalveren.hamster.base.apm.api.config.module.CrashConfig;
import com.dalveren.hamster.base.apm.api.config.module.FileConfig;
import com.dalveren.hamster.base.apm.api.config.module.FpsConfig;
import com.dalveren.hamster.base.apm.api.config.module.LeakConfig;
import com.dalveren.hamster.base.apm.api.config.module.OkHttpConfig;
import com.dalveren.hamster.base.apm.api.config.module.OkTcpConfig;
import com.dalveren.hamster.base.apm.api.config.module.ReactConfig;
import com.dalveren.hamster.base.apm.api.config.module.StartupConfig;
import com.dalveren.hamster.base.apm.api.config.module.StorageConfig;
import com.dalveren.hamster.base.apm.api.config.module.ThreadConfig;
import com.dalveren.hamster.base.apm.api.config.module.VmConfig;
import com.dalveren.hamster.base.apm.api.config.module.common.ModuleConfig;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HamsterConfig {
    /**
     * Has no members, so all behaviour comes from instances.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * The JSON key is singular (disablePhoneModel) while the field is plural, and the same split
     * applies to disableTaskName below; incoming data must match the serialized name, not the
     * field name. Null is both allowed and the default.
     */
    @SerializedName("disablePhoneModel")
    private final List<String> disablePhoneModels;
    @SerializedName("disableTaskName")
    private final List<String> disableTaskNames;
    /**
     * Bound to the key sdkEnable; when the defaulting constructor fills it, the value is true, not
     * false.
     */
    @SerializedName("sdkEnable")
    private final boolean sdkEnabled;
    @SerializedName("activityConfig")
    private final ActivityConfig activityConfig;
    @SerializedName("blockConfig")
    private final BlockConfig blockConfig;
    @SerializedName("cellingConfig")
    private final CellingConfig cellingConfig;
    @SerializedName("crashConfig")
    private final CrashConfig crashConfig;
    @SerializedName("fileConfig")
    private final FileConfig fileConfig;
    @SerializedName("fpsConfig")
    private final FpsConfig fpsConfig;
    @SerializedName("leakConfig")
    private final LeakConfig leakConfig;
    @SerializedName("okHttpConfig")
    private final OkHttpConfig okHttpConfig;
    @SerializedName("okTcpConfig")
    private final OkTcpConfig okTcpConfig;
    @SerializedName("reactConfig")
    private final ReactConfig reactConfig;
    /**
     * sampleConfig is the one module setting left out of toMap, so code that walks that map never
     * sees it and must use getSampleConfig instead.
     */
    @SerializedName("sampleConfig")
    private final SampleConfig sampleConfig;
    @SerializedName("startupConfig")
    private final StartupConfig startupConfig;
    @SerializedName("storageConfig")
    private final StorageConfig storageConfig;
    @SerializedName("threadConfig")
    private final ThreadConfig threadConfig;
    @SerializedName("vmConfig")
    private final VmConfig vmConfig;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Stores each argument by plain assignment with no null checks, so null lists and null module
     * settings pass straight through. The parameter order differs from the field declaration
     * order, so positional callers must follow this signature.
     */
    public HamsterConfig(boolean sdkEnabled, List<String> disablePhoneModels, List<String> disableTaskNames, SampleConfig sampleConfig, LeakConfig leakConfig, CellingConfig cellingConfig, StorageConfig storageConfig, FileConfig fileConfig, FpsConfig fpsConfig, ReactConfig reactConfig, BlockConfig blockConfig, ThreadConfig threadConfig, ActivityConfig activityConfig, StartupConfig startupConfig, OkHttpConfig okHttpConfig, OkTcpConfig okTcpConfig, VmConfig vmConfig, CrashConfig crashConfig) {
        this.sdkEnabled = sdkEnabled;
        this.disablePhoneModels = disablePhoneModels;
        this.disableTaskNames = disableTaskNames;
        this.sampleConfig = sampleConfig;
        this.leakConfig = leakConfig;
        this.cellingConfig = cellingConfig;
        this.storageConfig = storageConfig;
        this.fileConfig = fileConfig;
        this.fpsConfig = fpsConfig;
        this.reactConfig = reactConfig;
        this.blockConfig = blockConfig;
        this.threadConfig = threadConfig;
        this.activityConfig = activityConfig;
        this.startupConfig = startupConfig;
        this.okHttpConfig = okHttpConfig;
        this.okTcpConfig = okTcpConfig;
        this.vmConfig = vmConfig;
        this.crashConfig = crashConfig;
    }

    public final boolean getSdkEnabled() {
        return this.sdkEnabled;
    }

    public final List<String> getDisablePhoneModels() {
        return this.disablePhoneModels;
    }

    public final List<String> getDisableTaskNames() {
        return this.disableTaskNames;
    }

    /**
     * Of the module settings, only activity, celling, file, leak, sample, startup and storage have
     * getters here; fps, react, block, thread, okhttp, oktcp, vm and crash are reachable only
     * through toMap.
     */
    public final ActivityConfig getActivityConfig() {
        return this.activityConfig;
    }

    public final CellingConfig getCellingConfig() {
        return this.cellingConfig;
    }

    public final FileConfig getFileConfig() {
        return this.fileConfig;
    }

    public final LeakConfig getLeakConfig() {
        return this.leakConfig;
    }

    public final SampleConfig getSampleConfig() {
        return this.sampleConfig;
    }

    public final StartupConfig getStartupConfig() {
        return this.startupConfig;
    }

    public final StorageConfig getStorageConfig() {
        return this.storageConfig;
    }

    /**
     * Builds an insertion-ordered map of fourteen entries, storage first and crash last, under
     * keys such as memory_leak and fileinfo; sdkEnabled, both lists and sampleConfig are not
     * included. An entry's value is null if that field was given as null through the full
     * constructor, so consumers must handle null values.
     */
    public final Map<String, ModuleConfig> toMap() {
        return (Map) MapsKt.mapOf(TuplesKt.to("storage", this.storageConfig), TuplesKt.to("memory_leak", this.leakConfig), TuplesKt.to("memory_celling", this.cellingConfig), TuplesKt.to("fileinfo", this.fileConfig), TuplesKt.to("fps", this.fpsConfig), TuplesKt.to("react", this.reactConfig), TuplesKt.to("block", this.blockConfig), TuplesKt.to("thread", this.threadConfig), TuplesKt.to("activity", this.activityConfig), TuplesKt.to("startup", this.startupConfig), TuplesKt.to("okhttp", this.okHttpConfig), TuplesKt.to("oktcp", this.okTcpConfig), TuplesKt.to("vm", this.vmConfig), TuplesKt.to("crash", this.crashConfig));
    }

    /**
     * Bit i of mask, counted from 0 in parameter order, replaces argument i with its default. For
     * example, mask 9 (1 | 8) forces sdkEnabled to true and builds a new SampleConfig while
     * keeping the other arguments. The defaults are true for the flag, null for both lists, and a
     * newly built object for each module, each built with an all-ones mask over its own arguments
     * (SampleConfig gets nine arguments and 511 = 2^9 − 1).
     */
    public /* synthetic */ HamsterConfig(boolean sdkEnabled, List disablePhoneModels, List disableTaskNames, SampleConfig sampleConfig, LeakConfig leakConfig, CellingConfig cellingConfig, StorageConfig storageConfig, FileConfig fileConfig, FpsConfig fpsConfig, ReactConfig reactConfig, BlockConfig blockConfig, ThreadConfig threadConfig, ActivityConfig activityConfig, StartupConfig startupConfig, OkHttpConfig okHttpConfig, OkTcpConfig okTcpConfig, VmConfig vmConfig, CrashConfig crashConfig, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : sdkEnabled, (mask & 2) != 0 ? null : disablePhoneModels, (mask & 4) != 0 ? null : disableTaskNames, (mask & 8) != 0 ? new SampleConfig(false, null, 0, 0, 0, 0, 0, 0, 0, 511, null) : sampleConfig, (mask & 16) != 0 ? new LeakConfig(0, 0, 0, false, 0, false, 63, null) : leakConfig, (mask & 32) != 0 ? new CellingConfig(0.0d, 0, 0, 0, false, 31, null) : cellingConfig, (mask & 64) != 0 ? new StorageConfig(0, 0, 0, 0, 0, false, 0, 0, null, 511, null) : storageConfig, (mask & 128) != 0 ? new FileConfig(0, 0, 0, 0, 0, false, 0, null, null, null, false, 0, 4095, null) : fileConfig, (mask & 256) != 0 ? new FpsConfig(false, 0, 0, 0, 0, false, 0, 0, 0, 0, 0, 2047, null) : fpsConfig, (mask & 512) != 0 ? new ReactConfig(0, 0, 0, 0, false, 0, 0, 127, null) : reactConfig, (mask & 1024) != 0 ? new BlockConfig(0, 0, 0, false, 0, 0, 63, null) : blockConfig, (mask & 2048) != 0 ? new ThreadConfig(0, 0, 0, 0, false, 31, null) : threadConfig, (mask & 4096) != 0 ? new ActivityConfig(0, 0, 0, false, false, 0.0d, 0, 0, 255, null) : activityConfig, (mask & 8192) != 0 ? new StartupConfig(0, 0, 0, false, 0, 31, null) : startupConfig, (mask & 16384) != 0 ? new OkHttpConfig(0, 0, 0, false, 15, null) : okHttpConfig, (32768 & mask) != 0 ? new OkTcpConfig(0, 0, 0, false, 15, null) : okTcpConfig, (65536 & mask) != 0 ? new VmConfig(0, 0, 0, false, 15, null) : vmConfig, (mask & 131072) != 0 ? new CrashConfig(0, 0, 0, false, false, false, false, false, false, null, 1023, null) : crashConfig);
    }

    /**
     * 262143 = 2^18 − 1 sets all eighteen mask bits, so every argument passed here, including the
     * false flag, is ignored. The result has sdkEnabled true, null lists and default module
     * settings.
     */
    public HamsterConfig() {
        this(false, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 262143, null);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise the other object must be a
        // HamsterConfig whose eighteen fields all match, where areEqual treats two nulls as equal
        // and otherwise calls the value's equals.
        if (this != obj) {
            if (obj instanceof HamsterConfig) {
                HamsterConfig hamsterConfig = (HamsterConfig) obj;
                if (this.sdkEnabled == hamsterConfig.sdkEnabled && Intrinsics.areEqual(this.disablePhoneModels, hamsterConfig.disablePhoneModels) && Intrinsics.areEqual(this.disableTaskNames, hamsterConfig.disableTaskNames) && Intrinsics.areEqual(this.sampleConfig, hamsterConfig.sampleConfig) && Intrinsics.areEqual(this.leakConfig, hamsterConfig.leakConfig) && Intrinsics.areEqual(this.cellingConfig, hamsterConfig.cellingConfig) && Intrinsics.areEqual(this.storageConfig, hamsterConfig.storageConfig) && Intrinsics.areEqual(this.fileConfig, hamsterConfig.fileConfig) && Intrinsics.areEqual(this.fpsConfig, hamsterConfig.fpsConfig) && Intrinsics.areEqual(this.reactConfig, hamsterConfig.reactConfig) && Intrinsics.areEqual(this.blockConfig, hamsterConfig.blockConfig) && Intrinsics.areEqual(this.threadConfig, hamsterConfig.threadConfig) && Intrinsics.areEqual(this.activityConfig, hamsterConfig.activityConfig) && Intrinsics.areEqual(this.startupConfig, hamsterConfig.startupConfig) && Intrinsics.areEqual(this.okHttpConfig, hamsterConfig.okHttpConfig) && Intrinsics.areEqual(this.okTcpConfig, hamsterConfig.okTcpConfig) && Intrinsics.areEqual(this.vmConfig, hamsterConfig.vmConfig) && Intrinsics.areEqual(this.crashConfig, hamsterConfig.crashConfig)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 after each one and
        // counting a null as 0. For example, with sdkEnabled true and both lists null, the result
        // is 31 after the flag and 961 after the first list. Nested settings must keep hashCode
        // consistent with their equals.
        int result = (this.sdkEnabled ? 1 : 0) * 31;
        result = (result + (this.disablePhoneModels != null ? this.disablePhoneModels.hashCode() : 0)) * 31;
        result = (result + (this.disableTaskNames != null ? this.disableTaskNames.hashCode() : 0)) * 31;
        result = (result + (this.sampleConfig != null ? this.sampleConfig.hashCode() : 0)) * 31;
        result = (result + (this.leakConfig != null ? this.leakConfig.hashCode() : 0)) * 31;
        result = (result + (this.cellingConfig != null ? this.cellingConfig.hashCode() : 0)) * 31;
        result = (result + (this.storageConfig != null ? this.storageConfig.hashCode() : 0)) * 31;
        result = (result + (this.fileConfig != null ? this.fileConfig.hashCode() : 0)) * 31;
        result = (result + (this.fpsConfig != null ? this.fpsConfig.hashCode() : 0)) * 31;
        result = (result + (this.reactConfig != null ? this.reactConfig.hashCode() : 0)) * 31;
        result = (result + (this.blockConfig != null ? this.blockConfig.hashCode() : 0)) * 31;
        result = (result + (this.threadConfig != null ? this.threadConfig.hashCode() : 0)) * 31;
        result = (result + (this.activityConfig != null ? this.activityConfig.hashCode() : 0)) * 31;
        result = (result + (this.startupConfig != null ? this.startupConfig.hashCode() : 0)) * 31;
        result = (result + (this.okHttpConfig != null ? this.okHttpConfig.hashCode() : 0)) * 31;
        result = (result + (this.okTcpConfig != null ? this.okTcpConfig.hashCode() : 0)) * 31;
        result = (result + (this.vmConfig != null ? this.vmConfig.hashCode() : 0)) * 31;
        return result + (this.crashConfig != null ? this.crashConfig.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The first three values are labelled with their JSON key names (sdkEnable,
        // disablePhoneModel, disableTaskName) rather than their field names.
        return "HamsterConfig(sdkEnable=" + this.sdkEnabled + ", disablePhoneModel=" + this.disablePhoneModels + ", disableTaskName=" + this.disableTaskNames + ", sampleConfig=" + this.sampleConfig + ", leakConfig=" + this.leakConfig + ", cellingConfig=" + this.cellingConfig + ", storageConfig=" + this.storageConfig + ", fileConfig=" + this.fileConfig + ", fpsConfig=" + this.fpsConfig + ", reactConfig=" + this.reactConfig + ", blockConfig=" + this.blockConfig + ", threadConfig=" + this.threadConfig + ", activityConfig=" + this.activityConfig + ", startupConfig=" + this.startupConfig + ", okHttpConfig=" + this.okHttpConfig + ", okTcpConfig=" + this.okTcpConfig + ", vmConfig=" + this.vmConfig + ", crashConfig=" + this.crashConfig + ")";
    }
}
