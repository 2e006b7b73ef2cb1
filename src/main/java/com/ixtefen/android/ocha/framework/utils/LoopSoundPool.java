/*
 * Plays a list of raw sound resources one after another on one SoundPool stream. Each sound is
 * loaded on first use and its length read, and playNextRunnable is posted on a main-looper Handler
 * to move on when it ends. In loop mode the index wraps to the start after a loopDuration-second
 * gap following the last sound, while single mode stops after the last one. playOneTime swaps in a
 * temporary list, and on completion restores the earlier list and volume and resumes an
 * interrupted loop. Build through create, which sets context, handler and audioManager before any
 * playback.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.logging.core.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 1. 循环播放 : 支持多个声音
 * 2. 单次 : 支持多个声音
 * 4. swap 声音 循环与 单次 切换
 */
public class LoopSoundPool extends SoundPool {

  String TAG = LoopSoundPool.class.getSimpleName();

  Context context;

  //loop 还是 单次 ， true 循环播放
  boolean loop = false;

  /**
   * forceStop sets this, and so does the end of a single pass; while it is true, playCurrent and
   * the runnable do nothing.
   */
  boolean stopped = false;
  //一系列声音播放起止时间
  long loopEndTime = 0;

  /**
   * The gap in seconds added after the last sound of a pass before wrapping.
   */
  long loopDuration;
  //音量大小
  float volume;
  //播放声音Item集合
  List<SoundItem> soundItems = new ArrayList<>();
  //当前播放序号
  int index;
  AudioManager audioManager;
  Handler handler;
  //是否正在播放
  boolean playing = false;
  //是否正在加载
  AtomicBoolean loading = new AtomicBoolean(false);
  //播放下一个声音
  Runnable playNextRunnable;

  /*********  swap 声音 回调 */
  interface OnPlayCompleteListener {
    void onPlayCompleted();
  }

  OnPlayCompleteListener completeListener2;
  //单次播放完成后是否恢复循环播放
  boolean resumeLoopAfter = false;

  public LoopSoundPool(int maxStreams, int streamType, int srcQuality) {
    // The pool allows one stream at a time, so sounds in the list never overlap.
    super(1, streamType, srcQuality);
    playNextRunnable = new Runnable() {
      @Override
      public void run() {
        // A callback that arrives after a stop, or when no sound has started, is ignored.
        if (!playing || stopped) {
          return;
        }
        playing = false;
        index++;
        //播放完一轮，索引是否已经越界
        if (loop && index >= soundItems.size()) {
          index = 0;
        }
        //如果当前序列声音未播放完
        if (index < soundItems.size()) {
          playCurrent();
        } else {
          AppLogger2.INSTANCE.logInfo(TAG, "Sound play completed...");
          // This is reached only when loop is false: after a single pass, or after stopLoop
          // cleared the flag mid-pass.
          stopped = true;
          //单次播放的完成回调 onPlayCompleted
          if (!loop && completeListener2 != null) {
            completeListener2.onPlayCompleted();
          }
        }
      }
    };
  }

  public void play() {
    startPlayback(loop);
  }

  public void startPlayback(boolean _loop) {
    AppLogger2.INSTANCE.logInfo(TAG, "SOUND start ... _loop = " + _loop);
    this.stopped = false;
    this.loop = _loop;
    this.index = 0;
    playCurrent();
  }

  public void stopLoop() {
    AppLogger2.INSTANCE.logInfo(TAG, "SOUND stop ... ");
    // Only the loop flag is cleared, so the current pass plays to its end and the runnable then
    // stops instead of wrapping.
    this.loop = false;
  }

  public void forceStop() {
    AppLogger2.INSTANCE.logInfo(TAG, "SOUND force stop ... ");
    stopped = true;
    index = 0;
    if (handler != null) {
      // Cancelling the pending runnable keeps a stale callback from advancing a later playback.
      handler.removeCallbacks(playNextRunnable);
    }
    playing = false;
    loading.set(false);
    // Items keep their loaded flag and sample id, so a restart can play them without reloading.
    // Only streams that started, with an id above 0, are stopped.
    for (SoundItem soundItem : soundItems) {
      if (soundItem.streamId > 0) {
        super.stop(soundItem.streamId);
      }
    }
    // Clearing both listeners keeps a late load or completion callback from acting after the stop.
    setOnLoadCompleteListener(null);
    completeListener2 = null;
  }

  public void playCurrent() {
    if (stopped) {
      AppLogger2.INSTANCE.error(TAG, "play failed, isStop = true");
      return;
    }
    //如果序列中的声音未加载，需要加载
    if (!soundItems.get(index).loaded) {
      // Loading is asynchronous, and playback continues from the load callback.
      loadCurrent();
    } else {
      //加载完毕，就可以播放了
      playLoaded();
    }
  }

