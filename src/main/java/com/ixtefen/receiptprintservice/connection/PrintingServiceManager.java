/*
 * Routes print jobs from callers to one PrinterConnection per printer key and forwards their
 * numeric results to a single PrintCallback. printStream reads the incoming stream, wraps the
 * bytes in printer commands according to transport and stream mode, and passes them to sendBytes,
 * which creates the connection on first use and queues the job. The connection map, the active
 * callback and the status listener are static, so all callers share them; the instance holds only
 * the Context used to create connections.
 */
package com.ixtefen.receiptprintservice.connection;

import android.content.Context;

import com.ixtefen.receiptprintservice.BluetoothConfig;
import com.ixtefen.receiptprintservice.LanConfig;
import com.ixtefen.receiptprintservice.PrintRequest;
import com.ixtefen.receiptprintservice.PrintRequest2;
import com.ixtefen.receiptprintservice.constant.PrintRequestError;
import com.ixtefen.receiptprintservice.printer.ByteSource;
import com.ixtefen.receiptprintservice.printer.FramedStreamReader;
import com.ixtefen.receiptprintservice.printer.PrintPipeline;
import com.ixtefen.receiptprintservice.printer.RawStreamReader;
import com.ixtefen.receiptprintservice.printer.StreamReader;
import com.ixtefen.receiptprintservice.util.AppLog;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrintingServiceManager {

    private static volatile PrintingServiceManager instance;



    /**
     * Keyed by PrintRequest.getPrinterKey(); entries are created lazily in sendBytes.
     */
    private static final Map<String, PrinterConnection> connections = new ConcurrentHashMap<String, PrinterConnection>();

    /**
     * One callback receives all results, so setting a new one replaces the old one for every
     * printer.
     */
    private static PrintCallback activeConnection = null;

    /**
     * Translates PrinterConnection codes into PrintCallback calls; unrecognised codes are logged,
     * and with no active callback every result is dropped.
     */
    private static final PrinterConnection.StatusListener statusCallback = new PrinterConnection.StatusListener() {

        @Override
        public void onConnectResult(String printerKey, String reqId, int state) {
            if (activeConnection == null) {
                // No Active interface
                return;
            }
            switch (state) {
                case 512:
                    activeConnection.onConnected(printerKey);
                    break;
                case 513:
                    activeConnection.onConnectFailed(printerKey);
                    break;
                case 514:
                    activeConnection.onReady(printerKey);
                    break;
                case 517:
                case 518:
                    activeConnection.onDisconnected(printerKey);
                    break;
                default:
                    AppLog.log("PrintingServiceManager", "Unknown status of connect action! " + state);
                    break;
            }
        }

        @Override
        public void onPrintResult(String reqId, int result, int reason) {
            if (activeConnection == null) {
                // No Active interface
                return;
            }
            switch (result) {
                case 515:
                    activeConnection.onPrintSuccess(reqId);
                    break;
                case 516:
                    activeConnection.onPrintError(reqId, toRequestError(reason));
                    break;
                default:
                    AppLog.log("PrintingServiceManager", "Unknown status of print action! " + result);
                    break;
            }
        }

        // Reasons 770, 772 and 771 map to their own errors; any other, such as 769 from a print
        // that threw, becomes INTERNAL_ERROR.
        private PrintRequestError toRequestError(int reason) {
            if (reason == 770) {
                return PrintRequestError.getError(PrintRequestError.INVALID_REQUEST.getId());
            } else if (reason == 772) {
                return PrintRequestError.getError(PrintRequestError.CANNOT_CONNECT_TO_PRINTER.getId());
            } else if (reason == 771) {
                return PrintRequestError.getError(PrintRequestError.CANNOT_WRITE_DATA_TO_PRINTER.getId());
            } else {
                return PrintRequestError.getError(PrintRequestError.INTERNAL_ERROR.getId());
            }
        }
    };
    private final byte[] INIT_COMMAND = new byte[]{0x1B, 0x40};
    private final byte[] PULSE_COMMAND = new byte[]{0x1B, 0x70,0x00, (byte) 0xFF, (byte) 0xFF};  // ESC p  -- this work if the cash register is attached

    private final byte[] CUT_COMMAND = new byte[]{0x1B, 0x64, 0x02, 0x1D, 0x56, 0x00};

    private final byte[] BEEP_COMMAND = new byte[]{0x1B, 0x42, 0x02, 0x01};

    /**
     * Appended to LAN jobs; PrinterConnection's status check waits for one byte back on LAN
     * non-stream links.
     */
    private final byte[] STATUS_COMMAND = new byte[]{0x10, 0x04, 0x01};
    private final Context context;

    private PrintingServiceManager(Context context) {
        this.context = context;
    }
    /**
     * Double-checked locking on the volatile field; the Context from the first call is kept and
     * later ones are ignored.
     */
    public static PrintingServiceManager getInstance(Context context) {
        if(instance == null) {
            synchronized (PrintingServiceManager.class) {
                if (instance == null) {
                    instance = new PrintingServiceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null argument leaves the current callback in place; clearActiveConnection removes it.
     */
    public void setStatusCallback(PrintCallback activeConnection) {
        if (activeConnection != null) {
            PrintingServiceManager.activeConnection = activeConnection;
        }
    }

    public void clearActiveConnection() {
        activeConnection = null;
    }

    /**
     * Process print request
     * @param reqId request id
     * @param inputStream input data stream
     * @param config printer config information
     */
    public void printStream(String reqId, InputStream inputStream, PrintRequest config) {
        // A config of no known subtype is ignored, with no callback.
        if(config instanceof LanConfig){
            this.printLan(reqId, inputStream, (LanConfig) config);
        } else if(config instanceof BluetoothConfig){
            this.printBluetooth(reqId, inputStream, (BluetoothConfig) config);
        } else if(config instanceof PrintRequest2){
            this.printUsb(reqId, inputStream, (PrintRequest2) config);
        }
    }

    /**
     * Process bytes data
     * @param connectionId request id
     * @param bytes bytes data
     * @param config printer config information
     */
    public void sendBytes(String connectionId, PrintRequest config,  byte[] bytes) {
        // Lookup and creation share one lock, so two calls for the same key cannot create two
        // connections. A new connection queues the job inside the lock. For an existing one the
        // job is queued after the lock, and a false return, which happens only when that
        // connection is stopped, is reported as INTERNAL_ERROR.
        PrinterConnection connection = null;
        boolean isCreate = false;
        synchronized (connections) {
            connection = connections.get(config.getPrinterKey());
            if (connection == null) {
                connection = new PrinterConnection(this.context, config.getPrinterKey(), statusCallback);
                // The result is not checked; a new connection is not stopped, so its enqueue
                // succeeds.
                connection.print(connectionId, bytes, config);
                connection.setSlowMode(config.isSlowMode());
                connections.put(config.getPrinterKey(), connection);
                isCreate = true;
            } else {
                connection.setSlowMode(config.isSlowMode());
            }
        }

        // if never conection, no need to print into the outside stream, because  it has already done inside.
        if (! isCreate ) {
            if (connection.print(connectionId, bytes, config)) {
                return;
            }

            if (activeConnection != null) {
                activeConnection.onPrintError(connectionId, PrintRequestError.getError(PrintRequestError.INTERNAL_ERROR.getId()));
            }
        }
    }

    /**
     * Process cash register command
     * @param receivedId request id
     * @param config printer config information
     */
    public void printRequest(String receivedId, PrintRequest config) {
        // LAN sends the pulse followed by the status request, Bluetooth sends the pulse alone, and
        // other configs send nothing.
        if(config instanceof LanConfig){
            byte[] printCode = PrintPipeline.of(
                    new ByteSource(PULSE_COMMAND),
                    new ByteSource(STATUS_COMMAND)).toBytes();
            this.sendBytes(receivedId, config,  printCode);
        } else if(config instanceof BluetoothConfig){
            this.sendBytes(receivedId, config,  PULSE_COMMAND);
        }
    }


/********* Help functions are below *************************************************/

    public static String lanPrinterKey(String ip, int port) {
        // Example: ip "host" and port 9100 give LAN-PRINTER@host:9100, so the same ip and port
        // always map to the same connection.
        return String.format("LAN-PRINTER@%s:%d", ip, port);
    }

    public static String kitchenLanPrinterKey(String ip, int port) {
        return String.format("KITCHEN_LAN-PRINTER@%s:%d", ip, port);
    }

    public static String usbPrinterKey(String name, int productId, int vendorId) {
        // Product id comes before vendor id: name p, product 2 and vendor 3 give
        // USB-PRINTER@p:2-3.
        return String.format("USB-PRINTER@%s:%d-%d", name, productId, vendorId);
    }

    public static String bluetoothPrinterKey(String mac) {
        return String.format("BLUETOOTH-PRINTER@%s", mac);
    }

    public static String printRequestKey(String reqId) {
        // Appends the current time in milliseconds, so repeated calls for one reqId give different
        // keys unless they fall in the same millisecond.
        return String.format("PRINT-REQUEST-PRINTER-%s@%d", reqId, System.currentTimeMillis());
    }



    /**
     * Stream mode uses the framed reader and other jobs use the raw reader; both get the
     * compatible flag before the whole stream is read into one array.
     */
    private byte[] readData(InputStream inputStream, boolean compatible, boolean useStream) {
        StreamReader reader;
        if (useStream) {
            reader = new FramedStreamReader();
        } else {
            reader = new RawStreamReader();
        }
        reader.setCompatible(compatible);
        byte[] result =  reader.read(inputStream);
        AppLog.log("PrintingServiceManager","send requests data printing size: " + result.length);
        return result;
    }

    // Print to Lan Printer
    private void printLan(String reqId, InputStream inputStream, LanConfig config) {
        byte[] data = this.readData(inputStream, config.isCompatible(), config.isStreamMode());

        byte[] printCode;
        // Non-stream jobs are wrapped as INIT, data, optional BEEP, CUT and STATUS, while
        // stream-mode data goes out unchanged.
        if (!config.isStreamMode()) {
            if(config.isBeepEnabled()){
                printCode = PrintPipeline.of(
                        new ByteSource(INIT_COMMAND),
                        new ByteSource(data),
                        new ByteSource(BEEP_COMMAND),
                        new ByteSource(CUT_COMMAND),
                        new ByteSource(STATUS_COMMAND)).toBytes();
            }else {
                printCode = PrintPipeline.of(
                        new ByteSource(INIT_COMMAND),
                        new ByteSource(data),
                        new ByteSource(CUT_COMMAND),
                        new ByteSource(STATUS_COMMAND)).toBytes();
            }
        } else {
            printCode = new ByteSource(data).toBytes();
        }

        this.sendBytes(reqId, config,  printCode);
    }

    // Print to Bluetooth Printer
    private void printBluetooth(String reqId, InputStream inputStream, BluetoothConfig config) {
        byte[] data = this.readData(inputStream, config.isCompatible(),  config.isStreamMode());

        // Stream mode sends the data unchanged, as for LAN.
        byte[] printCode = data;
        if (!config.isStreamMode()) {
            // Same framing as LAN but without beep or status: 10 data bytes give 2 + 10 + 6 = 18
            // bytes.
            printCode = new byte[INIT_COMMAND.length + data.length + CUT_COMMAND.length];

            System.arraycopy(INIT_COMMAND, 0, printCode, 0, INIT_COMMAND.length);
            System.arraycopy(data, 0, printCode, INIT_COMMAND.length, data.length);
            System.arraycopy(CUT_COMMAND, 0, printCode, INIT_COMMAND.length + data.length, CUT_COMMAND.length);
        }
        this.sendBytes(reqId, config, printCode);
    }

    // Print to Usb Printer
    private void printUsb(String reqId, InputStream inputStream, PrintRequest2 config) {
        // USB data is sent as read, with no init, cut or status commands added.
        byte[] data = this.readData(inputStream, config.isCompatible(),  config.isStreamMode());
        this.sendBytes(reqId, config, data);
    }

    /************  Inner Callback Interface ************/
    public interface PrintCallback{
        /**
         * The connection callbacks receive the printer key from PrinterConnection as connectionId,
         * while the print callbacks receive the request id.
         */
        void onReady(String connectionId);
        void onConnected(String connectionId);
        void onConnectFailed(String connectionId);
        void onDisconnected(String connectionId);
        void onPrintSuccess(String reqId);
        void onPrintError(String reqId, PrintRequestError error);
    }
}
