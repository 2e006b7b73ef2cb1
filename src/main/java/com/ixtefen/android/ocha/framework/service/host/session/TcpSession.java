/*
 * Serves one TCP client connection of the host server. receivePacket reads one length-prefixed
 * packet, decodes it and runs it through HostProtocolHandler under a shared lock, then writes any
 * reply on the same stream. Packets meant for this client from elsewhere are encoded into
 * pushQueue by pushPacket or pushCartSync and are written only when flushPushQueue drains the
 * queue, which happens after each received packet and after each asynchronous response from
 * sendResponse. All writes in this class go through two methods synchronized on the session. The
 * shuttingDown flag, set by denyAndShutDown, stops queuing, handling and writing.
 */
package com.ixtefen.android.ocha.framework.service.host.session;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.CartDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostLoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.OrderPackRepository;
import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint3.PrintJobReplenisher;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailsResponse;
import com.ixtefen.android.ocha.framework.service.host.protocol.CommandCodes;
import com.ixtefen.android.ocha.framework.service.host.protocol.EncryptionType;
import com.ixtefen.android.ocha.framework.service.host.protocol.HostProtocolHandler;
import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;
import com.ixtefen.android.ocha.framework.service.host.protocol.PacketHeader;
import com.ixtefen.android.ocha.framework.service.host.response.PacketResponse;
import com.ixtefen.android.ocha.framework.service.host.session.executor.ServerExecutor;
import com.ixtefen.android.ocha.framework.service.host.session.util.ByteUtils;
import com.ixtefen.android.ocha.framework.utils.AnalyticsTracker;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class TcpSession {

    public static final Companion companion = new Companion(null);
    /**
     * The executor runs request broadcasts after a successful ignored-command reply. The scheduler
     * is built from the executor that ByteUtils.converter returns, so the Rx work in sendResponse
     * and blockSession runs there.
     */
    private static final ServerExecutor executor = ByteUtils.converter.getExecutor();
    private static final Scheduler scheduler = Schedulers.from(ByteUtils.converter.getExecutor());
    private final InetAddress clientAddress;
    private final HostProtocolHandler protocolHandler;
    private final PrintWriter writer;
    private final BufferedReader reader;
    private final BufferedInputStream bufferedInput;
    private final Gson gson;
    private final HostTcpServer tcpServer;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final SessionDataCollection sessionData;
    private final GCache cache;
    private final LoginDataStore loginInteractor;
    private final HostLoginDataStore hostLoginDataStore;
    private final CartDataStore cartDataStore;
    private final ItemRepository itemRepository;
    private final OrderPackRepository orderPackRepository;
    /**
     * Holds encoded packets waiting to be written to this client. A concurrent queue lets pushes
     * be added while flushPushQueue drains it, without extra locking.
     */
    private ConcurrentLinkedQueue<byte[]> pushQueue;
    private final CompositeSubscription subscriptions;
    /**
     * Set by denyAndShutDown and never cleared here. It is checked before queuing pushes, before
     * handling a packet and between queued writes.
     */
    private final AtomicBoolean shuttingDown;
    /**
     * Starts as the client IP in text form and can be replaced through setHostAddress. In this
     * class it is used only in log lines.
     */
    private String hostAddress;

    public TcpSession(HostTcpServer tcpServer, InputStream inputStream, OutputStream outputStream, InetAddress fromIP, SessionDataCollection sessionDataCollection) {
        this.tcpServer = tcpServer;
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        this.clientAddress = fromIP;
        this.sessionData = sessionDataCollection;
        this.gson = sessionData.getGson();
        this.cache = sessionData.getGCache();
        this.loginInteractor = sessionData.getStaffLoginDataStore();
        this.hostLoginDataStore = sessionData.getHostLoginDataStore();
        this.cartDataStore = sessionData.getHostCartDataStore();
        this.itemRepository = sessionData.getStaffDataStore();
        this.orderPackRepository = sessionData.getHostOrderDataStore();
        this.pushQueue = new ConcurrentLinkedQueue<>();
        this.subscriptions = new CompositeSubscription();
        this.shuttingDown = new AtomicBoolean(false);
        this.hostAddress = clientAddress.getHostAddress();
        // receivePacket reads through this 8192-byte buffer, so the small length-prefix reads and
        // the body reads do not each go to the socket.
        this.bufferedInput = new BufferedInputStream(this.inputStream, 8192);
        this.writer = new PrintWriter(this.outputStream, true);
        PrintJobReplenisher replenisher = new PrintJobReplenisher(sessionData.getItemDataStore(), sessionData.getPrinterDataStore());
        // The handler gets this session so it can call back into it. denyAndShutDown later
        // detaches it with setTcpSession(null).
        this.protocolHandler = new HostProtocolHandler(this, gson, sessionData.getServerSyncManager(), this.tcpServer, cache,
                replenisher, loginInteractor, hostLoginDataStore, cartDataStore, itemRepository, orderPackRepository);
        this.reader = new BufferedReader(new InputStreamReader(this.inputStream));
        bufferedInput.mark(8192);
        Logger2.debug("Host: session[ " + clientAddress + " ] initialised");
    }

    public final InetAddress getClientAddress() {
        return clientAddress;
    }

    public final void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public final String getHostAddress() {
        return hostAddress;
    }

    public final void pushPacket(Packet packet) {
        // Pushes are dropped until the handler holds a session key, which the log treats as the
        // client not being logged in yet. They are also dropped once shutdown has begun.
        if (!protocolHandler.hasSessionKey() || shuttingDown.get()) {
            Logger2.debug("No need to add push packet as this tcp connection-[" + clientAddress + "] has not login yet");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Host Broadcast Push Notify:  this tcp session: ");
        sb.append(clientAddress);
        sb.append(" [");
        sb.append((Object) hostAddress);
        sb.append("] would receive push notify with command: ");
        PacketHeader header = packet.getHeader();
        sb.append(header == null ? null : Integer.valueOf(header.getCommand()));
        AppLogger.log(sb.toString());
        // Encoding happens now with the handler's current state, but the bytes are sent only on
        // the next flushPushQueue call.
        pushQueue.add(protocolHandler.encodePacket(packet));
    }

    @SuppressWarnings("unchecked")
    public final void pushCartSync(List<? extends CartSyncResponse> list, int command) {
        if (!protocolHandler.hasSessionKey() || shuttingDown.get()) {
            Logger2.debug("No need to add push packet as this tcp connection-[" + clientAddress + "] has not login yet");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Host Broadcast Push Notify:  this tcp session: ");
        sb.append(clientAddress);
        sb.append(" [");
        sb.append(hostAddress);
        sb.append("] would receive push notify for cart sync response");
        AppLogger.log(sb.toString());
        CartDetailsResponse cartDetailsResponse = new CartDetailsResponse();
        // The wildcard list is cast to fit the carts field; the cast neither checks nor copies the
        // elements.
        cartDetailsResponse.carts = (List<CartSyncResponse>) list;
        Packet packet = new Packet();
        // Version 0, the AES encryption id and reserved 0 are fixed. Only the header command comes
        // from the caller, and the payload is the JSON of the wrapped cart list.
        packet.setVersion(0);
        packet.setEncryptionType(EncryptionType.AES.getId());
        packet.setReserved(0);
        PacketHeader packetHeader = new PacketHeader();
        packetHeader.setCommand(command);
        packet.setHeader(packetHeader);
        packet.setPayload(gson.toJson(cartDetailsResponse, CartDetailsResponse.class));
        pushQueue.add(protocolHandler.encodePacket(packet));
    }

    /**
     * Drains pushQueue in FIFO order, then flushes once. If shutdown starts mid-drain, the loop
     * stops and the rest stay queued. A write failure is rethrown unchecked and leaves later
     * packets in the queue.
     */
    private final synchronized void flushPushQueue() {
        try {
            while (!pushQueue.isEmpty() && !shuttingDown.get()) {
                byte[] packetBytes = pushQueue.remove();
                outputStream.write(packetBytes);
            }
            if (!shuttingDown.get()) {
                outputStream.flush();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * This is synchronized on the session like flushPushQueue, so a direct reply cannot land in
     * the middle of a queued push. It flushes after every call.
     */
    private final synchronized void writeBytes(byte[] array) {
        try {
            outputStream.write(array);
            outputStream.flush();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Hands the request packet, not the response, to the server's broadcast together with this
     * session.
     */
    private final void deliverResponse(Pair<Packet, PacketResponse> pair) {
        tcpServer.broadcastPacket(pair.getFirst(), this);
    }

    public final void receivePacket() throws IOException {
        // Every packet starts with a 4-byte length prefix.
        byte[] lengthBytes = new byte[4];
        // The loop handles reads that return fewer bytes than asked, for example 3 and then 1. A
        // return of 0 or -1 counts as a lost connection and ends the session with SocketException.
        int offset = 0;
        while (offset < 4) {
            int read = bufferedInput.read(lengthBytes, offset, lengthBytes.length - offset);
            if (read <= 0) {
                Logger2.debug("fail to read packet length %d", Integer.valueOf(read));
                throw new SocketException("TCP server read data encounter exception with this tcp connect session [" + clientAddress + "]");
            }
            offset += read;
        }
        // Turns the 4 prefix bytes into the body length, leaving the offset and size to ByteUtils
        // defaults.
        int length = ByteUtils.Companion.readLength$default(ByteUtils.converter, lengthBytes, 0, 0, 6, null);
        // Bodies over 2097152 bytes are rejected before any buffer is allocated. The raw prefix
        // bits go to analytics, and the SocketException ends the session.
        if (length > 2097152) {
            AnalyticsTracker.logEvent("host_slave_event", "tcp connect session receive packet length: " + length + ", bitArray: " + ByteUtils.converter.toBitString(lengthBytes) + ", from IP: " + clientAddress);
            throw new SocketException("TCP session encounter exception with this tcp connect session [" + clientAddress + "]");
        }
        byte[] body = new byte[length];
        int bodyOffset = 0;
        // Uses the same partial-read rule as the prefix: it keeps reading until length bytes
        // arrive, and fails on 0 or -1.
        while (bodyOffset < length) {
            int read = bufferedInput.read(body, bodyOffset, length - bodyOffset);
            if (read <= 0) {
                Logger2.debug("fail to read packet content %d", Integer.valueOf(read));
                throw new SocketException("TCP session encounter exception with this tcp connect session [" + clientAddress + "]");
            }
            bodyOffset += read;
        }
        int command = 0;
        // From here on, a finally flushes pushes, so queued pushes go out after every complete
        // packet even when decoding or handling fails. Failures in this block are only logged and
        // do not end the session; only the earlier read errors do.
        try {
            try {
                // During shutdown the packet is consumed but not handled; the catch below logs the
                // exception.
                if (shuttingDown.get()) {
                    throw new RuntimeException("server shutting down! this tcp connect session [" + clientAddress + "]");
                }
                Packet decodePacket = protocolHandler.decodePacket(body);
                PacketHeader header = decodePacket.getHeader();
                command = header == null ? 0 : header.getCommand();
                // Heartbeats are kept out of the info log, here and at FINISH.
                if (command != CommandCodes.HEARTBEAT.getId()) {
                    Logger2.info("DebugProtocol HostServer: COMING command- " + command + " from- " + clientAddress);
                }
                // The handler runs under one lock shared through ByteUtils.converter. A free lock
                // is taken at once; otherwise this waits up to 30 seconds. If the lock is still
                // held, the packet gets no reply at all.
                boolean tryLock = ByteUtils.converter.getLock().tryLock();
                if (!tryLock) {
                    tryLock = ByteUtils.converter.getLock().tryLock(30L, TimeUnit.SECONDS);
                }
                Pair<Packet, PacketResponse> result;
                if (tryLock) {
                    try {
                        result = new Pair<>(decodePacket, protocolHandler.handlePacket(decodePacket));
                    } catch (Exception e) {
                        Logger2.logError(e);
                        result = null;
                    } finally {
                        ByteUtils.converter.getLock().unlock();
                    }
                } else {
                    result = null;
                }
                // A reply is written only when the handler returned a response that carries data.
                if ((result == null ? null : result.getSecond()) != null) {
                    PacketResponse response = result.getSecond();
                    if (response.getData() != null) {
                        byte[] data = result.getSecond().getData();
                        writeBytes(data);
                        AppLogger.log("Host sent response to " + clientAddress + " for command " + command);
                        if (result.getFirst().getHeader() != null) {
                            HostProtocolHandler hostProtocolHandler = protocolHandler;
                            PacketHeader requestHeader = result.getFirst().getHeader();
                            // For commands the handler reports as ignored, a reply with result
                            // code 0 also queues the request for tcpServer.broadcastPacket on the
                            // executor. This happens after this client's reply has been written.
                            if (hostProtocolHandler.isIgnoredCommand(requestHeader.getCommand())) {
                                Integer resultCode = result.getSecond().getResultCode();
                                if (resultCode != null && resultCode.intValue() == 0) {
                                    Pair<Packet, PacketResponse> delivered = result;
                                    executor.execute(() -> deliverResponse(delivered));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                Logger2.logError(e2);
            }
        } finally {
            // A failing write in this flush propagates out of receivePacket.
            flushPushQueue();
            if (command != CommandCodes.HEARTBEAT.getId()) {
                Logger2.debug("DebugProtocol HostServer: FINISH command- " + command + " from- " + clientAddress);
            }
        }
    }

    /**
     * The byte source is subscribed on the scheduler. handleResponse writes each emitted array,
     * and both success and error end with a push-queue flush. The subscription is kept so
     * denyAndShutDown can cancel it.
     */
    public final void sendResponse(Packet packet, Observable<byte[]> observable) {
        Subscription subscription = null;
        if (observable != null) {
            Observable<byte[]> scheduled = observable.subscribeOn(scheduler);
            if (scheduled != null) {
                Observable<byte[]> mapped = scheduled.map(array -> handleResponse(packet, array));
                if (mapped != null) {
                    subscription = mapped.subscribe(array -> flushAfterSend(array), th -> flushAfterError(th));
                }
            }
        }
        subscriptions.add(subscription);
    }

    private final byte[] handleResponse(Packet packet, byte[] array) {
        // Null or empty arrays pass through unwritten, as does anything emitted before a session
        // key exists or after shutdown begins. Here the ignored-command broadcast comes before the
        // write, while receivePacket broadcasts after replying.
        if (array != null && array.length != 0) {
            if (protocolHandler.hasSessionKey() && !shuttingDown.get()) {
                if ((packet == null ? null : packet.getHeader()) != null && protocolHandler.isIgnoredCommand(packet.getHeader().getCommand())) {
                    tcpServer.broadcastPacket(packet, this);
                }
                writeBytes(array);
            }
        }
        return array;
    }

    private final void flushAfterSend(byte[] array) {
        flushPushQueue();
    }

    private final void flushAfterError(Throwable th) {
        flushPushQueue();
    }

    /**
     * The flag is set first, so packet handling and pushes stop. Then pending async responses are
     * cancelled and the handler is detached. A shutdown push is written only when sendPush is true
     * and the client is not on loopback; a write failure there is logged, not rethrown.
     */
    public final void denyAndShutDown(boolean sendPush, boolean pushFlag) {
        Logger2.debug("Host: this tcp session [ " + clientAddress
                + " ] would deny all subsequent request and wait for die as HOST Server would SHUT_DOWN this TCP Session");
        shuttingDown.set(true);
        subscriptions.unsubscribe();
        protocolHandler.setTcpSession(null);
        if (sendPush && !clientAddress.isLoopbackAddress()) {
            try {
                writeBytes(protocolHandler.buildShutdownPush(pushFlag));
            } catch (Exception e) {
                Logger2.error("Host: gonna shut down and send PUSH notify to this tcp client connection: " + clientAddress + " --> " + hostAddress);
            }
        }
    }

    /**
     * Runs on the scheduler. sendBlockSessionPush writes the push only for loopback clients, the
     * reverse of the shutdown push rule, and its true or false result is only logged.
     */
    public final void blockSession(boolean block) {
        Observable.just(Boolean.valueOf(block)).subscribeOn(scheduler).map(value -> sendBlockSessionPush(block, value))
                .subscribe(result -> logBlockSessionFinished(result), th -> logBlockSessionError(th));
    }

    private final Boolean sendBlockSessionPush(boolean block, Boolean value) {
        Logger2.debug("Host: this tcp session [ " + clientAddress
                + " ] retry ReLogin period, so need to ignore all subsequent error_code=4 reply in UI Process, and now need Block: "
                + block);
        // Returns true only on the loopback path, even if the write failed and was logged.
        if (clientAddress.isLoopbackAddress()) {
            try {
                writeBytes(protocolHandler.buildBlockSessionPush(block));
            } catch (Exception e) {
                Logger2.error("Host: gonna block session error:[" + block
                        + "] and send PUSH notify to this tcp client connection: " + clientAddress + " --> " + hostAddress);
            }
            return true;
        }
        return false;
    }

    private static void logBlockSessionFinished(Boolean result) {
        Logger2.debug("Host: finish block session error with: " + result + " .... ");
    }

    private static void logBlockSessionError(Throwable th) {
        Logger2.logError(th);
    }

    /**
     * Applies default arguments by bit mask: bit 1 forces sendPush to false and bit 2 forces
     * pushFlag to false. For example, mask 3 calls denyAndShutDown(false, false) whatever was
     * passed. The marker is ignored.
     */
    public static void denyAndShutDown$default(TcpSession tcpSession, boolean sendPush, boolean pushFlag, int mask, Object marker) {
        if ((mask & 1) != 0) {
            sendPush = false;
        }
        if ((mask & 2) != 0) {
            pushFlag = false;
        }
        tcpSession.denyAndShutDown(sendPush, pushFlag);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns normally. The RuntimeException return type lets callers write throw
        // sneakyThrow(th) so the compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * Has no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
