/*
 * Sets up the Hamster SDK through three calls meant to run in order. init stores the Application
 * and records a start time. initSdk deploys core components, warns if appName is unset and, when
 * the SDK is enabled, registers activity tracking and the UI stack monitor. start launches module
 * startup on the background pool. initSdk's build cost is measured from init's start time, so
 * calling initSdk without init leaves startTime at 0 and logs the whole uptime. Both initSdk and
 * start return early when HamsterEnv.isEnabled() is false.
 */
package com.dalveren.hamster.core.workflow

import android.app.Application
import android.os.SystemClock
import com.dalveren.android.locator.ServiceLocator
import com.dalveren.android.filecache.service.CacheConfig
import com.dalveren.hamster.base.lifecycle.ActivityTracker
import com.dalveren.hamster.base.env.HamsterEnv
import com.dalveren.hamster.base.apm.api.log.HamsterLogState
import com.dalveren.hamster.base.apm.api.module.DispatchType
import com.dalveren.hamster.base.apm.api.service.HamsterApmApi
import com.dalveren.hamster.base.apm.settings.ApmSettings
import com.dalveren.hamster.base.apm.core.dispatch.ApmDispatcher
import com.dalveren.hamster.base.monitor.FrameMonitor
import com.dalveren.hamster.base.monitor.ResourceMonitor
import com.dalveren.hamster.base.collector.HamsterSpearCollector
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.log.HamsterLogUtil
import com.dalveren.hamster.base.pagestack.UIStackMonitor
import com.dalveren.hamster.base.task.ThreadPools
import com.dalveren.hamster.core.HamsterCore
import com.dalveren.hamster.netquality.NetQuality
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HamsterInit {

  /**
   * Uptime in milliseconds recorded by init, and 0 until init runs.
   */
  private var startTime = 0L

  // 初始化HamsterEnv
  fun init(app: Application) {
    HamsterEnv.init(app)
    startTime = SystemClock.uptimeMillis()
  }

  // hamster init:
  // 1 deploy hamster components
  // 2 init resources which need on Application#onCreate instantly
  fun initSdk() {
    // The build cost is computed and logged only when the log level reaches DEBUG.
    if (HamsterLog.level >= HamsterLogState.DEBUG.value) {
      val buildCost = (SystemClock.uptimeMillis() - startTime)
      HamsterLog.d("HamsterInit", "[initSDK] build cost ${buildCost}ms")
    }
    val initS = SystemClock.uptimeMillis()
    // CoreInit.deploy runs before the enable check, so it happens even when the SDK is disabled.
    CoreInit.deploy()
    val deployF = SystemClock.uptimeMillis()

    checkAppName()

    if (!HamsterEnv.isEnabled()) {
      HamsterLog.i("HamsterInit", "[initSDK] break by total enable")
      return
    }

    // INIT_START and INIT_FINISH bracket the registration steps and are tracked only when the SDK
    // is enabled.
    RunningEventTracker.track(HamsterRunningEvent.INIT_START)

    val app = HamsterEnv.getApplication()
    app.registerActivityLifecycleCallbacks(ActivityTracker)

    UIStackMonitor.install()

    RunningEventTracker.track(HamsterRunningEvent.INIT_FINISH)

    val totalF = SystemClock.uptimeMillis()
    if (HamsterLog.level >= HamsterLogState.DEBUG.value) {
      HamsterLog.d(
        "HamsterInit",
        "[initSDK] finish, deploy[${deployF - initS}ms] total[${totalF - initS}ms]"
      )
    }
  }

  private fun checkAppName() {
    checkRequired(HamsterEnv.getConfig().appName, "appName")
  }

  /**
   * This only logs a warning, and a null parameter does not stop initialization.
   */
  private fun checkRequired(param: Any?, name: String) {
    if (param == null) {
      HamsterLogUtil.warn("Missing $name! Please specified it before adding reported!")
    }
  }

  // 在后台协程中启动各模块
  fun start() {
    if (!HamsterEnv.isEnabled()) {
      return
    }
    // All steps run one after another in a single coroutine on ThreadPools.background. A throw
    // from initApmModule skips ApmSettings init and every dispatcher start after it.
    GlobalScope.launch(ThreadPools.background) {
      RunningEventTracker.track(HamsterRunningEvent.RUN)
      initFileCache()
      initNetQuality()
      CoreInit.startCore()
      FrameMonitor.start()
      ResourceMonitor.start()
      subscribeCoreFlow()
      initApmModule()
      ApmSettings.getInstance().init()
      ApmDispatcher.startDispatch(DispatchType.MAIN)
      ApmDispatcher.startDispatch(DispatchType.COMPUTE)
      ApmDispatcher.startDispatch(DispatchType.IO)
      ApmDispatcher.startDispatch(DispatchType.SINGLE)
      ApmDispatcher.startDispatch(DispatchType.IDLE)
    }
  }

  private fun initFileCache() {
    val cacheFlags = CacheConfig.DebugFlags
    // The isReady() guard skips init and setLogger when they already report ready, so a second
    // start() does not repeat them.
    if (!cacheFlags.isReady()) {
      cacheFlags.init(HamsterEnv.getContext(), ThreadPools.background, HamsterEnv.getCacheOptions())
      cacheFlags.setLogger(HamsterLog)
    }
  }

  private fun initNetQuality() {
    val cacheFlags = NetQuality
    if (!cacheFlags.isReady()) {
      cacheFlags.init(HamsterEnv.getContext(), ThreadPools.background, HamsterEnv.getCacheOptions())
      cacheFlags.setLogger(HamsterLog)
    }
  }

  private fun initApmModule() {
    // Referencing the object forces its initialization before the service lookup below, and the
    // error message expects that to have registered HamsterApmApi.
    HamsterSpearCollector // 确保初始化
    val apmApi = ServiceLocator.getService(HamsterApmApi::class.java)
      ?: throw RuntimeException(
        "get ${HamsterApmApi::class.java.name} before init, " +
          "please check your init logic, and ensure deploy by reflect in HamsterSpearCollector"
      )
    apmApi.setCallback(ApmInitCallback)
  }

  private fun subscribeCoreFlow() {
    // Every emission on the core flow stream triggers a DebugFlags flush, and the returned
    // subscription is not kept.
    HamsterCore.flowHub().stream().subscribe {
      CacheConfig.DebugFlags.flush()
    }
  }
}
