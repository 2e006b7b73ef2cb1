/*
 * Drives the open-bills list by running three interactors and passing their results to a
 * BillsView. loadBill reads shop settings and shows both their open-bill settings and the full
 * settings. loadCart fetches the list of carts, and loadItems fetches the item list.
 * BillsPresenterInjector fills the interactor fields, and they are used without null checks in
 * each load method and in destroy.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartData;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartDataListTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.config.sync.ConfigItemListTask;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.shopsettings.LoadConfigWithNotifyTask;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.LoadingSubscriber;

import java.util.List;

import rx.Subscriber;

public class BillsPresenter extends BasePresenter<BillsView>
{
  CartDataListTask cartLoader;
  LoadConfigWithNotifyTask billInteractor;
  ConfigItemListTask itemsInteractor;

  public BillsPresenter(BillsView paramBillsView)
  {
    super(paramBillsView);
  }

  @Override
  public void destroy()
  {
    super.destroy();
    this.cartLoader.unsubscribe();
    this.billInteractor.unsubscribe();
    this.itemsInteractor.unsubscribe();
  }

  public void loadBill()
  {
    // Set on the shared task before every execute, so each run started here has notify-on-load off
    // whatever earlier callers set.
    this.billInteractor.setNotifyOnLoad(false);
    this.billInteractor.execute(new LoadingSubscriber()
    {
      @Override
      public void onNext(Object paramAnonymousObject)
      {
        onSettingsLoaded((ShopSettings)paramAnonymousObject);
      }

      public void onSettingsLoaded(ShopSettings paramAnonymousShopSettings)
      {
        // Null settings are skipped entirely, so the summary and the full settings are shown
        // together or not at all.
        if (paramAnonymousShopSettings != null)
        {
          ((BillsView)BillsPresenter.this.view).showBillSummary(paramAnonymousShopSettings.getOpenBillSettings());
          ((BillsView)BillsPresenter.this.view).showBill(paramAnonymousShopSettings);
        }
      }
    });
  }

  public void loadCart(boolean paramBoolean)
  {
    // Passing true skips raising the indicator, but onCartsLoaded and onError still lower it.
    if (!paramBoolean)
      ((BillsView)this.view).showLoading(true);
    this.cartLoader.execute(new Subscriber()
    {
      public void onCartsLoaded(List<CartData> paramAnonymousList)
      {
        ((BillsView)BillsPresenter.this.view).showLoading(false);
        ((BillsView)BillsPresenter.this.view).showData(paramAnonymousList);
      }

      @Override
      public void onCompleted()
      {
      }

      @Override
      public void onError(Throwable paramAnonymousThrowable)
      {
        timber.log.Timber.e(paramAnonymousThrowable);
        ((BillsView)BillsPresenter.this.view).showLoading(false);
      }

      @Override
      public void onNext(Object paramAnonymousObject)
      {
        // Casts the raw emission to a List without checking element types; an emission that is not
        // a list throws ClassCastException.
        onCartsLoaded((List)paramAnonymousObject);
      }
    });
  }

  public void loadItems()
  {
    this.itemsInteractor.execute(new LoadingSubscriber()
    {
      public void onItemsLoaded(List<ConfigItemGroup.ConfigItem> paramAnonymousList)
      {
        // A null list is dropped, leaving the items already shown.
        if (paramAnonymousList != null)
          ((BillsView)BillsPresenter.this.view).showItems(paramAnonymousList);
      }

      @Override
      public void onNext(Object paramAnonymousObject)
      {
        onItemsLoaded((List)paramAnonymousObject);
      }
    });
  }
}
