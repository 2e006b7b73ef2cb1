package com.ixtefen.android.ocha.framework.executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchExecutorImplFactory implements Factory<BatchExecutorImpl> {

  public BatchExecutorImplFactory() {
  }

  @Override
  public BatchExecutorImpl get() {
    return newInstance();
  }

  /**
   * Returns a new factory with no dependencies.
   */
  public static BatchExecutorImplFactory create() {
    return new BatchExecutorImplFactory();
  }

  /**
   * Builds a new executor, and therefore a new thread pool, on each call.
   */
  public static BatchExecutorImpl newInstance() {
    return new BatchExecutorImpl();
  }
}
