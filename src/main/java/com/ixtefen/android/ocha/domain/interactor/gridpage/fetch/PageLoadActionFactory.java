/*
 * Dagger factory that builds PageLoadAction instances. get and create both take a fresh loader,
 * executor and post-execution thread from their providers on each call and pass them to
 * newInstance. Because the factory is in the same package, it can reach the protected constructor,
 * and callers outside the package can use newInstance to build an action without providers.
 */
package com.ixtefen.android.ocha.domain.interactor.gridpage.fetch;

import com.ixtefen.android.ocha.domain.interactor.gridpage.load.PageLoader;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PageLoadActionFactory implements Factory<PageLoadAction> {
    private Provider<PageLoader> loaderProvider;

    private Provider<BatchExecutor> domainProvider;

    private Provider<PostExecutionThread> schedulerProvider;

    public PageLoadActionFactory(
            Provider<PageLoader> loaderProvider,
            Provider<BatchExecutor> domainProvider,
            Provider<PostExecutionThread> schedulerProvider) {
        this.loaderProvider = loaderProvider;
        this.domainProvider = domainProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public PageLoadAction get() {
        return create();
    }

    public PageLoadAction create() {
        // Each call asks all three providers again, so any scoping is left to those providers.
        return newInstance(loaderProvider.get(), domainProvider.get(), schedulerProvider.get());
    }

    /**
     * Builds an action directly from ready-made dependencies, without any provider.
     */
    public static PageLoadAction newInstance(
            PageLoader loader, BatchExecutor domain, PostExecutionThread scheduler) {
        return new PageLoadAction(loader, domain, scheduler);
    }
}
