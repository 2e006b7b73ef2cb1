/*
 * Holds the captured request and response details of one network call around a NetInfo, and
 * reports that NetInfo once the last holder lets go of it. A reference count starts at one: retain
 * adds a holder, and release or releaseAndReport drops one. Reaching zero triggers report, which
 * only proceeds when isRequestNetwork is set. On a background coroutine, report waits for
 * ApmSettings to initialize and applies ApmFilter. It then attaches the current network quality,
 * hands the NetInfo to ApmReporter, unregisters from NetProcessRegistry, and stores the entry in a
 * per-type LruCache keyed by request key.
 */
package com.dalveren.hamster.net.process

import com.google.gson.annotations.SerializedName
import com.dalveren.hamster.base.apm.api.meta.NetInfo
import com.dalveren.hamster.base.apm.config.ApmSettings
import com.dalveren.hamster.base.apm.core.ApmFilter
import com.dalveren.hamster.base.apm.core.ApmReporter
import com.dalveren.hamster.base.cache.LruCache
import com.dalveren.hamster.base.extension.lazyInit
import com.dalveren.hamster.base.task.ThreadPools
import com.dalveren.hamster.net.registry.NetProcessRegistry
import com.dalveren.hamster.netquality.NetQualityManager
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

data class NetProcessInfo(

  @SerializedName("netInfo") val netInfo: NetInfo,

  @SerializedName("requestHeader") var requestHeader: Map<String, List<String>>? = null,

  @SerializedName("requestBody") var requestBody: String? = null,

  @SerializedName("responseHeader") var responseHeader: Map<String, List<String>>? = null,

  @SerializedName("responseBody") var responseBody: String? = null,

  @SerializedName("exceptionStack") var exceptionStack: String? = null,

  @SerializedName("isRequestNetwork") var isRequestNetwork: Boolean = false,

  ) {

  /**
   * Transient keeps the counter out of Gson serialization; it starts at 1 for the creator's own
   * reference, so one release with no retain reports at once.
   */
  @Transient
  private val refCount = AtomicInteger(1)

  fun retain() {
    refCount.incrementAndGet()
  }

  fun release() {
    // Only the exact step to zero reports, and later releases push the count negative without
    // reporting again; for example create gives 1, retain 2, release 1, release 0 and reports.
    if (refCount.decrementAndGet() == 0) {
      report()
    }
  }

  fun releaseAndReport() {
    if (refCount.decrementAndGet() == 0) {
      report()
    }
  }

  fun report() {
    if (!isRequestNetwork) {
      //不进行上报
      return
    }
    GlobalScope.launch(ThreadPools.background) {
      // Suspends until ApmSettings signals initialization, so releases that happen before
      // initialization still report afterwards.
      ApmSettings.initSignal().await()
      val msgId = netInfo.getType()
      //过滤监听条件
      if (!ApmFilter.accept(msgId)) {
        return@launch
      }
      //设置网络质量
      netInfo.setNetQuality(NetQualityManager.getMonitor().getQuality().getInfo())
      ApmReporter.report(netInfo)
      //撤销注册，释放强引用
      NetProcessRegistry.unregister(this@NetProcessInfo)
      // Only the "okhttp" and "oktcp" types are cached after reporting; any other type is reported
      // but not cached.
      when (msgId) {
        "okhttp" -> {
          okHttpReporter.put2(netInfo.getRequestKey(), this@NetProcessInfo)
        }
        "oktcp" -> {
          tcpReporter.put2(netInfo.getRequestKey(), this@NetProcessInfo)
        }
      }
    }
  }

  companion object {

    private val okHttpReporterProvider: Lazy<LruCache<NetProcessInfo>> =
      lazyInit { LruCache<NetProcessInfo>() }

    private val tcpReporterProvider: Lazy<LruCache<NetProcessInfo>> =
      lazyInit { LruCache<NetProcessInfo>() }

    val okHttpReporter: LruCache<NetProcessInfo>
      get() = okHttpReporterProvider.value

    val tcpReporter: LruCache<NetProcessInfo>
      get() = tcpReporterProvider.value

    fun create(
      netInfo: NetInfo,
    ): NetProcessInfo {
      return NetProcessInfo(
        netInfo
      )
    }

  }
}
