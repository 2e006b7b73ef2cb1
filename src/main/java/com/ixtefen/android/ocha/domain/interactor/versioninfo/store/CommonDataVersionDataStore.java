/*
 * Contract for data version numbers: loadAll emits every record as an observable, while single
 * numbers are read synchronously by enum type, string key or company id, and written by enum type.
 */
package com.ixtefen.android.ocha.domain.interactor.versioninfo.store;

import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.model.CommonDataVersion;

import java.util.List;

import rx.Observable;

public interface CommonDataVersionDataStore {
  Observable<List<CommonDataVersion>> loadAll();
  long getVersion(CommonDataVersionType type);
  long getVersionByKey(String key);
  void setVersion(CommonDataVersionType type, long version);
  long getVersionNumber(String companyId);
}
