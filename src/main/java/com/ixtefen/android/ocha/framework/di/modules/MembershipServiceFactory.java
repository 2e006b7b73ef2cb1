/*
 * Builds a MembershipService from a Retrofit instance through the module's
 * provideMembershipService, both as an injectable Factory and through a static method for callers
 * that already hold a Retrofit.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.membership.MembershipService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class MembershipServiceFactory implements Factory<MembershipService> {
   private final ServiceProviderModule module;
   private final Provider<Retrofit> retrofitProvider;

   public MembershipServiceFactory(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

   @Override
   public MembershipService get() {return provide();}

   public MembershipService provide() {
      // Fetches Retrofit on each call; the factory caches neither it nor the service.
      return provideMembershipService(module, retrofitProvider.get());
   }

   public static MembershipServiceFactory create(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {
      return new MembershipServiceFactory(module, retrofitProvider);
   }

   public static MembershipService provideMembershipService(ServiceProviderModule module,
       Retrofit retrofit) {
      // A null from the module raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideMembershipService(retrofit));
   }
}
