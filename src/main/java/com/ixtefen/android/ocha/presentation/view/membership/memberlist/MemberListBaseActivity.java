/*
 * Runs the member list screen, a paged and searchable RecyclerView of members backed by
 * MemberListPresenter, which calls back through MemberListView to replace, append or hide the
 * list. setupViews must run after the layout is set; it builds and injects the presenter, wires
 * the action bar, scrolling, item clicks and search, then starts the first load. Opening a member
 * or using the add action starts the detail screen for a result, and onMemberUpdated and
 * onMemberAdded apply the returned member to the adapter. Views are fetched through
 * findViewCached, which keeps them by id.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.picker.BaseListAdapter;
import com.ixtefen.android.ocha.commonui.util.RxTextUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail.MemberDetailActivity;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.memberdetail.MemberDetailActivity_;
import com.ochapos.manager.th.R;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class MemberListBaseActivity extends BaseActivity implements MemberListView {

  /**
   * Null until setupViews runs with a screen component, which is why the callbacks check it before
   * use.
   */
  private MemberListPresenter presenter;

  /**
   * Holds the shown members and the selected position that onMemberUpdated depends on.
   */
  private final MemberListAdapter adapter = new MemberListAdapter();

  /**
   * Search text subscription, cancelled in onDestroy.
   */
  private Subscription searchSubscription;

  private LinearLayoutManager layoutManager;

  /**
   * Backing map for findViewCached, keyed by view id.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  public final MemberListAdapter getAdapter() {
    return adapter;
  }

  public final void setupViews() {
    if (getScreenComponent() == null) {
      // no screen component, skip the rest
      return;
    }

    loadingView = findViewById(R.id.oc_loading_spinner);
    presenter = new MemberListPresenter(this);
    // Injection happens before the listeners and loadMembers below can reach the presenter.
    getScreenComponent().inject(presenter);

    OcActionBar ocActionBar = (OcActionBar) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.oc_action_bar);
    ocActionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onNavigate() {
        MemberListBaseActivity.this.finish();
      }

      @Override
      public void onAction() {
        // The add action opens the detail screen in ADD mode, and request code 4105 routes its
        // result to onMemberAdded.
        MemberDetailActivity_.intent(MemberListBaseActivity.this)
                .mode(MemberDetailActivity.EditMode.ADD)
                .startForResult(4105);
      }
    });

    OcActionBar ocActionBar2 = (OcActionBar) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.oc_action_bar);
    ocActionBar2.showActionImage();

    layoutManager = new LinearLayoutManager(this);
    RecyclerView memberListView = (RecyclerView) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.member_list_view);
    memberListView.setLayoutManager(layoutManager);
    RecyclerView memberListView2 = (RecyclerView) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.member_list_view);
    memberListView2.setAdapter(adapter);

    RecyclerView memberListView3 = (RecyclerView) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.member_list_view);
    memberListView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // load the next page once the list is scrolled within 5 items of its end
        if (presenter != null && !presenter.isLoading()) {
          int itemCount = MemberListBaseActivity.this.getAdapter().getItemCount();
          int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
          // Example: with 20 items and a last visible position of 15, 20 <= 20 triggers a load;
          // position -1 means no row is laid out yet and is skipped. The isLoading check skips
          // scroll events while a page is loading.
          if (lastVisibleItemPosition >= 0 && itemCount <= (lastVisibleItemPosition + 5)) {
            presenter.loadMoreMembers();
          }
        }
      }
    });

    // The adapter is pointed at the presenter's list before the first load starts.
    adapter.setItems(presenter == null ? null : presenter.getMembers());
    adapter.setItemClickListener(new BaseListAdapter.ItemClickListener<MemberAccountInfo>() {
      @Override
      public void onItemClick(MemberAccountInfo data, int position) {
        // Records the clicked row as selected so onMemberUpdated knows which row to update or
        // remove; request code 4101 routes the result there.
        MemberListBaseActivity.this.getAdapter().setSelectedPositionSilently(position);
        MemberDetailActivity_.intent(MemberListBaseActivity.this)
                .member(data)
                .startForResult(4101);

      }
    });

    setupSearch();

    LinearLayout memberEmptyInfoView = (LinearLayout) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.oc_member_empty_search_result);
    memberEmptyInfoView.setBackgroundColor(Color.TRANSPARENT);

    // Loading starts last, once the adapter, the listeners and the search are in place to receive
    // the results.
    if (presenter != null) {
      presenter.loadMembers();
    }
  }

  private void setupSearch() {
    ImageView clearSearchView = (ImageView) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.oc_clear_search);
    clearSearchView.setOnClickListener(v -> onClearSearchClicked(this, v));
    OcEditText ocSearchView = (OcEditText) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.oc_search_input);
    ocSearchView.addTextChangedListener((TextWatcher) new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        ImageView ocClearSearch = (ImageView) MemberListBaseActivity.this.findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.oc_clear_search);
        // Shows the clear button only while there is text: empty text gives 8 (View.GONE), and any
        // other text gives 0 (View.VISIBLE).
        ocClearSearch.setVisibility((s.length() > 0? 1 : 0) == 0? 8 : 0);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
    });
    // Each emitted search text goes to onSearchTextChanged, and the subscription is kept so
    // onDestroy can cancel it.
    this.searchSubscription = RxTextUtils.textChanges((EditText) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.oc_search_input))
            .subscribe(s -> onSearchTextChanged(this, s));
  }

  /**
   * Empties the search field and resets the presenter's search, if there is a presenter.
   */
  private static final void onClearSearchClicked(MemberListBaseActivity activity, View it) {
    Editable editText = ((OcEditText) activity.findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.oc_search_input)).getText();
    if (editText != null) {
      editText.clear();
    }
    MemberListPresenter presenter = activity.presenter;
    if (presenter != null) {
      presenter.clearSearch();
    }
  }

  private static final void onSearchTextChanged(MemberListBaseActivity activity, String s) {
    // Non-empty text runs a search, while empty or null text, such as after clearing, resets the
    // search instead.
    if (!TextUtils.isEmpty((CharSequence) s)) {
      MemberListPresenter presenter = activity.presenter;
      if (presenter != null) {
        presenter.search(s);
      }
    } else {
      MemberListPresenter presenter2 = activity.presenter;
      if (presenter2 != null) {
        presenter2.clearSearch();
      }
    }
  }

  @Override
  public void showMembers(List<MemberAccountInfo> memberList) {
    // Replaces the adapter contents, whereas appendMembers below adds a further page to the end.
    adapter.setItems(memberList);
  }

  @Override
  public void appendMembers(List<MemberAccountInfo> memberList) {
    adapter.addItems(memberList);
  }

  @Override
  public void showEmptyState(boolean isEmpty, boolean isSearching) {
    // The empty state hides the list and picks its texts by cause: while searching it shows the
    // no-match title and the check-again hint, otherwise the no-members title and hint.
    if (isEmpty) {
      ((RecyclerView) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.member_list_view)).setVisibility(View.GONE);
      ((LinearLayout) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.oc_member_empty_search_result)).setVisibility(View.VISIBLE);

      ((OcTextView) findViewById(R.id.oc_member_empty_search_title)).setText((CharSequence) getString(
              isSearching ? R.string.oc_label_no_member_found : R.string.oc_label_no_member));
      ((OcTextView) findViewById(R.id.oc_member_empty_search_hint)).setText((CharSequence) getString(
              isSearching ? R.string.oc_label_member_pls_check_again : R.string.oc_manager_label_no_member_hint));
    } else {
      ((RecyclerView) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.member_list_view)).setVisibility(View.VISIBLE);
      ((LinearLayout) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.oc_member_empty_search_result)).setVisibility(View.GONE);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when setupViews returned early, because setupSearch then never ran.
    if (searchSubscription != null) {
      searchSubscription.unsubscribe();
    }
  }

  @Override
  protected BasePresenter<?> getPresenter() {
    // May be null if setupViews has not yet created it.
    return presenter;
  }

  public final void onMemberUpdated(int resultCode, MemberAccountInfo memberAccountInfo) {
    // Cancelled results and results without a member are ignored.
    if (resultCode != RESULT_OK || memberAccountInfo == null) {
      return;
    }
    // An enabled member replaces the selected row only when its server id matches the selected
    // item; an enabled member that does not match changes nothing.
    if (memberAccountInfo.enabled && adapter.getSelectedItem() != null
            && memberAccountInfo.getServerId() == adapter.getSelectedItem().getServerId()) {
      adapter.updateItem(adapter.getSelectedPosition(), memberAccountInfo);
    } else if(!memberAccountInfo.enabled){
      adapter.removeItem(adapter.getSelectedPosition());
      if (presenter != null) {
        presenter.removeMember(memberAccountInfo);
      }

      Collection<MemberAccountInfo> members = presenter == null ? null : presenter.getMembers();
      if (members == null || members.isEmpty()) {
        showEmptyState(true, false);
      }
    }
  }

  public final void onMemberAdded(int resultCode, MemberAccountInfo memberAccountInfo) {
    if (resultCode != RESULT_OK || memberAccountInfo == null) {
      return;
    }
    // New members go to the top and the list scrolls there; the empty state is hidden because at
    // least one member now exists.
    adapter.addItem(0, memberAccountInfo);
    RecyclerView memberListView = (RecyclerView) findViewCached(com.ixtefen.android.ocha.presentation.ResourceIds.Id.member_list_view);
    memberListView.scrollToPosition(0);
    showEmptyState(false, false);
  }

  /**
   * Null lookups are not stored, so a view that is missing now is searched for again on the next
   * call.
   */
  public View findViewCached(int id) {
    View view = viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      if (view != null) {
        viewCache.put(id, view);
      }
    }
    return view;
  }
}
