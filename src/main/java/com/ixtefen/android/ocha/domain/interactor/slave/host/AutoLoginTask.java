/*
 * Signs in to the host without asking for credentials by reusing a stored login model. login loads
 * the saved LoginModel2 and then picks a staff entry: the first in the staff list when the session
 * user is owner, otherwise the entry for the session UID. It asks tcpClientProxyService for the
 * slave device with that entry and the stored uid and token. Only if that response reports success
 * does it log in with the stored token. Each failure is emitted as an error Observable, so a
 * caller such as TcpConnectionTask can fall back to another login.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.host;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.login.LoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse2;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

/**
 * Task to automatically sign in with existing token
 * by skipping input username/password.
 */
public final class AutoLoginTask extends UseCase<LoginResponse2> {

    /**
     * Source of the stored LoginModel2; a null load result ends the chain with a "token
     * unavailable" error.
     */
    private final SlaveLoginDataStore slaveLoginDataStore;
    /**
     * Used only on the non-owner path, to read the offline password hash kept for the owner
     * mobile.
     */
    private final LoginDataStore staffLoginDataStore;
    /**
     * Supplies the staff entry: the whole list for owners, one entry found by UID for everyone
     * else.
     */
    private final StaffRepository staffDataStore;
    /**
     * Runs both remote steps in order: getSlaveDevice first, then loginWithPasswordHash.
     */
    private final SlaveDataStore tcpClientProxyService;

    public AutoLoginTask(SlaveLoginDataStore slaveLoginDataStore,
                         LoginDataStore staffLoginDataStore,
                         StaffRepository staffDataStore,
                         SlaveDataStore tcpClientProxyService,
                         BatchExecutor batchExecutor,
                         PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);

