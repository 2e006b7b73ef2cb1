/*
 * Screen that lists staff members in a RecyclerView and shows a placeholder when there are none.
 * On every resume the presenter reloads the list and calls showStaffs, which replaces the
 * adapter's items and switches between the list and the empty view. Tapping a row opens the edit
 * screen for that staff's server id, and the add view opens the add-staff screen. The adapter
 * keeps its own list and finds the tapped staff through the position stored as the row's tag.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity
public class StaffListActivity extends BaseActivity implements StaffListView {

  @ViewById(R.id.actionBar) OcActionBar actionBar;
  @ViewById(R.id.recyclerView) RecyclerView recyclerView;
  @ViewById(R.id.emptyView) View emptyView;

  private LinearLayoutManager layoutManager;
  private StaffListAdapter adapter;

  private StaffListPresenter presenter;

  @AfterViews void initViews() {
    // Without a screen component nothing is set up.
    if (getScreenComponent() == null) {
      return;
    }

    loadingView = findViewById(R.id.oc_loading_spinner);

    presenter = new StaffListPresenter(this);
    getScreenComponent().inject(presenter);

    layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);

    adapter = new StaffListAdapter();
    recyclerView.setAdapter(adapter);

    // Only back navigation is handled; the action button does nothing.
    actionBar.setActionListener(new OcActionBar.ActionListener() {

      @Override public void onNavigate() {
        onBackPressed();
      }

      @Override public void onAction() {
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // Reloads on every resume, so changes made on the edit or add screens appear on return.
    presenter.loadStaff();
  }

  @Override public void showStaffs(List<Staff> list) {
    adapter.setItems(list);
    // A null list and an empty list both show the placeholder; setItems has already cleared the
    // adapter.
    if (list == null || list.isEmpty()) {
      showEmptyState();
    } else {
      showStaffList();
    }
  }

  private void showEmptyState() {
    recyclerView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
  }

  private void showStaffList() {
    recyclerView.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
  }

  @Override protected BasePresenter getPresenter() {
    return presenter;
  }

  /**
   * Names this screen for page tracking.
   */
  @Override public TrackingPage createTrackingEvent() {
    return new TrackingPage("ocm_my_shop_staffs", null, null);
  }

  @Click(R.id.addStaffView) void onAddStaffClicked() {
    getTracker().trackEvent("click", "ocm_my_shop_tab", "staffs", "add_staff");
    AddStaffActivity_.intent(this).start();
  }

  /**
   * Keeps its own list, which setItems clears and refills, so later changes to the caller's list
   * do not alter the rows.
   */
  private class StaffListAdapter extends RecyclerView.Adapter<StaffViewHolder> {

    private List<Staff> items = new ArrayList<>();

    @Override public StaffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_staff_tab, parent, false);
      return new StaffViewHolder(v);
    }

    @Override public void onBindViewHolder(final StaffViewHolder holder, int position) {
      Staff staff = items.get(position);
      holder.fullNameText.setText(staff.fullName);
      // Puts the user name into a labeled string resource.
      holder.userNameText.setText(getString(R.string.oc_label_user_name_x, staff.userName));
      holder.roleText.setText(UiUtils.getRoleLabel(holder.itemView.getContext(), staff.staffRole));

      // The row stores its bound position, and the click handler reads it back. A recycled view
      // gets a new tag on each bind, so the click always uses the current position.
      holder.itemView.setTag(position);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          int position = (int) v.getTag();
          // Ignores a stale tag beyond the current item count.
          if (position < 0 || position >= items.size()) {
            return;
          }
          Staff item = items.get(position);
          if (item != null) {
            // The edit screen is keyed by the staff's server id.
            EditStaffActivity_.intent(StaffListActivity.this).staffId(item.serverId).start();
          }
        }
      });
    }

    @Override public int getItemCount() {
      return items.size();
    }

    public void setItems(List<Staff> list) {
      items.clear();
      if (list != null) {
        items.addAll(list);
      }
      // Redraws every row, since the whole list may have changed.
      notifyDataSetChanged();
    }
  }

  /**
   * Caches the three text views of a row so that binding does not search the layout again.
   */
  private class StaffViewHolder extends RecyclerView.ViewHolder {

    OcTextView fullNameText;
    OcTextView userNameText;
    OcTextView roleText;

    public StaffViewHolder(View v) {
      super(v);
      fullNameText = (OcTextView) v.findViewById(R.id.oc_text_full_name);
      userNameText = (OcTextView) v.findViewById(R.id.oc_text_user_name);
      roleText = (OcTextView) v.findViewById(R.id.oc_text_staff_role);
    }
  }
}
