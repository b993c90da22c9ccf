package com.esri.apps.core

/**
 * Something that watches a source only between startObserving and stopObserving.
 */
interface Observer {
  fun startObserving()
  /**
   * Counterpart of startObserving: afterwards nothing is watched until started again.
   */
  fun stopObserving()
}
