/*
 * Wraps a bound AIDL printer service behind a process-wide singleton. init() must be called first:
 * it starts and binds the service, and the ServiceConnection fills printerService later. Calls
 * made before the connection arrives, or after a disconnect, therefore see null. Most operations
 * throw NullPointerException when the service is unbound, while reset() and initPrinter() return
 * quietly. Results come back through toAidlCallback, which adapts the service's callback into
 * PrintResultCallback.
 */
package com.ixtefen.android.ocha.framework.printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.logging.core.Logger2;

import printer.aidl.service.PrinterCallback;
import printer.aidl.service.PrinterService;

public class PrintManager {
    //设置行间距为0的指令
    private static final byte[] LINE_SPACING_ZERO = new byte[]{ 0x1B, 0x33, 0x00};
    //使用默认行间距
    private static final byte[] LINE_SPACING_DEFAULT = new byte[]{ 0x1B, 0x32, 0x00};

    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance() always
     * returns this object.
     */
    private static PrintManager INSTANCE = new PrintManager();

    private PrinterService printerService;
    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive.
     */
    private Context context;

    private int[] values = {1536, 1280, 1024, 768, 512, 256, 0,
            65535, 65279, 65023, 64767, 64511, 64255};
    /**
     * Android delivers these callbacks on the main thread after bindService; onServiceDisconnected
     * clears the reference, so later calls take their unbound branch.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printerService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            printerService = PrinterService.Stub.asInterface(service);
        }
    };

    private PrintManager() {
    }

    public static PrintManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Intent intent = new Intent();
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // The service is started as well as bound, so it does not depend on this binding alone;
        // BIND_AUTO_CREATE creates it if it is not running.
        context.getApplicationContext().startService(intent);
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void openCashDrawer(final PrintResultCallback callback) throws Exception {
        if (printerService != null) {
            try {
                // The drawer command takes no AIDL callback. Success with code 0 is reported as
                // soon as the remote call returns, and a RemoteException is printed and rethrown
                // without reaching the callback.
                printerService.openCashDrawer(null);
                if (callback != null) {
                    callback.onPrintResult(true, 0, null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                throw e;
            }
        } else {
            throw new NullPointerException("Service not connected.. Can't Open CashDrawer ");
        }
    }

    /**
     * Print bitmap from aidl
     */
    @Deprecated
    public void printBitmap(Bitmap bitmap, final PrintResultCallback callback, int printerType) throws Exception {
        // Type 5 skips initPrinter, while the other types reset line spacing first. Type 2 uses
        // the plain printBitmap and every other type uses the mode variant; both feed 3 lines
        // afterwards.
        if(printerType == 5){
            printBitmap(bitmap, 3, callback);
        } else {
            getInstance().initPrinter();
            if (printerType == 2){
                printBitmap(bitmap, callback);
            }else {
                printBitmap(bitmap, 3, callback);
            }
        }
    }

    public void printBitmap(Bitmap bitmap, final PrintResultCallback callback) throws Exception {
        if (printerService != null) {
            try {
                // Alignment is set before the bitmap and lines are fed after it; only the print
                // call reports to the caller's callback, and the other two pass null.
                printerService.setAlignment(1,null);
                printerService.printBitmap(bitmap, toAidlCallback(callback));
                printerService.feedLines(3,null);

            } catch (RemoteException e) {
                e.printStackTrace();
                throw e;
            }
        } else {
            throw new NullPointerException("Pinter service is Null.... Can't print bitmap ");
        }

    }

    /**
     * feedLineCount lines are fed after the bitmap.
     */
    public void printBitmap(Bitmap bitmap, int feedLineCount, final PrintResultCallback callback) throws Exception {
        if (printerService != null) {
            try {
                printerService.setAlignment(1,null);
                printerService.printBitmapWithMode(bitmap, 2, toAidlCallback(callback));
                printerService.feedLines(feedLineCount,null);
            } catch (RemoteException e) {
                e.printStackTrace();
                throw e;
            }
        } else {
            throw new NullPointerException("Pinter service is Null.... Can't print bitmap ");
        }

    }

    public int getStatus(){
        if (printerService !=null){
            try {
                // If the remote call throws, the error is printed and 3 is returned instead, so
                // callers still get a status value; only an unbound service throws.
                return printerService.getPrinterStatus();
            } catch (Exception e){
                e.printStackTrace();
            }
            return 3;
        } else {
            throw  new NullPointerException("Pinter service is Null.... Can't get status ");
        }
    }

    public void reset(){
        if(printerService == null){
            return;
        }
        try {
            // Unlike the print calls, a missing service or a RemoteException is ignored here.
            printerService.resetPrinter(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendRawData(byte[] data) throws Exception{
        if (printerService != null) {
            try {
                // The cast selects the PrinterCallback overload of sendRawData for the null
                // argument.
                printerService.sendRawData(data, (PrinterCallback) null);
            } catch (RemoteException e) {
                e.printStackTrace();
                throw e;
            }
        } else {
            throw new NullPointerException("Service not connected.. Can't send Raw Data ");
        }
    }

    /**
     * Prints go straight to the service (no printer buffer is opened), so nothing is queued here;
     * like the print calls it fails when no service is bound.
     */
    public void commit() {
        if (printerService == null) {
            throw new NullPointerException("Pinter service is Null.... Can't commit ");
        }
    }

    /**
     * Re-initialises the printer and reports its answer to the callback: the connection test for
     * the built-in printer.
     */
    public void sendCallback(final PrintResultCallback callback) throws Exception {
        if (printerService == null) {
            throw new NullPointerException("Pinter service is Null.... Can't test printer ");
        }
        // A RemoteException from this call propagates without being printed, unlike in the other
        // calls.
        printerService.resetPrinter(toAidlCallback(callback));
    }

    public void initPrinter(){
        if (printerService == null){
            return;
        }
        try{
            // Sent in this order, so the zero-spacing command is the last one the printer
            // receives. A failure is printed and swallowed, and if the first send throws, the
            // second is skipped.
            sendRawData(LINE_SPACING_DEFAULT);
            sendRawData(LINE_SPACING_ZERO);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A null caller callback gives a null AIDL callback, so the service receives no listener at
     * all.
     */
    private PrinterCallback toAidlCallback(final PrintResultCallback callback) {
        if (callback == null) {
            return null;
        }
        return new PrinterCallback.Stub() {
            @Override
            public void onRunResult(boolean success) throws RemoteException {
                Logger2.log("Printer ==================Printer runRes============== s: "  + success);
                // onRunResult reports code 0 with no message, onFailure always reports false, and
                // onPrintResult treats only code 0 as success; onReturnString only logs.
                callback.onPrintResult(success, 0, null);
            }

            @Override
            public void onReturnString(String s) throws RemoteException {
                Logger2.log("Printer ==================Printer returnString============== s: "  + s);
            }

            @Override
            public void onFailure(int code, String msg) throws RemoteException {
                Logger2.log("Printer ==================Printer failed============== code: "  + code + " msg: " + msg);
                callback.onPrintResult(false, code, msg);
            }


            @Override
            public void onPrintResult(int code, String msg) throws RemoteException {
                Logger2.log("Printer ==================Printer result============== code: "  + code + " msg: " + msg);
                callback.onPrintResult(code == 0, code, msg);
            }
        };
    }

    public interface PrintResultCallback {
        void onPrintResult(boolean success, int code, String msg) throws RemoteException;
    }

}
