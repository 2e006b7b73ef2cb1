/*
 * Supplies an ItemModifierDataSource by taking an ItemModifierService from its provider and
 * passing it to the module's provideItemModifierServiceImpl. The call path is get(), then
 * provide(), then the static provideItemModifierInteractor, which holds the only null check.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierDataSource;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ItemModifierInteractorFactory implements Factory<ItemModifierDataSource> {
   private final ServiceProviderModule module;

   /**
    * Its ItemModifierService type is what ItemModifierServiceFactory produces from Retrofit.
    */
   private final Provider<ItemModifierService> itemModifierServiceProvider;

   public ItemModifierInteractorFactory(ServiceProviderModule module,
       Provider<ItemModifierService> itemModifierServiceProvider) {this.module = module;
    this.itemModifierServiceProvider = itemModifierServiceProvider;}

   @Override
   public ItemModifierDataSource get() {return provide();}

   public ItemModifierDataSource provide() {
      // A new lookup and module call happen on every invocation.
      return provideItemModifierInteractor(module, itemModifierServiceProvider.get());
   }

   public static ItemModifierInteractorFactory create(ServiceProviderModule module,
       Provider<ItemModifierService> itemModifierServiceProvider) {
      return new ItemModifierInteractorFactory(module, itemModifierServiceProvider);
   }

   public static ItemModifierDataSource provideItemModifierInteractor(
       ServiceProviderModule module, ItemModifierService itemModifierService) {
      // Throws NullPointerException on a null module result.
      return Preconditions.checkNotNullFromProvides(module.provideItemModifierServiceImpl(itemModifierService));
   }
}
