/*
 * Builds one sorted list of CartData wrappers from the regular cart list and from delivery order
 * carts. combineLatest runs the merge again whenever either source emits, once both have emitted
 * at least once. Each run rebuilds the whole result from the latest two lists rather than patching
 * the previous one. Regular carts are added first and qualifying delivery carts second, but the
 * final sort decides the order callers see.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.task.FetchCancelCartsTask;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public final class CartDataListTask extends UseCase<List<CartData>> {
    private final CartListTask cartListTask;
    private final FetchCancelCartsTask deliveryCartListTask;

    public CartDataListTask(CartListTask loadCartListTask, 
    FetchCancelCartsTask loadDeliveryCartListTask, 
    BatchExecutor executor, 
    PostExecutionThread postExecutionThread) {
        super(executor, postExecutionThread);
        cartListTask = loadCartListTask;
        deliveryCartListTask = loadDeliveryCartListTask;
    }

    @Override
    protected Observable<List<CartData>> buildUseCaseObservable() {
        // The cart source is the full CartListTask stream, which already overlays print count and
        // update events, so each of its emissions also triggers a new merge here.
        Observable carts = cartListTask.buildUseCaseObservable();
        
        Observable orders = deliveryCartListTask.buildObservable();

        // A null list from either side is treated as empty.
        Observable combined = Observable.combineLatest(carts, orders, (Func2<List<Cart>, List<OrderCart>, List<CartData>>) (list, list2) -> {
            ArrayList result = new ArrayList();

            // cart
            if (list != null) {

                for (Cart cart : list) {
                    CartData cartData = new CartData();
                    cartData.setCartType(CartData.CartType.OCHA_CART);
                    cartData.setCart(cart);
                    result.add(cartData);
                }

            }

            // order
            if (list2 != null) {
                
                for (OrderCart orderCart : list2) {
                    // Only orders whose delivery code is 3 or 7 are wrapped; orders with any other
                    // code are left out of the result.
                    if (orderCart.getDeliveryCode() == 3 || orderCart.getDeliveryCode() == 7)  {
                        CartData cartData = new CartData();
                        cartData.setCartType(CartData.CartType.DELIVERY_CART);
                        cartData.setDeliveryCart(orderCart);
                        result.add(cartData);    
                    }                    
                }

            }

            // Sorts the new list in place by CartData's natural ordering.
            kotlin.collections.CollectionsKt.sort(result);
            return result;

        });

        return combined;
    }
}
