/*
 * Lets the user edit a list of stock units: rename existing units, add new ones from an entry row,
 * and remove unused ones, then pass only the changed units to the presenter when the action bar
 * action fires. The presenter loads the units and returns them through showUnits. showUnits fills
 * the working list units and stores a separate copy of each unit in savedUnitsById. The adapter
 * shows only enabled units in its own list, but edits change the same StockUnit objects held in
 * units, so collectChangedUnits can compare them with the stored copies.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.InputFilters2;
import com.ixtefen.android.ocha.commonui.widget.ListDividerDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.IngredientUnits;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageUnitActivity extends BaseActivity implements UnitSelectView {

    /**
     * Created in setupViews and returned by getPresenter, so it stays null until setupViews has
     * run.
     */
    private UnitSelectPresenter presenter;

    RecyclerView unitList;
    OcActionBar actionBar;
    View loadingView;

    /**
     * Working list of every unit on this screen, including disabled units and unsaved new ones;
     * collectChangedUnits scans this list rather than the adapter's filtered one.
     */
    private List<StockUnit> units = new ArrayList<>();
    /**
     * Baseline copies of the loaded units keyed by clientId; they are separate objects from those
     * in units, so renames made in the rows leave them unchanged for comparison.
     */
    private Map<String, StockUnit> savedUnitsById = new HashMap<>();

    private UnitAdapter adapter;

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    void setupViews() {
        // Dependencies are injected through the screen component here, before loadUnits is called
        // at the end of this method.
        presenter = new UnitSelectPresenter(this);
        getScreenComponent().injectInventoryEditPresenter(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                // A name typed in the add row without pressing Done is added as a new unit first,
                // so saving does not drop it; the field is then cleared.
                if (adapter.lastAddHolder != null) {
                    if (!StringUtils.isBlank(adapter.lastAddHolder.nameEdit.getText().toString())) {
                        String name = adapter.lastAddHolder.nameEdit.getText().toString();
                        if (StringUtils.isBlank(name)) {
                        } else {
                            StockUnit unit = new StockUnit();
                            unit.name = name;
                            units.add(unit);
                            adapter.unitItems.add(unit);
                            adapter.lastAddHolder.nameEdit.setText("");
                            adapter.notifyItemInserted(adapter.unitItems.size() - 1);
                        }

                    }
                }
                // Runs whether or not a pending name was added; the list may be empty when nothing
                // changed.
                presenter.saveUnits(collectChangedUnits());
            }

            @Override
            public void onNavigate() {
                finish();
            }
        });
        // Reverse layout draws adapter positions from the bottom up, so the add row at the last
        // position sits above the unit rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        unitList.setLayoutManager(layoutManager);
        unitList.setNestedScrollingEnabled(false);
        unitList.setHasFixedSize(true);
        ListDividerDecoration divider = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, false);
        divider.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        unitList.addItemDecoration(divider);
        adapter = new UnitAdapter();
        unitList.setAdapter(adapter);
        // Loading starts only after the adapter is set, because showUnits calls adapter.setUnits.
        presenter.loadUnits(false);

    }

    @Override
    public void showLoading(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUnits(List<? extends StockUnit> stockUnits) {
        // Replaces the working list and the baseline together, so unsaved local edits and added
        // units are discarded on every reload; for duplicate clientIds the later unit's copy wins
        // in the map.
        units.clear();
        units.addAll(stockUnits);
        adapter.setUnits(units);
        savedUnitsById.clear();
        for (StockUnit unit : stockUnits) {
            savedUnitsById.put(unit.clientId, new StockUnit(unit));
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Builds the save set: new units (serverId 0) with a non-blank name, disabled units, saved
     * units whose name was blanked, and saved units whose name differs from the baseline; saved
     * units with no baseline entry are skipped. Example: a loaded "kg" renamed to "kilo" is
     * returned, a loaded unit cleared to "" is returned with enabled set to false, and a new row
     * typed as "box" is returned with serverId 0.
     */
    public List<StockUnit> collectChangedUnits() {
        List<StockUnit> result = new ArrayList<>();
        for (StockUnit unit : units) {
            if (unit.serverId == 0) {
                if (StringUtils.isBlank(unit.name)) {
                    continue;
                }
                result.add(unit);
                continue;
            }
            if (!unit.enabled) {
                result.add(unit);
                continue;
            }
            StockUnit oldUnit = savedUnitsById.get(unit.clientId);
            if (oldUnit == null) {
                continue;
            }
            if (StringUtils.isBlank(unit.name)) {
                // A blanked name on a saved unit is treated as a delete; the flag is set on the
                // shared object in units, not on a copy.
                unit.enabled = false;
                result.add(unit);
                continue;
            }
            // Names edited in a row are trimmed by its text watcher, so adding only surrounding
            // spaces does not count as a rename.
            if (!unit.name.contentEquals(oldUnit.name)) {
                result.add(unit);
            }
        }
        return result;
    }

    /**
     * Shows one more row than there are enabled units: positions below unitItems.size() are unit
     * rows (type 0), and the final position is the add row (type 1), built from the same layout
     * and holder class.
     */
    private class UnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Display list of enabled units only; deleting removes a unit from here, while saved units
         * stay in units so they can be sent as disabled.
         */
        private List<StockUnit> unitItems = new ArrayList<>();

        void setUnits(List<StockUnit> units) {
            unitItems.clear();
            for (StockUnit unit : units) {
                if (unit.enabled) {
                    unitItems.add(unit);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Holder most recently bound as the add row, read by the action bar handler; it is null
         * until the add row is first bound.
         */
        private UnitViewHolder lastAddHolder;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_unit, parent, false);
            UnitViewHolder viewHolder = new UnitViewHolder(v);
            // Each row's name field, the add row's included, is capped at 10 characters by this
            // filter.
            viewHolder.nameEdit.setFilters(new InputFilter[]{new InputFilters2.MaxLengthFilter(10)});
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                bindUnit((UnitViewHolder) holder, position);
            } else {
                bindAddRow((UnitViewHolder) holder);
            }
        }

        @Override
        public int getItemCount() {
            // The extra slot is the add row, so an empty list still shows one row.
            return unitItems.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With three units, positions 0 to 2 return 0 and position 3 returns 1.
            if(position == unitItems.size()) {
                return 1;
            } else {
                return 0;
            }
        }

        //bind add rows
        private void bindAddRow(final UnitViewHolder holder) {
            lastAddHolder = holder;
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.usageText.setVisibility(View.GONE);
            // Clearing resets any text left from an earlier binding of this holder.
            holder.nameEdit.setText("");
            holder.nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Masking with IME_MASK_ACTION keeps only the action bits, so Done is still
                    // recognized when editor flags are set with it.
                    if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                        String name = holder.nameEdit.getText().toString();
                        // Only a fully empty field is rejected; returning false in every case
                        // leaves the default editor handling in place.
                        if (name.isEmpty()) {
                            return false;
                        }
                        StockUnit unit = new StockUnit();
                        unit.name = name;
                        unitItems.add(unit);
                        units.add(unit);
                        holder.nameEdit.setText("");
                        // The new unit was appended to both lists; inserting at the new last unit
                        // index keeps the add row after it.
                        notifyItemInserted(unitItems.size() - 1);
                    }

                    return false;
                }
            });
        }

        //bind delete row
        private void bindUnit(final UnitViewHolder holder, int position) {
            // The previous watcher must be detached before setText, otherwise loading this unit's
            // name would be written into the unit this holder showed before.
            holder.nameEdit.removeTextChangedListener(holder.nameWatcher);
            final StockUnit unit = unitItems.get(position);
            // A null entry leaves the row as it was and attaches no watcher.
            if (unit == null) {
                return;
            }
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.usageText.setVisibility(View.VISIBLE);
            holder.usageText.setText(IngredientUnits.getUsageLabel(ManageUnitActivity.this, unit.ingredientUsage, unit.itemUsage));
            holder.nameEdit.setText(unit.name);
            holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit writes the trimmed text into the shared StockUnit, which
                    // collectChangedUnits later compares with the baseline.
                    unit.name = s.toString().trim();
                }
            };
            holder.nameEdit.addTextChangedListener(holder.nameWatcher);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //check usates
                    if (unit.hasUsage()) {
                        // A unit that is still in use is never removed; only the toast is shown.
                        UiUtils.showToast(R.string.oc_error_reassign_linked_unit);
                        return;
                    }
                    // A unit with a serverId above zero is only flagged disabled and stays in
                    // units for saving; any other unit is dropped from units. Either way it leaves
                    // the display list.
                    if (unit.serverId > 0) {
                        unit.enabled = false;
                    } else {
                        units.remove(unit);
                    }
                    unitItems.remove(unit);
                    // A full refresh is used because later positions shift after the removal.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * nameWatcher stores the watcher attached by bindUnit, so the next bind can detach it.
     */
    private static class UnitViewHolder extends RecyclerView.ViewHolder {

        View deleteButton;
        OcEditText nameEdit;
        OcTextView usageText;
        TextWatcher nameWatcher;

        public UnitViewHolder(View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.oc_btn_delete);
            nameEdit = (OcEditText) itemView.findViewById(R.id.oc_edit_unit_name);
            usageText = (OcTextView) itemView.findViewById(R.id.oc_unit_usage);
        }
    }
}
