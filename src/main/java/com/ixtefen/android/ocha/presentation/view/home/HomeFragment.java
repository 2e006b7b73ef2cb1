/*
 * Renders the dashboard tab. It shows sales totals, a gross/net summary, the top three categories,
 * the top three sellers and a paging strip of marketing banners, all pushed in by HomePresenter
 * through the HomeView callbacks. onActivityCreated prepares the views, then builds and injects
 * the presenter and starts the first loads; onResume reloads everything and, on the first load of
 * a cycle, asks for the last sync time. That sync time appears as a toast that closes after three
 * seconds or when the scroll content returns to the top. Four section indicators together decide
 * when hideRefreshing stops the pull-to-refresh spinner, and banner auto-paging runs on an Rx
 * interval that is stopped on pause, on view destruction and on every banner reload.
 */
package com.ixtefen.android.ocha.presentation.view.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.banner.model.Banner;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.stats.model.DeliverySummary;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ItemReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ItemSalesRecord;
import com.ixtefen.android.ocha.domain.interactor.stats.model.SummaryReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.TimePeriod;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.domain.util.FoodyHelper;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ixtefen.android.ocha.presentation.view.bill.ManagerBillsActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.FragmentHost;
import com.ixtefen.android.ocha.presentation.view.report.ReportFragment;
import com.ixtefen.android.ocha.presentation.view.report.ReportFragmentInjected;
import com.ixtefen.android.ocha.presentation.view.webview.ManagerWebviewActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcToastView;
import com.ixtefen.android.ui.util.UiDimensions;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Triple;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.Subscriber;

