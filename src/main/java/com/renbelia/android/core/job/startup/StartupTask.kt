/*
 * Registers a lifecycle callback at startup that drives a page monitor through resume, start and
 * pause events. It resolves, once per activity instance, whether the activity is excluded, along
 * with a name string. The first resumed activity also passes its intent's key and package name
 * extras to StartupModule. On the first pause of a non-excluded activity, the callback unregisters
 * itself and finishes startup reporting on a background dispatcher.
 */
package com.renbelia.android.core.job.startup

import android.app.Activity
import android.content.Intent
import com.dalveren.hamster.base.apm.api.info.PageInfo
import com.dalveren.hamster.base.apm.api.module.ModuleProperty
import com.dalveren.hamster.base.apm.core.BaseModule
import com.dalveren.hamster.base.extension.createLazy
import com.dalveren.hamster.base.lifecycle.ActivityCallback
import com.dalveren.hamster.base.lifecycle.ActivityCallbackManager
import com.dalveren.hamster.base.task.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StartupTask(propertyArg: ModuleProperty) : BaseModule(propertyArg) {

    private val callback = StartupCallback()

    override suspend fun run() {
        ActivityCallbackManager.register(callback)
    }

    class StartupCallback : ActivityCallback() {

        private val monitor: PageInfo by createLazy { MonitorInitializer() }

        /**
         * Set to false on the first resume, so the launching activity's intent is read exactly
         * once.
         */
        private var isFirstActivity = true
        private var dispatched = false
        /**
         * Keyed by activity hash code, holding the resolver's pair of excluded flag and name.
         */
        private val resultCache = HashMap<Int, Pair<Boolean, String>>()

        override fun onActivityResumed(activity: Activity) {
            if (isFirstActivity) {
                isFirstActivity = false
                handleIntent(activity.intent)
            }

            // Excluded activities pass the name to resume, while others resume without it and then
            // get the name set as the page name.
            resolveCachedResult(activity).apply {
                if (this.first) {
                    monitor.resume(this.second)
                } else {
                    monitor.resume()
                    monitor.pageName = this.second
                }
            }
        }

        private fun handleIntent(intent: Intent?) {
            if (intent != null) {
                StartupModule.setKey(intent.getStringExtra("key"))
                StartupModule.setPackageName(intent.getStringExtra("packageName"))
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (isExcluded(activity)) return
            monitor.pause()
        }

        override fun onActivityStarted(activity: Activity) {
            if (isExcluded(activity)) return
            monitor.start()
        }

        override fun onPause(activity: Activity) {
            if (isExcluded(activity)) return
            // The flag and the unregistering together make the report fire only once, even if more
            // pauses arrive.
            if (!dispatched) {
                dispatched = true
                ActivityCallbackManager.unregister(this)
                GlobalScope.launch(ThreadPools.dispatcher) {
                    StartupReporter.finish()
                }
            }
        }

        private fun isExcluded(activity: Activity) = resolveCachedResult(activity).first

        // results are cached per activity instance
        private fun resolveCachedResult(activity: Activity): Pair<Boolean, String> {
            val key = activity.hashCode()
            return resultCache[key] ?: StartupModule.resultResolver.resolve(activity).also {
                resultCache[key] = it
            }
        }
    }
}
