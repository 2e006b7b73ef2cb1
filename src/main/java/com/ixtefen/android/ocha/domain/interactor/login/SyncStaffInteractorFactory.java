/*
 * Builds SyncStaffInteractor instances for dependency injection. get() pulls each dependency from
 * its provider at call time and passes them to the constructor, while the static helpers create
 * either the factory itself or an interactor straight from existing objects.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncStaffInteractorFactory implements Factory<SyncStaffInteractor> {
    /**
     * Providers are held instead of values, so the dependencies are resolved on each get() call
     * rather than when the factory is created.
     */
    private final Provider<LoginDataStore> loginDataStoreProvider;
    private final Provider<StaffRepository> staffRepositoryProvider;
    private final Provider<BatchExecutor> batchExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public SyncStaffInteractorFactory(final Provider<LoginDataStore> loginDataStoreProvider,
                                      final Provider<StaffRepository> staffRepositoryProvider,
                                      final Provider<BatchExecutor> batchExecutorProvider,
                                      final Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.loginDataStoreProvider = loginDataStoreProvider;
        this.staffRepositoryProvider = staffRepositoryProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public SyncStaffInteractor get() {
        // Every call creates a new interactor; whether its dependencies are shared depends on how
        // each provider is scoped.
        return newInstance(this.loginDataStoreProvider.get(),
                this.staffRepositoryProvider.get(),
                this.batchExecutorProvider.get(),
                this.postExecutionThreadProvider.get());
    }

    public static SyncStaffInteractorFactory newFactory(
            final Provider<LoginDataStore> loginDataStoreProvider,
            final Provider<StaffRepository> staffRepositoryProvider,
            final Provider<BatchExecutor> batchExecutorProvider,
            final Provider<PostExecutionThread> postExecutionThreadProvider) {
        // newFactory is a plain constructor call that takes the providers in the same order as the
        // constructor.
        return new SyncStaffInteractorFactory(
                loginDataStoreProvider,
                staffRepositoryProvider,
                batchExecutorProvider,
                postExecutionThreadProvider);
    }

    public static SyncStaffInteractor newInstance(final LoginDataStore loginDataStore,
                                                  final StaffRepository staffRepository,
                                                  final BatchExecutor batchExecutor,
                                                  final PostExecutionThread postExecutionThread) {
        // newInstance skips the providers entirely, so callers can build an interactor from
        // objects they already have.
        return new SyncStaffInteractor(loginDataStore, staffRepository, batchExecutor, postExecutionThread);
    }
}
