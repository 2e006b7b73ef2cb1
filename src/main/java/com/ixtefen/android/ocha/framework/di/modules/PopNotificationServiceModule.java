package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Dagger factory for PopNotificationService. get() takes a Retrofit from its provider and lets
 * ServiceModule.providePopNotificationService create the service from it, so the service uses
 * whichever Retrofit is bound.
 */
public final class PopNotificationServiceModule implements Factory<PopNotificationService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public PopNotificationServiceModule(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PopNotificationService get() {
    // Retrofit is fetched anew on each call. This factory stores neither Retrofit nor the service
    // it gets back.
    return providePopNotificationService(module, retrofitProvider.get());
  }

  public static PopNotificationServiceModule create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new PopNotificationServiceModule(module, retrofitProvider);
  }

  public static PopNotificationService providePopNotificationService(ServiceModule instance, Retrofit retrofit) {
    // A null return from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePopNotificationService(retrofit));
  }
}
