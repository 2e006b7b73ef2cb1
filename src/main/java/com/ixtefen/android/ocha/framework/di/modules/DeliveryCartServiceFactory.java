/*
 * Supplies the DeliveryCartService interface. get() resolves a Retrofit and passes it to
 * ServiceProviderModule.provideDeliveryCartService, which has Retrofit build a proxy for the
 * interface. No instance is kept, so each get() builds again from whatever Retrofit the provider
 * returns. DeliveryCartServiceImplFactory takes a provider of this type to build the client that
 * wraps it.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DeliveryCartServiceFactory implements Factory<DeliveryCartService> {
  private final ServiceProviderModule get;

  private final Provider<Retrofit> retrofitProvider;

  public DeliveryCartServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.get = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeliveryCartService get() {
    return provideDeliveryCartService(get, retrofitProvider.get());
  }

  public static DeliveryCartServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DeliveryCartServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServiceProviderModule#provideDeliveryCartService}. */
  public static DeliveryCartService provideDeliveryCartService(
      ServiceProviderModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryCartService(retrofit));
  }
}
