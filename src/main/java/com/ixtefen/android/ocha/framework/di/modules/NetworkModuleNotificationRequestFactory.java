/*
 * Supplies a NotificationRequest by resolving a NotificationService from its provider and handing
 * it to NetworkModule.provideNotificationRepo. The static helper wraps that module call in a
 * non-null check so it can also be used without an instance of this class.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.notification.NotificationRequest;
import com.ixtefen.android.ocha.framework.service.notification.NotificationService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkModuleNotificationRequestFactory implements Factory<NotificationRequest> {
  private final NetworkModule module;
  private final Provider<NotificationService> notificationServiceProvider;

  public NetworkModuleNotificationRequestFactory(NetworkModule module, Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public NotificationRequest get() {
    // The service is resolved each time get() runs; this factory keeps neither the service nor the
    // request it builds.
    return provideNotificationRequest(module, notificationServiceProvider.get());
  }

  public static NetworkModuleNotificationRequestFactory create(NetworkModule module, Provider<NotificationService> notificationServiceProvider) {
    return new NetworkModuleNotificationRequestFactory(module, notificationServiceProvider);
  }

  public static NotificationRequest provideNotificationRequest(NetworkModule instance, NotificationService notificationService) {
    // Throws a NullPointerException when provideNotificationRepo returns null, so a caller always
    // receives a request object.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationRepo(notificationService));
  }
}
