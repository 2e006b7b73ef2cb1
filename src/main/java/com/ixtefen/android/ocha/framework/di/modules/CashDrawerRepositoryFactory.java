package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepository2;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory that yields a CashDrawerRepository2 by wrapping the CashDrawerService from its provider.
 */
public final class CashDrawerRepositoryFactory implements b_2 {
  private final ServiceProviderModule module;

  private final a_2<CashDrawerService> cashDrawerServiceProvider;

  public CashDrawerRepositoryFactory(ServiceProviderModule module,
      a_2<CashDrawerService> cashDrawerServiceProvider) {
    this.module = module;
    this.cashDrawerServiceProvider = cashDrawerServiceProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * A CashDrawerService is pulled on every call. Each call builds a result through the module,
   * with no caching here.
   */
  public CashDrawerRepository2 get() {
    return provideCashDrawerRepository(module, cashDrawerServiceProvider.b());
  }

  public static CashDrawerRepositoryFactory create(ServiceProviderModule module,
      a_2<CashDrawerService> cashDrawerServiceProvider) {
    return new CashDrawerRepositoryFactory(module, cashDrawerServiceProvider);
  }

  /**
   * Builds through module.provideCashDrawerServiceImpl. The value passes through d.b before
   * return.
   */
  public static CashDrawerRepository2 provideCashDrawerRepository(ServiceProviderModule module,
      CashDrawerService cashDrawerService) {
    return d.b(module.provideCashDrawerServiceImpl(cashDrawerService));
  }
}
