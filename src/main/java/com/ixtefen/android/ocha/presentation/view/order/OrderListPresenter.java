/*
 * Loads, pages and searches the order list for two sources chosen by orderType: OCHA orders and
 * delivery orders. The pair offsetX/offsetY picks a filter, and (0,0) is the unfiltered list.
 * Unfiltered pages accumulate in orders or deliveryOrders under a begin cursor. Any other pair
 * fetches filtered pages that are only shown, each with its own next-page cursor. Every paging
 * response is checked against the current offsets and dropped if they changed. reloadOrders,
 * searchOrders and loadPage cancel in-flight requests first, and destroy releases every use case.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.gridpage.fetch.PageLoadAction;
import com.ixtefen.android.ocha.domain.interactor.gridpage.fetch.SearchAction;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderListObservableUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderPagedUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderPrintLogUseCase;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.servertime.ServerTimeUseCase;
import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class OrderListPresenter extends BasePresenter<OrderListView> {

  OrderListObservableUseCase loadOrderListUseCase;

  /**
   * Supplies the date shown by loadDate.
   */
  ServerTimeUseCase loadCountUseCase;

  SearchAction searchOrdersUseCase;

  /**
   * Runs the OCHA keyword search, given the upper-cased keyword as a client id.
   */
  OrderPrintLogUseCase orderPrintLogUseCase;

  /**
   * Pages delivery orders; searchOrdersUseCase handles delivery keyword search.
   */
  PageLoadAction searchDeliveryOrdersUseCase;

  OrderPagedUseCase orderPagingUseCase;

  LoadConfigWithNotifyTask openBillUseCase;

  /**
   * Indexed by offsetX for both sources, so x must be 0, 1 or 2; any other value throws
   * ArrayIndexOutOfBoundsException in the fetch methods.
   */
  private static int[] paymentTypeIds = {OrderPaymentType.PAY_NA.id, OrderPaymentType.PAY_CASH.id, OrderPaymentType.PAY_NON_CASH.id};
  /**
   * Indexed by offsetY for OCHA pages, so y must also be 0, 1 or 2.
   */
  private static int[] orderStatusIds = {OrderStatus.ORDER_STATUS_DEFAULT.id, OrderStatus.ORDER_STATUS_VOIDED.id, OrderStatus.ORDER_STATUS_REFUNDED.id};
  /**
   * Passed whole as the filter ids of every OCHA page request.
   */
  private static int[] refundStatusIds = {OrderPaymentMethodRefundStatus.STATUS_NA.id, OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id,
      OrderPaymentMethodRefundStatus.STATUS_PENDING.id, OrderPaymentMethodRefundStatus.STATUS_FAILED.id};

  /**
   * A null value before a fetch means request the first page and empty the cache when it arrives.
   * After each response this holds page.second, and while that is null loadMoreOrders sends
   * nothing.
   */
  private PageBegin orderPageBegin;
  private PageBegin deliveryPageBegin;
  /**
   * Cleared on every filter change, so the first filtered request goes out with a null page.
   */
  private PageBegin orderNextPage;
  private PageBegin deliveryNextPage;

  private int offsetX;
  private int offsetY;

  private OrderType orderType = OrderType.ORDER_TYPE_OCHA;
  private List<OrderInfo> orders = new ArrayList<>();
  private List<OrderSummary> deliveryOrders = new ArrayList<>();
  /**
   * Maps clientId to a position in orders so updateOrders can patch cached entries from filtered
   * pages. It is cleared and filled only alongside orders.
   */
  private Map<String, Integer> orderIndexById = new HashMap<>();

  public OrderListPresenter(OrderListView screen) {
    super(screen);
  }

  public void reloadOrders() {
    cancelRequests();
    offsetX = 0;
    offsetY = 0;

    if (orderType == OrderType.ORDER_TYPE_OCHA) {
      // The cache is emptied only when the new first page arrives, not here.
      orderPageBegin = null;
      fetchOrderPage(offsetX, offsetY);
    } else {
      deliveryPageBegin = null;
      fetchDeliveryPage(offsetX);
    }
  }

  public void loadMoreOrders() {
    if (orderType == OrderType.ORDER_TYPE_OCHA) {
      // With no filter only the begin cursor gates loading; with a filter only the next-page
      // cursor does.
      if (offsetX == 0 && offsetY == 0) {
        // unfiltered list: continue from the last page cursor
        if (orderPageBegin != null) {
          view.onDataLoaded();
          fetchOrderPage(offsetX, offsetY);
        }
      } else if (orderNextPage != null) {
        view.onDataLoaded();
        fetchOrderPage(offsetX, offsetY);
      }

    } else {
      // Delivery paging depends on offsetX alone; offsetY is ignored for this source.
      if (offsetX != 0) {
        if (deliveryNextPage != null) {
          view.onDataLoaded();
          fetchDeliveryPage(offsetX);
        }
      } else {
        if (deliveryPageBegin != null) {
          view.onDataLoaded();
          fetchDeliveryPage(offsetX);
        }
      }
    }
  }

  public void searchOrders(final String keyword) {
    cancelRequests();
    view.showLoading2();
    view.hideLoading3();

    if (orderType == OrderType.ORDER_TYPE_OCHA) {
      fetchOrdersBySearch(keyword);
    } else {
      searchDeliveryOrders(keyword);
    }
  }

  private void searchDeliveryOrders(final String keyword) {
    searchOrdersUseCase.setKeyword(keyword);
    searchOrdersUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.showError();
        view.hideLoading();
      }

      @Override
      public void onNext(Object data) {
        handleDeliveryOrders((List<OrderSummary>) data);
      }

      public void handleDeliveryOrders(List<OrderSummary> orderList) {
        // Results are dropped if the list was switched to OCHA meanwhile, and they are never
        // stored in deliveryOrders.
        if (orderType == OrderType.ORDER_TYPE_DELIVERY) {
          view.hideLoading();
          view.showItems(orderList, false);
        }
      }
    }, true);

  }

  private void fetchOrdersBySearch(final String keyword) {
    orderPrintLogUseCase.reset();
    // A null keyword throws here, while the delivery search passes the keyword unchanged.
    orderPrintLogUseCase.setClientId(keyword.toUpperCase());
    orderPrintLogUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.showError();
        view.hideLoading();
      }

      @Override
      public void onNext(Object data) {
        handleOrders((List<OrderInfo>) data);
      }

      public void handleOrders(List<OrderInfo> orderInfos) {
        if (orderType == OrderType.ORDER_TYPE_OCHA) {
          view.showOrders(orderInfos, false);
          view.hideLoading();
        }
      }
    }, true);

  }

  public void loadDate() {
    loadCountUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(Object data) {
        handleDate((Date) data);
      }

      public void handleDate(Date date) {
        // A null date produces no showDate call, and errors are ignored.
        if (date != null) {
          view.showDate(date);
        }
      }
    });
  }

  public void setOrderType(OrderType orderType) {
    // Running requests are not cancelled here: the search handlers check orderType, but the paging
    // handlers compare only offsets.
    this.orderType = orderType;
    refreshList();
  }

  public OrderType getOrderType() {
    return orderType;
  }

  public void refreshList() {
    if (orderType == OrderType.ORDER_TYPE_OCHA) {
      // A non-empty cache is redisplayed without a request; an empty one shows loading and
      // triggers a full reload.
      if (!orders.isEmpty()) {
        view.showOrders(orders, false);
      } else {
        view.hideLoading3();
        view.showLoading2();
        reloadOrders();
      }
    } else {
      if (!deliveryOrders.isEmpty()) {
        view.showItems(deliveryOrders, false);
      } else {
        view.hideLoading3();
        view.showLoading2();
        reloadOrders();
      }
    }

  }

  public void resetPaging() {
    offsetX = 0;
    offsetY = 0;
    deliveryNextPage = null;
    orderNextPage = null;
  }

  public void loadPage(int x, int y) {
    loadPage(x, y, false);
  }

  public void loadPage(int x, int y, boolean forceReload) {
    // (0,0) returns to the unfiltered list, shown from the cache when it has entries.
    if (x == 0 && y == 0) {
      resetPaging();
      refreshList();
      return;
    }
    // Choosing the same filter again does nothing unless forceReload is set.
    if (x == offsetX && y == offsetY && !forceReload) {
      return;
    }

    offsetX = x;
    offsetY = y;
    deliveryNextPage = null;
    orderNextPage = null;
    view.showLoading2();
    view.hideLoading3();

    if (orderType == OrderType.ORDER_TYPE_OCHA) {
      fetchOrderPage(x, y);
    } else {
      fetchDeliveryPage(x);
    }

  }

  private void fetchOrderPage(final int x, final int y) {
    orderPagingUseCase.reset();
    // The status id chosen by y goes through setLimit and the payment type id chosen by x through
    // setOffset. For example, x=2, y=1 sends PAY_NON_CASH.id and ORDER_STATUS_VOIDED.id.
    orderPagingUseCase.setLimit(orderStatusIds[y]);
    orderPagingUseCase.setOffset(paymentTypeIds[x]);
    orderPagingUseCase.setFilterIds(refundStatusIds);
    if (x == 0 && y == 0) {
      orderPagingUseCase.setPage(orderPageBegin);
    } else {
      orderPagingUseCase.setPage(orderNextPage);
    }
    orderPagingUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // An unknown host gets a network dialog; other errors go to the view.
        if (e instanceof UnknownHostException) {
          UiUtils.showDialog(view.getContext(), R.string.oc_error_network);
        } else {
          view.showError(e);
        }
        view.hideLoading();
      }

      @Override
      public void onNext(Object data) {
        handleOrderPage((Pair2<List<OrderInfo>, PageBegin>) data);
      }

      // A response whose request offsets no longer match the current offsets is dropped.
      public void handleOrderPage(Pair2<List<OrderInfo>, PageBegin> page) {
        // Loading is hidden even when the response turns out stale.
        view.hideLoading();
        if (x != offsetX || y != offsetY) {
          return;
        }
        if (!hasPagingOffset()) {
          if (orderPageBegin == null) {
            orders.clear();
            orderIndexById.clear();
          }
          if (page != null) {
            if (page.first != null && !page.first.isEmpty()) {
              // Indexes continue from the cache size so they match positions after addAll. With 20
              // cached orders, a 10-order page maps to 20 through 29, and a repeated clientId
              // keeps its later index.
              int count = orders.size();
              for (OrderInfo info : page.first) {
                orderIndexById.put(info.clientId, count);
                count++;
              }
            }
            // Passes true only when a begin cursor already existed, that is, for pages after the
            // first.
            view.showOrders(page.first, orderPageBegin != null);
            if (page.first != null) {
              orders.addAll(page.first);
            }
            orderPageBegin = page.second;
          }
        } else {
          if (page != null) {
            // Filtered results refresh matching entries in the unfiltered cache but are never
            // added to it.
            updateOrders(page.first);
            // Always true for filtered pages, including the first one after a filter change.
            view.showOrders(page.first, true);
            orderNextPage = page.second;
          }
        }
      }
    });
  }

  private void fetchDeliveryPage(final int index) {
    searchDeliveryOrdersUseCase.reset();
    // The page index is the payment type id chosen by index, from the same table used for OCHA
    // pages.
    searchDeliveryOrdersUseCase.setPageIndex(paymentTypeIds[index]);
    if (index == 0) {
      searchDeliveryOrdersUseCase.setPageBegin(deliveryPageBegin);
    } else {
      searchDeliveryOrdersUseCase.setPageBegin(deliveryNextPage);
    }
    searchDeliveryOrdersUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        if (e instanceof UnknownHostException) {
          UiUtils.showDialog(view.getContext(), R.string.oc_error_network);
        } else {
          view.showError(e);
        }
        view.hideLoading();
      }

      @Override
      public void onNext(Object data) {
        handleDeliveryPage((Pair2<List<OrderSummary>, PageBegin>) data);
      }

      public void handleDeliveryPage(Pair2<List<OrderSummary>, PageBegin> page) {
        view.hideLoading();
        if (index != offsetX) {
          return;
        }
        if (!hasPagingOffset()) {
          // Delivery orders keep no index map, and filtered delivery pages are never merged into
          // this cache.
          if (deliveryPageBegin == null) {
            deliveryOrders.clear();
          }
          if (page != null) {
            view.showItems(page.first, deliveryPageBegin != null);
            if (page.first != null) {
              deliveryOrders.addAll(page.first);
            }
            deliveryPageBegin = page.second;
          }
        } else {
          if (page != null) {
            view.showItems(page.first, true);
            deliveryNextPage = page.second;
          }
        }
      }
    });
  }

  private boolean hasPagingOffset() {
    return offsetY != 0 || offsetX != 0;
  }

  public void openBill() {
    // Errors are logged and shown as a toast; a null result is ignored.
    openBillUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        timber.log.Timber.e(e);
        UiUtils.showToast(R.string.oc_error_update_open_bill_failed);
      }

      @Override
      public void onNext(Object data) {
        handleShopSettings((ShopSettings) data);
      }

      public void handleShopSettings(ShopSettings settings) {
        if (settings != null) {
          view.showPaymentInfo(settings);
        }
      }
    });
  }

  /**
   * The parameter shadows the field, so the cache is reached through this.orders.
   */
  public void updateOrders(List<OrderInfo> orders) {
    if (orders == null || orders.isEmpty()) {
      return;
    }

    for (OrderInfo order : orders) {
      Integer offset = orderIndexById.get(order.clientId);
      // An entry is replaced only if its mapped index is in range and the cached order there still
      // has the same clientId.
      if (offset != null && offset > -1 && offset < this.orders.size() &&
          order.clientId.equals(this.orders.get(offset).clientId)) {
        this.orders.set(offset, order);
      }
    }
  }

  private void cancelRequests() {
    // Covers only the search and paging use cases; loadDate and openBill keep running until
    // destroy.
    orderPrintLogUseCase.unsubscribe();
    searchOrdersUseCase.unsubscribe();
    searchDeliveryOrdersUseCase.unsubscribe();
    orderPagingUseCase.unsubscribe();
  }

  @Override
  public void destroy() {
    super.destroy();
    loadOrderListUseCase.unsubscribe();
    loadCountUseCase.unsubscribe();
    openBillUseCase.unsubscribe();
    cancelRequests();
  }

}
