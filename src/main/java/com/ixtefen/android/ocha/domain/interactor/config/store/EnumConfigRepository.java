package com.ixtefen.android.ocha.domain.interactor.config.store;

import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;

import java.util.List;

import rx.Observable;

/**
 * Enum lists of the server configuration, cached on the device.
 */
public interface EnumConfigRepository {
    /**
     * Emits whether anything newer was merged.
     */
    Observable<Boolean> fetchEnumConfig();

    Observable<List<ConfigItemGroup.ConfigItem>> getConfigItems(String key);

    /**
     * Fetches every list again from version 0 instead of the stored one.
     */
    Observable<Boolean> forceRefresh();
}
