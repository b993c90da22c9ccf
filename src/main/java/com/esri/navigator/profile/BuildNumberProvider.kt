/*
 * Supplies the build number as a string, converted from a fixed integer.
 */
package com.esri.navigator.profile

internal class BuildNumberProvider : () -> String {
  override fun invoke(): String = 2802.toString()
}
