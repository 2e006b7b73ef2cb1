/*
 * Order pack storage contract with paired synchronous and Observable forms for loading, looking up
 * by ids and updating packs. It also offers a count, an existence check, and validation of a
 * TaxInvoice that emits an InvoiceVersionResponse. The nested helper lets callers leave out
 * isFull, which then defaults to true before the call reaches updateOrderPacks.
 */
package com.ixtefen.android.ocha.domain.interactor.host.datastore;

import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceVersionResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface OrderPackRepository {

    boolean hasOrderPacks();

    Observable<ArrayList<OrderInfo>> loadPacksAsync(long j, int i);

    List<OrderInfo> loadPacks(long j, int i);

    int getPackCount();

    Observable<InvoiceVersionResponse> validateOrderPack(TaxInvoice taxInvoice);

    Observable<List<OrderInfo>> findPacksByIdsAsync(List<Long> list);

    List<OrderBundle> findPacksByIds(List<Long> list);

    Observable<List<OrderBundle>> updateOrderPacksAsync(List<? extends OrderBundle> orderPacks, int receiptCount);

    List<OrderBundle> updateOrderPacks(List<? extends OrderBundle> orderPacks, int receiptCount, boolean isFull);

    /**
     * Default arguments
     */
    public static final class OrderPackRepositoryDefaults {
        public static List updateOrderPacks(OrderPackRepository orderPackRepository, List orderPacks, int receiptCount, boolean isFull, int mask, Object marker) {
            // Any non-null marker throws UnsupportedOperationException before the mask is read.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateOrderPacks");
            }
            // Bit value 4 marks isFull as omitted. For example, mask 4 with isFull false calls
            // updateOrderPacks(packs, count, true), while mask 0 passes isFull through unchanged.
            if ((mask & 4) != 0) {
                isFull = true;
            }
            return orderPackRepository.updateOrderPacks(orderPacks, receiptCount, isFull);
        }
    }
}
