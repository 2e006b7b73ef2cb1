/*
 * Flattened page fields for display, built from a GridPage.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

public class PageSummary {

    public String name;
    public int iconType;
    public int displayIndex;

    public PageSummary() {
    }

    public PageSummary(GridPage page) {
        this.name = page.name;
        // A null icon type or display index on the page becomes 0.
        this.iconType = page.iconType == null ? 0 : page.iconType;
        this.displayIndex = page.displayIndex == null ? 0 : page.displayIndex;
    }
}
