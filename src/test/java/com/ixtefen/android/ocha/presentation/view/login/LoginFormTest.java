/*
 * Drives the login form in two other ways. The first test has the owner log in through
 * ManagerSession and give a staff member a password on the backend, then switches the form to user
 * name and password. It checks that the password field is masked and that a missing password keeps
 * the next button disabled. A wrong password must show a toast and open no screen, while the right
 * one must reach the manager home. The second test enters a mobile with no account and expects the
 * register guide, whose hint shows that number.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** J02/J03: the login form's other ways: user name and password, and a mobile with no account. */
@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Called once per class before any test, so the backend is ready for the form.
        SharedBackend.get();
    }

    @Test
    public void userNameAndPasswordLogIn() throws Exception {
        MobileLoginActivity_ form = Screens.openLoginForm();
        // meanwhile the owner gives a staff member a password, as the staff screen saves it
        ManagerSession.login();
        // The staff account must exist on the backend before the form tries to log in with it; the
        // earlier login is what lets this call go through as the owner.
        ManagerSession.addStaff("nok", "Nok Jaidee", "secret1");

        assertFalse("the Owner tab has no user name", form.findViewById(R.id.oc_username_input).isShown());
        // After this tap the form shows the password row and expects a user name, which the
        // following assertions depend on.
        form.findViewById(R.id.oc_manager_sign_in_btn).performClick();
        OcTitleEditRowView password = form.findViewById(R.id.oc_password_input);
        assertTrue(password.isShown());
        assertTrue("the password is hidden", password.getContentView().getTransformationMethod() instanceof PasswordTransformationMethod);
        ((TextView) form.findViewById(R.id.oc_mobile_input)).setText(Screens.OWNER_MOBILE);
        ((OcTitleEditRowView) form.findViewById(R.id.oc_username_input)).setContent("nok");
        // The mobile and user name are filled but the password is empty, so next must stay
        // disabled.
        assertFalse("no password, no login", form.findViewById(R.id.oc_next_button).isEnabled());

        password.setContent("wrong1");
        form.findViewById(R.id.oc_next_button).performClick();
        // Waits until the login request has come back and shown its toast, so the assertions below
        // see the outcome rather than a pending request.
        Screens.settleUntil(() -> ShadowToast.getLatestToast() != null);
        assertNotNull("a wrong password is refused with a message", ShadowToast.getTextOfLatestToast());
        // No started activity here means the refused password left the user on the form.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        password.setContent("secret1");
        form.findViewById(R.id.oc_next_button).performClick();
        // The test passes only if the manager home is the next screen opened.
        Screens.follow(ManagerHomeActivity_.class);
    }

    @Test
    public void aMobileWithoutAccountOpensTheRegisterGuide() throws Exception {
        MobileLoginActivity_ form = Screens.openLoginForm();
        ((TextView) form.findViewById(R.id.oc_mobile_input)).setText("0898765432");
        form.findViewById(R.id.oc_next_button).performClick();
        AccountNotRegisteredActivity_ guide = Screens.follow(AccountNotRegisteredActivity_.class);
        String hint = ((TextView) guide.findViewById(R.id.oc_hint_register)).getText().toString();
        // The hint is matched without the number's leading 0, so the check also holds if the hint
        // writes the number with another prefix.
        assertTrue(hint, hint.contains("898765432"));
    }
}
