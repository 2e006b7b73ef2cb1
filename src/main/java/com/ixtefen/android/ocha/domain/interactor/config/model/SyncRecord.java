package com.ixtefen.android.ocha.domain.interactor.config.model;

/**
 * A top-level location node (region/state) as synced from the server.
 */
public class SyncRecord extends LocationNode {
}
