/*
 * Shows a list of strings in a wheel picker inside a bottom sheet and reports the chosen index.
 * Title, items, starting index and listener are only stored by the setters and read in
 * onCreateView, so they must be set before the sheet is shown. Scrolling updates selectedIndex,
 * Done passes it to notifyListener and dismisses, and Cancel dismisses without a callback.
 */
package com.ixtefen.android.ocha.commonui.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.ocha.commonui.R
import com.ixtefen.android.ocha.commonui.widget.NumberPicker
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BottomNumberPicker : BottomSheetDialogFragment() {
    private var itemList: ArrayList<String> = arrayListOf()
    protected val items: ArrayList<String>
        get() = itemList

    private var title: String = ""
    private var listener: OnPickedListener? = null
    private var selectedIndex = 0

    fun interface OnPickedListener {
        fun onPicked(index: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ocha_view_bottom_picker, container, false)
        view.findViewById<OcTextView>(R.id.oc_title).text = title
        // An empty list closes the sheet, and maxValue and the displayed values stay unset.
        if (items.isEmpty()) dismiss()
        val pickerView = view.findViewById<NumberPicker>(R.id.oc_gender_picker)
        pickerView.minValue = 0
        if (items.isNotEmpty()) {
            pickerView.maxValue = items.size - 1
            pickerView.displayedValues = items.toTypedArray()
        }
        pickerView.setOnValueChangedListener { picker, _, _ ->
            selectedIndex = picker.value
        }
        // An index past the end is not applied to the picker, but Done still reports it if the
        // user never scrolls.
        if (selectedIndex in 0..(items.size - 1)) {
            pickerView.value = selectedIndex
        }
        view.findViewById<View>(R.id.oc_done).setOnClickListener {
            notifyListener(selectedIndex)
            dismiss()
        }
        view.findViewById<View>(R.id.oc_cancel).setOnClickListener {
            dismiss()
        }
        return view
    }

    /** zero or negative value is not allowed */
    fun setSelectedIndex(index: Int) {
        // Since 0 is the default, passing 0 after an earlier larger index keeps the larger one.
        if (index > 0) {
            selectedIndex = index
        }
    }

    open fun setItems(items: ArrayList<String>) {
        this.itemList = items
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setListener(listener: OnPickedListener) {
        this.listener = listener
    }

    open fun notifyListener(index: Int) {
        listener?.onPicked(index)
    }
}
