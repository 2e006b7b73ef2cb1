/*
 * Keeps a WebSocket to the server's /api/push/ endpoint open for a logged-in session and passes
 * incoming push messages on. connect tears down any earlier socket, ping timer and pending retry,
 * builds a fresh OkHttpClient, opens the socket and, for non-chain-owner logins, sends a login
 * frame once it opens. Text messages go to pushService and, unless stop() was called, to
 * pushHandler on an I/O thread. Failures and code-only messages schedule a reconnect with a
 * growing delay, and socket events update NetworkUtil's availability flag.
 */
package com.ixtefen.android.ocha.framework.service.push;

import android.net.Uri;
import android.os.Build;

import com.logging.core.Logger2;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.service.login.model.LoginDeviceInfo;
import com.ixtefen.android.ocha.framework.system.VersionInfo;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PushWebSocketClient {
    /**
     * Current socket; the ping timer reads this field on each tick, so it sends to the latest
     * connection.
     */
    private WebSocket webSocket;
    private OkHttpClient okHttpClient;
    private Subscription pingSubscription;
    private Subscription retrySubscription;
    ClearableCookieJar cookieJar;
    /**
     * Back-off step; only scheduleReconnect changes it, so a successful open does not reset it.
     */
    private int retryCount = 0;
    /**
     * Once stop() sets this, connect no longer starts pushHandler and messages skip it; the
     * socket, pings and reconnects keep running.
     */
    private boolean manuallyStopped;

    /**
     * connect calls start() on this without a null check when not stopped, so it has to be set
     * before connect.
     */
    NowDeliveryHandler pushHandler;
    PushHandler pushService;

    // BigDecimal values are written as plain strings with six decimals
    private Gson gson = new GsonBuilder().registerTypeAdapter(BigDecimal.class, new JsonSerializer<BigDecimal>() {
        @Override
        public JsonElement serialize(BigDecimal src, Type type, JsonSerializationContext context) {
            return serializeDecimal(src, type, context);
        }

        public JsonElement serializeDecimal(BigDecimal src, Type type, JsonSerializationContext context) {
            // ROUND_HALF_UP at scale 6 plus toPlainString avoids exponent notation: 2.0000005
            // becomes "2.000001" and 1E+3 becomes "1000.000000".
            return new JsonPrimitive(src.setScale(6, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
    }).create();


    /**
     * Only sets the flag; it neither closes the socket nor cancels timers, which disconnect does.
     */
    public void stop() {
        manuallyStopped = true;
    }

    public void connect(GetLoginTokenResponseModel loginModel) {

        // A chain-owner token is accepted even with sessionId 0; any other token needs a nonzero
        // sessionId. Rejected input leaves the current connection untouched.
        if (loginModel == null || loginModel.token == null || (!loginModel.token.isChainOwner() && loginModel.token.sessionId == 0)) {
            return;
        }

        // Cancels the old ping and retry timers, closes the old socket and shuts down the old
        // client's executor before a new one is built; it also stops pushHandler, which the next
        // line restarts.
        disconnect();

        if (!manuallyStopped)
            pushHandler.start();

        final LoginModel2 loginToken = loginModel.token;
        final boolean isChainOwner = loginToken.isChainOwner();
        // Host and port of the server URL are kept; http becomes ws, https wss, the path /api/push/.
        final Uri server = Uri.parse(ServerUrlConfig.ResolvedUrls.serverUrl);
        final String url = ("http".equals(server.getScheme()) ? "ws://" : "wss://") + server.getEncodedAuthority() + "/api/push/";

        AppLogger.info("[event][WebSocket] Connect to: " + url);

        Request wsRequest = new Request.Builder().url(url).build();
        // OkHttp's own ping frames are enabled only on API 26 and above; on older versions the
        // "PING" text messages below are the only periodic traffic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .pingInterval(15, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
        } else {
            okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
        }


        webSocket = okHttpClient.newWebSocket(wsRequest, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                AppLogger.info("[event][WebSocket] Open socket successfully... ");
                // Chain owners only get the availability flag; no login frame is sent for them.
                if (isChainOwner) {
                    NetworkUtil.setNetworkAvailable(true);
                    return;
                }


                LoginDeviceInfo deviceInfo = new LoginDeviceInfo();
                deviceInfo.deviceKey = DeviceInfo.getDeviceKey();
                deviceInfo.deviceModel = DeviceInfo.getDeviceModelName();
                deviceInfo.deviceVersion = VersionInfo.getVersion();


                // Login frame built from the token captured at connect time and serialized with
                // the decimal-aware gson above.
                WebSocketLoginRequest request = new WebSocketLoginRequest();
                request.uid = String.valueOf(loginToken.uid);
                request.sessionId = loginToken.sessionId;
                request.shopDeviceId = loginToken.shopDeviceId;
                request.shopId = loginModel.shopId;
                request.deviceInfo = deviceInfo;
                request.environmentIndex = ServerUrlConfig.environmentIndex;
                request.appFlavor = ServerUrlConfig.appFlavor;
                request.applicationType = DeviceInfo.getApplicationType();

                String requestJson = gson.toJson(request);

                AppLogger.info("[event][WebSocket] successful Connect and send out data");
                PushWebSocketClient.this.webSocket.send(requestJson);
                NetworkUtil.setNetworkAvailable(true);
            }

            @Override
            public void onMessage(WebSocket webSocket, final String message) {
                super.onMessage(webSocket, message);

                AppLogger.info("[event][WebSocket] receive message:   %s", message);

                NetworkUtil.setNetworkAvailable(true);

                // Empty or null text is ignored, after the availability flag has already been set.
                if (StringUtils.isEmpty(message))
                    return;

                final PushMessage pushMessage = gson.fromJson(message, PushMessage.class);

                // A message with a code but without payload resets the connection and reconnects
                if (pushMessage.code != 0 && StringUtils.isEmpty(pushMessage.data) && StringUtils.isEmpty(pushMessage.extra)) {
                    // disconnect also stops pushHandler; the connect run by the retry starts it
                    // again unless stop() was called.
                    disconnect();
                    scheduleReconnect();

                    NetworkUtil.setNetworkAvailable(true);
                    return;
                }

                //Process push message in another thread
                Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        pushService.handlePush(pushMessage);

                        if (!manuallyStopped)
                            pushHandler.onPushMessage(pushMessage);

                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger2.error(throwable);
                            }
                        })
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Already logged in doOnError
                            }
                        });


            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);

                NetworkUtil.setNetworkAvailable(true);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                AppLogger.info("[event][WebSocket]Closing: " + reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                AppLogger.info("[event][WebSocket]Closed:" + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);

                AppLogger.info("[event][WebSocket]Failed");
                if (t != null) {
                    Logger2.error(t);
                }
                if (response != null) {
                    AppLogger.info("[event][WebSocket]Failed Response:" + response.message());
                }


                // onFailure is the one callback that clears the availability flag, and then a
                // retry is scheduled.
                NetworkUtil.setNetworkAvailable(false);
                scheduleReconnect();
            }

            // Cancelling both subscriptions first leaves at most one retry timer pending and stops
            // pings to the failed socket.
            private void scheduleReconnect() {
                //Cancel all subscriptions

                if (pingSubscription != null) {
                    pingSubscription.unsubscribe();
                    pingSubscription = null;
                }
                if (retrySubscription != null) {
                    retrySubscription.unsubscribe();
                    retrySubscription = null;
                }

                // Retry delay grows in 5 second steps up to 30 seconds, then starts over
                int delay;
                // Successive delays are 5, 5, 10, 15, 20, 25, 30 seconds, then 5 when count 7 is
                // reset to 1, followed by 5, 10, 15 and so on.
                if (retryCount == 0) {
                    delay = 5;
                    retryCount++;
                } else if (retryCount > 6) {
                    retryCount = 1;
                    delay = 5;
                } else {
                    delay = 5 * retryCount;
                    retryCount++;
                }

                //Start only once
                retrySubscription = Observable.just(1).delay(delay, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        connect(loginModel);
                    }
                });

            }
        });

        //Start only once
        if (pingSubscription != null) {
            pingSubscription.unsubscribe();
            pingSubscription = null;
        }
        //Start only once
        pingSubscription = Observable.interval(15, 16, TimeUnit.SECONDS).onBackpressureDrop().observeOn(Schedulers.io()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                Logger2.log("[event][WebSocket]Send PING");
                webSocket.send("PING");
                NetworkUtil.setNetworkAvailable(true);
            }
        });
    }

    /**
     * Each resource is null-checked, so this can run before any connection exists. The socket is
     * closed with 1000, the WebSocket normal-closure code, and the fields are not cleared
     * afterwards.
     */
    public void disconnect() {
        // Stop all subscription (EG: reconnect, ping)
        if (pingSubscription != null) {
            pingSubscription.unsubscribe();
            pingSubscription = null;
        }
        if (retrySubscription != null) {
            retrySubscription.unsubscribe();
            retrySubscription = null;
        }

        // Disconnect Web Socket
        if (webSocket != null)
            webSocket.close(1000, "");

        // After its executor is shut down, this client is not reused; connect builds a new one
        // each time.
        if (okHttpClient != null)
            okHttpClient.dispatcher().executorService().shutdown();

        if (pushHandler != null)
            pushHandler.stop();
    }
}
