/*
 * Stand-in for the built-in printer's AIDL interface (printer.aidl.service, shipped on the POS
 * device, served by no registry). Written from its callers (framework/printer/PrintManager).
 * The printer service's calls; Stub.asInterface gives the service behind a bound binder.
 */
package printer.aidl.service;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PrinterService extends IInterface {
    void openCashDrawer(PrinterCallback callback) throws RemoteException;

    void setAlignment(int alignment, PrinterCallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, PrinterCallback callback) throws RemoteException;

    void printBitmapWithMode(Bitmap bitmap, int mode, PrinterCallback callback) throws RemoteException;

    void feedLines(int lines, PrinterCallback callback) throws RemoteException;

    /** 1 normal; 2 preparing; 3 communication abnormal; higher values are printer faults. */
    int getPrinterStatus() throws RemoteException;

    void resetPrinter(PrinterCallback callback) throws RemoteException;

    void sendRawData(byte[] data, PrinterCallback callback) throws RemoteException;

    /**
     * There is no onTransact, so calls from another process are not dispatched, unlike generated
     * AIDL stubs.
     */
    abstract class Stub extends Binder implements PrinterService {
        public static final String DESCRIPTOR = "printer.aidl.service.PrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The device service runs in this process here, so its binder is the service itself. */
        public static PrinterService asInterface(IBinder obj) {
            return obj == null ? null : (PrinterService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
