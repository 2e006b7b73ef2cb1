/*
 * Dagger factory that builds a LoginWithTokenUseCase from six providers. get asks every provider
 * for a value on each call and passes the values to newInstance, so each get yields a fresh use
 * case. Whether the dependencies behind it are shared depends on how each provider is scoped.
 * newInstance builds the use case directly from ready instances, and it can reach the protected
 * constructor only because it sits in the same package.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor;
import com.ixtefen.android.ocha.domain.interactor.otp.repository.LoginApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginWithTokenUseCaseFactory implements Factory<LoginWithTokenUseCase> {
  private Provider<LoginApi> loginApiProvider;

  private Provider<LoginInteractor> tokenRepositoryProvider;

  private Provider<LoginAuthInteractor> verifyRepositoryProvider;

  private Provider<LoginCacheInteractor> loginCacheProvider;

  private Provider<BatchExecutor> executorProvider;

  private Provider<PostExecutionThread> postExecutionProvider;

  public LoginWithTokenUseCaseFactory(Provider<LoginApi> loginApiProvider, Provider<LoginInteractor> tokenRepositoryProvider, Provider<LoginAuthInteractor> verifyRepositoryProvider, Provider<LoginCacheInteractor> loginCacheProvider, Provider<BatchExecutor> executorProvider, Provider<PostExecutionThread> postExecutionProvider) {
    this.loginApiProvider = loginApiProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.verifyRepositoryProvider = verifyRepositoryProvider;
    this.loginCacheProvider = loginCacheProvider;
    this.executorProvider = executorProvider;
    this.postExecutionProvider = postExecutionProvider;
  }

  @Override
  public LoginWithTokenUseCase get() {
    // Provider values are fetched in constructor order; since all six types differ, a misordered
    // argument fails to compile rather than wiring the wrong dependency.
    return newInstance(loginApiProvider.get(), tokenRepositoryProvider.get(), verifyRepositoryProvider.get(), loginCacheProvider.get(), executorProvider.get(), postExecutionProvider.get());
  }

  public static LoginWithTokenUseCase newInstance(LoginApi loginApi, LoginInteractor tokenRepository, LoginAuthInteractor verifyRepository, LoginCacheInteractor loginCache, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    return new LoginWithTokenUseCase(loginApi, tokenRepository, verifyRepository, loginCache, batchExecutor, postExecutionThread);
  }

}
