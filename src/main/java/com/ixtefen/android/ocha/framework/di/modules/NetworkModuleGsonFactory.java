/*
 * Supplies a Gson instance from NetworkModule.createGson; it is the one factory here with no
 * provider dependencies.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModuleGsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModuleGsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // Each get() calls createGson again, so any sharing of one Gson depends on the caller.
    return provideGson(module);
  }

  public static NetworkModuleGsonFactory create(NetworkModule module) {
    return new NetworkModuleGsonFactory(module);
  }

  public static Gson provideGson(NetworkModule instance) {
    // Throws a NullPointerException if createGson returns null.
    return Preconditions.checkNotNullFromProvides(instance.createGson());
  }
}
