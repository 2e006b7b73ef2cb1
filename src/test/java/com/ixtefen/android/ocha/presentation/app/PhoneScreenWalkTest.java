/*
 * A Robolectric walk through the phone app as the owner, from the splash screen through sign-in,
 * every bottom tab, an order row and settings, ending with the sign-out dialog, driven only by
 * synthetic taps. Each screen is reached with Screens.follow. Then usable walks its view tree and
 * fails, listing every fault at once, on any shown text, picture or clickable control that is 0
 * px, or that lies outside the window root while not inside a scrolling container. touch finds the
 * control's place relative to the root with place, asserts it is whole and inside the root with
 * within, and sends a down/up pair at its centre through the root. The window's own hit-testing
 * therefore decides which view receives it. Each touch ends with Screens.settle before the next
 * screen is looked up.
 */
package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MobileLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.login.OTPVerificationActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.order.OrderDetailActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.ManagerSettingsActivity_;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * On a phone of 360 x 740 dp, drawn with native graphics: from the first screen through sign-in,
 * the five tabs, a list row and a dialog, by touches at the middle of each control. Every screen on
 * the way shows each text and control it holds at a size above 0 px and on the screen (or in a
 * scrolling view), and each touch lands on the control it aims at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before the test. Only its effect is wanted; the returned value is discarded.
        SharedBackend.get();
    }

    @Test
    public void fromTheStartEveryControlOnTheWayShowsAndTakesATouch() throws Exception {
        Screens.prepare(true);
        Robolectric.buildActivity(SplashActivity_.class).setup();
        // usable checks a screen and returns it with its own type, so the next line can look up
        // that screen's views.
        MainLoginActivity_ landing = usable(Screens.follow(MainLoginActivity_.class));
        touch(landing, R.id.oc_btn_signin);
        MobileLoginActivity_ form = usable(Screens.follow(MobileLoginActivity_.class));
        ((TextView) form.findViewById(R.id.oc_mobile_input)).setText(Screens.OWNER_MOBILE);
        touch(form, R.id.oc_next_button);
        OTPVerificationActivity_ otp = usable(Screens.follow(OTPVerificationActivity_.class));
        ((TextView) otp.findViewById(R.id.oc_otp_input)).setText(Screens.otp(Screens.OWNER_MOBILE));
        touch(otp, R.id.oc_signin_button);
        ManagerHomeActivity_ home = usable(Screens.follow(ManagerHomeActivity_.class));

        // Placing the order after sign-in gives the Activity tab a row at adapter position 1,
        // which the loop waits for, checks and touches.
        ManagerSession.placeOrder("R7001-0101", "Thai Iced Tea", 1, new BigDecimal("45.00"));
        BottomNavigationView tabs = home.findViewById(R.id.home_bottom_navigation);
        // The loop ends on More. That tab is showing when the settings icon is touched after the
        // loop, and touch requires the icon to be whole and on screen.
        for (int tab : new int[] {R.id.action_activity, R.id.action_notification, R.id.action_report, R.id.action_home, R.id.action_more}) {
            touch(home, tab);
            assertEquals("the touched tab is selected", tab, tabs.getSelectedItemId());
            usable(home);
            if (tab == R.id.action_activity) {
                RecyclerView orders = home.findViewById(R.id.oc_recyclerview_order);
                // settleUntil returns whether the condition came true. A view holder must be bound
                // at position 1 before it can be touched.
                assertTrue("the placed order is listed", Screens.settleUntil(() -> orders.findViewHolderForAdapterPosition(1) != null));
                usable(home);
                // The screen is checked again after the row appeared, and then the row is touched
                // through home's root.
                touch(home.getWindow().getDecorView(), orders.findViewHolderForAdapterPosition(1).itemView);
                // The detail screen is only checked. The loop's next touches still go straight
                // into home's window through its root.
                usable(Screens.follow(OrderDetailActivity_.class));
            }
        }
        touch(home, R.id.om_setting_icon);
        ManagerSettingsActivity_ settings = usable(Screens.follow(ManagerSettingsActivity_.class));
        touch(settings, R.id.oc_btn_sign_out);
        // The sign-out button must have opened a dialog; the most recent dialog is taken as the
        // confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        usable("sign-out dialog", confirm.getWindow().getDecorView());
        // The Yes text's id comes from the commonui module's R, not the app's.
        touch(confirm.getWindow().getDecorView(), confirm.findViewById(com.ixtefen.android.ocha.commonui.R.id.oc_text_yes));
        // Signing out must lead back to the splash screen.
        Screens.follow(SplashActivity_.class);
    }

    private static <T extends Activity> T usable(T screen) {
        // The decor view covers the whole window, so status of every view in the activity is
        // checked against it.
        usable(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    /** Each shown text, control and picture is above 0 px, and on the screen unless it scrolls. */
    private static void usable(String screen, View root) {
        // Settled three times before any size is read, so several rounds of pending work have run
        // before the screen is measured.
        for (int i = 0; i < 3; i++) {
            Screens.settle();
        }
        List<String> faults = new ArrayList<>();
        // The root is both the frame of reference and the first view checked, and it starts as not
        // scrolling.
        check(root, root, false, faults);
        // Comparing with an empty list makes a failure print every fault, with the screen's name
        // and root size in the message.
        assertEquals(screen + " " + root.getWidth() + "x" + root.getHeight(),
                new ArrayList<String>(), faults);
    }

    private static void check(View root, View view, boolean scrolls, List<String> faults) {
        // An invisible or gone view is skipped together with its whole subtree, since the return
        // comes before the recursion.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The && operators bind tighter than ||. A view counts as shown if it is a TextView with
        // text, an ImageView with a drawable, or clickable and not an ImageView. A clickable
        // ImageView without a drawable is therefore not checked, and plain containers are only
        // walked.
        boolean shows = view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view.isClickable() && !(view instanceof ImageView);
        if (shows) {
            int[] at = place(root, view);
            // Zero size fails even inside a scrolling container. The on-screen test is skipped
            // there, since items can lie scrolled beyond the visible area.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(describe(view, at) + " is 0 px");
            } else if (!scrolls && !within(root, view, at)) {
                faults.add(describe(view, at) + " is off the screen");
            }
        }
        if (view instanceof ViewGroup) {
            // Once a scrolling container is met, the flag stays true for all its descendants. The
            // container itself was checked with its parent's flag.
            boolean inner = scrolls || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof RecyclerView || view instanceof AbsListView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), inner, faults);
            }
        }
    }

    private static void touch(Activity screen, int id) {
        touch(screen.getWindow().getDecorView(), screen.findViewById(id));
    }

    /** A touch at the middle of the control, through the window's root as a finger gives it. */
    private static void touch(View root, View control) {
        int[] at = place(root, control);
        // Fails with the control's name, position and size if it is 0 px or not wholly inside the
        // root.
        assertTrue(describe(control, at) + " can be touched", control.getWidth() > 0 && control.getHeight() > 0 && within(root, control, at));
        // For example, a 120x48 control at 20,600 is touched at 80,624.
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // Both events share the down time, and the up is stamped 50 ms after it.
        long now = SystemClock.uptimeMillis();
        // Dispatching through the root, not to the control, means a view lying over the control
        // would take the touch instead.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.settle();
    }

    /** Whether the view, at its place in the root, lies wholly inside the root. */
    private static boolean within(View root, View view, int[] at) {
        // On a root 360 px wide, a 100 px wide view at x 270 fails, since 370 > 360.
        return at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight();
    }

    private static int[] place(View root, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        // Subtracting the root's own window position makes the result relative to the root, even
        // when the root is not at the window's corner.
        root.getLocationInWindow(origin);
        return new int[] {at[0] - origin[0], at[1] - origin[1]};
    }

    private static String describe(View view, int[] at) {
        // Views without an id get an empty id part, so no resource lookup is made for NO_ID.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + " " + id + text + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
    }
}
