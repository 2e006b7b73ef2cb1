/*
 * Defines the numeric command ids of the LAN host protocol and three ways to look them up: each
 * constant's getId, two static shortcuts for cart pushes, and the two naming classes. Ids 3 to 40
 * come in pairs, where the request is odd and its response is the next even number. Ids 1 and 2
 * stand alone, and 41 to 47 are one-way pushes without a response id. Every lookup method just
 * returns one constant's id, so renumbering a constant changes every name that points at it.
 */
package com.ixtefen.android.ocha.framework.service.host.protocol;

/**
 * Command ids of the LAN host protocol. Requests and their responses have their own ids; pushes
 * from the host to the terminals have theirs. The slave encoder (Companion), the client
 * (PacketCommandIds) and the host handler (PacketCommandIds) name the same ids differently; the
 * client's names give the command of the reply that HostTcpClient waits for.
 */
public enum CommandCodes {
    /**
     * Heartbeat has no response id, so both heartbeat names in PacketCommandIds return 1 for the
     * request and for its reply.
     */
    HEARTBEAT(1),
    SHUTDOWN(2),
    /**
     * From here each request id is odd and its response id is one higher, for example
     * LOGIN_PREPARE_REQUEST 3 and LOGIN_PREPARE_RESPONSE 4.
     */
    LOGIN_PREPARE_REQUEST(3), LOGIN_PREPARE_RESPONSE(4),
    LOGIN_REQUEST(5), LOGIN_RESPONSE(6),
    CART_LIST_REQUEST(7), CART_LIST_RESPONSE(8),
    CART_DETAIL_REQUEST(9), CART_DETAIL_RESPONSE(10),
    CART_UPDATE_REQUEST(11), CART_UPDATE_RESPONSE(12),
    /**
     * Despite the PUSH in its name, the order sync command has a paired response id, 14.
     */
    ORDER_SYNC_PUSH(13), ORDER_SYNC_PUSH_RESPONSE(14),
    CARTS_UPDATED_REQUEST(15), CARTS_UPDATED_RESPONSE(16),
    CART_LIST_PUSH_REQUEST(17), CART_LIST_PUSH_RESPONSE(18),
    ORDER_LIST_REQUEST(19), ORDER_LIST_RESPONSE(20),
    ORDER_DETAIL_REQUEST(21), ORDER_DETAIL_RESPONSE(22),
    ORDER_PACK_UPDATE_REQUEST(23), ORDER_PACK_UPDATE_RESPONSE(24),
    CREATE_ORDER_WITH_CART_REQUEST(25), CREATE_ORDER_WITH_CART_RESPONSE(26),
    TAX_INVOICE_UPDATE_REQUEST(27), TAX_INVOICE_UPDATE_RESPONSE(28),
    DEVICE_LIST_REQUEST(29), DEVICE_LIST_RESPONSE(30),
    ANDROID_KITCHEN_PRINT_REQUEST(31), ANDROID_KITCHEN_PRINT_RESPONSE(32),
    IOS_KITCHEN_PRINT_REQUEST(33), IOS_KITCHEN_PRINT_RESPONSE(34),
    FAILED_PRINT_TASKS_REQUEST(35), FAILED_PRINT_TASKS_RESPONSE(36),
    RETRY_PRINT_TASKS_REQUEST(37), RETRY_PRINT_TASKS_RESPONSE(38),
    DISCARD_PRINT_TASKS_REQUEST(39), DISCARD_PRINT_TASKS_RESPONSE(40),
    /**
     * Pushes 41 to 47 have no response constants.
     */
    BLOCK_SESSION_PUSH(41),
    CART_SYNCED_PUSH(42),
    CART_UPDATED_PUSH(43),
    CART_REFRESH_PUSH(44),
    ORDER_UPDATE_PUSH(45),
    ATOMIC_CREATE_ORDER_PUSH(46),
    TABLE_OCCUPY_PUSH(47);

    /**
     * This is the wire value of the command, and the ordinal plays no part. Moving a constant
     * keeps its id, but renumbering one changes the protocol value.
     */
    private final int id;

