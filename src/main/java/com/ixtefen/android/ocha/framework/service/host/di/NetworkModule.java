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
import com.ixtefen.android.ocha.framework.di.modules.RequestInterceptor;
import com.ixtefen.android.ocha.framework.hamster.HamsterHolder;
import com.ixtefen.android.ocha.framework.monitor.FileLogger;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.i;
import com.google.gson.m;
import com.google.gson.n;
import com.google.gson.o;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ab;
import okhttp3.l;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.t;
import okhttp3.u;
import okhttp3.x;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络module
 *
 */
public class NetworkModule {

  /**
   * Cookie jar that also copies every cookie saved by OkHttp into the WebView CookieManager, so
   * web pages on the report host share the session.
   */
  ClearableCookieJar createCookieJar(final Context context) {
    return new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)) {
      @Override
      public synchronized void a(t url, List<l> cookies) {
        super.a(url, cookies);
        // Before Lollipop, CookieManager needs a CookieSyncManager instance to exist before use.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          CookieSyncManager.createInstance(context);
        }
        CookieManager instance = CookieManager.getInstance();
        List<String> cookieStringList = new ArrayList<>();
        for (l cookie : cookies) {
          cookieStringList.add(cookie.toString());
        }
        String host = ServerConfig.getReportHost();
        // With no report host configured, cookies stay only in the persistent jar.
        if (!TextUtils.isEmpty(host)) {
          instance.setCookie(host, TextUtils.join("; ", cookieStringList));
        }
        // Forces the cookies to storage right away; pre-Lollipop uses sync(), later versions use
        // flush().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          CookieSyncManager.getInstance().sync();
        } else {
          CookieManager.getInstance().flush();
        }
      }
    };
  }

  x createHttpClient(ClearableCookieJar cookieJar) {
    // Read and write timeouts are 30 seconds each; body-level logging writes full request and
    // response bodies through FileLogger.
    x.a_2 okBuilder = new x.a_2().a(cookieJar)
        .a(true)
        .b(30L, TimeUnit.SECONDS)
        .c(30L, TimeUnit.SECONDS)
        .a(new OcHttpLoggingInterceptor(new FileLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
        .a(new RequestInterceptor());

    x.a_2 builder = HamsterHolder.INSTANCE.attachHeaders(okBuilder);
    // Every request gets the client type, app type and version-code headers added on top of
    // whatever HamsterHolder attached.
    builder.a(new u() {
          @Override
          public ab intercept(u.a_2 chain) throws IOException {
            return chain.a(chain.a().e()
                .b("X-Ocha-Client-Type", "android_google_play")
                .b("X-Ocha-App-Type",
                    String.valueOf(DeviceInfo.getApplicationType()))
                .b("X-Ocha-Client-Version",
                    String.valueOf(NetworkUtil.getVersionCode()))
                .a());
          }
        }).b(new StethoInterceptor());
    return builder.a();
  }

  Retrofit createRetrofit(x okHttpClient, Gson gson) {
    // The base URL is read once when Retrofit is built; later changes to ServerUrlConfig do not
    // reach an existing instance.
    String server = ServerUrlConfig.ResolvedUrls.serverUrl;
    return new Retrofit.Builder()
        .baseUrl(server)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  Gson createGson() {
    return new com.google.gson.d()
        .a(BigDecimal.class, new o<BigDecimal>() {
          @Override
          public i serialize(BigDecimal src, Type typeOfSrc, n context) {
            return serializeDecimal(src, typeOfSrc, context);
          }

          // Rounds half up to 6 decimals and writes plain digits, e.g. 1.2345675 becomes
          // "1.234568" and 1E+3 becomes "1000.000000".
          public i serializeDecimal(BigDecimal src, Type typeOfSrc, n context) {
            // 保留小数点后6位数
            return new m(src.setScale(6, BigDecimal.ROUND_HALF_UP).toPlainString());
          }
        })
        .a(new GsonCustomization())
        .c();
  }

}
