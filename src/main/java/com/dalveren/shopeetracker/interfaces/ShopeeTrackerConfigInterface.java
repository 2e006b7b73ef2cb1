package com.dalveren.shopeetracker.interfaces;

/** Settings the host app gives the tracker. */
public interface ShopeeTrackerConfigInterface {
    /**
     * Implemented by the host app and given to ShopeeTracker.init.
     */
    String getAbtestSignature();

    String getDeviceKey();
}
