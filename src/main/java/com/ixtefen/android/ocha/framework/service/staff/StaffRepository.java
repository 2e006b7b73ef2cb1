/*
 * Keeps the local staff table in step with the server and exposes it as Rx streams. When
 * connected, a list read first asks the server for changes newer than the stored staff version and
 * applies them to the database. It then reads the enabled staff back and posts them on the event
 * bus as a TableListEvent; offline it only reads the database. getAllStaff follows that first list
 * with later TableListEvents from the bus. Writes go to the server first, and the local row is
 * saved from the server's answer and re-read by server id.
 */
package com.ixtefen.android.ocha.framework.service.staff;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.TableListEvent;
import com.ixtefen.android.ocha.domain.interactor.staff.Staff;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBStaffDao;
import com.ixtefen.android.ocha.framework.db.model.StaffEntity;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffListResponse;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class StaffRepository extends LocalDataSync
        implements com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository {
    private StaffApi staffApi;

    public StaffRepository(DaoSession database, EventBus eventBus, StaffApi staffApi) {
        super(database, eventBus);
        this.staffApi = staffApi;
    }

    @Override
    public Observable<Staff> findById(Long staffId) {
        // Looks staff up by server id, not by the local primary key, and maps a missing row to
        // null rather than to an error.
        return database.queryBuilder(StaffEntity.class)
                .where(DBStaffDao.Properties.ServerId.eq(staffId))
                .rx()
                .unique()
                .map(new Func1<StaffEntity, Staff>() {
                    @Override
                    public Staff call(StaffEntity staffEntity) {
                        return staffEntity != null ? DBConverter.toStaffDomain(staffEntity) : null;
                    }
                });
    }

    @Override
    public Observable<List<Staff>> getAll() {
        // Connectivity is checked when getAll is called, not when the stream is subscribed.
        if (NetworkUtil.isConnected()) {
            return syncStaff();
        } else {
            return getStaffList();
        }
    }

    @Override
    public Observable<List<Staff>> getAllStaff() {
        // concat subscribes to observeStaffChanges only after getAll completes, so the first list
        // comes from getAll and later ones from the bus; the combined stream ends only when the
        // bus subscription completes or errors, or when it is unsubscribed.
        return Observable.concat(
                getAll(),
                observeStaffChanges()
        );
    }

    private Observable<List<Staff>> observeStaffChanges() {
        // Bridges the event bus into an Observable that forwards each event's data, plus
        // completion and errors; LATEST backpressure keeps only the newest list when the
        // subscriber is slow.
        return Observable.create(new Action1<Emitter<List<Staff>>>() {
            @Override
            public void call(final Emitter<List<Staff>> emitter) {
                final rx.Subscription subscription = eventBus.subscribe(TableListEvent.class, new rx.Subscriber() {
                    @Override
                    public void onNext(Object event) {
                        // Every TableListEvent on the bus lands here, so its data must be a
                        // List<Staff> or the cast fails.
                        emitter.onNext((List<Staff>) ((TableListEvent) event).data);
                    }

                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }
                });
                // Unsubscribing from the returned stream removes this bus subscription, so the
                // listener does not outlive its subscriber.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(TableListEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }

    /**
     * Saving goes to the server first; offline it fails with the StaffApi network error and
     * nothing is written locally.
     */
    @Override
    public Observable<Staff> saveStaff(Staff staff) {
        return updateLocalStaff(staff);
    }

    public Observable<List<Staff>> syncStaff() {
        return staffApi
                .getStaffList(getLong(DataVersionKeys.Keys.staffKey))
                .onErrorReturn(new Func1<Throwable, StaffListResponse>() {
                    @Override
                    public StaffListResponse call(Throwable throwable) {
                        // Fall back to the local list when the request fails
                        return null;
                    }
                })
                .flatMap(new Func1<StaffListResponse, Observable<List<Staff>>>() {
                    @Override
                    public Observable<List<Staff>> call(final StaffListResponse staffListResponse) {
                        // Changes apply only when the reply's version is strictly above the stored
                        // one: with 5 stored, a reply of 7 is applied and stored, while a reply of
                        // 5 or a null reply only re-reads the database.
                        if (staffListResponse != null
                                && staffListResponse.staffVersion > getLong(DataVersionKeys.Keys.staffKey)) {
                            if (staffListResponse.staffList != null) {
                                for (Staff staff : staffListResponse.staffList) {
                                    // Keeps the session's display name current if the signed-in
                                    // staff member was renamed; the loop stops at the first match.
                                    if (staff.serverId == SessionManager2.getCurrentStaffId()) {
                                        SessionManager2.setCurrentStaffName(staff.fullName);
                                        break;
                                    }
                                }
                                // Rows are written before disabled ones are purged, so staff the
                                // server marks as disabled are saved and then removed in the same
                                // sync.
                                database.saveAll(DBConverter.convertList(staffListResponse.staffList, false,
                                        DBConverter.staffToEntity));
                            }
                            // The purge runs even when the reply's staff list is null, and it
                            // deletes every disabled row, not only those in this reply.
                            database
                                    .queryBuilder(StaffEntity.class)
                                    .where(DBStaffDao.Properties.Enabled.eq(false))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                            // The version is stored last, so if a write above throws, the next
                            // sync asks again with the old version.
                            putLong(DataVersionKeys.Keys.staffKey, staffListResponse.staffVersion);
                        }
                        return getStaffList()
                                .map(new Func1<List<Staff>, List<Staff>>() {
                                    @Override
                                    public List<Staff> call(List<Staff> staffList) {
                                        // Each sync posts the resulting list, whether or not
                                        // changes were applied, and every TableListEvent listener
                                        // receives it.
                                        eventBus.post(new TableListEvent(staffList));
                                        return staffList;
                                    }
                                });
                    }
                });
    }

    @Override
    public Observable<List<Staff>> getStaffList() {
        // Only enabled staff with a server id above zero are listed.
        return database.queryBuilder(StaffEntity.class)
                .where(
                        DBStaffDao.Properties.Enabled.eq(true),
                        DBStaffDao.Properties.ServerId.gt(0L)
                )
                .rx()
                .list()
                .map(new Func1<List<StaffEntity>, List<Staff>>() {
                    @Override
                    public List<Staff> call(List<StaffEntity> staffEntities) {
                        return DBConverter.convertList(staffEntities, false, DBConverter.entityToStaff);
                    }
                });
    }

    @Override
    public Observable<Staff> findByIdAndName(long id, final String newName) {
        // Looks the staff member up locally, then passes newName to the password-change call; when
        // no local row exists it emits null without contacting the server.
        return findById(id)
                .flatMap(new Func1<Staff, Observable<Staff>>() {
                    @Override
                    public Observable<Staff> call(Staff staff) {
                        if (staff != null) {
                            return changeStaffPassword(staff, newName);
                        }
                        return Observable.just((Staff) null);
                    }
                });
    }

    @Override
    public Observable<List<Staff>> saveAll(List<Staff> models) {
        return null;
    }

    /**
     * Sends the record to the server, then copies the server-assigned id, salt, enabled flag,
     * update time and password hash onto the same Staff object the caller passed before saving it
     * and re-reading it by its new server id.
     */
    public Observable<Staff> updateLocalStaff(final Staff staff) {
        return
                staffApi.createOrUpdateStaff(staff)
                        .flatMap(new Func1<StaffResponse, Observable<Staff>>() {
                            @Override
                            public Observable<Staff> call(StaffResponse response) {
                                staff.serverId = response.staff.serverId;
                                staff.salt = response.staff.salt;
                                staff.enabled = response.staff.enabled;
                                staff.updTime = response.staff.updTime;
                                staff.finalPwdHash = response.staff.finalPwdHash;
                                // Keeps the session's display name current when the signed-in
                                // staff member is the one being saved.
                                if (staff.serverId == SessionManager2.getCurrentStaffId()) {
                                    SessionManager2.setCurrentStaffName(staff.fullName);
                                }
                                database.save(DBConverter.toStaffEntity(staff));
                                return findById(staff.serverId);
                            }
                        });
    }

    private Observable<Staff> changeStaffPassword(final Staff staff, final String password) {
        // Requires connectivity through StaffApi; the server's id, update time and password hash
        // replace the local values before the row is saved and re-read.
        return staffApi.changeStaffPassword(staff.serverId, password)
                .flatMap(new Func1<ChangePasswordResponse, Observable<Staff>>() {
                    @Override
                    public Observable<Staff> call(ChangePasswordResponse response) {
                        staff.serverId = response.serverId;
                        staff.updTime = response.updTime;
                        staff.finalPwdHash = response.finalPwdHash;
                        database.save(DBConverter.toStaffEntity(staff));
                        return findById(staff.serverId);
                    }
                });
    }
}
