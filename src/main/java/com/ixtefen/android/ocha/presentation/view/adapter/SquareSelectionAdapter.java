/*
 * RecyclerView adapter that lists email addresses and toggles one purpose bit in each address's
 * purposes mask when its row is tapped. setPurpose picks the bit and setItems fills the list.
 * bindSelectionViewHolder shows a row as selected when its bit is set. A click clears or sets that
 * bit on the Email object itself and reports the change to the listener.
 */
package com.ixtefen.android.ocha.presentation.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.enumdata.EmailPurposeMask;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Email;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.List;

public class SquareSelectionAdapter extends RecyclerView.Adapter {

    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.oc_text_selection_name);
        }
    }

    /**
     * Must be set before any row is bound or clicked, since bind and click both read purpose.id.
     */
    private EmailPurposeMask purpose;
    /**
     * The adapter keeps its own list; setItems copies entries into it, but the Email objects are
     * shared with the caller, so bit changes show through.
     */
    private List<Email> items = new ArrayList<>();
    private OnSelectionListener listener;


    /**
     * A null list empties the adapter rather than failing.
     */
    public void setItems(List<Email> list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSelectionViewHolder(parent, viewType);
    }

    /**
     * The click listener is attached once per view holder and reads the position at click time, so
     * recycled holders still change the right item.
     */
    public SelectionViewHolder createSelectionViewHolder(ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_selection_square, parent, false);
        final SelectionViewHolder holder = new SelectionViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // holder.getAdapterPosition() gives the adapter position at the time of the click, not the position
                // at bind time.
                int position = holder.getAdapterPosition();
                // NO_POSITION comes back when the item was removed or a layout is pending; the
                // click is then ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Email item = items.get(position);
                // Uses the row's current selected state to pick the change. With purposes 5
                // (binary 101) and purpose id 4, a selected row goes to 1; with id 2, an
                // unselected row goes to 7.
                if (v.isSelected()) {
                    item.purposes &= ~purpose.id;
                } else {
                    item.purposes |= purpose.id;
                }

                // The listener gets the changed Email; the row's selected state is not changed
                // here.
                if (listener != null) {
                    listener.onSelectionChanged(item);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSelectionViewHolder((SelectionViewHolder) holder, position);
    }

    public void bindSelectionViewHolder(SelectionViewHolder holder, int position) {
        Email model = items.get(position);
        holder.nameText.setText(model.email);
        // Marks the row selected when the purpose bit is set in the mask; purposes 6 with id 2
        // gives 2 > 0, so it is selected.
        holder.itemView.setSelected((model.purposes & purpose.id) > 0);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public void setPurpose(EmailPurposeMask purpose) {
        this.purpose = purpose;
    }

    public interface OnSelectionListener {
        void onSelectionChanged(Email item);
    }

}
