/*
 * Use case that loads a page of order summaries together with the PageBegin marker for the next
 * request. The caller sets the page index and the begin marker, then builds the observable, which
 * hands both to the PageLoader. reset returns both values to their starting state: a null marker
 * and index 0.
 */
package com.ixtefen.android.ocha.domain.interactor.gridpage.fetch;

import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.gridpage.load.PageLoader;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.List;

import rx.Observable;

public class PageLoadAction extends UseCase<Pair2<List<OrderSummary>, PageBegin>> {
    private PageLoader loader;
    /**
     * This value is passed as the loader's first argument.
     */
    private int pageIndex;
    private PageBegin pageBegin;

    protected PageLoadAction(PageLoader loader, BatchExecutor domain, PostExecutionThread scheduler) {
        super(domain, scheduler);
        this.loader = loader;
    }

    @Override
    protected Observable<Pair2<List<OrderSummary>, PageBegin>> buildObservable() {
        // The fields are read when the observable is built, so setters must be called before that
        // point.
        return loader.loadPage(pageIndex, pageBegin);
    }

    public void reset() {
        this.pageBegin = null;
        this.pageIndex = 0;
    }

    public void setPageBegin(PageBegin begin) {
        this.pageBegin = begin;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

}
