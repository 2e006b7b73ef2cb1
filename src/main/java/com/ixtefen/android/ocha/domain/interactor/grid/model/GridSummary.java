/*
 * Carries a total count and per-page summaries for the grid; it has no behavior.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import java.util.List;

public class GridSummary {

    public int totalCount;
    public List<PageSummary> pageSummaries;
}
