/*
 * Tracks the device's current network type and notifies NetChangeListener callbacks when it
 * changes. Network callbacks registered through registerCallback feed updateNetState. getNetType
 * reads the state synchronously on first use; after that it returns the cached type and schedules
 * a throttled async refresh. When the type changes from a known value, updateNetState clears
 * cached link and capability state and the RequestRecorder. It then posts delivery on the main
 * thread, delayed one second once a connection has been seen, and a counter drops deliveries
 * overtaken by a newer change.
 */
package com.dalveren.hamster.netquality.status

import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.dalveren.hamster.netquality.NetQualityRuntime
import com.dalveren.hamster.netquality.ext.netTypeOf
import com.dalveren.hamster.netquality.ext.networkInfoOf
import com.dalveren.hamster.netquality.log.NetLogger
import com.dalveren.hamster.netquality.recorder.RequestRecorder
import com.dalveren.hamster.netquality.utils.activeNetworkInfo
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class NetStatusManager(
  private val netStatusObserver: NetStatusObserver,
  private val requestRecorder: RequestRecorder,
) {

  companion object {

  }

  @Volatile
  private var currentNetworkInfo: NetworkInfo? = null

  private var currentCapabilities: NetworkCapabilities? = null

  private var currentLinkProperties: LinkProperties? = null

  /**
   * Set by onValidChanged and cleared by resetNetState whenever the type changes.
   */
  private var hasValidState: Boolean = false

  @Volatile
  private var lastRefreshTime = 0L

  private val callbacks: MutableSet<NetChangeListener> = CopyOnWriteArraySet()

  private val refreshCounter = AtomicInteger()

  /**
   * INIT means never read yet; updateNetState ignores transitions out of INIT, so the first read
   * never fires listener events.
   */
  private var netType: NetType = NetType.INIT

  /**
   * Cleared on the first update carrying a connected NetworkInfo; while still true, both the
   * one-second delivery delay and the 5000 ms refresh throttle are skipped.
   */
  @Volatile
  private var isFirstConnection = true


  fun registerCallback() {
    netStatusObserver.register(networkCallback)
  }

  fun addCallback(callback: NetChangeListener) {
    callbacks.add(callback)
  }

  fun getNetType(): NetType {
    if (netType == NetType.INIT) {
      //第一次获取网络状态
      //同步获取
      updateNetState(activeNetworkInfo())
    } else {
      refreshNetStateAsync()
    }
    // Returns the value from before the async refresh, so the refresh result only shows up on a
    // later call.
    return netType
  }

  private fun updateNetState(state: NetworkInfo?) {
    if (isFirstConnection && state != null && state.isConnected) {
      NetLogger.log("NetworkObserver", "connected first time")
      isFirstConnection = false
    }

    val old = netType
    currentNetworkInfo = state

    // A null state maps to NONE.
    netType = state?.let {
      netTypeOf(state)
    } ?: NetType.NONE


    if (netType != old && old != NetType.INIT) {
      //网络状态发生了变化
      NetLogger.log("NetworkObserver", "[netStateChanged] from ${old.getInfo()} to ${netType.getInfo()}")
      //重置网络状态
      resetNetState()
      //撤销之前消息
      val refreshCountValue = refreshCounter.incrementAndGet()

      GlobalScope.launch(Dispatchers.Main) {
        if (!isFirstConnection) { delay(1000) }
        if (refreshCounter.get() != refreshCountValue) {
          NetLogger.log(
            "NetworkObserver",
            "[handleMessage] ignore by diff [$refreshCounter:$refreshCountValue]"
          )
        } else {
          deliverNetChangedEvent()
        }
      }
    }

  }

  private fun resetNetState() {
    currentLinkProperties = null
    currentCapabilities = null
    hasValidState = false

    requestRecorder.clear()
  }

  private fun refreshNetStateAsync() {
    GlobalScope.launch(NetQualityRuntime.dispatcher()) {
      val now = System.currentTimeMillis()
      //太短时间内重复刷新，丢弃
      if (!isFirstConnection && now - lastRefreshTime < 5000) return@launch
      lastRefreshTime = now
      updateNetState(activeNetworkInfo())
    }
  }


  private fun deliverNetChangedEvent() {

    // Snapshot so every listener in this delivery sees the same type even if netType changes
    // meanwhile.
    val netType = netType
    NetLogger.log("NetworkObserver", "[deliverNetChangedEvent] ${netType.getInfo()}")

    var callback: NetChangeListener

    // Unavailable types notify onDisconnected and stop; available types go to onWifiConnected when
    // isWifi holds, else onMobileConnected.
    if (!netType.available()) {
      //通知当前无网
      loop@ for (temp in callbacks) {
        callback = temp
        callback.onDisconnected()
      }
      return
    }

    if (netType.isWifi()) {
      loop@ for (temp in callbacks) {
        callback = temp
        callback.onWifiConnected()
      }
    } else {
      loop@ for (temp in callbacks) {
        callback = temp
        callback.onMobileConnected()
      }
    }

  }

  private val networkCallback = object : NetworkCallbackAdapter() {
    override fun onNetworkChanged(
      network: Network?,
      state: NetworkInfo?,
      validated: Boolean
    ) {
      var networkState = state
      // When no NetworkInfo is passed it is looked up from the Network; if both are null,
      // updateNetState records NONE.
      if (networkState == null && network != null) {
        //没有获取到
        networkState = networkInfoOf(network)
      }
      updateNetState(networkState)
    }

    /**
     * validated : wifi连上但是无法访问外网 flag 为false
     * 网络状态变化
     */
    override fun onValidChanged(
      network: Network,
      validated: Boolean
    ) {
      hasValidState = validated
    }

    override fun onCapabilitiesChanged(
      network: Network,
      networkCapabilities: NetworkCapabilities,
    ) {
      currentCapabilities = networkCapabilities
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
      currentLinkProperties = linkProperties
    }
  }

}
