/*
 * Drives the order detail screen: it refunds or voids an order, refunds a single payment, and
 * loads the member and the payment method list for display. Each action sets up an injected use
 * case, executes it with an anonymous subscriber, and passes the result to the view, switching the
 * loading state on before and off on the way out. refundOrder and voidOrder share
 * refundOrderUseCase, so the order it runs with is whichever one was set last. The two differ only
 * in the cash-flow task they run after success. No injected field is null-checked, so all must be
 * set before any action or destroy.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.config.sync.PaymentListUseCase;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.RefundCashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.task.VoidCashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.OrderByIdUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.RefundOrderUseCase;
import com.ixtefen.android.ocha.domain.interactor.order.usecase.RefundPaymentMergeUseCase;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.LoadingSubscriber;
import com.ochapos.manager.th.R;

import java.util.List;

import rx.Subscriber;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

  OrderByIdUseCase orderDetailUseCase;

  RefundOrderUseCase refundOrderUseCase;

  /**
   * Executed with the order returned by refundOrderUseCase after refundOrder succeeds.
   */
  RefundCashFlowTask orderCacheUseCase;

  /**
   * Executed with the order returned by refundOrderUseCase after voidOrder succeeds.
   */
  VoidCashFlowTask paymentMethodUseCase;

  /**
   * Backs refundOrderWithPaymentMethod and receives both the order and the single refund to apply.
   */
  RefundPaymentMergeUseCase voidOrderUseCase;

  GetMemberUseCase membershipUseCase;

  PaymentListUseCase paymentListUseCase;

  public OrderDetailPresenter(OrderDetailView view) {
    super(view);
  }

  public void refundOrder(OrderInfo order) {
    view.showLoading(true);
    refundOrderUseCase.setOrder(order);
    refundOrderUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // Failure clears the loading state and tells the user; the order on screen is left as it
        // was.
        view.showLoading(false);
        showRefundError(e);
        timber.log.Timber.e(e);
      }

      @Override
      public void onNext(Object data) {
        handleSuccess((OrderInfo) data);
      }

      // The cash-flow task gets the order returned by the use case, not the one passed in, and is
      // started before the view updates.
      public void handleSuccess(OrderInfo orderInfo) {
        orderCacheUseCase.setOrder(orderInfo);
        orderCacheUseCase.execute();
        view.showLoading(false);
        view.showOrder(orderInfo);
      }
    });
  }


  public void refundOrderWithPaymentMethod(final OrderInfo order, final OrderRefund refund) {
    view.showLoading(true);
    voidOrderUseCase.setOrder(order);
    voidOrderUseCase.setPayment(refund);
    voidOrderUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        view.showLoading(false);
        showRefundError(e);
        // Re-shows the order passed in, so the screen goes back to the order as it was before the
        // attempt.
        view.showOrder(order);
        timber.log.Timber.e(e);
      }

      @Override
      public void onNext(Object data) {
        handleSuccess((OrderInfo) data);
      }

      public void handleSuccess(OrderInfo orderInfo) {
        view.showLoading(false);
        // A null result, or one that is not marked refunded and has no refund info, counts as a
        // failed refund. A null bundle counts as no refund info.
        if (orderInfo == null || (orderInfo.statusNotContain(OrderStatus.ORDER_STATUS_REFUNDED) && (orderInfo.bundle == null || orderInfo.bundle.getPendingRefund() == null))){
          UiUtils.showToast(R.string.oc_error_refund_fail);
        }
        if (orderInfo != null && orderInfo.bundle != null){
          // Looks up this refund in the returned order by its clientId. A failed status here
          // triggers the toast on its own, even when the order-level check above passed, so both
          // checks can fire.
          OrderRefund op = orderInfo.bundle.getRefundByClientId(refund.clientId);
          if (op != null){
            if (op.status == OrderPaymentMethodRefundStatus.STATUS_FAILED.id){
              UiUtils.showToast(R.string.oc_error_refund_fail);
            }
          }
        }
        // Also runs for a null result, so showOrder receives null in that case.
        view.showOrder(orderInfo);
      }
    }, true);
  }

  public void voidOrder(final OrderInfo orderInfo) {
    view.showLoading(true);
    refundOrderUseCase.setOrder(orderInfo);
    refundOrderUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // Errors here are logged at debug level only, and the order is not re-shown.
        timber.log.Timber.d(e.getLocalizedMessage());
        view.showLoading(false);
        showRefundError(e);
      }

      @Override
      public void onNext(Object data) {
        handleSuccess((OrderInfo) data);
      }

      public void handleSuccess(OrderInfo newOrder) {
        // Runs the void cash-flow task with the order the use case returned, then shows that
        // order.
        paymentMethodUseCase.setOrder(newOrder);
        paymentMethodUseCase.execute();
        view.showOrder(newOrder);
        view.showLoading(false);
      }
    });
  }

  public void loadMembership(Long memberId) {
    membershipUseCase.setMemberId(memberId);
    membershipUseCase.execute(new Subscriber() {
      @Override
      public void onCompleted() {

      }

      // Lookup failures are ignored, and the view simply gets no showMember call.
      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(Object data) {
        handleMember((MemberAccountInfo) data);
      }

      public void handleMember(MemberAccountInfo accountInfo){
        view.showMember(accountInfo);
      }
    }, true);
  }

  public void loadPaymentMethods(){
    // LoadingSubscriber provides onCompleted and onError; only onNext is overridden here.
    paymentListUseCase.execute(new LoadingSubscriber(){

      @Override
      public void onNext(Object data) {
        handleItems((List<ConfigItemGroup.ConfigItem>) data);
      }

      public void handleItems(List<ConfigItemGroup.ConfigItem> items){
        // A null list produces no showPayments call.
        if (items != null){
          view.showPayments(items);
        }
      }
    });
  }


  @Override
  public void destroy() {
    // Unsubscribes every injected use case, including the cash-flow tasks started after refunds
    // and voids.
    super.destroy();
    orderDetailUseCase.unsubscribe();
    refundOrderUseCase.unsubscribe();
    orderCacheUseCase.unsubscribe();
    paymentMethodUseCase.unsubscribe();
    voidOrderUseCase.unsubscribe();
    membershipUseCase.unsubscribe();
    paymentListUseCase.unsubscribe();
  }

  /**
   * Shows the mapped error message in a dialog, or the refund-failed toast when there is none.
   */
  private void showRefundError(Throwable e) {
    String msg = ErrorMessageMapper.getErrorMessage(e);
    if (!StringUtils.isEmpty(msg)){
      UiUtils.showDialog(view.getActivityContext(), msg);
    } else {
      UiUtils.showToast(R.string.oc_error_refund_fail);
    }
  }

}
