/*
 * Adapts integer settings to one lazily created LoopSoundPool. Each method creates the pool on
 * first use, converts the 0-100 volume to SoundPool's 0.0-1.0 scale, and forwards the call. The
 * constructor also builds a separate five-stream SoundPool with notification audio attributes and
 * records which samples report loading; playback here goes through loopPlayer.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;
import java.util.List;

/**
 * SoundPlayer used LoopSoundPool
 */

public class SoundPlayer {

  private Context context;
  private SoundPool soundPool;
  //declare a map to check sound loaded, this is a very simple method
  private HashMap<Integer, Boolean> loadedSounds;
  private AudioManager audioManager;
  private LoopSoundPool loopPlayer;

  public SoundPlayer(Context context) {
    loadedSounds = new HashMap<>();
    this.context = context.getApplicationContext();
    // AudioAttributes and SoundPool.Builder exist from API 21; older versions use the constructor
    // on the music stream.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      AudioAttributes attr = new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .build();

      SoundPool.Builder spb = new SoundPool.Builder();
      // the max streams as 5
      spb.setAudioAttributes(attr).setMaxStreams(5);
      soundPool = spb.build();
    } else {
      // the max streams as 5
      soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
      @Override
      public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Every reported sample id is recorded, whatever its status.
        loadedSounds.put(sampleId, true);
      }
    });
  }

  public void playLoop(List<Integer> soundIds, int spaceInSeconds, int volume) {
    if (loopPlayer == null) {
      // A volume of 80 becomes 0.8. The first call starts the loop directly; later calls go
      // through resetThenPlay, which waits out any load in progress.
      loopPlayer =
          LoopSoundPool.create(context, audioManager, soundIds, spaceInSeconds, ((float) volume) / 100);
      loopPlayer.requestMaxVolume();
      loopPlayer.startPlayback(true);
    } else {
      loopPlayer.requestMaxVolume();
      loopPlayer.resetThenPlay(true, soundIds, spaceInSeconds, ((float) volume) / 100);
    }
  }

  public void playOnce(List<Integer> soundIds, int spaceInSeconds, int volume) {
    if (loopPlayer == null) {
      // A pool created here keeps these ids as its base list, which playOneTime restores after the
      // single pass.
      loopPlayer =
          LoopSoundPool.create(context, audioManager, soundIds, spaceInSeconds, ((float) volume) / 100);
    }
    loopPlayer.requestMaxVolume();
    loopPlayer.playOneTime(soundIds, ((float) volume) / 100);
  }

  public void stop() {
    if (loopPlayer != null) {
      // Looping ends only after the current pass, while forceStop cuts playback at once.
      loopPlayer.stopLoop();
    }
  }

  public void forceStop() {
    if (loopPlayer != null) {
      loopPlayer.forceStop();
    }
  }

  public void setLoopSounds(List<Integer> soundIds, int spaceInSeconds, int volume) {
    if (loopPlayer == null) {
      loopPlayer =
          LoopSoundPool.create(context, audioManager, soundIds, spaceInSeconds, ((float) volume) / 100);
    }
    // With a null list, this only updates gap and volume.
    loopPlayer.setSounds(soundIds, spaceInSeconds, ((float) volume) / 100);
  }

  public void updateLoopSounds(List<Integer> soundIds, int spaceInSeconds, int volume) {
    if (loopPlayer == null) {
      loopPlayer =
          LoopSoundPool.create(context, audioManager, soundIds, spaceInSeconds, ((float) volume) / 100);
    }
    // Passing null keeps the pool's current loop mode.
    loopPlayer.resetThenPlay(null, soundIds, spaceInSeconds, ((float) volume) / 100);
  }

  public boolean isPlaying() {
    if (loopPlayer != null) {
      // This reports the pause after the last sound, not whether a sound is audible.
      return loopPlayer.isInLoopDelay();
    }
    return false;
  }
}
