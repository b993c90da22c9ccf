package com.esri.apps.androidcore

import android.util.Log
import com.esri.apps.core.Logger

/**
 * Helper class to perform one-time initialization of logging in esri apps Android-based code.
 *
 * Set function variables of Logger to perform Android-specific logging.
 */
object AndroidLogging {
  fun initialize() {
    // Tags are shortened because older Android versions reject log tags longer than 23 characters.
    Logger.logDebug = { sender, msg -> Log.d(sender.shortClassName, msg) }
    Logger.logWarning = { sender, msg -> Log.w(sender.shortClassName, msg) }
    // A null throwable takes the two-argument overload so no stack trace is logged.
    Logger.logError = { sender, msg, throwable ->
      if (throwable != null) {
        Log.e(sender.shortClassName, msg, throwable)
      } else {
        Log.e(sender.shortClassName, msg)
      }
    }
  }
}
