package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMutablePointCollection;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * The sequence of points wrapper.
 */
public final class PointCollection extends AbstractList<Point> {
    private final CoreMutablePointCollection mCoreMutablePointCollection;
    private SpatialReference mSpatialReference;

    private PointCollection(CoreMutablePointCollection coreMutablePointCollection) {
        mCoreMutablePointCollection = coreMutablePointCollection;
    }

    /**
     * Resolves the SpatialReference to be used between some input object
     * and another possible SpatialReference.  Always selects the passed
     * in SpatialReference first if available.  If it is not available,
     * extracts the SpatialReference from the first point of the provided
     * Iterable object if available.  If neither produce a non-null
     * SpatialReference, this method returns null.
     * @param points possible source of a non-null SpatialReference.
     * @param spatialReference passed in spatial reference to use.
     * @return a non-null SpatialReference from the given inputs, if possible.
     */
    static SpatialReference resolveSpatialReference(Iterable<Point> points,
        SpatialReference spatialReference)
    {
        // use the passed in reference first.
        if (spatialReference == null && points != null) {
            // otherwise, try to extract one from the first point in the collection.
            Iterator<Point> itr = points.iterator();
            // Only the first point is looked at; later points with other spatial references are
            // not checked. An empty iterable, or one whose iterator is null, leaves the result
            // null.
            if (itr != null && itr.hasNext()) {
                spatialReference = itr.next().getSpatialReference();
            }
        }

        return spatialReference;
    }

    /**
     * Creates a new PointCollection object containing no points with the given spatial reference.
     */
    public PointCollection(SpatialReference spatialReference) {
        this(new CoreMutablePointCollection(spatialReference != null ? spatialReference.getInternal() : null));
    }

    /**
     * Creates a new PointCollection of type Point containing a copy of points in the given iterable.
     */
    public PointCollection(Iterable<Point> points) {
        this(points, null);
    }

    /**
     * Creates a new PointCollection of type Point containing a copy of points in the given iterable.
     * Using this constructor, you can optionally specify the SpatialReference for the collection.
     * If no SpatialReference is provided, the SpatialReference of the first point in the iterable
     * will be used.
     */
    public PointCollection(Iterable<Point> points, SpatialReference spatialReference) {
        // call the alternate constructor to get a new PointCollection wrapping
        // a newly created CoreMutablePointCollection.
        this(resolveSpatialReference(points, spatialReference));
        // The core collection already exists with the resolved spatial reference before any point
        // is copied in. Null points leave it empty.
        if (points != null) {
            // Use the internal point if available.
            if (points instanceof PointCollection) {
                // Points from another collection are copied in bulk from its core data, with no
                // per-point wrappers.
                this.mCoreMutablePointCollection.addPoints((
                    (PointCollection)points).getInternal());
            }
            // Copy a ImmutablePointCollection
            else if (points instanceof ImmutablePointCollection) {
                this.mCoreMutablePointCollection.addPointsFromImmutable((
                    (ImmutablePointCollection)points).getInternal());
            }
            // Otherwise, iterate the Iterable, adding each Point into the
            // PointCollection being constructed.
            else {
                for (Point point : points) {
                    // A null element makes add throw NullPointerException, so construction fails
                    // partway through.
                    add(point);
                }
            }
        }
    }

    /**
     * Creates a new PointCollection (of type Point) containing a copy of points in the given Part.
     */
    public PointCollection(Part segment) {
        // A null part gives an empty collection whose spatial reference is null.
        this(segment != null ? segment.getPoints() : null);
    }

    /**
     * Creates a new PointCollection (of type Point) containing a copy of points in the given Part,
     * using the given SpatialReference. If the given SpatialReference is not null, it
     * supersedes any contained in the points of the part.
     */
    public PointCollection(Part segment, SpatialReference spatialReference) {
        this(segment != null ? segment.getPoints() : null, spatialReference);
    }

    /**
     * Gets the SpatialReference of the point collection.
     *
     * @return Spatial reference of this point collection.
     */
    public SpatialReference getSpatialReference() {
        if (mSpatialReference == null) {
            mSpatialReference = SpatialReference.createFromInternal(mCoreMutablePointCollection.getSpatialReference());
        }
        return mSpatialReference;
    }

