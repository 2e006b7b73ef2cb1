package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.item.ItemDataSource;
import com.ixtefen.android.ocha.framework.service.item.ItemService;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory that yields an ItemDataSource by wrapping the ItemService from itemServiceProvider.
 */
public final class ItemRepositoryFactory implements b_2 {
  private final ServiceProviderModule module;

  private final a_2<ItemService> itemServiceProvider;

  public ItemRepositoryFactory(ServiceProviderModule module,
      a_2<ItemService> itemServiceProvider) {
    this.module = module;
    this.itemServiceProvider = itemServiceProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * An ItemService is pulled on each call. This class keeps no instance between calls.
   */
  public ItemDataSource get() {
    return provideItemRepository(module, itemServiceProvider.b());
  }

  public static ItemRepositoryFactory create(ServiceProviderModule module,
      a_2<ItemService> itemServiceProvider) {
    return new ItemRepositoryFactory(module, itemServiceProvider);
  }

  /**
   * Builds through module.provideItemServiceImpl, although the method is named for a repository.
   * The result passes through d.b.
   */
  public static ItemDataSource provideItemRepository(ServiceProviderModule module,
      ItemService itemService) {
    return d.b(module.provideItemServiceImpl(itemService));
  }
}
