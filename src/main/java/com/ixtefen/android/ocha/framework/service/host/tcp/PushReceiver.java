/*
 * Listens to the host TCP client's push stream and applies each push to local state.
 * startListening subscribes to HostTcpClient push messages on the io scheduler, keeps packets that
 * have a body, and hands each one to handlePush. handlePush matches the header command against the
 * known push codes and parses the body with Gson. Depending on the command, it posts an
 * ErrorEvent, sets the blocking-session flag in NetworkUtil, or writes carts and orders into the
 * slave repositories. The subscription sits in a static field shared by every instance, so
 * starting one receiver cancels any earlier one, and stopListening cancels whichever is current.
 */
package com.ixtefen.android.ocha.framework.service.host.tcp;

import timber.log.Timber;
import rx.Observable;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ErrorEvent;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.slave.model.CartsRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.ShutdownPayload;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SlaveOrderPayload;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailsResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartSyncRequest;
import com.ixtefen.android.ocha.framework.service.host.protocol.CommandCodes;
import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;
import com.ixtefen.android.ocha.framework.service.host.protocol.PacketHeader;
import com.ixtefen.android.ocha.framework.service.order.model.OrderPacksPayload;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;
import rx.Observer;

public final class PushReceiver implements SlaveRepository {

    /**
     * Declared as the general CartRepository. The cart pushes write only when it is actually a
     * SlaveCartRepository; otherwise they are parsed, logged and answered with true, with no
     * effect.
     */
    private final CartRepository cartStore;

    /**
     * Follows the same rule as cartStore: order writes need a SlaveOrderRepository, while
     * saveReceiptCount is called through the plain OrderDataStore type.
     */
    private final OrderDataStore orderStore;

    private final EventBus eventBus;

    private final Gson gson;

    public static final PushReceiver.Companion Companion = new PushReceiver.Companion(null);

    /**
     * Static, so one subscription is shared by all instances; it is null until the first
     * startListening.
     */
    private static Subscription subscription;

    public PushReceiver(CartRepository cartDataStore,
                        OrderDataStore orderDataStore,
                        EventBus eventBus,
                        Gson gson) {

        this.cartStore = cartDataStore;
        this.orderStore = orderDataStore;
        this.eventBus = eventBus;
        this.gson = gson;
    }

    @Override
    public void startListening() {
        // The previous subscription is cancelled first so a second call does not leave two
        // listeners applying each push twice.
        Subscription subscription = PushReceiver.subscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // suppressError logs any upstream error and maps it to false, so logPushError only runs
        // if that mapping itself throws. A failure in one push is logged and dropped without
        // ending the stream.
        PushReceiver.subscription = HostTcpClient.Companion.getInstance().getPushMessages()
                .observeOn(rx.schedulers.Schedulers.io())
                .map(response -> extractPush(response))
                .map(packet -> {
                    // Catching here keeps a bad push, such as a body that makes Gson throw, from
                    // reaching onErrorReturn. That push yields false and the next one is still
                    // processed.
                    try {
                        return handlePush(this, packet);
                    } catch (RuntimeException e) {
                        Timber.e(e);
                        return Boolean.FALSE;
                    }
                })
                .onErrorReturn(error -> suppressError(error))
                .subscribe(done -> logPushDone(done), error -> logPushError(error));
    }

    // Only packets that carry a body are treated as pushes.
    private static final Packet extractPush(ServerResponse it) {
        String body;
        Packet packet;
        if (it != null && (packet = it.getPacket()) != null) {
            body = packet.getBody();
        } else {
            body = null;
        }

        // A null return is still passed down the map chain. handlePush then finds no header, falls
        // through every branch and returns false.
        if (body != null) {
            return it.getPacket();
        }

        return null;
    }

