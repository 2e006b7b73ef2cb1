/*
 * Supplies the ItemDataSource that wraps an ItemService. get() pulls the service from its provider
 * and the static method hands it to the module. The ItemService it needs is the type
 * ItemServiceFactory produces from Retrofit, so the two factories form a chain from Retrofit to
 * data source.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.item.ItemDataSource;
import com.ixtefen.android.ocha.framework.service.item.ItemService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ItemRepositoryFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<ItemService> itemServiceProvider;

  public ItemRepositoryFactory(ServiceProviderModule module,
      Provider<ItemService> itemServiceProvider) {
    this.module = module;
    this.itemServiceProvider = itemServiceProvider;
  }


  /**
   * Each call builds a data source around whatever ItemService the provider returns at that
   * moment; nothing is cached here.
   */
  public ItemDataSource get() {
    return provideItemRepository(module, itemServiceProvider.get());
  }

  public static ItemRepositoryFactory create(ServiceProviderModule module,
      Provider<ItemService> itemServiceProvider) {
    return new ItemRepositoryFactory(module, itemServiceProvider);
  }

  /**
   * Builds through module.provideItemServiceImpl, although the method is named for a repository.
   * The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static ItemDataSource provideItemRepository(ServiceProviderModule module,
      ItemService itemService) {
    return Preconditions.checkNotNullFromProvides(module.provideItemServiceImpl(itemService));
  }
}
