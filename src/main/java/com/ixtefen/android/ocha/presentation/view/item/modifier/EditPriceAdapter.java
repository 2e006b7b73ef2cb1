/*
 * Shows a modifier set's enabled options as editable name and price rows, followed by one trailing
 * row for adding a new option. setItems loads the enabled options and records the highest sequence
 * across all of them, including disabled ones. Each edit row writes name and price changes
 * straight into its ModifierOption and reports them through PriceOptionListener. Removing a row
 * marks the option disabled and reports it. The add row builds a new option with the next sequence
 * number, appends it and reports it.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.item.PriceRowView;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EditPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String clientId;
    private boolean editable = true;
    /**
     * Highest sequence seen so far; setItems never resets it, so it can only grow, and each added
     * option takes the next value.
     */
    private int maxSequence = 0;
    private List<ModifierOption> items = new ArrayList<>();
    private PriceOptionListener listener;

    protected interface PriceOptionListener {
        void onAdded(ModifierOption opt);

        void onRemoved(ModifierOption opt);

        void onChanged(ModifierOption option);
    }

    public List<ModifierOption> getItems() {
        return items;
    }

    /**
     * Disabled options are dropped from the list but still count toward maxSequence. For example,
     * sequences 1 (disabled), 2 and 3 give two rows and maxSequence 3, so the next added option
     * gets 4.
     */
    public void setItems(List<ModifierOption> items) {
        this.items.clear();
        for (ModifierOption price : items) {
            if (price.enabled) {
                this.items.add(price);
            }

            // find max sequence
            if (price.sequence > maxSequence) {
                maxSequence = price.sequence;
            }
        }
        notifyDataSetChanged();
    }

    public EditPriceAdapter(String clientId, boolean editable, PriceOptionListener listener) {
        this.editable = editable;
        this.clientId = clientId;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is an existing option row; every other type is the add row (see
        // getItemViewType).
        if (viewType == 0) {
            PriceRowView itemView = (PriceRowView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_edit_price, parent, false);
            return new EditPriceViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_edit_price_add, parent, false);
            return new AddPriceViewHolder(itemView);
        }
    }

    private void bindEditViewHolder(final EditPriceViewHolder holder) {
        // Takes the previous name watcher off a recycled holder before the name text is set below,
        // so filling the row in does not fire onChanged or write into whichever option the holder
        // showed before.
        holder.nameInput.removeTextChangedListener(holder.nameWatcher);
        holder.priceInput.setupListeners();

        // Uses the holder's current adapter position rather than the position passed to
        // onBindViewHolder.
        final int position = holder.getAdapterPosition();
        final ModifierOption price = items.get(position);
        holder.itemView.setPriceName(price.name);
        holder.itemView.setPrice(price.price);

        holder.itemView.setEventListener(new PriceRowView.PriceRowListener() {
            @Override
            public void onRemove() {
                // Reads the position again at click time because earlier removals shift rows; the
                // range check skips a holder that is no longer in the list (position -1).
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < items.size()) {
                    ModifierOption price = items.remove(position);
                    // The option is only flagged disabled, not discarded, so the listener can
                    // persist the removal; a later setItems call leaves it out.
                    price.enabled = false;
                    if (listener != null) {
                        listener.onRemoved(price);
                    }
                    notifyItemRemoved(position);
                }
            }
        });

        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks the option up by the holder's position at the time of the edit, so after a
                // row shifts it still updates the option it shows.
                ModifierOption modified = items.get(holder.getAdapterPosition());
                modified.price = holder.itemView.getPrice();
                if (listener != null) {
                    listener.onChanged(modified);
                }
            }
        };
        // The price watcher is handed to OcPriceEditText instead of being added with
        // addTextChangedListener.
        holder.priceInput.setExternalWatcher(holder.priceWatcher);

        holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ModifierOption modified = items.get(holder.getAdapterPosition());
                // The stored name is trimmed, while the text field keeps whatever the user typed.
                modified.name = s.toString().trim();
                if (listener != null) {
                    listener.onChanged(modified);
                }
            }
        };
        holder.nameInput.addTextChangedListener(holder.nameWatcher);
    }

    private void bindAddViewHolder(final AddPriceViewHolder holder) {
        holder.addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = holder.nameInput.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    // With a blank name, a default label is formatted with the current option
                    // count, so with two options the label gets the number 2.
                    name = holder.nameInput.getContext().getString(R.string.oc_label_option_x, items.size());
                }

                ModifierOption opt = new ModifierOption(name);
                opt.modSetClientId = clientId;
                // An empty price field becomes zero rather than being parsed.
                if (holder.priceInput.getText().length() == 0) {
                    opt.price = BigDecimal.ZERO;
                } else {
                    opt.price = holder.priceInput.getPrice();
                }

                // Sequence numbers keep rising even after removals, so a new option never reuses a
                // sequence seen earlier.
                maxSequence = maxSequence + 1;
                opt.sequence = maxSequence;

                // The inputs are cleared before the insert, so the add row is empty when it moves
                // down.
                holder.nameInput.setText("");
                holder.priceInput.setText("");
                items.add(opt);
                if (listener != null) {
                    listener.onAdded(opt);
                }
                // The new option takes the old add-row slot, and the add row moves to the new last
                // position.
                notifyItemInserted(items.size() - 1);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            bindEditViewHolder((EditPriceViewHolder) vh);
        } else {
            bindAddViewHolder((AddPriceViewHolder) vh);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the add row, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last option is the add row.
        if (position == items.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Keeps the watchers it installs so that the next bind can remove the old name watcher.
     */
    private static class EditPriceViewHolder extends RecyclerView.ViewHolder {
        PriceRowView itemView;
        EditText nameInput;
        OcPriceEditText priceInput;
        TextWatcher priceWatcher = null;
        TextWatcher nameWatcher = null;

        public EditPriceViewHolder(PriceRowView itemView) {
            super(itemView);

            this.itemView = itemView;
            this.nameInput = itemView.priceNameInput;
            this.priceInput = itemView.priceInput;
        }
    }

    private static class AddPriceViewHolder extends RecyclerView.ViewHolder {
        EditText nameInput;
        OcPriceEditText priceInput;
        Button addButton;

        public AddPriceViewHolder(View itemView) {
            super(itemView);

            nameInput = (EditText) itemView.findViewById(R.id.oc_edit_price_name);
            priceInput = (OcPriceEditText) itemView.findViewById(R.id.oc_edit_price);
            addButton = (Button) itemView.findViewById(R.id.oc_btn_add);
        }
    }
}
