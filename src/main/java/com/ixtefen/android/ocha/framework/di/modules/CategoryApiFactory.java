/*
 * Supplies a CategoryApi by pulling a CategoryService from its provider and passing it, with the
 * held ServiceProviderModule, to provideCategoryServiceImpl; the result is checked for null before
 * it is handed back.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CategoryApiFactory implements Factory<CategoryApi> {
  private final ServiceProviderModule module;
  private final Provider<CategoryService> categoryServiceProvider;

  public CategoryApiFactory(ServiceProviderModule module, Provider<CategoryService> categoryServiceProvider) {
    this.module = module;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  @Override
  public CategoryApi get() {
    // The service is fetched from its provider at the moment get() runs and nothing is kept here,
    // so every call asks the module again.
    return provideCategoryApi(module, categoryServiceProvider.get());
  }

  public static CategoryApiFactory create(ServiceProviderModule module, Provider<CategoryService> categoryServiceProvider) {
    return new CategoryApiFactory(module, categoryServiceProvider);
  }

  public static CategoryApi provideCategoryApi(ServiceProviderModule instance, CategoryService categoryService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a caller never receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryServiceImpl(categoryService));
  }
}
