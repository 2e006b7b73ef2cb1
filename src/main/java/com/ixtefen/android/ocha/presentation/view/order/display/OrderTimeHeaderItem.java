/*
 * A list header that carries a preformatted time string, draws it with its own layout and reports
 * itself as sticky to the adapter.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderItem;
import com.ochapos.manager.th.R;

public class OrderTimeHeaderItem extends StickyHeaderItem {
    public String time;

    @Override
    public int getLayoutId(StickyHeaderAdapter adapter) {
        return R.layout.ocha_item_order_time_header;
    }

    public OrderTimeHeaderItem(String time) {
        this.time = time;
    }

    @Override
    public boolean isSticky() {
        return true;
    }
}