    CommandCodes(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Single instance holding the encoder's names; its private constructor leaves this field as
     * the only way to reach them.
     */
    public static final Companion Companion = new Companion();

    /**
     * Static shortcuts to the push ids 42 and 43, the same values as
     * PacketCommandIds.cartSyncDonePush and cartUpdatePush.
     */
    public static int cartSyncedCommand() { return CART_SYNCED_PUSH.id; }
    public static int cartUpdatedCommand() { return CART_UPDATED_PUSH.id; }

    /** Names used by the slave encoder. */
    public static final class Companion {
        private Companion() {
        }
        public int getHeartbeat() { return HEARTBEAT.id; }
        /**
         * getSwitch returns 2, the SHUTDOWN id.
         */
        public int getSwitch() { return SHUTDOWN.id; }
        /**
         * getLogin gives the login prepare request, 3, and getPasswordAuth gives the login
         * request, 5. These encoder names map only to standalone or request ids, never to
         * responses.
         */
        public int getLogin() { return LOGIN_PREPARE_REQUEST.id; }
        public int getPasswordAuth() { return LOGIN_REQUEST.id; }
        public int getCartQuery() { return CART_LIST_REQUEST.id; }
        public int getCartDetail() { return CART_DETAIL_REQUEST.id; }
        public int getCartSync() { return CART_UPDATE_REQUEST.id; }
        /**
         * getOrderIdList sends id 13, the order sync command, and getSlaveId sends id 17, the cart
         * list push request.
         */
        public int getOrderIdList() { return ORDER_SYNC_PUSH.id; }
        public int getSlaveCarts() { return CARTS_UPDATED_REQUEST.id; }
        public int getSlaveId() { return CART_LIST_PUSH_REQUEST.id; }
        public int getOrderQuery() { return ORDER_LIST_REQUEST.id; }
        public int getOrderIds() { return ORDER_DETAIL_REQUEST.id; }
        public int getOrderPacks() { return ORDER_PACK_UPDATE_REQUEST.id; }
    }

    /** Names used by the client and by the host handler. */
    public static final class PacketCommandIds {
        /**
         * Only static methods; the private constructor keeps the class from being instantiated.
         */
        private PacketCommandIds() {
        }
        public static int getHeartbeat() { return HEARTBEAT.id; }
        public static int getPingCmd() { return HEARTBEAT.id; }
        public static int getShutdown() { return SHUTDOWN.id; }
        public static int shutdownPush() { return SHUTDOWN.id; }
        public static int getLoginPrepareRequest() { return LOGIN_PREPARE_REQUEST.id; }
        /**
         * A request can have up to three names here: the getXRequest name, the getXResponse name,
         * and a client name such as getLoginPrepareCmd. The client name returns the response id,
         * 4, not the request id, 3.
         */
        public static int getLoginPrepareCmd() { return LOGIN_PREPARE_RESPONSE.id; }
        public static int getLoginPrepareResponse() { return LOGIN_PREPARE_RESPONSE.id; }
        public static int getLoginRequest() { return LOGIN_REQUEST.id; }
        public static int getLoginCmd() { return LOGIN_RESPONSE.id; }
        public static int getLoginResponse() { return LOGIN_RESPONSE.id; }
        public static int getCartListRequest() { return CART_LIST_REQUEST.id; }
        public static int getCartSummariesRequest() { return CART_LIST_RESPONSE.id; }
        public static int getCartListResponse() { return CART_LIST_RESPONSE.id; }
        public static int getCartDetailRequest() { return CART_DETAIL_REQUEST.id; }
        public static int getCartDetailsReq() { return CART_DETAIL_RESPONSE.id; }
        public static int getCartDetailResponse() { return CART_DETAIL_RESPONSE.id; }
        public static int getCartUpdateRequest() { return CART_UPDATE_REQUEST.id; }
        /**
         * updateCartRequest returns 12, the cart update response, not the request id 11. The same
         * holds for syncOrdersRequest 14, handleCartUpdated 16, syncCartRequest 18,
         * getOrderIdsRequest 20 and updateOrdersRequest 24.
         */
        public static int updateCartRequest() { return CART_UPDATE_RESPONSE.id; }
        public static int getCartUpdateResponse() { return CART_UPDATE_RESPONSE.id; }
        public static int getOrderSyncPush() { return ORDER_SYNC_PUSH.id; }
        public static int syncOrdersRequest() { return ORDER_SYNC_PUSH_RESPONSE.id; }
        public static int getOrderSyncPushResponse() { return ORDER_SYNC_PUSH_RESPONSE.id; }
        public static int getCartsUpdatedRequest() { return CARTS_UPDATED_REQUEST.id; }
        public static int handleCartUpdated() { return CARTS_UPDATED_RESPONSE.id; }
        public static int getCartsUpdatedResponse() { return CARTS_UPDATED_RESPONSE.id; }
        public static int getCartListPushRequest() { return CART_LIST_PUSH_REQUEST.id; }
        public static int syncCartRequest() { return CART_LIST_PUSH_RESPONSE.id; }
        public static int getCartListPushResponse() { return CART_LIST_PUSH_RESPONSE.id; }
        public static int getOrderListRequest() { return ORDER_LIST_REQUEST.id; }
        public static int getOrderIdsRequest() { return ORDER_LIST_RESPONSE.id; }
        public static int getOrderListResponse() { return ORDER_LIST_RESPONSE.id; }
        public static int getOrderDetailRequest() { return ORDER_DETAIL_REQUEST.id; }
        public static int getOrderDetailResponse() { return ORDER_DETAIL_RESPONSE.id; }
        public static int getOrderPackUpdateRequest() { return ORDER_PACK_UPDATE_REQUEST.id; }
        public static int updateOrdersRequest() { return ORDER_PACK_UPDATE_RESPONSE.id; }
        public static int getOrderPackUpdateResponse() { return ORDER_PACK_UPDATE_RESPONSE.id; }
        /**
         * From create-order-with-cart through discard-print-tasks, each command has only its
         * Request and Response names.
         */
        public static int getCreateOrderWithCartRequest() { return CREATE_ORDER_WITH_CART_REQUEST.id; }
        public static int getCreateOrderWithCartResponse() { return CREATE_ORDER_WITH_CART_RESPONSE.id; }
        public static int getTaxInvoiceUpdateRequest() { return TAX_INVOICE_UPDATE_REQUEST.id; }
        public static int getTaxInvoiceUpdateResponse() { return TAX_INVOICE_UPDATE_RESPONSE.id; }
        public static int getDeviceListRequest() { return DEVICE_LIST_REQUEST.id; }
        public static int getDeviceListResponse() { return DEVICE_LIST_RESPONSE.id; }
        public static int getAndroidKitchenPrintRequest() { return ANDROID_KITCHEN_PRINT_REQUEST.id; }
        public static int getAndroidKitchenPrintResponse() { return ANDROID_KITCHEN_PRINT_RESPONSE.id; }
        public static int getIosKitchenPrintRequest() { return IOS_KITCHEN_PRINT_REQUEST.id; }
        public static int getIosKitchenPrintResponse() { return IOS_KITCHEN_PRINT_RESPONSE.id; }
        public static int getFailedPrintTasksRequest() { return FAILED_PRINT_TASKS_REQUEST.id; }
        public static int getFailedPrintTasksResponse() { return FAILED_PRINT_TASKS_RESPONSE.id; }
        public static int getRetryPrintTasksRequest() { return RETRY_PRINT_TASKS_REQUEST.id; }
        public static int getRetryPrintTasksResponse() { return RETRY_PRINT_TASKS_RESPONSE.id; }
        public static int getDiscardPrintTasksRequest() { return DISCARD_PRINT_TASKS_REQUEST.id; }
        public static int getDiscardPrintTasksResponse() { return DISCARD_PRINT_TASKS_RESPONSE.id; }
        /**
         * Both session-block names return 41.
         */
        public static int getBlockSession() { return BLOCK_SESSION_PUSH.id; }
        public static int blockingSessionErrorPush() { return BLOCK_SESSION_PUSH.id; }
        /**
         * Push ids 42 to 47 each have one name here; 42 and 43 also have the enum-level shortcuts.
         */
        public static int cartSyncDonePush() { return CART_SYNCED_PUSH.id; }
        public static int cartUpdatePush() { return CART_UPDATED_PUSH.id; }
        public static int cartRefreshPush() { return CART_REFRESH_PUSH.id; }
        public static int orderUpdatePush() { return ORDER_UPDATE_PUSH.id; }
        public static int atomicCreateOrderPush() { return ATOMIC_CREATE_ORDER_PUSH.id; }
        public static int tableOccupyPush() { return TABLE_OCCUPY_PUSH.id; }
        public static int getCartIdsRequest() { return SHUTDOWN.id; }
    }
}
