package com.ixtefen.android.ocha.domain.interactor.grid.model;

/**
 * Whether the menu grid is only shown or being edited.
 */
public enum EditMode {
    /**
     * Unlike the enumdata enums, this carries no numeric id, only name() and ordinal().
     */
    DISPLAY,
    EDIT
}
