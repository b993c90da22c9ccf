package com.esri.apps.core

/**
 * Work that can be paused with suspend and continued with resume.
 */
interface Suspendible {
  fun suspend()
  /**
   * Counterpart of suspend: it continues the paused work rather than starting it over.
   */
  fun resume()
}