  public static LoopSoundPool create(Context context,
      AudioManager audioManager,
      List<Integer> soundIds,
      long spaceInSeconds,
      float volume) {
    LoopSoundPool loopSoundPool = new LoopSoundPool(1, AudioManager.STREAM_MUSIC, 0);
    loopSoundPool.context = context.getApplicationContext();
    // setSounds runs before handler is assigned, so its rescheduling branch cannot fire during
    // creation.
    loopSoundPool.setSounds(soundIds, spaceInSeconds, volume);
    loopSoundPool.handler = new Handler(Looper.getMainLooper());
    loopSoundPool.audioManager = audioManager;
    return loopSoundPool;
  }

  /**
   * 每次更改外卖设置，重新设置的参数
   */
  public void setSounds(List<Integer> soundIds, long spaceInSeconds, float volume) {
    // A null list keeps the current items and index, and only volume and gap are updated.
    if (soundIds != null) {
      this.soundItems.clear();
      for (int i = 0; i < soundIds.size(); i++) {
        Integer soundId = soundIds.get(i);
        soundItems.add(new SoundItem(soundId, 0, 0, false, 0));
      }
      this.index = 0;
    }
    this.volume = volume;
    //如循环声音，更改参数
    if (spaceInSeconds != loopDuration && handler != null
        && this.index >= soundItems.size() - 1) {
      handler.removeCallbacks(playNextRunnable);
      handler.postDelayed(playNextRunnable, spaceInSeconds * 1000);
    }
    this.loopDuration = spaceInSeconds;
  }

