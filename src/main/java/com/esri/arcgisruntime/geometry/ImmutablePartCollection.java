package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreImmutablePartCollection;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The PartCollection represents a list of parts. Use the PartCollection to efficiently access parts from the geometry. Each part,
 * when iterated over, exposes points from the part.
 * <p>
 * Each item in the collection is an {@link ImmutablePart ImmutablePart}.
 *
 * @see ImmutablePart
 */
public final class ImmutablePartCollection extends AbstractList<ImmutablePart> {
  /**
   * Part wrappers are cached per index, so get(i) returns the same ImmutablePart each time, and
   * that part's own segment and point caches persist.
   */
  private final Map<Integer, ImmutablePart> mCacheParts = new HashMap<>();
  private final CoreImmutablePartCollection mCoreImmutablePartCollection;
  private SpatialReference mSpatialReference;

  /**
   * Constructs a PartCollection using the internal CorePartCollection.
   *
   * @param partCollection the internal PartCollection
   */
  protected ImmutablePartCollection(CoreImmutablePartCollection partCollection) {
    mCoreImmutablePartCollection = partCollection;
  }

  /**
   * Gets the spatial reference.
   *
   * @return the SpatialReference
   */
  public SpatialReference getSpatialReference() {
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreImmutablePartCollection.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets the part at the specified part index. A {@link ImmutablePart ImmutablePart} represents a list of connected segments. An Immutable version of a
   * Part is immutable, that is, you cannot modify it.
   *
   * @param index The index of the part
   * @return The ImmutablePart for the given index
   */
  @Override
  public ImmutablePart get(int index) {
    // bounds check; overriding AbstractList requires that we throw
    // IndexOutOfBoundsException for invalid index
    if ((index < 0) || (index >= size())) {
      throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }

    // A cache hit reuses the part and the caches it has already filled.
    ImmutablePart result = mCacheParts.get(index);
    if (result == null) {
      result = ImmutablePart.createFromInternal(mCoreImmutablePartCollection.getPart(index));
      mCacheParts.put(index, result);
    }
    return result;
  }

  /**
   * Gets the point iterator for the part collection.
   *
   * @return The point iterator for the part collection
   */
  public Iterable<Point> getPartsAsPoints() {
    // Each call returns a new Iterable, and each iterator starts at the first point of the first
    // part.
    return new PartPoints();
  }

  /**
   * Gets the number of ImmutablePart elements in the PartCollection.
   *
   * @return the collection size
   */
  @Override
  public int size() {
    return (int)mCoreImmutablePartCollection.getSize();
  }

  /**
   * Gets the index of the given part in the PartCollection or {@code -1} if it is not contained.
   *
   * @return index of the given part
   */
  @Override
  public int indexOf(Object part) {
    return (int)mCoreImmutablePartCollection.indexOf(((ImmutablePart)part).getInternal());
  }

  /**
   * Checks if the PartCollection is empty.
   *
   * @return true if the PartCollection is empty
   */
  @Override
  public boolean isEmpty() {
    return mCoreImmutablePartCollection.isEmpty();
  }

  class PartPoints implements Iterable<Point> {
    private PartPoints() {}

    @Override
    public Iterator<Point> iterator() {
        return new PartPointIterator();
    }
  }

  /**
   * Flattens the points of all parts in order: every point of part 0, then part 1, and so on.
   * Parts of 3 and 2 points give 5 points.
   */
  class PartPointIterator implements Iterator {
    private int mPartCount = 0;
    private int mPointCount = 0;

    private PartPointIterator() {}

    @Override
    public Object next() {
        return nextPoint();
    }

    @Override
    public boolean hasNext() {
        // False once mPartCount passes the last part. Parts with no points left are passed over.
        while (mPartCount < size() && mPointCount >= get(mPartCount).getPointCount()) {
            mPointCount = 0;
            mPartCount++;
        }
        return mPartCount < size();
    }

    public Point nextPoint() {
      // Returns null instead of throwing when nothing is left.
      Point result = null;
      if (hasNext()) {
          final ImmutablePart immutablePart = get(mPartCount);
          result = immutablePart.getPoint(mPointCount++);
          // After the last point of a part, moves on to point 0 of the next part.
          if (mPointCount >= immutablePart.getPointCount()) {
              mPointCount = 0;
              mPartCount++;
          }
      }
      return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Read only iterator");
    }
  }
}
