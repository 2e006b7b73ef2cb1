/*
 * Returns the version update to offer this app, preferring a fresh server check and falling back
 * to the last cached one. A network ClientRelease goes through selectVersion, which picks one
 * VersionUpdateInfo relative to ServerUrlConfig.appFlavor and stamps it with the release's support
 * status. The release is then saved to the GCache as JSON along with a save time. If the network
 * path fails, the error is logged and the cached release is read and put through the same
 * selection.
 */
package com.ixtefen.android.ocha.framework.service.login;

import timber.log.Timber;
import rx.Observable;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.NumberUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.domain.interactor.login.model.ClientRelease;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionUpdateInfo;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Callable;

import rx.functions.Func1;

/**
 * class to cache the version check response
 */
public class VersionCheckCache implements LoginRepository {
    /**
     * Key for the save time, which saveVersionCheck writes as long bytes; nothing in this class
     * reads it back.
     */
    private static String versionCheckCacheTimeKey = "KEY_VERSION_CHECK_CACHE_TIME";

    private GCache cache;
    private Gson gson;
    private VersionCheckInteractor repository;

    public VersionCheckCache(GCache cache, Gson gson, VersionCheckInteractor repository) {
        this.cache = cache;
        this.gson = gson;
        this.repository = repository;
    }

    @Override
    public boolean saveVersionCheck(ClientRelease clientRelease) {
        try {
            // The time is written before the release, so if the second put fails the time is
            // already stored and the method returns false.
            cache.put(versionCheckCacheTimeKey, NumberUtils.longToBytes(TimeUtils.getLocalTimeMillis()));
            cache.put("VERSION_CHECK", gson.toJson(clientRelease).getBytes());
            return true;
        } catch (DiskIoOnMainThreadException | IOException | InvalidKeyException | FileLockedException e) {
            Timber.e(e);
            return false;
        }
    }

    @Override
    public Observable<VersionUpdateInfo> getVersionUpdate(String deviceId, int osType) {
        // Any error on the network path, including one thrown during selection, switches to the
        // cached release instead of reaching the subscriber.
        return fetchAndCacheVersion(deviceId).onErrorResumeNext(new Func1<Throwable, Observable<? extends VersionUpdateInfo>>() {
            @Override
            public Observable<? extends VersionUpdateInfo> call(Throwable throwable) {
                AppLogger.log(throwable);
                return getCachedVersion();
            }
        });
    }

    @Override
    public Observable<VersionUpdateInfo> getCachedVersion() {
        return Observable.fromCallable(new Callable<VersionUpdateInfo>() {
            @Override
            public VersionUpdateInfo call() {
                VersionUpdateInfo version = null;
                try {
                    byte[] data = cache.get("VERSION_CHECK");
                    // A missing cached release yields null; a parse or disk error is logged and
                    // also yields null.
                    if (data != null) {
                        ClientRelease clientRelease = gson.fromJson(new String(data), ClientRelease.class);
                        version = selectVersion(clientRelease);
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
                return version;
            }
        });
    }

    private VersionUpdateInfo selectVersion(ClientRelease clientRelease) {
        VersionUpdateInfo selectedVersion = null;
        if (clientRelease != null) {
            if (clientRelease.versionArray != null && clientRelease.versionArray.size() > 0) {
                // Sorts the list in place by ascending versionNumber, so the caller's release
                // object is reordered and later saved in that order.
                Collections.sort(clientRelease.versionArray, new Comparator<VersionUpdateInfo>() {
                    @Override
                    public int compare(VersionUpdateInfo o1, VersionUpdateInfo o2) {
                        return o1.versionNumber - o2.versionNumber;
                    }
                });

                // Picks the lowest version above appFlavor, or the highest version if none is
                // above it. For example, with appFlavor 5 and versions 3, 7, 9, it takes 3, then
                // 7, and stops; with versions 2 and 4 it ends on 4. A later entry with an equal
                // number never replaces the chosen one.
                for (VersionUpdateInfo version : clientRelease.versionArray) {
                    if (selectedVersion == null) {
                        if (version.versionNumber > ServerUrlConfig.appFlavor) {
                            selectedVersion = version;
                            break;
                        } else {
                            selectedVersion = version;
                        }
                    } else {
                        if (selectedVersion.versionNumber < version.versionNumber) {
                            selectedVersion = version;
                            if (version.versionNumber > ServerUrlConfig.appFlavor) {
                                break;
                            }
                        }
                    }
                }
            }

            // create a version update data to show the support status if it was not added to version list
            if ((clientRelease.supportStatus == 2 || clientRelease.supportStatus == 3) && selectedVersion == null) {
                selectedVersion = new VersionUpdateInfo();
                selectedVersion.versionNumber = ServerUrlConfig.appFlavor + 1;
                clientRelease.versionArray = new ArrayList<>();
                clientRelease.versionArray.add(selectedVersion);
            }

            // copy the client support status and last support day
            if (selectedVersion != null) {
                // Copied onto the chosen entry, which is also an element of the release's list, so
                // the saved JSON carries it too.
                selectedVersion.supportStatus = clientRelease.supportStatus;
                selectedVersion.lastSupportDay = clientRelease.lastSupportDay;
            }
        }
        return selectedVersion;
    }

    private Observable<VersionUpdateInfo> fetchAndCacheVersion(String deviceId) {
        return repository.checkVersion(deviceId).map(new Func1<ClientRelease, VersionUpdateInfo>() {
            @Override
            public VersionUpdateInfo call(ClientRelease clientRelease) {
                // Selection runs before saving, so the stored release already holds the sorted
                // order, any placeholder and the copied status.
                VersionUpdateInfo versionUpdateInfo = selectVersion(clientRelease);
                if (clientRelease != null) {
                    saveVersionCheck(clientRelease);
                }
                return versionUpdateInfo;
            }
        });
    }
}