    /**
     * Returns true when the command is recognised, even if its store is not a slave repository and
     * nothing is applied. Returns false for unknown commands and for packets with no header. A
     * body that fails to parse throws here and is logged and dropped by startListening.
     */
    private static final Boolean handlePush(PushReceiver pushReceiver, Packet packet) {
        Intrinsics.checkNotNullParameter(pushReceiver, "this$0");

        // Stays null for a null packet or a null header, which makes every comparison below fail.
        Integer command = null;
        if (packet != null) {
            PacketHeader header = packet.getHeader();
            if (header != null) {
                command = header.getCommand();
            }
        }

        int code = CommandCodes.PacketCommandIds.shutdownPush();
        // command is unboxed for the comparison, so equal values match even when the Integer
        // instances differ.
        if (command != null && command == code) {
            ShutdownPayload shutdown = (ShutdownPayload) pushReceiver.gson.fromJson(packet.getBody(), ShutdownPayload.class);
            String message = " [TCPClientProxy] onServerPush receive host[" + shutdown.getHost() + "] going to SHUT DOWN !! Push...caused by logout: [" + shutdown.isLogout() + "]. ";
            Timber.e(message);
            ErrorEvent event;
            // A logout shutdown builds the code 4 event carrying the host; any other shutdown
            // builds the code 5 event.
            if (shutdown.isLogout()) {
                event = ErrorEvent.Companion.createErrorCode4WithInfo(shutdown.getHost());
            } else {
                event = ErrorEvent.Companion.createErrorCode5();
            }

            // With no subscribeOn, the post runs at subscribe time on the current io thread,
            // before true is returned. take(1) is met by the single event.
            Observable.just(event).map(p1 -> publishEvent(pushReceiver, p1)).take(1).subscribe((Observer) UseCase.EMPTY_ACTION);
            return true;
        }

        code = CommandCodes.PacketCommandIds.tableOccupyPush();
        if (command != null && command == code) {
            Timber.d(" [TCPClientProxy] onServerPush receive host TABLE OCCUPY Update Push...");
            // Recognised but not applied; it is only logged.
            return true;
        }

        code = CommandCodes.PacketCommandIds.cartUpdatePush();
        if (command != null && command == code) {
            // A body of empty or null JSON makes Gson return null, so reading carts throws here,
            // and startListening logs it and maps it to false.
            CartSyncRequest cartUpdate = (CartSyncRequest) pushReceiver.gson.fromJson(packet.getBody(), CartSyncRequest.class);
            AppLogger.info(" [TCPClientProxy] onServerPush receive host CART Update Push... " + packet.getBody());
            if (cartUpdate.carts != null && pushReceiver.cartStore instanceof SlaveCartRepository) {
                // fromCallable runs the write at subscribe time on this thread. An exception it
                // throws goes to UseCase.EMPTY_ACTION rather than to the catch in startListening,
                // and true is still returned.
                Observable.fromCallable((Callable<Unit>) () -> applyCartUpdate(pushReceiver, cartUpdate))
                        .take(1)
                        .subscribe((Observer) UseCase.EMPTY_ACTION);
            }
            return true;
        }

        code = CommandCodes.PacketCommandIds.cartSyncDonePush();
        if (command != null && command == code) {
            AppLogger.info(" [TCPClientProxy] onServerPush receive host CART Sync Done Push... " + packet.getBody());
            CartDetailsResponse cartDetails = (CartDetailsResponse) pushReceiver.gson.fromJson(packet.getBody(), CartDetailsResponse.class);
            // Same pattern as the cart update, but the packs go through syncCartPacks instead of
            // saveCartItems.
            if (cartDetails.carts != null && pushReceiver.cartStore instanceof SlaveCartRepository) {
                // This write runs and fails the same way as the cart update write.
                Observable.fromCallable((Callable<Unit>) () -> applyCartDetails(pushReceiver, cartDetails))
                        .take(1)
                        .subscribe((Observer) UseCase.EMPTY_ACTION);
            }
            return true;
        }

        code = CommandCodes.PacketCommandIds.cartRefreshPush();
        if (command != null && command == code) {
            AppLogger.info(" [TCPClientProxy] onServerPush receive host CART updated from Server Push... " + packet.getBody());
            CartsRequest carts = (CartsRequest) pushReceiver.gson.fromJson(packet.getBody(), CartsRequest.class);
            if (carts.getCarts() != null && pushReceiver.cartStore instanceof SlaveCartRepository) {
                // This write runs and fails the same way as the cart update write.
                Observable.fromCallable((Callable<Unit>) () -> applyCartRefresh(pushReceiver, carts))
                        .take(1)
                        .subscribe((Observer) UseCase.EMPTY_ACTION);
            }
            return true;
        }

        code = CommandCodes.PacketCommandIds.atomicCreateOrderPush();
        if (command != null && command == code) {
            SlaveOrderPayload orderPayload = (SlaveOrderPayload) pushReceiver.gson.fromJson(packet.getBody(), SlaveOrderPayload.class);
            AppLogger.info(" [TCPClientProxy] onServerPush receive host Atomic CreateOrderWithCart Update Push...  " + orderPayload.getOrder() + ", " + packet.getBody());
            // Both stores must be slave repositories because applyAtomicCreateOrder writes to
            // each. Only the cart is null-checked, not the order.
            if (orderPayload.getCart() != null
                    && pushReceiver.cartStore instanceof SlaveCartRepository
                    && pushReceiver.orderStore instanceof SlaveOrderRepository) {
                Observable.fromCallable((Callable<Unit>) () -> applyAtomicCreateOrder(pushReceiver, orderPayload))
                        .take(1)
                        .subscribe((Observer) UseCase.EMPTY_ACTION);
            }
            return true;
        }

        code = CommandCodes.PacketCommandIds.blockingSessionErrorPush();
        if (command != null && command == code) {
            AppLogger.info(" [TCPClientProxy] onServerPush receive host Blocking Session Error Push...");
            // An empty body makes Gson return null, which takes the else branch and clears the
            // flag. For example, errorCode 0 sets it to true and errorCode 7 sets it to false.
            BaseResponse response = (BaseResponse) pushReceiver.gson.fromJson(packet.getBody(), BaseResponse.class);
            // The flag is raised only when the push carries a zero error code.
            if (response != null && response.errorCode == 0) {
                NetworkUtil.setBlockingSessionError(true);
            } else {
                NetworkUtil.setBlockingSessionError(false);
            }
            return true;
        }

        code = CommandCodes.PacketCommandIds.orderUpdatePush();
        if (command != null && command == code) {
            OrderPacksPayload orderUpdate = (OrderPacksPayload) pushReceiver.gson.fromJson(packet.getBody(), OrderPacksPayload.class);
            AppLogger.info(" [TCPClientProxy] onServerPush receive host ORDER Update Push... " + packet.getBody());
            if (orderUpdate.orderPacks != null && pushReceiver.orderStore instanceof SlaveOrderRepository) {
                // This write runs and fails the same way as the cart update write.
                Observable.fromCallable((Callable<Unit>) () -> applyOrderPacks(pushReceiver, orderUpdate))
                        .take(1)
                        .subscribe((Observer) UseCase.EMPTY_ACTION);
            }
            return true;
        }

        // Reached for unknown command codes and for packets without a header or body.
        Timber.d(" [TCPClientProxy] onServerPush with Invalid push msg, drop it...");
        return false;
    }

