/*
 * Supplies a DeliveryCartClient as the second step after DeliveryCartServiceFactory. get()
 * resolves a DeliveryCartService from its provider and passes it to
 * ServiceProviderModule.provideDeliveryCartServiceImpl, which wraps it in a new client. The
 * factory only stores the module and the provider, so resolution happens on each get() call.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartClient;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeliveryCartServiceImplFactory implements Factory<DeliveryCartClient> {
  private final ServiceProviderModule get;

  private final Provider<DeliveryCartService> deliveryCartServiceProvider;

  public DeliveryCartServiceImplFactory(ServiceProviderModule module,
      Provider<DeliveryCartService> deliveryCartServiceProvider) {
    this.get = module;
    this.deliveryCartServiceProvider = deliveryCartServiceProvider;
  }

  @Override
  public DeliveryCartClient get() {
    return provideDeliveryCartServiceImpl(get, deliveryCartServiceProvider.get());
  }

  public static DeliveryCartServiceImplFactory create(ServiceProviderModule module,
      Provider<DeliveryCartService> deliveryCartServiceProvider) {
    return new DeliveryCartServiceImplFactory(module, deliveryCartServiceProvider);
  }

  /**
   * Proxies {@link ServiceProviderModule#provideDeliveryCartServiceImpl}.
   */
  public static DeliveryCartClient provideDeliveryCartServiceImpl(ServiceProviderModule instance,
      DeliveryCartService deliveryCartService) {
    // The client comes back checked: a null from the module method becomes a NullPointerException
    // here rather than reaching an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryCartServiceImpl(deliveryCartService));
  }
}
