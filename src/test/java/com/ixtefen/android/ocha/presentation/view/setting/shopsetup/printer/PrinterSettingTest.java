package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: from the printer settings, the receipt footer typed in the receipt format is saved. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void savesReceiptFooter() throws Exception {
        Screens.prepare(true);
        ManagerSession.login();
        ManagerPrinterSettingActivity_ printers = Robolectric.buildActivity(ManagerPrinterSettingActivity_.class).setup().get();
        ManagerSession.settle(20);
        Screens.show(printers);
        printers.findViewById(R.id.oc_row_receipt_format).performClick();
        ReceiptModificationActivity_ format = Screens.follow(ReceiptModificationActivity_.class);
        ManagerSession.settle(20);
        ((EditText) format.findViewById(R.id.oc_edit_footer)).setText("Thank you, see you again");
        format.findViewById(R.id.oc_btn_action).performClick();
        ManagerSession.settle(30);

        printers.findViewById(R.id.oc_row_receipt_format).performClick();
        ReceiptModificationActivity_ again = Screens.follow(ReceiptModificationActivity_.class);
        ManagerSession.settle(30);
        assertEquals("Thank you, see you again", ((EditText) again.findViewById(R.id.oc_edit_footer)).getText().toString());
    }
}
