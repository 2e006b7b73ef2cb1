/*
 * Runs the manager's main screen: a bottom navigation bar whose tab ids each swap one fragment
 * into a single holder, plus a notification badge and an app-update reminder. initViews builds and
 * injects the presenter, starts its loads, resizes the tab icons and inflates the badge into the
 * notification tab. It then clicks a starting tab, so every tab change passes through
 * navigationListener. The selectedTab field is shared by the listener, showFragment and
 * onBackPressed: it stops the current tab from being rebuilt and sends back presses to a report
 * fragment. The handler created in initViews carries the delayed reminder and is cleared in
 * onDestroy.
 */
package com.ixtefen.android.ocha.presentation.view.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.framework.service.notificationcentre.UriType;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotification;
import com.ixtefen.android.ocha.framework.utils.AppConfigPrefs;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.BottomNavigationHelper;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.home.HomeFragment2;
import com.ixtefen.android.ocha.presentation.view.more.MoreFragmentBinding;
import com.ixtefen.android.ocha.presentation.view.notification.NotificationCentreFragmentBinder;
import com.ixtefen.android.ocha.presentation.view.order.OrdersFragment;
import com.ixtefen.android.ocha.presentation.view.report.ReportFragment;
import com.ixtefen.android.ocha.presentation.view.report.ReportFragmentInjected;
import com.ixtefen.android.ocha.presentation.view.updatereminder.UpdateReminderActivity_;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ochapos.manager.th.R;

public class ManagerHomeActivity extends BaseActivity implements HomeView, FragmentHost {

    BottomNavigationView bottomNavigation;

    private View notificationBadge;

    private HomePresenter presenter;

    private VersionUpdateInfo loginModel;
    /**
     * Each flag stays true until its tab's fragment is first built, so only the first instance
     * gets the first-load option; the notification and more tabs build fresh fragments with no
     * flag.
     */
    private boolean activityFirstLoad = true, homeFirstLoad = true, reportFirstLoad = true;

    /**
     * Holds the menu item id of the shown tab; it starts at 0, which no resource id equals, so the
     * first click always builds a fragment.
     */
    private int selectedTab;

    private Handler handler;

    protected void initViews() {
        // Without an activity component nothing is set up, so presenter and handler stay null and
        // the bar has no listener.
        if(getActivityComponent() == null) {
            return;
        }
        presenter = new HomePresenter(this);
        getActivityComponent().inject(presenter);
        // Must come after the presenter exists, because a protocol change calls
        // presenter.refreshBadges.
        updateEnumConfigProtocol();
        BottomNavigationHelper.showSelectedLabelOnly(bottomNavigation);
        // A null tint list draws the icons in their own colours instead of the bar's tint.
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        presenter.checkAppVersion();
        presenter.updateProfile(OchaManagerApp.getInstance().getLanguage());

        presenter.refreshGrid();
        // The bar's first child is its menu view, whose children are the item views.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i).findViewById(R.id.navigation_bar_item_icon_view);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Converts 32 dp to pixels for the current density; at density 2.0 this gives 64 px,
            // and the int cast drops any fraction.
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        ViewGroup notificationLayout = bottomNavigation.findViewById(R.id.action_notification);
        // attachToRoot is true, so the badge layout is added inside the notification item and can
        // be found there on the next line.
        LayoutInflater.from(this).inflate(R.layout.view_notification_badget, notificationLayout, true);
        notificationBadge = notificationLayout.findViewById(R.id.notifications_badge);

        // performClick routes through navigationListener, so tab, fragment and first-load flags
        // change in one place; this must follow the badge inflation because selecting
        // notifications hides the badge.
        if (getIntent().getAction() != null && getIntent().getAction().equals(NotificationAction.DEEPLINK_TO_DEFAULT.getAction())) {
            bottomNavigation.findViewById(R.id.action_notification).performClick();
        } else {
            bottomNavigation.findViewById(R.id.action_home).performClick();
        }

        presenter.checkFeatureBanner();

        // Pop notifications are loaded only for the owner role.
        if (com.ixtefen.android.ocha.commonui.util.UiUtils.isOwnerRole()) {
            presenter.loadPopNotifications();
        }

        handler = new Handler();
    }

    /**
     * Compares the stored protocol version with 2; on any other value it refreshes badges once and
     * stores 2, so a stored 1 triggers one refresh and later launches skip it.
     */
    private void updateEnumConfigProtocol() {
        AppConfigPrefs appConfigPrefs = AppConfigPrefs.Companion.getInstance(getBaseContext());
        if (appConfigPrefs.getProtocolVersion() != 2) {
            AppLogger2.INSTANCE.info("ManagerHomeActivity", "enum config data protocol is updated");
            presenter.refreshBadges();
            AppConfigPrefs.Companion.getInstance(getBaseContext()).setProtocolVersion(2);
        }
    }

