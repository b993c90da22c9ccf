package com.esri.apps.core.collections

/**
 * A live view of the list that collectionGetter returns, showing each item as itemRetriever maps
 * it; items written to this list are mapped back with runtimeItemRetriever and stored in the
 * source list.
 */
class MappedMutableList<S, T>(
  private val collectionGetter: () -> MutableList<S>,
  private val itemRetriever: (S) -> T,
  private val runtimeItemRetriever: (T) -> S
) : AbstractMutableList<T>() {

  /**
   * collectionGetter is called on every access, so the view follows whichever list it returns at
   * that moment.
   */
  override val size: Int
    get() = collectionGetter().size

  override fun get(index: Int): T = itemRetriever(collectionGetter()[index])

  /**
   * Returns the replaced source item mapped with itemRetriever, not the element passed in.
   */
  override fun set(index: Int, element: T): T =
    itemRetriever(collectionGetter().set(index, runtimeItemRetriever(element)))

  override fun add(index: Int, element: T) = collectionGetter().add(index, runtimeItemRetriever(element))

  override fun removeAt(index: Int): T = itemRetriever(collectionGetter().removeAt(index))
}
