/*
 * Android application object that keeps a static instance of itself and builds the app-wide
 * dependency graph once, in the main process only. onCreate sets up logging and device info first,
 * returns early in processes whose name contains ":", and otherwise loads the language, builds
 * AppComponent, creates the network receiver, login config holder, tracker and push client, and
 * starts AppsFlyer. onLoginSuccess then builds per-user components, resets local data when the
 * last login is too old, forces a sync and connects push. clearSession drops the user component
 * and session and disconnects push. The shared preferences, language and localized context are
 * shared by the language methods and the login-age check.
 */
package com.ixtefen.android.ocha.presentation.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.stetho.common.ProcessUtil;
import com.ixtefen.android.ocha.commonui.util.ErrorMessageMapper;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.tracking.listener.TrackingListener;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.DecimalConfig;
import com.ixtefen.android.ocha.domain.util.PhoneNumberUtils;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.Constants;
import com.ixtefen.android.ocha.framework.db.DatabaseProvider;
import com.ixtefen.android.ocha.framework.db.InteractorModule;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule;
import com.ixtefen.android.ocha.framework.di.modules.ServiceProviderModule;
import com.ixtefen.android.ocha.framework.di.modules.UserDaoModule;
import com.ixtefen.android.ocha.framework.hamster.HamsterHolder;
import com.ixtefen.android.ocha.framework.security.SecuritySDK;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketClient;
import com.ixtefen.android.ocha.framework.service.receiver.LoginConfigHolder;
import com.ixtefen.android.ocha.framework.service.receiver.NetworkStateReceiver;
import com.ixtefen.android.ocha.framework.tracking.ShopeeTrackingLogger;
import com.ixtefen.android.ocha.framework.utils.AppLogger2;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.ixtefen.android.ocha.framework.utils.TimeCalibrationStore;
import com.ixtefen.android.ocha.framework.utils.TimeUtils;
import com.ixtefen.android.ocha.presentation.di.AppComponent;
import com.ixtefen.android.ocha.presentation.di.AppViewInjector;
import com.ixtefen.android.ocha.presentation.di.ChainStoreViewInjector;
import com.ixtefen.android.ocha.presentation.di.DaggerAppComponent;
import com.ixtefen.android.ocha.presentation.di.DaggerPresentationComponent2;
import com.ixtefen.android.ocha.presentation.di.DaggerViewComponent;
import com.ixtefen.android.ocha.presentation.di.module.AppModule;
import com.dalveren.shopeetracker.utils.Logger;
import com.logging.core.Logger2;

import java.util.HashMap;
import java.util.Map;

public class OchaManagerApp extends MultiDexApplication implements androidx.work.Configuration.Provider {

    /** WorkManager starts from this where no merged library manifest gave it its start-up provider. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // Uses the default builder, so WorkManager gets no custom worker factory or executor from
        // here.
        return new androidx.work.Configuration.Builder().build();
    }

    /**
     * Assigned in onCreate, so both getters return null before the platform has created the
     * application.
     */
    private static OchaManagerApp instance;
    public static OchaManagerApp getInstance() {
        return instance;
    }
    public static OchaManagerApp get() {
        return instance;
    }

    private OchaConst.EditMode editMode = OchaConst.EditMode.DISPLAY;

    /**
     * Created in onCreate and reused across logins; onLoginSuccess cancels its pending work and
     * injects the new user graph into it.
     */
    private NetworkStateReceiver dataSyncManager;
    private LoginConfigHolder sessionManager;
    private PushWebSocketClient pushService;
    private ShopeeTrackingLogger deviceTracker;
    private AppViewInjector userComponent;
    private ChainStoreViewInjector chainOwnerComponent;
    private AppComponent appComponent;
    private SharedPreferences preferences;

    private String language;
    private Context appContext;