    /**
     * Returns true only to give the map step a value; the post is what has an effect.
     */
    private static final Boolean publishEvent(PushReceiver pushReceiver, ErrorEvent event) {
        Intrinsics.checkNotNullParameter(pushReceiver, "this$0");
        pushReceiver.eventBus.post(event);
        return true;
    }

    /**
     * Runs on the scheduler chosen by Observable.a. The null check on cartPacks in handlePush happens
     * before this deferred run.
     */
    private static final Unit applyCartUpdate(PushReceiver pushReceiver, CartSyncRequest cartUpdate) {
        Intrinsics.checkNotNullParameter(pushReceiver, "this$0");
        SlaveCartRepository cartRepo = (SlaveCartRepository) pushReceiver.cartStore;
        List<CartSyncResponse> cartPacks = cartUpdate.carts;
        Intrinsics.checkNotNullExpressionValue(cartPacks, "cartUpdate.carts");
        cartRepo.saveCartItems(cartPacks);
        return Unit.INSTANCE;
    }

    private static final Unit applyCartDetails(PushReceiver pushReceiver, CartDetailsResponse cartUpdate) {
        Intrinsics.checkNotNullParameter(pushReceiver, "this$0");
        SlaveCartRepository cartRepo = (SlaveCartRepository) pushReceiver.cartStore;
        List<CartSyncResponse> cartPacks = cartUpdate.carts;
        Intrinsics.checkNotNullExpressionValue(cartPacks, "cartUpdate.carts");
        cartRepo.saveCartItemRecords(cartPacks);
        return Unit.INSTANCE;
    }

