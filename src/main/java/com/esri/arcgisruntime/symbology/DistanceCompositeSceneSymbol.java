package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreDistanceCompositeSceneSymbol;
import com.esri.arcgisruntime.internal.jni.CoreDistanceSymbolRange;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A three-dimensional symbol that is composed of other 3D symbols at different distances. The symbol changes
 * at different ranges in the view depending on the {@link com.esri.arcgisruntime.mapping.view.Camera}
 * distance from the feature.
 *
 * <p>A {@code DistanceCompositeSceneSymbol} has a collection of {@link com.esri.arcgisruntime.symbology.DistanceCompositeSceneSymbol.Range Range}
 * objects, that store both a symbol and maximum and minimum distance values.
 * The camera used by a {@link com.esri.arcgisruntime.mapping.view.SceneView} is used to determine which {@link Symbol}
 * is used at a specific distance.
 */
public final class DistanceCompositeSceneSymbol extends SceneSymbol {

  /**
   * The range list and the symbol's state both live in this native object; the Java side holds no
   * copy of the ranges.
   */
  private final CoreDistanceCompositeSceneSymbol mCoreDistanceCompositeSymbol;

  // Created lazily on first access and reused afterwards.
  private RangeCollection mRangeCollection;

  /**
   * Represents the symbol displayed at a distance, in meters, from a feature.
   */
  public final static class Range {

    // Cached wrapper of the range's symbol.
    private Symbol mSymbol;

    private final CoreDistanceSymbolRange mCoreDistanceSymbolRange;

    /**
     * A null native range yields null, and a new wrapper is built on each call.
     */
    public static Range createFromInternal(CoreDistanceSymbolRange coreDistanceRange) {
      return coreDistanceRange != null ? new Range(coreDistanceRange) : null;
    }

    public Range(Symbol symbol) {
      // A null symbol is rejected before any native range is created.
      Preconditions.checkNotNull(symbol, "symbol");

      // Only the symbol is given, so the minimum and maximum distances keep whatever defaults the
      // native range has.
      mCoreDistanceSymbolRange = new CoreDistanceSymbolRange(symbol.getInternal());
    }

    public Range(Symbol symbol, double minDistance, double maxDistance) {
      Preconditions.checkNotNull(symbol, "symbol");
      // Both distances are checked before the native range is built, so an invalid value leaves no
      // half-built range.
      Preconditions.checkNotNegative(minDistance, "minDistance");
      Preconditions.checkNotNegative(maxDistance, "maxDistance");

      mCoreDistanceSymbolRange = new CoreDistanceSymbolRange(symbol.getInternal(), minDistance, maxDistance);
    }

    private Range(CoreDistanceSymbolRange coreDistanceSymbolRange) {
      mCoreDistanceSymbolRange = coreDistanceSymbolRange;
    }

    /**
     * The symbol for the range.
     *
     * @return symbol associated with the range
     */
    public Symbol getSymbol() {
      // The symbol is converted once on first read and then reused, so repeated calls return the
      // same object.
      if (mSymbol == null) {
        mSymbol = ValueConverter.toSymbol(mCoreDistanceSymbolRange.getSymbol());
      }

      return mSymbol;
    }

    public void setSymbol(Symbol symbol) {
      // The null check runs first, so a rejected call leaves both the native symbol and the cached
      // wrapper unchanged.
      Preconditions.checkNotNull(symbol, "symbol");

      mCoreDistanceSymbolRange.setSymbol(symbol.getInternal());
      // The cache is updated after the native write so that getSymbol returns the object the
      // caller passed in.
      mSymbol = symbol;
    }

    /**
     * Returns the smallest distance, in meters, at which the feature can be displayed using
     * the symbol.
     *
     * @return smallest distance at which the feature is visible
     */
    public double getMinDistance() {
      return mCoreDistanceSymbolRange.getMinDistance();
    }

    public void setMinDistance(double minDistance) {
      // The value is validated before it reaches the native range; the order of min and max is not
      // checked here.
      Preconditions.checkNotNegative(minDistance, "minDistance");

      mCoreDistanceSymbolRange.setMinDistance(minDistance);
    }

    /**
     * Returns the largest distance, in meters, at which the features can be displayed using
     * the symbol.
     *
     * @return largest distance at which the feature is visible
     */
    public double getMaxDistance() {
      return mCoreDistanceSymbolRange.getMaxDistance();
    }

    public void setMaxDistance(double maxDistance) {
      // The value is validated before it reaches the native range; it is not compared with the
      // minimum distance.
      Preconditions.checkNotNegative(maxDistance, "maxDistance");

      mCoreDistanceSymbolRange.setMaxDistance(maxDistance);
    }

