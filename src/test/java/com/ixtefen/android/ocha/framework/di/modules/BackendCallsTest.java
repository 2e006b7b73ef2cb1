package com.ixtefen.android.ocha.framework.di.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.SharedBackend;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportResult;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.utils.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.framework.utils.TimeCalibrationStore;
import com.ixtefen.android.ocha.framework.utils.TimeUtils;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * One request from each of three areas (login, item library, home report) through the app's own
 * Retrofit (built by the NetworkModule factories as DaggerAppComponent does) and service classes,
 * against the backend stand-in. Plain Application: the app's start is not under test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendCallsTest {
    private static final String OWNER_MOBILE = "0812345678"; // seed.json

    @AfterClass
    public static void endSession() {
        SessionManager2.clear();
    }

    private static String lastOtp(String mobile) throws Exception {
        Matcher m = Pattern.compile("OTP login mobile=" + mobile + " code=(\\d{6})")
                .matcher(new String(Files.readAllBytes(SharedBackend.get().logFile().toPath()), "UTF-8"));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /**
     * The app's Retrofit, built by the NetworkModule factories as DaggerAppComponent does, after
     * the start steps of OchaManagerApp.onCreate that the network path reads.
     */
    public static Retrofit appRetrofit(Application app) throws Exception {
        SharedBackend.get();
        DeviceInfo.init(app);
        DeviceInfo.saveSerialNumber();
        NetworkUtil.init(app);
        TimeUtils.INSTANCE.setCalibrationStore(TimeCalibrationStore.Companion.getInstance(app));
        NetworkModule network = new NetworkModule();
        OkHttpClient client = NetworkModuleOkHttpClientFactory.provideOkHttpClient(network,
                NetworkModuleCookieJarFactory.provideClearableCookieJar(network, app));
        return NetworkModuleRetrofitFactory.provideRetrofit(network, client, NetworkModuleGsonFactory.provideGson(network));
    }

    /** OTP login of the seed owner; the session is saved as OchaManagerApp.setupUserComponent does. */
    public static GetLoginTokenResponseModel loginOwner(Retrofit retrofit) throws Exception {
        NetworkModule network = new NetworkModule();
        LoginService loginService = NetworkModuleLoginServiceFactory.provideLoginService(network, retrofit);
        LoginModel prepared = new LoginPrepareDataSource(loginService).prepareOtpLogin(OWNER_MOBILE).toBlocking().first();
        String otp = lastOtp(OWNER_MOBILE);
        assertNotNull("OTP written to the stand-in's log", otp);
        GetLoginTokenResponseModel login = NetworkModuleLoginAuthInteractorFactory
                .provideLoginAuthInteractor(network, loginService)
                .otpLogin(prepared.verifyCode, otp).toBlocking().first();
        SessionManager2.saveSession(login);
        return login;
    }

    @Test
    public void otpLoginThenCategoryUpdateAndReadBackThenHomeReport() throws Exception {
        Retrofit retrofit = appRetrofit(RuntimeEnvironment.getApplication());
        assertEquals(7001L, loginOwner(retrofit).shopId);

        // item library: upload a category, then get the list back (session carried by the cookie jar)
        ServiceProviderModule services = new ServiceProviderModule();
        CategoryApi categories = CategoryApiFactory.provideCategoryApi(services, services.provideCategoryService(retrofit));
        CategoryModel drinks = new CategoryModel();
        drinks.name = "Iced drinks";
        categories.createOrUpdateCategories(Collections.singletonList(drinks)).toBlocking().first();
        List<CategoryModel> all = categories.getCategories(0).toBlocking().first().categories;
        boolean found = false;
        for (CategoryModel c : all) found |= drinks.clientId.equals(c.clientId) && "Iced drinks".equals(c.name);
        assertTrue("uploaded category comes back", found);

        // home dashboard report
        ReportResult report = services.provideReportServiceImpl(retrofit).getHomeReport().toBlocking().first();
        assertNotNull(report.summary);
    }
}
