/*
 * Keeps grouped enum configuration items cached as JSON strings in the key-value storage of the
 * LocalDataSync base, next to a stored data version. fetchEnumConfig reads the stored version and
 * asks the config interactor for config at that version. When the reply carries a higher version
 * and non-empty groups, it saves the new version and merges each group into its cached list.
 * getConfigItems reads one group back. forceRefresh zeroes the stored version before fetching, so
 * the fetch sends version 0.
 */
package com.ixtefen.android.ocha.framework.service.config;

import timber.log.Timber;
import rx.Observable;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.config.model.ConfigItemGroup;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigResult;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.store.EnumConfigRepository;
import com.ixtefen.android.ocha.domain.util.DataVersionKeys;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.functions.Func0;
import rx.functions.Func1;

public class CachedEnumConfigStore extends LocalDataSync implements EnumConfigRepository {

    /**
     * Remote source of enum config; it is called with the locally stored version number.
     */
    private ConfigInteractor enumConfigRepository;

    private Gson gson;

    public CachedEnumConfigStore(DaoSession dbSession, EventBus eventBus, ConfigInteractor configInteractor, Gson gson) {
        super(dbSession, eventBus);
        this.enumConfigRepository = configInteractor;
        this.gson = gson;
    }

    @Override
    public Observable<Boolean> fetchEnumConfig() {
        // The version is read inside fromCallable, so it reflects storage at subscription time
        // rather than when fetchEnumConfig was called.
        return Observable.fromCallable((Callable<Long>) new Func0<Long>() {
            @Override
            public Long call() {
                return getLong(DataVersionKeys.Keys.enumConfigKey);
            }
        }).flatMap(new Func1<Long, Observable<EnumConfigResult>>() {
            @Override
            public Observable<EnumConfigResult> call(Long version) {
                return enumConfigRepository.getEnumConfig(version);
            }
        }).map(new Func1<EnumConfigResult, Boolean>() {
            @Override
            public Boolean call(EnumConfigResult result) {
                // The stored version is read again after the reply arrives, so a version raised in
                // the meantime still blocks an older result. Example: stored 5 and reply 7 with
                // two groups stores 7 and merges; a reply of 5, or one with no items, emits false
                // and leaves storage untouched.
                if ((getLong(DataVersionKeys.Keys.enumConfigKey) < result.version) && (result.items != null && !result.items.isEmpty())) {
                    putLong(DataVersionKeys.Keys.enumConfigKey, result.version);
                    return mergeConfigItems(result.items);
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * Merges each non-empty group by id: new items win, and cached items whose id is absent from
     * the new list are kept. The union is sorted by ascending sortOrder and stored under the group
     * key. Groups with null or empty items are skipped and keep their cache. Returns true for any
     * non-null list, even when nothing was written.
     */
    private boolean mergeConfigItems(List<ConfigItemGroup> items) {
        if (items != null) {
            for (ConfigItemGroup itemGroup : items) {
                if (itemGroup.items != null && !itemGroup.items.isEmpty()) {
                    List<ConfigItemGroup.ConfigItem> newItems = new ArrayList<>();
                    Map<Integer, ConfigItemGroup.ConfigItem> newItemsMap = new HashMap<>();
                    for (ConfigItemGroup.ConfigItem item : itemGroup.items) {
                        newItems.add(item);
                        // Duplicate ids in the new list all stay in newItems; the map only tests
                        // which cached ids are being replaced.
                        newItemsMap.put(item.id, item);
                    }

                    String configItemsJson = getString(itemGroup.key);
                    if (!StringUtils.isEmpty(configItemsJson)) {
                        try {
                            List<ConfigItemGroup.ConfigItem> oldItems = gson.fromJson(configItemsJson, new TypeToken<List<ConfigItemGroup.ConfigItem>>() {
                            }.getType());
                            if (oldItems != null) {
                                for (ConfigItemGroup.ConfigItem item : oldItems) {
                                    if (newItemsMap.get(item.id) == null) {
                                        newItems.add(item);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                    Collections.sort(newItems, new Comparator<ConfigItemGroup.ConfigItem>() {
                        @Override
                        public int compare(ConfigItemGroup.ConfigItem left, ConfigItemGroup.ConfigItem right) {
                            return left.sortOrder - right.sortOrder;
                        }
                    });

                    putString(itemGroup.key, gson.toJson(newItems));
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Observable<List<ConfigItemGroup.ConfigItem>> getConfigItems(String key) {
        return Observable.just(key).map(new Func1<String, List<ConfigItemGroup.ConfigItem>>() {
            @Override
            public List<ConfigItemGroup.ConfigItem> call(String groupKey) {
                // Emits null, not an empty list, when nothing is cached under the key or the JSON
                // fails to parse, so subscribers must handle a null item.
                String configItemsJson = getString(groupKey);
                if (!StringUtils.isEmpty(configItemsJson)) {
                    try {
                        return gson.fromJson(configItemsJson, new TypeToken<List<ConfigItemGroup.ConfigItem>>() {
                        }.getType());
                    } catch (Exception e) {
                        Timber.e(e);
                        return null;
                    }
                }
                return null;
            }
        });
    }

    @Override
    public Observable<Boolean> forceRefresh() {

        // With the version at 0, the check in fetchEnumConfig accepts any reply whose version is
        // positive and whose item list is not empty.
        putLong(DataVersionKeys.Keys.enumConfigKey, 0L);

        return fetchEnumConfig();
    }
}
