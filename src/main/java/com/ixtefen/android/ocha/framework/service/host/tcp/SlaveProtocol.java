/*
 * Builds outgoing request packets for a TCP host connection and decodes incoming ones, on top of
 * PacketCodec. Each build method fills a request model, and encodeBody serializes it to JSON
 * through encode, which hands the UTF-8 bytes, the cached header length and an optional key to
 * encodeBytes; heartbeats skip JSON by going through encodeRaw. Incoming buffers go through
 * handlePacket, which picks a key from the codec's session IV or session key, decodes the buffer
 * and forwards the packet to the HostTcpClient. Packets go to the client either as a server push
 * or as a response keyed by request id. The session IV and session key are codec state shared by
 * both directions: setLoginKey and setHostSessionKey set them and reset clears them.
 */
package com.ixtefen.android.ocha.framework.service.host.tcp;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.slave.model.AccountInfo;
import com.ixtefen.android.ocha.domain.interactor.slave.model.BooleanRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.CartsRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.PasswordRequest;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SlaveIdRequest;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartSyncRequest;
import com.ixtefen.android.ocha.framework.service.host.protocol.CommandCodes;
import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;
import com.ixtefen.android.ocha.framework.service.host.protocol.PacketCodec;
import com.ixtefen.android.ocha.framework.service.host.protocol.PacketHeader;
import com.ixtefen.android.ocha.framework.service.order.model.OrderIdsPayload;
import com.ixtefen.android.ocha.framework.service.order.model.OrderPacksPayload;
import com.ixtefen.android.ocha.framework.service.order.model.OrderSyncPayload;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class SlaveProtocol
        extends PacketCodec {
    /**
     * Prefix for the Timber error logged when a decoded packet has no header.
     */
    private final String logTag = "SlaveProtocolHander";
    private final HostTcpClient tcpClient;
    /**
     * Header length is read once from PacketCodec at construction and passed to every encode and
     * encodeBytes call made here.
     */
    private final int headerLength;

    public SlaveProtocol(HostTcpClient tcpClient, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(tcpClient, "tcpClient");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.tcpClient = tcpClient;
        this.headerLength = super.getHeaderLength();
    }

    /**
     * Calls handlePacket; when bit 2 of the mask n is set, the given key is replaced by null so
     * that handlePacket chooses the key from session state. The last argument is ignored.
     * TcpReaderThread calls this with mask 2.
     */
    public static boolean handlePacketDefault(SlaveProtocol slaveProtocol, byte[] byArray, byte[] byArray2, int n, Object object) throws Exception {
        if ((n & 2) != 0) {
            byArray2 = null;
        }
        return slaveProtocol.handlePacket(byArray, byArray2);
    }

    /**
     * Returns false only when decoding yields no packet or no header; otherwise it routes the
     * packet and returns true, so true means the packet was delivered, not that its content was
     * valid.
     */
    public final boolean handlePacket(byte[] packetBuf, byte[] key) throws Exception {
        Intrinsics.checkNotNullParameter(packetBuf, "packetBuf");
        // Key order: an explicit key wins; else the session IV, which is used for one packet and
        // then cleared, so the next packet falls back to the session key; else no key. Example:
        // after setLoginKey(k), the next incoming packet decodes with k and later ones with the
        // key set by setHostSessionKey.
        byte[] usedKey = key;
        if (key == null && this.getSessionIv() != null) {
            usedKey = this.getSessionIv();
            this.setLoginKey(null);
        } else if (key == null && this.getSessionKey() != null) {
            usedKey = this.getSessionKey();
        }
        Packet dataPacket = this.decode(packetBuf, usedKey);
        PacketHeader header = dataPacket == null ? null : dataPacket.getHeader();
        if (header == null) {
            Timber.e(Intrinsics.stringPlus(this.logTag, " can't process server data due to packet header is null"));
            return false;
        }
        header = dataPacket.getHeader();
        Integer command = header != null ? Integer.valueOf(header.getCommand()) : null;
        // Heartbeat packets are skipped here to keep them out of the debug log.
        if (command != null && (dataPacket.getHeader() == null || dataPacket.getHeader().getCommand() != CommandCodes.Companion.getHeartbeat())) {
            header = dataPacket.getHeader();
            Intrinsics.checkNotNull(header);
            int n = header.getCommand();
            header = dataPacket.getHeader();
            Intrinsics.checkNotNull(header);
            AppLogger.debug("SlaveProtocol:receive command-" + n + " req- " + header.getRequestId() + " with content: %s", dataPacket.getContent());
        }
        header = dataPacket.getHeader();
        Intrinsics.checkNotNull(header);
        // A request id equal to NetworkConfig's push id marks an unsolicited server push; any
        // other id is handed over as the reply to the request the client sent with that id.
        if (header.getRequestId() == NetworkConfig.getPushRequestId()) {
            this.tcpClient.onServerPush(dataPacket);
        } else {
            HostTcpClient hostTcpClient = this.tcpClient;
            header = dataPacket.getHeader();
            Intrinsics.checkNotNull(header);
            hostTcpClient.onServerResponse(header.getRequestId(), dataPacket);
        }
        return true;
    }

    /**
     * Encodes a body that is already bytes, without JSON; a null body yields null instead of a
     * packet.
     */
    public final byte[] encodeRaw(long l, int n, byte[] byArray, byte[] byArray2) throws Exception {
        if (byArray == null) {
            return null;
        }
        int n2 = this.headerLength;
        return this.encodeBytes(l, n2, n, byArray, byArray2);
    }

    /**
     * Calls encodeBody; bit 8 of the mask n2 replaces the key with null. The two Object arguments
     * besides the body are ignored.
     */
    public static byte[] encodeBodyDefault(SlaveProtocol slaveProtocol, long l, int n, Object object, byte[] byArray, int n2, Object object2) throws Exception {
        if ((n2 & 8) != 0) {
            byArray = null;
        }
        return slaveProtocol.encodeBody(l, n, object, byArray);
    }

    /**
     * A null request model returns null rather than throwing, so callers must handle a null
     * packet.
     */
    public final byte[] encodeBody(long l, int n, Object object, byte[] byArray) throws Exception {
        if (object == null) {
            return null;
        }
        return this.encode(l, this.headerLength, n, object, byArray);
    }

    @Override
    public byte[] encode(long requestId, int headLen, int command, Object body, byte[] key) {
        Intrinsics.checkNotNullParameter(body, "body");
        String string = this.getGson().toJson(body);
        if (command != CommandCodes.Companion.getHeartbeat()) {
            AppLogger.debug("SlaveProtocol:encodePacket for command-" + command + " req " + requestId + " with content:%s", string.toString());
        }
        byte[] bArray = string.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bArray, "this as java.lang.String).getBytes(charset)");
        return this.encodeBytes(requestId, headLen, command, bArray, key);
    }

    /**
     * setLoginKey and getDeviceId both act on the codec's session IV, which handlePacket consumes
     * once; setHostSessionKey and getSessionId act on the session key, which stays until reset.
     */
    public final void setLoginKey(byte[] byArray) {
        this.setSessionIv(byArray);
    }

    public final byte[] getDeviceId() {
        return this.getSessionIv();
    }

    public final void setHostSessionKey(byte[] sessionKey) {
        Intrinsics.checkNotNullParameter(sessionKey, "sessionKey");
        this.setSessionKey(sessionKey);
    }

    public final byte[] getSessionId() {
        return this.getSessionKey();
    }

    /**
     * After this, handlePacket calls without an explicit key decode with a null key.
     */
    public final void reset() {
        this.setSessionKey(null);
        this.setSessionIv(null);
    }

    /**
     * The account info is sent encrypted with the caller's random key, and the random key itself
     * travels in Base64 beside it; the packet is encoded with a null key through mask 8.
     */
    public final byte[] buildLoginPrepareRequest(long l, AccountInfo accountInfo, byte[] randomKey) {
        try {
            Intrinsics.checkNotNullParameter(accountInfo, "accountInfo");
            Intrinsics.checkNotNullParameter(randomKey, "randomKey");
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setRandomKey(CryptoUtils.toBase64(randomKey));
            String string = this.getGson().toJson(accountInfo);
            Intrinsics.checkNotNullExpressionValue(string, "gson.toJson(accountInfo)");
            byte[] bArray = string.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bArray, "this as java.lang.String).getBytes(charset)");
            // Gson JSON of accountInfo, UTF-8 encoded, encrypted by createCipher(randomKey), then
            // Base64 encoded.
            loginRequest.setEncryptedInfo(CryptoUtils.toBase64(this.createCipher(randomKey).encrypt(bArray)));
            return SlaveProtocol.encodeBodyDefault(this, l, CommandCodes.Companion.getLogin(), loginRequest, null, 8, null);
        } catch (Throwable throwable) {
            // Builders catch Throwable only to rethrow it unchanged, because the encode calls
            // declare checked exceptions that these methods do not.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The password field carries CryptoUtils.saltedSha256(pwd, salt) instead of pwd;
     * buildLoginRequest and buildLoginWithToken use the same command and device id and differ only
     * in how that field is made.
     */
    public final byte[] buildLoginWithSaltRequest(long l, String pwd, String salt, byte[] key) {
        try {
            Intrinsics.checkNotNullParameter(pwd, "pwd");
            Intrinsics.checkNotNullParameter(salt, "salt");
            PasswordRequest passwordRequest = new PasswordRequest();
            passwordRequest.setPassword(CryptoUtils.saltedSha256(pwd, salt));
            passwordRequest.setDeviceId(DeviceInfo.getDeviceId());
            return this.encodeBody(l, CommandCodes.Companion.getPasswordAuth(), passwordRequest, key);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * finalPwd is sent as given, with no hashing.
     */
    public final byte[] buildLoginRequest(long l, String finalPwd, byte[] key) {
        try {
            Intrinsics.checkNotNullParameter(finalPwd, "finalPwd");
            PasswordRequest passwordRequest = new PasswordRequest();
            passwordRequest.setPassword(finalPwd);
            passwordRequest.setDeviceId(DeviceInfo.getDeviceId());
            return this.encodeBody(l, CommandCodes.Companion.getPasswordAuth(), passwordRequest, key);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The password field is the MD5 hex of token.
     */
    public final byte[] buildLoginWithToken(long l, String token, byte[] key) {
        try {
            Intrinsics.checkNotNullParameter(token, "token");
            PasswordRequest passwordRequest = new PasswordRequest();
            passwordRequest.setPassword(CryptoUtils.md5HexOfString(token));
            passwordRequest.setDeviceId(DeviceInfo.getDeviceId());
            return this.encodeBody(l, CommandCodes.Companion.getPasswordAuth(), passwordRequest, key);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Sends an empty CartIdRequest under the cart query command.
     */
    public final byte[] buildGetCartSummaries(long l, byte[] key) {
        try {
            CartIdRequest cartIdRequest = new CartIdRequest();
            return this.encodeBody(l, CommandCodes.Companion.getCartQuery(), cartIdRequest, key);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The id array is converted to a list for the cart detail command.
     */
    public final byte[] buildGetCartDetails(long l, long[] longArray, byte[] key) {
        try {
            Intrinsics.checkNotNullParameter(longArray, "longArray");
            CartDetailRequest cartDetailRequest = new CartDetailRequest();
            cartDetailRequest.cartIds = kotlin.collections.ArraysKt.toList(longArray);
            return this.encodeBody(l, CommandCodes.Companion.getCartDetail(), cartDetailRequest, key);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Wraps each cart in a CartSyncResponse, copying its discounts and, when present and
     * non-empty, its items, actions, order items, membership and receipt lines into the matching
     * fields.
     */
    public final byte[] buildUpdateCart(long l, List<? extends Cart> cartList, byte[] key) {
        try {
            Intrinsics.checkNotNullParameter(cartList, "cartList");
            ArrayList<CartSyncResponse> arrayList = new ArrayList<CartSyncResponse>();
            for (Cart cart : cartList) {
                CartSyncResponse cartSyncResponse = new CartSyncResponse();
                cartSyncResponse.cart = cart;
                cartSyncResponse.discounts = cart.cartDiscounts;
                Collection<CartItem> items = cart.cartItems;
                if (items != null && !items.isEmpty()) {
                    cartSyncResponse.items = new ArrayList<>();
                    List<CartItem> cartItems = cart.cartItems;
                    Intrinsics.checkNotNullExpressionValue(cartItems, "cart.items");
                    for (CartItem cartItem : cartItems) {
                        // Items with a returned quantity are sent as copies with returnedQuantity
                        // set to 0, leaving the caller's item untouched; other items are added as
                        // the same objects. Example: items A (returnedQuantity 2) and B (0) give a
                        // copy of A with 0, plus B itself.
                        if (cartItem.returnedQuantity > 0) {
                            CartItem cartItem2 = new CartItem(cartItem);
                            cartItem2.returnedQuantity = 0;
                            cartSyncResponse.items.add(cartItem2);
                            continue;
                        }
                        cartSyncResponse.items.add(cartItem);
                    }
                }
                // Empty collections and a null membership leave the response fields unassigned
                // rather than set to empty values.
                if (cart.cartActions != null && !cart.cartActions.isEmpty()) {
                    cartSyncResponse.editings = cart.cartActions;
                }
                if (cart.orderItems != null && !cart.orderItems.isEmpty()) {
                    cartSyncResponse.tables = cart.orderItems;
                }
                if (cart.membership != null) {
                    cartSyncResponse.cartMember = cart.membership;
                }
                if (cart.receiptLines != null && !cart.receiptLines.isEmpty()) {
                    cartSyncResponse.extraFees = cart.receiptLines;
                }
                arrayList.add(cartSyncResponse);
            }
            CartSyncRequest cartSyncRequest = new CartSyncRequest();
            cartSyncRequest.carts = (List) arrayList;
            return this.encodeBody(l, CommandCodes.Companion.getCartSync(), cartSyncRequest, key);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The body is a single zero byte encoded raw; the heartbeat command is also excluded from
     * debug logging in encode and handlePacket.
     */
    public final byte[] buildHeartBeat(long requestId, byte[] key) {
        try {
            byte[] byArray = new byte[]{0};
            return this.encodeRaw(requestId, CommandCodes.Companion.getHeartbeat(), byArray, key);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Argument order differs from the cart builders: the boolean comes first and the request id
     * second. The boolean is wrapped in a BooleanRequest under the switch command.
     */
    public final byte[] buildGetCartIds(boolean s, long v, byte[] secretKey) {
        try {
            BooleanRequest booleanRequest = new BooleanRequest();
            booleanRequest.setValue(s);
            return this.encodeBody(v, CommandCodes.Companion.getSwitch(), booleanRequest, secretKey);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Asks for at most 20 orders from the given order version, including online payment orders.
     * Here version comes before the request id.
     */
    public final byte[] buildGetOrderIds(long version, long reqId, byte[] secretKey) {
        try {
            OrderSyncPayload orderSyncPayload = new OrderSyncPayload();
            orderSyncPayload.maxCount = 20;
            orderSyncPayload.orderVersion = version;
            orderSyncPayload.includeOnlinePaymentOrder = true;

            return this.encodeBody(reqId, CommandCodes.Companion.getOrderQuery(), orderSyncPayload, secretKey);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Converts idArray to a list for the order ids command.
     */
    public final byte[] buildGetOrderDetails(long[] idArray, long requestId, byte[] secretKey) {
        try {
            Intrinsics.checkNotNullParameter(idArray, "idArray");
            OrderIdsPayload orderIdsPayload = new OrderIdsPayload();
            orderIdsPayload.orderIds = kotlin.collections.ArraysKt.toList(idArray);
            return this.encodeBody(requestId, CommandCodes.Companion.getOrderIds(), orderIdsPayload, secretKey);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * receiptCount is sent next to the order bundles under the order packs command.
     */
    public final byte[] buildUpdateOrders(List<? extends OrderBundle> orderPacks, int receiptCount, long requestId, byte[] secretKey) {
        try {
            Intrinsics.checkNotNullParameter(orderPacks, "orderPacks");
            OrderPacksPayload orderPacksPayload = new OrderPacksPayload();
            orderPacksPayload.orderPacks = (List<OrderBundle>) orderPacks;
            orderPacksPayload.receiptCount = receiptCount;
            return this.encodeBody(requestId, CommandCodes.Companion.getOrderPacks(), orderPacksPayload, secretKey);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same payload type as buildGetOrderDetails but under the order id list command, with the list
     * assigned directly.
     */
    public final byte[] buildSyncOrders(List<Long> list, long requestId, byte[] secretKey) {
        try {
            Intrinsics.checkNotNullParameter(list, "idList");
            OrderIdsPayload orderIdsPayload = new OrderIdsPayload();
            orderIdsPayload.orderIds = list;
            int command = CommandCodes.Companion.getOrderIdList();
            return this.encodeBody(requestId, command, orderIdsPayload, secretKey);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Carts are wrapped in a CartsRequest as given, without the returnedQuantity reset that
     * buildUpdateCart applies.
     */
    public final byte[] buildHandleCartUpdated(List<? extends Cart> carts, long requestId, byte[] secretKey) {
        try {
            Intrinsics.checkNotNullParameter(carts, "carts");
            CartsRequest cartsRequest = new CartsRequest(carts);
            return this.encodeBody(requestId, CommandCodes.Companion.getSlaveCarts(), cartsRequest, secretKey);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * slaveId is wrapped in a SlaveIdRequest under the slave id command.
     */
    public final byte[] buildSyncCartFromServer(long slaveId, long requestId, byte[] secretKey) {
        try {
            SlaveIdRequest slaveIdRequest = new SlaveIdRequest(slaveId);
            return this.encodeBody(requestId, CommandCodes.Companion.getSlaveId(), slaveIdRequest, secretKey);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
