/*
 * Holds a list of MenuItem2 rows and a set of checked items, and shows each row as a check box
 * labelled with the item name. setItems, selectAll, deselectAll and a row click each change the
 * selection and then report its size to the optional listener. The first three also redraw every
 * row. The selection is a LinkedHashSet, so getSelectedItems returns items in the order they were
 * first checked, and membership follows MenuItem2 equality.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Menu items of one printer, each with a check box; reports the number of checked items.
 */
public class PrinterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SelectionChangeListener {
        boolean onSelectionChanged(int selectedCount);
    }

    private final List<MenuItem2> items = new ArrayList<>();
    /**
     * Duplicates are ignored, so selectAll after a partial selection keeps the earlier checked
     * items first and appends only the rest.
     */
    private final Set<MenuItem2> selected = new LinkedHashSet<>();
    private SelectionChangeListener selectionListener;

    public void setSelectionListener(SelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /** Replaces the items and clears the selection. */
    public void setItems(List<MenuItem2> list) {
        items.clear();
        // The old selection is dropped together with the old items, so a new list always starts
        // with nothing checked and the listener is told 0.
        selected.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
        notifySelection();
    }

    public List<MenuItem2> getSelectedItems() {
        // A fresh list, so callers cannot change the adapter's selection through the returned
        // value.
        return new ArrayList<>(selected);
    }

    public void selectAll() {
        selected.addAll(items);
        notifyDataSetChanged();
        notifySelection();
    }

    public void deselectAll() {
        selected.clear();
        notifyDataSetChanged();
        notifySelection();
    }

    private void notifySelection() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selected.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_printer_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MenuItem2 item = items.get(position);
        CheckBox check = (CheckBox) holder.itemView.findViewById(R.id.oc_check_item);
        check.setText(item.name);
        // Rows are recycled, so the checked state is taken from the set on every bind instead of
        // being kept in the view.
        check.setChecked(selected.contains(item));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the item: remove returns false when it was not checked, and then it is
                // added. Only the listener is told, because the check box already shows its new
                // state from the click.
                if (!selected.remove(item)) {
                    selected.add(item);
                }
                notifySelection();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
