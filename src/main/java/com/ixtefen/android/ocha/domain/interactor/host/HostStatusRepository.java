/*
 * Declares one reactive check that emits the host status as a Boolean.
 */
package com.ixtefen.android.ocha.domain.interactor.host;

import rx.Observable;

public interface HostStatusRepository {

    Observable<Boolean> checkStatus();

}
