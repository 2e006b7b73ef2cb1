/*
 * Callback interface whose single method receives each configuration reply as a ConfigResponse.
 */
package com.ixtefen.android.ocha.domain.interactor.config.store;

import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;

/**
 * Told about each configuration reply.
 */
public interface ConfigReplyListener {
    void onConfigReply(ConfigResponse reply);
}
