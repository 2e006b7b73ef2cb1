/*
 * Loads banners from the remote service and keeps a per-merchant JSON copy in GCache to fall back
 * on. loadBanners asks BannerServiceClient for a response, writes its banner list to the cache and
 * emits that list. If that chain errors, it reads and parses the cached copy instead. Both cache
 * paths build the key from the same prefix plus the current merchant id, so a read only finds what
 * was saved for the same merchant.
 */
package com.ixtefen.android.ocha.framework.service.banner;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.interactor.banner.model.Banner;
import com.ixtefen.android.ocha.domain.interactor.banner.store.BannerDataStore;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.banner.model.BannerResponse;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class BannerRepositoryImpl implements BannerDataStore {

    private BannerServiceClient bannerServiceClient;
    private GCache cache;
    private Gson gson;

    public BannerRepositoryImpl(BannerServiceClient bannerServiceClient, GCache cache, Gson gson) {
        this.bannerServiceClient = bannerServiceClient;
        this.cache = cache;
        this.gson = gson;
    }

    @Override
    public Observable<List<Banner>> loadBanners() {
        return bannerServiceClient.fetchBanners()
                .flatMap(new Func1<BannerResponse, Observable<List<Banner>>>() {
                    @Override
                    public Observable<List<Banner>> call(BannerResponse bannerResponse) {
                        // A null response emits null and leaves the cache as it was.
                        if (bannerResponse != null) {
                            // Save failures are logged and swallowed inside saveBannersToCache, so
                            // they never trigger the cache fallback below.
                            saveBannersToCache(bannerResponse.banners);
                            return Observable.just(bannerResponse.banners);
                        } else {
                            return Observable.just(null);
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<Banner>>>() {
                    @Override
                    public Observable<? extends List<Banner>> call(Throwable throwable) {
                        return fetchCachedBanners();
                    }
                });
    }

    private Observable<List<Banner>> fetchCachedBanners() {
        return Observable.fromCallable(new Func0<List<Banner>>() {
            @Override
            public List<Banner> call() {
                try {
                    byte[] cachedBytes = cache.get("MARKETING_BANNER" + SessionManager2.getMerchantId());
                    // No entry for this merchant yields null rather than an error.
                    if (cachedBytes == null) return null;
                    // The anonymous subclass keeps the generic element type, so Gson builds Banner
                    // objects.
                    Type listType = new TypeToken<ArrayList<Banner>>() {
                    }.getType();
                    // Decoding with the platform default charset matches the getBytes() call used
                    // when saving.
                    List<Banner> result = gson.fromJson(new String(cachedBytes), listType);
                    return result;
                } catch (Exception ignore) {
                    Logger2.error(ignore);
                    return null;
                }
            }
        });
    }

    /**
     * The key must match the one built in fetchCachedBanners exactly, or the fallback never finds
     * the saved list.
     */
    private void saveBannersToCache(List<Banner> banners) {
        try {
            cache.put("MARKETING_BANNER" + SessionManager2.getMerchantId(),
                    gson.toJson(banners).getBytes());
        } catch (Exception ignore) {
            Logger2.error(ignore);
        }
    }
}
