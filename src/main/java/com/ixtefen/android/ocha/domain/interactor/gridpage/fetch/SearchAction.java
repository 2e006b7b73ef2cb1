/*
 * Use case that searches order summaries by keyword through the PageLoader. setKeyword must be
 * called before the observable is built, because buildObservable reads the keyword at that point.
 */
package com.ixtefen.android.ocha.domain.interactor.gridpage.fetch;

import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.gridpage.load.PageLoader;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import java.util.List;

import rx.Observable;

public class SearchAction extends UseCase<List<OrderSummary>> {
    private PageLoader loader;
    private String keyword;

    protected SearchAction(PageLoader loader, BatchExecutor domain, PostExecutionThread scheduler) {
        super(domain, scheduler);
        this.loader = loader;

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected Observable<List<OrderSummary>> buildObservable() {
        // A keyword that was never set is passed to the loader as null.
        return loader.loadByKeyword(keyword);
    }

}
