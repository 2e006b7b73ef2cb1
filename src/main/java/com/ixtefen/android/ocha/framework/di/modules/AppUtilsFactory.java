/*
 * Builds a DeliverySoundPlayer for injection by handing the Application from applicationProvider
 * to the module's provideAppUtils. get() and getAppUtils() both lead into the static
 * provideAppUtils. No result is cached, so each get() calls the module again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;

import com.ixtefen.android.ocha.framework.utils.DeliverySoundPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppUtilsFactory implements Factory<DeliverySoundPlayer> {
   private final ServiceProviderModule module;

   private final Provider<Application> applicationProvider;

   public AppUtilsFactory(ServiceProviderModule module, Provider<Application> applicationProvider) {
      this.module = module;

      this.applicationProvider = applicationProvider;
   }

   @Override
   public DeliverySoundPlayer get() {
      return getAppUtils();
   }

   public DeliverySoundPlayer getAppUtils() {
      return provideAppUtils(module, applicationProvider.get());
   }

   public static AppUtilsFactory create(ServiceProviderModule module,
      Provider<Application> applicationProvider) {
      return new AppUtilsFactory(module, applicationProvider);
   }

   public static DeliverySoundPlayer provideAppUtils(ServiceProviderModule instance,
      Application application) {
      // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
      // null player shows up here rather than later where it is used.
      return Preconditions.checkNotNullFromProvides(instance.provideAppUtils(application));
   }
}
