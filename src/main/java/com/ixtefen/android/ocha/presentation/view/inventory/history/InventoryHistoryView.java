/*
 * Contract for the history screen: loading and error callbacks come from LoadableView, and
 * showHistory receives each fetched page.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.history;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.StockChangeLog;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

import java.util.List;

public interface InventoryHistoryView extends LoadableView {
    void showHistory(List<StockChangeLog> list);
}
