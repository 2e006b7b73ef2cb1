/*
 * Queries live sessions: a count that can leave out loopback connections, and DevicePack entries.
 */
package com.ixtefen.android.ocha.framework.service.host.session;

import com.ixtefen.android.ocha.domain.interactor.host.model.DevicePack;

import java.util.List;

public interface SessionRegistry {

    int getSessionCount(boolean excludeLoopback);

    List<DevicePack> getSessions();
}
