/*
 * Stores long values by string key in the local database through the CartVersion DAO: getLong
 * loads the row for a key, and putLong writes the row for a key, stamping it with the server time.
 */
package com.ixtefen.android.ocha.framework.service.host2;

import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.CartVersion;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes long values stored under a key in the local database.
 */
public final class DbLongSettings {

  public static final long getLong(DaoSession dbManager, String key) {
    Intrinsics.checkNotNullParameter(dbManager, "dbManager");
    Intrinsics.checkNotNullParameter(key, "key");
    CartVersion str = (CartVersion) dbManager.getSession().getCartVersionDao().load(key);
    // A missing row reads as 0, so an absent key and a stored 0 look the same to callers.
    return str == null ? 0 : str.getValue();
  }

  public static final void putLong(DaoSession dbManager, String key, long value) {
    Intrinsics.checkNotNullParameter(dbManager, "dbManager");
    Intrinsics.checkNotNullParameter(key, "key");
    CartVersion cartVersion = new CartVersion();
    cartVersion.setKey(key);
    cartVersion.setValue(value);
    cartVersion.setUpdatedTime(TimeUtils.getServerTimeMillis());
    // insertOrReplace overwrites any row already stored under this key, so repeated puts leave one
    // row per key.
    dbManager.getSession().getCartVersionDao().insertOrReplace(cartVersion);
  }
}
