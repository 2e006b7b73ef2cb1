/*
 * Dagger factory for the OkHttpClient. get() asks the cookie-jar provider for a jar and passes it,
 * with the module, to provideOkHttpClient, where NetworkModule builds the client.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class NetworkModuleOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<ClearableCookieJar> cookieJarProvider;

  public NetworkModuleOkHttpClientFactory(NetworkModule module, Provider<ClearableCookieJar> cookieJarProvider) {
    this.module = module;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    // The jar is requested again on every get(). Whether the same jar comes back depends on how
    // that provider is scoped, because this factory caches nothing.
    return provideOkHttpClient(module, cookieJarProvider.get());
  }

  public static NetworkModuleOkHttpClientFactory create(NetworkModule module, Provider<ClearableCookieJar> cookieJarProvider) {
    return new NetworkModuleOkHttpClientFactory(module, cookieJarProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, ClearableCookieJar cookieJar) {
    // If createOkHttpClient returns null, this throws a NullPointerException instead of injecting
    // null.
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpClient(cookieJar));
  }
}
