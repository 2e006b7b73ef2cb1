/*
 * Stand-in for the device-risk SDK com.dalveren.shpssdk (a vendor aar served by no registry).
 * Written from its callers (framework/security/SecuritySDK, SdkCallback).
 * Kind of a poll result.
 */
package com.dalveren.shpssdk;

public enum SPSType {
    RISK_TOKEN, CERTIFICATION
}
