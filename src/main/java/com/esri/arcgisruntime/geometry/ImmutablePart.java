package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.common.Equality;
import com.esri.arcgisruntime.internal.jni.CoreImmutablePart;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

/**
 * Represents an immutable part of an {@link Geometry Geometry}. The Part is essentially a list of {@link Segment Segments} . Segments represent
 * connections between {@link Point Points}. Hence a Part is a list of connected Segments.
 * <p>
 * Use ImmutablePart to efficiently access the geometry of the part: the segments that form the part, and points along the part.
 * <p>
 * ImmutablePart provides indexed access to {@link Segment Segments}.
 *
 * @see Point
 * @see Segment
 * @see ImmutablePartCollection
 */
public final class ImmutablePart extends AbstractList<Segment> {
  /**
   * View over this part's points. It is an inner class, so it reads this part's native object and
   * shares mPointsCache with getPoint.
   */
  private final PointList mPointCollectionImpl;
  private final CoreImmutablePart mCoreImmutablePart;
  /**
   * Segment wrappers are built on first use and kept per index, so repeated get(i) returns the
   * same Segment instance. Entries are never removed here.
   */
  private final Map<Integer, Segment> mSegmentsCache = new HashMap<>();
  /**
   * Point wrappers are shared by getPoint and PointList, so both hand out the same Point for an
   * index.
   */
  private final Map<Integer, Point> mPointsCache = new HashMap<>();
  /**
   * Start and end points are cached only once non-null. An empty part leaves them null, and the
   * check repeats on each call.
   */
  private Point mStartPoint;
  private Point mEndPoint;
  private SpatialReference mSpatialReference;

  /**
   * Creates a new ImmutablePart with the specified internal.
   *
   * @param core The internal object to use
   */
  protected ImmutablePart(CoreImmutablePart core) {
    mCoreImmutablePart = core;
    mPointCollectionImpl = new PointList();
  }

  /**
   * Creates an ImmutablePart with the specified internal. If the internal is null, null is returned.
   *
   * @param internal The internal object to use
   * @return the created ImmutablePart
   */
  static ImmutablePart createFromInternal(CoreImmutablePart internal) {
    return internal != null ? new ImmutablePart(internal) : null;
  }

