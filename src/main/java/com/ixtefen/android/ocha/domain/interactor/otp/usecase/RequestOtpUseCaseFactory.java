/*
 * Dagger factory for RequestOtpUseCase: get fetches a LoginApi, an executor and a post-execution
 * thread from its providers on every call and builds a new use case, while newInstance builds one
 * from instances already at hand.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.otp.repository.LoginApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RequestOtpUseCaseFactory implements Factory<RequestOtpUseCase> {
  private Provider<LoginApi> loginApiProvider;

  private Provider<BatchExecutor> executorProvider;

  private Provider<PostExecutionThread> postExecutionProvider;

  public RequestOtpUseCaseFactory(Provider<LoginApi> loginApiProvider, Provider<BatchExecutor> executorProvider, Provider<PostExecutionThread> postExecutionProvider) {
    this.loginApiProvider = loginApiProvider;
    this.executorProvider = executorProvider;
    this.postExecutionProvider = postExecutionProvider;
  }

  @Override
  public RequestOtpUseCase get() {
    return newInstance(loginApiProvider.get(), executorProvider.get(), postExecutionProvider.get());
  }

  /**
   * Same-package placement lets this call the protected constructor; the argument order matches
   * it, and because the three types differ a misordering would not compile.
   */
  public static RequestOtpUseCase newInstance(LoginApi loginApi, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    return new RequestOtpUseCase(loginApi, batchExecutor, postExecutionThread);
  }

}
