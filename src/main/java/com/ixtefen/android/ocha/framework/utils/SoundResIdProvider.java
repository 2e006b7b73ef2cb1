/*
 * Maps a sound type number to the raw resource id to play.
 */
package com.ixtefen.android.ocha.framework.utils;

public interface SoundResIdProvider {

  int getSoundResId(int soundType);
}
