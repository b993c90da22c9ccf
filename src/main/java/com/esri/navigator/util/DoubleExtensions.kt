/*
 * Converts minutes to milliseconds and truncates toward zero, so 1.5 gives 90000.
 */
package com.esri.navigator.util

inline val Double.minutesToMillis: Long
  get() = (this * 60 * 1000).toLong()
