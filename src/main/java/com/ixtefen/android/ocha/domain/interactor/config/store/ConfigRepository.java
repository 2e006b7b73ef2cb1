package com.ixtefen.android.ocha.domain.interactor.config.store;

import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigResponse;

/**
 * Saves the parts of a server configuration reply on the device.
 */
public interface ConfigRepository {
    /**
     * True when the parts of the reply were saved.
     */
    boolean save(ConfigResponse settings);
}
