/*
 * Declares the grid page data source as a SyncRepository keyed by String, adding observable
 * queries for pages, cached pages and whether any pages exist.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.repository;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;

import java.util.List;

import rx.Observable;

public interface GridRepository extends SyncRepository<GridPage, String> {
    Observable<List<GridPage>> getPages();
    Observable<Boolean> hasPages();
    Observable<List<GridPage>> getCachedPages();

}
