/*
 * Creates PostExecutionThreadImpl objects for the graph with no dependencies. get() and the static
 * newInstance() both construct a new object on every call, so nothing is shared between lookups.
 */
package com.ixtefen.android.ocha.presentation.executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostExecutionThreadImplFactory implements Factory<PostExecutionThreadImpl> {

  public PostExecutionThreadImplFactory() {
  }

  @Override
  public PostExecutionThreadImpl get() {
    return newInstance();
  }

  public static PostExecutionThreadImplFactory create() {
    return new PostExecutionThreadImplFactory();
  }

  public static PostExecutionThreadImpl newInstance() {
    return new PostExecutionThreadImpl();
  }
}
