/*
 * Drains queued packets from HostTcpClient and writes them to the socket output stream on its own
 * thread, flushing after each non-empty packet. run loops while the running flag is set, taking
 * each packet from client.getData. stopWriting, called from another thread, clears the flag,
 * interrupts the thread and closes the stream. Any exception from getData or the write ends the
 * loop.
 */
package com.ixtefen.android.ocha.framework.service.host.tcp;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.framework.service.host.session.SocketUtils;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SocketWriterThread extends Thread {

    private final HostTcpClient client;

    private final BufferedOutputStream outputStream;

    private final String threadName;

    /**
     * Atomic because stopWriting sets it from another thread while run reads it.
     */
    private final AtomicBoolean running;


    public SocketWriterThread(HostTcpClient tcpClient, BufferedOutputStream outputStream) {
        super("TCP-WriterThread");
        Intrinsics.checkNotNullParameter(tcpClient, "tcpClient");
        Intrinsics.checkNotNullParameter(outputStream, "outputStream");
        this.client = tcpClient;
        this.outputStream = outputStream;
        this.threadName = "WriterThread";
        this.running = new AtomicBoolean(true);
    }

    @Override
    public void run() {
        Timber.d(this.threadName + " begin to start Writing data To socket stream..." + Thread.currentThread().getId());

            while (this.running.get()) {
                try {
                    QueuedPacket writePacket = this.client.getData();
                    // Checked again after getData because stopWriting may have run during the
                    // wait; the packet just taken is then dropped, not written.
                    if (!this.running.get()) {
                        AppLogger.error(this.threadName + " Already Dead Thread seized a data from TCPClient... no action, drop it...");
                        return;
                    }

                    if (writePacket != null) {
                        byte[] bytes = writePacket.getBytes();
                        // Zero-length packets, like null ones, are skipped without a write or
                        // flush.
                        boolean isEmpty = bytes.length == 0;

                        if (!isEmpty) {
                            this.outputStream.write(writePacket.getBytes());
                            this.outputStream.flush();
                        }
                    }

                } catch (Exception exception) {
                    AppLogger.error("WriterThread exception: " + exception.getMessage());
                    // Any failure, including one caused by the interrupt or the closed stream,
                    // ends the thread; nothing is retried.
                    break;
                }
            }

        // Logged after a normal stop and after an exception, but not after the early return above.
        Timber.d(this.threadName + " fail to write packet to socket ");
    }

    public final void stopWriting() {
        this.running.set(false);

        try {
            this.interrupt();
        } catch (Exception exception) {
            AppLogger.error(this.threadName + " Dismiss write thread failed with exception... " + exception.getMessage());
        }

        // Closing the stream makes any later write in run fail, which also ends the loop.
        SocketUtils.closeQuietly(this.outputStream);
    }
}
