/*
 * Dagger factory that builds a new LogoutTask2 on each get(). It pulls a value from each of its
 * five providers and constructs the task with four of them. It then hands the membership
 * interactor to LogoutTaskMembersInjector, because the task takes its push-token remover as a
 * field and not as a constructor argument.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.domain.interactor.push.token.MembershipInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutTaskFactory implements Factory<LogoutTask2> {
    private Provider<BatchExecutor> batchExecutorProvider;
    private Provider<LoginAuthInteractor> loginAuthInteractorProvider;
    private Provider<LoginCacheInteractor> loginCacheInteractorProvider;
    private Provider<MembershipInteractor> membershipInteractorProvider;
    private Provider<PostExecutionThread> postExecutionThreadProvider;

    public LogoutTaskFactory(Provider<BatchExecutor> batchExecutorProvider, Provider<LoginAuthInteractor> loginAuthInteractorProvider, Provider<LoginCacheInteractor> loginCacheInteractorProvider, Provider<MembershipInteractor> membershipInteractorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.batchExecutorProvider = batchExecutorProvider;
        this.loginAuthInteractorProvider = loginAuthInteractorProvider;
        this.loginCacheInteractorProvider = loginCacheInteractorProvider;
        this.membershipInteractorProvider = membershipInteractorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    /**
     * Nothing is cached: each call creates a new task and asks every provider again.
     */
    @Override
    public LogoutTask2 get() {
        return createLogoutTask();
    }

    public LogoutTask2 createLogoutTask() {
        // The arguments are reordered to match the LogoutTask2 constructor: auth, cache, executor,
        // thread.
        LogoutTask2 instance = newLogoutTask(this.loginAuthInteractorProvider.get(), this.loginCacheInteractorProvider.get(), this.batchExecutorProvider.get(), this.postExecutionThreadProvider.get());
        // This must follow construction. Without it removePushTokenTask stays null, and
        // buildUseCaseObservable would throw when it calls
        // getRemovePushTokenTask().buildUseCaseObservable().
        LogoutTaskMembersInjector.injectRemovePushTokenTask(instance, this.membershipInteractorProvider.get());
        return instance;
    }

    /**
     * This builds from values that are already resolved and does no member injection, so callers
     * using it must inject removePushTokenTask themselves.
     */
    public static LogoutTask2 newLogoutTask(LoginAuthInteractor loginAuthInteractor, LoginCacheInteractor loginCacheInteractor, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        return new LogoutTask2(loginAuthInteractor, loginCacheInteractor, batchExecutor, postExecutionThread);
    }
}
