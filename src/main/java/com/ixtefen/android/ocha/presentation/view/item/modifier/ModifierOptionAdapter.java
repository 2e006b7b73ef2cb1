/*
 * RecyclerView adapter that lists modifier sets by name and tracks the client ids of selected
 * sets. In editable mode the left drawable of a row toggles selection directly, while a row tap
 * first asks the listener and toggles only if it returns false. In selection mode only the row tap
 * exists. Rows find their set through the position stored as the view tag at bind time.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcDrawableTextView;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ModifierOptionAdapter extends RecyclerView.Adapter<ModifierOptionAdapter.ModifierOptionViewHolder> {

    private HashSet<String> selectedIds = new HashSet<>();
    private List<ModifierSet> options = new ArrayList<>();
    private OnOptionToggleListener listener;
    private boolean editable;

    public ModifierOptionAdapter(OnOptionToggleListener listener, boolean editable) {
        this.listener = listener ;
        this.editable = editable;
    }

    @Override
    public ModifierOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OcDrawableTextView view;

        // The editable flag picks the row layout and, further down, whether the left drawable
        // toggles selection.
        if (editable) {
            view = (OcDrawableTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_modifier_option_edit, parent, false);
        } else {
            view = (OcDrawableTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_modifier_option_selection, parent, false);
        }
        final ModifierOptionViewHolder holder = new ModifierOptionViewHolder(view);
        if(editable) {
            view.setLeftListener(new OcDrawableTextView.DrawableClickListener() {
                @Override
                public void onDrawableClick(View view) {
                    int position = (int) view.getTag();
                    ModifierSet option = options.get(position);
                    // Here "removed" means the id was already selected, so this tap deselects it;
                    // the row text's selected state is then set to the new value.
                    boolean removed = selectedIds.contains(option.clientId);
                    if (removed) {
                        selectedIds.remove(option.clientId);
                    } else {
                        selectedIds.add(option.clientId);
                    }

                    holder.nameText.setSelected(!removed);
                }
            });
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                ModifierSet option = options.get(position);
                boolean removed = selectedIds.contains(option.clientId);
                if (listener != null) {
                    // The listener receives the intended new state; a true return means it has
                    // handled the tap, and the local toggle is skipped.
                    if (listener.onOptionToggled(option, !removed)) {
                        return;
                    }
                }

                if (removed) {
                    selectedIds.remove(option.clientId);
                } else {
                    selectedIds.add(option.clientId);
                }

                holder.nameText.setSelected(!removed);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ModifierOptionViewHolder holder, int position) {
        ModifierSet option = options.get(position);
        holder.nameText.setText(formatOption(option));
        holder.nameText.setSelected(selectedIds.contains(option.clientId));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Null arguments keep current values: null options keep the list, null ids keep the selection,
     * and both null skip the refresh.
     */
    public void setOptions(List<ModifierSet> options, Collection<String> selectedIds) {
        if(options == null && selectedIds == null){
            return;
        }
        if (options != null) {
            this.options.clear();
            this.options.addAll(options);
        }
        if (selectedIds != null) {
            this.selectedIds.clear();
            this.selectedIds.addAll(selectedIds);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so later toggles change what the caller holds.
     */
    public HashSet<String> getSelectedIds() {
        return selectedIds;
    }

    private String formatOption(ModifierSet option) {
        return option.name;
    }

    static class ModifierOptionViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public ModifierOptionViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.oc_text_selection_name);
        }
    }

    public interface OnOptionToggleListener {
        /**
         * if return true, indicates option has been toggled already
         */
        boolean onOptionToggled(ModifierSet option, boolean select);
    }
}
