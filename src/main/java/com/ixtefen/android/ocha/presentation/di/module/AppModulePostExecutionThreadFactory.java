/*
 * Binds the PostExecutionThread interface to PostExecutionThreadImpl, whose scheduler is the
 * Android main thread, through AppModule.providePostExecutionThread. get() obtains the
 * implementation from its provider, passes it through the module and applies Dagger's not-null
 * check before returning it.
 */
package com.ixtefen.android.ocha.presentation.di.module;

import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.presentation.executor.PostExecutionThreadImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModulePostExecutionThreadFactory implements Factory<PostExecutionThread> {
  private final AppModule module;
  private final Provider<PostExecutionThreadImpl> postExecutionThreadProvider;

  public AppModulePostExecutionThreadFactory(AppModule module, Provider<PostExecutionThreadImpl> postExecutionThreadProvider) {
    this.module = module;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public PostExecutionThread get() {
    return providePostExecutionThread(module, postExecutionThreadProvider.get());
  }

  public static AppModulePostExecutionThreadFactory create(AppModule module, Provider<PostExecutionThreadImpl> postExecutionThreadProvider) {
    return new AppModulePostExecutionThreadFactory(module, postExecutionThreadProvider);
  }

  /**
   * A null from the module method raises a NullPointerException here instead of being injected.
   */
  public static PostExecutionThread providePostExecutionThread(AppModule instance, PostExecutionThreadImpl postExecutionThread) {
    return Preconditions.checkNotNullFromProvides(instance.providePostExecutionThread(postExecutionThread));
  }
}
