package com.ixtefen.android.ocha.domain.interactor.permission.repository;

import java.util.List;

import rx.Observable;

/**
 * The current user's permission keys: fetched from the server, cached per shop and user.
 */
public interface PermissionInteractor {
    /** Fetches from the server and caches; falls back to the cache on any error. */
    Observable<List<String>> fetchPermissions();

    /**
     * Reads the keys cached for the current shop and user without calling the server.
     */
    Observable<List<String>> getCachedPermissions();

    /** The cached keys, then every later fetched list. */
    Observable<List<String>> observePermissions();
}
