/*
 * Implements SlaveDataStore on top of one HostTcpClient. verifySlaveCredentials connects that
 * client and records the host address, port and extra info. The login, cart and order methods then
 * forward their requests to the client, log any error, and some of them reduce a response to its
 * list or its success flag. The connected flag and the tcpClient field are shared by all methods.
 * isSlaveMode and isHost tell the two roles apart by whether the client still reports a live
 * connection. Forwarding methods read tcpClient when they are called, so they throw if no session
 * was ever opened.
 */
package com.ixtefen.android.ocha.framework.service.host2;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.exception.HostErrorException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPackPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse2;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailsResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdResponse;
import com.ixtefen.android.ocha.framework.service.host.tcp.HostTcpClient;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.logging.core.Logger2;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class TcpClientProxy implements SlaveDataStore {
  private final EventBus eventBus;
  /**
   * Host address set by a successful verifySlaveCredentials; isConnected compares it with the
   * device's current local IP, and isHost requires it to be non-empty.
   */
  private String ip;
  /**
   * Starts as the stats port from NetworkUtil and is replaced by the port given to
   * verifySlaveCredentials.
   */
  private int port;
  private String extraInfo;

  /**
   * Set to true only after connect() returns in verifySlaveCredentials, and cleared by stopHost
   * and clearSession; isSlaveMode and isHost check it first, so they never touch an unset
   * tcpClient.
   */
  private boolean connected;
  /**
   * Stays unset until the first successful verifySlaveCredentials, and keeps its client after
   * stopHost or clearSession.
   */
  private HostTcpClient tcpClient;

  public TcpClientProxy(EventBus mEventBus) {
    Intrinsics.checkNotNullParameter(mEventBus, "mEventBus");

    eventBus = mEventBus;
    port = NetworkUtil.getStatsPort();
  }

  @Override
  public boolean isSlaveMode() {
    // Slave mode means a session was opened and the client still reports its socket as connected.
    if (connected) {
      HostTcpClient tcpClient = this.tcpClient;
      if (tcpClient == null) {
        // throwUninitializedPropertyAccessException always throws, so the following assignment and
        // the call below are never reached with a null client.
        Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
        tcpClient = null;
      }
      return tcpClient.getConnected();
    }
    return false;
  }

  @Override
  public boolean isConnected() {
    // The result is false when the device has no local IP or no host address was recorded;
    // otherwise it is true only when the two addresses are equal.
    String ip = NetworkUtil.getLocalIpAddress();
    if (ip == null) {
      return false;
    }
    return ip.equals(this.ip);
  }

  @Override
  public boolean isRunning() {
    return isSlaveMode() && isConnected();
  }

  @Override
  public boolean isHost() {
    if (connected) {
      HostTcpClient tcpClient = this.tcpClient;
      if (tcpClient == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
        tcpClient = null;
      }
      // Host role means a session was opened, the client no longer reports a connection, and a
      // non-empty address is recorded; with the same session, isSlaveMode and isHost can never
      // both be true.
      return !tcpClient.getConnected() && this.ip != null && !this.ip.isEmpty();
    }
    return false;
  }

  @Override
  public String getHostAddress() {
    return ip;
  }

  @Override
  public Observable<Boolean> stopHost() {
    // The work runs on subscription, so nothing disconnects until the returned Observable is
    // subscribed; connected is cleared first, so the role checks report false even if disconnect
    // throws.
    return Observable.fromCallable(() -> {
      connected = false;
      HostTcpClient tcpClient = this.tcpClient;
      if (tcpClient == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
        tcpClient = null;
      }
      tcpClient.disconnect(false);
      return true;
    });
  }

  @Override
  public void clearSession() {
    // Same steps as stopHost, but they run at once on the calling thread and return nothing.
    connected = false;
    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    tcpClient.disconnect(false);
  }

  @Override
  public Observable<Boolean> verifySlaveCredentials(String ip, int port, String extraInfo) {
    Intrinsics.checkNotNullParameter(ip, "ip");

    // Nothing connects until subscription; if createSocket or connect throws, the callable fails
    // before any field is assigned, so the earlier session state stays as it was.
    return Observable.fromCallable(() -> {
      HostTcpClient hostClient = HostTcpClient.Companion.getInstance();

      // The address and the event bus listener are set before createSocket and connect, so the
      // socket is created for the new host with the listener already attached.
      hostClient.setServerAddress(ip, port);
      hostClient.setConnectionListener(eventBus);
      hostClient.createSocket();
      hostClient.connect();

      // The fields are assigned only after connect returns, so connected never becomes true for a
      // client that failed to connect.
      tcpClient = hostClient;
      connected = true;
      this.ip = ip;
      this.port = port;
      this.extraInfo = extraInfo;
      return true;
    });
  }

  @Override
  public Observable<LoginResponse> getSlaveByCode(String mobile, String userName, long storeId) {
    Intrinsics.checkNotNullParameter(mobile, "mobile");
    Intrinsics.checkNotNullParameter(userName, "userName");

    // The client is read when this method is called, not on subscription, so an unset client
    // throws at once instead of through onError.
    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    // A new random byte array is generated for each call and passed with the login request.
    byte[] byteArray = CryptoUtils.randomBytes();
    Intrinsics.checkNotNullExpressionValue(byteArray, "generate128Key()");
    // doOnError only logs; the error still reaches the subscriber.
    Observable result = tcpClient.loginWithShopMobile(mobile, userName, byteArray, storeId)
        .doOnError(throwable -> Logger2.error("prepare login Can't Connect to host server"));
    return result;
  }

  @Override
  public Observable<LoginResponse> getSlaveDevice(String userName, long id, String token, long storeId) {
    Intrinsics.checkNotNullParameter(userName, "userName");
    Intrinsics.checkNotNullParameter(token, "tokenString");

    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    // As in getSlaveByCode, every token login gets its own new random byte array.
    byte[] byteArray = CryptoUtils.randomBytes();
    Intrinsics.checkNotNullExpressionValue(byteArray, "generate128Key()");
    Observable result = tcpClient.loginWithToken(userName, id, token, storeId, byteArray)
        .doOnError(throwable -> Logger2.error("login with token Can't Connect to host server... " + throwable));
    return result;
  }

  @Override
  public Observable<LoginResponse2> loginWithPasswordHash(String hash, boolean emailActive, boolean mobileActive, String shopAppMobile) {
    Intrinsics.checkNotNullParameter(hash, "password");

    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    // Unlike the other two logins, this call sends no random bytes.
    Observable result = tcpClient.login(hash, emailActive, mobileActive, shopAppMobile)
        .doOnError(throwable -> Logger2.error("login with password Can't Connect to host server... " + throwable));
    return result;
  }

  @Override
  public Observable<List<Cart>> getCarts() {
    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }

    // A null response maps to null, which RxJava 1 delivers as a normal onNext value, not as an
    // error.
    Observable result = tcpClient.getCartSummaries()
        .map(response -> response == null ? null : ((CartIdResponse) response).carts)
        .doOnError(throwable -> Logger2.error("get CartIds Can't Connect to host server... " + throwable));
    return result;
  }

  @Override
  public Observable<List<CartSyncResponse>> getCartsByIds(List<Long> idList) {
    Intrinsics.checkNotNullParameter(idList, "idList");

    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    // The ids are unboxed into a primitive long array, so a null element in idList throws before
    // any request is made.
    Observable result = tcpClient.getCartDetails(kotlin.collections.CollectionsKt.toLongArray((Collection) idList))
        .map(response -> response == null ? null : ((CartDetailsResponse) response).carts)
        .doOnError(throwable -> Logger2.error("get Cart Details Can't Connect to host server... " + throwable));
    return result;
  }

  @Override
  public Observable<List<CartSyncResponse>> getCartItemsOf(List<? extends Cart> list) {
    Intrinsics.checkNotNullParameter(list, "cartList");

    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    // Unlike getCartsByIds, a response the host rejected ends the stream with an error here.
    Observable result = tcpClient.updateCart(list)
        .map(response -> extractUpdatedCarts((CartDetailsResponse) response))
        .doOnError(throwable -> Logger2.error("create or Update Cart Can't Connect to host server... " + throwable));
    return result;
  }

  // A response the host rejected is turned into a HostErrorException.
  private static List extractUpdatedCarts(CartDetailsResponse response) {
    if (response == null) {
      return null;
    }
    // Example: a response with isSuccess false and errorCode 3 is logged and thrown as
    // HostErrorException(3, message), which map turns into onError.
    if (!response.isSuccess()) {
      Logger2.error("create or Update Cart failed: " + response.errorCode + ", " + response.errorMessage);
      int errorCode = response.errorCode;
      String errorMessage = response.errorMessage;
      // A null errorMessage makes this check throw, so HostErrorException is never built in that
      // case.
      Intrinsics.checkNotNullExpressionValue(errorMessage, "errorMessage");
      throw new HostErrorException(errorCode, errorMessage);
    }
    return response.carts;
  }

  @Override
  public Observable<Integer> getSlaveCount(boolean forceShutdown) {
    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    // HostShutdownRepository sends its shutdown request through this method and treats a reply of
    // 0 as a completed shutdown.
    Observable result = tcpClient.getCartIds(forceShutdown)
        .doOnError(throwable -> Logger2.error("Shut Down Host Server Can't Send command to host server... " + throwable));
    return result;
  }

  @Override
  public Observable<OrderSyncResponse> getOrderById(long id) {
    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    // The reply to getOrderIds is returned as it is, with no mapping and no success check.
    Observable result = tcpClient.getOrderIds(id)
        .doOnError(throwable -> Logger2.error("getOrderIds Can't Send command to host server... " + throwable));
    return result;
  }

  @Override
  public Observable<OrderPackPageResponse> getOrdersByIds(List<Long> ids) {
    Intrinsics.checkNotNullParameter(ids, "ids");

    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    // As in getCartsByIds, a null id in the list fails while the array is being built.
    Observable result = tcpClient.getOrderDetails(kotlin.collections.CollectionsKt.toLongArray((Collection) ids))
        .doOnError(throwable -> Logger2.error("getOrderDetail Can't Send command to host server... " + throwable));
    return result;
  }

  @Override
  public Observable<OrderPackPageResponse> getOrderWithItems(List<? extends OrderBundle> orderPacks, int tag) {
    Intrinsics.checkNotNullParameter(orderPacks, "orderPacks");

    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    Observable result = tcpClient.updateOrders(orderPacks, tag)
        .doOnError(throwable -> Logger2.error("updateOrders Can't Send command to host server... " + throwable));
    return result;
  }

  @Override
  public Observable<Boolean> deleteOrders(List<Long> orderIds) {
    // A null list yields false without reading tcpClient, so this path works even before any
    // session exists.
    if (orderIds == null) {
      Observable result = Observable.just(false);
      Intrinsics.checkNotNullExpressionValue(result, "just(false)");
      return result;
    } else {
      HostTcpClient tcpClient = this.tcpClient;
      if (tcpClient == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
        tcpClient = null;
      }

      Observable result = tcpClient.syncOrders(orderIds)
          .map(response -> response == null ? false : ((BaseResponse) response).isSuccess())
          .doOnError(throwable -> Logger2.error("syncOrders Can't Send command to host server... " + throwable));
      return result;
    }
  }

  @Override
  public Observable<Boolean> clearCarts(List<? extends Cart> list) {
    // Same null guard as deleteOrders: false is returned without contacting the host.
    if (list == null) {
      Observable result = Observable.just(false);
      Intrinsics.checkNotNullExpressionValue(result, "just(false)");
      return result;
    } else {
      HostTcpClient tcpClient = this.tcpClient;
      if (tcpClient == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
        tcpClient = null;
      }

      Observable result = tcpClient.handleCartUpdated(list)
          .map(response -> response == null ? false : ((BaseResponse) response).isSuccess())
          .doOnError(throwable -> Logger2.error("syncCarts Can't Send command to host server... " + throwable));
      return result;
    }
  }

  @Override
  public Observable<Boolean> removeSlave(long cartId) {
    HostTcpClient tcpClient = this.tcpClient;
    if (tcpClient == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tcpClient");
      tcpClient = null;
    }
    // The cart id goes to syncCartFromServer, and the response is reduced to its success flag the
    // same way as in deleteOrders.
    Observable result = tcpClient.syncCartFromServer(cartId)
        .map(response -> response == null ? false : ((BaseResponse) response).isSuccess())
        .doOnError(throwable -> Logger2.error("syncCartRemoteData Can't Send command to host server... " + throwable));
    return result;
  }
}
