package com.ixtefen.android.ocha.domain.interactor.order.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.List;

import rx.Observable;

/**
 * Loads one page of orders with the cursor of the next page. Offset is the payment type filter,
 * limit the order status filter and the filter ids the refund statuses; a null page starts at
 * the first page.
 */
public class OrderPagedUseCase extends UseCase<Pair2<List<OrderInfo>, PageBegin>> {
    private final OrderDataStore orderDataStore;
    private int limit;
    private int offset;
    private int[] filterIds;
    private PageBegin page;

    public OrderPagedUseCase(OrderDataStore orderDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.orderDataStore = orderDataStore;
    }

    /** Drops the running request and all filters. */
    public void reset() {
        // Unsubscribing first stops a page already in flight from emitting after the filters below
        // are cleared.
        unsubscribe();
        limit = 0;
        offset = 0;
        filterIds = null;
        page = null;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFilterIds(int[] filterIds) {
        this.filterIds = filterIds;
    }

    public void setPage(PageBegin page) {
        this.page = page;
    }

    @Override
    protected Observable<Pair2<List<OrderInfo>, PageBegin>> buildUseCaseObservable() {
        // All fields are read at build time, so the setters must run before execute. Offset is
        // passed before limit, matching the roles the class comment gives them.
        return orderDataStore.getOrderPage(offset, limit, filterIds, page);
    }
}
