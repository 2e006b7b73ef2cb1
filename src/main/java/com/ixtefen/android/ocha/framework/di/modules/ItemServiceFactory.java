/*
 * Supplies an ItemService by handing the provided Retrofit to
 * ServiceProviderModule.provideItemService. Its output type is the input that
 * ItemRepositoryFactory consumes.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.item.ItemService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ItemServiceFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ItemServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }


  /**
   * Retrofit is looked up on each call and the module is asked again, so this factory keeps no
   * built service.
   */
  public ItemService get() {
    return provideItemService(module, retrofitProvider.get());
  }

  public static ItemServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ItemServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static ItemService provideItemService(ServiceProviderModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideItemService(retrofit));
  }
}
