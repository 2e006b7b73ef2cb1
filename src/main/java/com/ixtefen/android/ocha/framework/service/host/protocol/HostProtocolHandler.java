/*
 * Runs the host side of a host-to-slave link: it decrypts each packet from a slave device, picks a
 * handler by command id, and encodes that handler's reply for carts, orders, tax invoices, staff
 * login, the device list and kitchen print tasks. Packets are encrypted with the inherited session
 * key once login has set one, and with the session IV before that. So a slave must send the
 * login-prepare command before the login command on the same handler, which also keeps the
 * decrypted account info between those two calls. A handler either returns a PacketResponse at
 * once, or returns null and later sends its reply through tcpSession with an Observable that turns
 * both success and error into encoded bytes. Handlers that change carts or orders dispatch
 * SYNC_CART or SYNC_ORDER tasks to serverSyncManager, and the print handlers share the
 * process-wide HostPrintQueue.
 */
package com.ixtefen.android.ocha.framework.service.host.protocol;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartAction;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostLoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.OrderPackRepository;
import com.ixtefen.android.ocha.domain.interactor.host.model.DevicePackResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintJob;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.KitchenPrintRequest;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.KitchenPrintTaskRequest;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.KitchenPrintTaskRequestKt;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.HostPrintQueue;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.HostPrintingTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.PrintJobReplenisher;
import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMember;
import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceVersionResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPackPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoiceResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.slave.model.AccountInfo;
import com.ixtefen.android.ocha.domain.interactor.slave.model.BooleanRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.CartsRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse2;
import com.ixtefen.android.ocha.domain.interactor.slave.model.PasswordRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.PrintListResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.RetryPrintRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.ShutDownPush;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SlaveIdRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SlaveOrderPayload;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SlaveOrderUpdateRequest;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.CartConverter;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailsResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartSyncRequest;
import com.ixtefen.android.ocha.framework.service.host.helper.ServerSyncManager;
import com.ixtefen.android.ocha.framework.service.host.helper.SyncTask;
import com.ixtefen.android.ocha.framework.service.host.helper.TaskType;
import com.ixtefen.android.ocha.framework.service.host.response.PacketResponse;
import com.ixtefen.android.ocha.framework.service.host.session.SessionRegistry;
import com.ixtefen.android.ocha.framework.service.host.session.TcpSession;
import com.ixtefen.android.ocha.framework.service.host.tcp.NetworkConfig;
import com.ixtefen.android.ocha.framework.service.order.model.OrderIdsPayload;
import com.ixtefen.android.ocha.framework.service.order.model.OrderPacksPayload;
import com.ixtefen.android.ocha.framework.service.order.model.OrderSyncPayload;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Pair;

import rx.Observable;

public final class HostProtocolHandler extends PacketCodec {
    /**
     * Command ids that isIgnoredCommand reports; this class only fills and queries the set, and
     * handlePacket still dispatches these commands like any other.
     */
    private final HashSet<Integer> ignoredCommands;
    /**
     * The connection replies go back on; it can be swapped through setTcpSession, and each async
     * handler reads it when it runs, so a null here means that handler's reply is only logged as
     * lost and never sent.
     */
    private TcpSession tcpSession;
    private final ServerSyncManager serverSyncManager;
    private final SessionRegistry tcpSessionManager;
    private final GCache gCache;
    private final PrintJobReplenisher replenishKitchen;
    private final LoginDataStore staffLoginDataStore;
    private final HostLoginDataStore hostLoginDataStore;
    private final CartDataStore hostCartDataStore;
    private final ItemRepository hostStaffDataStore;
    private final OrderPackRepository hostOrderDataStore;
    /**
     * Account sent by the slave in the login-prepare command; handleLogin reads its token id and
     * staff id, so it stays null until handlePrepareLogin has run on this instance.
     */
    private AccountInfo accountInfo;

    public HostProtocolHandler(TcpSession tcpSession,
                               Gson gson,
                               ServerSyncManager serverSyncManager,
                               SessionRegistry tcpSessionManager,
                               GCache gCache,
                               PrintJobReplenisher replenishKitchen,
                               LoginDataStore staffLoginDataStore,
                               HostLoginDataStore hostLoginDataStore,
                               CartDataStore hostCartDataStore,
                               ItemRepository hostStaffDataStore,
                               OrderPackRepository hostOrderDataStore) {
        super(gson);
        this.tcpSession = tcpSession;
        this.serverSyncManager = serverSyncManager;
        this.tcpSessionManager = tcpSessionManager;
        this.gCache = gCache;
        this.replenishKitchen = replenishKitchen;
        this.staffLoginDataStore = staffLoginDataStore;
        this.hostLoginDataStore = hostLoginDataStore;
        this.hostCartDataStore = hostCartDataStore;
        this.hostStaffDataStore = hostStaffDataStore;
        this.hostOrderDataStore = hostOrderDataStore;
        // Filled once here and never changed afterwards, so isIgnoredCommand always answers for
        // the same three commands.
        ignoredCommands = new HashSet<>();
        /// ignore packet
        ignoredCommands.add(CommandCodes.PacketCommandIds.getCartUpdateRequest());
        ignoredCommands.add(CommandCodes.PacketCommandIds.getOrderPackUpdateRequest());
        ignoredCommands.add(CommandCodes.PacketCommandIds.getCreateOrderWithCartRequest());
    }

    public void setTcpSession(TcpSession tcpSession) {
        this.tcpSession = tcpSession;
    }

    public TcpSession getTcpSession() {
        return tcpSession;
    }

    /**
     * Answers only for the three command ids added in the constructor; any other id, including
     * unknown ones, gives false.
     */
    public boolean isIgnoredCommand(int packetCommandId) {
        return ignoredCommands.contains(packetCommandId);
    }

    /**
     * Uses the session key once login has set it, and the session IV (the login key from
     * handlePrepareLogin) before that, so a packet encrypted with the wrong stage's key will not
     * decode here.
     */
    public Packet decodePacket(byte[] packetBuf) throws Exception {
        return decode(packetBuf, (getSessionKey() != null ? getSessionKey() : getSessionIv()));
    }

    /**
     * The request id in the header is a fresh timestamp, not the packet's own header request id;
     * version, command id and UTF-8 body come from the packet, and the key is chosen the same way
     * as in decodePacket.
     */
    public byte[] encodePacket(Packet packet) {
        long requestId = NetworkConfig.currentTimestamp();
        int packetBodyMessageVersion = packet.getVersion();
        int packetCommandId = packet.getHeader().getCommandId();
        byte[] packetBodyBuf = packet.getBody().getBytes(StandardCharsets.UTF_8);
        return encodeBytes(requestId, packetBodyMessageVersion, packetCommandId, packetBodyBuf, (getSessionKey() != null ? getSessionKey() : getSessionIv()));
    }

