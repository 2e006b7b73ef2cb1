/*
 * Supplies a GCache by taking the Application from its provider and calling
 * FrameworkModule.provideGCache, which builds a new cache on each call.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FrameworkModuleGCacheFactory implements Factory<GCache> {
  private final FrameworkModule module;
  private final Provider<Application> applicationProvider;

  public FrameworkModuleGCacheFactory(FrameworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GCache get() {
    // Every get() therefore yields a distinct GCache unless the caller wraps this factory in a
    // caching provider.
    return provideGCache(module, applicationProvider.get());
  }

  public static FrameworkModuleGCacheFactory create(FrameworkModule module, Provider<Application> applicationProvider) {
    return new FrameworkModuleGCacheFactory(module, applicationProvider);
  }

  public static GCache provideGCache(FrameworkModule instance, Application application) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGCache(application));
  }
}
