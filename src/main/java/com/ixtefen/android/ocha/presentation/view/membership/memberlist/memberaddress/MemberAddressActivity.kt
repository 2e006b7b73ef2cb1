/*
 * Lets the user edit an address's postal code, street line and a chain of location levels, and
 * returns the edited address to the caller. initViews fills the fields from the address and asks
 * the presenter for level definitions. The presenter hands them back through showMetaNodes, which
 * builds one picker row per level in a vertical container. Each row opens a child picker screen,
 * and onLocationSelected applies the choice. updateNodeSelection then clears and disables every
 * deeper row and enables the next one. Pressing the action button reads the row tags back in
 * reverse order to build the result.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.ocha.commonui.widget.OcActionBar
import com.ixtefen.android.ocha.commonui.widget.OcEditText
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode
import com.ixtefen.android.ocha.domain.interactor.config.model.SyncRecord
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address
import com.ixtefen.android.ocha.domain.util.StringUtils
import com.ixtefen.android.ocha.presentation.ResourceIds
import com.ixtefen.android.ocha.presentation.helper.UiUtils
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter
import com.ochapos.manager.th.R
import java.io.Serializable

open class MemberAddressActivity : BaseActivity(), LocationMetaNodesView {
    /**
     * Address being edited; initViews replaces null with a new Address, and the action button
     * writes the form values into it.
     */
    @JvmField
    protected var address: Address? = null
    /**
     * Initial chain of location nodes; initViews copies it into address.locations, where
     * showMetaNodes matches it against each level to prefill rows.
     */
    @JvmField
    protected var locationNodes: ArrayList<LocationNode>? = null

    private var presenter: LocationMetaNodesPresenter? = null

    /**
     * Row whose picker screen is open; onLocationSelected writes the result into it, and a
     * cancelled pick clears it.
     */
    private var selectedNodeView: OcTitleContentRowView? = null
    private var nodeList: List<SyncRecord>? = null
    /**
     * Maps each row view to its child index in the container, which is how openLocationPicker
     * finds the parent row and updateNodeSelection finds the rows below.
     */
    private val nodeViewMap = HashMap<View, Int>()

    fun initViews() {
        // Without a screen component, no presenter is created, so no levels are loaded and no
        // listeners are attached.
        if (screenComponent == null) {
            return
        }
        presenter = LocationMetaNodesPresenter(this).also { screenComponent.injectLocationMetaNodesView(it) }
        loadingView = findViewById(R.id.oc_loading_spinner)
        (getCachedView(ResourceIds.Id.oc_action_bar) as OcActionBar).setActionListener(object : OcActionBar.ActionListener {
            override fun onAction() {
                this@MemberAddressActivity.address?.postalCode = (getCachedView(ResourceIds.Id.oc_row_postcode) as OcTitleEditRowView).getContent()
                this@MemberAddressActivity.address?.streetAddress = (getCachedView(ResourceIds.Id.oc_street_address_input) as OcEditText).getText().toString()
                var locationValid = false
                this@MemberAddressActivity.address?.locations = ArrayList<LocationNode>()
                // Walks the rows from the last child up to child 0, so the deepest row is seen
                // first.
                var index = (getCachedView(ResourceIds.Id.oc_location_meta_node_container) as LinearLayout).getChildCount() - 1
                while (index >= 0) {
                    val node = (getCachedView(ResourceIds.Id.oc_location_meta_node_container) as LinearLayout).getChildAt(index).getTag() as LocationNode?
                    if (!StringUtils.isEmpty(node?.id) && !locationValid) {
                        this@MemberAddressActivity.address?.locationId = node?.id
                        locationValid = true
                    }
                    if (node != null) {
                        this@MemberAddressActivity.address?.locations?.add(node)
                    }
                    index--
                }

                val data = Intent()
                // The locations list is also sent as its own extra, so the caller can read it
                // without going through the address.
                data.putExtra("EXTRA_ADDRESS", this@MemberAddressActivity.address as Serializable?)
                data.putExtra("EXTRA_LOCATION_NODES_IN_ADDRESS", this@MemberAddressActivity.address?.locations as Serializable?)
                setResult(Activity.RESULT_OK, data)
                finish()
            }

            override fun onNavigate() {
                finish()
            }
        })
        (getCachedView(ResourceIds.Id.oc_street_address_input) as OcEditText).setMaxInputLength(80)
        (getCachedView(ResourceIds.Id.oc_row_postcode) as OcTitleEditRowView).setMaxInputLength(10)

        if (address == null)
            this.address = Address()
        // Set before loading levels because showMetaNodes reads address.locations to preselect
        // rows.
        this.address?.locations = locationNodes

        (getCachedView(ResourceIds.Id.oc_row_postcode) as OcTitleEditRowView).setContent(address?.postalCode)
        (getCachedView(ResourceIds.Id.oc_street_address_input) as OcEditText).setText(address?.streetAddress)

        presenter?.loadMetaNodes()
    }

    override fun getPresenter(): BasePresenter<*>? {
        return presenter
    }

    override fun showMetaNodes(nodes: List<SyncRecord>?) {
        if (nodes != null && nodes.isNotEmpty()) {
            nodeList = nodes
            nodeViewMap.clear()
            // Each new row is inserted at position 0, so the first node ends at the bottom. With
            // three nodes, the first gets index 2 and the last gets 0, and each row's map value
            // equals its child position.
            var index = nodes.size - 1
            for (node in nodes) {
                val itemView = OcTitleContentRowView(this)
                itemView.setTitle((if (UiUtils.isEnglish()) node.internalName else node.localName)?.trim())
                // Rows start disabled; a row is enabled only when a preset location matches its
                // level, or when it is the top row.
                itemView.setEnabled(false)
                itemView.setShowArrow(true)

                // A preset location with the same level fills the row's text and becomes its tag;
                // the tag is what the action button and openLocationPicker read later.
                address?.locations?.forEach { location ->
                    if (location.level == node.level) {
                        itemView.setEnabled(true)
                        itemView.setContent(if (UiUtils.isEnglish()) location.internalName else location.localName)
                        itemView.setTag(location)
                    }
                }

                itemView.setOnClickListener { view ->
                    openLocationPicker(this, itemView, node, view)
                }

                itemView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                val linearLayout = getCachedView(ResourceIds.Id.oc_location_meta_node_container) as LinearLayout
                linearLayout.addView(itemView, 0)
                nodeViewMap[itemView] = index--
            }

            // The top row, built from the last node in the list, is always enabled so picking can
            // start there.
            val childAt = (getCachedView(ResourceIds.Id.oc_location_meta_node_container) as LinearLayout).getChildAt(0)
            childAt?.setEnabled(true)
        }
    }

    private fun updateNodeSelection() {
        // Nothing happens unless a picker was opened from a row built in the current showMetaNodes
        // pass.
        if (selectedNodeView == null || !nodeViewMap.containsKey(selectedNodeView!!)) return

        val index = nodeViewMap[selectedNodeView!!]!!
        var indexToClear = (getCachedView(ResourceIds.Id.oc_location_meta_node_container) as LinearLayout).getChildCount() - 1

        // Resets every row below the chosen one. Picking child 0 out of three rows clears children
        // 2 and 1, so no deeper choice outlives a changed parent.
        while (indexToClear >= index + 1) {
            val view = (getCachedView(ResourceIds.Id.oc_location_meta_node_container) as LinearLayout).getChildAt(indexToClear) as OcTitleContentRowView
            view.setEnabled(false)
            view.setTag(null)
            view.setShowArrow(true)
            view.setContent("")

            indexToClear--
        }

        // Enables only the next level down; getChildAt returns null after the last row, so nothing
        // is enabled then.
        val childAt = (getCachedView(ResourceIds.Id.oc_location_meta_node_container) as LinearLayout).getChildAt(index + 1)
        childAt?.setEnabled(true)
    }

    companion object {

        private fun openLocationPicker(activity: MemberAddressActivity, itemView: OcTitleContentRowView, node: SyncRecord, v: View) {
            activity.selectedNodeView = itemView
            var parentId: String? = null

            if (activity.nodeViewMap.containsKey(v)) {
                val index = activity.nodeViewMap[v]!!
                // The parent is the row just above, at index - 1. For the top row this is
                // getChildAt(-1), which returns null, so parentId stays null.
                val parentView = (activity.getCachedView(ResourceIds.Id.oc_location_meta_node_container) as LinearLayout).getChildAt(index - 1)
                parentId = (parentView?.getTag() as LocationNode?)?.id
            }

            val selectedNode = if (v.getTag() != null) v.getTag() as LocationNode else null
            // The picker gets the level's title, the level, the parent id and the current choice;
            // its result comes back under request code 4103.
            LocationNodeSelectActivity_.intent(activity)
                .title((if (UiUtils.isEnglish()) node.internalName else node.localName)?.trim())
                .level(node.level)
                .parentId(parentId)
                .selectedNode(selectedNode)
                .startForResult(4103)
        }
    }

    /**
     * A non-OK result or a null node clears the selected row without touching any row tags.
     */
    fun onLocationSelected(resultCode: Int, locationNode: LocationNode?) {
        if (resultCode == Activity.RESULT_OK && locationNode != null) {
            selectedNodeView?.setTag(locationNode)
            selectedNodeView?.setContent(if (UiUtils.isEnglish()) locationNode.internalName else locationNode.localName)
            updateNodeSelection()
        } else {
            selectedNodeView = null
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
            if (view != null)
                viewCache[id] = view
        }
        return view
    }

}
