/*
 * Shows the regions from RegionPickerPresenter in a RecyclerView and returns the tapped one as
 * activity result extras. initViews builds the presenter, injects it from whichever component
 * exists and starts the load. The presenter then calls back isLoading, setLoading and showRegions.
 * Labels and the returned name use the English name when the app language is "en" and the local
 * text otherwise. The row whose id equals selectedRegionId gets a selected radio drawable.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Region;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the regions (provinces) and returns the picked one as SELECTED_REGION_ID and
 * SELECTED_REGION_NAME.
 */
public class RegionPickerActivity extends BaseActivity implements RegionPickerPresenter.RegionListView {

    /**
     * Compared with each region's id while rows bind, to mark the current choice; if no region has
     * this id, no row is marked.
     */
    long selectedRegionId;

    OcActionBar actionBar;
    RecyclerView recyclerView;
    View progressView;

    private final List<Region> regions = new ArrayList<>();
    private RegionPickerPresenter presenter;
    private String language;
    private boolean loading = false;

    void initViews() {
        // With neither component there is nothing to inject the presenter from, so the screen
        // stays empty: no presenter, adapter or load.
        if (getScreenComponent() == null && getFeatureComponent() == null) {
            return;
        }
        presenter = new RegionPickerPresenter(this);
        if (getScreenComponent() != null) {
            getScreenComponent().injectRegionPickerView(presenter);
        } else {
            // A chain owner has only the chain-store component.
            getFeatureComponent().injectRegionPickerView(presenter);
        }
        // Read once here, so a language change while the screen is open does not relabel rows.
        language = OchaManagerApp.getInstance().getLanguage();

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RegionAdapter());
        presenter.loadRegions();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRegions(List<Region> list) {
        // The list is replaced rather than appended to, so a repeated load does not duplicate
        // rows.
        regions.clear();
        regions.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private String nameOf(Region region) {
        // Any language other than "en", including null, gets the local text, because equals is
        // called on the literal.
        return "en".equals(language) ? region.name : region.localText;
    }

    private void returnSelection(Region region) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SELECTED_REGION_ID", region.id);
        returnIntent.putExtra("SELECTED_REGION_NAME", nameOf(region));
        // Only a tapped row sets RESULT_OK. Leaving by the back arrow finishes without a result,
        // so the caller gets the default canceled code.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private class RegionAdapter extends RecyclerView.Adapter<RegionViewHolder> {

        @Override
        public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_list_picker, parent, false);
            // The listener is made once per view holder and reads the position from the view tag,
            // which every bind rewrites, so a recycled row returns the region it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnSelection(regions.get((Integer) v.getTag()));
                }
            });
            return new RegionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RegionViewHolder holder, int position) {
            Region item = regions.get(position);
            holder.titleText.setText(nameOf(item));
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    item.id == selectedRegionId ? R.drawable.ele_radio_button_selected : 0, 0);
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return regions.size();
        }
    }

    private static class RegionViewHolder extends RecyclerView.ViewHolder {
        private final OcTextView titleText;

        RegionViewHolder(View itemView) {
            super(itemView);
            titleText = (OcTextView) itemView.findViewById(R.id.oc_text_item_title);
        }
    }
}
