/*
 * Screen listing the districts of one region as single-choice rows and returning the chosen one to
 * the caller. setupViews injects the presenter, builds the list and asks the presenter for
 * districts when regionId is positive. The presenter answers through setLoading and showEmails,
 * which swaps the list the adapter reads. The adapter tracks one selected position and preselects
 * the row whose id equals selectedDistrictId; confirming puts that district's display name and id
 * into the result.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.ListDividerDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.District;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingActivity;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.List;

public class DistrictSelectFragment extends BaseSettingActivity implements EmailListView {

    /**
     * Region whose districts are listed; zero or less means nothing is loaded and the list stays
     * empty.
     */
    long regionId;
    /**
     * District id to preselect; it matters only until a row is selected.
     */
    long selectedDistrictId;

    OcActionBar actionBar;
    RecyclerView districtList;
    View emptyView;

    private List<District> districts;
    private DistrictAdapter adapter;
    private DistrictSelectPresenter presenter;
    /**
     * Captured once in setupViews and used both for row labels and for the returned name: "en"
     * picks name, and any other value picks localText.
     */
    private String language;
    private boolean loading = false;

    protected void setupViews() {
        super.actionBar = actionBar;
        setupActionBar();
        presenter = new DistrictSelectPresenter(this);
        // The screen component is tried first, then the feature component; with neither, setup
        // stops before the list and adapter exist.
        if (getScreenComponent() != null) {
            getScreenComponent().injectDistrictSelectView(presenter);
        } else if (getFeatureComponent() == null) {
            return;
        } else {
            getFeatureComponent().injectShopProfileEditView(presenter);
        }

        // Starts empty so getItemCount works before the first load arrives.
        districts = new ArrayList<>();
        districtList.setLayoutManager(new LinearLayoutManager(this));
        districtList.setHasFixedSize(true);

        ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(this, 1);
        dividerItemDecoration.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        districtList.addItemDecoration(dividerItemDecoration);
        dividerItemDecoration.setShowLastDivider(true);

        adapter = new DistrictAdapter();
        districtList.setAdapter(adapter);
        language = OchaManagerApp.getInstance().getLanguage();

        if (regionId > 0) {
            presenter.loadDistricts(regionId);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onActionClicked() {
        returnSelection();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        // The empty view is shown while loading and hidden afterward, and the action stays
        // disabled during the load.
        emptyView.setVisibility(this.loading?View.VISIBLE:View.GONE);
        actionBar.setActionEnabled(!this.loading);
    }

    @Override
    public void showEmails(List<District> districts) {
        if (districts != null) {
            // The adapter reads this field directly, so replacing the reference and notifying
            // redraws every row; a null list keeps the current one.
            this.districts = districts;
            adapter.notifyDataSetChanged();
        }
    }

    private void returnSelection() {
        District district = adapter.getSelectedDistrict();
        // With nothing selected the result is set to cancelled, but the screen stays open.
        if (district == null) {
            setResult(RESULT_CANCELED);
            return;
        }
        Intent returnIntent = new Intent();
        // Example: with language "en" the caller gets district.name; with any other language it
        // gets district.localText.
        returnIntent.putExtra("SELECTED_DISTRICT_NAME",
                "en".equals(language) ? district.name : district.localText);
        returnIntent.putExtra("SELECTED_DISTRICT_ID", district.id);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private class DistrictAdapter extends RecyclerView.Adapter {

        /**
         * Index into districts of the selected row, or -1 when none is selected.
         */
        private int selectedPosition = -1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((DistrictViewHolder) holder, position);
        }

        public DistrictViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_list_picker, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position written by bindItem, so a click maps to the row's
                    // current index.
                    int newSelectedPosition = (Integer) v.getTag();
                    if (newSelectedPosition != selectedPosition) {
                        int oldSelection = selectedPosition;
                        selectedPosition = newSelectedPosition;
                        // The old and new rows are both rebound so the radio mark moves; for
                        // example, with row 2 selected, a tap on row 5 rebinds rows 2 and 5. A tap
                        // on the row that is already selected changes nothing.
                        if (oldSelection != -1) notifyItemChanged(oldSelection);
                        notifyItemChanged(selectedPosition);
                    }
                }
            });
            return new DistrictViewHolder(view);
        }

        public void bindItem(DistrictViewHolder holder, int position) {
            District item = districts.get(position);
            holder.titleText.setText("en".equals(language) ? item.name : item.localText);
            // Preselect the district passed in when nothing has been picked yet
            if (selectedPosition == -1 && item.id == selectedDistrictId) {
                // This runs only when the matching row is bound, so a preselected district lower
                // in the list gets no selection until its row is displayed.
                selectedPosition = position;
            }
            if (selectedPosition == position) {
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_radio_button_selected, 0);
            } else {
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return districts.size();
        }

        public District getSelectedDistrict() {
            if (selectedPosition != -1) {
                return districts.get(selectedPosition);
            }
            return null;
        }
    }

    private class DistrictViewHolder extends RecyclerView.ViewHolder {
        private OcTextView titleText;

        public DistrictViewHolder(View itemView) {
            super(itemView);
            titleText = (OcTextView) itemView.findViewById(R.id.oc_text_item_title);
        }
    }

    @Override
    public boolean hasChanges() {
        // Always reports no pending changes.
        return false;
    }
}
