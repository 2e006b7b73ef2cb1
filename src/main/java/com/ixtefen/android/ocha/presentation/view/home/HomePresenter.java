/*
 * Presenter for the home screen that runs several interactors and pushes their results to the
 * HomeView: sales stats, the current sales summary, marketing banners, shop profile, server time
 * and the open-bill settings, plus logout. Each load passes an rx Subscriber whose onNext updates
 * the view and whose onError logs or shows a toast. Stats and sales-summary errors feed a shared
 * counter through onLoadFinished, which decides whether to show the banner dots. The interactor
 * fields are assigned from outside through HomePresenterInjector and must be set before any load
 * or destroy is called.
 */
package com.ixtefen.android.ocha.presentation.view.home;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.banner.action.LoadBannersInteractor;
import com.ixtefen.android.ocha.domain.interactor.banner.model.Banner;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadShopWithCategoriesInteractor;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.stats.model.BillReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportResult;
import com.ixtefen.android.ocha.domain.interactor.stats.model.TimePeriod;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.CurrentBillReportUseCase;
import com.ixtefen.android.ocha.domain.interactor.stats.usecase.HomeReportUseCase;
import com.ixtefen.android.ocha.domain.interactor.servertime.ServerTimeUseCase;
import com.ixtefen.android.ocha.domain.util.SalesShareUtils;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import kotlin.Pair;
import rx.Subscriber;

public class HomePresenter extends BasePresenter<HomeView> {

  HomeReportUseCase reportInteractor;

  LoadShopWithCategoriesInteractor shopProfileInteractor;

  CurrentBillReportUseCase salesSummaryInteractor;

  LoadBannersInteractor categoryInteractor;

  LogoutTask logoutTask;

  ClearableCookieJar cookieJar;

  ServerTimeUseCase lastSyncInteractor;

  LoadConfigWithNotifyTask openBillInteractor;

  /**
   * Counts onLoadFinished calls since the last reloadAll; only the error paths of loadStats and
   * loadSalesSummary call it.
   */
  private int pendingLoads = 0;
  private boolean salesFailed;
  private boolean statsFailed;
  /**
   * Guards loadStats against overlapping runs; cleared in both onNext and onError.
   */
  private boolean statsLoading = false;
  /**
   * Last value read from the shop settings in loadOpenBill; it starts at 0, so the first non-zero
   * value triggers a stats load.
   */
  private long lastBillId;

  public HomePresenter(HomeView view) {
    super(view);
  }

  public void reloadAll(boolean before, boolean showErrorToast) {
    // Resetting the counter first lets this round's two possible failures be counted from zero.
    pendingLoads = 0;
    loadStats(before, showErrorToast);
    loadSalesSummary(showErrorToast);
    loadCategories();
  }

