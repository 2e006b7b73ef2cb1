/*
 * Sets the detail presenter's package-private use-case fields from outside the class. Each static
 * method assigns exactly one field and checks nothing, so a null argument fails only when that use
 * case is first dereferenced, at the latest in destroy. All seven must be called before the
 * presenter is used.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.RefundCashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.VoidCashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.config.sync.PaymentListUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderByIdUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.RefundOrderUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.RefundPaymentMergeUseCase;

public final class OrderDetailPresenterInjector {

  public static void injectOrderDetailUseCase(
      OrderDetailPresenter instance,
      OrderByIdUseCase orderDetailUseCase) {
    instance.orderDetailUseCase = orderDetailUseCase;
  }

  public static void injectRefundOrderUseCase(
      OrderDetailPresenter instance,
      RefundOrderUseCase refundOrderUseCase) {
    instance.refundOrderUseCase = refundOrderUseCase;
  }

  /**
   * The RefundCashFlowTask stored here is what refundOrder runs after a successful refund.
   */
  public static void injectOrderCacheUseCase(
      OrderDetailPresenter instance,
      RefundCashFlowTask orderCacheUseCase) {
    instance.orderCacheUseCase = orderCacheUseCase;
  }

  /**
   * The VoidCashFlowTask stored here is what voidOrder runs after a successful void.
   */
  public static void injectPaymentMethodUseCase(
      OrderDetailPresenter instance,
      VoidCashFlowTask paymentMethodUseCase) {
    instance.paymentMethodUseCase = paymentMethodUseCase;
  }

  /**
   * The RefundPaymentMergeUseCase stored here backs refundOrderWithPaymentMethod, not voidOrder.
   */
  public static void injectVoidOrderUseCase(
      OrderDetailPresenter instance,
      RefundPaymentMergeUseCase voidOrderUseCase) {
    instance.voidOrderUseCase = voidOrderUseCase;
  }

  public static void injectMembershipUseCase(
      OrderDetailPresenter instance,
      GetMemberUseCase membershipUseCase) {
    instance.membershipUseCase = membershipUseCase;
  }

  public static void injectPaymentListUseCase(
      OrderDetailPresenter instance,
      PaymentListUseCase paymentListUseCase) {
    instance.paymentListUseCase = paymentListUseCase;
  }

}
