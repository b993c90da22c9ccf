package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreImmutablePointCollection;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides immutable, indexed access to a {@link Point Point} collection. PointCollection can be used with {@link Polygon Polygon} and
 * {@link Polyline Polyline} to efficiently access points that make up a geometry.
 * <p>
 * In the Runtime, geometries are considered immutable. Hence points from the geometry must be accessed through the immutable version
 * {@code ImmutablePointCollection} of the PointCollection. To create a mutable PointCollection, use a {@link PointCollection PointCollection} .
 *
 * @see PointCollection
 */
public final class ImmutablePointCollection extends AbstractList<Point> {

  /**
   * Point wrappers are cached per index, so get(i) returns the same Point instance each time.
   * Entries are never removed.
   */
  private final Map<Integer, Point> mCachePoints;
  private final CoreImmutablePointCollection mCoreImmutablePointCollection;
  private SpatialReference mSpatialReference;

  /**
   * Constructs an ImmutablePointCollection using the internal Core ImmutablePointCollection.
   *
   * @param immutablePointCollection the internal CoreImmutablePointCollection
   */
  protected ImmutablePointCollection(CoreImmutablePointCollection immutablePointCollection) {
    mCachePoints = new HashMap<>();
    mCoreImmutablePointCollection = immutablePointCollection;
  }

  /**
   * Gets the spatial reference.
   *
   * @return the SpatialReference
   */
  public SpatialReference getSpatialReference() {
    // Wrapped on first call and reused.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreImmutablePointCollection.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets the {@link Point Point} at the specified index.
   * If an invalid index is specified an {@link IndexOutOfBoundsException IndexOutOfBoundsException} will be thrown.
   *
   * @param index The index of the Point to retrieve
   * @return The Point to retrieve
   */
  @Override
  public Point get(int index) {
    // bounds check; overriding AbstractList requires that we throw
    // IndexOutOfBoundsException for invalid index
    if ((index < 0) || (index >= size())) {
      throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }
    // A cache hit skips the native read.
    Point result = mCachePoints.get(index);
    if (result == null) {
      result = Point.createFromInternal(mCoreImmutablePointCollection.getPoint(index));
      mCachePoints.put(index, result);
    }
    return result;
  }

  /**
   * Gets the total number of points in the PointCollection.
   *
   * @return The number of points in the PointCollection
   */
  @Override
  public int size() {
    // The native size is narrowed to int.
    return (int)mCoreImmutablePointCollection.getSize();
  }

  /**
   * Gets the index of the given Point in the PointCollection or {@code -1} if it is not contained.
   *
   * @param point The point to find
   * @return The index of the given Point or {@code -1}
   */
  @Override
  public int indexOf(Object point) {
    // The search is done natively using the point's internal object, so matching follows the
    // native collection's rules.
    return (int)mCoreImmutablePointCollection.indexOf(((Point)point).getInternal());
  }

  /**
   * Checks if the PointCollection is empty.
   *
   * @return true if the PointCollection is empty
   */
  @Override
  public boolean isEmpty() {
    // Asked of the native collection directly, not derived from size().
    return mCoreImmutablePointCollection.isEmpty();
  }

  /**
   * Gets the internal ImmutablePointCollection of this {@code ImmutablePointCollection}.
   *
   * @return The internal ImmutablePointCollection
   */
  CoreImmutablePointCollection getInternal() {
    return mCoreImmutablePointCollection;
  }
}
