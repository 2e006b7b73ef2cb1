/*
 * Marker interface that adds nothing beyond the SoundResIdProvider contract it extends.
 */
package com.ixtefen.android.ocha.framework.utils;

public interface CommonContract extends SoundResIdProvider {
}
