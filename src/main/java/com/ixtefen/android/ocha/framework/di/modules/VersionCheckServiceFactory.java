package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;
import retrofit2.Retrofit;

/**
 * Factory that yields a VersionCheckService built by ServiceProviderModule from the Retrofit that
 * retrofitProvider supplies.
 */
public final class VersionCheckServiceFactory implements b_2 {
  private final ServiceProviderModule module;

  private final a_2<Retrofit> retrofitProvider;

  public VersionCheckServiceFactory(ServiceProviderModule module,
      a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Asks retrofitProvider for a Retrofit on every call. Nothing is cached here, so each call
   * builds through the module again.
   */
  public VersionCheckService get() {
    return provideVersionCheckService(module, retrofitProvider.b());
  }

  public static VersionCheckServiceFactory create(ServiceProviderModule module,
      a_2<Retrofit> retrofitProvider) {
    return new VersionCheckServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form, usable without a factory instance. The result of the module call passes through
   * d.b before it is returned.
   */
  public static VersionCheckService provideVersionCheckService(ServiceProviderModule module,
      Retrofit retrofit) {
    return d.b(module.provideVersionCheckService(retrofit));
  }
}
