/*
 * Starts the app's screens: the login steps, the manager home, branch selection, the splash screen
 * and the target of a push notification. Every method does nothing when given a null context. The
 * entry screens share one flags value, while the login sub-steps start without extra flags.
 * navigateToNotification either launches a valid notification action in a cleared task or falls
 * back to the home screen's default deep link. It then records a push click whenever the intent
 * carries extras. The static helpers create a new Navigator for each call.
 */
package com.ixtefen.android.ocha.presentation.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingEvent;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.chainstore.OchaChainStoreHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.login.AccountNotRegisteredActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MainLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.login.MobileLoginActivity_;
import com.ixtefen.android.ocha.presentation.view.login.OTPVerificationActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;

public class Navigator {
    public Navigator() {
    }

    public void goToMobileLogin(Context context) {
        if (context != null) {
            MobileLoginActivity_.intentBuilder(context).start();
        }

    }

    public void goToOtpVerification(Context context, String mobileNumber, LoginModel loginModel) {
        if (context != null) {
            OTPVerificationActivity_.intent(context).mobileNumber(mobileNumber).loginPrepareModel(loginModel).start();
        }

    }

    public void goToAccountNotRegistered(Context context, String envNumber) {
        if (context != null) {
            AccountNotRegisteredActivity_.intentBuilder(context).withMobilePhone(envNumber).start();
        }

    }

    /**
     * An intent whose action isValidAction accepts is reused as is, so its extras reach the
     * target. Any other intent is replaced by the home screen opened with the default deep-link
     * action.
     */
    public void navigateToNotification(Context context, Intent intent) {
        if (context != null && intent != null) {
            if (NotificationAction.Companion.isValidAction(intent.getAction())) {
                // A tapped push comes as the splash's own intent, and a push with a link as an
                // intent for no screen: both go to the screen that declares the action in the
                // manifest (the notification tab). An intent handed on as prevIntent starts its
                // own screen again.
                if (intent.getComponent() == null || SplashActivity_.class.getName().equals(intent.getComponent().getClassName())) {
                    intent.setComponent(null);
                    intent.setPackage(context.getPackageName());
                }
                // setFlags replaces any flags the intent already had, then NEW_TASK is added so
                // the start also works from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // This uses the same flags value as the other entry screens.
                ManagerHomeActivity_.intent(context)
                        .action(NotificationAction.DEEPLINK_TO_DEFAULT.getAction())
                        .flags(268468224).start();
            }

            // Tracking runs for both branches. getString yields null when the server id extra is
            // absent.
            if (intent.getExtras() != null) {
                this.trackPushNotificationClick(intent.getExtras().getString("NOTIFICATION_SERVER_ID"));
            }

        }
    }

    /**
     * A first login is tracked before the start, and only when isFirstLogin is true.
     */
    public void navigateToMain(Context context, boolean isFirstLogin) {
        if (context != null) {
            if (isFirstLogin) {
                OchaManagerApp.getInstance().trackFirstLogin();
            }

            ManagerHomeActivity_.intent(context).flags(268468224).start();
        }

    }

    public void navigateToLogin(Context context) {
        if (context != null) {
            MainLoginActivity_.intentBuilder(context).flags(268468224).start();
        }

    }

    /**
     * From an activity, its current intent is handed to the splash as prevIntent, which is the
     * case navigateToNotification handles. From any other context, null is passed.
     */
    public void goToSplash(Context context) {
        if (context != null) {
            Intent intent = null;
            if (context instanceof Activity) {
                intent = ((Activity) context).getIntent();
            }

            SplashActivity_.intentBuilder(context).flags(268468224).withPrevIntent(intent).start();
        }

    }

    /**
     * Unlike navigateToMain, this tracks a first login on every call.
     */
    public void navigateToBranchSelection(Context context) {
        if (context != null) {
            OchaManagerApp.getInstance().trackFirstLogin();
            OchaChainStoreHomeActivity_.createBuilder(context).flags(268468224).start();
        }

    }

    /**
     * Both open methods only forward: store settings opens the home screen, and the store list
     * opens branch selection.
     */
    public void openStoreSettings(Context context, boolean isFirstLogin) {
        navigateToMain(context, isFirstLogin);
    }

    public void openStoreList(Context context) {
        navigateToBranchSelection(context);
    }

    public static void navigateToSplash(Context context) {
        new Navigator().goToSplash(context);
    }

    public static void navigateToChainstore(Context context) {
        new Navigator().navigateToBranchSelection(context);
    }

    /**
     * Builds a click event with fixed names and attaches the id, which may be null, before handing
     * it to the app's device tracker.
     */
    private void trackPushNotificationClick(String notificationId) {
        TrackingEvent event = new TrackingEvent("click", "ocm_push_noti_click", null, "push_noti");
        event.setNotificationId(notificationId);
        OchaManagerApp.getInstance().getDeviceTracker().track(event);
    }
}
