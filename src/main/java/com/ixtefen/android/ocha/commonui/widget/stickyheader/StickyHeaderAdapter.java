/*
 * Drives a RecyclerView from a flat list of SectionItems, where each row's layout and binding come
 * from a factory registered in a shared registry. onCreateViewHolder inflates the factory's layout
 * and, when a click listener is already set, attaches a handler that reads the row's item and
 * position from view tags written in onBindViewHolder. One selected position is shared by binding
 * and clicks: clicking a different selectable row moves it, refreshes both rows and notifies the
 * listener. The click listener must be set before rows are created, because the handler is
 * attached only at creation.
 */
package com.ixtefen.android.ocha.commonui.widget.stickyheader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ocha.commonui.resources.generated.values.R;

public class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static int cacheSize = 10;
    /**
     * Starts at row 0, and -1 means no selection, which the click handler checks before refreshing
     * the old row.
     */
    private int selectedPosition = 0;
    /**
     * Keyed by each factory's layout resource, so getFactory(viewType) finds a factory only when
     * an item's view type equals that layout resource id.
     */
    private SparseArrayCompat<SectionFactory> factories = new SparseArrayCompat<>(cacheSize);
    private OnItemClickListener clickListener;
    private OnClearListener clearListener;

    protected final List<SectionItem> sections  = new ArrayList<>();

    public List<SectionItem> getSections() {
        return sections;
    }

    public int getSectionCount() {
        return sections == null ? 0 : sections.size();
    }

    public SectionItem getSection(int position) {
        if(position < getSectionCount()) {
            return sections.get(position);
        } else {
            return null;
        }
    }

    public int indexOfSection(SectionItem x) {
        return sections.indexOf(x);
    }


    @Override public int getItemViewType(int position) {
        SectionItem section = sections.get(position);
        return section.getViewType(this);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SectionFactory factory = getFactory(viewType);
        View view = LayoutInflater.from(parent.getContext())
            .inflate(factory.getLayoutRes(this), parent, false);
        if(clickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Both tags are written in onBindViewHolder, so they always describe the row
                    // most recently bound to this view.
                    final SectionItem data = (SectionItem) view.getTag(R.id.oc_tag_data);
                    int termItemPosition = (int) view.getTag(R.id.oc_tag_position);

                    // Clicks on non-selectable rows, or on the row already selected, do nothing
                    // and never reach the listener.
                    if(data.isSelectable() && termItemPosition != selectedPosition) {
                        int lastPosition = selectedPosition;
                        selectedPosition = termItemPosition;

                        // Refresh the previously selected row and the new one
                        if (lastPosition != -1) {
                            // Rebinding applies setSelected again, clearing the highlight on the
                            // old row and setting it on the new one.
                            notifyItemChanged(lastPosition);
                        }
                        notifyItemChanged(selectedPosition);
                        clickListener.onItemClick(data, termItemPosition);
                    }
                }
            });
        }
        return factory.createViewHolder(view);
    }

    public SectionFactory getFactory(int viewType) {
        return factories.get(viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(sections != null && sections.size() > position) {
            SectionItem item = sections.get(position);
            // Selected state is set only for selectable items, so a recycled view keeps whatever
            // state it had when it shows a non-selectable item.
            if(item.isSelectable()) {
                holder.itemView.setSelected(position == selectedPosition);
            }
            // Binding goes through the holder cached on the item rather than the ViewHolder
            // RecyclerView created.
            item.obtainHolder(this, factories, position).bind(this, holder, position, item);
            holder.itemView.setTag(R.id.oc_tag_data, item);
            holder.itemView.setTag(R.id.oc_tag_position, position);
        }
    }

    @Override public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    /**
     * Nothing is refreshed here; the caller must notify the adapter for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSections(List<? extends SectionItem> data) {
        replaceSections(data);
    }

    /**
     * Appends after the existing rows and rebinds everything; a null list is ignored without
     * refresh.
     */
    public void addSections(List<? extends SectionItem> sections) {
        if(sections == null) return;
        this.sections.addAll(sections);
        notifyDataSetChanged();
    }

    /**
     * The clear listener runs while the old sections are still in the list; with a null argument
     * nothing is cleared or notified.
     */
    public void replaceSections(List<? extends SectionItem> sections) {
        if(sections == null) return;
        if(clearListener != null) {
            clearListener.onClear();
        }
        this.sections.clear();
        this.sections.addAll(sections);
        notifyDataSetChanged();
    }

    public StickyHeaderAdapter registerFactory(SectionFactory factory) {
        // Registering a second factory with the same layout resource replaces the first.
        factories.put(factory.getLayoutRes(this), factory);
        return this;
    }

    void setClearListener (OnClearListener listener) {
        clearListener = listener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SectionItem data, int position);
    }

    public interface OnClearListener {
        void onClear();
    }
}
