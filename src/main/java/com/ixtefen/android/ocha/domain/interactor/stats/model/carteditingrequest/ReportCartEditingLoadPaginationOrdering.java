package com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest;

/**
 * Where a page of the cart editing report begins; no caller sets one yet.
 */
public class ReportCartEditingLoadPaginationOrdering {
}
