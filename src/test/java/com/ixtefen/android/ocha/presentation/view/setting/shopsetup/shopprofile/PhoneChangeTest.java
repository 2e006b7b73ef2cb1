package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J21: the shop phone is changed from the profile: OTP to the current phone, then to the new one. */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest {
    private static final String NEW_PHONE = "0823456789";

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void changesPhoneWithTwoOtps() throws Exception {
        Screens.shopSetup().findViewById(R.id.oc_tab_shop_profile).performClick();
        ShopProfileSettingActivity_ profile = Screens.follow(ShopProfileSettingActivity_.class);
        ManagerSession.settle(30);
        Screens.show(profile);
        // Opening the owner mobile row starts the first SetupPhoneActivity_, the one for the
        // current number.
        profile.findViewById(R.id.oc_row_shop_owner_mobile).performClick();
        SetupPhoneActivity_ current = Screens.follow(SetupPhoneActivity_.class);
        current.findViewById(R.id.btnSendOTP).performClick();
        ManagerSession.settle(20);
        ((EditText) current.findViewById(R.id.etCode)).setText(otp(ManagerSession.OWNER_MOBILE));
        current.findViewById(R.id.btnNext).performClick();
        ManagerSession.settle(20);

        // Once the first code is accepted, a second phone screen opens where the new number is
        // entered.
        SetupPhoneActivity_ next = Screens.follow(SetupPhoneActivity_.class);
        ((EditText) next.findViewById(R.id.etMobile)).setText(NEW_PHONE);
        next.findViewById(R.id.btnSendOTP).performClick();
        ManagerSession.settle(20);
        ((EditText) next.findViewById(R.id.etCode)).setText(otp(NEW_PHONE));
        next.findViewById(R.id.btnNext).performClick();
        // The confirm dialog is the most recent one shown after the last Next tap.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.oc_text_yes).performClick();
        ManagerSession.settle(20);
        assertTrue(log().contains("phone changed to " + NEW_PHONE));
    }

    private static String log() throws Exception {
        return Screens.backendLog();
    }

    private static String otp(String mobile) throws Exception {
        Matcher m = Pattern.compile("mobile=" + mobile + " code=(\\d{6})").matcher(log());
        String code = null;
        while (m.find()) code = m.group(1);
        assertEquals("an OTP was sent to " + mobile, true, code != null);
        return code;
    }
}
