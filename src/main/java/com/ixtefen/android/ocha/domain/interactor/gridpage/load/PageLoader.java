/*
 * Repository contract for order summaries keyed by String. It adds keyword search and paged
 * loading, which return the loaded list together with the next PageBegin marker.
 */
package com.ixtefen.android.ocha.domain.interactor.gridpage.load;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.List;

import rx.Observable;

public interface PageLoader extends SyncRepository<OrderSummary, String> {

    Observable<List<OrderSummary>> loadByKeyword(String keyword);

    Observable<Pair2<List<OrderSummary>,PageBegin>> loadPage(int pageSize, PageBegin page);
}