    public CoreDistanceSymbolRange getInternal() {
      return mCoreDistanceSymbolRange;
    }
  }

  /**
   * A collection of {@link Range} objects. Each range describes a {@link Symbol} to be used at a
   * certain distance from the feature.
   */
  public final static class RangeCollection implements ListenableList<Range> {

    /**
     * All list operations and change notifications go through this helper, which is backed by the
     * native vector.
     */
    private final ListenableListImpl<Range> mListenableListImpl;

    RangeCollection(CoreVector coreVector) {
      // The helper receives this collection so that listeners see it as the source of change
      // events.
      mListenableListImpl = new ListenableListImpl<>(this, coreVector);
    }

    /**
     * Inserts the specified range at the specified position.
     *
     * @param idx index at which to insert the range
     * @param range to insert
     */
    @Override
    public void add(int idx, Range range) {
      mListenableListImpl.add(idx, range);
    }

    /**
     * Appends the specified range to the end of this list.
     *
     * @param range to be appended to this list
     * @return true if the call was successful, false otherwise
     */
    @Override
    public boolean add(Range range) {
      return mListenableListImpl.add(range);
    }

    /**
     * Inserts all of the elements in the specified collection into this list, starting at the specified
     * position. The new elements will appear in the list in the order that they appear in the specified
     * collection. The element previously at the specified position and any subsequent elements are shifted
     * to the right, adding the number of new elements to their indices.
     *
     * @param idx index at which to insert the first element from the specified collection
     * @param collection containing elements to be added to this list
     * @return true if the call was successful, false otherwise
     */
    @Override
    public boolean addAll(int idx, Collection<? extends Range> collection) {
      return mListenableListImpl.addAll(idx, collection);
    }

    /**
     * Appends all of the elements in the specified collection to the end of this list in the order that they appear.
     *
     * @param collection containing elements to be added to this list
     * @return true if the call was successful, false otherwise
     */
    @Override
    public boolean addAll(Collection<? extends Range> collection) {
      return mListenableListImpl.addAll(collection);
    }

    /**
     * Removes all elements in this list.
     */
    @Override
    public void clear() {
      mListenableListImpl.clear();
    }

    /**
     * Determines whether this list contains the specified object.
     *
     * @param o object to look for
     * @return true if the object exists, false otherwise
     */
    @Override
    public boolean contains(Object o) {
      return mListenableListImpl.contains(o);
    }

    /**
     * Determines whether this list contains the objects in the specified collection.
     *
     * @param collection containing objects to check for
     * @return true if all objects in the collection exist in the list, false otherwise
     */
    @Override
    public boolean containsAll(Collection<?> collection) {
      return mListenableListImpl.containsAll(collection);
    }

    /**
     * Returns the range at the specified position.
     *
     * @param idx index of the range
     * @return range at the specified index
     */
    @Override
    public Range get(int idx) {
      return mListenableListImpl.get(idx);
    }

    /**
     * Returns the index of the specified object.
     *
     * @param o object to get index of
     * @return index of the specified object
     */
    @Override
    public int indexOf(Object o) {
      return mListenableListImpl.indexOf(o);
    }

    /**
     * Indicates whether this list is empty.
     *
     * @return true if list is empty
     */
    @Override
    public boolean isEmpty() {
      return mListenableListImpl.isEmpty();
    }

    /**
     * Returns an iterator over this list.
     *
     * @return iterator over this list
     */
    @Override
    public Iterator<Range> iterator() {
      return mListenableListImpl.iterator();
    }

    /**
     * Returns the last index of the specified object.
     *
     * @param o object to get the last index of
     * @return last index of the specified object
     */
    @Override
    public int lastIndexOf(Object o) {
      return mListenableListImpl.lastIndexOf(o);
    }

    /**
     * Returns a list iterator over the collection.
     *
     * @return iterator over this collection
     */
    @Override
    public ListIterator<Range> listIterator() {
      return mListenableListImpl.listIterator();
    }

    /**
     * Returns a list iterator of this collection, starting from the specified position.
     *
     * @param idx index to start from
     * @return iterator over this list, starting from specified index
     */
    @Override
    public ListIterator<Range> listIterator(int idx) {
      return mListenableListImpl.listIterator(idx);
    }

    /**
     * Removes the range at the specified position from this list. The elements after the removed element
     * (if it was not the last element in the collection), will be moved to the left by one place, taking
     * up the space previously occupied by the removed element.
     *
     * @param idx index of the range to remove
     * @return range that was removed
     */
    @Override
    public Range remove(int idx) {
      return mListenableListImpl.remove(idx);
    }