    /**
     * Passes the carts list straight to saveCarts2; handlePush has already checked that it is
     * non-null.
     */
    private static final Unit applyCartRefresh(PushReceiver pushReceiver, CartsRequest cartUpdate) {
        Intrinsics.checkNotNullParameter(pushReceiver, "this$0");
        ((SlaveCartRepository) pushReceiver.cartStore).saveCarts2(cartUpdate.getCarts());
        return Unit.INSTANCE;
    }

    /**
     * The cart is written before the order. A cart list of one element is built so the shared
     * saveCartItems path can be reused.
     */
    private static final Unit applyAtomicCreateOrder(PushReceiver pushReceiver, SlaveOrderPayload orderPayload) {
        Intrinsics.checkNotNullParameter(pushReceiver, "this$0");
        SlaveCartRepository cartRepo = (SlaveCartRepository) pushReceiver.cartStore;
        CartSyncResponse cart = orderPayload.getCart();
        Intrinsics.checkNotNull((Object) cart);
        cartRepo.saveCartItems(CollectionsKt.listOf(cart));
        ((SlaveOrderRepository) pushReceiver.orderStore).saveOrders(CollectionsKt.listOf(orderPayload.getOrder()));
        return Unit.INSTANCE;
    }

    private static final Unit applyOrderPacks(PushReceiver pushReceiver, OrderPacksPayload orderUpdate) {
        Intrinsics.checkNotNullParameter(pushReceiver, "this$0");
        SlaveOrderRepository orderRepo = (SlaveOrderRepository) pushReceiver.orderStore;
        List<OrderBundle> packs = orderUpdate.orderPacks;
        Intrinsics.checkNotNullExpressionValue(packs, "orderUpdate.orderPacks");
        // Orders are saved before the receipt count. A null receiptCount makes the check below
        // throw after the orders are already stored.
        orderRepo.saveOrders(packs);
        OrderDataStore orderStore = pushReceiver.orderStore;
        Integer receiptCount = orderUpdate.receiptCount;
        Intrinsics.checkNotNullExpressionValue(receiptCount, "orderUpdate.receiptCount");
        orderStore.saveReceiptCount(((Number) receiptCount).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Supplies false as the fallback value for onErrorReturn after logging the error.
     */
    private static final Boolean suppressError(Throwable it) {
        Timber.e(it);
        return false;
    }

    /**
     * Logs true for a recognised command, and false for an unknown one or a failed push.
     */
    private static final void logPushDone(Boolean it) {
        Timber.d("OnReceivePush done ! " + it);
    }

    private static final void logPushError(Throwable it) {
        Timber.e(it);
    }

    @Override
    public void stopListening() {
        // The field is not cleared, so a later startListening unsubscribes this already cancelled
        // subscription again before replacing it.
        Subscription subscription = PushReceiver.subscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
