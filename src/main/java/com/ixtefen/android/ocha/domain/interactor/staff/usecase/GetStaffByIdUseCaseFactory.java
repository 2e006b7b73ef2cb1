/*
 * Dagger factory for GetStaffByIdUseCase: get pulls the executor, post-execution thread and staff
 * repository from their providers on every call and returns a new use case, and newInstance builds
 * one from ready instances.
 */
package com.ixtefen.android.ocha.domain.interactor.staff.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetStaffByIdUseCaseFactory implements Factory<GetStaffByIdUseCase> {
  private Provider<BatchExecutor> executorProvider;

  private Provider<PostExecutionThread> postExecutionProvider;

  private Provider<StaffRepository> repositoryProvider;

  public GetStaffByIdUseCaseFactory(Provider<BatchExecutor> executorProvider, Provider<PostExecutionThread> postExecutionProvider, Provider<StaffRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionProvider = postExecutionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetStaffByIdUseCase get() {
    return newInstance(executorProvider.get(), postExecutionProvider.get(), repositoryProvider.get());
  }

  /**
   * Same-package placement gives this access to the protected constructor; the parameters keep its
   * order with the repository last, and the distinct types make a misordering a compile error.
   */
  public static GetStaffByIdUseCase newInstance(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, StaffRepository repository) {
    return new GetStaffByIdUseCase(batchExecutor, postExecutionThread, repository);
  }

}