  /**
   * Gets the spatial reference.
   *
   * @return the SpatialReference
   */
  public SpatialReference getSpatialReference() {
    // Wrapped on first call; later calls return the same object.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreImmutablePart.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Gets the Segment at the specified index. The index is zero-based.
   *
   * @param index The zero-based segment index
   * @return Segment An object that is a "line" or "arc"
   */
  @Override
  public Segment get(int index) {
    // bounds check
    Preconditions.checkInRange(index, "index", 0.0, size() - 1);

    // A cache hit skips the native read and conversion.
    Segment result = mSegmentsCache.get(index);
    if (result == null) {
      result = ValueConverter.toSegment(mCoreImmutablePart.getSegment(index));
      mSegmentsCache.put(index, result);
    }

    return result;
  }

  /**
   * Searches for the index of the given Segment.
   * <p>
   * Returns <tt>-1</tt> if the Segment is not found.
   *
   * @return the index of the Segment or <tt>-1</tt> if it is not found.
   */
  @Override
  public int indexOf(Object object) {
    // Matching uses SegmentComparer rather than equals, so an equal segment from another source
    // can match. The first match in segment order wins.
    ListIterator<Segment> it = listIterator();
    if (object == null) {
      while (it.hasNext()) {
        if (it.next() == null) {
          return it.previousIndex();
        }
      }
    } else {
      while (it.hasNext()) {
        if (Equality.areEqual((Segment)object, it.next())) {
          return it.previousIndex();
        }
      }
    }

    return -1;
  }

  /**
   * Returns the number of Segments in the Part. This number is the number of points in the Part, minus 1. However, a
   * Segment in an ImmutablePart can have many internal points that were defined along with an internal curve type. When
   * {@link ImmutablePart#get(int) get} returns one of these types, internal points can be accessed by iterating
   * over the Points property of the Part.
   *
   * @return The number of segments
   * @see ImmutablePart#getPoints() getPoints
   */
  @Override
  public int size() {
    // The native count is narrowed to int.
    return (int)mCoreImmutablePart.getSegmentCount();
  }

  /**
   * Checks if ImmutablePart is empty.
   *
   * @return true if the part is empty
   */
  @Override
  public boolean isEmpty() {
    // Asked of the native part directly, not derived from size().
    return mCoreImmutablePart.isEmpty();
  }

  /**
   * Checks if the specified object is contained in ImmutablePart.
   *
   * @param object The object to find
   * @return true if the object is contained in ImmutablePart
   */
  @Override
  public boolean contains(Object object) {
    // Only Segment instances are compared; any other non-null type falls through to false.
    boolean returnVal = false;
    Iterator<Segment> it = iterator();
    if (object == null) {
      while (it.hasNext()) {
        if (it.next() == null) {
          return true;
        }
      }
    } else if (object instanceof Segment) {
      final Segment s = (Segment)object;
      while (it.hasNext()) {
        if (Equality.areEqual(s, it.next())) {
          return true;
        }
      }
    }

    return returnVal;
  }

  /**
   * Gets the start point of the ImmutablePart or null if it is empty.
   *
   * @return The start Point
   */
  public Point getStartPoint() {
    // Index 0 is the first point, so there is no separate start-point lookup.
    if (mStartPoint == null && !isEmpty()) {
      mStartPoint = Point.createFromInternal(mCoreImmutablePart.getPoint(0));
    }

    return mStartPoint;
  }

  /**
   * Gets the end point of the ImmutablePart or null if it is empty.
   *
   * @return The end Point
   */
  public Point getEndPoint() {
    if (mEndPoint == null && !isEmpty()) {
      // The last index comes from the point count, not the segment count, because curves can carry
      // internal points. With 5 points, index 4 is read.
      mEndPoint = Point.createFromInternal(mCoreImmutablePart.getPoint(mPointCollectionImpl.size() - 1));
    }

    return mEndPoint;
  }

  /**
   * Gets the points of the ImmutablePart.
   * <p>
   * A curved {@link Segment} may be defined using additional points along with the start and end points. This property allows you to iterate
   * over all the points, including intermediate points along curves, if any, for all segments in the part.
   *
   * @return The point iterator for ImmutablePart
   */
  public Iterable<Point> getPoints() {
    // Returns the live view, not a copy; iteration goes through the shared point cache.
    return mPointCollectionImpl;
  }

  /**
   * Gets the {@link Point Point} at the specified index.
   *
   * @param pointIndex The zero-based index
   * @return The {@link Point Point} in the part for the given index
   */
  public Point getPoint(int pointIndex) {
    return mPointCollectionImpl.getPoint(pointIndex);
  }

  /**
   * The number of points in the part.
   *
   * @return The number of points in the part
   */
  public int getPointCount() {
    return mPointCollectionImpl.size();
  }

  /**
   * Indicates whether the {@code ImmutablePart} contains any non-linear segments.
   */
  public boolean hasCurves() {
    return mCoreImmutablePart.hasCurves();
  }

  /**
   * Gets the segment index given the index of the start point.
   *
   * @param startPointIndex The index of the start point
   * @return The segment index
   */
  public int getSegmentIndexFromStartPointIndex(int startPointIndex) {
    // bounds check
    Preconditions.checkInRange(
        startPointIndex, "startPointIndex",
        0.0, getPointCount() - 1
    );
    // The bounds come from the point count, since the argument is a point index. The native result
    // is narrowed to int.
    return (int) mCoreImmutablePart.getSegmentIndexFromStartPointIndex(startPointIndex);
  }

  /**
   * Gets the segment index given the index of the end point.
   *
   * @param endPointIndex The index of the end point
   * @return The segment index
   */
  public int getSegmentIndexFromEndPointIndex(int endPointIndex) {
    // bounds check
    Preconditions.checkInRange(
        endPointIndex, "endPointIndex",
        0.0, getPointCount() - 1
    );
    return (int) mCoreImmutablePart.getSegmentIndexFromEndPointIndex(endPointIndex);
  }

  /**
   * Gets the index of the start point of the specified {@link Segment Segment}.
   *
   * @param segmentIndex The segment index
   * @return The index of the start point
   */
  public int getStartPointIndexFromSegmentIndex(int segmentIndex) {
    // bounds check
    Preconditions.checkInRange(segmentIndex, "segmentIndex", 0.0, size() - 1);
    // The index must be in 0..size()-1, so an empty part rejects every segment index.
    return (int) mCoreImmutablePart.getStartPointIndexFromSegmentIndex(segmentIndex);
  }

  /**
   * Gets the index of the end point of the specified {@link Segment Segment}.
   *
   * @param segmentIndex The segment index
   * @return The index of the end point
   */
  public int getEndPointIndexFromSegmentIndex(int segmentIndex) {
    // bounds check
    Preconditions.checkInRange(segmentIndex, "segmentIndex", 0.0, size() - 1);
    return (int) mCoreImmutablePart.getEndPointIndexFromSegmentIndex(segmentIndex);
  }

  /**
   * Gets the internal object of this ImmutablePart.
   *
   * @return The internal ImmutablePart
   */
  CoreImmutablePart getInternal() {
    return mCoreImmutablePart;
  }

  /**
   * Raw AbstractList; getPoints exposes it as Iterable<Point> through an unchecked conversion.
   */
  class PointList extends AbstractList {
    private PointList() {}

    @Override
    public Object get(int i) {
      return getPoint(i);
    }

    public Point getPoint(int index) {
      // bounds check
      Preconditions.checkInRange(index, "index", 0.0, size() - 1);

      // This uses the outer mPointsCache, shared with ImmutablePart.getPoint.
      Point result = mPointsCache.get(index);
      if (result == null) {
        result = Point.createFromInternal(mCoreImmutablePart.getPoint(index));
        mPointsCache.put(index, result);
      }

      return result;
    }

    @Override
    public int size() {
      // This is the point count, not the segment count; point-index bounds checks use it.
      return (int)mCoreImmutablePart.getPointCount();
    }
  }
}
