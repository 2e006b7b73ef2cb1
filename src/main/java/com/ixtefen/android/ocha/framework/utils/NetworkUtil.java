/*
 * Tracks network availability and wraps RxJava observables of BaseResponse so that server error
 * codes and transport failures arrive as NetworkException, with login recovery through the
 * registered NetworkStateReceiver. Static fields hold the shared state. init sets appContext,
 * which getNetworkState, setConnectivityReceiver and loadSettings dereference, so init must run
 * first. receiver handles connectivity broadcasts and also supplies recovery observables. The
 * networkAvailable flag is cleared on socket errors and set on successful responses. isConnected
 * combines that flag with the system's active-network and idle state.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;

import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.receiver.LoginConfigHolder;
import com.ixtefen.android.ocha.framework.service.receiver.NetworkStateReceiver;
import com.logging.core.Logger2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import retrofit2.HttpException;

import rx.Observable;

public class NetworkUtil {
    /**
     * Parsed by getVersionCode into a single integer.
     */
    public static String versionName = "1.25.0";
    /**
     * Result codes of getNetworkType; these are separate from the ConnectivityManager type
     * numbers.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_ETHERNET = 3;
    public static int TYPE_NONE = 0;
    private static Context appContext;
    private static NetworkStateReceiver receiver;
    private static SharedPreferences settings;
    private static int testingServer;
    private static LoginConfigHolder callback;
    /**
     * App-level view of connectivity. It starts true, is cleared by onSocketFailure and is set
     * again by setNetworkAvailable when a response arrives.
     */
    private static AtomicBoolean networkAvailable = new AtomicBoolean(true);
    private static AtomicBoolean blockingSessionError = new AtomicBoolean(false);
    /**
     * Starting at 0 means the first re-authentication is never throttled, because now - 0 is far
     * above the five-minute window.
     */
    private static AtomicLong lastReAuthTime = new AtomicLong(0L);

    public static int getVersionCode() {
        return parseVersionCode(versionName);
    }

    /**
     * Packs three dot-separated numbers as major*10000 + minor*100 + patch. "1.25.0" gives 10000 +
     * 2500 + 0 = 12500. Empty input or a non-numeric part gives 0.
     */
    static int parseVersionCode(String version) {
        if (StringUtils.isEmpty(version)) {
            return 0;
        } else {
            String[] parts = version.split("\\.");

            try {
                int major = Integer.parseInt(parts[0]);
                int minor = Integer.parseInt(parts[1]);
                int patch = Integer.parseInt(parts[2]);
                return major * 10000 + minor * 100 + patch;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * A null response passes. A nonzero errorCode throws NetworkException carrying errorMessage,
     * or reason when errorMessage is empty. Because it throws inside the map step, the error
     * enters the doOnError and retryWhen chain like any transport failure.
     */
    private static void checkResponse(BaseResponse response) throws BaseRuntimeException {
        if (response != null) {
            if (response.errorCode != 0) {
                String message;
                if (StringUtils.isEmpty(response.errorMessage)) {
                    message = response.reason;
                } else {
                    message = response.errorMessage;
                }

                throw new NetworkException(response.errorCode, message);
            }
        }
    }

    /**
     * Availability is checked when this method is called, not when the observable is subscribed.
     * With no connected, non-idle network, the result is an immediate NetworkException(-1) and the
     * source is never subscribed.
     */
    public static <T extends BaseResponse> Observable<T> handleNetworkErrors(Observable<T> source) {
        return !getNetworkState().isAvailable() ? Observable.error((Throwable) (new NetworkException(-1))) : source.map(new rx.functions.Func1<T, T>() {
            @Override
            public T call(T response) {
                return handleResponse(response);
            }

            public T handleResponse(T response) {
                NetworkUtil.checkResponse(response);
                if (response != null) {
                    // Any non-null response counts as proof of connectivity. The first one after a
                    // failure triggers the reconnect notification in setNetworkAvailable.
                    NetworkUtil.setNetworkAvailable(true);
                }

                return response;
            }
        }).doOnError(new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                logFailure(error);
            }

            public void logFailure(Throwable error) {
                Logger2.error(error);
            }
        }).retryWhen(new rx.functions.Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> errors) {
                // Under retryWhen, an error observable returned here ends the stream with that
                // error. An observable that emits makes the source resubscribe, which is how a
                // login handler can replay the request.
                return handleErrors(errors);
            }

            public Observable<?> handleErrors(Observable<? extends Throwable> errors) {
                return errors.flatMap(new rx.functions.Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable error) {
                        return handleError(error);
                    }

                    public Observable<?> handleError(Throwable error) {
                        // Runs first for every error, so socket failures clear networkAvailable
                        // before the error is mapped.
                        NetworkUtil.onSocketFailure(error);
                        Observable result;
                        if (error instanceof HttpException) {
                            // Mapping: HttpException becomes code 5; timeout, unknown-host and
                            // socket errors become -2; a BaseRuntimeException with code 107 goes
                            // to the receiver's login handler when a receiver is set; a
                            // NetworkException passes through unchanged; anything else becomes -1.
                            // The 107 check comes before the NetworkException branch.
                            result = Observable.error((Throwable) (new NetworkException(5)));
                        } else if (!(error instanceof SocketTimeoutException) && !(error instanceof UnknownHostException) && !(error instanceof SocketException)) {
                            if (error instanceof BaseRuntimeException && ((BaseRuntimeException) error).getErrorCode() == 107 && NetworkUtil.receiver != null) {
                                result = NetworkUtil.receiver.handleLoginError(error, 4);
                            } else if (error instanceof NetworkException) {
                                result = Observable.error((Throwable) error);
                            } else {
                                result = Observable.error((Throwable) (new NetworkException(-1)));
                            }
                        } else {
                            result = Observable.error((Throwable) (new NetworkException(-2)));
                        }

                        return result;
                    }
                });
            }
        });
    }

    /**
     * Only adds error logging. It does no response checking, no error mapping and no retry, though
     * the same availability check at call time still applies.
     */
    public static <T extends BaseResponse> Observable<T> logErrors(Observable<T> source) {
        return !getNetworkState().isAvailable() ? Observable.error((Throwable) (new NetworkException(-1))) : source.doOnError(new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                logFailure(error);
            }

            public void logFailure(Throwable error) {
                Logger2.error(error);
            }
        });
    }

    /**
     * Same pipeline as handleNetworkErrors, but some failures can trigger token reload or offline
     * login instead of failing, and socket errors map to -1 here, not -2.
     */
    public static <T extends BaseResponse> Observable<T> handleNetworkErrorsWithReauth(Observable<T> source) {
        return !getNetworkState().isAvailable() ? Observable.error((Throwable) (new NetworkException(-1))) : source.map(new rx.functions.Func1<T, T>() {
            @Override
            public T call(T response) {
                return handleResponse(response);
            }

            public T handleResponse(T response) {
                NetworkUtil.checkResponse(response);
                if (response != null) {
                    NetworkUtil.setNetworkAvailable(true);
                }

                return response;
            }
        }).doOnError(new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                logFailure(error);
            }

            public void logFailure(Throwable error) {
                Logger2.error(error);
            }
        }).retryWhen(new rx.functions.Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> errors) {
                return handleErrors(errors);
            }

            public Observable<?> handleErrors(Observable<? extends Throwable> errors) {
                return errors.flatMap(new rx.functions.Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable error) {
                        return handleError(error);
                    }

                    public Observable<?> handleError(Throwable error) {
                        NetworkUtil.onSocketFailure(error);
                        Observable result;
                        if (error instanceof HttpException) {
                            HttpException httpException = (HttpException) error;
                            // A 401 or 403 with a receiver set reloads the login token when a
                            // session id exists. With no session and a user who is not the owner,
                            // it loads offline login. An owner without a session falls through to
                            // code 5.
                            if ((httpException.code() == 401 || httpException.code() == 403) && NetworkUtil.receiver != null) {
                                if (SessionManager2.getSessionId() != 0L) {
                                    result = NetworkUtil.receiver.loadLoginToken();
                                    return result;
                                }

                                if (!SessionManager2.getCurrentUser().isOwner()) {
                                    result = NetworkUtil.receiver.loadOfflineLogin();
                                    return result;
                                }
                            }

                            result = Observable.error((Throwable) (new NetworkException(5)));
                        } else if (!(error instanceof SocketTimeoutException) && !(error instanceof UnknownHostException) && !(error instanceof SocketException)) {
                            // A BaseRuntimeException is passed through unchanged unless it carries
                            // code 107 or code 4 and a receiver is set; a throwable of any other
                            // type becomes -1.
                            if (error instanceof BaseRuntimeException) {
                                BaseRuntimeException exception = (BaseRuntimeException) error;
                                if (exception.getErrorCode() == 107 && NetworkUtil.receiver != null) {
                                    result = NetworkUtil.receiver.handleLoginError(error, 4);
                                    return result;
                                }

                                if (exception.getErrorCode() == 4 && NetworkUtil.receiver != null) {
                                    long lastTime = NetworkUtil.lastReAuthTime.get();
                                    long now = System.currentTimeMillis();
                                    // Re-authentication is allowed at most once every five minutes.
                                    if (now - lastTime < 300000L) {
                                        AppLogger.info("re auth blocked");
                                        result = Observable.error((Throwable) error);
                                        return result;
                                    }

                                    AppLogger.info("re auth triggered");
                                    // The time is recorded before the token load starts, so errors
                                    // that arrive while the reload is still running are throttled
                                    // too.
                                    NetworkUtil.lastReAuthTime.set(now);
                                    result = NetworkUtil.receiver.loadLoginToken();
                                    return result;
                                }

                                result = Observable.error((Throwable) error);
                            } else {
                                result = Observable.error((Throwable) (new NetworkException(-1)));
                            }
                        } else {
                            result = Observable.error((Throwable) (new NetworkException(-1)));
                        }

                        return result;
                    }
                });
            }
        });
    }

    /**
     * These four entry points are aliases: three apply handleNetworkErrors and this one adds
     * nothing else either.
     */
    public static <T extends BaseResponse> Observable<T> handleResponseObservable(Observable<T> source) {
        return handleNetworkErrors(source);
    }

    /**
     * Alias of handleNetworkErrorsWithReauth.
     */
    public static <T extends BaseResponse> Observable<T> handleResponseObservableWithReauth(Observable<T> source) {
        return handleNetworkErrorsWithReauth(source);
    }

    public static <T extends BaseResponse> Observable<T> execute(Observable<T> source) {
        return handleNetworkErrors(source);
    }

    public static <T extends BaseResponse> Observable<T> wrapRequest(Observable<T> source) {
        return handleNetworkErrors(source);
    }

    /**
     * Runs the call when subscribed; a non-2xx reply becomes an HttpException, then the errors
     * are mapped as in handleNetworkErrors.
     */
    public static <T extends BaseResponse> Observable<T> toObservable(final retrofit2.Call<T> call) {
        return handleNetworkErrors(Observable.fromCallable(() -> {
            // fromCallable runs the request only on subscription. Cloning gives each subscription,
            // including resubscriptions caused by retryWhen, a fresh Call, since a Retrofit Call
            // can be executed only once.
            retrofit2.Response<T> response = call.clone().execute();
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            return response.body();
        }));
    }

    /**
     * Same as isConnected: the system must report a connection and the app flag must still be
     * true.
     */
    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    /**
     * Only timeout, unknown-host and socket errors mark the network unavailable; HTTP and
     * server-code errors leave the flag untouched.
     */
    private static void onSocketFailure(Throwable error) {
        if (error instanceof SocketTimeoutException || error instanceof UnknownHostException || error instanceof SocketException) {
            Logger2.error("Encounter exception ", error);
            setNetworkAvailable(false);
        }

    }

    /**
     * Stores the application context so the static field does not hold an Activity. loadSettings
     * needs it, which is why it is assigned first.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        loadSettings();
    }

    /**
     * Unregisters the previous receiver before registering the new one for connectivity
     * broadcasts, so only one receiver stays registered. A failed unregister is logged and
     * ignored. The new receiver also serves the error handlers and setNetworkAvailable.
     */
    public static void setConnectivityReceiver(NetworkStateReceiver newReceiver) {
        NetworkStateReceiver previous = receiver;
        if (previous != null) {
            try {
                appContext.unregisterReceiver(previous);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        receiver = newReceiver;
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        appContext.registerReceiver(receiver, filter);
    }

    public static void setCallback(LoginConfigHolder holder) {
        callback = holder;
    }

    /**
     * Builds a fresh snapshot on each call from the active NetworkInfo and the device idle state;
     * appContext must already be set.
     */
    public static NetworkUtil.NetworkState getNetworkState() {
        return new NetworkUtil.NetworkState(getActiveNetwork(appContext), isDeviceIdle(appContext));
    }

    public static boolean isConnected() {
        return getNetworkState().isAvailable() && networkAvailable.get();
    }

    /**
     * Sets the flag to true and logs the old value, but sends no reconnect notification, unlike
     * setNetworkAvailable.
     */
    public static void markConnected() {
        AppLogger.debug(" *HOST Process* (don't call it from main process) change Network status to TRUE from: " + networkAvailable.getAndSet(true));
    }

    /**
     * Returns the previous value. Only a false-to-true change calls the receiver's onReceive
     * directly, with an intent carrying force=true, so reconnect handling runs without waiting for
     * a system broadcast. This is skipped when init has not run or no receiver is registered.
     */
    public static boolean setNetworkAvailable(boolean available) {
        boolean previous = networkAvailable.getAndSet(available);
        if (previous != available) {
            AppLogger.warn("Network status changed from " + previous + " to " + available);
        }

        if (!previous && available) {
            Logger2.debug("Network status changed[Connected Success] due to PUSH Client connected!!! send network change notify... ");
            Intent intent = new Intent();
            intent.putExtra("force", true);
            Context context = appContext;
            if (context != null) {
                NetworkStateReceiver currentReceiver = receiver;
                if (currentReceiver != null) {
                    currentReceiver.onReceive(context, intent);
                }
            }
        }

        return previous;
    }

    public static boolean setBlockingSessionError(boolean blocking) {
        // Swaps the flag atomically and returns the old value, so a caller can tell whether it was
        // already set.
        boolean previous = blockingSessionError.getAndSet(blocking);
        Logger2.debug("[NetworkUtil] begin to reset blocking session error flag: " + blocking + "  previous: " + previous);
        return previous;
    }

    /**
     * Returns null when the connectivity service or an active network is missing; NetworkState
     * then reports unavailable.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            Logger2.error("checkNetwork: ConnectivityManager is null !!!");
            return null;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                Logger2.error("checkNetwork: networkInfo is null means we don't have network right now...");
                return null;
            } else {
                Logger2.debug("checkNetwork: state=%s type=%s connected=%s dozing=%s", new Object[]{networkInfo.getState(), networkInfo.getTypeName(), networkInfo.isConnected(), isDeviceIdle(context)});
                return networkInfo;
            }
        }
    }

    /**
     * Device idle mode exists only from API 23, so older devices always report not idle.
     * NetworkState treats idle as blocked, even when the network is connected.
     */
    public static boolean isDeviceIdle(Context context) {
        boolean idle = false;
        if (Build.VERSION.SDK_INT >= 23) {
            PowerManager powerManager = (PowerManager) context.getSystemService("power");
            idle = powerManager.isDeviceIdleMode();
        }

        return idle;
    }

    /**
     * When the app flag is false, the result is TYPE_NONE whatever the system reports. Otherwise
     * ConnectivityManager type 1 (TYPE_WIFI) maps to TYPE_WIFI, 0 (TYPE_MOBILE) maps to
     * TYPE_MOBILE, Ethernet maps to TYPE_ETHERNET, and every other type maps to TYPE_NONE.
     */
    public static int getNetworkType(Context context) {
        if (!networkAvailable.get()) {
            return TYPE_NONE;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == 1) {
                    return TYPE_WIFI;
                }

                if (networkInfo.getType() == 0) {
                    return TYPE_MOBILE;
                }

                if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return TYPE_ETHERNET;
                }
            }

            return TYPE_NONE;
        }
    }

    public static void loadSettings() {
        // Opens the preferences file only once and reuses it on later calls; appContext must be
        // set.
        if (settings == null) {
            settings = appContext.getSharedPreferences("OCHA_NETWORK_SETTING", Context.MODE_PRIVATE);
        }

        // isDebugBuild returns false, so the default read here is 0.
        testingServer = settings.getInt("testing_server", isDebugBuild() ? 1 : 0);
        // Any stored testing server is reset to the live server.
        if (testingServer != 0) {
            testingServer = 0;
        }

    }

    /**
     * Any nonzero value is reset first, so this always returns 0.
     */
    public static int getTestingServer() {
        if (testingServer != 0) {
            testingServer = 0;
        }

        return testingServer;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. It returns null
     * when there is none or when enumeration throws; the exception is logged at debug level.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();
                Enumeration addresses = networkInterface.getInetAddresses();

                while (addresses.hasMoreElements()) {
                    InetAddress address = (InetAddress) addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        String hostAddress = address.getHostAddress();
                        Logger2.debug("NetworkUtils Get Local IP address:" + hostAddress);
                        return hostAddress;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug("NetworkUtils Socket exception in GetIP Address of Utilities" + e.toString());
        }

        return null;
    }

    /**
     * Reads testingServer but returns the same constant whatever its value.
     */
    public static String getStatsUrl() {
        int server = testingServer;
        return "https://analytics.retail.example";
    }

    public static int getStatsPort() {
        return 9000;
    }

    public static boolean isDebugBuild() {

        return false;

    }

    /**
     * Maps 1, 2 and 3 to the DEV, STAG and QA names and anything else to "TH_ALL". loadSettings
     * and getTestingServer keep testingServer at 0, so this yields "TH_ALL".
     */
    public static String getEnvironmentName() {
        int server = testingServer;
        if (server != 1) {
            if (server != 2) {
                if (server != 3) {
                    return "TH_ALL";
                }
                return "TH_QA_ALL";
            }
            return "TH_STAG_ALL";
        }
        return "TH_DEV_ALL";
    }

    /**
     * The channel string is fixed. Lowercased, it contains "google" but not "internal", so the
     * method returns 4352.
     */
    public static int getFlavorCode() {
        if (StringUtils.isEmpty("android_google_play")) {
            return 4354;
        }
        String channel = "android_google_play".toLowerCase();
        if (channel.contains("internal")) {
            return channel.contains("google") ? 4353 : 4355;
        } else {
            return channel.contains("google") ? 4352 : 4354;
        }
    }

    /**
     * Immutable snapshot of one availability check.
     */
    public static final class NetworkState {
        private final NetworkInfo networkInfo;
        private final boolean blocked;

        public NetworkState(NetworkInfo networkInfo, boolean blocked) {
            this.networkInfo = networkInfo;
            this.blocked = blocked;
        }

        public boolean isAvailable() {
            boolean available;
            // Available only when the device is not idle, an active network exists and that
            // network reports connected; a missing NetworkInfo counts as unavailable.
            if (!this.blocked && this.networkInfo != null && this.networkInfo.isConnected()) {
                available = true;
            } else {
                available = false;
            }

            return available;
        }
    }
}
