package com.ixtefen.android.ocha.domain.interactor.servertime.datastore;

import java.util.Date;

import rx.d_2;

public interface ServerTimeDataStore {
    d_2<Date> getServerTime();
}
