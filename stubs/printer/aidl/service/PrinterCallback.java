/*
 * Stand-in for the built-in printer's AIDL interface (printer.aidl.service, shipped on the POS
 * device, served by no registry). Written from its callers (framework/printer/PrintManager).
 * Results of a print call, told back by the printer service.
 */
package printer.aidl.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PrinterCallback extends IInterface {
    void onRunResult(boolean success) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onFailure(int code, String msg) throws RemoteException;

    void onPrintResult(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements PrinterCallback {
        public static final String DESCRIPTOR = "printer.aidl.service.PrinterCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PrinterCallback asInterface(IBinder obj) {
            // A remote binder gives null, where generated AIDL stubs return a proxy.
            return obj == null ? null : (PrinterCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
