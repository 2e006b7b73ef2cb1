/*
 * Supplies a ModifierManager from a ModifierDataStore and a BatchExecutor, each taken from its own
 * provider. get() resolves both and passes them, in that order, to the static method, which has
 * the module build the manager and rejects a null result.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StockInteractorFactory implements Factory {
  private final ServiceProviderModule module;

  /**
   * Provider for the first module argument. Its ModifierDataStore type differs from the
   * BatchExecutor type of secondProvider, so the compiler rejects passing the two in swapped
   * order.
   */
  private final Provider<ModifierDataStore> firstProvider;

  private final Provider<BatchExecutor> secondProvider;

  public StockInteractorFactory(ServiceProviderModule module, Provider<ModifierDataStore> firstProvider,
      Provider<BatchExecutor> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }


  /**
   * Both providers are called on every invocation, and this factory keeps no manager.
   */
  public ModifierManager get() {
    return provideStockInteractor(module, firstProvider.get(), secondProvider.get());
  }

  public static StockInteractorFactory create(ServiceProviderModule module,
      Provider<ModifierDataStore> firstProvider, Provider<BatchExecutor> secondProvider) {
    return new StockInteractorFactory(module, firstProvider, secondProvider);
  }

  /**
   * Despite the Stock name, this calls module.provideModifierInteractor and returns a
   * ModifierManager. The result goes through Preconditions.checkNotNullFromProvides.
   */
  public static ModifierManager provideStockInteractor(ServiceProviderModule module,
      ModifierDataStore modifierDataStore, BatchExecutor batchExecutor) {
    return Preconditions.checkNotNullFromProvides(module.provideModifierInteractor(modifierDataStore, batchExecutor));
  }
}
