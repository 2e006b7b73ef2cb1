package com.ixtefen.android.ocha.domain.interactor.config.model;

/**
 * A top-level location node (region/state) as synced from the server.
 */
public class SyncRecord extends LocationNode {
    /** Kept as the row's enabled flag; only enabled levels are listed. */
    public boolean enabled = true;
}
