/*
 * Checks that a PNG ticket image sent to a second-brand printer is printed through the device's
 * own printer service. Robolectric starts that service in the test process and maps its bind
 * intent to the service's binder. The test then creates PrinterServiceImpl and idles the main
 * looper so the connection completes. It blocks on the first PrinterEvent that print emits and
 * reads what the service wrote to its cache file. The binding is registered before
 * PrinterServiceImpl is created and before the looper is idled, so the connection it waits for has
 * a binder to reach.
 */
package com.ixtefen.android.ocha.framework.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import backend.SharedBackend;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.framework.service.printer2.PrinterServiceImpl;
import com.ixtefen.android.ocha.presentation.app.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import printer.aidl.service.PrinterDeviceService;

/**
 * J37: a ticket image for the device's built-in printer (a second-brand printer) goes through
 * PrinterServiceImpl and PrintManager, bound to the device's printer service, and is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class BuiltInPrinterTest {

    /**
     * Obtains the shared backend once, before the class's test runs.
     */
    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void aTicketImagePrintsOnTheBuiltInPrinter() throws Exception {
        Screens.prepare(true);
        Application app = RuntimeEnvironment.getApplication();
        // the printer service that the POS device itself ships (not part of this app)
        PrinterDeviceService device = Robolectric.setupService(PrinterDeviceService.class);
        // This is the intent the app's printer code binds with; the shadow below maps it to the
        // in-process device service's binder.
        Intent bind = new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("woyou.aidlservice.jiuiv5", "PrinterService"), device.onBind(bind));

        // Created only after the binding is registered, so the connection that the looper idle
        // delivers carries the device service's binder.
        PrinterServiceImpl printing = new PrinterServiceImpl(app);
        shadowOf(Looper.getMainLooper()).idle(); // the service connects
        Printer builtIn = new Printer();
        builtIn.brand = Printer.BRAND_SECOND;
        builtIn.name = "Built-in";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 384x120 ARGB bitmap, compressed to PNG at quality 100; its size is what the
        // output check looks for as "[bitmap 384x120]".
        Bitmap.createBitmap(384, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        // toBlocking().first() waits for the first PrinterEvent the print emits and returns only
        // that one state.
        PrinterEvent event = printing.print(app, builtIn, new ByteArrayInputStream(png.toByteArray())).toBlocking().first();

        assertEquals(PrinterEvent.PrinterState.PRINT_SUCCEED, event.getState());
        // ISO-8859-1 maps each byte to exactly one char, so the binary output file can be searched
        // as text without decoding errors.
        String printed = new String(Files.readAllBytes(new File(device.getCacheDir(), "printer-output.bin").toPath()),
                StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.contains("[bitmap 384x120]"));
    }
}
