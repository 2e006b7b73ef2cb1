/*
 * Stand-in for the auto-track library's AutoTrackContext (com.dalveren.autotrack, served by no
 * registry). Written from its callers (shopeetracker V3Formatter): the current and previous
 * "civ" ids, a new one for each page type change.
 */
package com.dalveren.autotrack;

import java.util.UUID;

public final class AutoTrackContext {
    private static final AutoTrackContext INSTANCE = new AutoTrackContext();

    private String pageType;
    private String civId = UUID.randomUUID().toString();
    private String lastCivId = "";

    public static AutoTrackContext getInstance() {
        return INSTANCE;
    }

    public synchronized String getCivId() {
        return civId;
    }

    public synchronized String getLastCivId() {
        return lastCivId;
    }

    public synchronized String getPageType() {
        return pageType;
    }

    public synchronized void setPageType(String pageType) {
        if (pageType != null && !pageType.equals(this.pageType)) {
            lastCivId = civId;
            civId = UUID.randomUUID().toString();
        }
        this.pageType = pageType;
    }
}
