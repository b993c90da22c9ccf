package com.esri.apps.core.content

/**
 * A back key press is offered to the registered handlers, newest first, until one returns true.
 */
abstract class BackKeyHandler {

  /**
   * Returns true when the back key press was handled.
   */
  abstract fun invoke(): Boolean

  companion object {
    /**
     * Shared by the whole process; a handler stays here until it is removed from the list.
     */
    val backKeyHandlers: MutableList<BackKeyHandler> = mutableListOf()
  }
}
