/*
 * Runs a dedicated thread that reads length-prefixed packets from the host socket and passes each
 * one, through an Rx Observable on the ByteUtils executor, to SlaveProtocol. Reading stays on this
 * thread while decoding and routing happen on that executor. failedCount rises on socket timeouts
 * and falls when a packet is handled. Once it passes 2, or on any other read error, the thread
 * calls HostTcpClient.disconnect$default and stops. Calling stopReading ends the loop without that
 * disconnect.
 */
package com.ixtefen.android.ocha.framework.service.host.tcp;

import timber.log.Timber;
import rx.Observable;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.framework.service.host.session.SocketUtils;
import com.ixtefen.android.ocha.framework.service.host.session.util.ByteUtils;
import com.ixtefen.android.ocha.framework.utils.AnalyticsTracker;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;


public final class TcpReaderThread
        extends Thread {
    private final HostTcpClient tcpClient;
    private final BufferedInputStream inputStream;
    private final SlaveProtocol protocol;
    private final String logTag = "ReaderThread";
    /**
     * Cleared only by stopReading; checked before each read and after a read failure.
     */
    private final AtomicBoolean running;
    /**
     * Net count of socket timeouts: incremented per timeout and decremented per handled packet
     * while above zero.
     */
    private final AtomicInteger failedCount;

    public final SlaveProtocol getProtocol() {
        return this.protocol;
    }

    public TcpReaderThread(HostTcpClient tcpClient, BufferedInputStream inputStream, SlaveProtocol protocol) {
        super("TCP-ReaderThread");
        Intrinsics.checkNotNullParameter(tcpClient, "tcpClient");
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        Intrinsics.checkNotNullParameter(protocol, "protocol");
        this.tcpClient = tcpClient;
        this.inputStream = inputStream;
        this.protocol = protocol;
        this.running = new AtomicBoolean(true);
        this.failedCount = new AtomicInteger(0);
    }

    @Override
    public void run() {
        Timber.d(this.logTag + " begin to start reading data from socket stream..." + Thread.currentThread().getId());
        while (this.running.get()) {
            try {
                byte[] bytes = this.readPacket();
                Observable.just(bytes).observeOn(rx.schedulers.Schedulers.from(ByteUtils.Companion.getExecutor()))
                        .map(it -> processPacket(bytes, this, it))
                        .subscribe(result -> onPacketProcessed(this, result), error -> onProcessError(error));
                continue;
            }
            catch (Exception exception) {
                AppLogger.error(Intrinsics.stringPlus("ReaderThread exception: ", exception.getMessage()));
                // Up to two outstanding timeouts are tolerated and reading goes on. Example:
                // timeouts raise the count to 1 and then 2 and the loop continues; a third makes
                // 3, which falls through to the restart.
                if (exception instanceof SocketTimeoutException) {
                    int timeoutCount = this.failedCount.addAndGet(1);
                    if (timeoutCount <= 2) {
                        Timber.e(this.logTag + " reader thread encounter tcp IO socket timeout exception....times: " + timeoutCount + " ... " + exception);
                        continue;
                    }
                }
                // If stopReading already cleared running, the loop exits without restarting.
                if (!this.running.get()) break;
                // The disconnect runs on a new Rx thread, and the loop then breaks, so every path
                // reaching this point ends the thread.
                Observable.just("restart").observeOn(rx.schedulers.Schedulers.newThread()).map(it -> restartClient(this, it)).subscribe();
            }
            break;
        }
        Timber.d(this.logTag + " fail to read packet from socket... with failed times: " + this.failedCount.get() + " ");
    }

    /**
     * bytes and it are the same array. Mask 2 makes handlePacket pick its key from the protocol's
     * session state; thrown checked exceptions reach onProcessError.
     */
    private static Boolean processPacket(byte[] bytes, TcpReaderThread owner, byte[] it) {
        try {
            return bytes != null ? Boolean.valueOf(SlaveProtocol.handlePacketDefault(owner.getProtocol(), bytes, null, 2, null)) : null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A handled packet pays back one timeout, so steady traffic between timeouts keeps the count
     * below the restart threshold.
     */
    private static void onPacketProcessed(TcpReaderThread owner, Boolean result) {
        if (result == null) return;
        boolean handled = result;
        if (handled && owner.failedCount.get() > 0) {
            owner.failedCount.decrementAndGet();
        }
        Timber.d(owner.logTag + " read done and insert response data into write queue with: " + handled + "  and failed count: " + owner.failedCount.get());
    }

    private static void onProcessError(Throwable error) {
        AppLogger.error(Intrinsics.stringPlus("ReaderThread process response exception: ", error.getMessage()));
    }

    private static Unit restartClient(TcpReaderThread owner, String it) {
        HostTcpClient.disconnect$default(owner.tcpClient, false, 1, null);
        return Unit.INSTANCE;
    }

    /*
     * Reads a 4-byte length header followed by a packet body of that length.
     */
    private final byte[] readPacket()
            throws IOException {
        int readCount;
        byte[] lenBuf = new byte[4];
        int lenRead = 0;
        // A read returning 0 or -1 is treated as a lost connection and raised as a
        // RuntimeException, which run handles like any non-timeout error.
        while (lenRead < lenBuf.length) {
            readCount = this.inputStream.read(lenBuf, lenRead, lenBuf.length - lenRead);
            if (readCount > 0) {
                lenRead+=readCount;
                continue;
            }
            Timber.d(this.logTag + " fail to read packet length " + readCount + " Begin to close this socket and reConnect ");
            throw new RuntimeException("TCP socket can't read length header exception");
        }
        // The length is decoded from the four header bytes by ByteUtils toIntDefault with its
        // defaulted arguments.
        int packetLength = ByteUtils.Companion.toIntDefault(ByteUtils.Companion, lenBuf, 0, 0, 6, null);
        // Lengths above 0x200000 bytes (2 MiB) are reported to analytics with the header bits and
        // rejected before the buffer is allocated. A length of zero skips the body loop and
        // returns an empty array.
        if (packetLength > 0x200000) {
            AnalyticsTracker.logEvent("host_slave_event", this.logTag + " read packet length: " + packetLength + ", bitArray: " + ByteUtils.Companion.toBitString(lenBuf));
            throw new RuntimeException("TCP socket can't read packet data exception");
        }
        byte[] packetBuf = new byte[packetLength];
        readCount = 0;
        while (readCount < packetLength) {
            int read = this.inputStream.read(packetBuf, readCount, packetLength - readCount);
            if (read > 0) {
                readCount+=read;
                continue;
            }
            Timber.d(this.logTag + " fail to read packet data " + read + " Begin to close this socket and reConnect");
            throw new RuntimeException("TCP socket can't read packet data exception");
        }
        return packetBuf;
    }

    /**
     * running is cleared before the stream is closed, so any read failure caused by the close is
     * seen by run with running false and ends the loop without a restart.
     */
    public final void stopReading() {
        this.running.set(false);
        SocketUtils.closeQuietly(this.inputStream);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
