package com.ixtefen.android.ocha.domain.interactor.sync;

/**
 * Which application this is (ApplicationType id) and the device mode (1 = slave device).
 */
public class AppConfig {
    private final int applicationType;
    private final int deviceMode;

    public AppConfig(int applicationType, int deviceMode) {
        this.applicationType = applicationType;
        this.deviceMode = deviceMode;
    }

    public int getApplicationType() {
        return applicationType;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    /**
     * This returns the same value as getDeviceMode().
     */
    public int getMode() {
        return deviceMode;
    }
}
