package com.ixtefen.android.ocha.framework.executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainRepositoryImplFactory implements Factory<DomainRepositoryImpl> {

  public DomainRepositoryImplFactory() {
  }

  @Override
  public DomainRepositoryImpl get() {
    return newInstance();
  }

  /**
   * Returns a new factory that needs no dependencies.
   */
  public static DomainRepositoryImplFactory create() {
    return new DomainRepositoryImplFactory();
  }

  /**
   * Each call creates a new instance, each with its own single worker thread.
   */
  public static DomainRepositoryImpl newInstance() {
    return new DomainRepositoryImpl();
  }
}
