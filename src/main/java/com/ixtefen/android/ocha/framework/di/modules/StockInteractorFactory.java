package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory whose product is a ModifierManager. It is built from a ModifierDataStore and a
 * BatchExecutor.
 */
public final class StockInteractorFactory implements b_2 {
  private final ServiceProviderModule module;

  private final a_2<ModifierDataStore> firstProvider;

  private final a_2<BatchExecutor> secondProvider;

  public StockInteractorFactory(ServiceProviderModule module, a_2<ModifierDataStore> firstProvider,
      a_2<BatchExecutor> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Both providers are asked on every call, data store first and executor second. That matches the
   * parameter order below.
   */
  public ModifierManager get() {
    return provideStockInteractor(module, firstProvider.b(), secondProvider.b());
  }

  public static StockInteractorFactory create(ServiceProviderModule module,
      a_2<ModifierDataStore> firstProvider, a_2<BatchExecutor> secondProvider) {
    return new StockInteractorFactory(module, firstProvider, secondProvider);
  }

  /**
   * Despite the Stock name, this calls module.provideModifierInteractor and returns a
   * ModifierManager. The result goes through d.b.
   */
  public static ModifierManager provideStockInteractor(ServiceProviderModule module,
      ModifierDataStore modifierDataStore, BatchExecutor batchExecutor) {
    return d.b(module.provideModifierInteractor(modifierDataStore, batchExecutor));
  }
}
