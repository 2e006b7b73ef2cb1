/*
 * Logs a staff member in to the host with that staff's own password hash. login rejects a session
 * UID of 0 at once, looks up the staff entry for the UID, and then runs the same two-step exchange
 * as OwnerLoginTask: getSlaveByCode returns a salt, and loginWithPasswordHash sends the entry's
 * finalPwdHash along with that salt. For each emitted response, saveLoginSession stores its
 * LoginModel2 if there is one, as a side effect, and the response passes through unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.host;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse2;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginDataStore;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

/**
 * Task for handling login as slave with password.
 */
public final class PasswordLoginTask extends UseCase<LoginResponse2> {

    /**
     * Receives the LoginModel2 of each successful response.
     */
    private final SlaveLoginDataStore slaveLoginDataStore;
    /**
     * Looked up by the session UID to find the staff whose hash is sent.
     */
    private final StaffRepository staffDataStore;
    /**
     * Runs the salt request and the hash login.
     */
    private final SlaveDataStore tcpClientProxyService;

    public PasswordLoginTask(SlaveLoginDataStore slaveLoginDataStore,
                             StaffRepository staffDataStore,
                             SlaveDataStore tcpClientProxyService,
                             BatchExecutor batchExecutor,
                             PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        // Null dependencies are rejected before they are stored.
        Intrinsics.checkNotNullParameter(slaveLoginDataStore, "slaveLoginDataStore");
        Intrinsics.checkNotNullParameter(staffDataStore, "staffDataStore");
        Intrinsics.checkNotNullParameter(tcpClientProxyService, "tcpClientProxyService");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.slaveLoginDataStore = slaveLoginDataStore;
        this.staffDataStore = staffDataStore;
        this.tcpClientProxyService = tcpClientProxyService;
    }

    @Override
    protected Observable<LoginResponse2> buildUseCaseObservable() {
        return login();
    }

    /**
     * Logs in to the host with the password hash of the current staff
     * and saves the returned login info.
     * @return the login result observable
     */
    public final Observable<LoginResponse2> login() {

        // A UID of 0 counts as no signed-in user; the error is returned without touching the staff
        // repository.
        if (SessionManager2.getUid() == 0L) {
            Observable<LoginResponse2> observable = Observable.error(
                    new Throwable("login with password failed, UID is invalid!"));
            Intrinsics.checkNotNullExpressionValue(observable, "error<MSLoginResponse>(T\u2026ailed, UID is invalid!\"))");
            return observable;
        }

        PasswordLoginTask task = this;
        // Unlike the owner login, the staff entry here is the one for the session UID, not the
        // first in the list.
        Observable observable = staffDataStore
                .findById(Long.valueOf(SessionManager2.getUid()))
                .flatMap(staff -> loginWithStaff(task, staff));
        Intrinsics.checkNotNullExpressionValue(observable, "staffDataStore.loadByKey\u2026\n            }\n\n        }");
        return observable;
    }

    /**
     * Sends the owner mobile together with this staff's own userName and serverId.
     */
    private static Observable loginWithStaff(PasswordLoginTask task, Staff staff) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        SlaveDataStore slaveDataStore = task.tcpClientProxyService;
        String ownerMobile = SessionManager2.getOwnerMobile();
        Intrinsics.checkNotNullExpressionValue(ownerMobile, "getOwnerMobile()");
        String str = staff.userName;
        Intrinsics.checkNotNullExpressionValue(str, "staff.userName");
        Observable o = slaveDataStore
                .getSlaveByCode(ownerMobile, str, staff.serverId)
                .flatMap(response -> prepareLoginWithAccount(task, staff, response))
                .doOnNext(loginResponse2 -> saveLoginSession(task, (LoginResponse2) loginResponse2));
        return o;
    }

    private static Observable prepareLoginWithAccount(PasswordLoginTask task, Staff staff, LoginResponse response) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        // A null response or a non-zero errorCode fails the salt step.
        if (response == null || response.errorCode != 0) {
            return Observable.error(new Throwable("prepare login with account info failed"));
        }
        // The salt is sent as the last argument of loginWithPasswordHash; a null salt fails the
        // same way.
        String token = response.getSalt();
        if (token != null) {
            SlaveDataStore slaveDataStore = task.tcpClientProxyService;
            String finalPwdHash = staff.finalPwdHash;
            Intrinsics.checkNotNullExpressionValue(finalPwdHash, "staff.finalPwdHash");
            return slaveDataStore
                    .loginWithPasswordHash(finalPwdHash, false, true, token);
        }
        return Observable.error(new Throwable("prepare login with account info failed"));
    }

    /**
     * Saves only when both the response and its LoginModel2 are non-null; otherwise nothing is
     * stored and the response still flows on.
     */
    private static void saveLoginSession(PasswordLoginTask task, LoginResponse2 loginResponse) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        if (loginResponse != null) {
            LoginModel2 loginModel = loginResponse.getLoginModel();
            if (loginModel != null) {
                task.slaveLoginDataStore.save(loginModel);
            }
        }
        Observable.error(new Throwable("login with password failed"));
    }

}
