package com.ixtefen.android.ocha.framework.executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceStoreImplFactory implements Factory<PreferenceStoreImpl> {

  public PreferenceStoreImplFactory() {
  }

  @Override
  public PreferenceStoreImpl get() {
    return newInstance();
  }

  /**
   * Returns a new factory with no dependencies.
   */
  public static PreferenceStoreImplFactory create() {
    return new PreferenceStoreImplFactory();
  }

  /**
   * Each call yields a new instance, and nothing is cached here.
   */
  public static PreferenceStoreImpl newInstance() {
    return new PreferenceStoreImpl();
  }
}
