package com.dalveren.hamster.base.env

import android.app.Application
import android.content.Context
import com.dalveren.android.filecache.service.CacheConfig
import com.dalveren.hamster.base.apm.api.config.HamsterConfig
import java.io.File

/**
 * Process-wide Hamster environment: the application, the APM configuration and the switches the
 * host sets (debug, sampled). Hamster is enabled while the configuration's sdkEnable is on.
 */
object HamsterEnv {

    class Config(val appName: String?)

    @Volatile
    private var application: Application? = null

    /**
     * Starts as a default HamsterConfig, so readers never see null before the host assigns one.
     */
    @Volatile
    @JvmStatic
    var hamsterConfig: HamsterConfig = HamsterConfig()

    @Volatile
    @JvmStatic
    var debug: Boolean = false

    /**
     * Whether this device is in the server's sample; data is only uploaded when it is.
     */
    @Volatile
    @JvmStatic
    var sampled: Boolean = false

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    /**
     * Throws until init; getContext, the cache options and every caller of them inherit this.
     */
    @JvmStatic
    fun getApplication(): Application =
        application ?: throw IllegalStateException("HamsterEnv.init(app) must run first")

    @JvmStatic
    fun getContext(): Context = getApplication()

    /**
     * appName is null before init instead of throwing.
     */
    @JvmStatic
    fun getConfig(): Config = Config(application?.packageName)

    /**
     * False before init, whatever the configuration says.
     */
    @JvmStatic
    fun isEnabled(): Boolean = application != null && hamsterConfig.sdkEnabled

    /**
     * The file cache lives in files/hamster of the app.
     */
    @JvmStatic
    fun getCacheOptions(): CacheConfig.Options =
        CacheConfig.Options(File(getContext().filesDir, "hamster").absolutePath)
}
