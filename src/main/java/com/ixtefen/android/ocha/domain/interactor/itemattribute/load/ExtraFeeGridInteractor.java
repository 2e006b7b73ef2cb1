/*
 * Saves one extra fee through the data store and posts the saved list as a ReportListEvent. When
 * the feature flag is on and the grid has a free slot, it also adds the fee to that slot before
 * emitting the list. Callers set the fee with setAttribute and the flag with setExtraFeeEnabled
 * before building. Without setAttribute, an empty list goes to the store, and the grid step would
 * fail on get(0).
 */
package com.ixtefen.android.ocha.domain.interactor.itemattribute.load;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ReportListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.grid.GridItemAddAction;
import com.ixtefen.android.ocha.domain.interactor.grid.GridUtils;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ExtraFeeGridInteractor extends BaseInteractor<List<ItemAttribute>> {

    private ExtraFeeDataStore dataStore;
    /**
     * Holds at most one attribute, because setAttribute clears the list before adding. The whole
     * list is what updateExtraFees receives.
     */
    private List<ItemAttribute> items = new ArrayList<>();
    private final GridItemAddAction gridItemAddAction;
    private final GridData gridData;

    //feature flag
    private boolean extraFeeEnabled;

    public ExtraFeeGridInteractor(
            EventBus eventBus,
            ExtraFeeDataStore dataStore,
            GridItemAddAction gridItemAddAction,
            GridData gridData,
            BatchExecutor batchExecutor,
            PostExecutionThread postExecutionThread
    ) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.dataStore = dataStore;
        this.gridData = gridData;
        this.gridItemAddAction = gridItemAddAction;
    }

    /**
     * Replaces any earlier attribute, so each build saves only the latest one.
     */
    public void setAttribute(ItemAttribute attribute) {
        this.items.clear();
        this.items.add(attribute);
    }

    @Override
    protected Observable<List<ItemAttribute>> buildObservable() {
        return dataStore.updateExtraFees(items)
                .map(new Func1<List<ItemAttribute>, List<ItemAttribute>>() {
                    @Override
                    public List<ItemAttribute> call(List<ItemAttribute> items) {
                        // The event is posted for every list the store emits, before the grid step
                        // runs.
                        getEventBus().post(new ReportListEvent(items));
                        return items;
                    }
                })
                .flatMap(new Func1<List<ItemAttribute>, Observable<List<ItemAttribute>>>() {
                    @Override
                    public Observable<List<ItemAttribute>> call(final List<ItemAttribute> items) {
                        if (extraFeeEnabled) {
                            // A negative sequence means the grid has no free slot, so no cell is
                            // added and the saved list is emitted directly.
                            int sequence = GridUtils.findFreeSequence(gridData);
                            if (sequence >= 0) {
                                // Uses the clientId of the attribute passed to setAttribute, not
                                // an element of the list returned by the store.
                                gridItemAddAction.setItem(sequence, ExtraFeeGridInteractor.this.items.get(0).clientId, GridLayoutObjectType.GRID_EXTRA_FEE);
                                // Emits the saved list once for each GridCell the add action
                                // emits.
                                return gridItemAddAction.buildObservable().map(new Func1<GridCell, List<ItemAttribute>>() {
                                    @Override
                                    public List<ItemAttribute> call(GridCell gridCell) {
                                        return items;
                                    }
                                });
                            }
                        }
                        // Reached when the flag is off or no slot is free.
                        return Observable.just(items);
                    }
                });
    }

    public void setExtraFeeEnabled(boolean extraFeeEnabled) {
        this.extraFeeEnabled = extraFeeEnabled;
    }
}
