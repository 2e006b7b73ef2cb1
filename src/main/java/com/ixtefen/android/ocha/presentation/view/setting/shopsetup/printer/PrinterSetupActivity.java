/*
 * Shows the shop's printers as horizontal tabs, with the menu items assigned to the selected
 * printer listed below, and lets the user select items and move them to another printer or disable
 * the current printer. PrinterSetupPresenter does the loading and saving and calls back through
 * PrinterSetupView. The activity keeps the sorted printer list, the selected tab index and a cache
 * of item lists per printer, keyed by clientId. Switching tabs reads the cache or asks the
 * presenter to load, and loaded items are always cached but only drawn if they belong to the tab
 * still selected.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.picker.BottomNumberPicker;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.ListDividerDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrinterSetupActivity extends BaseActivity implements PrinterSetupView {

    /**
     * None of these widgets is assigned in this class, and setupViews and the update methods use
     * them without null checks, so they must be bound before setupViews runs.
     */
    OcActionBar actionBar;
    OcTextView moveButton;
    OcTextView firstItemLabel;
    View loadingView;
    RecyclerView tabRecycler;
    RecyclerView itemRecycler;
    View emptyView;
    View selectAllRow;
    View footerView;
    OcTextView selectAllText;

    private PrinterSetupPresenter presenter;
    private PrinterTabAdapter tabAdapter;
    private PrinterItemAdapter itemAdapter;
    private BottomNumberPicker moveDialog;

    /**
     * Sorted printers backing the tabs; selectedIndex indexes into this list and into the tab
     * adapter's copy, which setTabs fills in the same order.
     */
    private final List<Printer> printers = new ArrayList<>();
    /**
     * Item lists per printer clientId; when an entry is present, a tab switch needs no reload.
     * Each list is a copy made in showClientItems.
     */
    private final Map<String, List<MenuItem2>> clientItems = new HashMap<>();

    /**
     * Index of the selected tab in printers; showPrinters resets it to 0 on every printer reload.
     */
    private int selectedIndex = 0;
    /**
     * Mirrors the spinner's visibility; the presenter reads it to skip a printer load or save
     * while another operation is running.
     */
    private boolean loading = false;

    void setupViews() {
        // Without a screen component the presenter is never created or injected, and none of the
        // widgets below is wired.
        if (getScreenComponent() == null) {
            return;
        }

        presenter = new PrinterSetupPresenter(this);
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

        // Minimum width for the move button: half of the screen width left after three common
        // paddings. For example, a 1080px screen with 16px padding gives (1080 - 48) / 2 = 516px.
        int tabWidth = (getResources().getDisplayMetrics().widthPixels
                - 3 * getResources().getDimensionPixelOffset(R.dimen.oc_padding_common)) / 2;
        moveButton.setMinWidth(tabWidth);
        tabRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ListDividerDecoration tabDecoration = new ListDividerDecoration(this, LinearLayoutManager.HORIZONTAL,
                false);
        tabDecoration.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_page_divider));
        tabDecoration.setShowLastDivider(false);
        tabRecycler.addItemDecoration(tabDecoration);
        selectAllText.setText(R.string.oc_label_selected_all);
        selectAllRow.setSelected(false);
        // Tapping the row selects every item or clears the selection; the row's own selected state
        // is changed only at setup and in the selection listener below.
        selectAllRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAllRow.isSelected()) {
                    itemAdapter.deselectAll();
                } else {
                    itemAdapter.selectAll();
                }
            }
        });
        tabAdapter = new PrinterTabAdapter();
        tabRecycler.setAdapter(tabAdapter);
        ListDividerDecoration pageDecoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL);
        pageDecoration.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        itemRecycler.addItemDecoration(pageDecoration);
        itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new PrinterItemAdapter();
        itemAdapter.setSelectionListener(new PrinterItemAdapter.SelectionChangeListener() {
            @Override
            public boolean onSelectionChanged(int t) {
                // t is the selected count. The move button needs at least one selected item and
                // another printer to move to, and the select-all row lights up once the count
                // reaches the item count of a non-empty list.
                updateSelectAllState(t);
                if (t >= itemAdapter.getItemCount() && itemAdapter.getItemCount() > 0) {
                    selectAllRow.setSelected(true);
                } else {
                    selectAllRow.setSelected(false);
                }
                return false;
            }
        });
        itemRecycler.setAdapter(itemAdapter);
        // Starts the first load; showPrinters then selects tab 0 and fetches that printer's items.
        presenter.loadPrinterList();
        // The picker is created once and reused; showMoveDialog refills its entries on each call.
        moveDialog = new BottomNumberPicker();
        moveDialog.setTitle(getString(R.string.oc_button_move_to_printer));
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showPrinters(List<Printer> items) {
        // Keeps its own sorted copy, so Printer's natural ordering decides the tab order.
        printers.clear();
        printers.addAll(items);
        Collections.sort(printers);
        // Resets to the first tab. setTabs then loads the items for printers.get(0), or shows an
        // empty list if there are no printers.
        selectedIndex = 0;
        tabAdapter.setTabs(printers);
    }

    @Override
    public void showClientItems(String clientId, List<? extends MenuItem2> items) {
        // Stores a copy, with null turned into an empty list, so later moves can edit the cached
        // list without touching the list passed in.
        List<MenuItem2> clientItems = new ArrayList<>();
        if (items != null) {
            clientItems.addAll(items);
        }
        this.clientItems.put(clientId, clientItems);
        // The selected tab may have changed while the load was running, so only a result for the
        // current tab is drawn. This lookup needs printers to be non-empty and selectedIndex in
        // range.
        if (clientId.equals(printers.get(selectedIndex).clientId)) {
            updateItems(clientItems);
        }
    }

    @Override
    public void showError(String clientId) {
        // The presenter calls this after saving items to clientId; it reloads that printer's
        // items, and the result replaces its cached list.
        presenter.loadClientItems(clientId);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean flag) {
        this.loading = flag;
        loadingView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    void onMoveClicked() {
        showMoveDialog();
    }

    /**
     * Asks for confirmation, then disables the selected printer on the object held in printers and
     * saves it through the presenter.
     */
    void showDeleteDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.setInfo(getString(R.string.oc_button_confirm_delete_kitchen_printer))
                .setYesTextRes(R.string.oc_button_ok).setNoTextRes(R.string.oc_button_cancel)
                .setCancelable(true).setCanceledOnTouchOutside(false)
                .setYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is checked again when the user confirms, in case the printer
                        // list changed while the dialog was open.
                        if (selectedIndex < 0 || selectedIndex >= printers.size()) {
                            return;
                        }
                        Printer printer = printers.get(selectedIndex);
                        printer.enabled = false;
                        // The sync state is disabled as well when present, so the flag matches on
                        // both objects.
                        if (printer.syncState != null) {
                            printer.syncState.enabled = false;
                        }
                        presenter.savePrinter(printer);
                    }
                }).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void updateItems(List<MenuItem2> items) {
        // A null or empty list shows the empty view and hides the list, the select-all row and the
        // footer.
        if (items == null || items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            itemRecycler.setVisibility(View.GONE);
            selectAllRow.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            itemRecycler.setVisibility(View.VISIBLE);
            selectAllRow.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        }
        itemAdapter.setItems(items);
        itemAdapter.notifyDataSetChanged();
        // The first-item label is enabled only when the adapter ends up with no items.
        updateFooterState(itemAdapter.getItemCount());
    }

    private void updateSelectAllState(int count) {
        // Moving needs at least one selected item and at least two printers, because the current
        // printer is never offered as a target.
        moveButton.setEnabled(count > 0 && printers.size() > 1);
    }

    private void updateFooterState(int selectedCount) {
        firstItemLabel.setEnabled(selectedCount == 0);
    }

    private void selectClient(String clientId) {
        // Uses the cached list when there is one; otherwise the presenter loads the items, and
        // showClientItems caches and draws them.
        List<MenuItem2> items = clientItems.get(clientId);
        if (items != null) {
            updateItems(items);
        } else {
            presenter.loadClientItems(clientId);
        }
    }

    private void showMoveDialog() {
        // Lists every printer except the selected one, in tab order, so picker position p maps to
        // clientIds.get(p). For example, tabs A, B, C with B selected give [A, C], and picking 1
        // moves the items to C.
        final ArrayList<String> clientNames = new ArrayList<>();
        final List<String> clientIds = new ArrayList<>();
        for (int i = 0; i < printers.size(); i++) {
            if (i != selectedIndex) {
                clientNames.add(printers.get(i).name);
                clientIds.add(printers.get(i).clientId);
            }
        }
        moveDialog.setItems(clientNames);
        // The picker is shown only if it is not already attached, so the same fragment is never
        // shown twice.
        if (!moveDialog.isAdded()) {
            moveDialog.show(getSupportFragmentManager(), null);
        }
        // The listener is replaced on each call, so it uses the id list built by this call.
        moveDialog.setListener(new BottomNumberPicker.OnPickedListener() {
            @Override
            public void onPicked(int position) {
                if (position >= 0 && position < clientIds.size()) {
                    moveItemsTo(clientIds.get(position));
                }
            }
        });
    }

    private void moveItemsTo(String targetClientId) {
        // The target save is requested first; when it succeeds, the presenter asks this activity
        // to reload the target printer's items.
        List<MenuItem2> selectedItems = itemAdapter.getSelectedItems();
        presenter.saveClientItems(targetClientId, selectedItems);
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        // Removes the moved items from the current printer's cached list by matching clientId, and
        // redraws only if something was removed.
        List<String> selectedClientIds = new ArrayList<>();
        for (MenuItem2 menuItem2 : selectedItems) {
            selectedClientIds.add(menuItem2.clientId);
        }
        String currentClientId = printers.get(selectedIndex).clientId;
        List<MenuItem2> currentItems = clientItems.get(currentClientId);
        List<MenuItem2> updatedItems = new ArrayList<>();
        for (MenuItem2 item : currentItems) {
            if (!selectedClientIds.contains(item.clientId)) {
                updatedItems.add(item);
            }
        }
        if (updatedItems.size() != currentItems.size()) {
            showClientItems(currentClientId, updatedItems);
        }
    }

    /**
     * Tab strip over its own copy of the printers; tapping a tab and setting the tabs both drive
     * the item list through selectClient.
     */
    private class PrinterTabAdapter extends RecyclerView.Adapter {

        private List<Printer> tabs = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTabHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTabHolder((PrinterTabViewHolder) holder, position);
        }

        public PrinterTabViewHolder createTabHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ocha_item_printer_tab, parent, false);
            return new PrinterTabViewHolder(view);
        }

        public void bindTabHolder(final PrinterTabViewHolder holder, int position) {
            Printer printer = tabs.get(position);
            if (printer == null) {
                return;
            }
            holder.titleText.setText(printer.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's adapter position at click time, because the position
                    // passed to bind can be out of date by then.
                    selectTab(holder.getAdapterPosition());
                }
            });
            // Highlights the tab at selectedIndex; selectTab refreshes every tab, which clears the
            // old highlight.
            holder.itemView.setSelected(holder.getAdapterPosition() == selectedIndex);
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        private void selectTab(int position) {
            // The index is updated before loading, so showClientItems compares incoming results
            // against the new tab.
            PrinterSetupActivity.this.selectedIndex = position;
            PrinterSetupActivity.this.selectClient(tabs.get(position).clientId);
            notifyDataSetChanged();
        }

        /**
         * Loads the tab at selectedIndex, so the index must be in range. An empty list shows no
         * items.
         */
        private void setTabs(List<Printer> items) {
            this.tabs.clear();
            this.tabs.addAll(items);
            if (tabs.isEmpty()) {
                PrinterSetupActivity.this.updateItems(new ArrayList<MenuItem2>());
            } else {
                PrinterSetupActivity.this.selectClient(tabs.get(PrinterSetupActivity.this.selectedIndex).clientId);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the title view of one tab row, looked up once when the holder is created.
     */
    private static class PrinterTabViewHolder extends RecyclerView.ViewHolder {

        OcTextView titleText;

        public PrinterTabViewHolder(View itemView) {
            super(itemView);
            titleText = (OcTextView) itemView.findViewById(R.id.oc_text_title);
        }
    }
}
