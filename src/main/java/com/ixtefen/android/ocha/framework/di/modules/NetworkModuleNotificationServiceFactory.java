/*
 * Produces a NotificationService by passing a Retrofit instance to
 * NetworkModule.provideNotificationService, checking the result for null. The factory holds only
 * the module and the Retrofit provider.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.notification.NotificationService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkModuleNotificationServiceFactory implements Factory<NotificationService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModuleNotificationServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationService get() {
    // Retrofit is resolved per call; whether it is shared depends on the provider.
    return provideNotificationService(module, retrofitProvider.get());
  }

  public static NetworkModuleNotificationServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModuleNotificationServiceFactory(module, retrofitProvider);
  }

  public static NotificationService provideNotificationService(NetworkModule instance, Retrofit retrofit) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationService(retrofit));
  }
}
