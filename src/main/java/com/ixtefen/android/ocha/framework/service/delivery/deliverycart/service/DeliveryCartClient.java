/*
 * Builds the paged request body for fetching delivery carts and orders by version and passes it to
 * the service's pagination endpoint, returning that call's observable unchanged.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service;

import com.ixtefen.android.ocha.domain.pair.Pair2;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.DeliveryCartPages;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.DeliveryCartResponse;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.DeliveryPageInfo;

import rx.Observable;

/**
 * This class is used for managing the cart request
 */
public class DeliveryCartClient {

  DeliveryCartService service;

  public DeliveryCartClient(DeliveryCartService service) {
    this.service = service;
  }

  public Observable<DeliveryCartResponse> fetchCartsByVersion(Pair2<Long, Long> cartPair,
      Pair2<Long, Long> orderPair) {
    DeliveryCartPages page = new DeliveryCartPages();

    // Each pair carries the version as first and the server id as second; a null pair leaves that
    // page unset, so only the other list is requested.
    if (cartPair != null) {
      page.cartPage = new DeliveryPageInfo();
      // Both pages ask the server for 30 entries at a time.
      page.cartPage.pageSize = 30;
      page.cartPage.deliveryOrderVersion = cartPair.first;
      page.cartPage.serverId = cartPair.second;
    }

    if (orderPair != null) {
      page.orderPage = new DeliveryPageInfo();
      page.orderPage.pageSize = 30;
      page.orderPage.deliveryOrderVersion = orderPair.first;
      page.orderPage.serverId = orderPair.second;
    }

    return service.getCartsByVersion(page);
  }
}
