/*
 * Builds a HostComponent that takes its objects from a HostModule. The component makes one Gson,
 * then a Retrofit on that Gson, then one GCache, all when it is built. Every inject call
 * afterwards hands out these same instances, while the module makes the request, login and printer
 * objects anew on each call.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.framework.service.host.kitchenprint.KitchenPrintWorker;
import com.ixtefen.android.ocha.framework.service.host.session.HostTcpServer;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import retrofit2.Retrofit;

/**
 * Builds the HostComponent from a HostModule, in the form of a generated component: one Gson,
 * Retrofit and GCache per component, shared by everything it injects.
 */
public final class HostComponentBuilder {
    private HostModule hostModule;

    private HostComponentBuilder() {
    }

    public static HostComponentBuilder builder() {
        return new HostComponentBuilder();
    }

    public HostComponentBuilder hostModule(HostModule hostModule) {
        this.hostModule = hostModule;
        return this;
    }

    public HostComponent build() {
        // build fails here if hostModule was never called, before a component could hit a
        // NullPointerException on its first provide call.
        if (hostModule == null) {
            throw new IllegalStateException(HostModule.class.getCanonicalName() + " must be set");
        }
        return new Component(hostModule);
    }

    private static final class Component implements HostComponent {
        private final HostModule module;
        private final Gson gson;
        private final Retrofit retrofit;
        private final GCache gCache;

        Component(HostModule module) {
            this.module = module;
            // Gson is made before Retrofit because provideRetrofit takes it.
            this.gson = module.provideGson();
            this.retrofit = module.provideRetrofit(gson);
            this.gCache = module.provideGCache();
        }

        @Override
        public void inject(HostTcpServer hostTcpServer) {
            hostTcpServer.orderRequest = module.provideOrderRequest(retrofit);
            hostTcpServer.cartRequest = module.provideCartRequest(retrofit);
            hostTcpServer.gcache = gCache;
            hostTcpServer.autoLoginTask = module.provideAutoLoginTask(retrofit, gCache, gson);
        }

        @Override
        public void inject(KitchenPrintWorker kitchenPrintWorker) {
            kitchenPrintWorker.printingService = module.providePrintingService();
        }
    }
}
