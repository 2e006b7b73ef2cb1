/*
 * Keeps version numbers for shared data sets. The server's list comes from VersionRepository,
 * while local values are read and written through getLong and putLong inherited from
 * LocalDataSync, or taken from the cart-version table. Local keys are built as "COMMON_DATA_" plus
 * the type's id, so getVersion and setVersion for the same type use one entry. Two DaoSessions are
 * kept apart: the first goes to LocalDataSync, and the second answers cart version lookups.
 */
package com.ixtefen.android.ocha.framework.service.version.datastore;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.store.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.model.CommonDataVersion;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.CartVersion;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.version.VersionRepository;
import com.ixtefen.android.ocha.framework.service.version.model.DataVersionResponse;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CommonDataVersionRepository extends LocalDataSync implements CommonDataVersionDataStore {
    private final String commonDataPrefix = "COMMON_DATA_";
    private VersionRepository versionService;
    private DaoSession dbHelper;

    /**
     * daoSession goes to the superclass; daoSession2 is kept only for the CartVersion lookup in
     * getVersionNumber.
     */
    public CommonDataVersionRepository(DaoSession daoSession, DaoSession daoSession2, EventBus eventBus, VersionRepository versionRepository) {
        super(daoSession, eventBus);
        this.versionService = versionRepository;
        this.dbHelper = daoSession2;
    }

    @Override
    public Observable<List<CommonDataVersion>> loadAll() {
        return this.versionService.getDataVersion().map(new Func1<DataVersionResponse, List<CommonDataVersion>>() {
            @Override
            public List<CommonDataVersion> call(DataVersionResponse dataVersionResponse) {
                // Emits the response's dataVersions list unchanged, so a reply without
                // "data_versions" yields null.
                return extractVersions(dataVersionResponse);
            }

            public List<CommonDataVersion> extractVersions(DataVersionResponse dataVersionResponse) {
                return dataVersionResponse.dataVersions;
            }
        });
    }

    @Override
    public long getVersionByKey(String str) {
        // Reads the key exactly as given, with no prefix added, so a caller that wants a typed
        // version must pass the full "COMMON_DATA_" key.
        return getLong(str);
    }

    @Override
    public long getVersion(CommonDataVersionType commonDataVersionType) {
        // For a type whose id is 3, this reads the key "COMMON_DATA_3", which is the same key
        // setVersion writes.
        return getLong("COMMON_DATA_" + commonDataVersionType.id);
    }

    @Override
    public void setVersion(CommonDataVersionType commonDataVersionType, long j) {
        putLong("COMMON_DATA_" + commonDataVersionType.id, j);
    }

    @Override
    public long getVersionNumber(String str) {
        // Loads the cart version row by its primary key str.
        CartVersion cartVersion = (CartVersion) this.dbHelper.getSession().getCartVersionDao().load(str);
        // With no row, an unknown key reads as version 0.
        if (cartVersion == null) {
            return 0L;
        }
        return cartVersion.getVersion();
    }
}