    /**
     * Returns null in three cases: the header is missing, the command id is not recognised, or the
     * handler sends its reply later through tcpSession. Callers must treat null as 'nothing to
     * send now', not as a failure.
     */
    public PacketResponse handlePacket(Packet packet) throws Exception {
        if (packet.getHeader() != null) {
            int packetCommandId = packet.getHeader().getCommandId();
            // Heartbeats are left out of the debug log because they arrive far more often than
            // real commands.
            if (packetCommandId != CommandCodes.PacketCommandIds.getHeartbeat()) {
                AppLogger.log("DebugProtocol Master: receive command- " + packet.getHeader().getCommandId() + " from- " + (tcpSession != null ? tcpSession.getClientAddress() : null) + " and content: " + packet + " ");
            }
        } else {
            Timber.e("packet header is null");
            return null;
        }

        int packetCommandId = packet.getHeader().getCommandId();

        // Each branch parses the JSON body into the request type that handler expects; a malformed
        // body makes Gson throw, and the exception leaves this method.
        if (packetCommandId == CommandCodes.PacketCommandIds.getHeartbeat()) {
            return handleHeartbeat(packet.getHeader().getRequestId());
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getShutdown()) {
            return handleShutdown(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), BooleanRequest.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getLoginPrepareRequest()) {
            return handlePrepareLogin(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), LoginRequest.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getLoginRequest()) {
            return handleLogin(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), PasswordRequest.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getCartListRequest()) {
            return handleCartListRequest(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), CartIdRequest.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getCartDetailRequest()) {
            return handleCartDetailRequest(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), CartDetailRequest.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getCartUpdateRequest()) {
            // The parsed request is kept in a local so that it can be written back into the packet
            // after handleCartUpdate has copied host versions into its carts.
            final CartSyncRequest request = getGson().fromJson(packet.getBody(), CartSyncRequest.class);
            PacketResponse resp = handleCartUpdate(packet.getHeader().getRequestId(), request);
            // Re-serialises the request, now carrying the host's cart versions, so that anything
            // reading this packet afterwards sees the host's values and not the slave's.
            packet.setBody(getGson().toJson(request, (Type) CartSyncRequest.class));
            return resp;
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getOrderSyncPush()) {
            return handleOrderSync(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), OrderIdsPayload.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getCartsUpdatedRequest()) {
            return handleCartsUpdated(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), CartsRequest.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getCartListPushRequest()) {
            return handleCartPushSync(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), SlaveIdRequest.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getOrderListRequest()) {
            return handleOrderListRequest(packet, getGson().fromJson(packet.getBody(), OrderSyncPayload.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getOrderDetailRequest()) {
            return handleOrderSyncResponse(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), OrderIdsPayload.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getOrderPackUpdateRequest()) {
            return handleOrderPackUpdate(packet, getGson().fromJson(packet.getBody(), OrderPacksPayload.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getCreateOrderWithCartRequest()) {
            // The request is kept so that the disabled cart which handleCreateOrderWithCart stores
            // in it by setCart ends up in the packet body written on the next line.
            final SlaveOrderPayload request = getGson().fromJson(packet.getBody(), SlaveOrderPayload.class);
            PacketResponse resp = handleCreateOrderWithCart(packet, request);
            packet.setBody(getGson().toJson(request, (Type) SlaveOrderPayload.class));
            return resp;
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getTaxInvoiceUpdateRequest()) {
            return handleTaxInvoiceUpdate(packet, getGson().fromJson(packet.getBody(), TaxInvoiceResponse.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getDeviceListRequest()) {
            return handleConnectedSessions(packet.getHeader().getRequestId());
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getAndroidKitchenPrintRequest()) {
            return handleAndroidKitchenPrint(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), KitchenPrintTaskRequest.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getIosKitchenPrintRequest()) {
            return handleIosKitchenPrint(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), KitchenPrintRequest.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getFailedPrintTasksRequest()) {
            return handleGetFailedPrintTasks(packet.getHeader().getRequestId());
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getRetryPrintTasksRequest()) {
            return handleRetryPrintTasks(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), RetryPrintRequest.class));
        } else if (packetCommandId == CommandCodes.PacketCommandIds.getDiscardPrintTasksRequest()) {
            return handleDiscardPrintTasks(packet.getHeader().getRequestId(), getGson().fromJson(packet.getBody(), RetryPrintRequest.class));
        } else {
            Timber.e("unrecognised command: " + packet.getHeader().getCommandId());
            return null;
        }

    }

    /**
     * Decrypts the slave's account info with the key it sent, then derives the login key (stored
     * as session IV) either from a saved token or from the staff password hash. The reply carries
     * the staff salt so the slave can derive the same key, and it is encrypted with the slave's
     * key because no shared key exists yet.
     */
    private PacketResponse handlePrepareLogin(long requestId, LoginRequest loginRequest) throws Exception {
        /// decrypt the account info sent by the slave
        byte[] symmKeyBuf = CryptoUtils.fromBase64(loginRequest.getSymmetricKey());
        byte[] ivBuf = CryptoUtils.fromBase64(loginRequest.getSymmetricKey());
        final byte[] accountInfoBuf = createCipher(ivBuf).decrypt(CryptoUtils.fromBase64(loginRequest.getEncryptedAccountInfo()));
        // Stored on the instance because handleLogin, the next step of the handshake, needs the
        // same account to look up the token and the password hash.
        accountInfo = getGson().fromJson(new String(accountInfoBuf, StandardCharsets.UTF_8), AccountInfo.class);

        LoginResponse loginPrepareResponse = new LoginResponse();
        loginPrepareResponse.setResult(0, "ok");
        loginPrepareResponse.setSalt(hostStaffDataStore.getItemData(accountInfo.getStaffId()).salt);

        // A positive token id selects token login; zero or less falls through to password login.
        if (accountInfo.getTokenId() > 0) {
            LoginModel2 token = hostLoginDataStore.getToken(accountInfo.getTokenId());
            // Result 102 leaves the session IV unset, so the following login command cannot be
            // checked against a login key.
            if (StringUtils.isEmpty(token == null ? null : token.token)) {
                loginPrepareResponse.setResult(102, "can't get token from token id");
            } else {
                // the login key is the first 16 bytes of sha256(hex(token) + salt)
                byte[] tokenBytes = token != null ? ((token.token != null) ? token.token.getBytes(StandardCharsets.UTF_8) : null) : null;
                // Example: a token "ab" gives UTF-8 bytes 0x61 0x62, hex "6162"; that string plus
                // the salt goes through SHA-256, whose 32-byte digest is cut to its first 16 bytes
                // to form the login key.
                byte[] tokenBytesWithSalt = CryptoUtils.sha256(CryptoUtils.toHexString(tokenBytes) + loginPrepareResponse.getSalt());
                this.setSessionIv(Arrays.copyOfRange(tokenBytesWithSalt, 0, 16));
            }
        } else {
            String finalPwd = hostStaffDataStore.getItemData(accountInfo.getStaffId()).finalPwdHash;
            loginPrepareResponse.setSalt(hostStaffDataStore.getItemData(accountInfo.getStaffId()).salt);
            if (!StringUtils.isEmpty(finalPwd)) {
                // the login key is the first 16 bytes of the password hash
                byte[] finalPwdBytes = CryptoUtils.hexStringToByteArray(finalPwd);
                // A 64-character hex hash becomes 32 bytes and only the first 16 are kept; if the
                // hash decodes to fewer than 16 bytes, Arrays.copyOfRange pads the rest with zero
                // bytes.
                this.setSessionIv(Arrays.copyOfRange(finalPwdBytes, 0, 16));
            } else {
                loginPrepareResponse.setResult(102, "can't get password from account info");
            }
        }

        // The error code goes into the PacketResponse as well as the encoded body, so the
        // transport layer can act on a failed prepare without decoding the reply.
        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getLoginPrepareResponse(),
                        loginPrepareResponse,
                        symmKeyBuf),
                loginPrepareResponse.errorCode);
    }

    /**
     * Checks the password the slave sent against the stored final password hash, either for the
     * token chosen in the prepare step or for the staff member. On success it creates a new
     * session key, which every later packet on this handler then uses.
     */
    public PacketResponse handleLogin(long requestId, PasswordRequest loginRequest) {
        // Records the host address the slave reports on the current session; it is skipped when
        // the request has no address or no session is attached.
        if (loginRequest.getHostAddress() != null) {
            if (this.getTcpSession() != null) {
                this.getTcpSession().setHostAddress(loginRequest.getHostAddress());
            }
        }
        String finalPwd;
        LoginModel2 token;
        // Depends on accountInfo from handlePrepareLogin, so the prepare command must come first
        // on this handler.
        if (accountInfo.getTokenId() > 0) {
            token = hostLoginDataStore.getToken(accountInfo.getTokenId());
            finalPwd = hostLoginDataStore.getFinalPwdHash(accountInfo.getTokenId());
        } else {
            // With no token id the reply carries the host's current login token, while the
            // password is still checked against the staff member's own hash.
            token = hostLoginDataStore.getCurrentToken();
            finalPwd = hostStaffDataStore.getItemData(accountInfo.getStaffId()).finalPwdHash;
        }

        LoginResponse2 loginResponse = new LoginResponse2();
        // A plain, case-sensitive string comparison of the slave's value with the stored hash; an
        // empty or missing stored hash always fails with code 3.
        if (StringUtils.isEmpty(finalPwd) || !Objects.equals(loginRequest.getPassword(), finalPwd)) {
            loginResponse.setResult(3, "Error auth");
        } else {
            loginResponse.setResult(0, "ok");
            /// generate a new session key for this slave
            this.setSessionKey(CryptoUtils.generateKey());
            loginResponse.setToken(token);
            // The new key travels Base64-encoded inside a body encrypted with the login key.
            loginResponse.setSessionKey(CryptoUtils.toBase64(getSessionKey()));
        }

        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getLoginResponse(),
                        loginResponse,
                        getSessionIv()),
                loginResponse.errorCode);

    }

