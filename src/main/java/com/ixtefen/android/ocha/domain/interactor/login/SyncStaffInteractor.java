/*
 * Loads every staff member from the repository and, during an online session, stores an offline
 * login token for each one. The tokens copy shop, device, owner and subscription details from the
 * current session, and the current user's full name in the session is refreshed along the way. The
 * list is returned unchanged in every case.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.SessionManager2;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SyncStaffInteractor extends UseCase<List<Staff>> {
    private final LoginDataStore loginDataStore;
    private final StaffRepository staffRepository;

    public SyncStaffInteractor(LoginDataStore loginDataStore,
                               StaffRepository staffRepository,
                               BatchExecutor batchExecutor,
                               PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.loginDataStore = loginDataStore;
        this.staffRepository = staffRepository;
    }

    @Override
    public Observable<List<Staff>> buildObservable() {
        return staffRepository.getAll().map(new Func1<List<Staff>, List<Staff>>() {
            @Override
            public List<Staff> call(List<Staff> allStaff) {
                // A null list is logged as an error and passed on as null rather than failing the
                // stream.
                if (allStaff != null) {

                    // During an offline login no tokens are written, and the current user's name
                    // is not refreshed either.
                    if (SessionManager2.isOfflineLogin()) {
                        AppLogger.info("[SyncStaff] NO need save STAFF token into our local storage since we're using OffLineLogin now... ");
                        return allStaff;
                    }

                    for (Staff each : allStaff) {
                        // Each token model combines the staff member's own id, role and names with
                        // values read from the session, so the session must already hold a login
                        // response.
                        GetLoginTokenResponseModel model = new GetLoginTokenResponseModel();
                        model.uid = each.serverId;
                        model.shopId = SessionManager2.getShopId();
                        model.shopDeviceId = SessionManager2.getShopDeviceId();
                        model.userRole = each.staffRole;
                        model.ownerMobileNumber = SessionManager2.getOwnerMobileNumber();
                        model.userName = each.userName;
                        model.fullName = each.fullName;
                        model.hardwareRental = SessionManager2.getLoginResponse().hardwareRental;
                        model.subscription = SessionManager2.getLoginResponse().subscription;
                        model.storeChain = SessionManager2.getLoginResponse().storeChain;

                        LoginModel2 token = new LoginModel2();
                        token.uid = model.uid;
                        // Every stored token has the type offline_token and reuses the staff id as
                        // its uid.
                        token.tokenType = "offline_token";
                        model.token = token;

                        // If the staff is the current user, also update the cached name in the session:
                        if (model.uid == SessionManager2.getUserId()) {
                            SessionManager2.setUserFullName(each.fullName);
                        }


                        // Insert the staff's token into our local storage
                        loginDataStore.saveLoginToken(SessionManager2.getOwnerMobileNumber(), each.userName, each.finalPwdHash,
                                each.salt, model);
                        AppLogger.info("[SyncStaff] successfully insert STAFF user-[" + each.userName
                            + "] token into our local storage...");
                    }
                } else {
                    AppLogger.error("SyncStaff failed as there's no staff info existing for HOST-SLAVE mode");
                }

                return allStaff;
            }
        });
    }
}
