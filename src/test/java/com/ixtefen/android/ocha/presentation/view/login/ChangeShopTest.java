/*
 * Checks that the login form's change-shop link opens the change-shop screen and that the mobile
 * saved there comes back as the owner mobile on the form. The result is fed back to the form by
 * hand: the test copies the change screen's result code and intent into the form through its
 * shadow, and only then reads the form's owner mobile label.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J03: the login form's "change shop" opens ChangeShopActivity_, whose number becomes the owner mobile. */
@RunWith(RobolectricTestRunner.class)
public class ChangeShopTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test in the class, so the shared backend is in place before the
        // first screen asks it for anything.
        SharedBackend.get();
    }

    @Test
    public void changeShopReturnsTheNewOwnerMobile() throws Exception {
        MobileLoginActivity_ form = Screens.openLoginForm();
        form.findViewById(R.id.oc_manager_sign_in_btn).performClick();
        form.findViewById(R.id.oc_text_change_shop).performClick();
        ChangeShopActivity_ change = Screens.follow(ChangeShopActivity_.class);
        ((TextView) change.findViewById(R.id.oc_mobile_input)).setText("0898765432");
        change.findViewById(R.id.oc_save_button).performClick();
        // Saving must finish the change screen; otherwise there would be no result to hand back.
        assertTrue(change.isFinishing());
        // Robolectric does not pass a finished activity's result to its caller on its own, so the
        // form is given the change screen's result code and intent here.
        shadowOf(form).receiveResult(new Intent(form, ChangeShopActivity_.class),
                shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        String label = ((TextView) form.findViewById(R.id.oc_text_owner_mobile_number)).getText().toString();
        // Only the ending is checked, so a label that puts other text before the number still
        // passes.
        assertTrue(label, label.endsWith("0898765432"));
    }
}
