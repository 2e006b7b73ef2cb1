/*
 * Keeps one receipt printer link (a LAN socket, a Bluetooth RFCOMM socket or a USB connector) and
 * runs its jobs on a dedicated worker thread. Callers queue Android Message objects through
 * print(). The worker takes them one at a time from messageQueue and dispatches connect,
 * disconnect or print handling, and results go back through the StatusListener as numeric codes.
 * The config, socket and stream fields are shared state used by the worker, though print() also
 * sets config from the calling thread. A single-thread executor runs the one-byte status read that
 * confirms a LAN print, and when the stopped flag is set the worker closes every link and shuts
 * that executor down.
 */
package com.ixtefen.receiptprintservice.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.ixtefen.receiptprintservice.BluetoothConfig;
import com.ixtefen.receiptprintservice.LanConfig;
import com.ixtefen.receiptprintservice.PrintRequest;
import com.ixtefen.receiptprintservice.PrintRequest2;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PrinterConnection {

    /**
     * Values of Message.what that the worker switch dispatches on; any other value is dropped and
     * recycled.
     */
    private static final int MSG_CONNECT = 1;
    private static final int MSG_DISCONNECT = 2;
    private static final int MSG_PRINT = 3;

    public final String printerKey;
    private final ExecutorService executor;
    /**
     * Pending jobs in FIFO order; the list is also the monitor that the worker waits on and
     * enqueue notifies, so every access is inside synchronized (messageQueue).
     */
    private final ArrayList<Message> messageQueue;
    /**
     * Once true, the worker leaves its loop and enqueue refuses new messages.
     */
    private final AtomicBoolean stopped;
    /**
     * Numeric connection state: 259 at construction, 256 after a successful connect, 257 after a
     * disconnect or a finished print, and 258 while a print reconnects; isReady requires 256.
     */
    private final AtomicInteger state;
    /**
     * When true, payloads over 20000 bytes are written in chunks with pauses; see writeData.
     */
    private final AtomicBoolean slowMode;
    /**
     * Last non-null PrintRequest given to print(); its runtime subtype picks the transport in
     * connect.
     */
    private PrintRequest config;
    private Socket socket;
    private BluetoothSocket bluetoothSocket;
    private UsbConnector usbConnector;
    private OutputStream outputStream;
    private InputStream inputStream;
    private StatusListener listener;
    private Context context;
    /**
     * Pending one-byte read started by startStatusCheck; printData waits on it to confirm that the
     * printer answered after a LAN write.
     */
    private Future<Boolean> statusFuture;

    public PrinterConnection(Context context, String printerKey, StatusListener listener) {
        this.context = context;
        this.listener = listener;
        this.printerKey = printerKey;
        this.state = new AtomicInteger(259);
        this.messageQueue = new ArrayList<>();
        this.stopped = new AtomicBoolean(false);
        this.slowMode = new AtomicBoolean(false);
        // A single thread for StatusCheckTask, so at most one status read runs at a time.
        this.executor = Executors.newSingleThreadExecutor();

        // Sockets are opened, written and closed on this thread; callers only enqueue.
        Thread printThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception from one message is logged and the loop goes on, so one failing job
                // does not end the worker.
                while (true) {
                    try {
                        if (stopped.get()) {
                            break;
                        }
                        processMessages();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached only after stopped is set: it releases the streams, sockets and USB
                // connector, then shutdownNow interrupts any running status read.
                closeAll();
                executor.shutdownNow();
                Log.d("PRINTER_OBJECT", " Printing Thread begin to dismissing... as DON'T work anymore...");
            }

            // Blocks until a message is queued, then removes the head and runs it; a null message
            // (after an interrupted wait) or a set stopped flag returns without doing any work.
            private void processMessages() {
                Message message = null;
                try {
                    // wait message
                    synchronized (messageQueue) {
                        // A loop rather than an if, so a wakeup with nothing queued goes back to
                        // waiting instead of removing from an empty list.
                        while (messageQueue.size() < 1) {
                            messageQueue.wait();
                        }
                        message = messageQueue.remove(0);
                        // a message of kind 1028 holds the worker until the queue is notified again
                        if (message.what == 1028) {
                            messageQueue.wait();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (message == null || stopped.get()) {
                    return;
                }
                // obj carries the request id, and arg2 carries a retry count that print() starts
                // at 0.
                String reqId = (String) message.obj;
                Log.d("PRINTER_OBJECT", " Printing Thread Begin to execute inner ACTION with requestId："+reqId);
                int retryCount = message.arg2;
                boolean remove = false;
                switch (message.what) {
                    case MSG_CONNECT:
                        try {
                            connect(reqId);
                        } catch (Exception e) {
                            Log.e("PRINTER_OBJECT", " Printing Thread doConnect failed with exception...", e);
                            notifyConnectStatus(reqId, 513);
                        }
                        remove = true;
                        break;
                    case MSG_DISCONNECT:
                        try {
                            disconnect(reqId);
                        } catch (Exception e) {
                            Log.e("PRINTER_OBJECT", " Printing Thread doDisConnect failed with exception...", e);
                            notifyConnectStatus(reqId, 518);
                        }
                        remove = true;
                        break;
                    case MSG_PRINT:
                        boolean isSuccess = false;
                        try {
                            isSuccess = printData(reqId, message);
                        } catch (Exception e) {
                            Log.e("PRINTER_OBJECT", " Printing Thread doDisConnect failed with exception...", e);
                            notifyPrintStatus(reqId, 516, 769);
                        }
                        // A print counts as handled only when printData reports success; on
                        // failure the retry count is raised instead of the message being recycled.
                        remove = isSuccess;
                        if (!isSuccess) {
                            retryCount++;
                        }
                        break;
                    default:
                        remove = true;
                        break;
                }
                // Recycling returns the Message to Android's pool, so it must not be used
                // afterwards; an unrecycled failed print keeps its raised arg2.
                if (remove) {
                    message.recycle();
                } else {
                    message.arg2 = retryCount;
                }
            }
        });
        printThread.start();
    }

    // 是否大票据慢速打印
    public boolean setSlowMode(boolean enabled) {
        // Returns the previous flag, not the new one; for example, setSlowMode(true) on a fresh
        // connection returns false.
        return this.slowMode.getAndSet(enabled);
    }


    public boolean isReady() {
        // True only when state is 256 and at least one transport reports a live link; a socket
        // left open while state is 257 counts as not ready.
        return (state.get() == 256) && (isLanConnected() || isBluetoothConnected() || isUsbConnected());
    }


    /**
     * Callable from any thread: it stores a non-null config for the worker, puts the payload in a
     * Bundle under print_data and queues it. It returns false only when the connection is stopped.
     */
    public boolean print(String reqId, byte[] content, PrintRequest printRequest) {
        if (printRequest != null) {
            this.config = printRequest;
        }
        Message msg = Message.obtain();
        msg.what = MSG_PRINT;
        msg.arg2 = 0;
        msg.obj = reqId;
        Bundle bundle = new Bundle();
        bundle.putByteArray("print_data", content);
        msg.setData(bundle);
        return enqueue(msg, false);
    }


    /**
     * Returns at once with 512 if already ready. Otherwise it drops any old link and dispatches on
     * the config subtype (LAN, Bluetooth or USB), reporting 513 if config is missing or of no
     * known subtype.
     */
    private boolean connect(String reqId) {
        if (isReady()) {
            notifyConnectStatus(reqId, 512);
            return true;
        }
        if (config == null) {
            closeAll();
            notifyConnectStatus(reqId, 513);
            return false;
        }

        closeAll();
        if (config instanceof LanConfig) {
            return connectLan(reqId);
        } else if (config instanceof BluetoothConfig) {
            return connectBluetooth(reqId);
        } else if (config instanceof PrintRequest2) {
            return connectUsb(reqId);
        }
        notifyConnectStatus(reqId, 513);
        return false;
    }


    /**
     * Both branches set state 257, close everything and report 517, so the result is true on every
     * path.
     */
    private boolean disconnect(String reqId) {
        boolean result;
        if (isReady()) {
            state.set(257);
            closeAll();
            notifyConnectStatus(reqId, 517);
            result = true;
        } else {
            state.set(257);
            closeAll();
            notifyConnectStatus(reqId, 517);
            result = true;
        }
        return result;
    }

    /**
     * Sends one job. If the link is ready, it first writes two zero bytes as a probe, and when
     * that probe fails it falls through to the reconnect path. Both paths then set state 257, so
     * the next job always goes through connect, and releaseAfterPrint also closes the link at once
     * when a status check ran.
     */
    private boolean printData(final String reqId, Message msg) {
        byte[] data = null;

        try {
            data = msg.getData().getByteArray("print_data");
            // null indicates failure
            if (data == null) {
                notifyPrintStatus(reqId, 516, 770);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyPrintStatus(reqId, 516, 770);
            return false;
        }

        // Connected and Ready to print directly
        if (isReady() && writeData(reqId, new byte[]{0x00, 00})) {
            // Started before the write, so the reader is already waiting when the printer answers
            // the status request that LAN non-stream jobs end with.
            boolean isNeedCheckStatus = startStatusCheck(reqId);
            boolean result = writeData(reqId, data);
            Log.d("PRINTER_OBJECT", "Printer isConnected Already, directly send data to it: " + (!result?"Failed!! ":("Success !")));
            if (result) {
                if (isNeedCheckStatus && statusFuture != null) {
                    try {
                        // check data write successful or not
                        result = statusFuture.get(10000, TimeUnit.MILLISECONDS);
                        if (result) {
                            notifyPrintStatus(reqId, 515, 0);
                        } else {
                            notifyPrintStatus(reqId, 516, 771);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyPrintStatus(reqId, 516, 771);
                        statusFuture.cancel(true);
                    }
                } else {
                    // Maybe Bluetooth printer without InputStream reading Access
                    notifyPrintStatus(reqId, 515, 0);
                }
            } else {
                notifyPrintStatus(reqId, 516, 771);
            }
            // Set to 257 whatever the outcome, so isReady is false for the next job and it
            // reconnects.
            state.set(257);
            Log.d("PRINTER_OBJECT", "Printer already connect and print done... Releasing after success print : " + isNeedCheckStatus);
            releaseAfterPrint(isNeedCheckStatus);
            return result;
        }

        // Printer disconnected and Need reconnect and Disconnect after printing
        if (config == null) {
            // not connected and no demand (can not reconnect)
            Log.d("PRINTER_OBJECT", "Request Printing Failed... as not connected and NO Printer Configuration...");
            notifyPrintStatus(reqId, 516, 772);
            return false;
        } else {
            // connected and need print after reconnect Printer
            state.set(258);
            boolean result = connect(reqId);
            // For USB, connect may return the result of a permission request, so isReady is
            // checked as well before writing.
            if (result && isReady()) {
                // consume asynchronous status for result of printing
                boolean isWaitingResult = startStatusCheck(reqId);
                result = writeData(reqId, data);
                Log.d("PRINTER_OBJECT", "Printer reConnected success and then send data to it: " + (!result?"Failed!! ":("Success !")));

                if (result) {
                    if (isWaitingResult && statusFuture != null) {
                        try {
                            // check data write successful or not
                            result = statusFuture.get(10000, TimeUnit.MILLISECONDS);
                            if (result) {
                                notifyPrintStatus(reqId, 515, 0);
                            } else {
                                notifyPrintStatus(reqId, 516, 771);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyPrintStatus(reqId, 516, 771);
                            statusFuture.cancel(true);
                        }
                    } else {
                        // Maybe Bluetooth printer without InputStream reading Access
                        notifyPrintStatus(reqId, 515, 0);
                    }
                } else {
                    notifyPrintStatus(reqId, 516, 771);
                }
                // recover for holding connections
                Log.d("PRINTER_OBJECT", "Printer Disconnect after success print ");
                state.set(257);

                Log.d("PRINTER_OBJECT", "Printer Releasing after success print : " + isWaitingResult);
                releaseAfterPrint(isWaitingResult);
                return result;
            } else {
                // reconnecting to the printer failed
                Log.d("PRINTER_OBJECT", "Request Printing Failed... as auto reConnect to Printer failed..." + result);
                // A failed reconnect is reported here too, after connect has already sent its own
                // connect status.
                notifyPrintStatus(reqId, 516, 772);
                return false;
            }
        }
    }

    /**
     * Cancels any earlier read, then starts a new one only for a LAN link whose config is not in
     * stream mode; Bluetooth, USB and stream-mode jobs get false and are reported successful once
     * the write completes.
     */
    private boolean startStatusCheck(String reqId) {
        if (statusFuture != null) {
            statusFuture.cancel(true);
            statusFuture = null;
        }
        boolean isCheck = config != null && !config.isStreamMode() && isLanConnected();
        if (isCheck) {
            statusFuture = executor.submit(new StatusCheckTask(reqId, this.inputStream));
        }
        return isCheck;
    }

    /**
     * Socket transports write to outputStream and USB goes through the connector. Every exception
     * becomes false, which makes printData report 771, or during the probe, fall back to
     * reconnecting.
     */
    private boolean writeData(String reqId, byte[] data) {
        if (isBluetoothConnected() || isLanConnected()) {
            try {
                // Slow mode splits payloads over 20000 bytes into 20000-byte chunks with a 400 ms
                // pause after each. Example: 45000 bytes gives 45000/20000 = 2 with remainder
                // 5000, so 3 chunks of 20000, 20000 and 5000 bytes starting at 0, 20000 and 40000.
                if (data.length > 20000 && this.slowMode.get()) {
                    outputStream.flush();
                    // slow mode
                    int packCount = data.length / 20000;   //未来防止大图片阻塞打印任务，对大图片数据慢速传送
                    if (data.length % 20000 != 0) {
                        packCount += 1;
                    }
                    for (int k = 0; k < packCount; k++) {
                        int start = k * 20000;
                        int len = 20000;
                        // Only the last chunk can be short; this clamps its length so the write
                        // stays inside the array.
                        if (start + 20000 > data.length) {
                            len = data.length - start;
                        }
                        outputStream.write(data, start, len);
                        try {
                            Thread.sleep(400);
                        } catch (Exception e) {
                        }
                        Log.d("PRINTER_OBJECT", "--->SLOWER-PRINTER: --- Printer success write pack data from : " + start + " into socket with size: " + data.length);
                    }
                } else {
                    outputStream.write(data);
                }
                outputStream.flush();
                Log.d("PRINTER_OBJECT", "Printer success write data into socket with size: " + data.length);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (isUsbConnected()) {
            try {
                usbConnector.write(reqId, data);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Log.d("PRINTER_OBJECT", "Request Printing Failed... as `isConnected` But no correspond Connector...");
            return false;
        }
    }

    /**
     * Always cancels the pending status read, but closes the link only when a status check was
     * used, which by startStatusCheck's condition means a LAN non-stream job.
     */
    private void releaseAfterPrint(boolean isNeedCheckStatus) {
        // release channel layer resources
        if (statusFuture != null) {
            statusFuture.cancel(true);
            statusFuture = null;
        }
        // release connection
        if (isNeedCheckStatus) {
            closeAll();
        }
    }

    /**
     * Opens an RFCOMM socket to the configured MAC address; any failure while building the socket
     * leaves it null and falls through to report 513.
     */
    private boolean connectBluetooth(String reqId) {
        BluetoothConfig cfg = (BluetoothConfig) config;
        BluetoothSocket socket = null;
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter.getRemoteDevice(cfg.getMacAddress());
            socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            adapter.cancelDiscovery();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (socket != null) {
            try {
                socket.connect();
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                // The fields are assigned only after connect and both stream lookups succeed, so a
                // half-open socket is not left in bluetoothSocket.
                bluetoothSocket = socket;
                state.set(256);
                notifyConnectStatus(reqId, 512);
                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    socket.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        notifyConnectStatus(reqId, 513);
        return false;
    }

    /**
     * Connect and read timeouts are both 15000 ms: connect gives up after 15 s, and a status read
     * with no reply would throw after 15 s, though printData stops waiting after 10 s.
     */
    private boolean connectLan(String reqId) {
        LanConfig cfg = (LanConfig) config;

        Socket socket = null;
        try {
            socket = new Socket();
            SocketAddress remoteAddr = new InetSocketAddress(cfg.getIp(), cfg.getPort());
            socket.setSoTimeout(15000);
            socket.connect(remoteAddr, 15000);
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            this.socket = socket;
            state.set(256);
            notifyConnectStatus(reqId, 512);
            return true;
        } catch (Exception e1) {
            e1.printStackTrace();
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            notifyConnectStatus(reqId, 513);
            return false;
        }
    }

    /**
     * Sets state 256 and reports 512 when permission is already held. Otherwise it releases the
     * connector and returns whatever requestPermission returns, without reporting a connect status
     * itself.
     */
    private boolean connectUsb(String reqId) {
        PrintRequest2 cfg = (PrintRequest2)config;
        if (this.usbConnector == null) {
            // The connector is given this instance, whose notifyConnectStatus and setState are
            // open to the package.
            usbConnector = new UsbConnector(context,this);
        }
        boolean isPermission = this.usbConnector.hasPermission(cfg.getVendorId(), cfg.getProductId());
        if (isPermission) {
            state.set(256);
            notifyConnectStatus(reqId, 512);
            return true;
        } else {
            usbConnector.release();
        }

        boolean isGet = this.usbConnector.requestPermission(reqId, cfg.getVendorId(), cfg.getProductId());
        return isGet;
    }

    private boolean isBluetoothConnected() {
        return  bluetoothSocket != null && bluetoothSocket.isConnected() &&
                outputStream != null && inputStream != null;
    }

    /**
     * java.net.Socket.isConnected stays true once connected, even after close, so the null checks
     * on the socket and streams, which closeAll clears, are what mark a dropped link.
     */
    private boolean isLanConnected() {
        return  socket != null && socket.isConnected() &&
                outputStream != null && inputStream != null;
    }

    private boolean isUsbConnected() {
        return  usbConnector != null &&
                usbConnector.isConnected();
    }

    /**
     * Releases every transport whichever one is in use; each close failure is only logged, and
     * each field is nulled so the is*Connected checks turn false. The state field is left
     * unchanged.
     */
    private void closeAll() {
        if (usbConnector != null) {
            usbConnector.release();
            usbConnector = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            outputStream = null;
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            inputStream = null;
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            socket = null;
        }

        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            bluetoothSocket = null;
        }
    }

    /**
     * Returns false only when stopped; otherwise it adds to the tail and wakes the worker. With
     * clear set, pending messages are moved out under the lock and reported as failed on a
     * separate thread, so listeners are not called while the queue is locked.
     */
    private boolean enqueue(Message message, boolean clear) {
        if (stopped.get()) {
            return false;
        }

        List<Message> delMsgList = null;
        if (clear) {
            delMsgList = new ArrayList<Message>();
        }
        boolean rs = true;
        synchronized (messageQueue) {
            if (clear && !messageQueue.isEmpty()) {
                delMsgList.addAll(messageQueue);
                messageQueue.clear();
            }
            rs = messageQueue.add(message);
            // notify is enough because the worker is the only thread that waits on this queue.
            messageQueue.notify();
        }

        if (delMsgList != null && !delMsgList.isEmpty()) {
            MessageFailThread mfThread = new MessageFailThread("failNotify", delMsgList);
            mfThread.start();
        }
        return rs;
    }

    /**
     * With no listener, results are dropped.
     */
    private void notifyPrintStatus(String reqId, int status, int errorCode) {
        if (listener != null) {
            listener.onPrintResult(reqId, status, errorCode);
        }
    }

    /**
     * Package-private; it reports with this connection's printerKey so the listener can tell
     * printers apart.
     */
    void notifyConnectStatus(String requestId, int connectStatus) {
        if (listener != null) {
            listener.onConnectResult(printerKey, requestId, connectStatus);
        }
    }

    /**
     * Package-private setter for the same field connect uses; setting 256 makes isReady depend on
     * the transports alone.
     */
    void setState(int state) {
        this.state.set(state);
    }


    public interface StatusListener {
        public void onConnectResult(String printerKey, String reqId, int state);

        public void onPrintResult(String reqId, int result, int reason);
    }

    /**
     * Reports each discarded message as failed with the codes the worker uses on exceptions: 513
     * for connect, 518 for disconnect, and 516 with reason 769 for print.
     */
    private class MessageFailThread extends Thread {
        List<Message> messages = null;

        public MessageFailThread(String threadName, List<Message> msgs) {
            super(threadName);
            messages = msgs;
        }

        @Override
        public void run() {
            if (messages != null && !messages.isEmpty()) {
                String reqId = "";
                for (Message msg : messages) {
                    if (msg == null || msg.what < 0) {
                        continue;
                    }
                    reqId = (String) msg.obj;
                    switch (msg.what) {
                        case MSG_CONNECT:
                            notifyConnectStatus(reqId, 513);
                            break;
                        case MSG_DISCONNECT:
                            notifyConnectStatus(reqId, 518);
                            break;
                        case MSG_PRINT:
                            notifyPrintStatus(reqId, 516, 769);
                            break;

                    }
                }
            }
        }

    }

    /**
     * Blocks on a one-byte read from the printer's input stream. True means a byte arrived or the
     * stream ended, and false means the read threw, for example on a socket timeout or a closed
     * stream.
     */
    private static class StatusCheckTask implements Callable<Boolean> {

        /**
         * Holds the request id, which is used only in the log line.
         */
        private String readStatus;
        private InputStream stream;

        @Override
        public Boolean call() throws Exception {
            return checkStatus();
        }

        public StatusCheckTask(String readStatus, InputStream stream) {
            this.readStatus = readStatus;
            this.stream = stream;
        }

         public Boolean checkStatus() throws Exception {
            boolean ret = true;
            try {
                // Thread.interrupted clears the flag; if the task was cancelled before it ran, it
                // returns true without reading.
                if (!Thread.interrupted()) {
                    byte readData[] = new byte[1];
                    this.stream.read(readData);// 会堵塞，只到读到data为止。
                    Log.d("PRINTER_OBJECT", " CheckStatus Thread reading from Printing channel with data: "+ ((int)(readData[0])) + " for req: " + this.readStatus);
                }
            } catch (Exception e) {
                ret = false;
                e.printStackTrace();
            }
            return ret;
        }
    }
}
