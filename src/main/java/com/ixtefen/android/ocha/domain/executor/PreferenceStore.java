package com.ixtefen.android.ocha.domain.executor;

/**
 * App-wide preference store bound in AppModule; no member is read through this type.
 */
public interface PreferenceStore {
}
