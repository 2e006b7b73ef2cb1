package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory whose product is a CashDrawerManager. It needs a CashSessionRepository, a
 * SettingDataStore and a BatchExecutor, in that order.
 */
public final class OrderInteractorFactory2 implements b_2 {
  private final ServiceProviderModule module;

  private final a_2<CashSessionRepository> firstProvider;

  private final a_2<SettingDataStore> secondProvider;

  private final a_2<BatchExecutor> thirdProvider;

  public OrderInteractorFactory2(ServiceProviderModule module,
      a_2<CashSessionRepository> firstProvider, a_2<SettingDataStore> secondProvider,
      a_2<BatchExecutor> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * All three providers are asked on every call, in first, second, third order. That order must
   * match the parameter order of provideOrderInteractor.
   */
  public CashDrawerManager get() {
    return provideOrderInteractor(module, firstProvider.b(), secondProvider.b(), thirdProvider.b());
  }

  public static OrderInteractorFactory2 create(ServiceProviderModule module,
      a_2<CashSessionRepository> firstProvider, a_2<SettingDataStore> secondProvider,
      a_2<BatchExecutor> thirdProvider) {
    return new OrderInteractorFactory2(module, firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Despite its name, this builds through module.provideItemDetailInteractor. Arguments keep the
   * order cashSessionRepository, settingDataStore, batchExecutor, and the result goes through d.b.
   */
  public static CashDrawerManager provideOrderInteractor(ServiceProviderModule module,
      CashSessionRepository cashSessionRepository, SettingDataStore settingDataStore,
      BatchExecutor batchExecutor) {
    return d.b(module.provideItemDetailInteractor(cashSessionRepository, settingDataStore, batchExecutor));
  }
}
