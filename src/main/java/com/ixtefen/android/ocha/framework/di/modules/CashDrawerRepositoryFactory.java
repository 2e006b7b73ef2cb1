/*
 * Supplies a CashDrawerRepository2 to the dependency graph by taking a CashDrawerService from its
 * provider and handing it to ServiceProviderModule.provideCashDrawerServiceImpl. The instance
 * get() and the static provideCashDrawerRepository share that one path, so a change to how the
 * repository is built needs to be made only in the static method.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepository2;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CashDrawerRepositoryFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<CashDrawerService> cashDrawerServiceProvider;

  public CashDrawerRepositoryFactory(ServiceProviderModule module,
      Provider<CashDrawerService> cashDrawerServiceProvider) {
    this.module = module;
    this.cashDrawerServiceProvider = cashDrawerServiceProvider;
  }


  /**
   * Nothing is cached here. Each call asks the provider for a service and has the module build a
   * new result, so any single-instance behaviour must come from the provider or the module.
   */
  public CashDrawerRepository2 get() {
    return provideCashDrawerRepository(module, cashDrawerServiceProvider.get());
  }

  public static CashDrawerRepositoryFactory create(ServiceProviderModule module,
      Provider<CashDrawerService> cashDrawerServiceProvider) {
    return new CashDrawerRepositoryFactory(module, cashDrawerServiceProvider);
  }

  /**
   * Builds through module.provideCashDrawerServiceImpl. The value passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static CashDrawerRepository2 provideCashDrawerRepository(ServiceProviderModule module,
      CashDrawerService cashDrawerService) {
    return Preconditions.checkNotNullFromProvides(module.provideCashDrawerServiceImpl(cashDrawerService));
  }
}