    /**
     * Passed to AppsFlyer init; each callback ignores the attribution data it receives.
     */
    private AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> map) {

        }

        @Override
        public void onConversionDataFail(String s) {

        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {

        }

        @Override
        public void onAttributionFailure(String s) {

        }
    };


    private void configureAppsFlyer() {
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().setCollectIMEI(true);
    }

    private void trackAppUpdate() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("APP_PREF", MODE_PRIVATE);
        int saveVersionCode = sharedPreferences.getInt("VERSION_CODE_KEY", 0);
        // The stored code is compared with this fixed number: stored 188 gives 189 > 188 and an
        // af_update event; stored 0, a fresh install, saves 189 without an event; stored 189 does
        // nothing.
        int currentVersionCode = 189;
        if (currentVersionCode > saveVersionCode) { // App update
            if (saveVersionCode != 0) { // saveVersionCode == 0 means that the user has just installed the app, we don't want to track this as an update.
                Map<String, Object> eventValue = new HashMap<>();
                // The event carries NetworkUtil's version code, not the fixed number compared
                // above.
                eventValue.put("client_version", NetworkUtil.getVersionCode());
                AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "af_update", eventValue);
            }
            // Saved in both the update and fresh-install branches, so each version is reported at
            // most once.
            sharedPreferences.edit().putInt("VERSION_CODE_KEY", currentVersionCode).apply();
        }
    }

    public void trackAppLaunch() {
        Map<String, Object> launchEventValue = new HashMap<>();
        launchEventValue.put("device_key", DeviceInfo.getDeviceKey());
        AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "app_launch", launchEventValue);
    }

    public void trackFirstLogin() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("APP_PREF", MODE_PRIVATE);
        // A missing key reads as true, so the event fires once per install until the flag below is
        // written as false.
        boolean firstLogin = sharedPreferences.getBoolean("FIRST_LOGIN_KEY", true);
        if (firstLogin) { // Logging in for first time
            Map<String, Object> firstLoginEventValue = new HashMap<>();
            firstLoginEventValue.put("device_key", DeviceInfo.getDeviceKey());
            AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), "first_login", firstLoginEventValue);
            sharedPreferences.edit().putBoolean("FIRST_LOGIN_KEY", false).apply();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set straight after super.onCreate so code run later in this method can reach
        // getInstance.
        instance = this;
        appContext = getApplicationContext();
        DeviceInfo.init(this);
        DecimalConfig.setLabel("thai");
        //region logger
        Logger2.init(this);
        Logger2.enabled = true;
        AppLogger2.INSTANCE.init(this, true);
        //endregion
        String processName = ProcessUtil.getProcessName();
        // Secondary processes stop here with logging and DeviceInfo ready but no language,
        // components, receivers or push client, so the getters return null there.
        if (!StringUtils.isEmpty(processName) && processName.contains(":")) {
            return;
        }
        // Also creates the preferences that isDataOutdated and setLanguage read, so it must run
        // before either.
        loadLanguage();
        PhoneNumberUtils.setCountryCode(Constants.DEFAULT_CODE);
        HamsterHolder.INSTANCE.start(instance, false);
        NetworkUtil.init(this);
        String tempName = "1.25.0".trim();
        if (tempName.contains("(DEBUG)")) {
            int index = tempName.indexOf("(DEBUG)");
            // index - 1 also drops the character before the marker, so "1.25.0 (DEBUG)" becomes
            // "1.25.0"; this literal has no marker and takes the else branch.
            NetworkUtil.versionName = tempName.substring(0, index - 1);
        } else {
            NetworkUtil.versionName = tempName;
        }
        ServerConfig.init(this);
        // The calibration store is set here, before the clock drift check below reads it.
        TimeUtils.INSTANCE.setCalibrationStore(TimeCalibrationStore.Companion.getInstance(this));
        // Built before deviceTracker exists, so any tracking listener resolved from the graph
        // during onCreate reads null.
        initAppComponent();

        dataSyncManager = new NetworkStateReceiver();
        // Keyed by the language that loadLanguage just loaded.
        dataSyncManager.setConfigKey(language);
        sessionManager = new LoginConfigHolder();
        // The login config holder gets its dependencies from the app graph and is then registered
        // as NetworkUtil's callback.
        appComponent.injectFrameworkService(sessionManager);
        NetworkUtil.setCallback(sessionManager);

        deviceTracker = new ShopeeTrackingLogger(OchaManagerApp.this);
        Logger.DEBUG = false;
        DecimalConfig.setDecimalPlaces(2);

        // Marks the clock calibrated only when drift is small; otherwise the flag is left
        // unchanged here.
        if (TimeUtils.INSTANCE.isClockDriftSmall()) {
            TimeUtils.INSTANCE.setCalibrated(true);
        }

        pushService = new PushWebSocketClient();
        // Stopped immediately; it connects only in onLoginSuccess once a login response is
        // available.
        pushService.stop();

        // AppsFlyer
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
        configureAppsFlyer();
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
        // Runs after tracking starts so the af_update event goes through an initialised AppsFlyer.
        trackAppUpdate();

        // Only when no phone-state request is needed are the serial saved, the tracker given a
        // device key and app_launch sent.
        if (!DeviceInfo.shouldRequestPhoneState(this)) {
            DeviceInfo.saveSerialNumber();
            deviceTracker.setDeviceKey(DeviceInfo.getDeviceKey());
            trackAppLaunch();
        }
        SecuritySDK.instance.init(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored language, so a system configuration change does not replace the
        // chosen locale.
        loadLanguage();
    }

    private void initAppComponent() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }
    public AppComponent getAppComponent(){
        return appComponent;
    }

    /**
     * Expects onCreate to have finished in this process, since the receiver, push client,
     * component and preferences it uses come from there.
     */
    public void onLoginSuccess(final GetLoginTokenResponseModel didResp){
        if (dataSyncManager != null) {
            dataSyncManager.cancelAll();
        }

        String chainKey = didResp.getChainIdentifier();

        // One database per shop id and chain identifier, so each shop's data stays separate.
        DatabaseProvider databaseProvider = new DatabaseProvider(OchaManagerApp.getInstance(), String.valueOf(didResp.shopId), chainKey);

        userComponent = DaggerPresentationComponent2.builder().appComponent(appComponent)
                .databaseProvider(databaseProvider).interactorModule(new InteractorModule(String.valueOf(didResp.shopId), 0))
                .serviceProviderModule(new ServiceProviderModule()).build();

        // Saves the session before isDataOutdated reads the user key from SessionManager2.
        setupUserComponent(didResp);

        // When the last login is too old and the provider has a manager, that manager is closed
        // before services get the new graph.
        if (isDataOutdated(didResp) && databaseProvider.manager != null) {
            databaseProvider.manager.close();
        }

        // Injection happens before the forced receive below, so the sync runs with the new user's
        // dependencies.
        userComponent.injectAppService(dataSyncManager);

        userComponent.injectPushClient(this.pushService);

        Intent intent = new Intent();
        // The force extra makes the receiver sync now rather than wait for a real connectivity
        // broadcast.
        intent.putExtra("force", true);
        dataSyncManager.onReceive(this, intent);

        // From here connectivity changes reach the receiver that now holds this user's graph.
        NetworkUtil.setConnectivityReceiver(dataSyncManager);

        // Connect Push server
        pushService.connect(didResp);
    }

    private boolean isDataOutdated(GetLoginTokenResponseModel didResp) {
        // The key includes the user key, so each user has a separate last-login time.
        String key = "LAST_LOGIN_MILLS_" + SessionManager2.getUserKey();
        long lastLoginTimeMs = preferences.getLong(key, 0);
        // A server time of 0 falls back to the device clock for the comparison only.
        long serverTimeToCompare = didResp.loginTimeMs == 0 ? System.currentTimeMillis() : didResp.loginTimeMs;
        // 7,776,000,000 ms is 90 days; e.g. stored 1,000,000 and server time 7,777,000,000 give a
        // gap of exactly 7,776,000,000, so outdated is true, while a stored 0, a first login, is
        // never outdated.
        boolean isDataOutdated = lastLoginTimeMs > 0 && serverTimeToCompare - lastLoginTimeMs >= 7776000000L;

        // Only a real server time is saved, so a device-clock fallback never moves the stored
        // value.
        if (didResp.loginTimeMs > 0) {
            preferences.edit().putLong("LAST_LOGIN_MILLS_" + SessionManager2.getUserKey(), didResp.loginTimeMs).apply();
        }
        AppLogger.d("checkIfDataOutdated, lastLogin: " + lastLoginTimeMs + ", serverTime to save: " + didResp.loginTimeMs);
        return isDataOutdated;
    }

    /**
     * Null before the first login and after clearSession; getAppViewInjector returns the same
     * field.
     */
    public AppViewInjector getUserComponent(){
        return userComponent;
    }

    public AppViewInjector getAppViewInjector(){
        return userComponent;
    }

    public ChainStoreViewInjector getChainStoreViewInjector(){
        return chainOwnerComponent;
    }

    // Language
    public void loadLanguage(){
        if (preferences == null) {
            // The preferences file is named after this class and created once, on first use.
            preferences = getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
        }
        // The default applies only when no language is stored: debug builds get en, release builds
        // th for code 66, vi for code 84, and en for any other code.
        if (Constants.DEFAULT_CODE == 66) {
            language = preferences.getString("PREFERENCE_LANGUAGE", isDebugMode() ? "en" : "th");
        } else if (Constants.DEFAULT_CODE == 84 ) {
            language = preferences.getString("PREFERENCE_LANGUAGE", isDebugMode() ? "en" : "vi");
        } else {
            language = preferences.getString("PREFERENCE_LANGUAGE", "en");
        }
        applyLocale();
    }

    public void setLanguage(String language){
        // Requires preferences, which only loadLanguage creates.
        preferences.edit().putString("PREFERENCE_LANGUAGE", language).apply();
        this.language = language;
        applyLocale();
    }

    private void applyLocale() {
        // API 24 and up gets a locale-wrapped context; older versions have the locale updated in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appContext = UiUtils.wrapWithLocale(this, language);
        } else {
            appContext = UiUtils.updateLocale(this, language);
        }
        // Error messages and the helper's context are refreshed from the new context on each
        // locale change.
        ErrorMessageMapper.registerMessages(appContext);
        com.ixtefen.android.ocha.presentation.helper.UiUtils.setContext(appContext);
    }

    public Context getLocalizedContext() {
        return appContext;
    }

    public String getLanguage() {
        return language;
    }

    public void setupUserComponent(GetLoginTokenResponseModel didResp){
        // Caching user Info
        saveUserInfo(didResp);

        // Forming Chain and Sub Modules
        if(didResp != null && didResp.userRole == UserRoleType.CHAIN_OWNER.id) {

            // Built only for the chain-owner role; for other roles the field keeps whatever it
            // held before.
            chainOwnerComponent = DaggerViewComponent.builder()
                    .appComponent(appComponent)
                    .serviceModule(new ServiceModule())
                    .userDaoModule(new UserDaoModule(didResp.uid))
                    .build();
        }

        // Dereferences didResp, so the null check above does not make a null response safe here.
        HamsterHolder.INSTANCE.updateSampling(didResp.shopId, didResp.deviceId);
    }

    private void saveUserInfo(GetLoginTokenResponseModel didResp) {
        SessionManager2.saveSession(didResp);
    }

    public NetworkStateReceiver getDataSyncManager() {
        return dataSyncManager;
    }

    public void clearSession() {
        // Only the user component is cleared; the chain-owner component and the receiver stay as
        // they are.
        userComponent = null;
        // reset user information
        SessionManager2.clear();
        // teardown pushClient
        stopPushService();
    }

    public void stopPushService() {
        pushService.disconnect();
    }

    public static boolean isDebugMode() {
        return NetworkUtil.isDebugBuild();
    }

    public ShopeeTrackingLogger getDeviceTracker() {
        return deviceTracker;
    }

    /**
     * These three getters return the same tracker object under different types.
     */
    public TrackingListener getTrackingListener() {
        return deviceTracker;
    }

    public ShopeeTrackingLogger getStatsTracking() {
        return deviceTracker;
    }
}
