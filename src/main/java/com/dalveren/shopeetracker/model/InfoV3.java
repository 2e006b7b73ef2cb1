package com.dalveren.shopeetracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "info" part of a v3 event: what happened (operation) on which page, section and target,
 * with an optional data payload.
 */
public class InfoV3 {
    /**
     * The SerializedName keys are the JSON names Gson writes, so renaming fields leaves the JSON
     * unchanged.
     */
    @SerializedName("page_type")
    private final String pageType;
    @SerializedName("page_section")
    private final String pageSection;
    @SerializedName("target_type")
    private final String targetType;
    @SerializedName("operation")
    private final String operation;
    @SerializedName("usage_id")
    private final int usageId;
    /**
     * data is serialized by its runtime type; a null is omitted, since Gson skips nulls by
     * default.
     */
    @SerializedName("data")
    private final Object data;

    public InfoV3(String pageType, String pageSection, String targetType, String operation, int usageId, Object data) {
        this.pageType = pageType;
        this.pageSection = pageSection;
        this.targetType = targetType;
        this.operation = operation;
        this.usageId = usageId;
        this.data = data;
    }

    public String getPageType() {
        return pageType;
    }
}
