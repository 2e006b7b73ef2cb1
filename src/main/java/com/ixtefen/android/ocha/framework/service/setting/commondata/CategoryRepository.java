/*
 * Serves the shop category list from an in-memory list, the local database or the settings
 * service, and single categories by id from the database. getDistrictsByRegion decides on each
 * call whether to go to the server. A non-empty in-memory list wins outright. Otherwise a
 * requested version above zero, or no stored version, triggers a network fetch when connected, and
 * anything else reads the database. A successful fetch writes the rows to the database, stores a
 * version marker under categoryCacheKey and fills categoryCache, while a failed fetch falls back
 * to the database.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;
import com.ixtefen.android.ocha.framework.db.DBConverter;
import com.ixtefen.android.ocha.framework.db.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.DBShopCategoryDao;
import com.ixtefen.android.ocha.framework.db.model.ShopCategoryEntity;
import com.ixtefen.android.ocha.framework.service.base.LocalDataSync;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoryListReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class CategoryRepository extends LocalDataSync implements DistrictDataStore {

    /**
     * Preference key for the stored category version, built from the shop-category common-data
     * type id; a stored value of zero or less means no fetch has been recorded yet.
     */
    private final String categoryCacheKey = "COMMON_DATA_" + CommonDataVersionType.VER_SHOP_CATEGORY.id;
    /**
     * In-memory copy of the last list loaded or saved; while it is null or empty it is ignored and
     * the next getDistrictsByRegion call goes to the server or the database.
     */
    private List<SortableLocalizedText> categoryCache;

    private SettingRequest settingService;

    public CategoryRepository(DaoSession database, SettingRequest settingService) {
        // No event bus is passed to the base class; this repository posts no events.
        super(database, null);
        this.settingService = settingService;
    }

    /**
     * Defers the database lookup until subscription and emits the converted category, or null when
     * no row has that id.
     */
    @Override
    public Observable<SortableLocalizedText> findById(final Long categoryId) {
        return Observable.fromCallable(new Callable<SortableLocalizedText>() {
            @Override
            public SortableLocalizedText call() throws Exception {
                return loadCategory(categoryId);
            }
        });
    }

    @Override
    public Observable<List<SortableLocalizedText>> saveAll(List<SortableLocalizedText> models) {
        return null;
    }

    @Override
    public Observable<List<SortableLocalizedText>> getAll() {
        return null;
    }

    /**
     * Loads by primary key and converts to the domain type, returning null instead of converting
     * when the row is missing.
     */
    private SortableLocalizedText loadCategory(Long id) {
        ShopCategoryEntity shopCategoryEntity = database.getSession().load(ShopCategoryEntity.class, id);
        return shopCategoryEntity == null ? null : DBConverter.toCategoryDomain(shopCategoryEntity);
    }

    @Override
    public Observable<List<SortableLocalizedText>> getDistrictsByRegion(final long regionId) {
        // A non-empty cache short-circuits everything, including an explicit version request in
        // regionId, so a forced refresh only happens while the cache is null or empty.
        if (categoryCache != null && !categoryCache.isEmpty()) {
            return Observable.just(categoryCache);
        }
        return Observable
                .fromCallable(new Callable<Boolean>() {
                    // Example: regionId 0 with a stored marker of 0 gives true; that fetch stores
                    // 1, so a later call with regionId 0 gives false and reads the database, while
                    // regionId 3 always gives true.
                    @Override
                    public Boolean call() throws Exception {
                        // Refresh when a version is requested or none has been stored yet
                        return (regionId > 0 || getLong(categoryCacheKey) <= 0);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<SortableLocalizedText>>>() {
                    @Override
                    public Observable<List<SortableLocalizedText>> call(Boolean fresh) {
                        // Fetching also needs connectivity; a true decision while offline drops to
                        // the database branch and leaves the stored marker unchanged.
                        if (fresh && NetworkUtil.isConnected()) {
                            return fetchCategories()
                                    .doOnNext(new Action1<List<SortableLocalizedText>>() {
                                        @Override
                                        public void call(List<SortableLocalizedText> SortableLocalizedTexts) {
                                            categoryCache = SortableLocalizedTexts;
                                            // A requested version of 0 is stored as 1 so the
                                            // marker leaves the never-fetched range, and a
                                            // positive regionId is stored as given; the marker is
                                            // written only after fetchCategories has saved the
                                            // rows.
                                            putLong(categoryCacheKey, regionId == 0 ? 1 : regionId);
                                        }
                                    })
                                    .onErrorReturn(new Func1<Throwable, List<SortableLocalizedText>>() {
                                        @Override
                                        public List<SortableLocalizedText> call(Throwable throwable) {
                                            // Any fetch error, including a failed database write
                                            // inside fetchCategories, is replaced by the local
                                            // rows; if those are empty, the cache check lets the
                                            // next call try again.
                                            categoryCache = loadLocalCategories();
                                            return categoryCache;
                                        }
                                    });
                        } else {
                            // This path never contacts the server; the cache takes whatever the
                            // database holds.
                            return fetchCategoriesWithFallback()
                                    .doOnNext(new Action1<List<SortableLocalizedText>>() {
                                        @Override
                                        public void call(List<SortableLocalizedText> SortableLocalizedTexts) {
                                            categoryCache = SortableLocalizedTexts;
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void saveDistricts(List<SortableLocalizedText> SortableLocalizedTexts) {
        // Persists in the caller's order, then sorts that same list in place, so the caller's list
        // object is reordered and becomes the cache.
        database.saveAll(DBConverter.convertList(SortableLocalizedTexts, false, DBConverter.shopCategoryToEntity));
        Collections.sort(SortableLocalizedTexts);
        categoryCache = SortableLocalizedTexts;
    }

    /**
     * Reads from the server regardless of the cache and the stored marker; it saves the rows but
     * updates neither categoryCache nor the marker itself.
     */
    public Observable<List<SortableLocalizedText>> fetchCategories() {
        return settingService
                .getShopCategories()
                .map(new Func1<CategoryListReply, List<SortableLocalizedText>>() {
                    @Override
                    public List<SortableLocalizedText> call(CategoryListReply response) {
                        // The write happens inside map, so a database failure surfaces as an error
                        // on the returned stream.
                        database.saveAll(DBConverter.convertList(response.categories, false,
                                DBConverter.shopCategoryToEntity));
                        // Sorts the reply's list in place by the natural ordering of
                        // SortableLocalizedText, after it has been saved; the database path orders
                        // by the SortOrder column instead.
                        Collections.sort(response.categories);
                        return response.categories;
                    }
                });
    }

    private Observable<List<SortableLocalizedText>> fetchCategoriesWithFallback() {
        // fromCallable delays the query until subscription, so building the Observable does no
        // database work.
        return Observable.fromCallable((Callable) new Func0<List<SortableLocalizedText>>() {
            @Override
            public List<SortableLocalizedText> call() {
                return loadLocalCategories();
            }
        });
    }

    private List<SortableLocalizedText> loadLocalCategories() {
        // Reads every category row sorted ascending by SortOrder and converts each to the domain
        // type.
        return DBConverter.convertList(database
                        .list(database
                                .queryBuilder(ShopCategoryEntity.class)
                                .orderAsc(DBShopCategoryDao.Properties.SortOrder)
                                .build()),
                false,
                DBConverter.entityToShopCategory);
    }
}
