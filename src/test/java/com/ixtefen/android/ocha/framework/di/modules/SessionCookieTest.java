package com.ixtefen.android.ocha.framework.di.modules;

import static org.junit.Assert.assertEquals;

import backend.SharedBackend;

import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffListRequest;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.di.DaggerAppComponent;
import com.ixtefen.android.ocha.presentation.di.module.AppModule;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

/**
 * The session cookie of a login is kept (NetworkModule's persistent cookie jar), so the
 * network stack a restarted app builds still calls the server inside that session.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCookieTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void theSessionCookieOutlivesTheNetworkStack() throws Exception {
        // The login runs on the app's current component, so the only thing the component built
        // below shares with it is what the cookie jar kept.
        Screens.loginByOtp();
        // what OchaManagerApp.initAppComponent builds in a new process: a new client and cookie jar
        Retrofit restarted = DaggerAppComponent.builder().appModule(new AppModule(OchaManagerApp.getInstance())).build().getRetrofit();
        int error = restarted.create(StaffService.class).getStaffList(new StaffListRequest()).toBlocking().first().errorCode;
        // An error code of 0 means the server accepted the call; the new stack sends no
        // credentials other than the kept cookie.
        assertEquals("a call in the kept session", 0, error);
    }
}