    /**
     * Returns immutable point held at a given index.
     *
     * @param index Zero-based index of the point or point attribute to be returned.
     * @return Point held at index.
     * @throws IndexOutOfBoundsException index is negative or greater than or equal to size().
     */
    @Override
    public Point get(int index) {
        // Checked here so callers get IndexOutOfBoundsException before the core collection is
        // asked.
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException(
                String.format("Parameter %s is out of bounds", "index"));
        }
        // Builds a fresh Point wrapper on every call, so two calls for one index never return the
        // same object.
        return Point.createFromInternal(mCoreMutablePointCollection.getPoint(index));
    }

    /**
     * Returns the number of points contained in the collection (counts duplicates).
     *
     * @return Number of points in collection
     */
    @Override
    public int size() {
        return (int)mCoreMutablePointCollection.getSize();
    }

    /**
     * Returns true if the collection contains no points.
     *
     * @return True if no points contained.
     */
    @Override
    public boolean isEmpty() {
        return mCoreMutablePointCollection.isEmpty();
    }

    /**
     * Replaces the point at the specified position in this list with the specified point.
     *
     * @param index Index of the point to replace.
     * @param point Point to be stored at the given index.
     * @return Point currently at the given index.
     * @throws NullPointerException point is null.
     */
    @Override
    public Point set(int index, Point point) {
        if (point == null) {
            throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
        }

        // Fetched first: get does the bounds check, and the old point must be captured before
        // setPoint overwrites it.
        final Point oldPoint = get(index);

        // Replace the point at the given index.
        mCoreMutablePointCollection.setPoint(index, point.getInternal());

        return oldPoint;
    }

    /**
     * Sets x and y to the point at the specified position in this list.
     *
     * @param index Index of the point to replace.
     * @param x X value to set.
     * @param y Y value to set.
     * @return Point object at the given index.
     */
    public Point set(int index, double x, double y) {
        // The new point has no Z, no M and no spatial reference.
        return set(index, new Point(x, y));
    }

    /**
     * Appends the specified point to the end of the collection. Returns true when successful, otherwise false.
     *
     * @param point Point to be appended to this collection.
     * @return True if append was successful, otherwise false.
     * @throws NullPointerException point is null.
     */
    @Override
    public boolean add(Point point) {
        if (point == null) {
            throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
        }
        // The core returns the new index; any negative result is reported as false.
        return (mCoreMutablePointCollection.addPoint(point.getInternal()) > -1);
    }

    /**
     * Appends a point with the given x- and y-coordinates to the end of the collection.
     * Returns true when successful, otherwise false.
     *
     * @param x X value to set.
     * @param y Y value to set.
     * @return True if append of xy coordinates as new Point was successful, otherwise false.
     */
    public boolean add(double x, double y) {
        // No null check is needed because no Point object is passed in.
        return (mCoreMutablePointCollection.addPointXY(x, y) > -1);
    }

    /**
     * Appends a point with the given x-coordinate values to the end of the collection.
     * Returns true when successful, otherwise false.
     *
     * @param x X value to set.
     * @param y Y value to set.
     * @param z Z value to set.
     * @return True if append of xyz coordinates as new Point was successful, otherwise false.
     */
    public boolean add(double x, double y, double z) {
        return (mCoreMutablePointCollection.addPointXYZ(x, y, z) > -1);
    }

    /**
     * Inserts the specified point at the specified position in this list.
     *
     * @param index Index at which the specified point is inserted.
     * @param point Point to be inserted.
     * @throws IndexOutOfBoundsException index is negative or greater than size.
     * @throws NullPointerException      point is null.
     */
    @Override
    public void add(int index, Point point) {
        if (point == null) {
            throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
        }

        // An index equal to size() is allowed and appends at the end. With size 3, indexes 0
        // through 3 are accepted.
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException(
                String.format("Parameter %s is out of bounds", "index"));
        }

        mCoreMutablePointCollection.insertPoint(index, point.getInternal());
    }

    /**
     * Inserts a point with the given x- and y-coordinates at the specified position in this list.
     *
     * @param index Index at which the point with specified x and y values will be inserted.
     * @param x X value to set.
     * @param y Y value to set.
     * @throws IndexOutOfBoundsException index is negative or greater than size.
     */
    public void add(int index, double x, double y) {
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException(
                String.format("Parameter %s is out of bounds", "index"));
        }
        mCoreMutablePointCollection.insertPointXY(index, x, y);
    }

    /**
     * Inserts a point with the given x-coordinates at the specified position in this list.
     *
     * @param index Index at which the point with specified x and y values will be inserted.
     * @param x X value to set.
     * @param y Y value to set.
     * @param z Z value to set.
     * @throws IndexOutOfBoundsException index is negative or greater than size.
     */
    public void add(int index, double x, double y, double z) {
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException(
                String.format("Parameter %s is out of bounds", "index"));
        }
        mCoreMutablePointCollection.insertPointXYZ(index, x, y, z);
    }

    /**
     * Removes the point at the specified position from the Part.
     *
     * @param index Index of the point to be removed.
     * @return The removed point.
     */
    @Override
    public Point remove(int index) {
        // Same order as set: get checks bounds and captures the point before it is removed.
        final Point point = get(index);
        mCoreMutablePointCollection.removePoint(index);
        return point;
    }

    /**
     * Removes all items from the collection.
     */
    @Override
    public void clear() {
        mCoreMutablePointCollection.removeAll();
    }

    /**
     * Returns the index of the first occurrence of the specified point in this PointCollection, or -1 if this
     * collection does not contain point.
     *
     * @param object The point to be matched.
     * @return The index of the point, otherwise, returns -1.
     * @throws NullPointerException The object parameter is null.
     */
    @Override
    public int indexOf(Object object) {
        if (object == null) {
            throw new NullPointerException(String.format("Parameter %s must not be null", "object"));
        }

        // A non-Point argument throws ClassCastException here instead of returning -1.
        return (int)mCoreMutablePointCollection.indexOf(((Point)object).getInternal());
    }

    /**
     * Returns the internal point collection.
     *
     * @return The internal point collection.
     */
    public CoreMutablePointCollection getInternal() {
        // The live core collection is returned, not a copy, so edits made through it show up in
        // this wrapper.
        return mCoreMutablePointCollection;
    }

    public static PointCollection createFromInternal(CoreMutablePointCollection corePointCollection) {
        return (corePointCollection != null) ? new PointCollection(corePointCollection) : null;
    }
}
