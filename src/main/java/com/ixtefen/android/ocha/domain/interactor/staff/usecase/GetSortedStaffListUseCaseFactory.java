/*
 * Dagger factory for GetSortedStaffListUseCase: each get call fetches the executor, post-execution
 * thread and staff repository from their providers and returns a new use case, and newInstance
 * builds one from given instances.
 */
package com.ixtefen.android.ocha.domain.interactor.staff.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetSortedStaffListUseCaseFactory implements Factory<GetSortedStaffListUseCase> {
  private Provider<BatchExecutor> executorProvider;

  private Provider<PostExecutionThread> postExecutionProvider;

  private Provider<StaffRepository> repositoryProvider;

  public GetSortedStaffListUseCaseFactory(Provider<BatchExecutor> executorProvider, Provider<PostExecutionThread> postExecutionProvider, Provider<StaffRepository> repositoryProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionProvider = postExecutionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetSortedStaffListUseCase get() {
    return newInstance(executorProvider.get(), postExecutionProvider.get(), repositoryProvider.get());
  }

  /**
   * Parameter order follows the protected constructor, with the executors first and the repository
   * last, unlike the LoginApi-first order of the OTP factories; same-package placement allows the
   * call.
   */
  public static GetSortedStaffListUseCase newInstance(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, StaffRepository repository) {
    return new GetSortedStaffListUseCase(batchExecutor, postExecutionThread, repository);
  }

}
