/*
 * Module for the app-wide graph that wraps OchaManagerApp and returns its services or new
 * framework objects. The tracking listener is read from the app at call time, the event bus, slave
 * repository and helper are new objects per call, and the four methods at the end bind each domain
 * interface to the implementation passed in, returning it unchanged.
 */
package com.ixtefen.android.ocha.presentation.di.module;

import android.app.Application;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.DomainRepository;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.executor.PreferenceStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostStopRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.interactor.tracking.listener.TrackingListener;
import com.ixtefen.android.ocha.framework.communication.EventBusImpl;
import com.ixtefen.android.ocha.framework.executor.BatchExecutorImpl;
import com.ixtefen.android.ocha.framework.executor.DomainRepositoryImpl;
import com.ixtefen.android.ocha.framework.executor.PreferenceStoreImpl;
import com.ixtefen.android.ocha.framework.service.host2.HostShutdownRepository;
import com.ixtefen.android.ocha.framework.utils.CommonContract;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.executor.PostExecutionThreadImpl;
import com.ixtefen.android.ocha.presentation.helper.BeepSoundProvider;

public class AppModule {

    private final OchaManagerApp app;

    public AppModule(OchaManagerApp app) {
        this.app = app;
    }

    Application getApplication() {
        return this.app;
    }

    TrackingListener provideInteractor(Application application) {
        // Ignores its argument and returns the app's current tracker, which onCreate assigns only
        // after it builds the component.
        return app.getDeviceTracker();
    }

    EventBus provideCommunication() {
        // A new bus on each call, so sharing one bus depends on how the graph scopes this binding.
        return new EventBusImpl();
    }

    HostStopRepository provideSlaveRepo(SlaveDataStore slaveDataStore, EventBus eventBus) {
        // Joins the slave data store and event bus into the repository used for host shutdown.
        return new HostShutdownRepository(slaveDataStore, eventBus);
    }

    CommonContract provideHelper() {
        // Supplies a beep-sound provider as the CommonContract helper.
        return new BeepSoundProvider();
    }

    BatchExecutor provideBatchExecutor(BatchExecutorImpl batchExecutor) {
        return batchExecutor;
    }

    PostExecutionThread providePostExecutionThread(PostExecutionThreadImpl postExecutionThread) {
        return postExecutionThread;
    }

    DomainRepository provideDomainRepository(DomainRepositoryImpl domainRepository) {
        return domainRepository;
    }

    PreferenceStore providePreferenceStore(PreferenceStoreImpl preferenceStore) {
        return preferenceStore;
    }

}
