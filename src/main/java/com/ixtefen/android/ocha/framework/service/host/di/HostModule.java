/*
 * Creates the host service's objects from one Context. The builder's component calls provideGson,
 * provideRetrofit and provideGCache once, then passes their results back into the order, cart and
 * login providers. Every service interface is therefore created from that one Retrofit, while the
 * printer repository needs only the application context.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterRepository;
import com.ixtefen.android.ocha.framework.communication.EventBusImpl;
import com.ixtefen.android.ocha.framework.executor.BatchExecutorImpl;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.login.LoginCacheImpl;
import com.ixtefen.android.ocha.framework.service.login.LoginDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareDataSource;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.order.OrderRequest;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.printer2.PrinterServiceImpl;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.presentation.executor.PostExecutionThreadImpl;

import retrofit2.Retrofit;

/**
 * Dependencies of the host service, which runs without the app's components: its own network
 * stack (NetworkModule), cache and login task.
 */
public class HostModule {
    private final Context context;
    /**
     * One NetworkModule per HostModule; only provideGson and provideRetrofit use its factory
     * methods.
     */
    private final NetworkModule networkModule = new NetworkModule();

    public HostModule(Context context) {
        this.context = context;
    }

    Gson provideGson() {
        return networkModule.createGson();
    }

    Retrofit provideRetrofit(Gson gson) {
        // The chain runs from a cookie jar made from the context, to an HTTP client on that jar,
        // to Retrofit on the client and gson; each call runs the whole chain again.
        return networkModule.createRetrofit(networkModule.createHttpClient(networkModule.createCookieJar(context)), gson);
    }

    GCache provideGCache() {
        return new GCache(context);
    }

    OrderRequest provideOrderRequest(Retrofit retrofit) {
        return new OrderRequest(retrofit.create(OrderService.class));
    }

    CartRepository provideCartRequest(Retrofit retrofit) {
        return new CartRepository(retrofit.create(CartService.class));
    }

    LoginTokenTask provideAutoLoginTask(Retrofit retrofit, GCache gCache, Gson gson) {
        // One LoginService backs both the prepare data source and the login data source.
        LoginService loginService = retrofit.create(LoginService.class);
        // The same post-execution thread object goes to the login cache and to the task itself.
        PostExecutionThreadImpl postExecutionThread = new PostExecutionThreadImpl();
        return new LoginTokenTask(new LoginCacheImpl(gCache, gson, postExecutionThread),
                new LoginPrepareDataSource(loginService), new LoginDataSource(loginService),
                new EventBusImpl(), new BatchExecutorImpl(), postExecutionThread);
    }

    PrinterRepository providePrintingService() {
        // Takes the application context rather than the given one and casts it to Application,
        // which the printer implementation's constructor takes.
        return new PrinterServiceImpl((Application) context.getApplicationContext());
    }
}