        // All six dependencies are rejected when null before they are stored, so the helpers below
        // can use the fields without further checks.
        Intrinsics.checkNotNullParameter(slaveLoginDataStore, "slaveLoginDataStore");
        Intrinsics.checkNotNullParameter(staffLoginDataStore, "staffLoginDataStore");
        Intrinsics.checkNotNullParameter(staffDataStore, "staffDataStore");
        Intrinsics.checkNotNullParameter(tcpClientProxyService, "tcpClientProxyService");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.slaveLoginDataStore = slaveLoginDataStore;
        this.staffLoginDataStore = staffLoginDataStore;
        this.staffDataStore = staffDataStore;
        this.tcpClientProxyService = tcpClientProxyService;
    }

    @Override
    protected Observable<LoginResponse2> buildUseCaseObservable() {
        // Delegates to login, so the UseCase pipeline and direct callers get the same chain.
        return login();
    }

    /**
     * Logs in to the host with the stored login token.
     * <p>
     * The owner logs in with the first staff entry; any other user
     * logs in with the staff entry of the current UID.
     *
     * @return the observable including the login result
     */
    public final Observable<LoginResponse2> login() {
        // The instance is captured so the static helpers can reach its fields.
        AutoLoginTask task = this;
        Observable<LoginResponse2> observable = slaveLoginDataStore
                .load().flatMap(loginModel -> loginWithStoredToken(task, loginModel));
        Intrinsics.checkNotNullExpressionValue(observable, "slaveLoginDataStore.load\u2026\n            }\n\n        }");
        return observable;
    }

    /**
     * The session role is read when the loaded model arrives, not when login() is called, so a
     * role change in between decides the branch.
     */
    private static Observable loginWithStoredToken(AutoLoginTask task, LoginModel2 loginModel) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        // No stored model means no token was saved, so auto login cannot go on and the message
        // tells the caller to log in with a password.
        if (loginModel == null) {
            return Observable.error(new Throwable("token unavailable, need re-login with password"));
        }
        if (SessionManager2.getUser().isOwner()) {
            return task.staffDataStore
                    .getStaffList().flatMap(list -> loginWithFirstStaff(task, loginModel, list));
        }
        return task.staffDataStore
                .findById(Long.valueOf(SessionManager2.getUid()))
                .flatMap(staff -> loginAsSlaveStaff(task, loginModel, staff));
    }

    /**
     * Owner path: the stored uid and token are paired with the first staff entry's userName and
     * serverId.
     */
    private static Observable loginWithFirstStaff(AutoLoginTask task, LoginModel2 loginModel, List list) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        Intrinsics.checkNotNullParameter(loginModel, "$this_run");
        // A null or empty list ends with an error instead of failing on get(0).
        if (list == null || list.isEmpty()) {
            return Observable.error(new Throwable("no staff info, cannot login"));
        }
        // Only index 0 is read; with staff [A, B], A's userName and serverId are sent and B is
        // ignored.
        String username = ((Staff) list.get(0)).userName;
        long staffId = ((Staff) list.get(0)).serverId;
        SlaveDataStore slaveDataStore = task.tcpClientProxyService;
        Intrinsics.checkNotNullExpressionValue(username, "username");
        long uid = loginModel.uid;
        String token = loginModel.token;
        Intrinsics.checkNotNullExpressionValue(token, "token");
        return slaveDataStore
                .getSlaveDevice(username, uid, token, staffId)
                .flatMap(response -> loginWithTokenResult(task, loginModel, response));
    }

    /**
     * Second step of the owner path, reached only after getSlaveDevice has answered.
     */
    private static Observable loginWithTokenResult(AutoLoginTask task, LoginModel2 loginModel, LoginResponse response) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        Intrinsics.checkNotNullParameter(loginModel, "$this_run");
        // A null or unsuccessful response stops the chain before any token login is attempted.
        if (response == null || !response.isSuccess()) {
            return Observable.error(new Throwable("login with token failed, need re-login with password"));
        }
        SlaveDataStore slaveDataStore = task.tcpClientProxyService;
        String token = loginModel.token;
        Intrinsics.checkNotNullExpressionValue(token, "token");
        // the last argument is left to its default value
        return SlaveDataStore.DefaultImpls.loginWithPasswordHash(slaveDataStore, token, true, false, null, 8, null);
    }

    /**
     * Non-owner path: the offline password hash stands in the first argument of getSlaveDevice,
     * followed by the stored uid, the stored token and the staff's serverId.
     */
    private static Observable loginAsSlaveStaff(AutoLoginTask task, LoginModel2 loginModel, Staff staff) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        Intrinsics.checkNotNullParameter(loginModel, "$this_run");
        SlaveDataStore slaveDataStore = task.tcpClientProxyService;
        // The hash is looked up by the owner mobile, not by anything on the staff entry.
        String offlinePasswordHash = task.staffLoginDataStore.getOfflinePasswordHash(SessionManager2.getOwnerMobile());
        Intrinsics.checkNotNullExpressionValue(offlinePasswordHash, "staffLoginDataStore.getC\u2026tIdUtil.getOwnerMobile())");
        long uid2 = loginModel.uid;
        String token2 = loginModel.token;
        Intrinsics.checkNotNullExpressionValue(token2, "token");
        return slaveDataStore
                .getSlaveDevice(offlinePasswordHash, uid2, token2, staff.serverId)
                .flatMap(response -> loginAfterStaffLogin(task, loginModel, response));
    }

    /**
     * Same decision as loginWithTokenResult, written as a success test first; both paths fail with
     * the same message.
     */
    private static Observable loginAfterStaffLogin(AutoLoginTask task, LoginModel2 loginModel, LoginResponse response) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        Intrinsics.checkNotNullParameter(loginModel, "$this_run");
        if (response != null && response.isSuccess()) {
            SlaveDataStore slaveDataStore = task.tcpClientProxyService;
            String token3 = loginModel.token;
            Intrinsics.checkNotNullExpressionValue(token3, "token");
            // the last argument is left to its default value
            return SlaveDataStore.DefaultImpls.loginWithPasswordHash(slaveDataStore, token3, true, false, null, 8, null);
        }
        return Observable.error(new Throwable("login with token failed, need re-login with password"));
    }

}
