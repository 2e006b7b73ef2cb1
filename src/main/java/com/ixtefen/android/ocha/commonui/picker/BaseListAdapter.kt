/*
 * Keeps a list of items for a RecyclerView along with one selected position, and gives subclasses
 * row views that report clicks. Binding stores each row's item and position as view tags, and the
 * click handler reads them back, so the listener gets the row's data without looking it up in the
 * adapter. Inserts and removals by index also shift the position tags of the rows on screen,
 * through the RecyclerView held while attached. A click listener has to be set before rows are
 * created, because createItemView only wires clicks when one is already present.
 */
package com.ixtefen.android.ocha.commonui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.ocha.commonui.R
import com.ixtefen.android.ocha.domain.util.AppLogger

abstract class BaseListAdapter<T, V : RecyclerView.ViewHolder>
    : RecyclerView.Adapter<V>() {
    private val items = ArrayList<T>()
    private var itemClickListener: ItemClickListener<T>? = null
    /**
     * -1 means no selection; addItem and removeItem do not move it.
     */
    private var selectedPosition = -1
    /**
     * Held only while attached, so shiftTagPositions does nothing when the adapter is detached.
     */
    private var recyclerView: RecyclerView? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: V, position: Int) {
        val item = items[position]
        holder.itemView.setTag(R.id.oc_tag_data, item)
        holder.itemView.setTag(R.id.oc_tag_position, position)
        // Selection is matched by position, so a recycled row that was selected is reset here.
        holder.itemView.isSelected = selectedPosition == position
    }

    fun createItemView(layout: Int, parent: ViewGroup): View {
        val itemView = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Checked at creation time: rows made before setItemClickListener is called never get a
        // click handler.
        if (itemClickListener != null) {
            itemView.setOnClickListener {
                try {
                    @Suppress("UNCHECKED_CAST")
                    itemClickListener!!
                            .onItemClick(itemView.getTag(R.id.oc_tag_data) as T,
                                    itemView.getTag(R.id.oc_tag_position) as Int)
                } catch (e: Exception) {
                    // A failing listener or a failed tag cast is logged here instead of crashing
                    // the click.
                    AppLogger.logException(e)
                }
            }
        }
        return itemView
    }

    fun getItem(index: Int) = items[index]

    /**
     * Children are visited in layout order; from the first child whose tag is adjustPosition or more
     * onward, every tag moves by delta. For an insert at 2 with tags 0..4, tags 2,3,4 become
     * 3,4,5.
     */
    private fun shiftTagPositions(adjustPosition: Int, delta: Int) {
        recyclerView?.apply {
            val childCount = childCount
            var shifted = false
            for (i in 0 until childCount) {
                val holder = getChildAt(i)
                // Every attached child must carry a position tag from onBindViewHolder, or this
                // cast throws.
                val tagPos = holder.getTag(R.id.oc_tag_position) as Int
                if (!shifted) {
                    if (tagPos >= adjustPosition) {
                        // same p but after this changed p we should shift all remain items
                        holder.setTag(R.id.oc_tag_position, tagPos + delta)
                        shifted = true
                    }
                } else {
                    // for items after add index for correct position
                    holder.setTag(R.id.oc_tag_position, tagPos + delta)
                }
            }
        }
    }

    fun addItem(index: Int, item: T?) {
        if (item == null) {
            return
        }
        items.add(index, item)
        notifyItemInserted(index)
        shiftTagPositions(index, 1)
    }

    fun removeItem(index: Int) {
        // Out-of-range indexes, including -1, are ignored.
        if (index <= -1 || index >= itemCount) return
        items.removeAt(index)
        notifyItemRemoved(index)
        shiftTagPositions(index, -1)
    }

    fun updateItem(index: Int, item: T?) {
        if (item == null) {
            return
        }
        items[index] = item
        notifyItemChanged(index)
    }

    fun addItems(subItems: Collection<T>?) {
        if (subItems.isNullOrEmpty()) return
        val size = items.size
        items.addAll(subItems)
        // Appends at the end: with 3 items and 2 added, rows 3 and 4 are reported as inserted.
        notifyItemRangeInserted(size, subItems.size)
    }

    open fun setItems(dataList: Collection<T>?) {
        items.clear()
        if (dataList.isNullOrEmpty()) {
            notifyDataSetChanged()
            return
        }
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setItemClickListener(l: ItemClickListener<T>) {
        itemClickListener = l
    }

    fun setSelectedPosition(position: Int) {
        val preP = selectedPosition
        selectedPosition = position
        notifyItemChanged(position)
        // The old row is refreshed only while it is still in range; going from 2 to 5 rebinds rows
        // 5 and 2.
        if (preP > -1 && preP < itemCount) {
            notifyItemChanged(preP)
        }
    }

    fun getSelectedItem(): T? = if (selectedPosition > -1 && selectedPosition < itemCount)
        items[selectedPosition] else null

    fun getSelectedPosition(): Int = selectedPosition

    // if you are sure that you not re show this item in recyclerview
    // and it has updated m will not show again
    fun setSelectedPositionSilently(position: Int) {
        // No change is notified, so rows already bound keep their old selected state until they
        // are rebound.
        selectedPosition = position
    }

    interface ItemClickListener<in T> {
        fun onItemClick(item: T, position: Int)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
