package com.esri.apps.event

enum class EmptyState {
  /** The count was empty and became non-empty. */
  WAS_EMPTY,
  /** The count was non-empty and became empty. */
  BECAME_EMPTY
}

/**
 * Keeps a count and raises WAS_EMPTY when it rises above zero and BECAME_EMPTY when it drops back
 * to zero or below; other changes raise nothing.
 */
class EmptyCounterEvent private constructor(private val event: RaisableEventImpl<EmptyState>) :
  Event<EmptyState> by event {

  constructor() : this(RaisableEventImpl())

  private var count = 0

  fun increment(n: Int = 1) {
    // The count changes under the lock, but raise runs outside it, so handlers never run while the
    // lock is held.
    val becameNonEmpty = synchronized(this) {
      val wasEmpty = count <= 0
      count += n
      // Only a crossing of zero raises. For example, from -2, increment(1) gives -1 and raises
      // nothing.
      wasEmpty && count > 0
    }
    if (becameNonEmpty) event.raise(this, EmptyState.WAS_EMPTY)
  }

  fun decrement(n: Int = 1) {
    val becameEmpty = synchronized(this) {
      val wasNonEmpty = count > 0
      count -= n
      wasNonEmpty && count <= 0
    }
    if (becameEmpty) event.raise(this, EmptyState.BECAME_EMPTY)
  }
}
