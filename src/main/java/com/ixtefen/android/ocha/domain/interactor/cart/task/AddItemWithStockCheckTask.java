/*
 * Runs AddItemToCartTask behind an optional inventory check. buildObservable first copies this
 * task's fields into the wrapped add task and enables the cart. It then loads the shop settings.
 * When inventory is set to "1" and the check is not skipped, CheckStockStatusTask decides the
 * outcome: ENOUGH runs the add, and the other states raise a stock exception. In every other case
 * the add runs directly.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.exception.LowStockException;
import com.ixtefen.android.ocha.domain.exception.NoStockException;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cart.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.CheckStockStatusTask;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import rx.Observable;
import rx.functions.Func1;

public final class AddItemWithStockCheckTask extends UseCase<Object> {

  private final AddItemToCartTask addItemToCartTask;
  private final CheckStockStatusTask checkStockStatusTask;
  private final SettingDataStore settingDataStore;
  public MenuItem2 item;
  public ItemPrice itemPrice;
  /**
   * Defaults to an empty note, which matchesExistingItem treats the same as a line with no note.
   */
  private String note = "";
  private List<? extends ModifierOption> modifierOptions;
  /**
   * Defaults to an empty list, so the wrapped task applies the grid discounts that fit the item
   * rather than any chosen ones.
   */
  private List<? extends Discount> discounts = new ArrayList<>();
  /**
   * Starts false, so the stock check runs whenever inventory is enabled.
   */
  private boolean skipStockCheck;
  private int quantity = 1;
  private BigDecimal weight = BigDecimal.ONE;

  protected AddItemWithStockCheckTask(AddItemToCartTask addItemToCartTask,
      CheckStockStatusTask checkStockStatusTask,
      SettingDataStore settingDataStore,
      BatchExecutor batchExecutor,
      PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.addItemToCartTask = addItemToCartTask;
    this.checkStockStatusTask = checkStockStatusTask;
    this.settingDataStore = settingDataStore;
  }

  public final MenuItem2 getItem() {
    return this.item;
  }

  public final ItemPrice getItemPrice() {
    return this.itemPrice;
  }

  @Override protected Observable<Object> buildObservable() {
    // Reads the flag when the observable is built, not when the settings arrive.
    final boolean skipCheck = this.skipStockCheck;
    // Configures the wrapped task before the settings and stock results exist. As a result, the
    // cart is enabled even when the stock check later ends in an exception.
    this.addItemToCartTask.withItem(this.getItem()).withItemPrice(this.getItemPrice()).withNote(this.note).withDiscounts((List)this.discounts).withQuantity(this.quantity).withWeight(this.weight).withModifierOptions((List)this.modifierOptions).enable();
    final AddItemWithStockCheckTask task = this;
    return this.settingDataStore.getConfig().flatMap(new Func1<ShopSettings, Observable<Object>>() {
      @Override public Observable<Object> call(ShopSettings shopSettings) {
        Observable observable;
        // Inventory counts as on only when the setting is exactly the string "1". Null settings or
        // any other value fall through to adding without a check.
        if ("1".equals(shopSettings != null ? shopSettings.getMiscSettingValue(ShopSettingField.INVENTORY_ENABLED) : null) && !skipCheck) {
          task.checkStockStatusTask.setItem(task.getItem());
          observable = (Observable)task.checkStockStatusTask.buildObservable().flatMap(new Func1<StockStatus, Observable<Object>>() {
            @Override public Observable<Object> call(StockStatus stockStatus) {
              // A missing status is treated the same as NO_STOCK, and no item is added.
              if (stockStatus == null) {
                throw new NoStockException("no stock");
              } else {
                switch(stockStatus) {
                  case ENOUGH:
                    return (Observable) task.addItemToCartTask.buildObservable();
                  case LOW_STOCK:
                    throw new LowStockException("low stock");
                  case NO_STOCK:
                    throw new NoStockException("no stock");
                  default:
                    throw new NoWhenBranchMatchedException();
                }
              }
            }
          });
        } else {
          observable = task.addItemToCartTask.buildObservable();
        }

        return (Observable)observable;
      }
    });
  }
}
