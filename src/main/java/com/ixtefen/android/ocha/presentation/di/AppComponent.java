/*
 * Declares the application-wide dependency graph: members-injection entry points for an activity
 * and two services, plus getters for shared network, cache, storage and messaging objects. The two
 * presenter inject methods do not draw on this graph. They forward to the user component that the
 * application singleton returns at call time.
 */
package com.ixtefen.android.ocha.presentation.di;

import android.app.Application;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.DomainRepository;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.push.data.AppStateStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostStopRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.framework.service.receiver.LoginConfigHolder;
import com.ixtefen.android.ocha.framework.utils.CommonContract;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseInstanceIDService;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.google.gson.Gson;

import retrofit2.Retrofit;

public interface AppComponent {

    void injectActivity(BaseActivity baseActivity);

    void injectFrameworkService(LoginConfigHolder rawDataHolder);

    void injectFirebaseService(MyFirebaseInstanceIDService service);

    Application getApplication();

    /**
     * Alias of getApplication, returning the same instance the graph provides.
     */
    default Application application() {
        return getApplication();
    }

    /**
     * The user-scoped presenters are filled by the per-user component.
     */
    default void inject(com.ixtefen.android.ocha.presentation.view.manager.HomePresenter presenter) {
        // The user component is looked up on every call rather than stored, so the presenter is
        // filled by whichever user component the app returns at that moment.
        com.ixtefen.android.ocha.presentation.app.OchaManagerApp.getInstance().getUserComponent().inject(presenter);
    }

    default void inject(com.ixtefen.android.ocha.presentation.view.membership.MembershipPresenter presenter) {
        com.ixtefen.android.ocha.presentation.app.OchaManagerApp.getInstance().getUserComponent().inject(presenter);
    }

    /**
     * In DaggerAppComponent every getter below is backed by a DoubleCheck provider, so repeated
     * calls and injected objects share one instance per component.
     */
    BatchExecutor getAppConfigRepository();

    PostExecutionThread getSessionRepository();

    Retrofit getRetrofit();

    Retrofit getRetrofitSecondary();

    GCache getGCacheManager();

    Gson getGson();

    ClearableCookieJar getCookieJar();

    AppStateStore getProductInteractor();

    SlaveDataStore getSlaveRepo();

    EventBus getCommunication();

    HostStopRepository getSlaveRepoAccess();

    CommonContract getUtilsProvider();

    DomainRepository getDomainRepository();

}
