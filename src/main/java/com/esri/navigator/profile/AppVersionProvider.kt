/*
 * Supplies the application version as a fixed string each time it is invoked.
 */
package com.esri.navigator.profile

internal class AppVersionProvider : () -> String {
  override fun invoke(): String = "20.0.1"
}
