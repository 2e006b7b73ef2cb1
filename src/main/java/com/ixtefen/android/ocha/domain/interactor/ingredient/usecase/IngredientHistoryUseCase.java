/*
 * Fetches stock change logs one page at a time: fetchHistory stores the cursor of the oldest log
 * already shown, and the next execution passes those three values in order to
 * IngredientDataStore.getStockLogs. release calls the inherited unsubscribe.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.StockChangeLog;

import java.util.List;

import rx.Observable;

/**
 * Loads one page of the stock history, older than the log given to fetchHistory (zeros and null
 * for the first page).
 */
public class IngredientHistoryUseCase extends UseCase<List<StockChangeLog>> {
    private final IngredientDataStore ingredientDataStore;
    private long beforeLogTs;
    private long logServerId;
    private String logClientId;

    public IngredientHistoryUseCase(IngredientDataStore ingredientDataStore, BatchExecutor batchExecutor,
                                    PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.ingredientDataStore = ingredientDataStore;
    }

    /**
     * Only stores the cursor; the caller still has to execute, and the values stay in place until
     * the next call.
     */
    public void fetchHistory(long beforeLogTs, long logServerId, String logClientId) {
        this.beforeLogTs = beforeLogTs;
        this.logServerId = logServerId;
        this.logClientId = logClientId;
    }

    public void release() {
        unsubscribe();
    }

    @Override
    protected Observable<List<StockChangeLog>> buildUseCaseObservable() {
        // The raw cast is needed because a List of IngredientStockLog is not a List of
        // StockChangeLog under Java generics, even though each log is one.
        return (Observable) ingredientDataStore.getStockLogs(beforeLogTs, logServerId, logClientId);
    }
}
