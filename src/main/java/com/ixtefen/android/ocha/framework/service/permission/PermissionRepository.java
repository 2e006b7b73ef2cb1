/*
 * Keeps the current user's permission keys in local storage and exposes them as observables.
 * fetchPermissions asks the server for the list, stores it as JSON under a key tied to the shop
 * and user, and posts it on the event bus as a TagListEvent. It then reads the stored copy back,
 * and on an error it returns that stored copy instead. getCachedPermissions reads the key and
 * falls back to role-based defaults when nothing usable is stored. observePermissions emits the
 * stored list once and then every list later posted on the bus.
 */
package com.ixtefen.android.ocha.framework.service.permission;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.TagListEvent;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionInteractor;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.permission.model.PermissionResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func0;
import rx.functions.Func1;

public class PermissionRepository extends LocalDataSync
        implements PermissionInteractor {

    private PermissionApi permissionApi;
    private Gson gson;
    /**
     * Storage key for the JSON list, built once in the constructor; for example, shop 12 and user
     * 34 give USER_PERMISSION_12_34.
     */
    private String permissionKey = "";



    public PermissionRepository(DaoSession daoSession, EventBus eventBus, Gson gson, PermissionApi permissionApi) {
        super(daoSession, eventBus);
        this.gson = gson;
        this.permissionApi = permissionApi;
        // The ids are read only here, so later session changes do not change which key this
        // instance reads and writes.
        permissionKey = "USER_PERMISSION_" + SessionManager2.getShopId() + "_" + SessionManager2.getUserId();
    }

    @Override
    public Observable<List<String>> fetchPermissions() {
        return permissionApi.getPermissions().flatMap(
            new Func1<PermissionResponse, Observable<List<String>>>() {
                @Override
                public Observable<List<String>> call(PermissionResponse permissionResponse) {
                    // A null response skips both saving and posting, so the list stored earlier is
                    // what gets returned.
                    if (permissionResponse != null) {
                        // Saving before the read-back means the emitted list is the one just
                        // stored; a null list is stored as an empty one.
                        savePermissions(permissionResponse.permissions);
                        // Listeners receive an empty list, not null, when the response has no
                        // permissions.
                        eventBus.post(new TagListEvent(permissionResponse.permissions != null
                                ? permissionResponse.permissions : new ArrayList<String>()));
                    }
                    return getCachedPermissions();
                }
            }).onErrorResumeNext(new Func1<Throwable, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(Throwable throwable) {
                return getCachedPermissions();
            }
        });
    }

    @Override
    public Observable<List<String>> getCachedPermissions() {
        // fromCallable defers the storage read until subscription and emits one list per
        // subscription.
        return Observable.fromCallable(new Func0<List<String>>() {
            @Override
            public List<String> call() {
                String s = getString(permissionKey);
                // A missing value falls through to the role defaults, while an empty string means
                // an explicitly empty list.
                if (s != null) {
                    if (s.isEmpty()) {
                        return new ArrayList<>();
                    } else {
                        try {
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            // Parses the JSON array written by savePermissions back into strings.
                            return gson.fromJson(s, type);
                        } catch (Exception e) {
                            // A parse failure is only logged, and the role defaults below are
                            // returned.
                            Timber.e(e);
                        }
                    }
                }
                return defaultPermissions();
            }
        });
    }

    @Override
    public Observable<List<String>> observePermissions() {
        // concat subscribes to the bus only after the cached list has been emitted and completed,
        // so every subscriber sees the stored list first.
        return Observable.concat(getCachedPermissions(), createPermissionUpdates());
    }

    // Emits every permission list posted on the event bus until unsubscribed.
    private Observable<List<String>> createPermissionUpdates() {
        // BUFFER mode queues events that arrive faster than the subscriber requests them.
        return Observable.create(new Action1<Emitter<List<String>>>() {
            @Override
            public void call(final Emitter<List<String>> emitter) {
                // Each subscriber to the returned observable gets its own bus subscription, and
                // that subscription forwards the tags of each TagListEvent.
                final Subscription subscription = eventBus.subscribe(TagListEvent.class, new Subscriber<TagListEvent>() {
                    // Completion and errors from the bus are ignored, so this stream never ends by
                    // itself.
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TagListEvent event) {
                        emitter.onNext(event.tags);
                    }
                });

                // Cancelling the downstream subscription removes the bus subscription, which
                // releases this listener.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        eventBus.unsubscribe(TagListEvent.class, subscription);

                    }
                });

            }
        }, rx.Emitter.BackpressureMode.BUFFER);
    }

    private void savePermissions(List<String> permissions) {
        // A null list is turned into an empty one, so "[]" is stored and later reads return an
        // empty list instead of the defaults.
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        String s = gson.toJson(permissions);
        putString(permissionKey, s);
    }

    /**
     * Builds fallback permissions from the session role. Chain owner, shop owner and shop manager
     * get delete-bill, remove-item and print-summary-report. Shop staff and shop waiter get only
     * the first two. Any other role gets an empty list.
     */
    private List<String> defaultPermissions() {
        final List<String> list = new ArrayList<>();
        if(SessionManager2.getUserRole() == UserRoleType.CHAIN_OWNER){
            list.add(PermissionType.ORDER_DELETE_BILL.key);
            list.add(PermissionType.ORDER_REMOVE_ITEM.key);
            list.add(PermissionType.OTHERS_PRINT_SUMMARY_REPORT.key);
        } else if(SessionManager2.getUserRole() == UserRoleType.SHOP_OWNER){
            list.add(PermissionType.ORDER_DELETE_BILL.key);
            list.add(PermissionType.ORDER_REMOVE_ITEM.key);
            list.add(PermissionType.OTHERS_PRINT_SUMMARY_REPORT.key);
        } else if(SessionManager2.getUserRole() == UserRoleType.SHOP_MANAGER){
            list.add(PermissionType.ORDER_DELETE_BILL.key);
            list.add(PermissionType.ORDER_REMOVE_ITEM.key);
            list.add(PermissionType.OTHERS_PRINT_SUMMARY_REPORT.key);
        } else if(SessionManager2.getUserRole() == UserRoleType.SHOP_STAFF){
            list.add(PermissionType.ORDER_DELETE_BILL.key);
            list.add(PermissionType.ORDER_REMOVE_ITEM.key);
        } else if(SessionManager2.getUserRole() == UserRoleType.SHOP_WAITER){
            list.add(PermissionType.ORDER_DELETE_BILL.key);
            list.add(PermissionType.ORDER_REMOVE_ITEM.key);
        }
        return list;
    }
}
