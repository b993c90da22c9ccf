/*
 * Maps each Accuracy level to a LocationManager provider name, with BALANCED and LOW sharing the
 * network provider.
 */
package com.esri.apps.androidlocation.extensions

import android.location.LocationManager
import com.esri.apps.location.Accuracy

val Accuracy.toLocationManagerType: String
  get() = when (this) {
    Accuracy.HIGH -> LocationManager.GPS_PROVIDER
    Accuracy.BALANCED -> LocationManager.NETWORK_PROVIDER
    Accuracy.LOW -> LocationManager.NETWORK_PROVIDER
    Accuracy.PASSIVE -> LocationManager.PASSIVE_PROVIDER
  }
