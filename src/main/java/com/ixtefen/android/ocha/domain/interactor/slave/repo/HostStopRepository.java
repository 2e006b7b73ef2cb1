/*
 * Contract for stopping the host given a forceStop flag, emitting a Boolean result.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.repo;

import rx.Observable;

public interface HostStopRepository {
    Observable<Boolean> stopHost(boolean forceStop);
}