/**
 * Only the three date labels are assigned here, in initViews; the other package-visible view
 * fields must already be bound when onActivityCreated calls initViews, which writes to several of
 * them at once.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView {
    TextView shopTitleText;
    View progressView;
    TextView salesTotalText;
    TextView billCountText;
    TextView customerCountText;
    TextView inclusiveTaxHint;
    TextView exclusiveTaxHint;

    View topCategoryProgressView;
    TextView topCategoryNameText1;
    TextView topCategoryAmountText1;
    TextView topCategoryCountText1;
    TextView topCategoryNameText2;
    TextView topCategoryAmountText2;
    TextView topCategoryCountText2;
    TextView topCategoryNameText3;
    TextView topCategoryAmountText3;
    TextView topCategoryCountText3;

    View salesSummaryView;
    TextView grossSalesText;
    TextView orderCountText;
    TextView averageSaleText;
    TextView orderCountText2;
    TextView netSalesText;
    TextView refundCountText;
    TextView refundAmountText;

    View topSellerProgressView;
    TextView topSellerNameText1;
    TextView topSellerCountText1;
    TextView topSellerAmountText1;
    TextView topSellerNameText2;
    TextView topSellerCountText2;
    TextView topSellerAmountText2;
    TextView topSellerNameText3;
    TextView topSellerCountText3;
    TextView topSellerAmountText3;

    SwipeRefreshLayout swipeRefresh;

    View offlineView;
    ScrollView scrollView;

    View bannerContainer;
    ViewPager bannerPager;
    LinearLayout bannerIndicators;
    /**
     * The list the indicator dots are built from; it is set in showMarketingBanners before the
     * empty check, so it can be null or empty.
     */
    private List<Banner> banners;
    private BannerPagerAdapter bannerAdapter;

    OcToastView toastView;
    OcTextView saleDateText;
    OcTextView topCategoryDateText;
    OcTextView topSellerDateText;

    private Subscription bannerSubscription;
    /**
     * True while the last-sync time still has to be requested in this cycle. onResume and
     * hideRefreshing clear it when they call loadLastSync, and showSaleDate and onPause also clear
     * it. A pull-to-refresh sets it back, so the sync toast is requested again after that refresh.
     */
    boolean firstLoad = true;
    /**
     * Wall-clock millis when the sync toast was last shown; the scroll listener ignores events
     * that arrive within 600 ms of it.
     */
    public long lastTipShownTime = 0;
    private Subscription scrollTipSubscription;
    /**
     * Created lazily and then reused, so the very instance added in attachScrollListener can be
     * removed in dismissScrollTip and onDestroyView.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * Last amounts from showSaleAmounts, kept so updateAreaVisibility can redraw the total when
     * showBranch changes includeOtherSales after the amounts arrived; salesAmount stays null until
     * the first amounts come in.
     */
    private BigDecimal salesAmount;
    private BigDecimal otherSalesAmount;
    /**
     * Set by showBranch. When true, the headline total is salesAmount plus otherSalesAmount, for
     * example 900 + 100 shows 1000.
     */
    private boolean includeOtherSales = false;

    /**
     * Report ranges in epoch milliseconds, handed to the item and best-seller reports. initViews
     * seeds them with seven days ago up to yesterday; showTopCategories and showSaleSummary
     * replace them with the presenter's period (seconds times 1000).
     */
    private long topCategoryStart = 0;
    private long topCategoryEnd = 0;
    private long topSellerStart = 0;
    private long topSellerEnd = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are prepared before the presenter exists, so the date labels and listeners are in
        // place before any presenter callback writes to them.
        initViews();
        // The switch-branch control is hidden unless the session is a branch session.
        if (!SessionManager2.isBranchSession()) {
            getView().findViewById(R.id.om_switch_branch).setVisibility(View.GONE);
        }

        // Without a user component no presenter is created, and onResume and hideRefreshing skip
        // their presenter calls.
        if (OchaManagerApp.getInstance().getUserComponent() != null) {
            presenter = new HomePresenter(this);
            OchaManagerApp.getInstance().getUserComponent().inject(presenter);
            presenter.loadShopProfile();
            presenter.loadOpenBill();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Runs on every resume, the first one included, so the tab refetches its data each
            // time it comes back.
            presenter.reloadAll(true, false);
        }
        // Restarts banner paging that onPause stopped; it does nothing until more than one banner
        // is loaded.
        startAutoScroll();

        // The last-sync request is made once per cycle; hideRefreshing has the same check, so
        // whichever of the two runs first makes the call.
        if (presenter != null && firstLoad) {
            presenter.loadLastSync();
            firstLoad = false;
        }
    }

    private void initViews() {
        grossSalesText.setText(CurrencyFormatter.formatAmount(BigDecimal.ZERO));
        averageSaleText.setText(CurrencyFormatter.formatAmount(BigDecimal.ZERO));

        // Calendar keeps the current time of day, so each timestamp below is now shifted by whole
        // days: minus 1 gives yesterday, then minus 6 more gives seven days before today.
        Calendar calendar = Calendar.getInstance();
        long todayDate = calendar.getTimeInMillis();
        String today = UiUtils.DATE_FORMAT_2.format(todayDate);

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        final long yesterdayDate = calendar.getTimeInMillis();

        calendar.add(Calendar.DAY_OF_MONTH, -6);
        final long weekAgoDate = calendar.getTimeInMillis();

        TextView billDateText = (TextView) getView().findViewById(R.id.home_current_bill_date);
        // The date pattern depends on the app language: "en" and "th" have their own formats, and
        // every other value uses the VI format.
        if(OchaManagerApp.getInstance().getLanguage().equals("en")) {
            billDateText.setText(UiUtils.DAY_DATE_FORMAT.format(todayDate));
        } else if (OchaManagerApp.getInstance().getLanguage().equals("th")) {
            billDateText.setText(UiUtils.DAY_DATE_FORMAT_TH.format(todayDate));
        } else {
            billDateText.setText(UiUtils.DAY_DATE_FORMAT_VI.format(todayDate));
        }

        saleDateText = (OcTextView) getView().findViewById(R.id.home_sale_date);
        saleDateText.setText(today);

        topCategoryDateText = (OcTextView) getView().findViewById(R.id.home_top_category_date);
        topCategoryStart = weekAgoDate;
        topCategoryEnd = yesterdayDate;
        // The default label says 7 days, matching the weekAgoDate..yesterdayDate range until
        // showTopCategories supplies the presenter's period.
        topCategoryDateText.setText(String.format(getString(R.string.oc_label_past_x_days_plural), 7));

        topSellerDateText = (OcTextView) getView().findViewById(R.id.home_top_seller_date);
        topSellerStart = weekAgoDate;
        topSellerEnd = yesterdayDate;
        topSellerDateText.setText(String.format(getString(R.string.oc_label_past_x_days_plural), 7));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the other flag pair, then re-arms firstLoad so that the
                // hideRefreshing ending this refresh fetches the last sync time again.
                presenter.reloadAll(false, true);
                firstLoad = true;
            }
        });

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the dots on every page change, whether caused by a swipe or by
                // auto-scroll.
                updateBannerIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Banner height follows a fixed 75:16 aspect ratio of the screen width
        ViewGroup.LayoutParams lp = bannerContainer.getLayoutParams();
        int screenWidth = com.ixtefen.android.ocha.commonui.util.UiUtils.getScreenWidth(OchaManagerApp.getInstance().getApplicationContext());
        // Integer arithmetic: a screen 1080 px wide gives 1080 * 16 / 75 = 230 px, with 230.4
        // truncated.
        lp.height = screenWidth * 16 / 75;
        bannerContainer.setLayoutParams(lp);
    }

    @Override
    public void showBranchName(String branchName) {
        if (isViewAttached()) {
            // A null or empty name falls back to the generic shop title.
            if (TextUtils.isEmpty(branchName)) {
                shopTitleText.setText(R.string.oc_title_my_shop);
            } else {
                shopTitleText.setText(branchName);
            }

        }
    }

    @Override
    public void showSaleAmounts(BigDecimal salesAmount, BigDecimal otherSales, int billCount, int customerCount, int orderCount) {
        if (isViewAttached()) {
            this.salesAmount = salesAmount;
            this.otherSalesAmount = otherSales;
            // The headline total depends on includeOtherSales as it stands now; if showBranch
            // changes it later, updateAreaVisibility redraws the total from the cached amounts.
            if (includeOtherSales) {
                salesTotalText.setText(CurrencyFormatter.formatAmount(salesAmount.add(otherSales)));
            } else {
                salesTotalText.setText(CurrencyFormatter.formatAmount(salesAmount));
            }
            billCountText.setText(String.valueOf(billCount));
            customerCountText.setText(String.valueOf(customerCount));
            // The order count goes into inclusiveTaxHint, which updateAreaVisibility shows only
            // when other sales are included.
            inclusiveTaxHint.setText(String.valueOf(orderCount));
        }
    }

    @Override
    public void showBestSeller(SummaryReport bestSeller, DeliverySummary deliveryReport, TimePeriod timePeriod) {
        if (isViewAttached()) {
            // Gross is built from both reports, each adding its amount only when it is non-null;
            // for example 1200 collected in bestSeller plus 300 in deliveryReport shows 1500.
            BigDecimal grossSalesAmount = BigDecimal.ZERO;

            if (bestSeller != null) {
                grossSalesAmount = grossSalesAmount.add(bestSeller.amountCollected);
                orderCountText.setText(String.valueOf(bestSeller.transactionCount));
                orderCountText2.setText(String.valueOf(bestSeller.transactionCount));
                // The zero check keeps the division safe. The average is rounded to 2 places
                // half-even, for example 1000 / 3 = 333.33; net shows bestSeller's amount alone.
                if (bestSeller.transactionCount != 0) {
                    averageSaleText.setText(CurrencyFormatter.formatAmount(bestSeller.amountCollected.divide(new BigDecimal(bestSeller.transactionCount), 2, BigDecimal.ROUND_HALF_EVEN)));
                    netSalesText.setText(CurrencyFormatter.formatAmount(bestSeller.amountCollected));
                } else {
                    averageSaleText.setText(CurrencyFormatter.formatAmount(BigDecimal.ZERO));
                    netSalesText.setText(CurrencyFormatter.formatAmount(BigDecimal.ZERO));
                }
            } else {
                // String.valueOf(BigDecimal.ZERO) renders "0", matching how the integer counts
                // look otherwise.
                orderCountText.setText(String.valueOf(BigDecimal.ZERO));
                orderCountText2.setText(String.valueOf(BigDecimal.ZERO));
                averageSaleText.setText(CurrencyFormatter.formatAmount(BigDecimal.ZERO));
                netSalesText.setText(CurrencyFormatter.formatAmount(BigDecimal.ZERO));
            }

            if (deliveryReport != null) {
                grossSalesAmount = grossSalesAmount.add(deliveryReport.amountCollected);
                // The delivery report's count and amount are written into the refund views.
                refundCountText.setText(String.valueOf(deliveryReport.transactionCount));
                if (deliveryReport.transactionCount != 0) {
                    refundAmountText.setText(CurrencyFormatter.formatAmount(deliveryReport.amountCollected));
                } else {
                    refundAmountText.setText(CurrencyFormatter.formatAmount(BigDecimal.ZERO));
                }
            } else {
                refundCountText.setText(String.valueOf(BigDecimal.ZERO));
                refundAmountText.setText(CurrencyFormatter.formatAmount(BigDecimal.ZERO));
            }

            grossSalesText.setText(CurrencyFormatter.formatAmount(grossSalesAmount));
            // filter.startTime is in seconds, hence the multiplication by 1000 before formatting;
            // without a period the label keeps its previous text.
            if (timePeriod != null && timePeriod.filter != null) {
                saleDateText.setText(String.format(getString(R.string.oc_label_from_time),
                        UiUtils.DATE_TIME_FORMAT.format(timePeriod.filter.startTime * 1000L)));
            }
        }
    }

    /**
     * Used for the third Triple field of each category, which is shown in that slot's count text.
     */
    private String categoryNameOrDefault(String categoryName) {
        return TextUtils.isEmpty(categoryName) ? getString(R.string.oc_label_no_category) : categoryName;
    }

    @Override
    public void showTopCategories(List<Triple<String, BigDecimal, String>> items, TimePeriod timePeriod) {
        if (isViewAttached()) {
            // A null list is treated as empty, so the size checks below hide all three slots and
            // show the no-transactions view.
            if (items == null) {
                items = new ArrayList<>();
            }
            // Slot n is filled only when the list has at least n entries. Hidden slots keep
            // whatever text they had before. In each Triple, first is the name, second the amount
            // and third the category label.
            if (items.size() > 0) {
                Triple<String, BigDecimal, String> item1 = items.get(0);
                topCategoryNameText1.setText(item1.getFirst());
                topCategoryAmountText1.setText(CurrencyFormatter.formatAmount(item1.getSecond()));
                topCategoryCountText1.setText(categoryNameOrDefault(item1.getThird()));
            }
            topCategoryNameText1.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
            topCategoryAmountText1.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
            topCategoryCountText1.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
            if (items.size() > 1) {
                Triple<String, BigDecimal, String> item2 = items.get(1);
                topCategoryNameText2.setText(item2.getFirst());
                topCategoryAmountText2.setText(CurrencyFormatter.formatAmount(item2.getSecond()));
                topCategoryCountText2.setText(categoryNameOrDefault(item2.getThird()));
            }
            topCategoryNameText2.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
            topCategoryAmountText2.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
            topCategoryCountText2.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
            if (items.size() > 2) {
                Triple<String, BigDecimal, String> item3 = items.get(2);
                topCategoryNameText3.setText(item3.getFirst());
                topCategoryAmountText3.setText(CurrencyFormatter.formatAmount(item3.getSecond()));
                topCategoryCountText3.setText(categoryNameOrDefault(item3.getThird()));
            }
            topCategoryNameText3.setVisibility(items.size() > 2 ? View.VISIBLE : View.GONE);
            topCategoryAmountText3.setVisibility(items.size() > 2 ? View.VISIBLE : View.GONE);
            topCategoryCountText3.setVisibility(items.size() > 2 ? View.VISIBLE : View.GONE);

            if (items.isEmpty()) {
                getView().findViewById(R.id.home_top_category_no_transactions).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.home_top_category_no_transactions).setVisibility(View.GONE);
            }

            if (timePeriod != null && timePeriod.filter != null) {
                topCategoryStart = timePeriod.filter.startTime * 1000L;
                topCategoryEnd = timePeriod.filter.endTime * 1000L;
                // Inclusive day count from second timestamps: start 0 and end 604799 give (604799
                // + 1) / 86400 = 7 days. A span of 0..86399 gives 1, and anything shorter gives 0;
                // both use the singular label.
                long days = (timePeriod.filter.endTime - timePeriod.filter.startTime + 1) / (3600 * 24);
                if (days <= 1) {
                    topCategoryDateText.setText(String.format(getString(R.string.oc_label_past_x_day_singular), days));
                } else {
                    topCategoryDateText.setText(String.format(getString(R.string.oc_label_past_x_days_plural), days));
                }
            }
        }
    }

    @Override
    public void showSaleSummary(ItemReport items, TimePeriod timePeriod) {
        if (isViewAttached()) {
            // Either the report or its item list may be null; both cases fall back to an empty
            // list.
            List<ItemSalesRecord> itemList = items != null ? items.items : null;
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            if (itemList.size() > 0) {
                ItemSalesRecord item = itemList.get(0);
                topSellerNameText1.setText(item.itemName);
                topSellerCountText1.setText(String.valueOf(item.quantity));
                topSellerAmountText1.setText(CurrencyFormatter.formatAmount(item.moneyNominal));
            }
            // Each top-seller slot is shown or hidden as a whole group container instead of as
            // three separate text views.
            getView().findViewById(R.id.home_seller_group_1).setVisibility(itemList.size() > 0 ? View.VISIBLE : View.GONE);

            if (itemList.size() > 1) {
                ItemSalesRecord item = itemList.get(1);
                topSellerNameText2.setText(item.itemName);
                topSellerCountText2.setText(String.valueOf(item.quantity));
                topSellerAmountText2.setText(CurrencyFormatter.formatAmount(item.moneyNominal));
            }
            getView().findViewById(R.id.home_seller_group_2).setVisibility(itemList.size() > 1 ? View.VISIBLE : View.GONE);

            if (itemList.size() > 2) {
                ItemSalesRecord item = itemList.get(2);
                topSellerNameText3.setText(item.itemName);
                topSellerCountText3.setText(String.valueOf(item.quantity));
                topSellerAmountText3.setText(CurrencyFormatter.formatAmount(item.moneyNominal));
            }
            getView().findViewById(R.id.home_seller_group_3).setVisibility(itemList.size() > 2 ? View.VISIBLE : View.GONE);

            if (itemList.isEmpty()) {
                getView().findViewById(R.id.home_top_seller_no_transactions).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.home_top_seller_no_transactions).setVisibility(View.GONE);
            }

            // Same seconds-to-millis conversion and day count as in showTopCategories; the stored
            // range feeds openBestSellerReport.
            if (timePeriod != null && timePeriod.filter != null) {
                topSellerStart = timePeriod.filter.startTime * 1000L;
                topSellerEnd = timePeriod.filter.endTime * 1000L;
                long days = (timePeriod.filter.endTime - timePeriod.filter.startTime + 1) / (3600 * 24);
                if (days <= 1) {
                    topSellerDateText.setText(String.format(getString(R.string.oc_label_past_x_day_singular), days));
                } else {
                    topSellerDateText.setText(String.format(getString(R.string.oc_label_past_x_days_plural), days));
                }
            }
        }
    }

    @Override
    public void hideRefreshing() {
        if (isViewAttached()) {
            markLoadEnd();
            // The spinner stops only when none of the four section indicators is visible, so among
            // the calls made while sections are still loading, only the one after the last
            // indicator hides actually stops it.
            boolean isLoading = salesSummaryView.getVisibility() == View.VISIBLE
                    || progressView.getVisibility() == View.VISIBLE
                    || topCategoryProgressView.getVisibility() == View.VISIBLE
                    || topSellerProgressView.getVisibility() == View.VISIBLE;
            if (!isLoading) {
                swipeRefresh.setRefreshing(false);
            }
        }
        // This runs even when the view is detached: with firstLoad set, it calls loadLastSync
        // exactly once and clears the flag first, so a quick second call does nothing.
        if (presenter != null && firstLoad) {
            firstLoad = false;
            presenter.loadLastSync();
        }
    }

    /**
     * The message depends on the session type, exiting a branch or signing out, but both confirm
     * through presenter.logout; the dialog cannot be cancelled, so the user must press a button.
     */
    void showSwitchBranchDialog() {
        if (isViewAttached()) {
            getStatsTracker().trackPage("click", "ocm_dashboard_tab", null, "switch_branch");
            ConfirmDialogBuilder sessionDialog = new ConfirmDialogBuilder(getActivity())
                    .setInfo(getString(SessionManager2.isBranchSession()
                            ? R.string.oc_exit_branch_confirmation
                            : R.string.oc_button_confirm_sign_out))
                    .setYesTextRes(R.string.oc_button_ok)
                    .setNoTextRes(R.string.oc_button_cancel)
                    .setCancelable(false)
                    .setYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading2();
                            presenter.logout();
                        }
                    });
            sessionDialog.build().show();
        }
    }

    @Override
    public void showProgress() {
        if (isViewAttached()) {
            // Clears the app session and then opens branch selection; hideProgress does the same
            // but opens login instead.
            OchaManagerApp.getInstance().clearSession();
            ((BaseActivity) getActivity()).navigator.navigateToBranchSelection(getActivity());
        }
    }

    @Override
    public void hideProgress() {
        if (isViewAttached()) {
            OchaManagerApp.getInstance().clearSession();
            ((BaseActivity) getActivity()).navigator.navigateToLogin(getActivity());
        }
    }

    /**
     * Each of these four callbacks toggles one section indicator that hideRefreshing reads:
     * showLoading sets progressView, showEmptyState sets topCategoryProgressView, showSwitchBranch
     * sets salesSummaryView and setRefreshing sets topSellerProgressView.
     */
    @Override
    public void showLoading(boolean shouldShow) {
        if (isViewAttached()) {
            progressView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showEmptyState(boolean shouldShow) {
        if (isViewAttached()) {
            topCategoryProgressView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showSwitchBranch(boolean shouldShow) {
        if (isViewAttached()) {
            salesSummaryView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean shouldShow) {
        if (isViewAttached()) {
            topSellerProgressView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reloads the same way onResume does, hides the offline view and starts the spinner, which
     * hideRefreshing stops once every section indicator is hidden.
     */
    void refreshData() {
        presenter.reloadAll(true, false);
        offlineView.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);
    }

    void openManagerBills() {
        ManagerBillsActivity_.builder(getActivity()).start();
    }

    void openTopCategoryReport() {
        // Opens the item report over the top-category range in milliseconds, as last set by
        // initViews or showTopCategories.
        openReport(ReportFragment.buildTimeRangeParam(topCategoryStart, topCategoryEnd), "/report/items");
        getStatsTracker().trackPage("view", "ocm_dashboard_top_category", null, null);
    }

    void openSalesReport() {
        // The sales summary opens with today's range each time instead of a stored one.
        openReport(ReportFragment.getTodayRangeParam(), "/report/sales");
        getStatsTracker().trackPage("view", "ocm_dashboard_sales_summary", null, null);
    }

    void openBestSellerReport() {
        openReport(ReportFragment.buildTimeRangeParam(topSellerStart, topSellerEnd), "/report/items/best_seller");
        getStatsTracker().trackPage("view", "ocm_dashboard_best_seller", null, null);
    }

    /**
     * The filter string and the subpage path are passed as fragment arguments. If the host
     * activity is not a FragmentHost, nothing is shown, although the callers still log their
     * tracking event.
     */
    private void openReport(String timeRangeParam, String subpage) {
        Fragment reportFragment = new ReportFragmentInjected();
        Bundle argsFragment = new Bundle();
        argsFragment.putString("EXTRA_FILTER", timeRangeParam);
        argsFragment.putString("EXTRA_SUBPAGE", subpage);
        reportFragment.setArguments(argsFragment);
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).showFragment(reportFragment);
        }
    }

    @Override
    public void showBannerDots(boolean enabled) {
        if (isViewAttached()) {
            // Offline mode needs both the flag and no network connection; the offline view and the
            // scroll content are then shown in place of each other.
            boolean offline = enabled && !NetworkUtil.isConnected();
            offlineView.setVisibility(offline ? View.VISIBLE : View.GONE);
            scrollView.setVisibility(offline ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showMarketingBanners(List<Banner> banners) {
        // Checks the activity and the view directly, because both the adapter and the indicator
        // dots need getActivity.
        if (getActivity() == null || getView() == null) {
            return;
        }

        // Paging stops before the adapter is swapped, so the timer cannot step a pager while its
        // adapter is being replaced.
        stopAutoScroll();

        this.banners = banners;

        if (banners == null || banners.isEmpty()) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }

        bannerContainer.setVisibility(View.VISIBLE);
        bannerAdapter = new BannerPagerAdapter(getActivity(), banners);
        bannerPager.setAdapter(bannerAdapter);

        // startAutoScroll reads bannerAdapter, so it has to come after the new adapter is set; the
        // dots start on page 0.
        startAutoScroll();
        updateBannerIndicators(0);
    }

    @Override
    public TrackingPage getStatsEvent() {
        return new TrackingPage("ocm_dashboard_tab", null, null);
    }

    private void stopAutoScroll() {
        // Can be called repeatedly: a null or already-unsubscribed subscription is left as it is.
        if (bannerSubscription != null && !bannerSubscription.isUnsubscribed()) {
            bannerSubscription.unsubscribe();
        }
    }

    private void startAutoScroll() {
        stopAutoScroll();

        // No timer is started for zero or one banner, since there is no other page to move to.
        if (bannerAdapter == null || bannerAdapter.getCount() <= 1) {
            return;
        }

        // The first tick comes after 5 s and then every 5 s; ticks are dropped under backpressure
        // and handled on the main thread, where the pager may be touched. With 3 banners the pages
        // go 0, 1, 2, 0, and so on.
        bannerSubscription = Observable.interval(5, 5, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (bannerPager.getCurrentItem() < bannerAdapter.getCount() - 1) {
                            bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                        } else {
                            bannerPager.setCurrentItem(0);
                        }
                    }
                });
    }

    private void updateBannerIndicators(int activeItem) {
        if (banners == null) {
            return;
        }
        // The dot row is rebuilt from scratch on each call: one ImageView per banner, the active
        // index drawn with the selected drawable, each with a small right margin. An activeItem
        // outside 0..count-1 leaves every dot unselected.
        int count = banners.size();
        ImageView[] dots = new ImageView[count];
        bannerIndicators.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != activeItem) {
                dots[i].setImageResource(R.drawable.indicator);
            } else {
                dots[i].setImageResource(R.drawable.selected);
            }
            params.setMargins(0, 0, UiDimensions.MARGIN_SMALL, 0);
            bannerIndicators.addView(dots[i], params);
        }
    }

    @Override
    public void showSaleDate(Date date) {
        // Marks this cycle's last-sync request as served.
        firstLoad = false;

        // If the toast is already showing, the call is dropped and no new dismiss timer starts.
        if (toastView.isVisible()) {
            return;
        } else {
            SpannableStringBuilder timeString = DateUtils.getLastSyncLabel(getContext(), date);
            // The timestamp is taken before the tip shows, so the scroll listener's 600 ms grace
            // period starts now.
            lastTipShownTime = System.currentTimeMillis();
            showScrollTip(timeString);

            // Auto-dismisses after 3 s on the main thread; the subscription is kept so
            // onDestroyView can cancel it, and errors are ignored.
            scrollTipSubscription = Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long value) {
                            dismissScrollTip();
                        }
                    });
        }
    }

    /**
     * Adds the same listener instance each time the tip finishes appearing; dismissScrollTip and
     * onDestroyView remove it again.
     */
    private void attachScrollListener() {
        if (scrollView != null) {
            if (scrollChangedListener == null) {
                scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Ignore scroll events right after the tip appeared; dismiss it once the content is back at the top
                        final long currentTime = System.currentTimeMillis();
                        // Example: with the tip shown at t=1000, a scroll at 1500 is skipped and
                        // one at 1700 is checked.
                        if (currentTime - lastTipShownTime < 600) {
                            return;
                        }
                        if (scrollView != null) {
                            View content = scrollView.getChildAt(0);
                            if (content != null && content.getY() <= 0) {
                                if (toastView != null && toastView.isVisible()) {
                                    dismissScrollTip();
                                }
                            }
                        }
                    }
                };
            }
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    private void showScrollTip(SpannableStringBuilder timeString) {
        // The scroll listener is attached only after the show animation has ended, not when the
        // tip starts to appear.
        toastView.showWithListener(timeString, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                attachScrollListener();
            }
        });
    }

    private void dismissScrollTip() {
        if (scrollView != null) {
            // The listener is removed before hiding, so later scrolls no longer try to dismiss the
            // tip while it is animating out.
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        toastView.hideAnimated();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the toast at once rather than animated. Clearing firstLoad means the next resume
        // does not request the sync time unless a refresh re-arms it, and paging stops until
        // onResume restarts it.
        toastView.hide();
        firstLoad = false;
        stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches everything tied to the old view tree: the scroll listener, any pending dismiss
        // timer and the banner timer.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        if (scrollTipSubscription != null && !scrollTipSubscription.isUnsubscribed()) {
            scrollTipSubscription.unsubscribe();
        }
        stopAutoScroll();
    }

    @Override
    public void showBranch(ShopSettings branch) {
        // FoodyHelper decides whether other sales count for this device; the sale area is then
        // reshaped to match.
        includeOtherSales = FoodyHelper.isFoodyActiveForDevice(branch);
        updateAreaVisibility(includeOtherSales);
    }

    /**
     * Expects area_1 and area_2 to have at least two children each: their last two children are
     * shown only when other sales are included, and sale areas 1-2 and 3-5 are shown as opposite
     * groups.
     */
    private void updateAreaVisibility(boolean showOtherSales) {
        if (isViewAttached()) {
            ViewGroup area1 = (ViewGroup) getView().findViewById(R.id.area_1);
            int count1 = area1.getChildCount();
            ViewGroup area2 = (ViewGroup) getView().findViewById(R.id.area_2);
            int count2 = area2.getChildCount();
            if (showOtherSales) {
                // The total is redrawn only if amounts have already arrived; otherwise
                // showSaleAmounts draws it later using includeOtherSales.
                if (salesAmount != null) {
                    salesTotalText.setText(CurrencyFormatter.formatAmount(salesAmount.add(otherSalesAmount)));
                }
                inclusiveTaxHint.setVisibility(View.VISIBLE);
                exclusiveTaxHint.setVisibility(View.VISIBLE);
                area1.getChildAt(count1-1).setVisibility(View.VISIBLE);
                area1.getChildAt(count1-2).setVisibility(View.VISIBLE);
                area2.getChildAt(count2-1).setVisibility(View.VISIBLE);
                area2.getChildAt(count2-2).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.home_sale_area_1).setVisibility(View.GONE);
                getView().findViewById(R.id.home_sale_area_2).setVisibility(View.GONE);
                getView().findViewById(R.id.home_sale_area_3).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.home_sale_area_4).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.home_sale_area_5).setVisibility(View.VISIBLE);
            } else {
                if (salesAmount != null) {
                    salesTotalText.setText(CurrencyFormatter.formatAmount(salesAmount));
                }
                inclusiveTaxHint.setVisibility(View.GONE);
                exclusiveTaxHint.setVisibility(View.GONE);
                area1.getChildAt(count1-1).setVisibility(View.GONE);
                area1.getChildAt(count1-2).setVisibility(View.GONE);
                area2.getChildAt(count2-1).setVisibility(View.GONE);
                area2.getChildAt(count2-2).setVisibility(View.GONE);
                getView().findViewById(R.id.home_sale_area_1).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.home_sale_area_2).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.home_sale_area_3).setVisibility(View.GONE);
                getView().findViewById(R.id.home_sale_area_4).setVisibility(View.GONE);
                getView().findViewById(R.id.home_sale_area_5).setVisibility(View.GONE);
            }
        }
    }

    /**
     * ViewPager creates pages on demand and removes them in destroyItem; the adapter keeps its own
     * reference to the list it was built with.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private List<Banner> banners;
        private Context context;

        public BannerPagerAdapter(Context context, List<Banner> banners) {
            this.banners = banners;
            this.inflater = LayoutInflater.from(context);
            this.context = context;

        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            // Inflated without attaching and then added explicitly, because the PagerAdapter
            // contract expects instantiateItem to add its page to the container.
            View itemLayout = inflater.inflate(R.layout.ocha_manager_banner_view, parent, false);
            ImageView bannerImage = (ImageView) itemLayout.findViewById(R.id.banner_image);
            // Glide shows the banner placeholder until the image at imagePath has loaded.
            Glide.with(context)
                    .load(banners.get(position).imagePath)
                    .placeholder(R.drawable.banner)
                    .into(bannerImage);
            parent.addView(itemLayout);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // A click opens the banner's redirectUrl in the in-app web view, titled with its
            // description, and logs a banner click.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (banners != null && banners.get(position) != null) {
                        ManagerWebviewActivity_.intent(context)
                                .url(banners.get(position).redirectUrl)
                                .title(banners.get(position).description)
                                .start();
                        getStatsTracker().trackPage("click", "ocm_marketing_banner", null, "mkt_banner");
                    }
                }
            });

            return itemLayout;
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object object) {
            // The object is the page view that instantiateItem returned, so it can be removed
            // directly.
            parent.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity match works because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }

    }
}
