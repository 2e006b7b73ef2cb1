/*
 * Keeps the latest signal strength readings from a telephony PhoneStateListener. init registers
 * the listener for signal strength updates only when a SIM is present, and the listener itself is
 * created once, lazily. Each update stores the GSM signal strength as primary and the CDMA dBm as
 * secondary, and updates are skipped while READ_PHONE_STATE is not granted.
 */
package com.dalveren.hamster.netquality.strength

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.dalveren.hamster.netquality.NetQualityRuntime
import com.dalveren.hamster.netquality.utils.lazyCreate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SignalStrengthManager {

  /**
   * Stays -1 until the first accepted update.
   */
  private var primarySignal = -1

  private var secondarySignal = -1

  @Suppress("DEPRECATION")
  private val phoneListenerProvider = lazyCreate {
    object : PhoneStateListener() {
      override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        super.onSignalStrengthsChanged(signalStrength)
        // Checked on every callback, so without permission the last stored values are kept
        // unchanged.
        if (signalStrength == null || !hasPhoneStatePermission()) return
        setPrimarySignal(signalStrength.gsmSignalStrength)
        setSecondarySignal(signalStrength.cdmaDbm)
      }
    }
  }
  fun setPrimarySignal(signal: Int) {
    primarySignal = signal
  }

  fun setSecondarySignal(signal: Int) {
    secondarySignal = signal
  }

  fun init() {
    if (hasSimCard()) {
      // Main.immediate runs the registration inline when init is already on the main thread,
      // otherwise posts it there.
      GlobalScope.launch(Dispatchers.Main.immediate) {
          getTelephonyManager()?.listen(
            getPhoneListener(),
            PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
          )
      }
    }
  }

  private fun getTelephonyManager(): TelephonyManager? {
    return NetQualityRuntime.context().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
  }

  /**
   * Absent or unknown SIM states, or no TelephonyManager at all, count as no SIM, so init
   * registers nothing.
   */
  private fun hasSimCard() = getTelephonyManager()?.let {
    val simState = it.simState
    simState != TelephonyManager.SIM_STATE_ABSENT
      && simState != TelephonyManager.SIM_STATE_UNKNOWN
  } ?: false

  private fun hasPhoneStatePermission(): Boolean {
    return ContextCompat.checkSelfPermission(
      NetQualityRuntime.context(),
      Manifest.permission.READ_PHONE_STATE
    ) == PackageManager.PERMISSION_GRANTED
  }

  @Suppress("DEPRECATION")
  private fun getPhoneListener() = phoneListenerProvider.value

}
