/*
 * Connects this device to a host over TCP as slave, or disconnects from it, depending on
 * connectRequested. buildUseCaseObservable takes a snapshot of the host IP, port, token and mode,
 * runs connectToHost on one static single-thread scheduler so that requests from all instances run
 * one after another, and delivers the results on the batch executor. A connect verifies the
 * credentials and tries AutoLoginTask; if that fails it falls back to OwnerLoginTask or
 * PasswordLoginTask by session role, then starts the push listener and a sync with upload
 * required. A disconnect stops the slave connection when it is active and always stops the push
 * listener.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.host;

import com.ixtefen.android.ocha.domain.exception.NoStaffInfoException;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse2;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Task to connect to the host over TCP as slave,
 * or to disconnect from it.
 */
public final class TcpConnectionTask extends UseCase<Boolean> {

    public static final Companion Companion = new Companion(null);

    // Connect and disconnect are handled on the same single thread
    private static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Being static, this scheduler is shared by every instance, so no two connect or disconnect
     * runs overlap.
     */
    private static final Scheduler singleThreadScheduler = Schedulers.from(singleThreadExecutor);

    private final SlaveDataStore tcpClientProxyService;
    /**
     * Tried first after the credentials are verified.
     */
    private final AutoLoginTask autoLoginToHostTask;
    /**
     * Fallback for non-owners when auto login fails.
     */
    private final PasswordLoginTask pwdLoginToHostTask;
    /**
     * Fallback for owners when auto login fails.
     */
    private final OwnerLoginTask ownerLoginToHostTask;
    /**
     * Its listener is started after a successful login and stopped on disconnect.
     */
    private final SlaveRepository tcpPushClientHandler;
    /**
     * Run with upload required once the login has succeeded.
     */
    private final SlaveSyncInteractor syncWithHostTask;
    private final BatchExecutor batchExecutor;

    /**
     * An empty IP means no target; a connect run with it emits false.
     */
    private String hostIp = "";
    /**
     * Must be positive for a connect to be tried.
     */
    private int port;
    private String token = "";
    /**
     * True by default, so a fresh task connects.
     */
    private boolean connectRequested = true;
    /**
     * Handed to connectToHost as isApFound; while it is false, the own-IP shortcut there is
     * skipped.
     */
    private boolean checkBeforeConnect;

    public TcpConnectionTask(SlaveDataStore tcpClientProxyService,
                             AutoLoginTask autoLoginToHostTask,
                             PasswordLoginTask pwdLoginToHostTask,
                             OwnerLoginTask ownerLoginToHostTask,
                             SlaveRepository tcpPushClientHandler,
                             SlaveSyncInteractor syncWithHostTask,
                             BatchExecutor batchExecutor,
                             PostExecutionThread postExecutionThread) {

        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(tcpClientProxyService, "tcpClientProxyService");
        Intrinsics.checkNotNullParameter(autoLoginToHostTask, "autoLoginToHostTask");
        Intrinsics.checkNotNullParameter(pwdLoginToHostTask, "pwdLoginToHostTask");
        Intrinsics.checkNotNullParameter(ownerLoginToHostTask, "ownerLoginToHostTask");
        Intrinsics.checkNotNullParameter(tcpPushClientHandler, "tcpPushClientHandler");
        Intrinsics.checkNotNullParameter(syncWithHostTask, "syncWithHostTask");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.tcpClientProxyService = tcpClientProxyService;
        this.autoLoginToHostTask = autoLoginToHostTask;
        this.pwdLoginToHostTask = pwdLoginToHostTask;
        this.ownerLoginToHostTask = ownerLoginToHostTask;
        this.tcpPushClientHandler = tcpPushClientHandler;
        this.syncWithHostTask = syncWithHostTask;
        this.batchExecutor = batchExecutor;
    }

    // true: the next run connects; false: it disconnects
    public final void setConnectRequested(boolean connectRequested) {
        this.connectRequested = connectRequested;
    }

    public final void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * Restores the defaults; a connect run right after reset emits false because the IP is empty
     * and the port is 0.
     */
    public final void reset() {
        hostIp = "";
        port = 0;
        token = "";
        connectRequested = true;
        checkBeforeConnect = false;
    }

