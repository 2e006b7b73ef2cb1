package com.ixtefen.android.ocha.domain.interactor.table;

import com.ixtefen.android.ocha.domain.interactor.table.model.TableArea;

import java.util.List;

import rx.Observable;

/**
 * Source of table areas and of their change events
 */
public interface TableDataStore {
    public Observable<List<TableArea>> getAreas();
    /**
     * refreshImages asks the store to also reload area images.
     */
    public Observable<List<TableArea>> fetchAreas(boolean refreshImages);
    /**
     * Emits each changed area; a disabled area means it was removed.
     */
    public Observable<TableArea> observeAreaChanges();
}
