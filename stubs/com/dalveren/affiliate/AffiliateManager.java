/*
 * Stand-in for the affiliate library's AffiliateManager (com.dalveren.affiliate, served by no
 * registry). Written from its callers (shopeetracker V3Formatter): holds affiliate parameters
 * (set by whoever opened the app through an affiliate link) and the "home view skipped" flag.
 * Nothing in this app sets parameters, so affiliate data is off until some are put.
 */
package com.dalveren.affiliate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AffiliateManager {
    public static final String[] COMMON_KEYS = {"utm_source", "utm_medium", "utm_campaign", "utm_content", "af_sub_id"};
    private static final AffiliateManager INSTANCE = new AffiliateManager();

    private final Map<String, String> params = Collections.synchronizedMap(new HashMap<String, String>());
    private volatile boolean homeSkipped;

    public static AffiliateManager getInstance() {
        return INSTANCE;
    }

    public void putAffiliateParam(String key, String value) {
        params.put(key, value);
    }

    /** Enabled while parameters are held; the flag tells a page view (true) from an auto view. */
    public boolean isAffiliateEnabled(boolean pageView) {
        return !params.isEmpty();
    }

    public Map<String, String> getAffiliateParams(boolean pageView) {
        synchronized (params) {
            return new HashMap<>(params);
        }
    }

    public boolean isHomeSkipped() {
        return homeSkipped;
    }

    public void setHomeSkipped(boolean homeSkipped) {
        this.homeSkipped = homeSkipped;
    }
}
