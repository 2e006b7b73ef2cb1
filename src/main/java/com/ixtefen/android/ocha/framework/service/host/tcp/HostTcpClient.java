/*
 * Keeps a single TCP connection from this device to a host server and runs request/response
 * exchanges over it as RxJava observables. createSocket resolves the address and opens the socket.
 * connect wraps the socket's streams and starts a reader thread and a writer thread. disconnect
 * stops those threads, cancels the heartbeat and closes the streams and socket. Each request
 * method builds a body with the shared SlaveProtocol codec, queues it under a random request id,
 * and waits on a PublishSubject for the reply with that id; onServerResponse and onServerPush feed
 * that subject. The login methods set the codec's login key and then its session key, and every
 * later request and the heartbeat need that session key.
 */
package com.ixtefen.android.ocha.framework.service.host.tcp;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.HostStatusEvent;
import com.ixtefen.android.ocha.domain.exception.HostSvrConnectLostException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPackPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.AccountInfo;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse2;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailsResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdResponse;
import com.ixtefen.android.ocha.framework.service.host.protocol.CommandCodes;
import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;
import com.ixtefen.android.ocha.framework.service.host.protocol.PacketHeader;
import com.ixtefen.android.ocha.framework.service.host.session.SocketUtils;
import com.ixtefen.android.ocha.framework.service.host.session.util.JsonHelper;
import com.ixtefen.android.ocha.framework.service.host.session.util.ServerSocketFactory;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.logging.core.Logger2;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import rx.BackpressureOverflow;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.functions.Func1;

public final class HostTcpClient {
    public static final Companion Companion = new Companion();
    /**
     * The one shared instance starts out aimed at loopback port 9000. setServerAddress changes the
     * address, and the next createSocket uses it.
     */
    private static final HostTcpClient INSTANCE = new HostTcpClient("127.0.0.1", 9000);
    private BufferedInputStream bufferedInput;
    private BufferedOutputStream bufferedOutput;
    /**
     * Set to true only at the end of connect and to false at the start of disconnect.
     */
    private boolean connected;
    private String serverIp;
    private int serverPort;
    private Socket socket;
    /**
     * Created again on every createSocket call, using the host and port that were resolved at that
     * moment.
     */
    private ServerSocketFactory<? extends Socket, Exception> socketFactory;
    private Gson gson;
    private TcpReaderThread readerThread;
    private SocketWriterThread writerThread;
    /**
     * Builds every request body and holds the login key and host session key. It is null until
     * connect runs, so each method that uses it needs connect to have run first.
     */
    private SlaveProtocol packetCodec;
    /**
     * Outgoing packets that addRequest has queued and getData hands out. Its capacity is bounded,
     * so a full queue makes offer return false instead of blocking.
     */
    private final LinkedBlockingQueue<QueuedPacket> receiveQueue;
    /**
     * A hot subject that carries both replies and pushes. An item emitted while nothing is
     * subscribed is lost, which is why awaitResponse must subscribe before its packet is queued.
     */
    private final PublishSubject<ServerResponse> responseSubject;
    /**
     * Only one heartbeat loop runs at a time; startHeartBeat cancels the old one before it stores
     * a new one.
     */
    private Subscription heartBeatSubscription;
    /**
     * Replaced on every createSocket with an empty session. The login methods then fill in the
     * username, shop id and credentials.
     */
    private LoginSession loginSession;
    private Subscription pushSubscription;
    private final String logTag = "[HostMode] TCPClient";
    /**
     * Optional. CONNECTED and DISCONNECTED events are posted only when a listener has been set.
     */
    private EventBus connectionListener;

    private HostTcpClient(String serverIp, int serverPort) {
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        final int maxSize = 1024;
        // With 1024 slots, the 1025th unsent packet is refused rather than waited on.
        receiveQueue = new LinkedBlockingQueue<>(maxSize);
        responseSubject = PublishSubject.create();
    }

    public static final HostTcpClient getInstance() {
        return INSTANCE;
    }

    public final boolean getConnected() {
        return connected;
    }

