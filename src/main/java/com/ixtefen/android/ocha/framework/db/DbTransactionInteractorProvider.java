/*
 * Yields a ServerTimeDataStore by passing a TransactionSyncClient to
 * InteractorModule.provideTransactionInteractor. get() resolves the client provider on each call
 * and hands it to the static provideInteractor, which null-checks the module's result.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.servertime.datastore.ServerTimeDataStore;
import com.ixtefen.android.ocha.framework.service.transaction.TransactionSyncClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbTransactionInteractorProvider implements Factory<ServerTimeDataStore> {
  private final InteractorModule module;

  private final Provider<TransactionSyncClient> transactionProvider;

  public DbTransactionInteractorProvider(
        InteractorModule module, Provider<TransactionSyncClient> transactionProvider) {

    this.module = module;
    this.transactionProvider = transactionProvider;
  }

  @Override
  public ServerTimeDataStore get() {
    return provideInteractor(module, transactionProvider.get());
  }

  public static DbTransactionInteractorProvider create(
        InteractorModule module, Provider<TransactionSyncClient> transactionProvider) {

    return new DbTransactionInteractorProvider(module, transactionProvider);
  }

  public static ServerTimeDataStore provideInteractor(
        InteractorModule module, TransactionSyncClient apiClient) {
    // No database session is involved; the sync client is the only input.
    return Preconditions.checkNotNullFromProvides(
        module.provideTransactionInteractor(apiClient));
  }
}
