package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.version.VersionService;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;
import retrofit2.Retrofit;

/**
 * Factory that yields a VersionService from the Retrofit supplied by retrofitProvider.
 */
public final class VersionServiceFactory implements b_2 {
  private final ServiceProviderModule module;

  private final a_2<Retrofit> retrofitProvider;

  public VersionServiceFactory(ServiceProviderModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Each call takes a Retrofit from the provider and asks the module again. Nothing is cached.
   */
  public VersionService get() {
    return provideVersionService(module, retrofitProvider.b());
  }

  public static VersionServiceFactory create(ServiceProviderModule module,
      a_2<Retrofit> retrofitProvider) {
    return new VersionServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit. The result passes through d.b.
   */
  public static VersionService provideVersionService(ServiceProviderModule module,
      Retrofit retrofit) {
    return d.b(module.provideVersionService(retrofit));
  }
}
