package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;
import retrofit2.Retrofit;

/**
 * Factory that yields an ExtraFeeService from the Retrofit supplied by retrofitProvider.
 */
public final class ExtraFeeServiceFactory implements b_2 {
  private final ServiceProviderModule module;

  private final a_2<Retrofit> retrofitProvider;

  public ExtraFeeServiceFactory(ServiceProviderModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Each call takes a Retrofit and asks the module again. Nothing is cached here.
   */
  public ExtraFeeService get() {
    return provideExtraFeeService(module, retrofitProvider.b());
  }

  public static ExtraFeeServiceFactory create(ServiceProviderModule module,
      a_2<Retrofit> retrofitProvider) {
    return new ExtraFeeServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit. The result passes through d.b.
   */
  public static ExtraFeeService provideExtraFeeService(ServiceProviderModule module,
      Retrofit retrofit) {
    return d.b(module.provideExtraFeeService(retrofit));
  }
}
