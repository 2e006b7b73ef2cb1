/*
 * Builds the networking stack and the services on top of it. A cookie jar persists cookies in
 * shared preferences and mirrors them into the WebView CookieManager. An OkHttp client over that
 * jar logs, stamps identifying headers and calibrates the clock from the server. Retrofit is built
 * over the client, Gson writes fixed-scale decimals, and the login, notification and slave
 * services hang off these. The expected flow is createCookieJar, then createOkHttpClient with that
 * jar, then createRetrofit with the client and createGson's result, then the service methods with
 * that Retrofit.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.ixtefen.android.ocha.domain.util.NullSafeTypeAdapterFactory;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.monitor.FileLogger;
import com.ixtefen.android.ocha.framework.hamster.HamsterHolder;
import com.ixtefen.android.ocha.framework.service.ServerUrlConfig;
import com.ixtefen.android.ocha.framework.service.host2.TcpClientProxy;
import com.ixtefen.android.ocha.framework.service.login.LoginDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.notification.NotificationRequest;
import com.ixtefen.android.ocha.framework.service.notification.NotificationService;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.ixtefen.android.ocha.framework.utils.TimeUtils;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule extends NetworkModule2 {

  /**
   * The returned jar keeps OkHttp's own persisted store and also copies every cookie it saves into
   * the WebView CookieManager, so WebView requests to the hosts below carry the same cookies.
   */
  ClearableCookieJar createCookieJar(final Application app) {
    return new PersistentCookieJar(
        new SetCookieCache(),
        new SharedPrefsCookiePersistor(app.getApplicationContext())
    ) {
      @Override
      public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        super.saveFromResponse(url, cookies);

        // Before Lollipop, CookieSyncManager has to be created before CookieManager is used and is
        // what performs the sync; from Lollipop on, the flush at the end does that job instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          CookieSyncManager.createInstance(app.getApplicationContext());
        }

        CookieManager cookieManager = CookieManager.getInstance();
        List<String> cookieStringList = new ArrayList<>();

        // Every cookie from this one response is turned into its own string and handed to
        // setCookie separately for each host.
        for (Cookie cookie : cookies) {
          cookieStringList.add(cookie.toString());
        }

        // Report and rental hosts come from server config and may be unset; TextUtils.isEmpty
        // treats null and empty alike, so such a host is skipped rather than passed to setCookie.
        String reportHost = ServerConfig.getReportHost();
        if (!TextUtils.isEmpty(reportHost)) {
          for (String cookieString : cookieStringList) {
            cookieManager.setCookie(reportHost, cookieString);
          }
        }

        String rentalHost = ServerConfig.getRentalHost();
        if (!TextUtils.isEmpty(rentalHost)) {
          for (String cookieString : cookieStringList) {
            cookieManager.setCookie(rentalHost, cookieString);
          }
        }
        // This fixed host receives the cookies on every save, with no emptiness check.
        for (String cookieString : cookieStringList) {
          cookieManager.setCookie("https://live.shop.example/", cookieString);
        }

        // Writes the copied cookies to persistent storage now instead of waiting for the WebView's
        // own later sync.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          CookieSyncManager.getInstance().sync();
        } else {
          CookieManager.getInstance().flush();
        }
      }
    };
  }

  /**
   * Client with 30-second read and write timeouts that retries on connection failure. Application
   * interceptors run in the order they are added, so the body logger sees each request before the
   * response interceptor, the attached headers and the header interceptor below have changed it.
   */
  OkHttpClient createOkHttpClient(final ClearableCookieJar jar) {
    final Interceptor loggingInterceptor = new OcHttpLoggingInterceptor(new FileLogger())
        .setLevel(HttpLoggingInterceptor.Level.BODY);
    OkHttpClient.Builder httpClientBuilder = new OkHttpClient
        .Builder()
        .cookieJar(jar)
        .retryOnConnectionFailure(true)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .addInterceptor(new ResponseInterceptor());

    // attachHeaders returns the builder to keep using, so its result is reassigned before further
    // interceptors are added.
    httpClientBuilder = HamsterHolder.instance.attachHeaders(httpClientBuilder);
    httpClientBuilder.addInterceptor(new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing value, so every request carries exactly one shop chain
        // id, a fixed client type, the app type and the version code.
        Request finalRequest = chain.request().newBuilder()
            .header("X-Ocha-Shop-ID", "" + SessionManager2.getShopChainId())
            .header("X-Ocha-Client-Type", "android_google_play")
            .header("X-Ocha-App-Type", String.valueOf(DeviceInfo.getApplicationType()))
            .header("X-Ocha-Client-Version", String.valueOf(NetworkUtil.getVersionCode()))
            .build();
        Response response = chain.proceed(finalRequest);

        // Calibration runs only until it succeeds once: a missing header leaves the clock
        // uncalibrated until a later response, and a non-numeric value is logged and skipped
        // without failing the request. For example, a header of "12345" is parsed and passed as
        // 12345L.
        if (!TimeUtils.INSTANCE.isCalibrated()) {
          String serverTime = response.header("x-ocha-timestamp");
          if (!TextUtils.isEmpty(serverTime)) {
            try {
              TimeUtils.INSTANCE.calibrate(Long.parseLong(serverTime));
            } catch (NumberFormatException e) {
              AppLogger.logError("time calibration error", e);
            }
          }
        }
        return response;
      }
    });

    return httpClientBuilder.build();
  }

  /**
   * Main Retrofit: it uses the cookie-aware client passed in and the shared Gson for bodies, and
   * adds the RxJava call adapter so service methods can return Observables.
   */
  Retrofit createRetrofit(OkHttpClient okHttpClient, Gson gson) {
    final String baseUrl = ServerUrlConfig.Urls.baseUrl;
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  /**
   * Separate Retrofit for the mall base URL, with its own client that has only timeouts, retries
   * and body logging: no cookie jar, no response interceptor and no header or calibration
   * interceptor.
   */
  Retrofit createRetrofit(Gson gson) {
    final OkHttpClient okHttpClient = new OkHttpClient
        .Builder()
        .retryOnConnectionFailure(true)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(new OcHttpLoggingInterceptor(new FileLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
        .build();

    final String baseUrl = ServerUrlConfig.Urls.mallUrl;

    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  /**
   * Every BigDecimal is written as a JSON string rounded half-up to six decimals in plain
   * notation: 1.2345675 becomes "1.234568", 2 becomes "2.000000", and 1E+3 becomes "1000.000000"
   * with no exponent.
   */
  Gson createGson() {
    return new GsonBuilder()
        .registerTypeAdapter(BigDecimal.class, new JsonSerializer<BigDecimal>() {
          @Override
          public JsonElement serialize(BigDecimal src, Type typeOfSrc,
              JsonSerializationContext context) {
            return serializeDecimal(src, typeOfSrc, context);
          }

          public JsonElement serializeDecimal(BigDecimal src,
              Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.setScale(6, BigDecimal.ROUND_HALF_UP).toPlainString());
          }
        })
        .registerTypeAdapterFactory(new NullSafeTypeAdapterFactory())
        .create();
  }

  /**
   * Retrofit.create returns a runtime implementation of the interface whose base URL and
   * converters come from the Retrofit passed in, so the Retrofit chosen decides which server is
   * called.
   */
  LoginService provideLoginService(Retrofit retrofit) {
    return retrofit.create(LoginService.class);
  }

  LoginAuthInteractor provideLoginRepo(LoginService loginService) {
    return new LoginDataSource(loginService);
  }

  NotificationService provideNotificationService(Retrofit retrofit) {
    return retrofit.create(NotificationService.class);
  }

  NotificationRequest provideNotificationRepo(NotificationService notificationService) {
    return new NotificationRequest(notificationService);
  }

  /**
   * Unlike the other methods here, it takes no Retrofit, only the event bus.
   */
  SlaveDataStore provideSlaveRepo(EventBus eventBus) {
    return new TcpClientProxy(eventBus);
  }
}
