/*
 * Supplies an AppStateStore by resolving a GCache and a NotificationRequest from their providers
 * and handing both to FrameworkModule.provideAppStateStore, which returns a PushTokenStore. The
 * static helper adds a non-null check around that module call.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;
import com.ixtefen.android.ocha.framework.service.notification.NotificationRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FrameworkModuleAppStateStoreFactory implements Factory<AppStateStore> {
  private final FrameworkModule module;
  private final Provider<GCache> gCacheProvider;
  private final Provider<NotificationRequest> notificationRequestProvider;

  public FrameworkModuleAppStateStoreFactory(FrameworkModule module, Provider<GCache> gCacheProvider, Provider<NotificationRequest> notificationRequestProvider) {
    this.module = module;
    this.gCacheProvider = gCacheProvider;
    this.notificationRequestProvider = notificationRequestProvider;
  }

  @Override
  public AppStateStore get() {
    // The cache provider is called before the notification provider because of argument order;
    // each get() resolves both again and stores neither.
    return provideAppStateStore(module, gCacheProvider.get(), notificationRequestProvider.get());
  }

  public static FrameworkModuleAppStateStoreFactory create(FrameworkModule module, Provider<GCache> gCacheProvider, Provider<NotificationRequest> notificationRequestProvider) {
    return new FrameworkModuleAppStateStoreFactory(module, gCacheProvider, notificationRequestProvider);
  }

  public static AppStateStore provideAppStateStore(FrameworkModule instance, GCache gCache, NotificationRequest notificationRequest) {
    // Since FrameworkModule.provideAppStateStore always constructs a new object, this null check
    // guards against changes to that method.
    return Preconditions.checkNotNullFromProvides(instance.provideAppStateStore(gCache, notificationRequest));
  }
}
