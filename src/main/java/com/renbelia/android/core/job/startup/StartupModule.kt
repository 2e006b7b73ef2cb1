package com.renbelia.android.core.job.startup

import android.app.Activity

/**
 * How the app was launched (the intent's key and package name), and which activities are left
 * out of start-up timing.
 */
object StartupModule {
    /**
     * Volatile: written and read on different threads without a lock.
     */
    @Volatile
    var key: String? = null
        private set

    @Volatile
    var packageName: String? = null
        private set

    fun setKey(key: String?) {
        this.key = key
    }

    fun setPackageName(packageName: String?) {
        this.packageName = packageName
    }

    fun interface ResultResolver {
        /**
         * first: whether the activity is left out; second: its page name.
         */
        fun resolve(activity: Activity): Pair<Boolean, String>
    }

    /**
     * Can be replaced. The default leaves out activities whose window is null and names each page
     * by its class name, e.g. (false, "MainActivity").
     */
    @Volatile
    var resultResolver: ResultResolver = ResultResolver { activity ->
        // Activities without a window (translucent trampolines) are left out.
        val name = activity.javaClass.name
        (activity.window == null) to name
    }
}
