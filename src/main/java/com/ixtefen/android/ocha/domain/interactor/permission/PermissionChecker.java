package com.ixtefen.android.ocha.domain.interactor.permission;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Answers whether the current user may perform an action, from the permission keys last loaded by
 * PermissionListTask; nothing is allowed before they have loaded.
 */
public final class PermissionChecker {
    /**
     * Volatile, so a set stored on a background thread is seen by later checks on other threads.
     * The set is replaced whole and never changed in place.
     */
    private static volatile Set<String> permissionKeys = Collections.emptySet();

    private PermissionChecker() {
    }

    public static void setPermissions(Collection<String> keys) {
        // Copies the keys, so later changes to the caller's collection don't alter permissions. A
        // null collection clears every permission.
        permissionKeys = keys == null ? Collections.<String>emptySet() : new HashSet<>(keys);
    }

    public static boolean isAllowed(UserAction action) {
        return permissionKeys.contains(action.key);
    }

    public static boolean hasPermission(UserAction action) {
        return isAllowed(action);
    }
}
