/*
 * Gives grid actions a shared GridData model and a way to announce layout changes. After an action
 * changes the model, publishGridLayout rebuilds the display items for the page chosen by the
 * model's selectionCount and posts them on the event bus in a GridItemListEvent.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.GridItemListEvent;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridLayoutObject;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class GridActionBase<T> extends BaseInteractor<T> {

    /**
     * Shared grid state that subclasses change in place before they publish.
     */
    protected GridData gridModel;

    public GridActionBase(GridData gridData, EventBus eventBus, Executor executor, PostExecutionThread postExecutionThread) {
        super(eventBus, executor, postExecutionThread);
        gridModel = gridData;
    }

    /**
     * Returns the same list it posts, which is null when no page with a matching display index has
     * content.
     */
    protected List<GridLayoutObject> publishGridLayout() {
        List<GridLayoutObject> items = GridUtils.getDisplayItems(gridModel);
        getEventBus().post(new GridItemListEvent(items));
        return items;
    }
}
