/*
 * Callbacks for SaveUnitPresenter: paging calls that bracket a save, plus onUnitSaved after
 * success.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import com.ixtefen.android.ocha.presentation.view.base.BaseView2;
import com.ixtefen.android.ocha.presentation.view.base.PagedView;

public interface SaveUnitView extends BaseView2, PagedView {
    void onUnitSaved();
}
