package com.renbelia.android.okhttp3.interceptor

import com.dalveren.hamster.base.apm.api.meta.NetInfo
import com.dalveren.hamster.net.process.NetProcessInfo
import com.dalveren.hamster.net.registry.NetProcessRegistry
import java.util.Collections
import java.util.WeakHashMap
import okhttp3.Call

/**
 * The recorded process of each OkHttp call; a call gets one when it is first asked for.
 */
class NetProcessManager {
    /**
     * Weak keys: an entry goes away once its Call is no longer referenced elsewhere. The map is
     * synchronized for use from several threads.
     */
    private val processes = Collections.synchronizedMap(WeakHashMap<Call, NetProcess>())

    /**
     * A later lookup for the same call returns the same NetProcess. The info records the request's
     * full URL and its method, e.g. "GET".
     */
    fun getProcess(call: Call): NetProcess? = processes.getOrPut(call) {
        val request = call.request()
        val info = NetProcessInfo.create(NetInfo("okhttp", request.url().toString(), request.method()))
        info.isRequestNetwork = true
        // Registered before it is wrapped, so the registry holds the info from the first lookup
        // on.
        NetProcessRegistry.register(info)
        NetProcess(info)
    }
}
