/*
 * Chooses at build time between a single getCurrentConfig read and a chain. The chain emits the
 * getConfig items, then one fresh getCurrentConfig read for each isSynced item.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import rx.Observable;
import rx.functions.Func1;

/**
 * Loads the shop settings; with notifyOnLoad set, the current settings
 * are loaded again after the sync check
 */
public class LoadConfigWithNotifyTask extends UseCase<ShopSettings> {

  private SettingDataStore settingDataStore;
  /**
   * Marked volatile so a value set on one thread is seen by the thread that builds the observable;
   * it is read once per build.
   */
  private volatile boolean notifyOnLoad = false;

  public LoadConfigWithNotifyTask(BatchExecutor batchExecutor,
                                  PostExecutionThread postExecutionThread,
                                  SettingDataStore settingDataStore) {
    super(batchExecutor, postExecutionThread);
    this.settingDataStore = settingDataStore;
  }

  public void setNotifyOnLoad(boolean notifyOnLoad) {
    this.notifyOnLoad = notifyOnLoad;
  }

  @Override
  public Observable<ShopSettings> buildObservable() {

    if (notifyOnLoad) {
      // concatWith subscribes to the isSynced part only after getConfig completes; if getConfig
      // never completes, no later items follow.
      return settingDataStore.getConfig()
              .concatWith(settingDataStore
                  .isSynced()
                  .flatMap(new Func1<Boolean, Observable<ShopSettings>>() {
                    @Override
                    public Observable<ShopSettings> call(Boolean isSynced) {
                      AppLogger.log("LoadSettingTask: buildUseCaseObservable()->loadSettingWithNotify()");
                      // The Boolean is not examined: true and false both lead to a
                      // getCurrentConfig read, one for each isSynced item.
                      return settingDataStore.getCurrentConfig();
                    }
                  }));
    } else {
      // With notifyOnLoad false, only the current config stream is returned.
      return settingDataStore.getCurrentConfig();
    }
  }
}
