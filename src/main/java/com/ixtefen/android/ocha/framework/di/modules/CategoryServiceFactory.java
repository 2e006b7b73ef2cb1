/*
 * Supplies a CategoryService by asking the Retrofit provider for an instance and passing it to
 * ServiceProviderModule.provideCategoryService, with get() and the static method sharing one code
 * path.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.category.CategoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CategoryServiceFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CategoryServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }


  /**
   * Each call resolves Retrofit again and builds again, because the factory holds no result. A
   * null from the module ends in a NullPointerException from the precondition check.
   */
  public CategoryService get() {
    return provideCategoryService(module, retrofitProvider.get());
  }

  public static CategoryServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CategoryServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static CategoryService provideCategoryService(ServiceProviderModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideCategoryService(retrofit));
  }
}
