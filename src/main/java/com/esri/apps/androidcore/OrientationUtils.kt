/*
 * Maps Android configuration orientation to Orientation; any value other than portrait, even
 * undefined, becomes LANDSCAPE.
 */
package com.esri.apps.androidcore

import android.content.res.Configuration
import com.esri.apps.core.Orientation

fun fromAndroidOrientation(androidOrientation: Int) =
  if (androidOrientation == Configuration.ORIENTATION_PORTRAIT)
    Orientation.PORTRAIT
  else {
    Orientation.LANDSCAPE
  }
