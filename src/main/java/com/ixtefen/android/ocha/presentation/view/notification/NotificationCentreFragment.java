/*
 * Shows the in-app list of notifications, pages them in from the presenter and acts on taps. Setup
 * in onActivityCreated runs only when a user component exists. It builds the presenter and wires
 * the RecyclerView, scroll paging, tap handling and pull-to-refresh. It then clears the app's
 * status-bar notifications, runs a status refresh and loads the first page. The presenter reports
 * back through showNotifications, which replaces the list, and appendNotifications, which adds a
 * page; both store the hasMore flag that the scroll listener reads.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.notification.model.NotificationCursor;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingEvent;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationUriMatcher;
import com.ixtefen.android.ocha.framework.service.notificationcentre.UriType;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity;
import com.ixtefen.android.ocha.presentation.view.webview.ManagerWebviewActivity_;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ochapos.manager.th.R;

import java.util.List;

public class NotificationCentreFragment extends BaseFragment<NotificationCentrePresenter> implements NotificationListView {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private NotificationAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * True from showLoading2 until hideLoading; the scroll listener checks it so scrolling cannot
     * start a second page request while one is still pending.
     */
    private boolean resumed;
    /**
     * Starts false, so scroll paging stays off until the first page arrives and reports that more
     * items exist.
     */
    private boolean hasMore = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a user component nothing is wired up: the presenter, adapter and listeners all
        // stay unset.
        if (OchaManagerApp.getInstance().getUserComponent() != null) {
            presenter = new NotificationCentrePresenter(this);
            // Injection fills the presenter's use cases; it must happen before the refresh and
            // loadMore calls below, which use them.
            OchaManagerApp.getInstance().getUserComponent().inject(presenter);

            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new NotificationAdapter();
            recyclerView.setAdapter(adapter);

            // don't fade
            recyclerView.setScrollBarFadeDuration(0);

            // load more
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int itemCount = layoutManager.getItemCount();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    // Requests the next page once the last item is on screen, e.g. 20 items with
                    // last visible position 19 gives 20 <= 20; the last adapter item is passed as
                    // the cursor to page after.
                    if (!resumed && itemCount <= (lastVisible + 1) && hasMore) {
                        try {
                            presenter.loadMore((NotificationCursor) adapter.getItem(adapter.getItemCount() - 1));
                        } catch (Exception e) {
                            Logger2.logError(e);
                        }
                    }
                }
            });

            //click
            adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
                // Time of the last accepted tap, kept on this listener instance for the one-second
                // debounce.
                long lastClickTime = 0;

                @Override
                public void onItemClick(Object data, int position) {
                    NotificationCursor notificationCursor = (NotificationCursor) data;
                    handleClick(notificationCursor, position);
                }

                public void handleClick(NotificationCursor notification, int position) {
                    // Taps within 1000 ms of the last accepted one are dropped before any
                    // tracking: with a tap accepted at 5000 ms, one at 5600 ms is ignored and one
                    // at 6000 ms goes through.
                    if (System.currentTimeMillis() - lastClickTime < 1000) return;

                    // tracking click
                    TrackingEvent trackingEvent = new TrackingEvent("click", "ocm_push_noti_click", null, "unread_noti");
                    trackingEvent.setNotificationId("" + notification.serverId);
                    getStatsTracker().trackEvent(trackingEvent);

                    // do click action
                    lastClickTime = System.currentTimeMillis();
                    // A notification with no link is still tracked but opens nothing.
                    if (!StringUtils.isEmpty(notification.link)) {
                        Intent intent = new Intent();
                        Uri uri = Uri.parse(notification.link);
                        // A link that the notification URI matcher recognises is routed to an
                        // in-app page; any other link goes to the web view action.
                        if (NotificationUriMatcher.INSTANCE.getMatcher().match(uri) != -1) {
                            // Payment-history links skip the intent and open the report page
                            // directly.
                            if (uri.toString().contains(UriType.PAYMENT_HISTORY.getKey())) {
                                openPaymentHistory();
                                return;
                            }
                            intent.setAction(NotificationAction.DEEPLINK_TO_PAGE.getAction());

                        } else {
                            intent.setAction(NotificationAction.DEEPLINK_TO_WEBVIEW.getAction());
                        }
                        intent.setData(uri);

                        // The intent names no component, so Android resolves it by action and
                        // data; the extras carry the notification's content to whichever screen
                        // handles it.
                        intent.putExtra("NOTIFICATION_SERVER_ID", notification.serverId);
                        intent.putExtra("NOTIFICATION_TITLE", notification.title);
                        intent.putExtra("NOTIFICATION_BODY", notification.body);
                        intent.putExtra("PUSH_DATE", notification.deliveryTime);
                        intent.putExtra("NOTIFICATION_LINK", notification.link);
                        intent.putExtra("NOTIFICATION_IMAGE_PATH", notification.image);
                        startActivity(intent);
                    }
                }
            });
            // refresh
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh reloads from the start: a null cursor makes the presenter
                    // replace the list rather than append to it.
                    presenter.loadMore(null);
                }
            });

            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes all of this app's notifications from the status bar when the list opens.
            notificationManager.cancelAll();

            // refresh runs the status use case, and loadMore(null) fetches the first page.
            presenter.refresh();
            presenter.loadMore(null);
        }
    }

    private void openPaymentHistory() {
        String path = "history?shop_id=%s&%s";
        // Shop id 42 gives "history?shop_id=42&" followed by the language parameter; this relative
        // path is appended to the report server base.
        path = String.format(path, SessionManager2.getShopId(), UiUtils.getLanguageParam(OchaManagerApp.getInstance().getLanguage()));
        ManagerWebviewActivity_.intent(getContext()).url(ServerConfig.getReportServer() + path).title(getString(R.string.oc_title_payment_records)).start();
        getStatsTracker().trackPage("view", "ocm_my_shop_payment_record", null, null);
    }

    @Override
    public void showLoading2() {
        super.showLoading2();
        resumed = true;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        resumed = false;
    }


    /**
     * Builds each row through the view binder and gives the body LinkMovementMethod so taps on its
     * clickable spans are handled.
     */
    private static class NotificationAdapter extends BaseItemAdapter {

        @Override
        protected View createItemView(ViewGroup parent, int viewType) {
            return createNotificationView(parent, viewType);
        }

        protected NotificationItemView createNotificationView(ViewGroup parent, int viewType) {
            NotificationItemView notificationItemView = NotificationItemViewBinder.build(parent.getContext());
            notificationItemView.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
            return notificationItemView;
        }

    }

    @Override
    public void showNotifications(List<NotificationCursor> list, boolean hasMore) {
        // A null list leaves the current items and the refresh spinner as they are.
        if (list == null) return;
        adapter.setItems(list);
        this.hasMore = hasMore;
        // Only first-page results stop the pull-to-refresh spinner; appended pages do not touch
        // it.
        swipeRefreshLayout.setRefreshing(false);
        // The unread badge is hidden only when the host is the manager home activity.
        if (getActivity() instanceof ManagerHomeActivity) {
            ((ManagerHomeActivity) getActivity()).hideNotificationBadge();
        }
    }

    @Override
    public void appendNotifications(List<NotificationCursor> list, boolean hasMore) {
        if (list == null) return;
        // An empty adapter takes the page as its whole list instead of appending to nothing.
        if (adapter.getItemCount() == 0) {
            adapter.setItems(list);
        } else {
            adapter.addItems(list);
        }
        this.hasMore = hasMore;
    }

}
