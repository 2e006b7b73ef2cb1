/*
 * Contract through which the home screen's data is pushed into the UI. It covers refresh and
 * progress indicators, branch name and switching, sales totals and summaries, top categories, best
 * sellers with their time periods, and marketing banners with their page dots. It extends
 * LoadableView, so implementers also meet that interface's loading contract.
 */
package com.ixtefen.android.ocha.presentation.view.home;

import com.ixtefen.android.ocha.domain.interactor.banner.model.Banner;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.stats.model.DeliverySummary;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ItemReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.SummaryReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.TimePeriod;
import com.ixtefen.android.ocha.presentation.view.base.LoadableView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kotlin.Triple;

public interface HomeView extends LoadableView {

    public void showSaleDate(Date date);

    public void setRefreshing(boolean isRefreshing);

    public void showSwitchBranch(boolean showSwitchBranch);

    public void showBranchName(String branchName);

    public void showBannerDots(boolean show);

    public void showEmptyState(boolean show);


    public void hideRefreshing();

    public void showProgress();

    public void hideProgress();

    public void showLoading(boolean shouldShow);

    public void showBranch(ShopSettings settings);

    public void showSaleSummary(ItemReport report, TimePeriod timePeriod);

    public void showBestSeller(SummaryReport topReport, DeliverySummary deliverySummary, TimePeriod timePeriod);

    /**
     * Each Triple carries two strings and an amount for one category entry, shown for the given
     * period.
     */
    public void showTopCategories(List<Triple<String, BigDecimal, String>> resultList, TimePeriod timePeriod);

    /**
     * Two amounts are followed by three int counts, all positional, so callers must keep the
     * total, dine-in and take-away counts in exactly this order.
     */
    public void showSaleAmounts(BigDecimal totalCollectableAmount,
                                BigDecimal totalCollectedAmount,
                                int totalCollectableCount,
                                int dineInCollectableCount,
                                int takeAwayCollectableCount);

    public void showMarketingBanners(List<Banner> banners);

}
