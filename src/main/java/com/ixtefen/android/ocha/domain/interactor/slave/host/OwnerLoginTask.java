/*
 * Logs the owner in to the host with a password hash in two remote steps, then stores the result.
 * login fetches the staff list and uses its first entry: getSlaveByCode with the owner mobile,
 * userName and serverId returns a salt, and loginWithPasswordHash sends the staff's finalPwdHash
 * along with that salt. saveOwnerSession then saves the returned LoginModel2 to
 * slaveLoginDataStore, the same store AutoLoginTask loads from. An empty staff list fails with
 * NoStaffInfoException, which TcpConnectionTask handles by clearing the session; other failures
 * are plain Throwables.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.host;

import com.ixtefen.android.ocha.domain.exception.NoStaffInfoException;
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

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

/**
 * Task for handling user login.
 */
public final class OwnerLoginTask extends UseCase<LoginResponse2> {

    /**
     * Gives the staff list whose first entry is used as the owner.
     */
    private final StaffRepository staffDataStore;
    /**
     * Receives the LoginModel2 after a successful login.
     */
    private final SlaveLoginDataStore slaveLoginDataStore;
    /**
     * Runs getSlaveByCode and then loginWithPasswordHash.
     */
    private final SlaveDataStore tcpClientProxyService;

    public OwnerLoginTask(StaffRepository staffDataStore,
                          SlaveLoginDataStore slaveLoginDataStore,
                          SlaveDataStore tcpClientProxyService,
                          BatchExecutor batchExecutor,
                          PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);

        // Null dependencies are rejected before they are stored.
        Intrinsics.checkNotNullParameter(staffDataStore, "staffDataStore");
        Intrinsics.checkNotNullParameter(slaveLoginDataStore, "slaveLoginDataStore");
        Intrinsics.checkNotNullParameter(tcpClientProxyService, "tcpClientProxyService");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.staffDataStore = staffDataStore;
        this.slaveLoginDataStore = slaveLoginDataStore;
        this.tcpClientProxyService = tcpClientProxyService;
    }

    @Override
    protected Observable<LoginResponse2> buildUseCaseObservable() {
        return login();
    }

    /**
     * Logs in to the host as owner with the first staff entry
     * and saves the returned login info.
     * @return the login result observable
     */
    public final Observable<LoginResponse2> login() {
        OwnerLoginTask task = this;
        Observable<LoginResponse2> observable = staffDataStore
                .getStaffList()
                .flatMap(list -> loginFirstStaff(task, list));
        Intrinsics.checkNotNullExpressionValue(observable, "staffDataStore.loadAllFr\u2026)\n            }\n        }");
        return observable;
    }

    /**
     * Staff list handler; it chains the salt request, the hash login and the save, in that order.
     */
    private static Observable loginFirstStaff(OwnerLoginTask task, List list) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        // The typed NoStaffInfoException is used here so that TcpConnectionTask can tell this case
        // apart and clear the session.
        if (list == null || list.isEmpty()) {
            return Observable.error((Throwable) new NoStaffInfoException("no staff info, cannot login"));
        }
        // The first entry is taken as the owner's staff record.
        Staff staff = (Staff) list.get(0);
        SlaveDataStore slaveDataStore = task.tcpClientProxyService;
        String ownerMobile = SessionManager2.getOwnerMobile();
        Intrinsics.checkNotNullExpressionValue(ownerMobile, "getOwnerMobile()");
        String str = staff.userName;
        Intrinsics.checkNotNullExpressionValue(str, "staff.userName");
        return slaveDataStore
                .getSlaveByCode(ownerMobile, str, staff.serverId)
                .flatMap(response -> prepareOwnerLogin(task, staff, response))
                .flatMap(loginResponse2 -> saveOwnerSession(task, (LoginResponse2) loginResponse2));
    }

    /**
     * Turns the getSlaveByCode reply into the actual login call.
     */
    private static Observable prepareOwnerLogin(OwnerLoginTask task, Staff staff, LoginResponse response) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        // Only errorCode 0 counts as success; a null response fails the same way.
        if (response == null || response.errorCode != 0) {
            return Observable.error(new Throwable("prepare login for owner failed"));
        }
        // The salt from the reply is passed as the last argument of loginWithPasswordHash; a null
        // salt fails like a non-zero error code.
        String token = response.getSalt();
        if (token != null) {
            SlaveDataStore slaveDataStore = task.tcpClientProxyService;
            String finalPwdHash = staff.finalPwdHash;
            Intrinsics.checkNotNullExpressionValue(finalPwdHash, "staff.finalPwdHash");
            return slaveDataStore
                    .loginWithPasswordHash(finalPwdHash, false, true, token);
        }
        return Observable.error(new Throwable("prepare login for owner failed"));
    }

    /**
     * A response without a LoginModel2 becomes an error, so the subscriber only ever sees
     * responses that were saved.
     */
    private static Observable saveOwnerSession(OwnerLoginTask task, LoginResponse2 loginResponse) {
        Intrinsics.checkNotNullParameter(task, "this$0");
        LoginModel2 loginModel;
        if (loginResponse == null || (loginModel = loginResponse.getLoginModel()) == null) {
            return Observable.error(new Throwable("owner login with password failed"));
        }
        // The model is saved before the response is re-emitted, so a later AutoLoginTask run can
        // load it.
        task.slaveLoginDataStore.save(loginModel);
        return Observable.just(loginResponse);
    }

}
