package com.esri.apps.core.coordinator

/**
 * Drives one flow of the app; start shows its first content.
 */
interface Coordinator {
  /**
   * Begins the flow; each implementation decides what it shows first.
   */
  fun start()
}
