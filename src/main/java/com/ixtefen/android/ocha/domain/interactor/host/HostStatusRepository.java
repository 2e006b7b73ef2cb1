package com.ixtefen.android.ocha.domain.interactor.host;

import rx.d_2;

/**
 * Exposes the host status check as an observable of Boolean.
 */
public interface HostStatusRepository {

    d_2<Boolean> checkStatus();

}
