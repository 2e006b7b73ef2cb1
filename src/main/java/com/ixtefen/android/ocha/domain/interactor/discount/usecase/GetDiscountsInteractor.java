/*
 * Saves the selected discount through the repository, posts the saved list on the event bus, and
 * can then place the discount into the first free cell of the grid. A caller picks the discount
 * with selectDiscount and sets addToGrid before execution, because the chain built in
 * createObservable reads both. The grid step asks GridUtils for a free sequence in the shared
 * GridData, hands the cell to the grid add action, and waits for that action's observable before
 * emitting the saved list.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ShiftListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.grid.GridItemAddAction;
import com.ixtefen.android.ocha.domain.interactor.grid.GridUtils;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GetDiscountsInteractor extends BaseInteractor<List<Discount>> {

    private DiscountRepository repository;

    private boolean addToGrid;
    /**
     * Holds at most one discount; selectDiscount must run before a grid placement, because the
     * grid step reads element 0.
     */
    private List<Discount> selectedDiscounts;
    private final GridItemAddAction gridManager;
    private final GridData gridState;

    public GetDiscountsInteractor(
            EventBus eventBus, DiscountRepository repository,
            GridItemAddAction gridManager, GridData gridState,
            BatchExecutor executor, PostExecutionThread postExecutionThread) {
        super(eventBus, executor, postExecutionThread);

        this.selectedDiscounts = new ArrayList<>();
        this.repository = repository;
        this.gridState = gridState;
        this.gridManager = gridManager;
    }

    public void selectDiscount(Discount discount) {

        // Clearing first means only the latest selection is saved: calling it twice keeps just the
        // second discount.
        selectedDiscounts.clear();
        selectedDiscounts.add(discount);
    }


    @Override
    protected Observable<List<Discount>> createObservable() {
        return repository.saveAll(selectedDiscounts)
                .map(new Func1<List<Discount>, List<Discount>>() {
                    @Override
                    public List<Discount> call(List<Discount> discounts) {
                        // Posted before the grid step, so listeners receive the saved discounts
                        // whether or not the discount is placed in the grid.
                        getEventBus().post(new ShiftListEvent(discounts));
                        return discounts;
                    }
                })
                .flatMap(new Func1<List<Discount>, Observable<List<Discount>>>() {
                    @Override
                    public Observable<List<Discount>> call(final List<Discount> discounts) {

                        // Optionally place the saved discount in the first free grid cell.
                        if (addToGrid) {

                            // A negative result means no free cell, in which case the discount
                            // stays saved but is left off the grid.
                            final int next = GridUtils.findFreeSequence(gridState);

                            if (next >= 0) {

                                // The cell is keyed by the selected discount's client id and
                                // tagged as a discount object.
                                gridManager.setItem(
                                        next,
                                        selectedDiscounts.get(0).clientId,
                                        GridLayoutObjectType.GRID_DISCOUNT);

                                // The emitted grid cell is discarded and each emission is mapped
                                // back to the saved discounts, so the result type stays a discount
                                // list.
                                return gridManager.buildObservable()
                                        .map(new Func1<GridCell, List<Discount>>() {
                                            @Override
                                            public List<Discount> call(GridCell gridCell) {
                                                return discounts;
                                            }
                                        });
                            }

                            return Observable.just(discounts);
                        }

                        return Observable.just(discounts);
                    }
                });
    }

    /**
     * The flag is read when the saved list arrives in the chain, so it must be set before the
     * interactor runs.
     */
    public void setAddToGrid(boolean selected) {
        this.addToGrid = selected;
    }


}