    @Override
    public Observable<Boolean> buildUseCaseObservable() {
        // The fields are copied into locals so that setter calls after the build do not change an
        // observable that is already built.
        String accessIp = hostIp;
        int accessPort = port;
        String accessToken = token;
        boolean isConnect = connectRequested;

        TcpConnectionTask task = this;

        // checkBeforeConnect is read at build time and emitted as the only value that starts the
        // chain.
        Observable<Boolean> observable = Observable
                .just(Boolean.valueOf(checkBeforeConnect))
                .observeOn(singleThreadScheduler)
                .concatMap((Func1) (Func1<Boolean, Observable>) check ->
                        connectIfNeeded(task, accessIp, accessPort, accessToken, isConnect, check))
                .observeOn(Schedulers.from(batchExecutor));
        Intrinsics.checkNotNullExpressionValue(observable, "just(checkBeforeConnect)\u2026lers.from(batchExecutor))");
        return observable;
    }

    private static Observable connectIfNeeded(TcpConnectionTask task, String ip, int port, String token, boolean isConnect, Boolean check) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        Intrinsics.checkNotNullParameter(ip, "$ip");
        Intrinsics.checkNotNullExpressionValue(check, "check");
        return task.connectToHost(check.booleanValue(), ip, port, token, isConnect);
    }


    /**
     * Connect mode has three short cuts and one full path; disconnect mode depends on whether the
     * slave connection is active.
     */
    private Observable<Boolean> connectToHost(boolean isApFound, String accessIp, int accessPort, String accessToken, boolean connectRequested) {
        if (connectRequested) {
            // No target: an empty IP or a port of 0 or less emits false without any network call.
            if (!(!Intrinsics.areEqual((Object) accessIp, (Object) "")) || accessPort <= 0) {
                Observable<Boolean> observable = Observable.just(Boolean.valueOf(false));
                Intrinsics.checkNotNullExpressionValue(observable, "just(false)");
                return observable;
            } else if (isApFound && Intrinsics.areEqual((Object) tcpClientProxyService.getHostAddress(), (Object) accessIp) && tcpClientProxyService.isRunning()) {
                // this is our own IP and the connection to it is still running
                AppLogger.info("[SlaveConnectionTask] no need to connect as it's my self IP and we still connecting to it " + accessIp + " ");
                // Own-IP case: isApFound is true, the proxy's host address equals the target and
                // the proxy is running, so true is emitted without reconnecting.
                Observable<Boolean> observable = Observable.just(Boolean.valueOf(true));
                Intrinsics.checkNotNullExpressionValue(observable, "just(true)");
                return observable;
            } else {
                // ignore duplicate connect
                if (Intrinsics.areEqual((Object) tcpClientProxyService.getHostAddress(), (Object) accessIp) && tcpClientProxyService.isSlaveMode()) {
                    AppLogger.error("[SlaveConnectionTask]  no need to connect " + accessIp + " as we already connected there..... ");
                    Observable<Boolean> observable = Observable.just(Boolean.valueOf(true));
                    Intrinsics.checkNotNullExpressionValue(observable, "just(true)");
                    return observable;
                } else {
                    AppLogger.info("[SlaveConnectionTask] Begin to connect IP: " + accessIp + " ");

                    TcpConnectionTask task = this;
                    // Full path: the credentials are verified, then login runs, and the Boolean
                    // from login decides whether push and sync start.
                    Observable<Boolean> observable = tcpClientProxyService
                            .verifySlaveCredentials(accessIp, accessPort, accessToken)
                            .flatMap(connected -> autoLoginAfterConnect(accessIp, task, connected))
                            .concatMap((Func1<Boolean, Observable>) loginResult -> startPushAndSync(accessIp, task, loginResult))
                            .doOnError((Action1<Throwable>) error -> handleLoginError(task, error));

                    Intrinsics.checkNotNullExpressionValue(observable, "tcpClientProxyService.co\u2026  }\n                    }");
                    return observable;
                }
            }
        }

        if (!connectRequested) {
            AppLogger.info(Intrinsics.stringPlus("begin to close tcp connection to host: ", (Object) accessIp));
            // Only an active slave connection is stopped remotely; in both branches the push
            // listener is stopped after a value is emitted.
            if (tcpClientProxyService.isSlaveMode()) {
                TcpConnectionTask task = this;
                Observable<Boolean> observable = tcpClientProxyService
                        .stopHost()
                        .doOnNext(stopResult -> stopPushHandler(task, stopResult));

                Intrinsics.checkNotNullExpressionValue(observable, "tcpClientProxyService.di\u2026p()\n                    }");
                return observable;
            } else {
                TcpConnectionTask task = this;
                Observable<Boolean> observable = Observable.just(Boolean.valueOf(true))
                        .doOnNext(stopResult -> stopPushHandlerOnClose(task, stopResult));

                Intrinsics.checkNotNullExpressionValue(observable, "just(true).doOnNext { tc\u2026ushClientHandler.stop() }");
                return observable;
            }

        }

        return null;
    }

    /**
     * Any non-null auto login response maps to true; any error switches to the role-based
     * fallback.
     */
    private static Observable autoLoginAfterConnect(String str, TcpConnectionTask task, Boolean check) {
        Intrinsics.checkNotNullParameter(str, "$ip");
        Intrinsics.checkNotNullParameter(task, "this$0");
        AppLogger.info("[SlaveConnectionTask] Succeed connect to IP: " + str + " and begin to do autoLogin...");

        Observable o = task.autoLoginToHostTask
                .login()
                .map(response -> autoLoginSucceeded(response))
                .onErrorResumeNext(error -> fallbackAfterAutoLoginFailure(task, error));

        return o;
    }

    private static Boolean autoLoginSucceeded(LoginResponse2 response) {
        return response != null;
    }

    /**
     * The auto login error is only logged; errors from the fallback login go on to
     * handleLoginError and then to the subscriber.
     */
    private static Observable fallbackAfterAutoLoginFailure(TcpConnectionTask task, Throwable error) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        boolean isOwner = SessionManager2.getUser().isOwner();
        AppLogger.error(new StringBuilder()
                .append("[SlaveConnectionTask]  auto login to host failed due to ")
                .append(error == null ? null : error.getMessage())
                .append(", try to login to host server again with owner login or password login... is owner: ")
                .append(isOwner).append(' ').toString());

        // Owners retry with OwnerLoginTask, everyone else with PasswordLoginTask; both map a
        // non-null response to true.
        return isOwner ? task.ownerLoginToHostTask
                .login()
                .map(response -> ownerLoginSucceeded(response))
                : task.pwdLoginToHostTask
                .login()
                .map(response -> passwordLoginSucceeded(response));
    }

    private static Boolean ownerLoginSucceeded(LoginResponse2 response) {
        return response != null;
    }

    private static Boolean passwordLoginSucceeded(LoginResponse2 response) {
        return response != null;
    }


    /**
     * A null or false login result emits false, and neither the listener nor the sync starts.
     */
    private static Observable startPushAndSync(String str, TcpConnectionTask task, Boolean check) {
        Intrinsics.checkNotNullParameter(str, "$ip");
        Intrinsics.checkNotNullParameter(task, "this$0");
        if (check == null || !check.booleanValue()) {
            return Observable.just(Boolean.valueOf(false));
        }
        AppLogger.info("[SlaveConnectionTask] Succeed connect to IP: " + str + " and FINISH autoLogin... begin to start tcp push client and sync with host...");
        // The listener starts before the sync observable is built.
        task.tcpPushClientHandler.startListening();
        // The upload flag is set before buildObservable so the sync is built with it in place.
        task.syncWithHostTask.setUploadRequired(true);
        return task.syncWithHostTask
                .buildObservable().map(o1 -> finishSync(str, o1));
    }

    /**
     * Each value the sync emits becomes true, so the connect run reports success once the sync has
     * emitted.
     */
    private static Boolean finishSync(String str, Object obj) {
        Intrinsics.checkNotNullParameter(str, "$ip");
        AppLogger.info("[SlaveConnectionTask] Succeed connect to IP: " + str + " and FINISH autoLogin and Finish Uploading to host...");
        return true;
    }

    private static void handleLoginError(TcpConnectionTask task, Throwable error) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        // Only NoStaffInfoException, raised by OwnerLoginTask for an empty staff list, clears the
        // proxy session; other errors are passed on without extra handling.
        if (error instanceof NoStaffInfoException) {
            task.tcpClientProxyService.clearSession();
            AppLogger.info(Intrinsics.stringPlus("[SlaveConnectionTask] tcp connection to host closed, due to no staff info exception. ", error));
        }
    }

    /**
     * Used after the remote stop emits its result, whatever that result is.
     */
    private static void stopPushHandler(TcpConnectionTask task, Boolean stopResult) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        task.tcpPushClientHandler.stopListening();
    }

    /**
     * Used when slave mode was not active; it stops only the listener.
     */
    private static void stopPushHandlerOnClose(TcpConnectionTask task, Boolean stopResult) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        task.tcpPushClientHandler.stopListening();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
