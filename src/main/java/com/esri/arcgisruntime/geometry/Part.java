package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.common.Equality;
import com.esri.arcgisruntime.internal.jni.CoreMutablePart;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * A mutable list of the {@link Segment Segments} that form one part of a multipart geometry. The vertices of the part
 * can also be read and edited as points.
 */
public final class Part extends AbstractList<Segment> {

  // wraps a native part; returns null for null
  public static Part createFromInternal(CoreMutablePart part) {
    return part != null ? new Part(part) : null;
  }

  /**
   * Creates an empty part.
   *
   * @param reference spatial reference
   */
  public Part(SpatialReference reference) {
    this(new CoreMutablePart(reference != null ? reference.getInternal() : null));
  }

  /**
   * Creates a part from a sequence of segments.
   */
  public Part(Iterable<Segment> segments) {
    this(segments, null);
  }

  /**
   * Creates a part from a sequence of segments and a spatial reference.
   *
   * @param segments  segments
   * @param reference spatial reference
   */
  public Part(Iterable<Segment> segments, SpatialReference reference) {
    // The reference is settled before segments are added: the given one wins, else the first
    // segment's; with neither it stays null. The iterable is walked twice.
    this(resolveSegmentReference(segments, reference));
    if (segments != null) {
      for (Segment segment : segments) {
        // A null element throws on getInternal(); segments added before it stay in the part.
        mCoreMutablePart.addSegment(segment.getInternal());
      }
    }
  }

  /**
   * Creates a part from a point collection.
   *
   * @param pointCollection a sequence of points that will become the vertex list of a part and generate segments
   */
  public Part(PointCollection pointCollection) {
    this(pointCollection, null);
  }

  /**
   * Creates a part from sequence of points and a spatial reference.
   *
   * @param pointCollection a sequence of points that will become the vertex list of a part and generate segments
   * @param reference spatial reference
   */
  public Part(PointCollection pointCollection, SpatialReference reference) {
    // Same order as the segment constructor: the reference comes first, then the points are added
    // in order.
    this(resolvePointReference(pointCollection, reference));
    if (pointCollection != null) {
      for (Point point : pointCollection) {
        mCoreMutablePart.addPoint(point.getInternal());
      }
    }
  }

  /**
   * Creates a part from a sequence of points.
   *
   * @param pointCollection a sequence of points that will become the vertex list of a part and generate segments
   */
  public Part(ImmutablePointCollection pointCollection) {
    this(pointCollection, null);
  }

  /**
   * Creates a part from sequence of points and a spatial reference.
   *
   * @param pointCollection a sequence of points that will become the vertex list of a part and generate segments
   * @param reference spatial reference
   */
  public Part(ImmutablePointCollection pointCollection, SpatialReference reference) {
    // Unlike the PointCollection constructor, no reference is taken from the points; a null
    // reference stays null.
    this(reference);
    if (pointCollection != null) {
      for (Point point : pointCollection) {
        mCoreMutablePart.addPoint(point.getInternal());
      }
    }
  }

  private SpatialReference mSpatialReference;
  private final CoreMutablePart mCoreMutablePart;
  /**
   * Live point view over the same native part as the segment list; edits through either one show
   * in the other.
   */
  private final PointList mPointCollectionImpl;

  // private constructor
  private Part(CoreMutablePart part) {
    mCoreMutablePart = part;

    // Initialise the PointCollection implementation instance
    mPointCollectionImpl = new PointList();
  }

  /**
   * Returns the spatial reference for the part.
   */
  public SpatialReference getSpatialReference() {
    // Read from the native part on first call and then cached; no constructor sets it.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreMutablePart.getSpatialReference());
    }

