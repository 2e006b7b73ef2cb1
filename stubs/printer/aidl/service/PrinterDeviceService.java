/*
 * Stand-in for the built-in printer's AIDL interface (printer.aidl.service, shipped on the POS
 * device, served by no registry). Written from its callers (framework/printer/PrintManager).
 * The device side: a Service (action woyou.aidlservice.jiuiv5.IWoyouService) whose binder
 * "prints" by appending ESC/POS bytes and bitmap sizes to printer-output.bin in the cache dir.
 */
package printer.aidl.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PrinterDeviceService extends Service {
    private static final String TAG = "PrinterDevice";

    private final PrinterService.Stub binder = new PrinterService.Stub() {
        @Override
        public void openCashDrawer(PrinterCallback callback) throws RemoteException {
            write(new byte[]{0x10, 0x14, 0x00, 0x00, 0x00}, callback);
        }

        @Override
        public void setAlignment(int alignment, PrinterCallback callback) throws RemoteException {
            write(new byte[]{0x1B, 0x61, (byte) alignment}, callback);
        }

        @Override
        public void printBitmap(Bitmap bitmap, PrinterCallback callback) throws RemoteException {
            printBitmapWithMode(bitmap, 0, callback);
        }

        @Override
        public void printBitmapWithMode(Bitmap bitmap, int mode, PrinterCallback callback) throws RemoteException {
            // The bitmap's pixels are never written in this stub; only a text line with its size
            // goes to the file.
            Log.i(TAG, "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + " mode " + mode);
            write(("[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]\n").getBytes(), callback);
        }

        @Override
        public void feedLines(int lines, PrinterCallback callback) throws RemoteException {
            write(new byte[]{0x1B, 0x64, (byte) lines}, callback);
        }

        // This stub always reports 1, whatever happened to earlier writes.
        @Override
        public int getPrinterStatus() {
            return 1;
        }

        @Override
        public void resetPrinter(PrinterCallback callback) throws RemoteException {
            write(new byte[]{0x1B, 0x40}, callback);
        }

        @Override
        public void sendRawData(byte[] data, PrinterCallback callback) throws RemoteException {
            write(data, callback);
        }
    };

    /**
     * Each call appends to one cache file in place of a real printer and reports success as soon
     * as the append ends.
     */
    private synchronized void write(byte[] data, PrinterCallback callback) throws RemoteException {
        try (FileOutputStream out = new FileOutputStream(new File(getCacheDir(), "printer-output.bin"), true)) {
            out.write(data);
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(-1, e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.onRunResult(true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
