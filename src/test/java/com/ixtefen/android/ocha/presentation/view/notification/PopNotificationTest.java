/*
 * Logs in after the shared backend holds a pop notification and waits for the home to show it as
 * an `OcTextDialog`. It then presses OK and polls the backend's stored file until an
 * acknowledgement appears, checking that it names the notification's version and shop.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import backend.SharedBackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.widget.OcTextDialog;
import com.ochapos.manager.th.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The owner's home shows the server's pop notification; its OK sends the acknowledgement back. */
@RunWith(RobolectricTestRunner.class)
public class PopNotificationTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void homeShowsPopNotificationAndAcknowledgesIt() throws Exception {
        // Version 42 and shop 7001 are the values the acknowledgement is later checked against.
        SharedBackend.get().addNotification("pop_notification", JsonParser.parseString("{\"id\": 3, \"title\": \"Paper rolls on sale\","
                + " \"message\": \"Thermal paper is 20% off this week.\", \"link_text\": \"See the offer\","
                + " \"secondary_title\": \"Paper rolls on sale\", \"secondary_message\": \"Thermal paper is 20% off this week.\","
                + " \"secondary_link_text\": \"See the offer\", \"shop_id\": 7001, \"merchant_id\": 7001, \"version\": 42,"
                + " \"url\": \"https://pos-vendor.example/paper\"}").getAsJsonObject());
        Screens.loginByOtp();
        // The dialog appears only after login finishes loading, so the test waits instead of
        // checking at once.
        Screens.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof OcTextDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("pop notification shown", dialog instanceof OcTextDialog && dialog.isShowing());
        String shown = ManagerSession.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Paper rolls on sale") && shown.contains("Thermal paper is 20% off this week."));

        dialog.findViewById(R.id.oc_btn_dialog_accept).performClick();
        Screens.settleUntil(() -> !acks().isEmpty());
        // OK must both close the dialog and store an acknowledgement for this version and shop.
        assertTrue(acks(), !dialog.isShowing() && acks().contains("\"notification_version\":42") && acks().contains("\"shop_id\":7001"));
    }

    /** The acknowledgements the backend keeps, as JSON ("" while there are none). */
    private static String acks() {
        try {
            // The file may be read while it is being written.
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SharedBackend.FILES + ".json")),
                    StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
            StringBuilder out = new StringBuilder();
            for (String shop : data.keySet()) {
                // A shop with no `pop_ack` area adds nothing to the result.
                JsonObject ack = data.getAsJsonObject(shop).getAsJsonObject("areas").getAsJsonObject("pop_ack");
                if (ack != null) out.append(ack.get("acks"));
            }
            return out.toString();
        } catch (IOException | RuntimeException e) {
            // A missing file, half-written JSON or an absent `data` or `areas` object all end here
            // with an empty result, which keeps the test's wait polling.
            return ""; // being written
        }
    }
}
