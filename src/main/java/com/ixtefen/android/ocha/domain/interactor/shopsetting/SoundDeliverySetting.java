/*
 * Plain holder of four integer sound settings for delivery: type, delay, volume and default. Its
 * toString prints all four.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsetting;

public class SoundDeliverySetting {
    public int soundType;
    public int soundDelay;
    public int soundVolume;
    public int soundDefault;

    @Override
    public String toString() {
        return "SoundDeliverySetting{"
                + "soundType=" + soundType
                + ", soundDelay=" + soundDelay
                + ", soundVolume=" + soundVolume
                + ", soundDefault=" + soundDefault
                + '}';
    }
}
