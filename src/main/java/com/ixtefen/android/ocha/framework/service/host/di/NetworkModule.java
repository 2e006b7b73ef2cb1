/*
 * Builds the networking stack: a cookie jar that keeps cookies on disk and copies them into the
 * WebView cookie store, an OkHttpClient built on that jar, a Gson that writes BigDecimal values as
 * fixed-scale strings, and a Retrofit that joins the client and Gson. The intended order is
 * createCookieJar, then createHttpClient with that jar, then createRetrofit with the client and
 * createGson's result. The methods share no state, and each call returns new objects.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ixtefen.android.ocha.domain.json.GsonCustomization;
import com.ixtefen.android.ocha.framework.di.modules.OcHttpLoggingInterceptor;
import com.ixtefen.android.ocha.framework.di.modules.ResponseInterceptor;
import com.ixtefen.android.ocha.framework.hamster.HamsterHolder;
import com.ixtefen.android.ocha.framework.monitor.FileLogger;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络module
 *
 */
public class NetworkModule {

  /**
   * The cookies are held in a SetCookieCache in memory and in SharedPrefsCookiePersistor storage;
   * the override also copies each saved cookie into the WebView CookieManager.
   */
  ClearableCookieJar createCookieJar(final Context context) {
    return new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)) {
      @Override
      public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Calls super first, so the jar's cache and persistor have stored the cookies before the
        // WebView copy runs.
        super.saveFromResponse(url, cookies);
        // Before Lollipop, CookieSyncManager must exist before CookieManager is used, and its
        // sync() is needed later to persist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          CookieSyncManager.createInstance(context);
        }
        CookieManager instance = CookieManager.getInstance();
        List<String> cookieStringList = new ArrayList<>();
        for (Cookie cookie : cookies) {
          // Cookie.toString() gives the Set-Cookie header form (name=value plus attributes), which
          // is what CookieManager.setCookie accepts.
          cookieStringList.add(cookie.toString());
        }
        String host = ServerConfig.getReportHost();
        // Every cookie is set under the report host, whatever URL it came from; a null or empty
        // host skips the WebView copy, but the jar still keeps the cookies.
        if (!TextUtils.isEmpty(host)) {
          for (String cookieString : cookieStringList) {
            instance.setCookie(host, cookieString);
          }
        }
        // Writes the CookieManager state to storage: sync() on old releases, flush() from Lollipop
        // on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          CookieSyncManager.getInstance().sync();
        } else {
          CookieManager.getInstance().flush();
        }
      }
    };
  }

  OkHttpClient createHttpClient(ClearableCookieJar cookieJar) {
    // Read and write timeouts are 30 seconds and the connect timeout is left at OkHttp's default;
    // application interceptors run in the order they are added, and the logger writes full bodies
    // to a FileLogger.
    OkHttpClient.Builder okBuilder = new OkHttpClient.Builder().cookieJar(cookieJar)
        .retryOnConnectionFailure(true)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
        .addInterceptor(new OcHttpLoggingInterceptor(new FileLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
        .addInterceptor(new ResponseInterceptor());

    // From here on, additions go to the builder that attachHeaders returns.
    OkHttpClient.Builder builder = HamsterHolder.INSTANCE.attachHeaders(okBuilder);
    builder.addInterceptor(new Interceptor() {
          @Override
          public Response intercept(Interceptor.Chain chain) throws IOException {
            // header() replaces any header of the same name that an earlier interceptor set, so
            // these three values win over earlier ones.
            return chain.proceed(chain.request().newBuilder()
                .header("X-Ocha-Client-Type", "android_google_play")
                .header("X-Ocha-App-Type",
                    String.valueOf(DeviceInfo.getApplicationType()))
                .header("X-Ocha-Client-Version",
                    String.valueOf(NetworkUtil.getVersionCode()))
                .build());
          }
        }).addNetworkInterceptor(new StethoInterceptor());
    // The Stetho network interceptor runs after all application interceptors, so it sees the final
    // request with the added headers.
    return builder.build();
  }

  Retrofit createRetrofit(OkHttpClient okHttpClient, Gson gson) {
    // The static URL is read when this method is called, so it must already be resolved;
    // Retrofit's baseUrl rejects a null URL or one whose path does not end in '/'.
    String server = ServerUrlConfig.ResolvedUrls.serverUrl;
    return new Retrofit.Builder()
        .baseUrl(server)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  Gson createGson() {
    return new GsonBuilder()
        .registerTypeAdapter(BigDecimal.class, new JsonSerializer<BigDecimal>() {
          @Override
          public JsonElement serialize(BigDecimal src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeDecimal(src, typeOfSrc, context);
          }

          public JsonElement serializeDecimal(BigDecimal src, Type typeOfSrc, JsonSerializationContext context) {
            // 保留小数点后6位数
            return new JsonPrimitive(src.setScale(6, BigDecimal.ROUND_HALF_UP).toPlainString());
          }
        })
        .registerTypeAdapterFactory(new GsonCustomization())
        .create();
  }

}