    return mSpatialReference;
  }

  /**
   * Returns true if this part is empty
   */
  @Override
  public boolean isEmpty() {
    return mCoreMutablePart.isEmpty();
  }

  /**
   * tests if a specified item is in the list
   *
   * @param item item to search in the list
   */
  @Override
  public boolean contains(Object item) {
    // A non-null item that is not a Segment is never found. Matching uses Equality, not object
    // identity.
    Iterator<Segment> iter = iterator();
    if (item == null) {
      while (iter.hasNext()) {
        if (iter.next() == null) {
          return true;
        }
      }
    } else if (item instanceof Segment) {
      final Segment seg = (Segment) item;
      while (iter.hasNext()) {
        if (Equality.areEqual(seg, iter.next())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * retrieves the segment at the specified index
   *
   * @param index index of the segment
   */
  @Override
  public Segment get(int index) {
    // On an empty part the upper bound is -1, so every index fails.
    Preconditions.checkInRange(index, "index", 0.0, this.size() - 1);
    return ValueConverter.toSegment(mCoreMutablePart.getSegment(index));
  }

  /**
   * Returns the number of segments in the part.
   */
  @Override
  public int size() {
    // The native count is narrowed to int.
    return (int) mCoreMutablePart.getSegmentCount();
  }

  /**
   * returns the position of the given element
   *
   * @param item element in the list
   */
  @Override
  public int indexOf(Object item) {
    ListIterator<Segment> iter = listIterator();
    if (item == null) {
      while (iter.hasNext()) {
        if (iter.next() == null) {
          // After next(), previousIndex() is the index of the element just matched.
          return iter.previousIndex();
        }
      }
    } else {
      while (iter.hasNext()) {
        if (Equality.areEqual((Segment) item, iter.next())) {
          return iter.previousIndex();
        }
      }
    }
    return -1;
  }

  /**
   * update the segment at the specified index
   *
   * @param index   index of the segment
   * @param segment segment to place at the index
   */
  @Override
  public Segment set(int index, Segment segment) {
    if (segment == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "segment"));
    }
    Preconditions.checkInRange(index, "index", 0.0, this.size() - 1);
    // Read before the native write so the replaced segment can be returned.
    final Segment previous = get(index);
    mCoreMutablePart.setSegment(index, segment.getInternal());
    return previous;
  }

  /**
   * adds a Segment to the the end of the list.
   *
   * @param segment to add
   */
  @Override
  public boolean add(Segment segment) {
    if (segment == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "segment"));
    }
    mCoreMutablePart.addSegment(segment.getInternal());
    return true;
  }

  /**
   * inserts a Segment at the specified position
   *
   * @param index   index
   * @param segment to add
   */
  @Override
  public void add(int index, Segment segment) {
    if (segment == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "segment"));
    }
    // The upper bound is size(), not size() - 1, so index == size() appends.
    Preconditions.checkInRange(index, "index", 0.0, this.size());
    mCoreMutablePart.insertSegment(index, segment.getInternal());
  }

  /**
   * removes a segment at the specified index
   *
   * @param index index of the segment to remove
   */
  @Override
  public Segment remove(int index) {
    // get() checks the index and captures the segment before the native removal.
    final Segment removed = get(index);
    mCoreMutablePart.removeSegment(index);
    return removed;
  }

  /**
   * Removes a specific segment from the list
   *
   * @param item item to remove
   */
  @Override
  public boolean remove(Object item) {
    Iterator<Segment> iter = iterator();
    if (item == null) {
      while (iter.hasNext()) {
        if (iter.next() == null) {
          // Iterator removal goes through remove(int) above; only the first match is removed.
          iter.remove();
          return true;
        }
      }
    } else {
      while (iter.hasNext()) {
        if (Equality.areEqual((Segment) item, iter.next())) {
          iter.remove();
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Removes a collection of segments from the list
   *
   * @param collection to remove
   */
  @Override
  public boolean removeAll(Collection<?> collection) {
    Iterator<Segment> iter = iterator();
    boolean changed = false;
    while (iter.hasNext()) {
      if (Equality.contains(collection, iter.next())) {
        // AbstractList's iterator steps back after each removal, so adjacent matches are not
        // skipped.
        iter.remove();
        changed = true;
      }
    }
    return changed;
  }

  /**
   * keep only those elements that are contained in the specified collection
   *
   * @param collection collection
   */
  @Override
  public boolean retainAll(Collection<?> collection) {
    Iterator<Segment> iter = iterator();
    boolean changed = false;
    while (iter.hasNext()) {
      if (!Equality.contains(collection, iter.next())) {
        // Every segment not found in the collection is removed, through remove(int).
        iter.remove();
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Returns the number of points in the part.
   */
  public int getPointCount() {
    // Counts vertices, not segments, narrowed to int.
    return (int) mCoreMutablePart.getPointCount();
  }

  /**
   * Gets the starting point of the part.
   */
  public Point getStartPoint() {
    return Point.createFromInternal(mCoreMutablePart.getStartPoint());
  }

  /**
   * Gets the ending point of the part.
   */
  public Point getEndPoint() {
    return Point.createFromInternal(mCoreMutablePart.getEndPoint());
  }

  /**
   * Gets an iterable that may be used to iterate over the points that define the part.
   */
  public Iterable<Point> getPoints() {
    return mPointCollectionImpl;
  }

  /**
   * Gets the point at the specified index of the part.
   *
   * @param index index of the point to get
   */
  public Point getPoint(int index) {
    return mPointCollectionImpl.getPointAt(index);
  }

  /**
   * Adds the specified point to the end of the part.
   *
   * @param point point to add
   */
  public void addPoint(Point point) {
    // Goes through PointList, which rejects null with NullPointerException.
    mPointCollectionImpl.appendPoint(point);
  }

  /**
   * Adds the specified point to the end of the part.
   *
   * @param x x value of the point to add
   * @param y y value of the point to add
   */
  public void addPoint(double x, double y) {
    // Goes straight to the native part without passing through PointList.
    mCoreMutablePart.addPointXY(x, y);
  }

  /**
   * Adds the specified point to the end of the part.
   *
   * @param x x value of the point to add
   * @param y y value of the point to add
   * @param z z value of the point to add
   */
  public void addPoint(double x, double y, double z) {
    mCoreMutablePart.addPointXYZ(x, y, z);
  }

  /**
   * Appends the specified points to the end of the part.
   *
   * @param points points to add to the PointCollection
   */
  public void addPoints(Collection<? extends Point> points) {
    // Points are appended one by one through PointList.add, so a null element throws part way with
    // earlier points already added.
    mPointCollectionImpl.addAll(points);
  }

  /**
   * Inserts the a specified point into the part.
   *
   * @param index index to insert the point.
   * @param point point to insert.
   */
  public void addPoint(int index, Point point) {
    mPointCollectionImpl.insertPoint(index, point);
  }

  /**
   * Inserts the a specified point into the part.
   *
   * @param index index to insert the point.
   * @param x     x value of the point to add
   * @param y     y value of the point to add
   */
  public void addPoint(int index, double x, double y) {
    // Unlike addPoint(int, Point), the index is not checked here; it goes directly to the native
    // insert.
    mCoreMutablePart.insertPointXY(index, x, y);
  }

  /**
   * Inserts the a specified point into the part.
   *
   * @param index index to insert the point.
   * @param x     x value of the point to add
   * @param y     y value of the point to add
   * @param z     z value of the point to add
   */
  public void addPoint(int index, double x, double y, double z) {
    mCoreMutablePart.insertPointXYZ(index, x, y, z);
  }

  /**
   * Inserts the specified points into the part.
   *
   * @param index  index to insert the points
   * @param points points to add to the PointCollection
   */
  public void addAllPoints(int index, Collection<? extends Point> points) {
    // AbstractList.addAll checks the index against 0..size(), then inserts each point at
    // successive positions, keeping their order.
    mPointCollectionImpl.addAll(index, points);
  }

  /**
   * Sets the point a given index.
   *
   * @param index index of the point to replace
   * @param point point to insert
   * @throws NullPointerException if point is null
   */
  public void setPoint(int index, Point point) {
    Preconditions.checkNotNull(point, "point");
    mPointCollectionImpl.replacePoint(index, point);
  }

  /**
   * Removes the point at the specified index.
   *
   * @param index index of the point to remove
   */
  public Point removePoint(int index) {
    return mPointCollectionImpl.removePointAt(index);
  }

  /**
   * Returns the index of the segment that corresponds to the given start point index.
   *
   * @param startPointIndex the start point index.
   * @return segment index
   */
  public int getSegmentIndexFromStartPointIndex(int startPointIndex) {
    // These are point indices, so the bound is getPointCount() - 1, not size() - 1.
    Preconditions.checkInRange(startPointIndex, "startPointIndex", 0.0, this.getPointCount() - 1);
    return (int) mCoreMutablePart.getSegmentIndexFromStartPointIndex(startPointIndex);
  }

  /**
   * Returns the index of the segment that corresponds to the given end point index.
   *
   * @param endPointIndex the end point index.
   * @return segment index
   */
  public int getSegmentIndexFromEndPointIndex(int endPointIndex) {
    Preconditions.checkInRange(endPointIndex, "endPointIndex", 0.0, this.getPointCount() - 1);
    return (int) mCoreMutablePart.getSegmentIndexFromEndPointIndex(endPointIndex);
  }

  /**
   * Used to correlate points in a geometry to segments in that geometry. Returns the index of the point in the
   * containing part or geometry that is the start point of this segment.
   *
   * @param segmentIndex segment index.
   */
  public int getStartPointIndexFromSegmentIndex(int segmentIndex) {
    // This is a segment index, so the bound is size() - 1.
    Preconditions.checkInRange(segmentIndex, "segmentIndex", 0.0, size() - 1);
    return (int) mCoreMutablePart.getStartPointIndexFromSegmentIndex(segmentIndex);
  }

  /**
   * Used to correlate points in a geometry to segments in that geometry. Returns the index of the point in the
   * containing part or geometry that is the end point of this segment.
   *
   * @param segmentIndex segment index.
   */
  public int getEndPointIndexFromSegmentIndex(int segmentIndex) {
    Preconditions.checkInRange(segmentIndex, "segmentIndex", 0.0, size() - 1);
    return (int) mCoreMutablePart.getEndPointIndexFromSegmentIndex(segmentIndex);
  }

  /**
   * Removes all segments.
   */
  @Override
  public void clear() {
    // This also clears all points, since both views read the same native part.
    mCoreMutablePart.removeAll();
  }

  // internal:
  // get the internal core version
  CoreMutablePart getInternal() {
    return mCoreMutablePart;
  }

  private static SpatialReference resolvePointReference(Iterable<Point> pointCollection, SpatialReference reference) {
    // use the first point's spatial reference when none is given
    if (reference == null && pointCollection != null) {
      Iterator<Point> segmentIterator = pointCollection.iterator();
      if (segmentIterator != null && segmentIterator.hasNext()) {
        reference = segmentIterator.next().getSpatialReference();
      }
    }
    return reference;
  }

  private static SpatialReference resolveSegmentReference(Iterable<Segment> segments, SpatialReference reference) {
    // use the first segment's spatial reference when none is given
    if (reference == null && segments != null) {
      Iterator<Segment> segmentIterator = segments.iterator();
      if (segmentIterator != null && segmentIterator.hasNext()) {
        reference = segmentIterator.next().getSpatialReference();
      }
    }
    return reference;
  }

  public boolean hasCurves() {
    return false;
  }

  /**
   * An inner class so it reaches the enclosing part's native object; each Part holds exactly one
   * instance.
   */
  final class PointList extends AbstractList<Point> {

    private PointList() {}

    /**
     * Inserts the specified element at the specified position in this list (optional operation). Shifts the element
     * currently at that position (if any) and any subsequent elements to the right (adds one to their indices).
     *
     * @param index   index to place point
     * @param element point to insert
     */
    @Override
    public void add(int index, Point element) {
      insertPoint(index, element);
    }

    /**
     * Adds the specified point to the end of the pointCollection.
     *
     * @param point point to add
     * @return true if the point was added
     */
    @Override
    public boolean add(Point point) {
      return appendPoint(point);
    }

    /**
     * Gets the point at the specified index of the pointCollection.
     *
     * @param index index of the point in the pointCollection
     * @return the point at the specified index
     */
    @Override
    public Point get(int index) {
      return getPointAt(index);
    }

    /**
     * Removes the point at the specified index.
     *
     * @param index index of point to remove
     * @return the removed point
     */
    @Override
    public Point remove(int index) {
      return removePointAt(index);
    }

    /**
     * Sets the point at a specified index of the pointCollection.
     *
     * @param index index of the point in the pointCollection
     * @param point the point to insert
     * @return the point that was replaced
     */
    @Override
    public Point set(int index, Point point) {
      return replacePoint(index, point);
    }

    public Point getPointAt(int index) {
      // Shared by get(), getPoint() and removePointAt(); on an empty part every index fails.
      Preconditions.checkInRange(index, "index", 0.0, size() - 1);
      return Point.createFromInternal(mCoreMutablePart.getPoint(index));
    }

    @Override
    public int size() {
      // Counts points, not segments, so it differs from Part.size().
      return (int) Part.this.mCoreMutablePart.getPointCount();
    }

    @Override
    public boolean contains(Object item) {
      Iterator<Point> iter = iterator();
      if (item == null) {
        while (iter.hasNext()) {
          if (iter.next() == null) {
            return true;
          }
        }
      } else if (item instanceof Point) {
        final Point point = (Point) item;
        while (iter.hasNext()) {
          if (Equality.areEqual(point, iter.next())) {
            return true;
          }
        }
      }
      return false;
    }

    /**
     * Sets the point at a given index.
     *
     * @param index index of the point to replace
     * @param point point to insert
     * @return the point that was replaced
     * @throws NullPointerException if point is null
     */
    public Point replacePoint(int index, Point point) {
      if (point == null) {
        throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
      }
      Preconditions.checkInRange(index, "index", 0.0, size() - 1);

      // Fetched before the native write so the old point can be returned.
      final Point previous = getPointAt(index);
      mCoreMutablePart.setPoint(index, point.getInternal());
      return previous;
    }

    /**
     * Adds the specified point to the end of the pointCollection.
     *
     * @param point point to add
     * @return true
     */
    public boolean appendPoint(Point point) {
      if (point == null) {
        throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
      }
      mCoreMutablePart.addPoint(point.getInternal());
      return true;
    }

    /**
     * Inserts the a specified point into the pointCollection.
     *
     * @param index index to insert the point.
     * @param point point to insert.
     */
    public void insertPoint(int index, Point point) {
      if (point == null) {
        throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
      }
      // The bound is size(), so index == size() appends.
      Preconditions.checkInRange(index, "index", 0.0, size());
      mCoreMutablePart.insertPoint(index, point.getInternal());
    }

    /**
     * Removes the point at the specified index.
     *
     * @param index index of the point to remove
     * @return removed point
     */
    public Point removePointAt(int index) {
      // The range check and the capture happen before the native removal.
      final Point removed = getPointAt(index);
      mCoreMutablePart.removePoint(index);
      return removed;
    }

    @Override
    public void clear() {
      // This is the same native call as Part.clear(), so it also removes all segments.
      mCoreMutablePart.removeAll();
    }

  }
}
