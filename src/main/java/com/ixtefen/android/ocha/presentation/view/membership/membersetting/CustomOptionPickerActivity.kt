/*
 * Shows a single-choice list of text options next to a custom amount field, and returns whichever
 * one the user picks. The list adapter and the custom field act as one radio group. The custom
 * option counts as selected whenever the adapter's position is -1. Tapping a list item turns the
 * custom radio off, and typing an amount clears the adapter selection. The action button is
 * enabled only while hasValidSelection holds, and returnResult sends both the chosen position and
 * the amount back to the caller.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter
import com.ixtefen.android.ocha.commonui.widget.ListDividerDecoration
import com.ixtefen.android.ocha.commonui.widget.OcActionBar
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText
import com.ixtefen.android.ocha.commonui.widget.OcTextView
import com.ixtefen.android.ocha.presentation.ResourceIds
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity
import com.ochapos.manager.th.R
import java.io.Serializable
import java.math.BigDecimal

open class CustomOptionPickerActivity :
  BaseActivity() {
  @JvmField
  protected var title: String? = null
  @JvmField
  protected var hint: String? = null
  @JvmField
  protected var showCustomOption = false

  @JvmField
  protected var customTitle: String? = null
  @JvmField
  protected var customPrice: BigDecimal? = null

  @JvmField
  protected var options: ArrayList<String>? = null
  private var adapter: PickerAdapter? = null
  /**
   * Initial list selection; -1 means the custom option starts selected.
   */
  @JvmField
  protected var selectedIndex = -1

  fun setupViews() {
    (getCachedView(ResourceIds.Id.oc_action_bar) as OcActionBar).setTitle(title)
    (getCachedView(ResourceIds.Id.oc_action_bar) as OcActionBar)
      .setActionListener(object : OcActionBar.ActionListener {
        override fun onAction() {
          returnResult()
        }

        override fun onNavigate() {
          finish()
        }
      })
    (getCachedView(ResourceIds.Id.oc_hint_container) as RelativeLayout).setVisibility(
      if (TextUtils.isEmpty(
          hint
        )
      ) View.GONE else View.VISIBLE
    )
    (getCachedView(ResourceIds.Id.oc_hint) as OcTextView).text = hint
    (getCachedView(ResourceIds.Id.oc_custom_view) as LinearLayout).setVisibility(if (showCustomOption) View.VISIBLE else View.GONE)
    (getCachedView(ResourceIds.Id.oc_custom_title) as OcTextView).text = customTitle
    (getCachedView(ResourceIds.Id.oc_recyclerview_picker_list) as RecyclerView).setLayoutManager(
      LinearLayoutManager(
        this
      )
    )
    (getCachedView(ResourceIds.Id.oc_recyclerview_picker_list) as RecyclerView).isNestedScrollingEnabled =
      false
    (getCachedView(ResourceIds.Id.oc_recyclerview_picker_list) as RecyclerView).setHasFixedSize(true)
    val dividerDecoration = ListDividerDecoration(this, LinearLayoutManager.VERTICAL, false)
    dividerDecoration.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider)!!)
    (getCachedView(ResourceIds.Id.oc_recyclerview_picker_list) as RecyclerView).addItemDecoration(dividerDecoration)

    adapter = PickerAdapter()
    (getCachedView(ResourceIds.Id.oc_recyclerview_picker_list) as RecyclerView).setAdapter(adapter)

    if (selectedIndex != -1) {
      adapter?.setSelectedPosition(selectedIndex)
    } else {
      // default selected is custom option
      (getCachedView(ResourceIds.Id.oc_custom_text) as OcTextView).setCompoundDrawablesWithIntrinsicBounds(
        R.drawable.ele_radio_button_selected,
        0,
        0,
        0
      )
      (getCachedView(ResourceIds.Id.oc_custom_text) as OcTextView).isSelected = true
    }

    // The preset price is written before the text watcher is attached, so loading it does not run
    // onCustomAmountChanged and wipe a preselected list item.
    customPrice?.let {
      (getCachedView(ResourceIds.Id.oc_custom_value) as OcPriceEditText).setPrice(it)
    }

    (getCachedView(ResourceIds.Id.oc_custom_value) as OcPriceEditText).addTextChangedListener(object :
      TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable) {
        // Adds the currency symbol to any non-empty price text that lacks it. The setText call
        // fires this watcher again, but on that second pass the symbol is present, so the
        // recursion stops.
        if (!(getCachedView(ResourceIds.Id.oc_custom_value) as OcPriceEditText).text!!.contains(CurrencyFormatter.currencySymbol) && !TextUtils.isEmpty(
            (getCachedView(ResourceIds.Id.oc_custom_value) as OcPriceEditText).getPriceText()
          )
        ) {
          (getCachedView(ResourceIds.Id.oc_custom_value) as OcPriceEditText).setText(
            CurrencyFormatter.withCurrencySymbol(
              (getCachedView(ResourceIds.Id.oc_custom_value) as OcPriceEditText).getPriceText()
            )
          )
        }
        // Any edit to the amount, even clearing it, switches the selection to the custom option.
        onCustomAmountChanged()
      }
    }
    )
    (getCachedView(ResourceIds.Id.oc_action_bar) as OcActionBar).setActionEnabled(hasValidSelection())
  }

  /**
   * True when a list item is selected, or when the custom amount is not zero. For example, with
   * the custom option active, an amount of 0.00 keeps the action disabled and 50 enables it.
   */
  private fun hasValidSelection(): Boolean {
    return (adapter?.getSelectedPosition() != -1)
        || adapter?.getSelectedPosition() == -1 && (getCachedView(ResourceIds.Id.oc_custom_value) as OcPriceEditText).getPrice()
      .compareTo(BigDecimal.ZERO) != 0
  }

  fun onCustomAmountChanged() {
    // select custom option
    (getCachedView(ResourceIds.Id.oc_custom_text) as OcTextView).setCompoundDrawablesWithIntrinsicBounds(
      R.drawable.ele_radio_button_selected,
      0,
      0,
      0
    )
    (getCachedView(ResourceIds.Id.oc_custom_text) as OcTextView).isSelected = true
    // -1 deselects every list row, so only the custom radio shows as selected.
    adapter?.setSelectedPosition(-1)

    (getCachedView(ResourceIds.Id.oc_action_bar) as OcActionBar).setActionEnabled(hasValidSelection())
  }

  private fun returnResult() {
    val data = Intent()
    // The position is -1 when the custom option is chosen; the custom amount is always added, so
    // the caller decides which one to use from the position.
    data.putExtra("SELECTED_OPTION", adapter?.getSelectedPosition() as Serializable?)
    data.putExtra(
      "CUSTOM_AMOUNT",
      (getCachedView(ResourceIds.Id.oc_custom_value) as OcPriceEditText).getPrice()
    )
    setResult(RESULT_OK, data)
    finish()
  }

  fun onReserved() {

  }


  private class PickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.oc_text_item_title)
  }

  private inner class PickerAdapter : RecyclerView.Adapter<PickerViewHolder>() {
    /**
     * Selected adapter position; -1 stands for the custom option.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(
        R.layout.ocha_manager_item_picker,
        parent,
        false
      )
      // The handler reads the position from the view's tag, which onBindViewHolder sets, instead
      // of capturing it here, so recycled views report their current row.
      view.setOnClickListener { view1 -> onItemClick(this@CustomOptionPickerActivity, view1) }
      return PickerViewHolder(view)
    }

    private fun onItemClick(activity: CustomOptionPickerActivity, view: View) {
      // The position is stored before hasValidSelection runs, so the button state reflects the new
      // choice.
      selectedPosition = view.tag as Int
      (activity.getCachedView(ResourceIds.Id.oc_action_bar) as OcActionBar)
        .setActionEnabled(activity.hasValidSelection())
      (activity.getCachedView(ResourceIds.Id.oc_custom_text) as OcTextView)
        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_radio_button_default, 0, 0, 0)
      (activity.getCachedView(ResourceIds.Id.oc_custom_text) as OcTextView).isSelected = false
      // Rebinds every row, so the previously selected row's radio is turned off.
      notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
      holder.titleView.setText(options?.get(position))
      if (selectedPosition == position) {
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ele_radio_button_selected,
          0,
          0,
          0
        )
        holder.titleView.isSelected = true
      } else {
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ele_radio_button_default,
          0,
          0,
          0
        )
        holder.titleView.isSelected = false
      }

      holder.itemView.setTag(position)
    }

    override fun getItemCount(): Int {
      // options must be set before the list lays out, or this throws.
      return options!!.size
    }

    /**
     * Called from setupViews and onCustomAmountChanged; rebinds all rows so exactly the given
     * position, or none for -1, shows as selected.
     */
    fun setSelectedPosition(position: Int) {
      selectedPosition = position
      notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int {
      return selectedPosition
    }
  }

  // Cache of views looked up by id

  val viewCache: MutableMap<Int, View> = LinkedHashMap()

  /**
   * Caches only views that were found, so a missing id is looked up again on every call.
   */
  open fun getCachedView(id: Int): View? {
    var view = viewCache[id]
    if (view == null) {
      view = findViewById(id)
      if (view != null) viewCache[id] = view
    }
    return view
  }
}
