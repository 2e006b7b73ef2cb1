/*
 * Source abstraction that supplies the server time as an Observable of Date.
 */
package com.ixtefen.android.ocha.domain.interactor.servertime.datastore;

import java.util.Date;

import rx.Observable;

public interface ServerTimeDataStore {
    Observable<Date> getServerTime();
}
