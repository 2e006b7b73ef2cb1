/*
 * Drives the bill detail screen by running three interactors and passing their results to a
 * BillDetailView. loadCart raises the loading indicator, hands the StagingCart to showData and
 * then lowers the indicator; it also lowers it on error. loadItems forwards a non-null item list,
 * and loadMembership forwards member info, each through a LoadingSubscriber.
 * BillDetailPresenterInjector fills the interactor fields, and they are used without null checks,
 * so injection must happen before any load or destroy call.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartItemTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.config.sync.ConfigItemListTask;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMemberUseCase;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.LoadingSubscriber;

import java.util.List;

import rx.Subscriber;

public class BillDetailPresenter extends BasePresenter<BillDetailView>
{
  /**
   * Package-private so BillDetailPresenterInjector can assign it; null until then.
   */
  CartItemTask cartInteractor;
  GetMemberUseCase membershipInteractor;
  ConfigItemListTask itemsInteractor;

  public BillDetailPresenter(BillDetailView paramBillDetailView)
  {
    super(paramBillDetailView);
  }

  @Override
  public void destroy()
  {
    super.destroy();
    // Runs after the base teardown; a field that was never injected makes this throw
    // NullPointerException before the later interactors are released.
    this.membershipInteractor.unsubscribe();
    this.cartInteractor.unsubscribe();
    this.itemsInteractor.unsubscribe();
  }

  public void loadCart(String paramString)
  {
    ((BillDetailView)this.view).showLoading(true);
    this.cartInteractor.execute(paramString, new Subscriber()
    {
      public void onCartLoaded(StagingCart paramAnonymousStagingCart)
      {
        ((BillDetailView)BillDetailPresenter.this.view).showData(paramAnonymousStagingCart);
        ((BillDetailView)BillDetailPresenter.this.view).showLoading(false);
      }

      @Override
      public void onCompleted()
      {
      }

      @Override
      public void onError(Throwable paramAnonymousThrowable)
      {
        timber.log.Timber.e(paramAnonymousThrowable);
        ((BillDetailView)BillDetailPresenter.this.view).showLoading(false);
      }

      @Override
      public void onNext(Object paramAnonymousObject)
      {
        // The raw Subscriber hands over Object, so any emission that is not a StagingCart throws
        // ClassCastException here.
        onCartLoaded((StagingCart)paramAnonymousObject);
      }
    });
  }

  public void loadItems()
  {
    this.itemsInteractor.execute(new LoadingSubscriber()
    {
      public void onItemsLoaded(List<ConfigItemGroup.ConfigItem> paramAnonymousList)
      {
        // A null list is dropped, leaving whatever items the view already shows.
        if (paramAnonymousList != null)
          ((BillDetailView)BillDetailPresenter.this.view).showItems(paramAnonymousList);
      }

      @Override
      public void onNext(Object paramAnonymousObject)
      {
        onItemsLoaded((List)paramAnonymousObject);
      }
    });
  }

  public void loadMembership(Long paramLong)
  {
    // The id is stored on the interactor before execute so the query uses it; a null Long throws
    // NullPointerException on unboxing.
    this.membershipInteractor.setMemberId(paramLong.longValue());
    this.membershipInteractor.execute(new LoadingSubscriber()
    {
      public void onMemberLoaded(MemberAccountInfo paramAnonymousMemberAccountInfo)
      {
        ((BillDetailView)BillDetailPresenter.this.view).showMembership(paramAnonymousMemberAccountInfo);
      }

      @Override
      public void onNext(Object paramAnonymousObject)
      {
        onMemberLoaded((MemberAccountInfo)paramAnonymousObject);
      }
    }
    , true);
  }
}
