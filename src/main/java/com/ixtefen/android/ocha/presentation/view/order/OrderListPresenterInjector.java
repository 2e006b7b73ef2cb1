/*
 * Assigns the list presenter's package-private use-case fields, one field per static method, with
 * no checks. Every one must be set before the presenter is used, since destroy and cancelRequests
 * dereference all seven.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.domain.interactor.gridpage.fetch.PageLoadAction;
import com.ixtefen.android.ocha.domain.interactor.gridpage.fetch.SearchAction;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderListObservableUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderPagedUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderPrintLogUseCase;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.servertime.ServerTimeUseCase;

public final class OrderListPresenterInjector {

  public static void injectOrderListUseCase(
      OrderListPresenter instance,
      OrderListObservableUseCase loadOrderListUseCase) {
    instance.loadOrderListUseCase = loadOrderListUseCase;
  }

  /**
   * The ServerTimeUseCase set here is what loadDate runs.
   */
  public static void injectCountUseCase(
      OrderListPresenter instance,
      ServerTimeUseCase loadCountUseCase) {
    instance.loadCountUseCase = loadCountUseCase;
  }

  /**
   * The SearchAction set here runs the delivery keyword search.
   */
  public static void injectSearchUseCase(
      OrderListPresenter instance,
      SearchAction searchOrdersUseCase) {
    instance.searchOrdersUseCase = searchOrdersUseCase;
  }

  /**
   * The OrderPrintLogUseCase set here runs the OCHA keyword search.
   */
  public static void injectOrderPrintLogUseCase(
      OrderListPresenter instance,
      OrderPrintLogUseCase orderPrintLogUseCase) {
    instance.orderPrintLogUseCase = orderPrintLogUseCase;
  }

  /**
   * The PageLoadAction set here pages delivery orders and is not used for keyword search.
   */
  public static void injectSearchDeliveryOrdersUseCase(
      OrderListPresenter instance,
      PageLoadAction searchDeliveryOrdersUseCase) {
    instance.searchDeliveryOrdersUseCase = searchDeliveryOrdersUseCase;
  }

  /**
   * The OrderPagedUseCase set here pages OCHA orders, both unfiltered and filtered.
   */
  public static void injectPagingUseCase(
      OrderListPresenter instance,
      OrderPagedUseCase orderPagingUseCase) {
    instance.orderPagingUseCase = orderPagingUseCase;
  }

  /**
   * The LoadConfigWithNotifyTask set here backs openBill.
   */
  public static void injectOpenBillUseCase(
      OrderListPresenter instance,
      LoadConfigWithNotifyTask openBillUseCase) {
    instance.openBillUseCase = openBillUseCase;
  }

}
