/*
 * Launch screen that first checks the phone-state permission, then runs the token login and sends
 * the user on after a one-second pause. onCreate subscribes to messaging topics and creates
 * mainHandler. initialize builds the DI component, injects a new LoginPresenter, picks the logo,
 * and either starts the permission request or goes straight on as if permission were granted. The
 * LoginView callbacks post their navigation on mainHandler, and onDestroy clears that handler so a
 * pending navigation never fires on a destroyed activity.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.util.PhoneStatePermission;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.framework.di.modules.NetworkModule2;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.di.DaggerPresentationComponent;
import com.ixtefen.android.ocha.presentation.di.LoginViewInjector;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.updatereminder.UpdateReminderActivity_;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ochapos.manager.th.R;

public class SplashActivity extends BaseActivity implements LoginView {

    Intent intent;

    ImageView logoView;

    private LoginViewInjector component;

    private LoginPresenter presenter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to a topic shared by every install and to one named after the current
        // environment.
        FirebaseMessaging.getInstance().subscribeToTopic("All");
        FirebaseMessaging.getInstance().subscribeToTopic(NetworkUtil.getEnvironmentName());
        // Created here, before initialize, because every delayed navigation posts to this handler.
        mainHandler = new Handler(getMainLooper());
    }

    protected void initialize() {
        component = DaggerPresentationComponent.builder()
                .activityComponent(getActivityComponent())
                .networkModule(new NetworkModule2())
                .build();

        presenter2 = new LoginPresenter(this);
        // Fills the presenter's interactors; this must happen before login runs in
        // onPermissionResult below.
        component.injectLoginActivity(presenter2);

        if (UiUtils.isPosAvailable()) {
            logoView.setImageResource(R.drawable.logo_ocha_manager);
        } else {
            logoView.setImageResource(R.drawable.logo_ocha_boss);
        }

        if (DeviceInfo.shouldRequestPhoneState(this)) {
            RequestPhonePermissionActivity_.intentBuilder(this).startForResult(REQUEST_CODE_PHONE_PERMISSION);
        } else {
            // With no request needed, it proceeds as granted but doesn't record an app launch,
            // unlike the result paths that pass true.
            onPermissionResult(true, false);
        }

        // Starts the two config interactors right away, without waiting for login.
        presenter2.stopTimer();
        presenter2.stopTracking();
    }

    private Handler mainHandler;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * related with the return of the permission request activity
     */
    private static final int REQUEST_CODE_PHONE_PERMISSION = 1;

    @Override
    protected BasePresenter getPresenter() {
        // Null until initialize has run.
        return presenter2;
    }

    @Override
    public void onLoginTokenFound(final GetLoginTokenResponseModel loginResp) {
        // The 1000 ms delay keeps the splash on screen for a second before moving on.
        handleLoginToken(loginResp, 1000);
    }

    @Override
    public void onLoginTokenInvalid(final GetLoginTokenResponseModel loginResp) {
        handleLoginTokenInvalid(loginResp, 1000);
    }


    /**
     * A non-null response is passed to the application as the logged-in session before navigating.
     * A delay of 0 navigates at once, and any other value posts the navigation on mainHandler.
     */
    private void handleLoginToken(final GetLoginTokenResponseModel loginResp, long delay) {
        if (loginResp != null) {
            ((OchaManagerApp) getActivityComponent().application()).onLoginSuccess(loginResp);
        }

        // Login successfully, go to main page
        if (delay != 0) {
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    openNextScreen();
                }
            }, delay);
        } else {
            openNextScreen();
        }
    }

    /**
     * Uses the intent set on the field if there is one, else the launch intent. If its extras hold
     * NOTIFICATION_LINK, it is replaced by a new intent with the same action, the parsed link as
     * data, and the title and server id copied over. A known notification action then opens the
     * notification screen, and anything else opens main.
     */
    private void openNextScreen() {
        if (intent == null) {
            // set intent by getIntent if it was not passed in
            intent = getIntent();
        }

        if (intent != null && intent.getExtras() != null &&
                intent.getExtras().getString("NOTIFICATION_LINK") != null) {
            Intent notificationIntent = new Intent();
            Uri notificationUri = Uri.parse(intent.getExtras().getString("NOTIFICATION_LINK"));
            notificationIntent.setAction(intent.getAction());
            notificationIntent.setData(notificationUri);
            notificationIntent.putExtra("NOTIFICATION_TITLE", intent.getExtras().getString("NOTIFICATION_TITLE"));
            notificationIntent.putExtra("PUSH_DATE", intent.getExtras().getString("NOTIFICATION_LINK"));
            notificationIntent.putExtra("NOTIFICATION_SERVER_ID", intent.getExtras().getString("NOTIFICATION_SERVER_ID"));
            intent = notificationIntent;
        }

        if (intent != null && NotificationAction.Companion.isKnownAction(intent.getAction())) {
            navigator.navigateToNotification(this, intent);
        } else {
            // Login successfully, go to main page
            navigator.navigateToMain(this, true);
        }
    }


    /**
     * Sets up the user component without completing login, then opens branch selection, delayed on
     * mainHandler unless delay is 0.
     */
    private void handleLoginTokenInvalid(final GetLoginTokenResponseModel loginResp, long delay) {
        if(loginResp != null) {
            ((OchaManagerApp) getActivityComponent().application()).setupUserComponent(loginResp);
        }

        if (delay != 0) {
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    navigator.navigateToBranchSelection(SplashActivity.this);
                }
            }, delay);
        } else {
            navigator.navigateToBranchSelection(this);
        }
    }


    @Override
    public void onNoToken() {
        navigateToLogin(1000);
    }


    /**
     * A delay of 0 opens the login screen at once; otherwise the navigation waits on mainHandler.
     */
    private void navigateToLogin(long delay) {
        if (delay != 0) {
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    navigator.navigateToLogin(SplashActivity.this);
                }
            }, delay);
        } else {
            navigator.navigateToLogin(this);
        }
    }


    @Override
    public void onUpdateRequired(VersionUpdateInfo updateInfo) {
        // Opens the update reminder with the update info; unlike the other callbacks it starts at
        // once and doesn't finish this activity.
        UpdateReminderActivity_.intent(this).releaseInfo(updateInfo).start();
    }

    /**
     * On grant it saves the serial number and sets the tracker's device key before login, so both
     * exist when login starts. trackLaunch also records an app launch. Denial finishes the
     * activity.
     */
    private void onPermissionResult(boolean allowed, boolean trackLaunch) {
        if(allowed) {
            DeviceInfo.saveSerialNumber();
            getTracker().setDeviceKey(DeviceInfo.getDeviceKey());

            presenter2.login();

            if (trackLaunch) {
                OchaManagerApp.get().trackAppLaunch();
            }
        } else{
            finish();
        }
    }

    /**
     * Sends the user to the system app settings so the permission can be granted there.
     */
    void onPermissionDenied() {
        PhoneStatePermission.openAppSettings(this);
    }

    void checkPhonePermission() {
        // Checks the permission again, for example after returning from settings, and counts it as
        // a launch.
        onPermissionResult(PhoneStatePermission.hasPhoneStatePermission(this), true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PhoneStatePermission reads the request results and reports a single granted flag, which
        // goes through the same path with launch tracking on.
        PhoneStatePermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PhoneStatePermission.PermissionResultCallback() {

            @Override
            public void onResult(boolean granted) {
                onPermissionResult(granted, true);
            }
        });
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }
}