    /**
     * Returns every cart the host store holds; the cart-id request body is not read.
     */
    private PacketResponse handleCartListRequest(long requestId, CartIdRequest cartListRequestData) {
        CartIdResponse cartListResponseData = new CartIdResponse();
        cartListResponseData.carts = hostCartDataStore.getCarts();

        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getCartListResponse(),
                        cartListResponseData,
                        getSessionKey()),
                cartListResponseData.errorCode);
    }

    private PacketResponse handleCartDetailRequest(long requestId, CartDetailRequest cartDetailRequestData) {
        CartDetailsResponse cartDetailResponseData = new CartDetailsResponse();
        // Returns the stored carts whose ids the slave listed.
        cartDetailResponseData.carts = hostCartDataStore.getItemsByIds(cartDetailRequestData.cartIds);
        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getCartDetailResponse(),
                        cartDetailResponseData,
                        getSessionKey()),
                cartDetailResponseData.errorCode);
    }

    /**
     * Rejects the whole batch if any incoming cart is enabled while the host copy of that cart is
     * already disabled, meaning the slave is editing a cart that was closed on the host. Otherwise
     * it copies host versions into the known carts, saves all of them and schedules a cart sync.
     */
    private PacketResponse handleCartUpdate(long requestId, CartSyncRequest requestData) {
        final CartDetailsResponse cartDetailResponse = new CartDetailsResponse();
        // if the host cart is already disabled and the slave still wants to edit it, the action is invalid and the slave has to refresh it
        for (CartSyncResponse cartPack : requestData.carts) {
            Cart hostCart = hostCartDataStore.findCart(cartPack.cart.clientId);
            if (hostCart != null) {
                if (hostCart.enabled == false && cartPack.cart.enabled == true) {
                    // Code 13 tells the slave to resync; the check runs before any save, so on
                    // rejection no cart of the batch is stored, even those that passed.
                    cartDetailResponse.setResult(13, "cannot update an outdated cart, slave need sync with host.");
                    return buildResponse(
                            encode(requestId,
                                    0,
                                    CommandCodes.PacketCommandIds.getCartUpdateResponse(),
                                    cartDetailResponse,
                                    getSessionKey()),
                            cartDetailResponse.errorCode);
                }
                // Carts the host does not know keep the version the slave sent; known ones take
                // the host's current version before saving.
                cartPack.cart.setVersion(hostCart.getVersion());
            }
        }

        // The reply lists the carts as saveItems returns them, so the slave receives the host's
        // stored state.
        cartDetailResponse.carts = hostCartDataStore.saveItems(requestData.carts);
        serverSyncManager.dispatchTask(new SyncTask(TaskType.SYNC_CART));
        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getCartUpdateResponse(),
                        cartDetailResponse,
                        getSessionKey()),
                cartDetailResponse.errorCode);
    }

    /**
     * Replies at once and fetches the pushed order ids in the background on the io scheduler; the
     * fetch result is only logged, so the slave learns nothing about whether it worked.
     */
    private PacketResponse handleOrderSync(final long requestId, OrderIdsPayload request) {
        BaseResponse response = new BaseResponse();
        // A null or empty id list gives code 2 and starts no fetch.
        if (request.orderIds == null || request.orderIds.isEmpty()) {
            response.setResult(2, "cannot sync orders as the request order id is empty...!");
        } else {
            response.setResult(0, "OK");
            Observable.just(request.orderIds).observeOn(rx.schedulers.Schedulers.io()).concatMap(it -> hostOrderDataStore.findPacksByIdsAsync(it))
                    .subscribe(it -> Timber.d("Sync Order from Server Push command with order list size: " + ((it == null) ? null : ((List) it).size())), error -> Timber.e("Sync Order from Server Push command failed due to : " + error));
        }
        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getOrderSyncPushResponse(),
                        response,
                        getSessionKey()),
                response.errorCode);
    }

    /**
     * Removes the carts sent by the slave from the host store, broadcasts any carts that removal
     * returns, and always schedules a cart sync.
     */
    private PacketResponse handleCartsUpdated(long requestId, CartsRequest cartsPushRequestData) {
        BaseResponse pushResponseData = new BaseResponse();

        // An empty list sets code 2 in the reply, but removeItems and the sync task below still
        // run.
        if (cartsPushRequestData.getCarts().isEmpty()) {
            pushResponseData.setResult(2, "cannot handle carts updated is empty...!");
        } else {
            pushResponseData.setResult(0, "OK");
        }
        List<CartSyncResponse> cartModels = hostCartDataStore.removeItems(CartConverter.toCartItems(cartsPushRequestData.getCarts()));
        // The broadcast task gets the carts removeItems returned, and only when that list is
        // non-empty.
        if (cartModels != null && !cartModels.isEmpty()) {
            serverSyncManager.dispatchTask(new SyncTask(TaskType.BROADCAST_CART_UPDATED_FROM_SERVER, cartModels));
        }

        serverSyncManager.dispatchTask(new SyncTask(TaskType.SYNC_CART));
        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getCartsUpdatedResponse(),
                        pushResponseData,
                        getSessionKey()),
                pushResponseData.errorCode);
    }

    /**
     * Reloads carts for the given slave id from the back-end server through the cart store and
     * broadcasts them, always answering OK.
     */
    private PacketResponse handleCartPushSync(long requestId, SlaveIdRequest cartListPushRequestData) {
        BaseResponse pushResponseData = new BaseResponse();
        pushResponseData.setResult(0, "OK");

        Pair<Boolean, List<CartSyncResponse>> result = hostCartDataStore.loadCartFromServer(cartListPushRequestData.getSlaveId());
        // The Boolean reports whether the load worked; a broadcast happens only when it is true
        // and at least one cart came back.
        if (result.getFirst() && !result.getSecond().isEmpty()) {
            serverSyncManager.dispatchTask(new SyncTask(TaskType.BROADCAST_CART_UPDATED_FROM_SERVER, result.getSecond()));
        }

        serverSyncManager.dispatchTask(new SyncTask(TaskType.SYNC_CART));
        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getCartListPushResponse(),
                        pushResponseData,
                        getSessionKey()),
                pushResponseData.errorCode);
    }

    /**
     * Serves the order list from the local store when it can; a null from loadPacks means the list
     * is not available locally and starts an async load whose reply goes out later.
     */
    private PacketResponse handleOrderListRequest(Packet request, OrderSyncPayload requestData) {
        long requestId = request.getHeader().getRequestId();

        // orderVersion and maxCount are passed through from the slave unchanged to select which
        // orders to return.
        List orders = hostOrderDataStore.loadPacks(requestData.orderVersion, requestData.maxCount);
        if (orders == null) { /// not available locally, load it asynchronously
            loadOrderListAsync(request, requestData);
            return null;  /// the response is sent asynchronously
        }

        OrderSyncResponse responseData = new OrderSyncResponse();
        responseData.orders = orders;
        // Sent with the orders so the slave can compare its receipt total with the host's.
        responseData.receiptCount = hostOrderDataStore.getPackCount();
        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getOrderListResponse(),
                        responseData,
                        getSessionKey()),
                responseData.errorCode);
    }

    /**
     * Builds an Observable that loads from the store, encodes either a success or an error reply,
     * and hands it to the session, so the slave always gets a reply for its request id while a
     * session is attached.
     */
    private void loadOrderListAsync(Packet request, OrderSyncPayload requestData) {
        Observable logObservable = hostOrderDataStore.loadPacksAsync(requestData.orderVersion, requestData.maxCount + 22)
                .map(it -> buildOrderListResponse(requestData, request, it))
                .onErrorReturn(it -> buildOrderListErrorResponse(request, it));

        if (tcpSession != null) {
            tcpSession.sendResponse(request, logObservable);
        } else {
            Timber.e("Lost TcpSession, Can't notify async Get ORDER ID LIST operation result to tcp client...");
        }
    }

    /**
     * Encodes the reply for the async order-list load; a null list from the load becomes code 5
     * with only the receipt count filled.
     */
    private byte[] buildOrderListResponse(OrderSyncPayload requestData, Packet request, List orders) {
        long requestId = request.getHeader().getRequestId();
        int responseVersion = 0;     /// response version will always be 0

        OrderSyncResponse responseData = new OrderSyncResponse();
        responseData.receiptCount = hostOrderDataStore.getPackCount();

        if (orders != null) {
            responseData.orders = (List) hostOrderDataStore.loadPacks(requestData.orderVersion, requestData.maxCount);
            if (responseData.orders == null) {
                // A null from the store becomes an empty list, so the slave gets an empty array
                // rather than a missing field.
                responseData.orders = new ArrayList<>();
            }
        } else {
            responseData.setResult(5, "load order list from back-end server failed or encounter some internal error");
        }

        return encode(requestId,
                responseVersion,
                CommandCodes.PacketCommandIds.getOrderListResponse(),
                responseData,
                getSessionKey());
    }

    /**
     * Keeps the code and message of a BaseRuntimeException; any other Throwable becomes the
     * generic code 5.
     */
    private byte[] buildOrderListErrorResponse(Packet request, Throwable e) {
        long requestId = request.getHeader().getRequestId();
        int responseVersion = 0;     /// response version will always be 0

        OrderSyncResponse responseData = new OrderSyncResponse();

        if (e instanceof BaseRuntimeException) {
            responseData.setResult(((BaseRuntimeException) e).getErrorCode(), e.getMessage());
        } else {
            responseData.setResult(5, "load order list from back-end server failed or encounter some internal error");
        }
        return encode(requestId,
                responseVersion,
                CommandCodes.PacketCommandIds.getOrderListResponse(),
                responseData,
                getSessionKey());
    }

    private PacketResponse handleOrderSyncResponse(long requestId, OrderIdsPayload requestData) {
        OrderPackPageResponse responseData = new OrderPackPageResponse();
        responseData.orderPacks = hostOrderDataStore.findPacksByIds(requestData.orderIds);
        responseData.receiptCount = hostOrderDataStore.getPackCount();
        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getOrderDetailResponse(),
                        responseData,
                        getSessionKey()),
                responseData.errorCode);
    }

    /**
     * Saves order packs sent by a slave. A batch that holds any refund pack goes through the async
     * store path and its reply is sent later. A single-pack request that refunds an e-payment
     * without a server id is refused with code 117. All other batches are saved at once, followed
     * by an order sync.
     */
    private PacketResponse handleOrderPackUpdate(Packet packet, OrderPacksPayload requestData) {
        final long requestId = packet.getHeader().getRequestId();
        final OrderPackPageResponse responseData = new OrderPackPageResponse();

        /// handle refund order case
        boolean isOrderPackRefund = false;
        if (requestData.orderPacks != null) {
            // One refund pack anywhere in the batch is enough to send the whole batch down the
            // async path.
            for (OrderBundle orderPack : requestData.orderPacks) {
                if (orderPack.isRefund()) {
                    isOrderPackRefund = true;
                }
            }
        }
        if (isOrderPackRefund) {
            updateOrderPackAsync(packet, requestData);
            return null; // the response is sent asynchronously
        }

        /// handle refund payment case
        boolean isOrderPackPaymentRefund = false;
        // The e-payment check below applies only when exactly one pack arrives; batches of two or
        // more skip it.
        boolean isPackProtocolLegacyVersion = (requestData.orderPacks != null && requestData.orderPacks.size() == 1);
        if (isPackProtocolLegacyVersion) {
            OrderBundle orderPack = requestData.orderPacks.get(0);
            if (orderPack.refunds != null) {
                for (OrderRefund refund : orderPack.refunds) {
                    // Example: a pack with a refund whose serverId is 0 and whose paymentId
                    // matches a PAY_AIRPAY_BSC payment sets the flag, so the request gets 117 and
                    // nothing is saved. A refund that already has a positive serverId is ignored
                    // by this check.
                    if (refund.serverId <= 0
                            && (orderPack.hasPayment(OrderPaymentType.PAY_AIRPAY_BSC.id, refund.paymentId)
                            || orderPack.hasPayment(OrderPaymentType.PAY_AIRPAY_CSB_DYNAMIC.id, refund.paymentId))) {
                        isOrderPackPaymentRefund = true;
                    }
                }
            }
        }
        if (isOrderPackPaymentRefund) {
            /// if any refund items paid with new 'AIRPAY_CSB_DYNAMIC or AIRPAY_BSC', can't refund with under-aged version
            Timber.e("Lower Client Version, Can't update ORDER PACK with E-payment method due to client version too low...");
            responseData.setResult(117, "please upgrade client version and try again!");
            return buildResponse(encode(requestId, 0, CommandCodes.PacketCommandIds.getOrderPackUpdateResponse(), responseData, getSessionKey()), responseData.errorCode);
        }

        // the third argument is left at its default value
        responseData.orderPacks = OrderPackRepository.OrderPackRepositoryDefaults.updateOrderPacks(hostOrderDataStore,
                requestData.orderPacks, requestData.receiptCount, false, 4, null);

        // Read after the update so that the count includes the packs just saved.
        responseData.receiptCount = hostOrderDataStore.getPackCount();
        serverSyncManager.dispatchTask(new SyncTask(TaskType.SYNC_ORDER));

        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getOrderPackUpdateResponse(),
                        responseData,
                        getSessionKey()),
                responseData.errorCode);
    }

    /**
     * The async counterpart for refund batches: the store's result is encoded by
     * buildOrderPackUpdateResponse and any error by buildOrderPackUpdateErrorResponse, and the
     * combined Observable is given to the session for the original request.
     */
    private void updateOrderPackAsync(Packet request, OrderPacksPayload requestData) {
        final Observable logObservable =
                hostOrderDataStore.updateOrderPacksAsync(requestData.orderPacks, requestData.receiptCount)
                        .map(it -> buildOrderPackUpdateResponse(request, it))
                        .onErrorReturn(it -> buildOrderPackUpdateErrorResponse(request, it));

        if (tcpSession != null) {
            tcpSession.sendResponse(request, logObservable);
        } else {
            Timber.e("Lost TcpSession, Can't notify async Update ORDER PACK operation result to tcp client...");
        }
    }

    /**
     * A non-null list from the store is sent back with the current receipt count; null becomes
     * code 5 with no packs.
     */
    private byte[] buildOrderPackUpdateResponse(Packet request, List<OrderBundle> list) {
        long requestId = request.getHeader().getRequestId();
        int responseVersion = 0;     /// response version will always be 0

        final OrderPackPageResponse responseData = new OrderPackPageResponse();
        if (list != null) {
            responseData.orderPacks = list;
            responseData.receiptCount = hostOrderDataStore.getPackCount();
        } else {
            responseData.setResult(5, "update order with tax invoice to back-end server failed or encounter some internal error");
        }
        return encode(requestId,
                responseVersion,
                CommandCodes.PacketCommandIds.getOrderPackUpdateResponse(),
                responseData,
                getSessionKey());
    }

    /**
     * The error body is an OrderSyncResponse, which gives the slave a code and message under the
     * order-pack update response id.
     */
    private byte[] buildOrderPackUpdateErrorResponse(Packet request, Throwable e) {
        long requestId = request.getHeader().getRequestId();
        int responseVersion = 0;     /// response version will always be 0

        OrderSyncResponse responseData = new OrderSyncResponse();

        if (e instanceof BaseRuntimeException) {
            responseData.setResult(((BaseRuntimeException) e).getErrorCode(), e.getMessage());
        } else {
            responseData.setResult(5, "update order with tax invoice to back-end server failed or encounter some internal error");
        }
        return encode(requestId,
                responseVersion,
                CommandCodes.PacketCommandIds.getOrderPackUpdateResponse(),
                responseData,
                getSessionKey());
    }

    /**
     * Turns a cart into an order. It finds the host cart named in the order, or builds a temporary
     * enabled cart for a direct charge. Unless the order is a refund (handled async), it disables
     * the cart and all its parts, saves it and the order, and replies with both and the receipt
     * count.
     */
    private PacketResponse handleCreateOrderWithCart(Packet request, SlaveOrderPayload requestData) {
        long requestId = request.getHeader().getRequestId();
        SlaveOrderUpdateRequest responseData = new SlaveOrderUpdateRequest();
        boolean isDirectCharge = requestData.isDirectCharge();
        String requestCartId = requestData.getOrder() != null && requestData.getOrder().order != null ? requestData.getOrder().order.cartCid : null;
        // With no cart id in the order, no lookup happens and cartPack stays null.
        CartSyncResponse cartPack = (requestCartId != null != false) ? hostCartDataStore.findItem(requestCartId) : null;

        if (cartPack == null) {
            if (isDirectCharge) {
                // a direct charge may have no cart on the host, so an enabled cart is built for it
                cartPack = new CartSyncResponse();
                cartPack.cart = new Cart();
                cartPack.cart.clientId = (requestData.getOrder() != null && requestData.getOrder().order != null) ? requestData.getOrder().order.cartCid : null;
                // Server id and host id of 0 mark a cart that neither the back-end server nor the
                // host store has saved; this cart is never saved below, because a direct charge
                // skips saveItems.
                cartPack.cart.serverId = 0;
                cartPack.cart.hostId = 0;
                cartPack.cart.enabled = true;
            }
        }
        if (cartPack == null || cartPack.cart == null) {  ///cart is already removed...
            // Code 2 means the cart named in the order is no longer in the host store and this is
            // not a direct charge.
            responseData.setResult(2, "load corresponding cart from DB failed, Can't do create order with cart update operation");
            return buildResponse(encode(requestId,
                    0,
                    CommandCodes.PacketCommandIds.getCreateOrderWithCartResponse(),
                    responseData,
                    getSessionKey()),
                    responseData.errorCode);
        } else if (!cartPack.cart.enabled) { ///cart is no longer available
            // Code 13 means the cart was already turned into an order or closed, so the slave must
            // resync before it retries.
            responseData.setResult(13, "load corresponding cart is INVALID from DB , Can't do create order with already invalid cart !! ");
            return buildResponse(encode(requestId,
                    0,
                    CommandCodes.PacketCommandIds.getCreateOrderWithCartResponse(),
                    responseData,
                    getSessionKey()),
                    responseData.errorCode);
        } else if (requestData.getOrder() != null && requestData.getOrder().isRefund()) {
            /// refund case is handled asynchronously
            createOrderWithCartAsync(request, requestData, cartPack, isDirectCharge);
            return null;
        } else {
            /// cart invalid as it be converted to ORDER by this ORDER PACK request !!!
            cartPack.cart.enabled = false;
            List<CartItem> cartItemList = cartPack.items;
            if (cartItemList != null) {
                for (CartItem cartItem : cartItemList) {
                    cartItem.enabled = false;
                    if (cartItem.cartItemPrice != null)
                        cartItem.cartItemPrice.enabled = false;
                }
            }
            // set all discounts disabled
            List<CartDiscount> cartDiscountList = cartPack.discounts;
            if (cartDiscountList != null) {
                for (CartDiscount cartDiscount : cartDiscountList) {
                    cartDiscount.enabled = false;
                }
            }

            // replace the cart's editings with the ones from the request
            List<CartAction> cartActionList = requestData.getCartEditings();
            if (cartActionList != null) {
                // A null list in the request keeps the cart's current editings; an empty list
                // replaces them.
                cartPack.editings = cartActionList;
            }
            // mark member in cart : disabled
            CartMember cartMember = cartPack.cartMember;
            if (cartMember != null) {
                cartMember.enabled = false;
            }
            // save the disabled cart locally unless it is a direct charge
            if (!isDirectCharge) {
                hostCartDataStore.saveItems(Collections.singletonList(cartPack));
            }

            responseData.setCart(cartPack);    /// cart data convert to ORDER-ed state
            // Saved through the same default-argument helper as handleOrderPackUpdate, with the
            // request's single order and receipt count.
            List<OrderBundle> updatedOrderPacks = OrderPackRepository.OrderPackRepositoryDefaults.updateOrderPacks(hostOrderDataStore,
                    Collections.singletonList(requestData.getOrder()), requestData.getReceiptCount(), false, 4, null);
            // An empty result leaves the order in the reply null, while the cart and receipt count
            // are still filled.
            responseData.setOrder(updatedOrderPacks.isEmpty() ? null : updatedOrderPacks.get(0));   /// order pack saved

            responseData.setReceiptCount(hostOrderDataStore.getPackCount());  /// order count

            /// refresh new cart
            requestData.setCart(cartPack);
            serverSyncManager.dispatchTask(new SyncTask(TaskType.SYNC_ORDER));
            serverSyncManager.dispatchTask(new SyncTask(TaskType.SYNC_CART));
        }

        /// build order with cart response
        return buildResponse(encode(requestId,
                0,
                CommandCodes.PacketCommandIds.getCreateOrderWithCartResponse(),
                responseData,
                getSessionKey()),
                responseData.errorCode);
    }

    /**
     * Async refund path for order creation. The cart is disabled and saved only after the store
     * returns an updated pack, so a failed refund leaves the cart enabled. SYNC_CART is dispatched
     * whether or not the pack came back.
     */
    private void createOrderWithCartAsync(Packet request, SlaveOrderPayload sellPayload, CartSyncResponse cart, boolean isDirectCharge) {
        final Observable ordersObservable =
                hostOrderDataStore.updateOrderPacksAsync(Collections.singletonList(sellPayload.getOrder()), sellPayload.getReceiptCount())
                        .map(list -> {
                            long requestId = request.getHeader().getRequestId();
                            SlaveOrderUpdateRequest slaveOrderUpdateRequest = new SlaveOrderUpdateRequest();

                            // Only the first returned pack is used, because exactly one order was
                            // sent.
                            final OrderBundle updatedOrderPack = (list == null || list.isEmpty()) ? null : (OrderBundle) list.get(0);
                            if (updatedOrderPack != null) {
                                slaveOrderUpdateRequest.setOrder(updatedOrderPack);

                                /// cart data invalid due to it be converted to order-pack
                                cart.cart.enabled = false;
                                List<CartItem> cartItemList = cart.items;
                                if (cartItemList != null) {
                                    for (CartItem cartItem : cartItemList) {
                                        cartItem.enabled = false;

                                        if (cartItem.cartItemPrice != null) {
                                            cartItem.cartItemPrice.enabled = false;
                                        }
                                    }
                                }
                                // set all discounts disabled
                                List<CartDiscount> cartDiscountList = cart.discounts;
                                if (cartDiscountList != null) {
                                    for (CartDiscount cartDiscount : cartDiscountList) {
                                        cartDiscount.enabled = false;
                                    }
                                }
                                // replace the cart's editings with the ones from the request
                                List<CartAction> cartActionList = sellPayload.getCartEditings();
                                if (cartActionList != null) {
                                    cart.editings = cartActionList;
                                }
                                if (!isDirectCharge) {
                                    hostCartDataStore.saveItems(Collections.singletonList(cart));
                                }
                                slaveOrderUpdateRequest.setCart(cart);
                                slaveOrderUpdateRequest.setReceiptCount(hostOrderDataStore.getPackCount());  /// order count

                                /// refresh new cart
                                sellPayload.setCart(cart);
                            } else {
                                // Code 5 with no order and no cart tells the slave the refund
                                // order was not saved.
                                slaveOrderUpdateRequest.setResult(5,
                                        "Create order with tax invoice to back-end server failed or encounter some internal error");
                            }
                            serverSyncManager.dispatchTask(new SyncTask(TaskType.SYNC_CART));
                            return encode(requestId, 0, CommandCodes.PacketCommandIds.getCreateOrderWithCartResponse(), slaveOrderUpdateRequest, getSessionKey());
                        }).onErrorReturn(it -> buildCreateOrderWithCartErrorResponse(request, it));

        if (tcpSession != null) {
            tcpSession.sendResponse(request, ordersObservable);
        } else {
            Timber.e("Lost TcpSession, Can't notify async Create ORDER With Cart Update operation result to tcp client...");
        }
    }

    /**
     * Encodes any error from the async refund path under the create-order-with-cart response id,
     * keeping a BaseRuntimeException's own code and message and using code 5 otherwise.
     */
    private byte[] buildCreateOrderWithCartErrorResponse(Packet request, Throwable e) {
        OrderSyncResponse responseData = new OrderSyncResponse();
        if (e instanceof BaseRuntimeException) {
            responseData.setResult(((BaseRuntimeException) e).getErrorCode(), e.getMessage());
        } else {
            responseData.setResult(5, "Create order with tax invoice to back-end server failed or encounter some internal error");
        }
        return encode(request.getHeader().getRequestId(), 0, CommandCodes.PacketCommandIds.getCreateOrderWithCartResponse(), responseData, getSessionKey());
    }

    /**
     * Always async: validateOrderPack's result or error is encoded and sent later through the
     * session, so this handler returns null in every case.
     */
    private PacketResponse handleTaxInvoiceUpdate(Packet request, TaxInvoiceResponse requestData) {
        Observable invoiceObservable = hostOrderDataStore.validateOrderPack(requestData.invoice)
                .map(invoiceResponse -> updateTaxInvoiceResponse(request, invoiceResponse))
                .onErrorReturn(it -> buildTaxInvoiceUpdateErrorResponse(request, it));

        if (tcpSession != null) {
            tcpSession.sendResponse(request, invoiceObservable);
        } else {
            Timber.e("Lost TcpSession, Can't notify async update Tax-Invoice operation result to tcp client...");
        }

        return null;
    }

    /**
     * A null result from the store is replaced by a new response with code 5, so the slave never
     * receives an empty body.
     */
    private byte[] updateTaxInvoiceResponse(Packet request, InvoiceVersionResponse response) {
        long requestId = request.getHeader().getRequestId();

        if (response == null) {
            response = new InvoiceVersionResponse();
            response.setResult(5, "failed to update tax invoice with back-end server as response is invalid...");
        }

        return encode(requestId, 0, CommandCodes.PacketCommandIds.getTaxInvoiceUpdateResponse(), response, getSessionKey());
    }

    private byte[] buildTaxInvoiceUpdateErrorResponse(Packet request, Throwable e) {
        OrderSyncResponse responseData = new OrderSyncResponse();
        if (e instanceof BaseRuntimeException) {
            responseData.setResult(((BaseRuntimeException) e).getErrorCode(), e.getMessage());
        } else {
            responseData.setResult(5, "failed to update tax invoice with back-end server as response is invalid...");
        }
        return encode(request.getHeader().getRequestId(), 0, CommandCodes.PacketCommandIds.getTaxInvoiceUpdateResponse(), responseData, getSessionKey());
    }


    /**
     * Replies under the heartbeat id itself with error code 0 and no other fields set.
     */
    private PacketResponse handleHeartbeat(long requestId) {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.errorCode = 0;

        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getHeartbeat(),
                        baseResponse,
                        getSessionKey()),
                baseResponse.errorCode);
    }

    /**
     * Only a slave on the loopback address, which is a client on this same device, gets an answer
     * from the session registry. Any other client is logged, and the reply's error code keeps the
     * value a new BaseResponse starts with.
     */
    private PacketResponse handleShutdown(long requestId, BooleanRequest request) {
        BaseResponse baseResponse = new BaseResponse();
        if (this.getTcpSession() != null && this.getTcpSession().getClientAddress() != null && this.getTcpSession().getClientAddress().isLoopbackAddress()) { /// local slave device
            Timber.d("DebugProtocol Host Master: receive SHUTDOWN command from MY SLAVE... ");
            // The error code field carries whatever getSessionCount returns for the flag in the
            // request.
            baseResponse.errorCode = tcpSessionManager.getSessionCount(request.getValue());
        } else {
            Timber.e("DebugProtocol Host Master: receive SHUTDOWN command from INVALID SLAVE... " + (this.getTcpSession() != null ? this.getTcpSession().getClientAddress() : null));
        }
        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getShutdown(),
                        baseResponse,
                        getSessionKey()),
                baseResponse.errorCode);
    }

    /**
     * Builds an unsolicited shutdown notice for the slave, with code 5, the host-AP flag and this
     * device's name. Its request id is a fresh timestamp because it answers no request.
     */
    public byte[] buildShutdownPush(boolean isHostAPDevice) {
        ShutDownPush shutDownPush = new ShutDownPush();
        shutDownPush.setResult(5, "Server ShutDown.... ");
        shutDownPush.setHostAPDevice(isHostAPDevice);
        shutDownPush.setDeviceName(DeviceInfo.getDeviceName());
        return encodeBytes(
                NetworkConfig.currentTimestamp(),
                0,
                CommandCodes.PacketCommandIds.getShutdown(),
                getGson().toJson(shutDownPush).getBytes(StandardCharsets.UTF_8),
                (getSessionKey() != null ? getSessionKey() : getSessionIv())
        );
    }

    /**
     * Example: isForbid true encodes result 0 and false encodes result 4; the message always ends
     * with the flag's value.
     */
    public byte[] buildBlockSessionPush(boolean isForbid) {
        BaseResponse pushData = new BaseResponse();
        pushData.setResult(isForbid ?
                0 : 4, "Block Session Error:  " + isForbid);
        return encodeBytes(NetworkConfig.currentTimestamp(), 0,
                CommandCodes.PacketCommandIds.getBlockSession(),
                getGson().toJson(pushData).getBytes(StandardCharsets.UTF_8),
                (getSessionKey() != null ? getSessionKey() : getSessionIv()));
    }

    private PacketResponse handleConnectedSessions(long requestId) {
        DevicePackResponse deviceListPack = new DevicePackResponse();
        // Null sessions and sessions without a client IP are left out, so only devices with a
        // known address are listed.
        deviceListPack.devicePacks = tcpSessionManager.getSessions().stream().filter(it -> it != null && it.clientIp != null).collect(Collectors.toList());

        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getDeviceListResponse(),
                        deviceListPack,
                        getSessionKey()),
                deviceListPack.errorCode);
    }

    /**
     * Checks that the request names a cart with a non-empty client id, fills in printers through
     * replenishPrinters, queues the resulting job on the host print queue and replies later
     * through the session; an invalid request gets code 2 at once.
     */
    private PacketResponse handleAndroidKitchenPrint(final long requestId, KitchenPrintTaskRequest printTaskRequest) {
        AppLogger2.INSTANCE.logInfo("[Printer Log]", "[Host] start processing android kitchen printing request...");
        final BaseResponse response = new BaseResponse();
        // Any of the five tests failing, for example a cart whose clientId is an empty string,
        // makes the request invalid.
        boolean isRequestValid = (printTaskRequest == null || printTaskRequest.getCart() == null
                || printTaskRequest.getCart().cart == null
                || printTaskRequest.getCart().cart.clientId == null
                || printTaskRequest.getCart().cart.clientId.length() == 0) ? false : true;
        if (!isRequestValid) {
            response.setResult(2, "cannot print kitchen paper as the request cart is invalid...!");
            return buildResponse(
                    encode(requestId,
                            0,
                            CommandCodes.PacketCommandIds.getAndroidKitchenPrintResponse(),
                            response,
                            getSessionKey()),
                    response.errorCode);
        }

        Observable printJobObservable = replenishKitchen.replenishPrinters(printTaskRequest.toPrintTask())
                .map(it -> handleAndroidPrintResponse(response, requestId, it));

        if (tcpSession != null) {
            // A null request is passed here, unlike the order handlers; the reply still carries
            // requestId because handleAndroidPrintResponse encodes it itself.
            tcpSession.sendResponse(null, printJobObservable);
        } else {
            AppLogger2.INSTANCE.error("[Printer Log]", "[Host] Lost TcpSession, Can't notify async Android kitchen printing operation result to tcp client...");
        }
        return null;
    }

    /**
     * Called for each PrintJob the Observable emits: it queues the job and encodes result 0 into
     * the shared response object.
     */
    private byte[] handleAndroidPrintResponse(final BaseResponse response, final long requestId, PrintJob printJob) {
        HostPrintQueue.getInstance().enqueueJob(printJob);
        response.setResult(0, "OK");
        return encode(requestId, 0, CommandCodes.PacketCommandIds.getAndroidKitchenPrintResponse(), response, getSessionKey());
    }

    private PacketResponse handleIosKitchenPrint(final long requestId, KitchenPrintRequest printRequest) {
        AppLogger2.INSTANCE.logInfo("[Printer Log]", "[Host] start processing iOS kitchen printing request...");
        final BaseResponse response = new BaseResponse();
        // Valid when the cart diff exists and at least one of its added, deleted or returned lists
        // is non-null; for example, a diff with only an empty added list passes, while a diff with
        // all three lists null fails with code 2.
        boolean isRequestValid = printRequest != null && printRequest.getCartDiff() != null
                && (!(printRequest.getCartDiff().getAddedItems() == null && printRequest.getCartDiff().getDeletedItems() == null && printRequest.getCartDiff().getReturnedItems() == null));
        if (!isRequestValid) {
            response.setResult(2, "cannot print kitchen paper as the request cart is invalid...!");
            return buildResponse(
                    encode(requestId,
                            0,
                            CommandCodes.PacketCommandIds.getIosKitchenPrintResponse(),
                            response,
                            getSessionKey()),
                    response.errorCode);
        }

        Observable printJobObservable = replenishKitchen.replenishPrinters(printRequest.toPrintJob())
                .map(it -> handleIosPrintResponse(response, requestId, it));

        if (tcpSession != null) {
            tcpSession.sendResponse(null, printJobObservable);
        } else {
            AppLogger2.INSTANCE.error("[Printer Log]", "[Host] Lost TcpSession, Can't notify async IOS kitchen printing operation result to IOS tcp client...");
        }
        return null;
    }

    /**
     * Same as the Android path except that the reply goes out under the iOS kitchen print response
     * id.
     */
    private byte[] handleIosPrintResponse(final BaseResponse response, final long requestId, PrintJob printJob) {
        HostPrintQueue.getInstance().enqueueJob(printJob);
        response.setResult(0, "OK");
        return encode(requestId, 0, CommandCodes.PacketCommandIds.getIosKitchenPrintResponse(), response, getSessionKey());
    }

    /**
     * Reports every finished task in the print queue as a print request aimed only at the printers
     * that failed it. Tasks or jobs that are null are skipped, and the reply always has result 0,
     * even when the list is empty.
     */
    private PacketResponse handleGetFailedPrintTasks(long requestId) {
        List<HostPrintingTask> failedTasks = HostPrintQueue.getInstance().snapshotFinished();
        AppLogger2.INSTANCE.logDebug("[Printer Log]", "[Host] HostPrintTask: Get all failed queue size:  " + (failedTasks == null ? null : failedTasks.size()));

        List<KitchenPrintTaskRequest> printTaskRequestList = new ArrayList<>();
        if (failedTasks != null && !failedTasks.isEmpty()) {
            for (HostPrintingTask failedTask : failedTasks) {
                List<Printer> printerList = (failedTask == null) ? null : failedTask.getFailedPrinters();
                // Example: a task whose printers "p1" and "p3" failed becomes a request for those
                // two ids only, so a retry does not print again on printers that already
                // succeeded.
                List<String> printerIds = new ArrayList<>();
                if (printerList != null) {
                    for (Printer printer : printerList) {
                        printerIds.add(printer.clientId);
                    }
                }

                KitchenPrintTaskRequest printTaskRequest = null;
                PrintJob printJob = (failedTask == null) ? null : failedTask.getJob();
                if (printJob != null) {
                    printTaskRequest = KitchenPrintTaskRequestKt.toRequest(printJob, printerIds);
                }
                if (printTaskRequest == null) {
                    continue;
                }
                printTaskRequestList.add(printTaskRequest);
            }
        }

        AppLogger2.INSTANCE.logDebug("[Printer Log]", "[Host] HostPrintTask: Get and return all failed queue size:  " + printTaskRequestList.size());
        PrintListResponse response = new PrintListResponse(printTaskRequestList);
        response.setResult(0, "");
        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getFailedPrintTasksResponse(),
                        response,
                        getSessionKey()),
                response.errorCode);
    }

    /**
     * Takes the finished tasks whose job ids match, sorts them oldest job first, resets each after
     * its delay and puts it back on the print queue. The reply is always result 0, even when no id
     * matched.
     */
    private PacketResponse handleRetryPrintTasks(long requestId, RetryPrintRequest retryRequest) {
        List<String> jobIds = retryRequest == null ? null : retryRequest.getIds();
        List<HostPrintingTask> retryPrintingTasks = HostPrintQueue.getInstance().takeFinishedFor(jobIds);
        AppLogger2.INSTANCE.logDebug("[Printer Log]", "[Host] HostPrintTask: begin to Retry all failed task size:  " +
                (jobIds == null ? null : jobIds.size()) + "  actual size: " + retryPrintingTasks.size() + " ");
        if (retryPrintingTasks != null && !retryPrintingTasks.isEmpty()) {
            if (retryPrintingTasks.size() > 1) {
                // Sorting by job timestamp makes retried tickets come out in the order they were
                // first ordered.
                Collections.sort(retryPrintingTasks, new FailedQueueComparator());
            }
            for (HostPrintingTask retryTask : retryPrintingTasks) {
                // resetAfterDelay runs before offerTask, so each task goes back on the queue
                // already reset.
                retryTask.resetAfterDelay();
                HostPrintQueue.getInstance().offerTask(retryTask);
            }
        }
        BaseResponse response = new BaseResponse();
        response.setResult(0, "");

        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getRetryPrintTasksResponse(),
                        response,
                        getSessionKey()),
                response.errorCode);
    }

    /**
     * Removes the finished tasks with the given job ids from the print queue; a null or empty id
     * list removes nothing, and the reply is result 0 either way.
     */
    private PacketResponse handleDiscardPrintTasks(long requestId, RetryPrintRequest retryRequestData) {
        List<String> jobIds = retryRequestData == null ? null : retryRequestData.getIds();
        final boolean isDeleteJobListNotEmpty = (!(jobIds == null || jobIds.isEmpty()));
        if (isDeleteJobListNotEmpty) {
            // The count can be lower than the ids sent when some jobs are no longer in the queue;
            // it is only logged.
            final int actualDeleteSize = HostPrintQueue.getInstance().removeFinishedFor(jobIds);
            AppLogger2.INSTANCE.logDebug("[Printer Log]", "[Host] HostPrintTask: begin to Discard failed task size:  " +
                    jobIds.size() + "  actual delete size: " + actualDeleteSize + " ");
        }

        BaseResponse response = new BaseResponse();
        response.setResult(0, "");

        return buildResponse(
                encode(requestId,
                        0,
                        CommandCodes.PacketCommandIds.getDiscardPrintTasksResponse(),
                        response,
                        getSessionKey()),
                response.errorCode);
    }

    /**
     * Orders failed print tasks by the timestamp of their print job.
     */
    public static final class FailedQueueComparator implements Comparator {
        /**
         * Casts both arguments to HostPrintingTask and compares their job timestamps in ascending
         * order: timestamps 100 and 200 give a negative result, so the task stamped 100 sorts
         * first.
         */
        @Override
        public final int compare(Object t, Object t1) {
            return Long.compare(((HostPrintingTask) t).getJob().timestamp,
                    ((HostPrintingTask) t1).getJob().timestamp);
        }
    }

    /**
     * Pairs the encoded reply bytes with the handler's error code; every synchronous handler
     * returns its result through this method.
     */
    private PacketResponse buildResponse(byte[] responseBuf, Integer errorCode) {
        PacketResponse response = new PacketResponse();
        response.setData(responseBuf);
        response.setErrorCode(errorCode);
        return response;
    }

}
