/*
 * Registers itself for connectivity broadcasts and raises an event only when the device flips
 * between connected and not connected. start registers the receiver once and records the current
 * state. onReceive compares each broadcast against that record, and stop unregisters.
 */
package com.esri.apps.androidcore.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.esri.apps.androidcore.context.connectivityManager
import com.esri.apps.event.Event
import com.esri.apps.event.RaisableEventImpl
import java.util.concurrent.atomic.AtomicBoolean

class NetworkStateChangeReceiver: BroadcastReceiver() {

    data class NetworkStateChangeInfo(var activeNetworkInfo: NetworkInfo?)

    private val _networkStateChangedEvent = RaisableEventImpl<NetworkStateChangeInfo>()
    val networkStateChangedEvent : Event<NetworkStateChangeInfo> = _networkStateChangedEvent.readOnlyEvent

    private val isStarted = AtomicBoolean(false)
    private var _isConnected: Boolean = false

    fun start(context: Context) {
        // compareAndSet makes repeated start calls register the receiver only once, and lets only
        // the first stop after a start unregister it.
        if (isStarted.compareAndSet(false, true)) {
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(this, intentFilter)
        }
        // This runs even when already started, so it resets the stored state that the next
        // broadcast is compared against.
        _isConnected = isConnected(context)
    }

    fun stop(context: Context) {
        if (isStarted.compareAndSet(true, false)) {
            context.unregisterReceiver(this)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val activeNetworkInfo = context.connectivityManager.activeNetworkInfo
        val isConnected = isConnected(context)
        // Broadcasts that keep the same connected status raise nothing, e.g. moving between two
        // connected networks.
        if (isConnected != _isConnected) {
            _isConnected = isConnected
            _networkStateChangedEvent.raise(this, NetworkStateChangeInfo(activeNetworkInfo))
        }
    }

    private fun isConnected(context: Context): Boolean {
        // No active network counts as disconnected, and a network that is still connecting already
        // counts as connected.
        return context.connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
    }
}
