/*
 * A screen that lists location nodes under one parent, grouped under first-letter headers, and
 * returns the node the user picks to the caller. Its title, level, parentId and any preselected
 * node are filled in from intent extras before setupViews runs. setupViews builds a
 * LocationNodesPresenter, injects it through the screen component and asks it to load nodes. The
 * results come back through showLocationNodes into NodeAdapter. A tap records selectedNode and
 * enables the action button, and that action returns the node in the "SELECTED_LOCATION_NODE"
 * result extra.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberaddress;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.picker.BaseListAdapter;
import com.ixtefen.android.ocha.commonui.widget.ListDividerDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class LocationNodeSelectActivity extends BaseActivity implements LocationNodesView {

    private LocationNodesPresenter presenter;

    protected String title = "";
    /**
     * When this is 0, the default if no "level" extra is given, setupViews skips loading, so the
     * list stays empty.
     */
    protected int level;
    protected String parentId;
    /**
     * Starts as the preselected node from the extras, if any, and is replaced on each tap.
     * NodeAdapter compares its id to highlight the matching row on first bind.
     */
    protected LocationNode selectedNode;

    private NodeAdapter adapter;

    /**
     * Returns without building anything when there is no screen component. In that case the
     * presenter, adapter and listeners all stay unset.
     */
    public final void setupViews() {
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new LocationNodesPresenter(this);
        // The presenter gets its task from this injection; loading before it would throw in the
        // presenter's getter.
        getScreenComponent().inject(presenter);
        this.loadingView = findViewById(R.id.oc_loading_spinner);
        ((OcActionBar) findViewCached(R.id.oc_action_bar)).setTitle(title);
        ((OcActionBar) findViewCached(R.id.oc_action_bar)).setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                finishWithSelection();
            }

            @Override
            public void onNavigate() {
                finish();
            }
        });
        RecyclerView recyclerView_ = (RecyclerView) findViewCached(R.id.oc_node_list);
        recyclerView_.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_.setHasFixedSize(true);
        final ListDividerDecoration divider = new ListDividerDecoration(this, RecyclerView.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.oc_line_divider);
        Intrinsics.checkNotNull(drawable);
        divider.setDivider(drawable);
        recyclerView_.addItemDecoration(divider);

        adapter = new NodeAdapter();

        recyclerView_.setAdapter(adapter);
        if (adapter != null) {
            adapter.setItemClickListener(new BaseListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(Object data, int position) {
                    Intrinsics.checkNotNullParameter(data, "data");
                    // Header rows hold plain Strings, so a tap on a header is ignored and leaves
                    // the selection unchanged.
                    if (!(data instanceof LocationNode))
                        return;

                    selectedNode = (LocationNode) data;
                    if (adapter != null) {
                        adapter.setSelectedPosition(position);
                    }
                    ((OcActionBar) findViewCached(R.id.oc_action_bar)).setActionEnabled(true);
                }
            });
        }

        if (level != 0 && presenter != null) {
            // level and parentId are passed on as the task's region id and query.
            presenter.loadNodes(level, parentId);
        }
        // The confirm action stays disabled until a node is picked
        ((OcActionBar) findViewCached(R.id.oc_action_bar)).setActionEnabled(false);
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    public void showLocationNodes(List<? extends LocationNode> notes) {
        Intrinsics.checkNotNullParameter(notes, "notes");
        if (adapter != null) {
            adapter.setItemsWithHeaders(notes);
        }
    }

    private void finishWithSelection() {
        // With nothing selected, a canceled result is recorded and the screen is left open. Only a
        // selected node is sent back, as a Serializable extra under "SELECTED_LOCATION_NODE".
        if (selectedNode == null) {
            setResult(Activity.RESULT_CANCELED);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("SELECTED_LOCATION_NODE", (Serializable) selectedNode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Holds a mixed list in which String items are letter headers and LocationNode items are
     * selectable rows; getItemViewType tells them apart by type.
     */
    private final class NodeAdapter extends BaseListAdapter<Object, RecyclerView.ViewHolder> {

        private final int headerViewType = 1;
        private final int itemViewType = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Any view type other than the item type gets a header row.
            if(viewType == itemViewType) {
                return new NodeViewHolder(createItemView(R.layout.ocha_item_list_picker, viewGroup));
            }
            return new HeaderViewHolder(createItemView(R.layout.ocha_item_list_header, viewGroup));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Intrinsics.checkNotNullParameter(viewHolder, "holder");
            super.onBindViewHolder(viewHolder, position);
            if(viewHolder instanceof HeaderViewHolder) {
                String headerLabel = (String) getItem(position);
                ((HeaderViewHolder) viewHolder).getHeaderLabel().setText(headerLabel);
            } else {
                LocationNode node = (LocationNode) getItem(position);
                // Restores a preselected node on the first bind, while no position is selected
                // yet: the row whose id equals selectedNode's id becomes the selected position.
                // Two null ids also match.
                if(getSelectedPosition() == -1 && Intrinsics.areEqual(node.id, selectedNode == null? null : selectedNode.id)) {
                    setSelectedPositionSilently(position);
                }

                ((NodeViewHolder) viewHolder).getTitleView().setText(UiUtils.isEnglish() ? node.internalName : node.localName);
                ((NodeViewHolder) viewHolder).getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, position == getSelectedPosition() ? R.drawable.ele_radio_button_selected : 0, 0);
                ((NodeViewHolder) viewHolder).getTitleView().setTextColor(ContextCompat.getColor(((NodeViewHolder) viewHolder).getTitleView().getContext(), R.color.oc_text_dark));
                // The row's view carries its adapter position as a tag.
                viewHolder.itemView.setTag(position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Items are Strings only where setItemsWithHeaders inserted them, so this type check
            // alone separates headers from nodes.
            if(getItem(position) instanceof  String) {
                return headerViewType;
            }
            return itemViewType;
        }

        public final class HeaderViewHolder extends RecyclerView.ViewHolder {

            private OcTextView headerLabelView;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                this.headerLabelView = (OcTextView) itemView.findViewById(R.id.oc_header_label);
            }

            public final OcTextView getHeaderLabel() {
                return headerLabelView;
            }
        }


        public final class NodeViewHolder extends RecyclerView.ViewHolder {

            private OcTextView titleView;

            public NodeViewHolder(View itemView) {
                super(itemView);
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                this.titleView = (OcTextView) itemView.findViewById(R.id.oc_text_item_title);
            }

            public final OcTextView getTitleView() {
                return titleView;
            }
        }

        // Inserts a one-letter header before each group of nodes sharing a first letter
        public final void setItemsWithHeaders(List<? extends LocationNode> data) {
            // A null list leaves the current items untouched.
            if (data == null) {
                return;
            }
            ArrayList<Object> dataWithHeaders = new ArrayList<>();
            // The header letter comes from internalName when the app language equals "en" and from
            // localName otherwise, the same choice of name the rows display.
            if (Intrinsics.areEqual((Object) "en", (Object) OchaManagerApp.getInstance().getLanguage())) {
                for(int i = 0, size = data.size(); i < size; i++) {
                    // A header is added only where the first letter changes from the previous
                    // node, so the input must already be grouped by first letter, or one letter
                    // gets several headers. An empty name throws here. For example, names "Bang
                    // Na", "Bangkok", "Chiang Mai" give the rows "B", Bang Na, Bangkok, "C",
                    // Chiang Mai.
                    if(i == 0 || data.get(i - 1).internalName.charAt(0) != data.get(i).internalName.charAt(0)) {
                        String headerItem = data.get(i).internalName;
                        Intrinsics.checkNotNullExpressionValue(headerItem, "data[i].internalName");
                        headerItem = headerItem.substring(0,1);
                        Intrinsics.checkNotNullExpressionValue(headerItem, "this as java.lang.String…ing(startIndex, endIndex)");
                        dataWithHeaders.add(headerItem);
                    }
                    dataWithHeaders.add(data.get(i));
                }
            } else {
                for(int i = 0, size = data.size(); i < size; i++) {
                    if(i == 0 || data.get(i - 1).localName.charAt(0) != data.get(i).localName.charAt(0)) {
                        String headerItem = data.get(i).localName;
                        Intrinsics.checkNotNullExpressionValue(headerItem, "data[i].localName");
                        headerItem = headerItem.substring(0,1);
                        Intrinsics.checkNotNullExpressionValue(headerItem, "this as java.lang.String…ing(startIndex, endIndex)");
                        dataWithHeaders.add(headerItem);
                    }
                    dataWithHeaders.add(data.get(i));
                }
            }
            // Replaces all adapter items with the combined list of headers and nodes.
            setItems((Collection<Object>) dataWithHeaders);
        }

    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns a cached view when there is one, and otherwise looks it up and caches it. A missing
     * view, null, is not cached, so it is searched again on each call.
     */
    public View findViewCached(int id) {
        View view_ = viewCache.get(id);
        if (view_ != null) {
            return view_;
        }
        View view = findViewById(id);
        if (view != null) {
            viewCache.put(id, view);
        }
        return view;
    }

}
