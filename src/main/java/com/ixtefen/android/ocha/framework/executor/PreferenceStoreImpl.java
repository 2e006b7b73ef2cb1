package com.ixtefen.android.ocha.framework.executor;

import com.ixtefen.android.ocha.domain.executor.PreferenceStore;

/**
 * Bound as the app-wide PreferenceStore; the type has no members.
 */
public class PreferenceStoreImpl implements PreferenceStore {
}
