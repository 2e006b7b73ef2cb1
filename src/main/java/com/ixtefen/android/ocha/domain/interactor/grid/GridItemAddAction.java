/*
 * Places one item, a product, discount or extra fee, into a slot on the grid's active page when
 * the observable is subscribed. setItem must be called first to fix the slot, id and type.
 * buildObservable copies those values, so a later setItem does not change an observable that has
 * already been built. The new cell replaces any cell with the same client id, is marked dirty
 * along with its page and the model, and then the refreshed layout is published.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class GridItemAddAction extends GridActionBase<GridCell> {

    private String itemId;

    private GridLayoutObjectType itemType;

    private int sequence;

    /**
     * The sequence is the slot number on the page. GridUtils.findFreeSequence returns such a
     * number, or -1 when the page is full.
     */
    public void setItem(final int sequence, final String itemId, final GridLayoutObjectType itemType) {
        this.sequence = sequence;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public GridItemAddAction(final GridData gridData, final EventBus eventBus, final BatchExecutor batchExecutor, final PostExecutionThread postExecutionThread) {
        super(gridData, eventBus, batchExecutor, postExecutionThread);
    }

    @Override
    public Observable<GridCell> buildObservable() {

        // These are snapshots of the fields, taken when the observable is built rather than when
        // it is subscribed.
        final String itemId = this.itemId;
        final GridLayoutObjectType itemType = this.itemType;
        final int sequence = this.sequence;

        return Observable.create(new Observable.OnSubscribe<GridCell>() {
            @Override
            public void call(Subscriber<? super GridCell> subscriber) {
                addItemToPage(subscriber);
            }

            public void addItemToPage(final Subscriber<? super GridCell> subscriber) {
                GridPage page = GridUtils.getActivePage(gridModel);
                GridCell gridCell = null;

                // When no active page exists, nothing changes and the subscriber receives a null
                // cell before completion.
                if (page != null) {
                    gridCell = new GridCell(page.sequence, sequence, itemId);
                    // an existing cell with the same client id is replaced by the new one
                    if (page.pageContent != null) {
                        for (GridCell cell : page.pageContent) {
                            if (cell.clientId.equals(gridCell.clientId)) {
                                // The loop breaks right after the removal, so the list is not
                                // iterated again after it has changed.
                                page.pageContent.remove(cell);
                                break;
                            }
                        }
                    } else
                        page.pageContent = new ArrayList<>();

                    gridCell.itemType = itemType.id;
                    gridCell.pageId = page.clientId;
                    // This runs after pageId is set and the item type is copied, so the cell
                    // carries its page link when its id is generated.
                    gridCell.generateClientId(page.sequence);
                    gridCell.setDirty(true);

                    page.pageContent.add(gridCell);
                    page.setDirty(true);

                    // Dirty flags are set on the cell, the page and the model, so each level shows
                    // the change.
                    gridModel.setDirty(true);

                    publishGridLayout();
                }
                subscriber.onNext(gridCell);
                subscriber.onCompleted();
            }
        });
    }
}