    public final void setConnectionListener(EventBus connectionListener) {
        this.connectionListener = connectionListener;
    }

    public final void setServerAddress(String serverIp, int serverPort) {
        // Writes to the shared instance. The open socket is left as it is, so the new address only
        // matters once createSocket runs again.
        HostTcpClient.INSTANCE.serverIp = serverIp;
        HostTcpClient.INSTANCE.serverPort = serverPort;
    }

    public final void createSocket() {
        // Tears down any earlier connection first, but posts no DISCONNECTED event, because a new
        // connection is about to replace it.
        disconnect(false);
        // Empty username, no credentials and shop id 0, until loginWithToken, loginWithShopMobile
        // or login fill them in.
        loginSession = new LoginSession("", null, 0L);
        String localIP = NetworkUtil.getLocalIpAddress();
        String logString = logTag + " Init TcpClient with local IP: " + localIP + " and the Target serverIP: " + serverIp;
        AppLogger.info(logString);
        // the host runs on this device, so connect over loopback
        String host = serverIp.equals(localIP) ? "127.0.0.1" : serverIp;
        socketFactory = new TcpSocketFactory(host, serverPort);
        ServerSocketFactory<? extends Socket, Exception> serverSocketFactory = socketFactory;
        try {
            socket = serverSocketFactory.create();
        } catch (Exception e) {
            // Rethrows the factory's checked exception without wrapping it, so the caller sees the
            // original exception type.
            throw sneakyThrow(e);
        }
    }

    /**
     * Needs createSocket to have run first, because it reads the streams of the socket stored
     * there. Both streams use the buffer size from NetworkConfig.
     */
    public final void connect() throws IOException {
        String logString = logTag + " Gonna to Connect Socket to Host server: " + serverIp + " ... ";
        AppLogger.log(logString);
        gson = JsonHelper.Companion.getGson();
        BufferedInputStream bufferedInputStream = new BufferedInputStream(socket.getInputStream(), NetworkConfig.getBufferSize());
        bufferedInput = bufferedInputStream;
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(socket.getOutputStream(), NetworkConfig.getBufferSize());
        bufferedOutput = bufferedOutputStream;
        // A fresh codec for each connection, so keys from an earlier login do not carry over into
        // this one.
        packetCodec = new SlaveProtocol(this, gson);
        TcpReaderThread tcpReaderThread = new TcpReaderThread(this, bufferedInput, packetCodec);
        readerThread = tcpReaderThread;
        writerThread = new SocketWriterThread(this, bufferedOutput);
        // Both threads are running before connected turns true and CONNECTED is posted.
        tcpReaderThread.start();
        writerThread.start();
        connected = true;
        if (connectionListener != null) {
            connectionListener.post(new HostStatusEvent(HostConnectionStatus.CONNECTED));
        }
    }

