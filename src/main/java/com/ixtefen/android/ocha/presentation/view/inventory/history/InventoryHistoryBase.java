/*
 * Shows a paged list of stock change logs. setupViews builds the presenter, the list and its
 * scroll listener, then asks for the first page, and the presenter answers through showHistory or
 * showError. Each page is appended to the adapter. When the user scrolls near the end, the time
 * and ids of the last shown entry are sent as the cursor for the next page. The loading flag is
 * shared between the scroll listener and both callbacks, so the listener sends no new request
 * while one it sent is pending.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.enumdata.StockChangeType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.StockChangeLog;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.IngredientUnits;
import com.logging.core.Logger2;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InventoryHistoryBase extends BaseActivity implements InventoryHistoryView {

    OcActionBar actionBar;

    RecyclerView recyclerView;

    View emptyView;

    /**
     * firstVisibleItem holds the adapter's total item count, set in the scroll listener;
     * lastVisibleItem holds the last visible adapter position.
     */
    private int firstVisibleItem, lastVisibleItem;

    private InventoryHistoryPresenter presenter;
    /**
     * Number of rows from the end at which the next page is requested; see the worked example in
     * the scroll listener.
     */
    private int loadThreshold = 5;
    /**
     * Guards against duplicate page requests; set when a page is requested and cleared when it is shown.
     */
    private boolean loading = false;
    private HistoryAdapter adapter;
    private LinearLayoutManager layoutManager;

    protected void setupViews() {
        // Without a screen component nothing is injected, the presenter, adapter and listeners
        // stay unset, and no history is requested.
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new InventoryHistoryPresenter(this);
        // Injection must come before the loadHistory call at the end of this method, because it
        // fills the presenter's use case field.
        getScreenComponent().inject(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
            }
        });


        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new HistoryAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisibleItem = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Near the end of the list: load the entries older than the last one shown
                if (!loading && firstVisibleItem <= lastVisibleItem + loadThreshold) {
                    try {
                        // On an empty list this index is -1, getItem returns null, and loading
                        // stays false so a later scroll can try again.
                        StockChangeLog logItem = adapter.getItem(firstVisibleItem - 1);
                        if (logItem != null) {
                            loading = true;
                            presenter.loadHistory(logItem.clientTime, logItem.serverId, logItem.clientId);
                        }
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                }
            }
        });
        // The first page is requested with zero cursor values and no client id. This call does not
        // set loading, so the scroll listener is not held back by it.
        presenter.loadHistory(0, 0, null);
    }

    @Override
    public void showHistory(List<StockChangeLog> logs) {
        // Clearing the flag first lets the scroll listener ask for the next page once these rows
        // are in.
        loading = false;
        // Pages are appended and never replaced, so the empty view shows only while every page
        // received so far was empty. A null list adds nothing but still refreshes the adapter.
        adapter.addItems(logs);
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(Throwable error) {
        // Cleared here too, so scrolling can request the page again after a failure.
        loading = false;
        super.showError(error);
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_my_shop_inventory_history", null, null);
    }

    private static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView dateTimeText, nameText, remarksText, amountText;

        public HistoryViewHolder(View view) {
            super(view);
            dateTimeText = (TextView) view.findViewById(R.id.oc_text_date_time);
            nameText = (TextView) view.findViewById(R.id.oc_text_name);
            remarksText = (TextView) view.findViewById(R.id.oc_text_remarks);
            amountText = (TextView) view.findViewById(R.id.oc_text_amount);
        }

        /**
         * Create and delete entries show fixed labels instead of their note; every other type
         * shows its note.
         */
        void bind(StockChangeLog item) {
            nameText.setText(item.ingredientName);
            if (item.type == StockChangeType.STOCK_CREATE.id) {
                remarksText.setText(R.string.oc_label_new_ingredient);
            } else if (item.type == StockChangeType.STOCK_DELETE.id) {
                remarksText.setText(R.string.oc_button_delete_ingredient);
            } else {
                remarksText.setText(item.note);
            }
            // The normalized amount and the normalized unit name are joined with no space between
            // them.
            amountText.setText(UiUtils.normalizeDecimal(item.amountChangeInUnit) + IngredientUnits.normalizeUnit(item.ingredientUnitName));
            // clientTime is in seconds and is scaled to milliseconds for formatting; for example
            // 90 becomes 90000.
            dateTimeText.setText(DateUtils.formatDate(com.ixtefen.android.ocha.presentation.helper.UiUtils.DATE_TIME_SECOND_FORMAT, item.clientTime * 1000L));
        }
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

        /**
         * Only addItems changes this list, and it only adds, so rows are never removed while the
         * activity lives.
         */
        private List<StockChangeLog> items;

        HistoryAdapter() {
            items = new ArrayList<>();
        }

        void addItems(Collection<StockChangeLog> data) {
            if (data != null) {
                items.addAll(data);
            }
            notifyDataSetChanged();
        }

        /**
         * Out-of-range positions, including -1, return null instead of throwing, which the scroll
         * listener relies on.
         */
        StockChangeLog getItem(int position) {
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_ingredient_stock_log, parent, false);
            HistoryViewHolder viewHolder = new HistoryViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            holder.itemView.setTag(position);
            holder.bind(items.get(position));
            // Even rows get the highlight colour and odd rows are reset to 0, so a recycled row
            // does not keep an old highlight.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.oc_table_highlight));
            } else {
                holder.itemView.setBackgroundColor(0);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
