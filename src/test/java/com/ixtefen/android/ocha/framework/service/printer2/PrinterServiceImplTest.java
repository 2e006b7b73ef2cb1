/*
 * Sends a fixed three-line ticket through PrinterServiceImpl.print and checks what the printer end
 * received. The LAN tests bind a loopback ServerSocket on a free port and read it on another
 * thread with keepBytes. They compare the bytes with kitchenJob's framing in kitchen mode and with
 * the bare ticket in receipt mode. The Bluetooth test reads what was written to Robolectric's
 * shadow RFCOMM socket, and the failure test prints to a port closed just before. Each print
 * blocks on the first PrinterEvent, so the assertions run after the job has ended.
 */
package com.ixtefen.android.ocha.framework.service.printer2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Printing: a kitchen ticket sent through PrinterServiceImpl, the repository the kitchen
 * print task calls, reaches a LAN printer on this machine (or Robolectric's Bluetooth printer)
 * through PrintingServiceManager.
 * Application.class stands in for OchaManagerApp: printing does not go through the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrinterServiceImplTest {
    /**
     * UTF-8 bytes; every byte check below compares against exactly these.
     */
    private static final byte[] TICKET =
            "Table 5\n2 x Pad Thai\n1 x Green Curry\n".getBytes(StandardCharsets.UTF_8);

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Done in each test, because each test gets its own Application instance.
        NetworkUtil.init(app);
    }

    /** A LAN printer; protocol 1 is the value PrinterServiceImpl.print routes to the LAN path. */
    private static Printer lanPrinter(int port, int mode) {
        Printer printer = new Printer();
        printer.connectProto = 1;
        printer.ip = "127.0.0.1";
        printer.port = port;
        printer.mode = mode;
        printer.name = "Counter";
        return printer;
    }

    /**
     * A new service for each call, blocking on the first event, so each test sees only the result
     * of its own request.
     */
    private static PrinterEvent print(Application app, Printer printer) {
        InputStream ticket = new ByteArrayInputStream(TICKET);
        return new PrinterServiceImpl(app).print(app, printer, ticket)
                .toBlocking().first();
    }

    @Test
    public void kitchenTicketReachesLanPrinterFramedForTheJob() throws Exception {
        // Port 0 picks a free port, and a backlog of 1 is enough for the single connection.
        // try-with-resources closes the socket even when an assertion fails.
        try (ServerSocket printerSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Read on another thread because print blocks until the job ends. A limit of -1 reads
            // until the sender closes or the stream stays quiet for 20 s.
            CompletableFuture<byte[]> received = CompletableFuture.supplyAsync(() -> keepBytes(printerSocket, -1));

            PrinterEvent event = print(app, lanPrinter(printerSocket.getLocalPort(), Printer.PRINTER_MODE_KITCHEN));

            assertEquals(PrinterEvent.PrinterState.PRINT_SUCCEED, event.getState());
            // The 20 s wait matches keepBytes' quiet timeout for an unlimited read.
            assertArrayEquals(kitchenJob(TICKET), received.get(20, TimeUnit.SECONDS));
        }
    }

    @Test
    public void receiptGoesToTheLanPrinterAsOneUnframedStream() throws Exception {
        try (ServerSocket printerSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The limit is one byte more than the ticket, so a stream left open ends after 2 s of
            // quiet. Any extra byte sent beyond the ticket is still kept and would fail the
            // equality check.
            CompletableFuture<byte[]> received =
                    CompletableFuture.supplyAsync(() -> keepBytes(printerSocket, TICKET.length + 1));

            PrinterEvent event = print(app, lanPrinter(printerSocket.getLocalPort(), Printer.PRINTER_MODE_RECEIPT));

            assertEquals(PrinterEvent.PrinterState.PRINT_SUCCEED, event.getState());
            assertArrayEquals(TICKET, received.get(20, TimeUnit.SECONDS));
        }
    }

    @Test
    public void receiptGoesToTheBluetoothPrinterAsOneUnframedStream() throws Exception {
        // Both runtime permissions are granted, as recent Android levels require them for
        // Bluetooth discovery and connections.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Printer printer = new Printer();
        printer.connectProto = 2; // the value PrinterServiceImpl.print routes to the Bluetooth path
        // For a Bluetooth printer the ip field holds the device's hardware address.
        printer.ip = "00:11:22:33:44:55";
        printer.mode = Printer.PRINTER_MODE_RECEIPT;
        printer.name = "Counter";

        PrinterEvent event = print(app, printer);

        assertEquals(PrinterEvent.PrinterState.PRINT_SUCCEED, event.getState());
        // Asks Robolectric for the RFCOMM socket of the same device and service UUID. The check
        // expects this to be the socket the print wrote to.
        BluetoothSocket link = adapter.getRemoteDevice(printer.ip)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream sent = shadowOf(link).getOutputStreamSink();
        // available() sizes the buffer to the whole sink, read in one call. Exact equality with
        // TICKET means no framing bytes were added.
        byte[] received = new byte[sent.available()];
        sent.read(received);
        assertArrayEquals(TICKET, received);
    }

    @Test
    public void printToAbsentPrinterFailsWithTheRequestsOwnResult() throws Exception {
        int closedPort;
        // The port is bound and released at once, so nothing is listening when the print connects
        // and the connection is refused.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = probe.getLocalPort();
        }
        long start = System.nanoTime();

        PrinterEvent event = print(app, lanPrinter(closedPort, Printer.PRINTER_MODE_KITCHEN));

        assertEquals(PrinterEvent.PrinterState.PRINT_FAILED, event.getState());
        // the printer connection reported the failure for this request (not the 15 s timeout)
        assertTrue(String.valueOf(event.getMessage()), String.valueOf(event.getMessage())
                .startsWith("PRINT-REQUEST-PRINTER-KITCHEN_LAN-PRINTER@127.0.0.1:" + closedPort + "@"));
        // A refused connection should fail fast; the 10 s bound stays well under the 15 s timeout.
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(10));
    }

    /**
     * The printer: keeps the bytes until the sender closes (or until a stream left open has gone
     * quiet, or limit bytes came), answering a status request with one status byte. KitchenPrintTest's
     * kitchen printer too.
     */
    public static byte[] keepBytes(ServerSocket printerSocket, int limit) {
        ByteArrayOutputStream kept = new ByteArrayOutputStream();
        try (Socket socket = printerSocket.accept()) {
            // 20 s of quiet when reading to the end, but only 2 s when a limit is set, since that
            // stream may stay open.
            socket.setSoTimeout(limit < 0 ? 20000 : 2000);
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            int b;
            // Stops at limit bytes, at end of stream, or when a read times out. With a limit of -1
            // the size never equals it, so only the last two apply.
            while (kept.size() != limit && (b = readOrEnd(in)) != -1) {
                kept.write(b);
                // Checks the last three bytes after every byte, so a status request is answered as
                // soon as its final byte arrives.
                byte[] sofar = kept.toByteArray();
                if (sofar.length >= 3 && Arrays.equals(Arrays.copyOfRange(sofar, sofar.length - 3, sofar.length),
                        new byte[] {0x10, 0x04, 0x01})) {
                    // Written and flushed at once, so a sender reading the status reply gets it
                    // without waiting.
                    out.write(0x12);
                    out.flush();
                }
            }
        } catch (Exception e) {
            // Wrapped unchecked so the method can run inside supplyAsync; the test then sees the
            // error from received.get as an ExecutionException.
            throw new RuntimeException(e);
        }
        return kept.toByteArray();
    }

    private static int readOrEnd(InputStream in) throws java.io.IOException {
        try {
            return in.read();
        } catch (java.net.SocketTimeoutException quiet) {
            return -1;
        }
    }

    /** The ticket as PrinterServiceImpl frames a kitchen job: init, ticket, beep, feed and cut, status request. */
    public static byte[] kitchenJob(byte[] ticket) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The parts are written in order, with the ticket between the init bytes and the beep.
        for (byte[] part : new byte[][] {{0x1B, 0x40}, ticket, {0x1B, 0x42, 0x02, 0x01},
                {0x1B, 0x64, 0x02, 0x1D, 0x56, 0x00}, {0x10, 0x04, 0x01}}) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
