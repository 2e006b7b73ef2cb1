/*
 * Serves product categories from a local greenDAO table, with an in-memory list in front of it and
 * a version-driven refresh from the settings server. getRegionsByCountry returns the in-memory
 * list when it has entries. Otherwise it applies the marker rule, either fetching and saving the
 * server list or reading the table, and caches whatever it emits in cachedCategories. saveRegions
 * writes categories directly and replaces the in-memory list. Lists read from the table are
 * ordered by Ordering.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.datastore.RegionDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBProductCategoryDao;
import com.ixtefen.android.ocha.framework.db.model.ProductCategoryEntity;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoriesReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class ProductCategoryDataService extends LocalDataSync implements RegionDataStore {

    /**
     * Key for the category version marker; a stored value of zero or less makes
     * getRegionsByCountry fetch when the network is up.
     */
    private final String cacheKey = "COMMON_DATA_" + CommonDataVersionType.VER_PRODUCT_CATEGORY.id;

    private SettingRequest settingService;

    /**
     * Holds the last list emitted by getRegionsByCountry or passed to saveRegions; when it is null
     * or empty, the next call goes through the marker check.
     */
    private List<LocalizedText> cachedCategories;

    public ProductCategoryDataService(DaoSession daoSession, SettingRequest settingService) {
        super(daoSession, null);
        this.settingService = settingService;
    }

    /**
     * Loads one category by primary key when subscribed; emits null when no row matches.
     */
    @Override
    public Observable<LocalizedText> findById(final Long categoryId) {
        return Observable.fromCallable(new Callable<LocalizedText>() {
            @Override
            public LocalizedText call() throws Exception {
                return queryProductCategory(categoryId);
            }
        });
    }

    @Override
    public Observable<List<LocalizedText>> getRegionsByCountry(final long version) {
        // A non-empty in-memory list is returned at once, so version is not examined and no server
        // request is made, even for a positive version.
        if (cachedCategories != null && !cachedCategories.isEmpty()) {
            return Observable.just(cachedCategories);
        }
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Fetches when a version is given or no sync has been recorded; for example,
                // version 0 with marker 1 reads the table, while version 3 fetches and stores 3.
                return version > 0 || getLong(cacheKey) <= 0;
            }
        }).flatMap(new Func1<Boolean, Observable<List<LocalizedText>>>() {
            @Override
            public Observable<List<LocalizedText>> call(Boolean fetch) {
                if (fetch && NetworkUtil.isNetworkAvailable()) {
                    return fetchProductCategoriesFromServer().doOnNext(new Action1<List<LocalizedText>>() {
                        @Override
                        public void call(List<LocalizedText> list) {
                            // Sorts the re-read list in place by ascending ordering before caching
                            // it, so the emitted list and cachedCategories are the same sorted
                            // object.
                            Collections.sort(list, new Comparator<LocalizedText>() {
                                @Override
                                public int compare(LocalizedText o1, LocalizedText o2) {
                                    return o1.ordering - o2.ordering;
                                }
                            });
                            cachedCategories = list;
                            // Stores 0 as 1 so that a later version-0 call takes the local path.
                            putLong(cacheKey, version == 0 ? 1 : version);
                        }
                    }).onErrorReturn(new Func1<Throwable, List<LocalizedText>>() {
                        @Override
                        public List<LocalizedText> call(Throwable throwable) {
                            // A failed request or save falls back to the table and caches that
                            // result; the marker is not written.
                            cachedCategories = queryProductCategories();
                            return cachedCategories;
                        }
                    });
                }
                // An empty table gives an empty list, which is cached but does not short-circuit
                // the next call.
                return loadProductCategoriesLocal().doOnNext(new Action1<List<LocalizedText>>() {
                    @Override
                    public void call(List<LocalizedText> list) {
                        cachedCategories = list;
                    }
                });
            }
        });
    }

    @Override
    public Observable<List<LocalizedText>> saveAll(List<LocalizedText> list) {
        return null;
    }

    @Override
    public Observable<List<LocalizedText>> getAll() {
        return null;
    }

    @Override
    public void saveRegions(List<LocalizedText> regions) {
        database.save(DBConverter.toList(regions, false, DBConverter.CATEGORY_TO_ENTITY));
        // The given list becomes the in-memory list in the order passed, so a later
        // getRegionsByCountry returns it as given if it is non-empty.
        cachedCategories = regions;
    }

    private LocalizedText queryProductCategory(Long id) {
        ProductCategoryEntity entity = database.getSession().load(ProductCategoryEntity.class, id);
        if (entity == null) {
            return null;
        }
        return DBConverter.toProductCategory(entity);
    }

    private Observable<List<LocalizedText>> fetchProductCategoriesFromServer() {
        return settingService.getProductCategories().map(new Func1<CategoriesReply, List<LocalizedText>>() {
            @Override
            public List<LocalizedText> call(CategoriesReply result) {
                return replaceProductCategories(result.categories, false);
            }
        });
    }

    private Observable<List<LocalizedText>> loadProductCategoriesLocal() {
        return Observable.fromCallable(new Func0<List<LocalizedText>>() {
            @Override
            public List<LocalizedText> call() {
                return queryProductCategories();
            }
        });
    }

    /**
     * Saves the server categories, then returns a fresh read of the table ordered by Ordering, so
     * the result reflects the stored rows rather than the reply.
     */
    private List<LocalizedText> replaceProductCategories(List<LocalizedText> categories, boolean preferLocalized) {
        database.save(DBConverter.toList(categories, preferLocalized, DBConverter.CATEGORY_TO_ENTITY));
        return queryProductCategories();
    }

    private List<LocalizedText> queryProductCategories() {
        List<ProductCategoryEntity> entities = database.list(
                database.queryBuilder(ProductCategoryEntity.class).orderAsc(DBProductCategoryDao.Properties.Ordering).build());
        return DBConverter.toList(entities, false, DBConverter.ENTITY_TO_CATEGORY);
    }
}
