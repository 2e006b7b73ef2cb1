/*
 * Plays the new delivery order alert through one app-wide instance. It turns sound type settings
 * into raw resource ids through a SoundResIdProvider and hands them to SoundPlayer. The playing
 * flag gates starts: only a call that flips it from false to true plays, and it stays true until
 * stopPlaying or forceStopPlaying clears it. A config change restarts the loop with the new sounds
 * while playing, and otherwise only stores delay and volume.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.shopsetting.SoundDeliverySetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 外卖新单提醒的声音播放器
 */
public class DeliverySoundPlayer {

  private SoundPlayer player;
  private AtomicBoolean playing = new AtomicBoolean(false);
  private HashMap<Integer, Integer> resIdMap = new HashMap<>();
  private SoundResIdProvider resIdProvider;
  private SoundDeliverySetting config;

  /**
   * A default SoundDeliverySetting is used until updateConfig or applyConfig supplies one.
   */
  private DeliverySoundPlayer(Context context) {
    config = new SoundDeliverySetting();
    player = new SoundPlayer(context);
  }
  //全局单例实现方式
  private static DeliverySoundPlayer instance;

  public static DeliverySoundPlayer getInstance(Context context) {
    // The instance is created on the first call; later calls return it and ignore their context.
    if (instance == null) {
      instance = new DeliverySoundPlayer(context);
    }
    return instance;
  }

  public void setResIdProvider(SoundResIdProvider provider) {
    resIdProvider = provider;
  }

  /**
   * 循环播放新单提醒声音
   */
  public synchronized void playNewOrder() {
    AppLogger2.INSTANCE.logInfo("[Sound]", "playDeliveryNewOrderSound enter");
    // A call made while the flag is already set only logs.
    if (playing.compareAndSet(false, true)) {
      AppLogger2.INSTANCE.logInfo("[Sound]", "playDeliveryNewOrderSound really execute");
      playSounds(buildSoundIds());
    }
  }

  /**
   * 单次播放新单提醒声音
   */
  public synchronized void playNewOrderOnce() {
    AppLogger2.INSTANCE.logInfo("[Sound]", "playDeliveryNewOrderSoundOne enter");
    // The flag stays set after the single pass too, so a later start waits for a stop call.
    if (playing.compareAndSet(false, true)) {
      AppLogger2.INSTANCE.logInfo("[Sound]", "playDeliveryNewOrderSoundOne really execute");
      playSoundsOnce(buildSoundIds());
    }
  }

  /**
   * 确保播放
   */
  public synchronized void ensurePlaying() {
    // Plays the default sound once when the flag is clear, or when the player reports it is in the
    // pause after the last sound.
    if (!playing.get() || player.isPlaying()) {
      List<Integer> list = new ArrayList<>(1);
      addSoundId(list, config.soundDefault);
      playSoundsOnce(list);
    }
  }

  public synchronized void playSounds(List<Integer> soundIds) {
    player.playLoop(soundIds, config.soundDelay, config.soundVolume);
  }

  public synchronized void playSoundsOnce(List<Integer> soundIds) {
    player.playOnce(soundIds, config.soundDelay, config.soundVolume);
  }

  public synchronized void stopPlaying() {
    AppLogger2.INSTANCE.logInfo("[Sound]", "stopDeliverySound enter");
    playing.set(false);
    player.stop();
  }

  public void forceStopPlaying() {
    AppLogger2.INSTANCE.logInfo("[Sound]", "forceStopDeliverySound enter");
    playing.set(false);
    player.forceStop();
  }

  public void updateConfig(SoundDeliverySetting config) {
    if (config == null) return;
    AppLogger2.INSTANCE.logInfo("[Sound]", "updateSoundConfig enter");
    this.config = config;

    if (playing.get()) {
      AppLogger2.INSTANCE.logInfo("[Sound]", "update then play");
      // The rebuilt ids restart the loop, and the pool keeps its current loop mode.
      player.updateLoopSounds(buildSoundIds(), this.config.soundDelay, this.config.soundVolume);
    } else {
      applyConfig(config);
    }
  }

  public void applyConfig(SoundDeliverySetting config) {
    if (config == null) return;
    this.config = config;
    // set soundIds as null to avoid starting play in LoopSoundPool
    player.setLoopSounds(null, this.config.soundDelay, this.config.soundVolume);
  }

  /**
   * The default sound comes first, then the chosen type if it differs: default 1 and type 3 give
   * [res(1), res(3)], while equal values give one entry.
   */
  private List<Integer> buildSoundIds() {
    List<Integer> soundIds = new ArrayList<>();
    addSoundId(soundIds, config.soundDefault);
    if (config.soundType != config.soundDefault) {
      addSoundId(soundIds, config.soundType);
    }
    return soundIds;
  }

  private void addSoundId(List<Integer> soundIds, int soundType) {
    try {
      // If no provider is set or the lookup throws, the error is logged and the sound skipped, so
      // the list can come back shorter or empty.
      int resId = resIdProvider.getSoundResId(soundType);
      soundIds.add(resId);
    } catch (Exception e) {
      AppLogger2.INSTANCE.error("[Sound]", "Can't find sound res id by soundType " + soundType, e);
    }
  }

  public boolean isPlaying() {
    return playing.get();
  }
}
