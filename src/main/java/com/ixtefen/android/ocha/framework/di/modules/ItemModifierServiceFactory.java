/*
 * Builds an ItemModifierService from a Retrofit instance, taken from its provider, through the
 * module's provideItemModifierService.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ItemModifierServiceFactory implements Factory<ItemModifierService> {
   private final ServiceProviderModule module;
   private final Provider<Retrofit> retrofitProvider;

   public ItemModifierServiceFactory(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

   @Override
   public ItemModifierService get() {return provide();}

   public ItemModifierService provide() {
      // Each call fetches Retrofit again and re-invokes the module; the factory itself stores no
      // service.
      return provideItemModifierService(module, retrofitProvider.get());
   }

   public static ItemModifierServiceFactory create(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {
      // Only wraps the two arguments; no dependency is resolved until get() is called.
      return new ItemModifierServiceFactory(module, retrofitProvider);
   }

   public static ItemModifierService provideItemModifierService(ServiceProviderModule module,
       Retrofit retrofit) {
      // Null from the module raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideItemModifierService(retrofit));
   }
}
