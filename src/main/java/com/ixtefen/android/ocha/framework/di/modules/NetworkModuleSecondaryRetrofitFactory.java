package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Dagger factory for a second Retrofit instance. It needs only Gson, so it calls the one-argument
 * createRetrofit overload and receives no OkHttpClient from the graph.
 */
public final class NetworkModuleSecondaryRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<Gson> gsonProvider;

  public NetworkModuleSecondaryRetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is fetched from its provider on each call, and nothing is stored between calls.
    return provideRetrofit(module, gsonProvider.get());
  }

  public static NetworkModuleSecondaryRetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModuleSecondaryRetrofitFactory(module, gsonProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, Gson gson) {
    // A null result from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createRetrofit(gson));
  }
}
