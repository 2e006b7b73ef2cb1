/*
 * Saves a menu item and then runs up to three follow-up steps in order: it posts the saved item on
 * the event bus, optionally places it on the grid, and records a member-point tag for a disabled
 * item. The caller passes the item through execute. setForceEnable arms grid placement for the
 * next qualifying run only. Grid placement goes through the shared GridData, which is filled just
 * before the grid action runs and cleared when that action emits.
 */
package com.ixtefen.android.ocha.domain.interactor.item.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.RegionListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.grid.GridItemAddAction;
import com.ixtefen.android.ocha.domain.interactor.grid.GridUtils;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.MemberPointObjectType;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;

import java.util.Arrays;
import java.util.Collections;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

public class ItemGridAddUseCase extends BaseInteractor<MenuItem2> {

    private final GridData gridModel;
    private final GridItemAddAction gridRepository;

    private ItemRepository itemRepository;
    private MembershipDataStore memberRepository;

    private MenuItem2 selectedItem;
    /**
     * A negative value means no fixed cell, so placement asks GridUtils for a free sequence
     * instead.
     */
    private int gridPosition = -1;
    private boolean forceEnable = false;

    public ItemGridAddUseCase(EventBus bus,
                              ItemRepository itemRepository,
                              MembershipDataStore memberRepository,
                              GridData gridModel,
                              GridItemAddAction gridRepository,
                              BatchExecutor batchExecutor,
                              PostExecutionThread postExecutionThread) {
        super(bus, batchExecutor, postExecutionThread);

        this.itemRepository = itemRepository;
        this.memberRepository = memberRepository;

        this.gridModel = gridModel;
        this.gridRepository = gridRepository;

    }

    public void setForceEnable(boolean forceEnable) {
        this.forceEnable = forceEnable;
    }

    public void execute(MenuItem2 item, Subscriber<MenuItem2> subscriber) {
        selectedItem = item;
        super.execute(subscriber);
    }

    @Override
    protected Observable<MenuItem2> buildObservable() {
        // With no item set, the run completes at once without saving or emitting anything.
        if (selectedItem == null) {
            return Observable.empty();
        }
        return addItemToGrid();
    }

    private Observable<MenuItem2> addItemToGrid() {
        // Read once when the chain is built, so the grid step uses the position current at execute
        // time.
        final int position = gridPosition;
        return itemRepository.saveItem(selectedItem)
                .map(new Func1<MenuItem2, MenuItem2>() {
                    @Override
                    public MenuItem2 call(MenuItem2 item) {
                        // Region listeners get the saved item as a one-element list before any
                        // grid or member step runs.
                        if (item != null) {
                            getEventBus().post(new RegionListEvent(Collections.singletonList(item)));
                        }
                        return item;
                    }
                })
                .flatMap(new Func1<MenuItem2, Observable<MenuItem2>>() {
                    @Override
                    public Observable<MenuItem2> call(final MenuItem2 item) {
                        // Placement needs both the armed flag and delivery support. The flag is
                        // cleared on first use, so a second save places nothing unless
                        // setForceEnable(true) is called again.
                        if (forceEnable && item.supportsDelivery()) {

                            forceEnable = false;

                            // Example: position -1 asks for a free sequence. If the grid is full
                            // and a negative sequence comes back, the item is emitted without
                            // placement.
                            int gridSequence = (position < 0 ? GridUtils.findFreeSequence(gridModel) : position);
                            if (gridSequence >= 0) {

                                // selectedProducts holds the item only while the grid action runs
                                // and is reset to null on each emitted cell. The cell is set with
                                // the clientId of the item passed to execute, not of the saved
                                // copy.
                                gridModel.selectedProducts = Collections.singletonList(item);
                                gridRepository.setItem(gridSequence, selectedItem.clientId, GridLayoutObjectType.GRID_ITEM);

                                // Each emitted GridCell is mapped back to the saved item, so the
                                // next step receives the item rather than the cell.
                                return gridRepository.buildObservable().map(new Func1<GridCell, MenuItem2>() {
                                    @Override
                                    public MenuItem2 call(GridCell s) {
                                        gridModel.selectedProducts = null;
                                        return item;
                                    }
                                });

                            } else {
                                return Observable.just(item);
                            }

                        } else {
                            return Observable.just(item);
                        }
                    }
                })
                .flatMap(new Func1<MenuItem2, Observable<MenuItem2>>() {
                    @Override
                    public Observable<MenuItem2> call(final MenuItem2 item) {

                        // member point check
                        if (!item.enabled) {

                            return memberRepository.updateMemberTags(
                                    Arrays.asList(item.clientId),
                                    MemberPointObjectType.MEMBER_POINT_OBJECT_TYPE_ITEM.getValue())
                                    .map(new Func1<Boolean, MenuItem2>() {
                                        @Override
                                        public MenuItem2 call(Boolean s) {
                                            return item;
                                        }
                                    });

                        } else {
                            return Observable.just(item);
                        }

                    }
                });
    }
}
