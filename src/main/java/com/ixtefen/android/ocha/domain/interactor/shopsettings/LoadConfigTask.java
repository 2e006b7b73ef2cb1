/*
 * Emits the ShopSettings stream from ConfigDataStore.getConfig for the id held in configId.
 * setConfigId must be called before the observable is built, because the field is read at that
 * moment.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

import rx.Observable;

/**
 * For load the shop settings
 */

public class LoadConfigTask extends UseCase<ShopSettings> {

  private final ConfigDataStore configDataStore;
  /**
   * Passed as the userId argument of getConfig; it stays 0 until setConfigId is called.
   */
  private long configId;

  public LoadConfigTask(ConfigDataStore configDataStore,
                        BatchExecutor batchExecutor,
                        PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.configDataStore = configDataStore;
  }
  public final void setConfigId(long configId) {
    this.configId = configId;
  }
  @Override
  public Observable<ShopSettings> buildObservable() {
    return configDataStore.getConfig(configId);
  }
}