    /**
     * Since super is not called, the saved view hierarchy state, such as the bar's selection, is
     * not reapplied; initViews picks the tab instead.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Saved state is deliberately not restored.
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with no action does nothing. The deep-link action opens notifications.
        // Otherwise the data URI text is checked for the home, activity and more keys in that
        // order, and the first match wins. getIntent still returns the launching intent, because
        // setIntent is not called.
        if (intent.getAction() != null) {
            if (intent.getAction().equals(NotificationAction.DEEPLINK_TO_DEFAULT.getAction())) {
                bottomNavigation.findViewById(R.id.action_notification).performClick();
            } else if(intent.getData() != null) {
                if (intent.getData().toString().contains(UriType.HOME_TAB.getKey())) {
                    bottomNavigation.findViewById(R.id.action_home).performClick();
                } else if (intent.getData().toString().contains(UriType.ACTIVITY_TAB.getKey())) {
                    bottomNavigation.findViewById(R.id.action_activity).performClick();
                } else if (intent.getData().toString().contains(UriType.MORE_TAB.getKey())) {
                    bottomNavigation.findViewById(R.id.action_more).performClick();
                }
            }
        }
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    public void onUpdateRequired(VersionUpdateInfo model) {
        // Kept so the reminder can be shown again later with the same release info; 1000 is the
        // request code used for both launches.
        this.loginModel = model;
        UpdateReminderActivity_.intent(this).releaseInfo(model).startForResult(1000);
    }

    void onReminderResult(int resultCode) {
        // Only RESULT_OK schedules a repeat; the delay is 86,400,000 ms, which is 24 hours, on the
        // handler from initViews. Any other result shows nothing more.
        if (resultCode == Activity.RESULT_OK) {
            // Remind again one day later
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UpdateReminderActivity_.intent(ManagerHomeActivity.this).releaseInfo(loginModel).startForResult(1000);
                }
            }, 86400000);
        }
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Runs before the same-tab check; trackNotificationCenter still sees the old
            // selectedTab, so it logs only when arriving from another tab.
            if (item.getItemId() == R.id.action_notification) trackNotificationCenter();
            // Re-selecting the current tab returns true without replacing its fragment.
            if (selectedTab == item.getItemId()) return true;
            selectedTab = item.getItemId();

            if (selectedTab == R.id.action_notification) {
                notificationBadge.setVisibility(View.GONE);
            }
            switch (item.getItemId()) {
                case R.id.action_activity:
                    showFragment2(OrdersFragment.builder().firstLoad(activityFirstLoad).build());
                    // Cleared after the build, so later visits to this tab pass false.
                    activityFirstLoad = false;
                    break;
                case R.id.action_home:
                    showFragment2(HomeFragment2.builder().setNeedToGetLastSyncTime(homeFirstLoad).build());
                    homeFirstLoad = false;
                    break;
                case R.id.action_notification:
                    showFragment2(new NotificationCentreFragmentBinder());
                    break;
                case R.id.action_report:
                    showFragment2(ReportFragmentInjected.createBuilder().firstLoad(reportFirstLoad).build());
                    reportFirstLoad = false;
                    break;
                case R.id.action_more:
                    showFragment2(new MoreFragmentBinding());
                    break;
            }
            return true;
        }
    };

    private void trackNotificationCenter() {
        if (selectedTab != R.id.action_notification) {
            getTracker().logEvent("view", "ocm_noti_center", null, null);
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        // The listener is removed so the click below only moves the highlight to the report tab
        // without building a report fragment. selectedTab is then set by hand, and the listener is
        // restored before the given fragment is shown.
        bottomNavigation.setOnNavigationItemSelectedListener(null);
        bottomNavigation.findViewById(R.id.action_report).performClick();
        selectedTab = R.id.action_report;
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        showFragment2(fragment);
    }

    public void showFragment2(Fragment fragment) {
        // Tag "fragment" is what onBackPressed looks up; replace leaves only one fragment in the
        // holder, and commit runs asynchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.manager_home_fragment_holder, fragment, "fragment")
                .commit();
    }

    @Override
    public void onBackPressed() {
        // On the report tab with a ReportFragment shown, the fragment handles back and the
        // activity's default back is skipped.
        if (selectedTab == R.id.action_report) {
            Fragment f = getSupportFragmentManager().findFragmentByTag("fragment");
            if (f instanceof ReportFragment) {
                ((ReportFragment)f).handleBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending reminder so it cannot start after destruction; handler is null when
        // initViews returned early.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showPopNotifications() {
        notificationBadge.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPopNotification(PopNotification notification) {
        // The id is copied into a final local so the click listener can pass it to
        // presenter.selectStore.
        final int notificationId = notification.getId();
        UiUtils.showPopupNotification(this, R.layout.ocha_manager_view_alert_dialog, notification, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAlertAction(notificationId);
            }
        });
    }

    private void handleAlertAction(int notificationId) {
        presenter.selectStore(notificationId);
    }

    public void hideNotificationBadge() {
        notificationBadge.setVisibility(View.GONE);
    }

}
