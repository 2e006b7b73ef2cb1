/*
 * Supplies a CashDrawerManager from three inputs, a CashSessionRepository, a SettingDataStore and
 * a BatchExecutor, each taken from its own provider. get() resolves all three and passes them to
 * the static method, which hands them to the module and rejects a null result.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderInteractorFactory2 implements Factory {
  private final ServiceProviderModule module;

  /**
   * Each provider has a distinct generic type, so the compiler rejects any mix-up of
   * firstProvider, secondProvider and thirdProvider when the factory is wired.
   */
  private final Provider<CashSessionRepository> firstProvider;

  private final Provider<SettingDataStore> secondProvider;

  private final Provider<BatchExecutor> thirdProvider;

  public OrderInteractorFactory2(ServiceProviderModule module,
      Provider<CashSessionRepository> firstProvider, Provider<SettingDataStore> secondProvider,
      Provider<BatchExecutor> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }


  /**
   * The three providers are called left to right on every get(), before the module call. Nothing
   * is cached, so each call gets whatever the module builds at that moment.
   */
  public CashDrawerManager get() {
    return provideOrderInteractor(module, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static OrderInteractorFactory2 create(ServiceProviderModule module,
      Provider<CashSessionRepository> firstProvider, Provider<SettingDataStore> secondProvider,
      Provider<BatchExecutor> thirdProvider) {
    return new OrderInteractorFactory2(module, firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Despite its name, this builds through module.provideItemDetailInteractor. Arguments keep the
   * order cashSessionRepository, settingDataStore, batchExecutor, and the result goes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static CashDrawerManager provideOrderInteractor(ServiceProviderModule module,
      CashSessionRepository cashSessionRepository, SettingDataStore settingDataStore,
      BatchExecutor batchExecutor) {
    return Preconditions.checkNotNullFromProvides(module.provideItemDetailInteractor(cashSessionRepository, settingDataStore, batchExecutor));
  }
}