  public void loadOpenBill() {
    openBillInteractor.execute(new Subscriber<ShopSettings>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        timber.log.Timber.e(e);
        UiUtils.showToast(R.string.oc_error_update_open_bill_failed);
      }

      @Override
      public void onNext(ShopSettings shopSetting) {
        if (shopSetting != null) {
          view.showBranch(shopSetting);

          // Only reload stats when the open bill changes
          long currentId = DateUtils.getDailyReportSendMinutes(shopSetting);
          // E.g. with lastBillId 0, a settings value of 5 stores 5 and reloads stats once; a later
          // emission carrying 5 again does nothing.
          if (lastBillId != currentId) {
            lastBillId = currentId;
            // Reloads without local data and without toggling the refresh widgets, and is skipped
            // if a stats load is already in flight.
            loadStats(false, false);
          }
        }
      }
    });
  }

  public void loadStats(boolean loadLocal, final boolean showErrorToast) {
    // A second call while a request is pending returns immediately, ignoring its arguments.
    if (statsLoading) return;
    statsLoading = true;

    if (showErrorToast) {
      view.showEmptyState(true);
      view.showSwitchBranch(true);
      view.setRefreshing(true);
    }
    statsFailed = false;
    // Must be set before execute so this run uses the requested loadLocal flag.
    reportInteractor.setLoadLocal(loadLocal);
    reportInteractor.execute(new Subscriber<Pair<? extends ReportResult, ? extends Boolean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        timber.log.Timber.e(e);
        view.showEmptyState(false);
        view.showSwitchBranch(false);
        view.setRefreshing(false);

        view.showBestSeller(null, null, null);
        view.showTopCategories(null, null);
        view.showSaleSummary(null, null);

        view.hideRefreshing();
        // The failure is marked before onLoadFinished so the combined check sees it.
        statsFailed = true;
        statsLoading = false;
        onLoadFinished();
      }

      @Override
      public void onNext(Pair<? extends ReportResult, ? extends Boolean> result) {
        statsLoading = false;
        // The second value of the pair flags a remote result; a remote result with a null report
        // leaves the loading and refresh indicators showing.
        boolean remote = result.getSecond();
        if (result.getFirst() != null || !remote) {
          view.showEmptyState(false);
          view.showSwitchBranch(false);
          view.setRefreshing(false);
          view.hideRefreshing();
        }

        TimePeriod bestSellingTimePeriod = null;
        TimePeriod topSalesTimePeriod = null;
        TimePeriod saleSummaryTimePeriod = null;
        if (result.getFirst() != null && result.getFirst().timePeriods != null) {
          // If several periods share a reportType, the last one in the list is used.
          for (TimePeriod timePeriod : result.getFirst().timePeriods) {
            if (timePeriod.reportType == 1) {
              bestSellingTimePeriod = timePeriod;
            } else if (timePeriod.reportType == 3) {
              topSalesTimePeriod = timePeriod;
            } else if (timePeriod.reportType == 4) {
              saleSummaryTimePeriod = timePeriod;
            }
          }
        }

        if (result.getFirst() != null) {
          view.showBestSeller(result.getFirst().summary, result.getFirst().deliverySummary, bestSellingTimePeriod);
        } else {
          view.showBestSeller(null, null, null);
        }

        // A missing report or category report passes null to buildTopSalesShares.
        List categoryReports = result.getFirst() != null && result.getFirst().categoryReport != null ? result.getFirst().categoryReport.items : null;
        view.showTopCategories(SalesShareUtils.buildTopSalesShares(categoryReports), topSalesTimePeriod);
        view.showSaleSummary(result.getFirst() != null ? result.getFirst().itemReport : null, saleSummaryTimePeriod);

        if (!remote) {
          view.showBannerDots(false);
        }
      }
    }, true);
  }

  public void onLoadFinished() {
    pendingLoads++;

    // With fewer than two counted failures nothing changes; e.g. after reloadAll, a stats error
    // makes the count 1 and returns, and a sales error then makes it 2 and, both flags being set,
    // shows the dots.
    if (pendingLoads < 2) return;

    if (salesFailed && statsFailed) {
      view.showBannerDots(true);
    } else {
      view.showBannerDots(false);
    }
  }

  public void loadSalesSummary(boolean showErrorToast) {
    if (showErrorToast) view.showLoading(true);
    // Cleared before execute so a previous failure does not count toward this round.
    salesFailed = false;
    salesSummaryInteractor.execute(new Subscriber<Pair<? extends BillReport, ? extends Boolean>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        timber.log.Timber.e(e);
        view.showLoading(false);
        view.hideRefreshing();
        salesFailed = true;
        onLoadFinished();
      }

      @Override
      public void onNext(Pair<? extends BillReport, ? extends Boolean> result) {
        boolean remote = result.getSecond();
        if (result.getFirst() != null || !remote) {
          view.showLoading(false);
          view.hideRefreshing();
        }
        if (result.getFirst() != null && result.getFirst().report != null) {
          BillReport.BillReportData report = result.getFirst().report;
          view.showSaleAmounts(report.totalAmount, report.deliveryAmount, report.dineInCount, report.takeAwayCount, report.deliveryCount);
        } else {
          // A missing report or report data shows zero for all five values.
          view.showSaleAmounts(BigDecimal.ZERO, BigDecimal.ZERO, 0, 0, 0);
        }

        if (!remote) {
          view.showBannerDots(false);
        }
      }
    });
  }

  public void logout() {
    // Reset before execute, so this logout runs with the kicked flag false.
    logoutTask.setKicked(false);
    logoutTask.execute(new Subscriber<LogoutTask.LogoutState>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        UiUtils.showToast(ErrorMessageMapper.getErrorMessage(e));
      }

      @Override
      public void onNext(LogoutTask.LogoutState logoutState) {

        // Background sync is cancelled and the session cookies cleared on every emitted state,
        // before the progress indicator is chosen.
        OchaManagerApp.getInstance().getDataSyncManager().cancelAll();
        cookieJar.clearSession();

        if (logoutState == LogoutTask.LogoutState.LOGOUT_TO_CHAINSTORE) {
          view.showProgress();
        } else if (logoutState == LogoutTask.LogoutState.LOGOUT_TO_SPLASH) {
          view.hideProgress();
        }
      }
    });
  }

  public void loadShopProfile() {
    // Set before execute so the load runs with includeDetails false.
    shopProfileInteractor.setIncludeDetails(false);
    shopProfileInteractor.execute(new Subscriber<ShopSettings>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable throwable) {
        UiUtils.showToast(R.string.oc_error_load_shop_profile_failed);
        timber.log.Timber.e(throwable);
      }

      @Override
      public void onNext(ShopSettings shopSettings) {
        if (shopSettings != null) {
          // Only the profile name is used; a null settings object leaves the view unchanged.
          view.showBranchName(shopSettings.shopProfile.name);
        }
      }
    });
  }

  public void loadCategories() {
    categoryInteractor.execute(new Subscriber<List<Banner>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onNext(List<Banner> banners) {
        if (banners != null && !banners.isEmpty()) {
          // Sorts the list in place by ascending priority, e.g. priorities 3, 1, 2 become 1, 2, 3;
          // a null or empty list is passed to the view unsorted.
          Collections.sort(banners, new Comparator<Banner>() {
            @Override
            public int compare(Banner o1, Banner o2) {
              return o1.priority - o2.priority;
            }
          });
        }
        view.showMarketingBanners(banners);
      }
    });
  }

  public void loadLastSync() {
    lastSyncInteractor.execute(new Subscriber<Date>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(Date date) {
        if (date != null) view.showSaleDate(date);
      }
    });
  }

  /**
   * Every interactor, reportInteractor included, is unsubscribed here.
   */
  @Override
  public void destroy() {
    // Unsubscribing calls each field directly, so every interactor field must have been injected
    // before destroy.
    super.destroy();
    reportInteractor.unsubscribe();
    logoutTask.unsubscribe();
    shopProfileInteractor.unsubscribe();
    salesSummaryInteractor.unsubscribe();
    categoryInteractor.unsubscribe();
    lastSyncInteractor.unsubscribe();
    openBillInteractor.unsubscribe();
  }
}
