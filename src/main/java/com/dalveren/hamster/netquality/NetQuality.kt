package com.dalveren.hamster.netquality

import android.content.Context
import android.net.ConnectivityManager
import com.dalveren.android.filecache.service.CacheConfig
import com.dalveren.android.filecache.service.log.CacheLogger
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Entry of the net-quality library: set up once with a context, the dispatcher its work runs on
 * and the cache options; tells the current network type.
 */
object NetQuality {
    @Volatile
    private var context: Context? = null

    @Volatile
    var dispatcher: CoroutineDispatcher? = null
        private set

    @Volatile
    var options: CacheConfig.Options? = null
        private set

    @Volatile
    var cacheLogger: CacheLogger? = null
        private set

    fun isReady(): Boolean = context != null

    fun context(): Context? = context

    /**
     * The context is set last, so isReady turns true only after the dispatcher and options are in
     * place.
     */
    fun init(context: Context, dispatcher: CoroutineDispatcher, options: CacheConfig.Options) {
        this.dispatcher = dispatcher
        this.options = options
        // Keeps the application context when there is one, so this object does not hold a
        // shorter-lived context.
        this.context = context.applicationContext ?: context
    }

    fun setLogger(logger: CacheLogger) {
        this.cacheLogger = logger
    }

    /**
     * "wifi", "mobile", another type name, or "none" when offline or not set up.
     */
    @Suppress("DEPRECATION")
    fun networkType(): String {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // No connectivity service or no active network reads as offline.
        val info = cm?.activeNetworkInfo ?: return "none"
        return if (info.isConnected) info.typeName.lowercase() else "none"
    }
}