  public void resetThenPlay(final Boolean _loop,
      final List<Integer> soundIds,
      final long spaceInSeconds,
      final float volume) {
    // While a load is in progress, a call with a list retries every 100 ms until loading clears; a
    // call with a null list goes ahead at once.
    if (soundIds != null && loading.get()) {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          resetThenPlay(_loop, soundIds, spaceInSeconds, volume);
        }
      }, 100);
      return;
    }
    forceStop();
    setSounds(soundIds, spaceInSeconds, volume);
    // A null _loop keeps the loop mode that was set before.
    if (_loop != null) {
      this.loop = _loop;
    }
    Logger2.log("SOUND resetThenPlay : delay " + loopDuration);
    play();
  }
  //加载声音素材，加入播放池
  private synchronized void loadCurrent() {
    loading.set(true);
    final SoundItem item = soundItems.get(index);
    AppLogger2.INSTANCE.logInfo(TAG, "SOUND load : " + index);
    // get sound duration
    updateDuration(item.soundId, index);
    // The listener captures this item. A non-zero status leaves the item unloaded, so playLoaded
    // plays nothing and posts no next step.
    setOnLoadCompleteListener(new OnLoadCompleteListener() {
      @Override
      public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        AppLogger2.INSTANCE.logInfo(TAG, "Load Complete status = " + status);
        loading.set(false);
        item.loaded = (status == 0);
        playLoaded();
      }
    });
    AppLogger2.INSTANCE.logInfo(TAG, "Load Start...");
    try {
      //加载声音
      item.loadedId = super.load(context, item.soundId, 1);
    } catch (Exception e) {
      AppLogger2.INSTANCE.error(TAG, "Load Failed...", e);
      forceStop();
    }
  }
  //播放声音
  private synchronized void playLoaded() {
    AppLogger2.INSTANCE.logInfo(TAG, "playIt enter...");
    requestMaxVolume();
    SoundItem item = soundItems.get(index);
    // The playing check blocks a second start, for example a load callback arriving while a sound
    // is running.
    if (item.loaded && !playing && !stopped) {
      AppLogger2.INSTANCE.logInfo(TAG, "SOUND play : " + index + " , volume : " + volume);
      item.streamId = super.play(item.loadedId, volume, volume, 1, 0, 1); // loop 0 = 不循环， 1 = 循环一次
      AppLogger2.INSTANCE.logInfo(TAG, "SOUND play result = " + item.streamId);
      // Only the last sound sets this, to the moment it ends; every other sound sets it to 0.
      loopEndTime = index == (soundItems.size() - 1) ? (System.currentTimeMillis() + item.duration)
          : 0;
      // A 3000 ms last sound while looping with a 5 second gap posts the runnable after 8000 ms;
      // any other sound posts after just its own length.
      long delay = (index == (soundItems.size() - 1)) && loop ? loopDuration * 1000 : 0;
      handler.postDelayed(playNextRunnable, item.duration + delay);
      playing = true;
    }
  }
  //读取声音文件长度
  private void updateDuration(int soundId, int index) {
    SoundItem item = soundItems.get(index);
    // A length read once is kept on the item and reused on later passes.
    if (item.duration > 0) {
      return;
    }
    MediaMetadataRetriever retriever = null;
    try {
      Uri uri =
          ResourceUriUtils.INSTANCE.getResourceUri(this.context.getApplicationContext(), soundId);
      retriever = new MediaMetadataRetriever();
      retriever.setDataSource(context, uri);
      // The metadata value is milliseconds as text. Any read or parse failure is logged and leaves
      // 0, which triggers the fallback below.
      item.duration =
          Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    } catch (Exception e) {
      Logger2.error(TAG + ":" + e);
    } finally {
      if (retriever != null) {
        try {
          retriever.release();
        } catch (Exception e) {
          Logger2.error(TAG + ":" + e);
        }
      }
    }
    if (item.duration == 0) {
      // using another API
      readDuration(item, soundId);
    }
    AppLogger2.INSTANCE.logInfo(TAG, "Sound update duration(ms) = " + item.duration);
  }

  /**
   * A MediaPlayer is created only to read the length and is released once it is read.
   */
  private void readDuration(SoundItem item, int soundId) {
    MediaPlayer mp = MediaPlayer.create(context, soundId);
    item.duration = mp.getDuration();
    mp.release();
  }

  /************************** swap 声音回调 *****************************/
  //清空播放池，播放这一组 声音,volume：本次声音音量
  public void playOneTime(final List<Integer> soundIds, final float volume) {
    AppLogger2.INSTANCE.logInfo(TAG, "playOneTime");
    //如正在加载，延迟重试
    if (this.loading.get()) {
      this.handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          LoopSoundPool.this.playOneTime(soundIds, volume);
        }
      }, 100);
      return;
    }
    //如本次在循环播放声音，停止循环，并播放本次
    if (!this.stopped && this.loop) {
      AppLogger2.INSTANCE.logInfo(TAG, "stop last play loop at first");
      resumeLoopAfter = true;
      forceStop();
    }

    // The saved list holds the same item objects, so loaded state and lengths survive the swap.
    final List<SoundItem> oldSoundItems = new ArrayList<>();
    for (SoundItem item : this.soundItems) {
      oldSoundItems.add(item);
    }
    final float oldVolume = this.volume;
    this.volume = volume;
    //本次播放的声音
    List<SoundItem> newSoundItems = new ArrayList<>();
    for (int i = 0; i < soundIds.size(); i++) {
      Integer soundId = soundIds.get(i);
      newSoundItems.add(new SoundItem(soundId, 0, 0, false, 0));
    }
    //清空池
    this.soundItems.clear();
    this.soundItems.addAll(newSoundItems);
    //播放完成后恢复之前的声音
    this.completeListener2 = new OnPlayCompleteListener() {
      @Override
      public void onPlayCompleted() {
        AppLogger2.INSTANCE.logInfo(TAG, "playOneTime: onPlaySoundListCompleted");
        //close sound, avoid next time play diff sounds
        LoopSoundPool.this.forceStop();

        AppLogger2.INSTANCE.logInfo(TAG, "SOUND REVERT");
        LoopSoundPool.this.soundItems.clear();
        LoopSoundPool.this.soundItems.addAll(oldSoundItems);
        LoopSoundPool.this.volume = oldVolume;

        // Only a loop interrupted by this call restarts; otherwise the old list is restored and
        // stays idle.
        if (LoopSoundPool.this.resumeLoopAfter) {
          LoopSoundPool.this.resumeLoopAfter = false;
          LoopSoundPool.this.startPlayback(true);
        }
        LoopSoundPool.this.completeListener2 = null;
      }
    };
    this.startPlayback(false);
  }
  //当前是否在播放延迟
  public boolean isInLoopDelay() {
    // This is true once the clock passes the end of the last sound, and it stays true until
    // another sound resets loopEndTime. A single-sound list never resets it.
    return this.loopEndTime > 0 && System.currentTimeMillis() - loopEndTime > 0;
  }

  /************************* 声音播放器对 Android 媒体播放管理器的控制 **********************/
  public void requestMaxVolume() {
    //音乐通道最大音量
    float systemVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    //设置音乐通道最大音量。
    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) systemVolume, 0);
    //请求音乐通道音频焦点
    this.audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
  }

  /**
   * One entry of the play list: the raw resource id plus what loading and playing learned about
   * it.
   */
  private static class SoundItem {

    int soundId;
    /**
     * The sample id returned by load, which play needs.
     */
    int loadedId;
    /**
     * The length in milliseconds, 0 until measured.
     */
    int duration;
    boolean loaded;
    /**
     * The stream id from play, which is 0 when play fails.
     */
    int streamId;

    public SoundItem(int soundId, int loadedId, int duration,
        boolean loaded, int streamId) {
      this.soundId = soundId;
      this.loadedId = loadedId;
      this.duration = duration;
      this.loaded = loaded;
      this.streamId = streamId;
    }
  }
}
