/*
 * Produces the live list of enabled carts by combining a base cart query with two event streams:
 * print count updates and cart object updates. Both event tasks emit null first, so combineLatest
 * can emit as soon as the cart query does. Each emission overlays the latest events on the newest
 * cart list: higher print counts are copied in, newer updated carts replace matching ones or are
 * appended, and disabled carts are dropped. Two boolean fields choose which repository queries
 * feed the base list. They start false and are read only when the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.ShopSettings;
import com.ixtefen.android.ocha.domain.pair.Pair2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;

public class CartListTask extends UseCase<List<Cart>> {

  private CartRepository cartDataStore;
  private PrintLogDataStore printingLogRepository;
  private CartPrintCountTask printCountTask;
  private CartUpdateTask cartUpdateTask;
  private SettingDataStore orderCountStore;
  /**
   * When true, the base list comes from active carts instead of pending carts.
   */
  private boolean useDeliveryCarts = false;
  /**
   * When false, print count events are ignored in the merge and loadPrintCountCarts skips the
   * settings and print log path.
   */
  private boolean printingLogEnabled = false;

  protected CartListTask(CartRepository cartDataStore, PrintLogDataStore printingLogRepository,
      CartPrintCountTask printCountTask,
      CartUpdateTask cartUpdateTask, SettingDataStore orderCountStore,
      BatchExecutor executor,
      PostExecutionThread postExecutionThread) {
    super(executor, postExecutionThread);
    this.cartDataStore = cartDataStore;
    this.printingLogRepository = printingLogRepository;
    this.orderCountStore = orderCountStore;
    this.printCountTask = printCountTask;
    this.cartUpdateTask = cartUpdateTask;
  }


  @Override
  protected Observable<List<Cart>> buildUseCaseObservable() {
    // The third input merges two cart queries, so carts is whichever query emitted last, not a
    // union of the two.
    return Observable.combineLatest(
            printCountTask.buildUseCaseObservable(),
            cartUpdateTask.buildUseCaseObservable(),
            Observable.merge(
                    getCartSource(),
                    loadPrintCountCarts()
            ),
            new Func3<CartEvent, CartEvent, List<Cart>, List<Cart>>() {
              @Override
              public List<Cart> call(CartEvent printCountEvent, CartEvent cartUpdateEvent, List<Cart> carts) {

                //build cart/updateList
                Map<String,Cart> cartUpdateMap = new HashMap<>();//key:clientId
                // Holds the clientIds from the update event that have not yet matched a cart in
                // the list; whatever remains after the loop is appended.
                List<String>  updateCartClientIdList = new ArrayList<>();
                if(cartUpdateEvent!=null && cartUpdateEvent.data!=null){
                  for(Cart cart: (List<Cart>) (List) cartUpdateEvent.data){
                    if(cart!=null) {
                      cartUpdateMap.put(cart.clientId, cart);
                      updateCartClientIdList.add(cart.clientId);
                    }
                  }
                }

                //build printCount/cartList
                Map<String,Cart> printCountCartMap = new HashMap<>();//key:clientId
                // Print counts are merged only when printing log is enabled and the event carries
                // a non-empty list.
                if(printingLogEnabled&&printCountEvent != null && printCountEvent.data != null && !printCountEvent.data.isEmpty()) {
                  for (Cart cart : (List<Cart>) (List) printCountEvent.data) {
                    printCountCartMap.put(cart.clientId, cart);
                  }
                }

                if (carts != null) {
                  for (int i = 0; i < carts.size(); i++) {

                    //printCount update
                    Cart tempCart = carts.get(i);
                    Cart printCountCart = printCountCartMap.get(tempCart.clientId);
                    // Counts only rise. With a stored count of 2, an event count of 3 sets the
                    // cart to 3, but an event count of 1 leaves it at 2.
                    if(printCountCart!=null && printCountCart.printingCount > tempCart.printingCount){
                      tempCart.printingCount = printCountCart.printingCount;
                    }

                    //object update
                    Cart updateCart = cartUpdateMap.get(tempCart.clientId);
                    if(updateCart!=null){//update cart in
                      // Replaces only when the update is as new or newer and the existing cart is
                      // enabled. For example, an existing updTime of 100 and an update updTime of
                      // 90 keeps the existing cart. The id is removed from the pending list
                      // whether or not the replacement happens, so a matched cart is never
                      // appended again.
                      if((updateCart.updTime>=tempCart.updTime)&&tempCart.enabled)
                        carts.set(i, updateCart);
                      updateCartClientIdList.remove(tempCart.clientId);
                    }

                  }

                  // These ids had no match in the list, so their carts are new and are added at
                  // the end if enabled.
                  for(String clientId: updateCartClientIdList){//carts added to the last
                    Cart addedCart = cartUpdateMap.get(clientId);
                    if(addedCart!=null && addedCart.enabled)
                      carts.add(addedCart);
                  }
                  //hide disabled carts in cartList
                  Iterator<Cart> iterator = carts.iterator();
                  while(iterator.hasNext()){
                    Cart cart = iterator.next();
                    if(cart.enabled){
                      //do nothing
                    } else {
                      iterator.remove();
                    }
                  }
                }
                // A null cart list passes through as null.
                return carts;
              }
            });
  }


  private Observable<List<Cart>> getCartSource() {
    if (useDeliveryCarts){
      return cartDataStore.getActiveCarts();
    } else {
      return cartDataStore.getPendingCarts();
    }
  }


  /**
   * Uses getCarts when printing log is off, when the settings are null, or when the print times
   * limit is zero or less. Only a positive limit loads carts merged with print logs. Settings are
   * read once through take(1).
   */
  private Observable<List<Cart>> loadPrintCountCarts() {
    if(!printingLogEnabled){
      return cartDataStore.getCarts();
    } else {
      return orderCountStore.getConfig().take(1).flatMap(new Func1<ShopSettings, Observable<List<Cart>>>() {
        @Override
        public Observable<List<Cart>> call(ShopSettings settings) {
          if (settings != null && settings.getPrintTimesLimit() > 0) {
            return loadPrintingCarts().take(1);//only merge printing logs when the print times limit is greater than zero
          } else {
            return cartDataStore.getCarts();
          }
        }
      });
    }
  }

  private Observable<List<Cart>> loadPrintingCarts() {
    // Reads the cart ids and client ids together, then combines the carts with those ids and their
    // cart-type print logs. The repository's applyPromotions builds the result from both lists.
    return cartDataStore.getCartKeys().flatMap(new Func1<Pair2<List<Long>, List<String>>, Observable<List<Cart>>>() {
      @Override
      public Observable<List<Cart>> call(final Pair2<List<Long>, List<String>> pair2) {
        if(pair2!=null) {
          final List<Long> cartIds = pair2.first;
          final List<String> clientIds = pair2.second;
          return Observable.combineLatest(
                  cartDataStore.getCartsByIds(cartIds),
                  printingLogRepository.loadPrintLogs(clientIds, 0L, PrintingLogType.PRINTING_LOG_TYPE_CART.id),
                  new Func2<List<Cart>, List<PrintLog>, List<Cart>>() {
                    @Override
                    public List<Cart> call(List<Cart> carts, List<PrintLog> printingLogs) {
                      return cartDataStore.applyPromotions(carts, printingLogs);
                    }
                  }
          );
        } else {
          // Without a key pair, the pending carts are used instead.
          return cartDataStore.getPendingCarts();
        }
      }
    });
  }

}