    /**
     * Bit 0 of the mask means the caller left the argument out, in which case notifyListener
     * defaults to true.
     */
    public static /* synthetic */ void disconnect$default(HostTcpClient hostTcpClient, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = true;
        }
        hostTcpClient.disconnect(z);
    }

    /**
     * Works even when nothing was ever opened: every thread, subscription and codec is
     * null-checked. connected turns false before anything is stopped. The streams are closed
     * before the socket.
     */
    public final void disconnect(boolean notifyListener) {
        AppLogger.log(logTag + " Gonna to CLOSE the current TCPClient socket... ");
        connected = false;
        if (readerThread != null) {
            readerThread.stopReading();
        }
        if (writerThread != null) {
            writerThread.stopWriting();
        }
        Subscription subscription = pushSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        Subscription subscription2 = heartBeatSubscription;
        if (subscription2 != null) {
            subscription2.unsubscribe();
        }
        SlaveProtocol slaveProtocol = packetCodec;
        if (slaveProtocol != null) {
            slaveProtocol.reset();
        }
        SocketUtils.closeQuietly(bufferedInput);
        SocketUtils.closeQuietly(bufferedOutput);
        SocketUtils.closeQuietly(socket);
        if (notifyListener && connectionListener != null) {
            connectionListener.post(new HostStatusEvent(HostConnectionStatus.DISCONNECTED));
        }
    }

    /**
     * Built through just and concatMap so the body is made, and the login key set, only when
     * someone subscribes. The request skips the session-key check because no session exists yet.
     */
    public final Observable<LoginResponse> prepareLogin(final AccountInfo accountInfo, byte[] randomKey) {
        return Observable.just(randomKey).concatMap(new Func1<byte[], Observable<LoginResponse>>() {
            @Override
            public Observable<LoginResponse> call(byte[] key) {
                long requestId = CryptoUtils.randomLong();
                byte[] body = packetCodec.buildLoginPrepareRequest(requestId, accountInfo, key);
                if (body == null) {
                    Logger2.debug(logTag + " can't execute prepareLogin with invalid request data ... ");
                    // A null body fails with code 2 before the login key is touched and before
                    // anything is queued.
                    return Observable.error(new HostSvrConnectLostException(2, "Invalid request Data exception"));
                }
                // The random key becomes the codec's login key before the request is queued.
                packetCodec.setLoginKey(key);
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.getLoginPrepareCmd(), LoginResponse.class, true);
            }
        });
    }

    public final Observable<LoginResponse2> login(final String pwd, final boolean userTokenLogin, final boolean originalPwd, final String salt) {
        return Observable.just(pwd).concatMap(new Func1<String, Observable<LoginResponse2>>() {
            @Override
            public Observable<LoginResponse2> call(final String password) {
                // The login key is 16 bytes long. IntRange(0, 15) is inclusive, so each slice
                // below keeps bytes 0 through 15.
                int pwdMd5Length = 16;
                // When salt is null the login key is left alone, which keeps whatever prepareLogin
                // or loginWithToken already set.
                if (salt != null) {
                    if (originalPwd) {
                        // Here pwd is hex text; for example, 32 hex characters decode to 16 bytes,
                        // and all 16 become the key.
                        byte[] pwdBytes = CryptoUtils.fromHex(pwd);
                        byte[] loginKey = ArraysKt.sliceArray(pwdBytes, new IntRange(0, pwdMd5Length - 1));
                        packetCodec.setLoginKey(loginKey);
                    } else {
                        // SHA-256 yields 32 bytes, and only the first half is kept as the key.
                        byte[] hashed = CryptoUtils.sha256(password + salt);
                        byte[] loginKey = ArraysKt.sliceArray(hashed, new IntRange(0, pwdMd5Length - 1));
                        packetCodec.setLoginKey(loginKey);
                    }
                }
                long requestId = CryptoUtils.randomLong();
                byte[] requestBody;
                // A token login wins over a plain-password login, and the salted form is used only
                // when both flags are false.
                if (userTokenLogin) {
                    requestBody = packetCodec.buildLoginWithToken(requestId, password, packetCodec.getDeviceId());
                } else if (originalPwd) {
                    requestBody = packetCodec.buildLoginRequest(requestId, password, packetCodec.getDeviceId());
                } else {
                    // Reached only when originalPwd is false, so a missing salt is sent as an
                    // empty string.
                    String str = salt;
                    if (str == null) {
                        str = "";
                    }
                    requestBody = packetCodec.buildLoginWithSaltRequest(requestId, password, str, packetCodec.getDeviceId());
                }
                if (requestBody == null) {
                    Logger2.debug(logTag + " can't execute login with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "Invalid request Data exception"));
                }
                // The session-key check is skipped because the session key arrives in this very
                // reply.
                return sendRequest(requestId, requestBody, CommandCodes.PacketCommandIds.getLoginCmd(), LoginResponse2.class, true).map(new Func1<LoginResponse2, LoginResponse2>() {
                    @Override
                    public LoginResponse2 call(LoginResponse2 it) {
                        if (it != null) {
                            String sessionKey = it.getSessionKey();
                            if (sessionKey != null) {
                                // The session key comes back Base64-encoded. From here on,
                                // addRequest lets requests through whenever the codec reports that
                                // it has a session key.
                                byte[] key = CryptoUtils.fromBase64(sessionKey);
                                packetCodec.setHostSessionKey(key);
                            }
                        }
                        if (it != null) {
                            LoginModel2 loginModel = it.getLoginModel();
                            if (loginModel != null) {
                                // loginSession is null if createSocket never ran. In that case the
                                // credentials are dropped, but the heartbeat still starts.
                                LoginSession session = loginSession;
                                if (session != null) {
                                    session.setCredentials(new LoginCredentials(loginModel, password));
                                }
                                // The heartbeat starts only when the reply carries a login model.
                                // A second successful login restarts it.
                                startHeartBeat();
                            }
                        }
                        // A null or partial reply is passed on unchanged, so callers must check it
                        // themselves.
                        return it;
                    }
                });
            }
        });
    }

    /**
     * Stores the username and shop id in the current session and runs prepareLogin. Once the salt
     * arrives, it derives the login key from the token, ready for the next login call.
     */
    public final Observable<LoginResponse> loginWithToken(String username, long userId, final String tokenString, long shopId, byte[] randomKey) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUserId(userId);
        accountInfo.setShopMobile(SessionManager2.getShopMobile());
        accountInfo.setShopId(shopId);
        accountInfo.setUsername(username);
        LoginSession session = loginSession;
        if (session != null) {
            session.setUsername(username);
        }
        session = loginSession;
        if (session != null) {
            session.setShopId(shopId);
        }
        return prepareLogin(accountInfo, randomKey).map(new Func1<LoginResponse, LoginResponse>() {
            @Override
            public LoginResponse call(LoginResponse res) {
                if ((res == null ? null : res.getSalt()) != null) {
                    // the login key is derived from the token digest and the returned salt
                    byte[] tokenBytes = tokenString.getBytes(Charsets.UTF_8);
                    // For example, the token "ab" is the UTF-8 bytes 0x61 0x62, which become the
                    // hex text "6162". SHA-256 of "6162" followed by the salt is then cut to its
                    // first 16 bytes.
                    byte[] hashed = CryptoUtils.sha256(CryptoUtils.toHexString(tokenBytes) + res.getSalt());
                    byte[] loginKey = ArraysKt.sliceArray(hashed, new IntRange(0, 15));
                    packetCodec.setLoginKey(loginKey);
                }
                return res;
            }
        });
    }

    /**
     * Same preparation as loginWithToken, but no key is derived from the reply. The same shopId
     * value goes both into the account's staff id and into the session's shop id.
     */
    public final Observable<LoginResponse> loginWithShopMobile(String shopMobile, String username, byte[] randomKey, long shopId) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setUsername(username);
        accountInfo.setShopMobile(shopMobile);
        // the callers hand the staff's server id here, by which the host finds the staff
        accountInfo.setStaffId(shopId);
        LoginSession session = loginSession;
        if (session != null) {
            session.setUsername(username);
        }
        session = loginSession;
        if (session != null) {
            session.setShopId(shopId);
        }
        return prepareLogin(accountInfo, randomKey).map(new Func1<LoginResponse, LoginResponse>() {
            @Override
            public LoginResponse call(LoginResponse res) {
                if ((res == null ? null : res.getSalt()) != null) {
                    // clear the login key
                    packetCodec.setLoginKey(null);
                }
                return res;
            }
        });
    }

    /**
     * Emits a status code: 2 when the target is not this device's own address, 5 when the reply is
     * invalid, and otherwise the errorCode from the server. Wrapping the work in concatMap means
     * the address check runs at subscription time.
     */
    public final Observable<Integer> getCartIds(final boolean close) {
        return Observable.just("start").concatMap(new Func1<String, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(String trigger) {
                // only allowed when this device is the host itself
                if (!serverIp.equals(NetworkUtil.getLocalIpAddress())) {
                    return Observable.just(2);
                }
                long requestId = CryptoUtils.randomLong();
                byte[] body = packetCodec.buildGetCartIds(close, requestId, packetCodec.getSessionId());
                if (body == null) {
                    Logger2.debug(logTag + " can't execute getCartIdsRequest with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
                }
                // Parses the reply as a BaseResponse. sendRequest maps any mismatched or malformed
                // reply to null, and that null becomes 5 below.
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.getCartIdsRequest(), BaseResponse.class, false).map(new Func1<BaseResponse, Integer>() {
                    @Override
                    public Integer call(BaseResponse it) {
                        if (it == null) {
                            return 5;
                        }
                        return it.errorCode;
                    }
                });
            }
        });
    }

    /**
     * Asks for cart summaries with the current session id. It fails with code 2 when no body can
     * be built, and with -3 when no session key is present.
     */
    public final Observable<CartIdResponse> getCartSummaries() {
        return Observable.just("start").concatMap(new Func1<String, Observable<CartIdResponse>>() {
            @Override
            public Observable<CartIdResponse> call(String trigger) {
                long requestId = CryptoUtils.randomLong();
                byte[] body = packetCodec.buildGetCartSummaries(requestId, packetCodec.getSessionId());
                if (body == null) {
                    Logger2.debug(logTag + " can't execute getCartIdsRequest with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
                }
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.getCartSummariesRequest(), CartIdResponse.class, false);
            }
        });
    }

    /**
     * The id array goes to the codec as given. An empty array is not rejected here, so whether it
     * is accepted is up to the codec.
     */
    public final Observable<CartDetailsResponse> getCartDetails(final long[] cidArray) {
        return Observable.just(cidArray).concatMap(new Func1<long[], Observable<CartDetailsResponse>>() {
            @Override
            public Observable<CartDetailsResponse> call(long[] array) {
                long requestId = CryptoUtils.randomLong();
                byte[] body = packetCodec.buildGetCartDetails(requestId, array, packetCodec.getSessionId());
                if (body == null) {
                    Logger2.debug(logTag + " can't execute getCartDetailsRequest with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
                }
                // The reply must carry the same command id as the request, or sendRequest emits
                // null.
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.getCartDetailsReq(), CartDetailsResponse.class, false);
            }
        });
    }

    /**
     * Sends the whole list in one request and expects the updated cart details back.
     */
    public final Observable<CartDetailsResponse> updateCart(final List<? extends Cart> cartList) {
        return Observable.just(cartList).concatMap(new Func1<List<? extends Cart>, Observable<CartDetailsResponse>>() {
            @Override
            public Observable<CartDetailsResponse> call(List<? extends Cart> list) {
                long requestId = CryptoUtils.randomLong();
                byte[] body = packetCodec.buildUpdateCart(requestId, list, packetCodec.getSessionId());
                if (body == null) {
                    Logger2.debug(logTag + " can't execute updateCartRequest with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
                }
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.updateCartRequest(), CartDetailsResponse.class, false);
            }
        });
    }

    /**
     * version is fed through just, so the body is built with it only at subscription time.
     */
    public final Observable<OrderSyncResponse> getOrderIds(long version) {
        return Observable.just(version).concatMap(new Func1<Long, Observable<OrderSyncResponse>>() {
            @Override
            public Observable<OrderSyncResponse> call(Long versionValue) {
                long requestId = CryptoUtils.randomLong();
                long ver = versionValue.longValue();
                byte[] body = packetCodec.buildGetOrderIds(ver, requestId, packetCodec.getSessionId());
                if (body == null) {
                    Logger2.debug(logTag + " can't execute getOrderIds with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
                }
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.getOrderIdsRequest(), OrderSyncResponse.class, false);
            }
        });
    }

    /**
     * The same command id is used for the request and for the reply check in sendRequest.
     */
    public final Observable<OrderPackPageResponse> getOrderDetails(final long[] idArray) {
        return Observable.just(idArray).concatMap(new Func1<long[], Observable<OrderPackPageResponse>>() {
            @Override
            public Observable<OrderPackPageResponse> call(long[] ids) {
                long requestId = CryptoUtils.randomLong();
                byte[] body = packetCodec.buildGetOrderDetails(ids, requestId, packetCodec.getSessionId());
                if (body == null) {
                    Logger2.debug(logTag + " can't execute getOrderDetail with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
                }
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.getOrderDetailResponse(), OrderPackPageResponse.class, false);
            }
        });
    }

    /**
     * The count is passed through the stream, while packs is captured directly by the inner
     * function. Both reach the codec together when the body is built.
     */
    public final Observable<OrderPackPageResponse> updateOrders(final List<? extends OrderBundle> packs, int receiptOrderCount) {
        return Observable.just(receiptOrderCount).concatMap(new Func1<Integer, Observable<OrderPackPageResponse>>() {
            @Override
            public Observable<OrderPackPageResponse> call(Integer count) {
                long requestId = CryptoUtils.randomLong();
                int count1 = count.intValue();
                byte[] body = packetCodec.buildUpdateOrders(packs, count1, requestId, packetCodec.getSessionId());
                if (body == null) {
                    Logger2.debug(logTag + " can't execute updateOrders with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
                }
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.updateOrdersRequest(), OrderPackPageResponse.class, false);
            }
        });
    }

    /**
     * Sends the ids in one request. Only the BaseResponse header fields are parsed from the reply.
     */
    public final Observable<BaseResponse> syncOrders(final List<Long> orderIds) {
        return Observable.just(orderIds).concatMap(new Func1<List<Long>, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(List<Long> ids) {
                long requestId = CryptoUtils.randomLong();
                byte[] body = packetCodec.buildSyncOrders(ids, requestId, packetCodec.getSessionId());
                if (body == null) {
                    Logger2.debug(logTag + " can't execute sync Order with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
                }
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.syncOrdersRequest(), BaseResponse.class, false);
            }
        });
    }

    /**
     * Sends the changed carts and parses the reply as a BaseResponse.
     */
    public final Observable<BaseResponse> handleCartUpdated(final List<? extends Cart> carts) {
        return Observable.just(carts).concatMap(new Func1<List<? extends Cart>, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(List<? extends Cart> cartList) {
                long requestId = CryptoUtils.randomLong();
                byte[] body = packetCodec.buildHandleCartUpdated(cartList, requestId, packetCodec.getSessionId());
                if (body == null) {
                    Logger2.debug(logTag + " can't execute handle Cart Updated with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
                }
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.handleCartUpdated(), BaseResponse.class, false);
            }
        });
    }

    /**
     * version goes through just like getOrderIds, and the reply is parsed as a BaseResponse.
     */
    public final Observable<BaseResponse> syncCartFromServer(long version) {
        return Observable.just(version).concatMap(new Func1<Long, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(Long curVersion) {
                long requestId = CryptoUtils.randomLong();
                long version = curVersion.longValue();
                byte[] body = packetCodec.buildSyncCartFromServer(version, requestId, packetCodec.getSessionId());
                if (body == null) {
                    Logger2.debug(logTag + " can't execute sync Cart from server with invalid request data ... ");
                    return Observable.error(new HostSvrConnectLostException(2, "invalid request data"));
                }
                return sendRequest(requestId, body, CommandCodes.PacketCommandIds.syncCartRequest(), BaseResponse.class, false);
            }
        });
    }

    /**
     * Each subscriber sees only pushes that arrive after it subscribes. Up to 10 pushes wait for a
     * slow consumer; beyond that the oldest are dropped.
     */
    public final Observable<ServerResponse> getPushMessages() {
        return responseSubject.filter(new Func1<ServerResponse, Boolean>() {
            @Override
            public Boolean call(ServerResponse it) {
                boolean isPush = it != null && NetworkConfig.getPushRequestId() == it.getId();
                if (isPush) {
                    Logger2.debug(logTag + " filter Server Push: <- " + it.getId() + " for PUSH MSG");
                }
                return isPush;
            }
        }).subscribeOn(Schedulers.io()).onBackpressureBuffer(10L, null, BackpressureOverflow.ON_OVERFLOW_DROP_OLDEST);
    }

    /**
     * Sends a ping on a fixed schedule while a session key exists. concatMap keeps at most one
     * ping in flight, and ticks that arrive while one is pending are dropped.
     */
    private final void startHeartBeat() {
        Subscription subscription = heartBeatSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The first tick comes after the read-timeout number of seconds; later ticks follow every
        // heartbeat-interval seconds.
        heartBeatSubscription = Observable.interval(NetworkConfig.getReadTimeoutSec(), NetworkConfig.getHeartbeatIntervalSec(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).onBackpressureDrop().observeOn(Schedulers.io()).concatMap(new Func1<Long, Observable<BaseResponse>>() {
            @Override
            public Observable<BaseResponse> call(Long tick) {
                // Without a session key the tick sends nothing and only emits null.
                if (packetCodec.hasSessionKey()) {
                    long requestId = CryptoUtils.randomLong();
                    byte[] body = packetCodec.buildHeartBeat(requestId, packetCodec.getSessionId());
                    if (body != null) {
                        Logger2.debug(logTag + " ===HeartBeat=== send package to server with RequestId: " + requestId);
                        return sendRequest(requestId, body, CommandCodes.PacketCommandIds.getPingCmd(), BaseResponse.class, false).onErrorReturn(new Func1<Throwable, BaseResponse>() {
                            @Override
                            public BaseResponse call(Throwable it) {
                                // a timed-out heartbeat is ignored, every other error is passed on
                                if (!(it instanceof HostSvrConnectLostException) || ((HostSvrConnectLostException) it).getErrorCode() != -2) {
                                    // Any error other than a -2 timeout ends the whole heartbeat
                                    // subscription. The error is logged, and no further pings go
                                    // out until startHeartBeat runs again.
                                    throw HostTcpClient.<RuntimeException>sneakyThrow(it);
                                }
                                return null;
                            }
                        });
                    }
                }
                return Observable.just(null);
            }
        }).subscribe(baseResponse -> {
        }, throwable -> Logger2.error(throwable));
    }

    /**
     * Queues the body and turns the matching reply into an instance of clazz. It emits null when
     * the reply lacks a header or body, or when its request id or command id differ from the
     * request's. Pings are left out of the debug log.
     */
    private final <T> Observable<T> sendRequest(final long requestId, byte[] requestBody, final int reqCommandId, final Class<T> clazz, boolean skipHostSessionKey) {
        if (reqCommandId != CommandCodes.PacketCommandIds.getPingCmd()) {
            Logger2.debug("DebugProtocol sendRequest: reqId " + requestId + " command: " + reqCommandId);
        }
        return addRequest(requestId, requestBody, skipHostSessionKey).map(new Func1<ServerResponse, T>() {
            @Override
            public T call(ServerResponse it) {
                if (it == null) {
                    Logger2.debug(logTag + " can't execute command-" + reqCommandId + " with invalid response header data ...");
                    return null;
                }
                Packet packet = it.getPacket();
                if ((packet == null ? null : packet.getHeader()) == null) {
                    Logger2.debug(logTag + " can't execute command-" + reqCommandId + " with invalid response header data ...");
                    return null;
                }
                if (it.getPacket().getBody() == null) {
                    Logger2.debug(logTag + " can't execute command-" + reqCommandId + " with invalid response body data ...");
                    return null;
                }
                PacketHeader header = it.getPacket().getHeader();
                // The filter in awaitResponse already matched the ServerResponse id. This second
                // check looks at the id and command inside the packet header itself.
                if (header != null && header.getRequestId() == requestId && it.getPacket().getBody() != null) {
                    PacketHeader header2 = it.getPacket().getHeader();
                    if (header2 != null && header2.getCommand() == reqCommandId) {
                        if (reqCommandId != CommandCodes.PacketCommandIds.getPingCmd()) {
                            Logger2.debug("DebugProtocol response for reqId " + requestId + " packetBody " + it.getPacket());
                        }
                        // Uses the Gson instance set up in connect, so the body is parsed as JSON
                        // into the requested class.
                        return gson.fromJson(it.getPacket().getBody(), clazz);
                    }
                }
                Logger2.debug(logTag + " can't execute command-" + reqCommandId + " with invalid response data ... ");
                return null;
            }
        });
    }

    /**
     * Fails at once with -3 when a session key is required but missing. Otherwise it zips the wait
     * for the reply with the enqueue step; the wait is subscribed first, so a fast reply is not
     * missed.
     */
    private final Observable<ServerResponse> addRequest(final long requestId, final byte[] data, boolean skipHostSessionKey) {
        if (!skipHostSessionKey) {
            SlaveProtocol slaveProtocol = packetCodec;
            if (slaveProtocol == null || !slaveProtocol.hasSessionKey()) {
                AppLogger.log(logTag + " can't add request as currently user has not login yet... request: " + requestId);
                return Observable.error(new HostSvrConnectLostException(-3, "host session key error!"));
            }
        }
        // When the queue is full, offer returns false and the packet is never sent. The zip then
        // still waits, and awaitResponse fails with -2 after the read timeout. onErrorReturn turns
        // any enqueue failure into false in the same way.
        return Observable.zip(awaitResponse(requestId),
                Observable.just("start").map(trigger -> receiveQueue.offer(new QueuedPacket(data, requestId))).onErrorReturn(e -> false),
                (res, offered) -> res);
    }

    /**
     * Waits up to one second less than the heartbeat interval; for example, an interval of 30
     * gives a 29-second wait. It returns null on timeout or on interrupt.
     */
    public final QueuedPacket getData() {
        try {
            return receiveQueue.poll(NetworkConfig.getHeartbeatIntervalSec() - 1L, TimeUnit.SECONDS);
        } catch (Exception e) {
            AppLogger.log("getData exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * Every pending awaitResponse filter sees this item, and only the one with the same id takes
     * it.
     */
    public final void onServerResponse(long requestId, Packet packet) {
        Logger2.debug(logTag + " on Server Response for request: " + requestId);
        responseSubject.onNext(new ServerResponse(requestId, packet));
    }

    /**
     * A push whose command equals the cart-ids request command closes the connection without
     * posting DISCONNECTED. The push is still republished afterwards under the push request id, so
     * getPushMessages receives it.
     */
    public final void onServerPush(Packet packet) {
        PacketHeader header = packet.getHeader();
        Logger2.debug(logTag + " on Server PUSH " + (header == null ? null : Integer.valueOf(header.getCommand())) + ' ');
        int closeCommand = CommandCodes.PacketCommandIds.getCartIdsRequest();
        PacketHeader header2 = packet.getHeader();
        if (header2 != null && closeCommand == header2.getCommand()) {
            disconnect(false);
        }
        responseSubject.onNext(new ServerResponse(NetworkConfig.getPushRequestId(), packet));
    }

    /**
     * Matches replies by request id, takes the first one only, and fails with error code -2 when
     * nothing arrives within the read timeout; the heartbeat treats that code as a skipped beat.
     * It subscribes on the caller's thread, so it listens before addRequest queues the packet.
     */
    private final Observable<ServerResponse> awaitResponse(final long id) {
        // The timeout error is created when this observable is built, so its message carries this
        // request's id.
        return responseSubject.filter(new Func1<ServerResponse, Boolean>() {
            @Override
            public Boolean call(ServerResponse it) {
                boolean matched = it != null && id == it.getId();
                if (matched) {
                    Logger2.debug(logTag + " filter Server Response: <- " + it.getId() + " for request:-> " + id + ' ');
                }
                return matched;
            }
        }).take(1).timeout(NetworkConfig.getReadTimeoutSec(), TimeUnit.SECONDS,
                Observable.<ServerResponse>error(new HostSvrConnectLostException(-2, "host svr request timeout! id: " + id)));
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and is erased at runtime, so any throwable passes through.
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)", which tells
        // the compiler that branch ends there.
        throw (T) thrown;
    }

    /**
     * Offers the same static accessor through the Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the same instance as the static getInstance.
         */
        public final HostTcpClient getInstance() {
            return HostTcpClient.getInstance();
        }
    }
}