    /**
     * Removes the specified object from the list.
     *
     * @param o object to remove from the list
     * @return true if the object was removed successfully, false otherwise
     */
    @Override
    public boolean remove(Object o) {
      return mListenableListImpl.remove(o);
    }

    /**
     * Removes all elements in the specified collection from this list.
     *
     * @param collection containing elements to remove from this list
     * @return true if all elements were removed, false otherwise
     */
    @Override
    public boolean removeAll(Collection<?> collection) {
      return mListenableListImpl.removeAll(collection);
    }

    /**
     * Retains only the elements in this list that are contained in the supplied collection.
     *
     * @param collection to retain
     * @return true if the call was successful
     */
    @Override
    public boolean retainAll(Collection<?> collection) {
      return mListenableListImpl.retainAll(collection);
    }

    /**
     * Replaces the element at the specified position in this list with the specified Range.
     *
     * @param idx index of the range to replace
     * @param range to be stored at the specified position
     * @return range previously at the specified position
     */
    @Override
    public Range set(int idx, Range range) {
      return mListenableListImpl.set(idx, range);
    }

    /**
     * Returns the size of this list.
     *
     * @return size of this list
     */
    @Override
    public int size() {
      return mListenableListImpl.size();
    }

    /**
     * Returns a view of the portion of this list between startIdx, inclusive, and endIdx,
     * exclusive.
     *
     * @param startIdx index of the first element within the sublist range
     * @param endIdx index after the final element within the sublist range
     * @return list within the specified range
     */
    @Override
    public List<Range> subList(int startIdx, int endIdx) {
      return mListenableListImpl.subList(startIdx, endIdx);
    }

    /**
     * Returns an array containing all of the elements in this list.
     *
     * @return array containing all of the elements in this list
     */
    @Override
    public Object[] toArray() {
      return mListenableListImpl.toArray();
    }

    /**
     * Returns an array containing all of the elements in this list whose runtime
     * type is that of the supplied array.
     *
     * @param array that determines the runtime type of the returned array
     *
     * @return array containing the elements in this list
     */
    @Override
    public <T> T[] toArray(T[] array) {
      return mListenableListImpl.toArray(array);
    }

    /**
     * Adds a {@code ListChangedListener} to observe when items
     * are added and removed from this list.
     *
     * @param listener listener to add
     */
    @Override
    public void addListChangedListener(ListChangedListener<Range> listener) {
      mListenableListImpl.addListChangedListener(listener);
    }

    /**
     * Removes a {@code ListChangedListener} from this list.
     *
     * @param listener listener to remove
     * @return true if the call was successful, false otherwise
     */
    @Override
    public boolean removeListChangedListener(ListChangedListener<Range> listener) {
      return mListenableListImpl.removeListChangedListener(listener);
    }
  }

  /**
   * Creates an empty {@code DistanceCompositeSceneSymbol}.
   */
  public DistanceCompositeSceneSymbol() {
    // An empty symbol starts with whatever ranges the new native object holds; ranges are added
    // through getRangeCollection.
    this(new CoreDistanceCompositeSceneSymbol());
  }

  /**
   * Returns a list of {@link Range} objects, each of which describe the behavior of a {@link Symbol} according
   * to a camera distance value. Each range describes a symbol that is used within the specified minimum and
   * maximum distance from the feature location.
   *
   * <p>This property can be modified by adding or removing ranges.
   *
   * @return a collection of ranges for the symbol
   */
  public RangeCollection getRangeCollection() {
    // The collection is built once on first access around the native range vector and reused
    // afterwards.
    if (mRangeCollection == null) {
      mRangeCollection = new RangeCollection(mCoreDistanceCompositeSymbol.getRanges());
    }

    return mRangeCollection;
  }

  private DistanceCompositeSceneSymbol(CoreDistanceCompositeSceneSymbol coreDistanceCompositeSymbol) {
    // The base class and this class keep the same native object, so scene-symbol properties and
    // ranges refer to one symbol.
    super(coreDistanceCompositeSymbol);
    mCoreDistanceCompositeSymbol = coreDistanceCompositeSymbol;
  }

  public static DistanceCompositeSceneSymbol createFromInternal(CoreDistanceCompositeSceneSymbol coreDistanceCompositeSymbol) {
    // A null native symbol yields null, and each non-null call returns a new wrapper.
    return coreDistanceCompositeSymbol != null ? new DistanceCompositeSceneSymbol(coreDistanceCompositeSymbol) : null;
  }
}
