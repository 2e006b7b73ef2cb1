/*
 * Holds either an in-shop Cart or a delivery OrderCart, with cartType telling which one is set.
 * compareTo puts OCHA carts before delivery carts. Among OCHA carts with different dine types
 * where one is take-away, the take-away cart comes first. All remaining ties are ordered by
 * clientTime and then addTime, ascending.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;

public final class CartData implements Comparable<CartData> {
  private Cart cart;
  private OrderCart deliveryCart;
  private CartType cartType;

  @Override public int compareTo(CartData cartData) {
    // Differing types decide at once. For example, OCHA against DELIVERY gives -1, and DELIVERY
    // against OCHA gives 1.
    if (cartType != cartData.cartType) {
      return cartType == CartType.OCHA_CART ? -1 : 1;
    } else if (cartType == CartType.OCHA_CART && cartData.cartType == CartType.OCHA_CART) {
      // Applies only when the dine types differ and one of them is take-away. Two different
      // non-take-away dine types fall through to the time comparison.
      if ((int) cart.dineType != (int) cartData.cart.dineType
          && (cart.dineType == DineType.TAKE_AWAY.id
              || cartData.cart.dineType == DineType.TAKE_AWAY.id)) {
        return cart.dineType == DineType.TAKE_AWAY.id ? -1 : 1;
      }
    }

    long clientTime1;
    long addTime1;
    // Reads the times from whichever cart the type names, so an OCHA entry needs cart set and a
    // delivery entry needs deliveryCart set.
    if (cartType == CartType.OCHA_CART) {
      clientTime1 = cart.clientTime;
      addTime1 = cart.addTime;
    } else {
      clientTime1 = deliveryCart.clientTime;
      addTime1 = deliveryCart.addTime;
    }

    long clientTime2;
    long addTime2;
    if (cartData.cartType == CartType.OCHA_CART) {
      clientTime2 = cartData.cart.clientTime;
      addTime2 = cartData.cart.addTime;
    } else {
      clientTime2 = cartData.deliveryCart.clientTime;
      addTime2 = cartData.deliveryCart.addTime;
    }

    // Sorts by the difference, narrowed to int. For example, equal clientTime values with addTime
    // 5 and 8 give -3, so the first entry comes earlier.
    if (clientTime1 == clientTime2) {
      return (int) (addTime1 - addTime2);
    } else {
      return (int) (clientTime1 - clientTime2);
    }
  }

  public final Cart getCart() {
    return cart;
  }

  public final void setCart(Cart cart) {
    this.cart = cart;
  }

  public final void setDeliveryCart(OrderCart deliveryCart) {
    this.deliveryCart = deliveryCart;
  }

  public final OrderCart getDeliveryCart() {
    return deliveryCart;
  }

  public final void setCartType(CartType cartType) {
    this.cartType = cartType;
  }

  public final CartType getCartType() {
    return cartType;
  }

  public enum CartType {
    OCHA_CART, DELIVERY_CART
  }
}
