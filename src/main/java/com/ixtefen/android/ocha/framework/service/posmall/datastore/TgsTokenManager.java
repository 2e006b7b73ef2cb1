/*
 * Supplies the mall data store by first getting a token and then calling the mall repository with
 * it. The token and its expiry are kept in the byte cache under keys suffixed with the current
 * shop id, and the expiry is also held in memory. loadTGSToken returns the cached token or calls
 * refreshTgsToken, which asks the login interactor for a new token and stores it along with the
 * expiry parsed from it. loadMalls and loadMall then make their request, and on an HTTP 401 they
 * refresh the token once and resubscribe. When offline, loadMall returns the last cached rental
 * status.
 */
package com.ixtefen.android.ocha.framework.service.posmall.datastore;

import timber.log.Timber;
import android.util.Base64;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.login.model.TgsTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.Product;
import com.ixtefen.android.ocha.domain.interactor.subscription.ProductList;
import com.ixtefen.android.ocha.domain.interactor.subscription.Subscription;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.NumberUtils;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public final class TgsTokenManager implements PosMallDataStore {
    /**
     * Byte cache that holds the token, its expiry and the rental status, each keyed by a name plus
     * the shop id; for example, shop 7 uses TGS_TOKEN7.
     */
    private final GCache gCache;
    private final Gson gson;
    private final PosMallRepository posMallRequest;
    private final LoginAuthInteractor loginRequest;
    /**
     * Expiry compared against server time. A value of 0 means it is not loaded yet, so
     * isTgsTokenExpired reads it from the cache on first use.
     */
    private long tgsExpiredTime;
    /**
     * True while a refresh started by loadTGSToken is running; it is cleared on that refresh's
     * first value, error or completion.
     */
    private AtomicBoolean isRefreshing;

    public TgsTokenManager(GCache gCache, Gson gson, PosMallRepository posMallRequest, LoginAuthInteractor loginRequest) {
        // Each dependency is checked for null at construction.
        Intrinsics.checkNotNullParameter(gCache, "gCache");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(posMallRequest, "posMallRequest");
        Intrinsics.checkNotNullParameter(loginRequest, "loginRequest");
        this.gCache = gCache;
        this.gson = gson;
        this.posMallRequest = posMallRequest;
        this.loginRequest = loginRequest;
        this.isRefreshing = new AtomicBoolean(false);
    }

    /**
     * Returns null when no token is cached for the current shop; otherwise returns the stored
     * bytes decoded as UTF-8.
     */
    private final String readTgsToken() throws DiskIoOnMainThreadException {
        GCache gCache = this.gCache;
        byte[] bytes = gCache.get(Intrinsics.stringPlus("TGS_TOKEN", (Object) Long.valueOf(SessionManager2.getShopId())));
        if (bytes == null) {
            return null;
        }
        return new String(bytes, Charsets.UTF_8);
    }

    // Uses the cached token while it is valid (or while a refresh is running), otherwise fetches a new one.
    private final Observable<String> loadTGSToken() {
        // fromCallable defers the cache read until subscription, so each subscription, retries
        // included, sees the latest stored token.
        Observable<String> tokenObservable = Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return readTgsToken();
            }
        })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String readTgsToken) {
                        // While a refresh runs, any cached token is reused even if it has expired.
                        // With no cached token this branch is skipped and a further refresh
                        // starts.
                        if (isRefreshing.get() && readTgsToken != null) {
                            return Observable.just(readTgsToken);
                        } else if (readTgsToken != null && !isTgsTokenExpired()) {
                            return Observable.just(readTgsToken);
                        } else {

                            // Set before the refresh is subscribed, so other callers that have a
                            // cached token reuse it in the meantime.
                            isRefreshing.set(true);

                            // The flag is cleared on next, error and completion, so it resets
                            // however the refresh ends, including when it emits no value.
                            Observable<String> doOnCompleted = refreshTgsToken()
                                    .doOnNext(new Action1<String>() {
                                        @Override
                                        public void call(String it) {
                                            TgsTokenManager.this.isRefreshing.set(false);
                                        }
                                    })
                                    .doOnError(new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            TgsTokenManager.this.isRefreshing.set(false);
                                        }
                                    })
                                    .doOnCompleted(new Action0() {
                                        @Override
                                        public void call() {
                                            TgsTokenManager.this.isRefreshing.set(false);
                                        }
                                    });

                            return doOnCompleted;
                        }
                    }
                });
        // checkNotNullExpressionValue throws with the given message if the built observable is
        // null; the same check follows each chain below.
        Intrinsics.checkNotNullExpressionValue(tokenObservable, "fromCallable { loadTGSTo\u2026\n            }\n\n        }");
        return tokenObservable;
    }

    /**
     * Expired once server time reaches the expiry: an expiry of 1000 is still valid at 999 and
     * expired at 1000. With nothing cached the expiry stays 0, so any non-negative time counts as
     * expired.
     */
    private final boolean isTgsTokenExpired() {
        try {
            // Only a zero value triggers the cache read; a non-zero value is used as it is,
            // without rereading.
            if (tgsExpiredTime == 0L) {
                GCache gCache = this.gCache;
                byte[] bytes = gCache.get(Intrinsics.stringPlus("KEY_TGS_TOKEN_EXPIRED_TIME", (Object) Long.valueOf(SessionManager2.getShopId())));

                if (bytes != null) {
                    tgsExpiredTime = NumberUtils.bytesToLong(bytes);
                }
            }

            return (TimeUtils.getServerTimeSeconds() >= tgsExpiredTime);
        } catch (Throwable throwable) {
            // rethrow never returns, so this throw only satisfies the return path, and the
            // original exception propagates unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Maps the login interactor's response to its token string and caches the token as a side
     * effect of that mapping.
     */
    private final Observable<String> refreshTgsToken() {
        Observable<String> token = loginRequest.getTgsToken().map(new Func1<TgsTokenResponseModel, String>() {
            @Override
            public String call(TgsTokenResponseModel getTGSTokenResponseModel) {
                // When StringUtils.isEmpty reports the token empty, the token is returned as it is
                // without touching the cache; a null response gives null.
                if (StringUtils.isEmpty(getTGSTokenResponseModel == null ? null : getTGSTokenResponseModel.token)) {
                    return getTGSTokenResponseModel == null ? null : getTGSTokenResponseModel.token;
                }
                //save and cache token
                try {
                    GCache cache = gCache;
                    // Stores the token first and then the expiry parsed from it, both under the
                    // current shop id.
                    cache.put(Intrinsics.stringPlus("TGS_TOKEN", (Object) Long.valueOf(SessionManager2.getShopId())), (getTGSTokenResponseModel == null ? null : getTGSTokenResponseModel.token).getBytes(Charsets.UTF_8));
                    String str = getTGSTokenResponseModel.token;
                    Intrinsics.checkNotNullExpressionValue(str, "getTGSTokenResponseModel.token");
                    // Updating the in-memory expiry lets the next isTgsTokenExpired skip the cache
                    // read. A token whose expiry cannot be parsed gets 0 and counts as expired at
                    // once.
                    tgsExpiredTime = parseTokenExpiry(str);
                    GCache transform = gCache;
                    transform.put(Intrinsics.stringPlus("KEY_TGS_TOKEN_EXPIRED_TIME", (Object) Long.valueOf(SessionManager2.getShopId())), NumberUtils.longToBytes(tgsExpiredTime));
                } catch (Exception e) {
                    Timber.e((Throwable) e);
                }
                return getTGSTokenResponseModel == null ? null : getTGSTokenResponseModel.token;
            }
        });
        Intrinsics.checkNotNullExpressionValue(token, "loginRequest.tgsToken.ma…nseModel?.token\n        }");
        return token;
    }

    @Override
    public Observable<List<Product>> loadMalls() {
        // The token step runs before the request, so a 401 resubscription repeats it and reads the
        // refreshed token from the cache.
        Observable<List<Product>> products = this.loadTGSToken()
                .flatMap(new Func1<String, Observable<List<Product>>>() {
                    @Override
                    public Observable<List<Product>> call(String token) {
                        Observable<List<Product>> result;
                        if (token != null) {
                            result = posMallRequest.getPrinterPapers(token).map(new Func1<ProductList, List<Product>>() {
                                @Override
                                public List<Product> call(ProductList it) {
                                    return it.getProducts();
                                }
                            });
                        } else {
                            // A null token fails the stream with NetworkException(5) instead of
                            // calling the server.
                            result = Observable.error(new NetworkException(5));
                        }

                        return result;
                    }
                });
        Intrinsics.checkNotNullExpressionValue(products, "loadTGSToken().flatMap {\u2026.ERROR_SERVER))\n        }");
        // Wrapping the whole chain means a retry repeats the token step as well as the request.
        return retryOnLoginExpired(products);
    }


    // On HTTP 401 the token is refreshed and the request is subscribed again.
    private final <T> Observable<T> retryOnLoginExpired(Observable<T> request) {
        // The first 401 triggers a refresh and then a resubscribe; a further 401 ends the stream.
        // Any other error ends the stream.
        Observable<T> retried = request.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> errors) {
                // Created inside the handler, which runs once per subscription, so each subscriber
                // gets at most one refresh.
                final AtomicBoolean refreshed = new AtomicBoolean(false);
                return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable it) {
                        if ((it instanceof HttpException) && ((HttpException) it).code() == 401
                                && refreshed.compareAndSet(false, true)) {
                            // The refreshed token's emission tells retryWhen to resubscribe; if
                            // the refresh fails, the stream ends with that error.
                            return refreshTgsToken();
                        }
                        return Observable.error(it);
                    }
                });
            }
        });
        Intrinsics.checkNotNullExpressionValue(retried, "request.retryWhen {\n    \u2026)\n            }\n        }");
        return retried;
    }


    @Override
    public Observable<Subscription> loadMall(final String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        // When offline, the method returns the last cached rental status without fetching a token
        // or making a request.
        if (!NetworkUtil.isConnected()) {
            Observable<Subscription> cachedStatus = Observable.fromCallable(new Callable<Subscription>() {
                @Override
                public Subscription call() {
                    byte[] bytes;
                    try {
                        GCache gCache = TgsTokenManager.this.gCache;
                        bytes = gCache.get(Intrinsics.stringPlus("KEY_SHOP_RENTAL_STATUS", (Object) Long.valueOf(SessionManager2.getShopId())));
                        if (bytes != null) {
                            // Parses the JSON that cacheRentalStatus wrote back into a
                            // Subscription.
                            return gson.fromJson(new String(bytes, Charsets.UTF_8), Subscription.class);
                        }
                        // If no status is cached, or the read or parse below fails, the observable
                        // emits null instead of an error.
                        return null;
                    } catch (Exception e) {
                        AppLogger.logError(Intrinsics.stringPlus("loadRentalStatus exception, code: ", (Object) code), (Throwable) e);
                        return null;
                    }
                }
            });
            Intrinsics.checkNotNullExpressionValue(cachedStatus, "fromCallable {\n         \u2026StatusReply\n            }");
            return cachedStatus;
        }
        Observable<Subscription> rentalStatus = this.loadTGSToken()
                .flatMap(new Func1<String, Observable<Subscription>>() {
                    @Override
                    public Observable<Subscription> call(final String token) {
                        Observable<Subscription> result;
                        if (token != null) {
                            // Each status received online is cached before it is passed on, so a
                            // later offline call can return it.
                            result = posMallRequest.getRentalStatus(code, SessionManager2.getShopId(), token).map(new Func1<Subscription, Subscription>() {
                                @Override
                                public Subscription call(Subscription it) {
                                    Intrinsics.checkNotNullExpressionValue(it, "it");
                                    cacheRentalStatus(it);
                                    return it;
                                }
                            });
                        } else {
                            result = Observable.error(new NetworkException(5));
                        }
                        return result;
                    }
                });
        Intrinsics.checkNotNullExpressionValue(rentalStatus, "loadTGSToken().flatMap {\u2026.ERROR_SERVER))\n        }");
        return retryOnLoginExpired(rentalStatus);
    }

    // Reads the "exp" claim from the token's payload part.
    private final long parseTokenExpiry(String token) {
        // Stays 0 if any step fails, and isTgsTokenExpired treats 0 as already expired.
        long expiry = 0L;

        try {
            // Takes the second dot-separated part, the payload of a header.payload.signature
            // token; a token with no dot throws, and the error is logged.
            String payload = (String) StringsKt.split((CharSequence) token, new String[]{"."}, false, 0).get(1);

            Charset charset = Charsets.UTF_8;
            // The payload uses the URL-safe Base64 alphabet, with - and _ in place of + and /.
            byte[] data = Base64.decode(payload, Base64.URL_SAFE);
            Intrinsics.checkNotNullExpressionValue(data, "decode(split[1], 0)");

            String decoded = new String(data, charset);
            // The exp value is read as a long and later compared directly with
            // TimeUtils.getServerTimeSeconds().
            expiry = (new JSONObject(decoded)).getLong("exp");

        } catch (Exception e) {
            AppLogger.logException((Throwable) e);
        }
        return expiry;

    }

    /**
     * Writes the status as UTF-8 JSON under the shop's rental status key; if the write fails it
     * logs the error and returns false.
     */
    private final boolean cacheRentalStatus(Subscription it) {
        boolean cached;
        try {
            GCache gCache = this.gCache;
            Subscription status = it;


            gCache.put(Intrinsics.stringPlus("KEY_SHOP_RENTAL_STATUS", (Object) Long.valueOf(SessionManager2.getShopId())), gson.toJson(status).getBytes(Charsets.UTF_8));

            cached = true;
        } catch (Exception e) {
            AppLogger.logError("updateRentalStatus exception", (Throwable) e);
            cached = false;
        }
        return cached;
    }

    // Rethrows checked cache exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so the original throwable is thrown unchanged
        // whatever its type.
        throw (T) thrown;
    }
}
