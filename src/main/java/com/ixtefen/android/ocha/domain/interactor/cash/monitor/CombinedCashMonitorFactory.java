/*
 * Dagger factory for CombinedCashMonitor. create stores seven providers, and each get queries them
 * once and passes the instances to newInstance, which always calls new. Every get therefore yields
 * a distinct monitor, while the sync objects it receives are whatever their providers return,
 * shared or fresh depending on scope.
 */
package com.ixtefen.android.ocha.domain.interactor.cash.monitor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ItemSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModifierSync;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.OptionIngredientsSync;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CombinedCashMonitorFactory implements Factory<CombinedCashMonitor> {
  private final Provider<EventBus> eventBus;

  private final Provider<BatchExecutor> batchExecutor;

  private final Provider<PostExecutionThread> postExecutionThread;

  private final Provider<ModSetSync> modSetSync;

  private final Provider<ModifierSync> modifierSync;

  private final Provider<ItemSetSync> itemSetSync;

  private final Provider<OptionIngredientsSync> optionIngredientsSync;

  /**
   * Stores the providers unchecked and unresolved, so a null provider fails only when get runs.
   */
  public CombinedCashMonitorFactory(Provider<EventBus> eventBus, Provider<BatchExecutor> batchExecutor,
      Provider<PostExecutionThread> postExecutionThread, Provider<ModSetSync> modSetSync,
      Provider<ModifierSync> modifierSync, Provider<ItemSetSync> itemSetSync,
      Provider<OptionIngredientsSync> optionIngredientsSync) {
    this.eventBus = eventBus;
    this.batchExecutor = batchExecutor;
    this.postExecutionThread = postExecutionThread;
    this.modSetSync = modSetSync;
    this.modifierSync = modifierSync;
    this.itemSetSync = itemSetSync;
    this.optionIngredientsSync = optionIngredientsSync;
  }

  @Override
  public CombinedCashMonitor get() {
    // Providers are queried left to right in the order the CombinedCashMonitor constructor
    // expects: event bus, executor and post-execution thread, then the four sync use cases. If one
    // provider throws, the later ones are not called and no monitor is built.
    return newInstance(eventBus.get(), batchExecutor.get(), postExecutionThread.get(), modSetSync.get(), modifierSync.get(), itemSetSync.get(), optionIngredientsSync.get());
  }

  public static CombinedCashMonitorFactory create(Provider<EventBus> eventBus,
      Provider<BatchExecutor> batchExecutor, Provider<PostExecutionThread> postExecutionThread,
      Provider<ModSetSync> modSetSync, Provider<ModifierSync> modifierSync, Provider<ItemSetSync> itemSetSync,
      Provider<OptionIngredientsSync> optionIngredientsSync) {
    // Resolves nothing; it only wraps the providers in a new factory for the injection graph.
    return new CombinedCashMonitorFactory(eventBus, batchExecutor, postExecutionThread, modSetSync, modifierSync, itemSetSync, optionIngredientsSync);
  }

  public static CombinedCashMonitor newInstance(EventBus eventBus, BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread, ModSetSync modSetSync, ModifierSync modifierSync,
      ItemSetSync itemSetSync, OptionIngredientsSync optionIngredientsSync) {
    // The only place where the monitor constructor is called. Callers that already hold the
    // instances can use it without providers, and no argument is checked before construction.
    return new CombinedCashMonitor(eventBus, batchExecutor, postExecutionThread, modSetSync, modifierSync, itemSetSync, optionIngredientsSync);
  }
}
