/*
 * Dagger factory for SearchAction that mirrors PageLoadActionFactory. get delegates to create,
 * which pulls a loader, an executor and a post-execution thread from the providers on every call
 * and passes them to newInstance. Being in the same package gives the factory access to
 * SearchAction's protected constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.gridpage.fetch;

import com.ixtefen.android.ocha.domain.interactor.gridpage.load.PageLoader;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SearchActionFactory implements Factory<SearchAction> {
    private Provider<PageLoader> loaderProvider;

    private Provider<BatchExecutor> domainProvider;

    private Provider<PostExecutionThread> schedulerProvider;

    public SearchActionFactory(
            Provider<PageLoader> loaderProvider,
            Provider<BatchExecutor> domainProvider,
            Provider<PostExecutionThread> schedulerProvider) {
        this.loaderProvider = loaderProvider;
        this.domainProvider = domainProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public SearchAction get() {
        return create();
    }

    /**
     * Provider lookups happen on every call, not once at construction.
     */
    public SearchAction create() {
        return newInstance(loaderProvider.get(), domainProvider.get(), schedulerProvider.get());
    }

    public static SearchAction newInstance(
            PageLoader loader, BatchExecutor domain, PostExecutionThread scheduler) {
        return new SearchAction(loader, domain, scheduler);
    }
}
