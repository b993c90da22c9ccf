package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMutablePartCollection;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A mutable collection of the parts that make up a multipart geometry.
 */
public final class PartCollection extends AbstractList<Part> {
  private final CoreMutablePartCollection mCoreMutablePartCollection;

  protected PartCollection(CoreMutablePartCollection coreMutablePartCollection) {
    mCoreMutablePartCollection = coreMutablePartCollection;
    // The native collection must be assigned first because size() reads it. The cache starts with
    // one null slot per existing native part.
    mPartCache = new ArrayList<>(size());
    initPartCache();
  }

  private SpatialReference mSpatialReference;

  // Part wrappers by index; null entries are filled lazily by get()
  private final List<Part> mPartCache;

  public PartCollection(SpatialReference spatialReference) {
    this(new CoreMutablePartCollection(spatialReference != null ? spatialReference.getInternal() : null));
    // Stored so getSpatialReference() returns this object without asking the native collection.
    mSpatialReference = spatialReference;
  }

  /**
   * Creates a part collection from a single part.
   *
   * @param part a Part
   */
  public PartCollection(Part part) {
    this(part, null);
  }

  /**
   * Creates a part collection from a single part.
   *
   * @param part      a Part
   * @param reference SpatialReference
   */
  public PartCollection(Part part, SpatialReference reference) {
    // A Part is an Iterable of segments, so without a given reference the first segment's is used.
    this(resolveSegmentReference(part, reference));
    // A null part gets through reference resolution and throws here.
    add(part);
  }

  /**
   * Creates a part collection from a single part.
   *
   * @param part a part
   */
  public PartCollection(ImmutablePart part) {
    this(new Part(part), null);
  }

  /**
   * Creates a part collection from a single part.
   *
   * @param part      a part
   * @param reference SpatialReference
   */
  public PartCollection(ImmutablePart part, SpatialReference reference) {
    this(new Part(part), reference);
  }

  /**
   * Creates a part collection from a single point collection.
   *
   * @param pointCollection a point collection
   */
  public PartCollection(PointCollection pointCollection) {
    this(pointCollection, null);
  }

  /**
   * Creates a part collection from a single point collection.
   *
   * @param pointCollection a point collection
   * @param reference       SpatialReference
   */
  public PartCollection(PointCollection pointCollection, SpatialReference reference) {
    // The Part takes its reference from its first point; the collection then uses the given one or
    // the Part's first segment's.
    this(new Part(pointCollection), reference);
  }

  /**
   * Creates a part collection from a single point collection.
   *
   * @param pointCollection a point collection
   */
  public PartCollection(ImmutablePointCollection pointCollection) {
    this(new PointCollection(pointCollection), null);
  }

  /**
   * Creates a part collection from a single point collection.
   *
   * @param pointCollection a point collection
   * @param reference       SpatialReference
   */
  public PartCollection(ImmutablePointCollection pointCollection, SpatialReference reference) {
    this(new PointCollection(pointCollection), reference);
  }

  /**
   * Creates a part collection from another PartCollection.
   *
   * @param partCollection collection of parts from which to create the PartCollection
   */
  public PartCollection(PartCollection partCollection) {
    this(partCollection, null);
  }

  /**
   * Creates a part collection from another PartCollection.
   *
   * @param partCollection collection of parts from which to create the PartCollection
   * @param reference      SpatialReference
   */
  public PartCollection(PartCollection partCollection, SpatialReference reference) {
    // No reference is taken from the source. Each part is appended through add(Part), so both
    // collections cache the same Part wrappers.
    this(reference);
    addAll(partCollection);
  }

  /**
   * Creates a part collection from an ImmutablePartCollection.
   *
   * @param partCollection collection of parts from which to create the PartCollection
   */
  public PartCollection(ImmutablePartCollection partCollection) {
    this(partCollection, null);
  }

  /**
   * Creates a part collection from an ImmutablePartCollection.
   *
   * @param partCollection immutable collection of parts from which to create the PartCollection
   * @param reference      SpatialReference
   */
  public PartCollection(ImmutablePartCollection partCollection, SpatialReference reference) {
    // The reference comes from the first segment of the first part; an empty collection or empty
    // first part leaves the given one.
    this(resolveImmutablePartReference(partCollection, reference));
    if (partCollection != null) {
      for (ImmutablePart partData : partCollection) {
        add(new Part(partData));
      }
    }
  }

  public SpatialReference getSpatialReference() {
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreMutablePartCollection.getSpatialReference());
    }
    return mSpatialReference;
  }


  /**
   * Gets the ith part.
   * @param index the index of the part to get.
   * @return the part from this part collection vector at the specified index.
   * @throws IndexOutOfBoundsException If the index is outside the range [0...size()-1].
   */
  @Override
  public Part get(int index) {
    int size = size();

    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }

    // pad the cache up to the current size
    int length = mPartCache.size();
    // Padding keeps cache indices aligned with native indices when the native collection holds
    // more parts than the cache.
    if (length < size) {
      for (; length < size; length++) {
        mPartCache.add(null);
      }
    }

    // check if part in cache is available
    Part part = mPartCache.get(index);
    if (part == null) {
      // Wrapped once and cached, so repeated get() calls return the same Part object.
      part = Part.createFromInternal(mCoreMutablePartCollection.getPart(index));
      mPartCache.set(index, part);
    }
    return part;
  }

  /**
   * Collection of points from all parts.
   */
  public Iterable<Point> getPartsAsPoints() {
    // Each call returns a new iterable; its iterators start at the first point of the first part.
    return new PointIterable();
  }

  /**
   * The size of the collection.
   * @return the size of the multipart.
   */
  @Override
  public int size() {
    return (int) mCoreMutablePartCollection.getSize();
  }

  /**
   * returns true if this part collection is empty
   */
  @Override
  public boolean isEmpty() {
    return mCoreMutablePartCollection.isEmpty();
  }

  /**
   * Returns the index of the part found in this part collection.
   * @param part the part for which to find the index in this part collection.
   * @return the index of the part in this part collection.
   */
  @Override
  public int indexOf(Object part) {
    // Matched by native part. A non-Part argument throws ClassCastException.
    return (int) mCoreMutablePartCollection.indexOf(((Part) part).getInternal());
  }

  /**
   * replace a part at a given index
   *
   * @param index index of the part
   * @param part  part to place at the index
   */
  @Override
  public Part set(int index, Part part) {
    if (part == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "part"));
    }
    // get() checks the index, pads the cache and captures the old part before it is replaced.
    final Part previous = get(index);
    // Caching the new wrapper means a later get() returns the object passed in.
    mPartCache.set(index, part);
    mCoreMutablePartCollection.setPart(index, part.getInternal());
    return previous;
  }

  /**
   * adds a part to the PartCollection
   *
   * @param part part to be added.
   * @return true if the native collection accepted the part
   * @throws NullPointerException if part is null
   */
  @Override
  public boolean add(Part part) {
    if (part == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "part"));
    }

    // update the cache so that it can be used when retrieving
    // pad the cache up to the current size
    int length = mPartCache.size();
    int size = size();
    // Padding first makes the cache length equal size(), so the new part lands at the index the
    // native add gives it.
    if (length < size) {
      for (; length < size; length++) {
        mPartCache.add(null);
      }
    }
    mPartCache.add(part);

    // Any index of 0 or more from the native add counts as success.
    return mCoreMutablePartCollection.addPart(part.getInternal()) > -1;
  }

  /**
   * adds a part to the PartCollection
   *
   * @param index index of the part
   * @param part  part to be added.
   * @throws NullPointerException   if part is null
   * @throws IndexOutOfBoundsException If the index is outside the range [0...size()], where size() is the count of
   *                                   parts in the collection
   */
  @Override
  public void add(int index, Part part) {
    if (part == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "part"));
    }
    if (index < 0 || index > size()) {
      throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }

    // pad the cache up to the current size
    int length = mPartCache.size();
    int size = size();
    // Without padding, inserting at an index beyond the cache length would throw from ArrayList.
    if (length < size) {
      for (; length < size; length++) {
        mPartCache.add(null);
      }
    }

    // place in cache
    mPartCache.add(index, part);
    mCoreMutablePartCollection.insertPart(index, part.getInternal());
  }

  /**
   * adds a Part from created from PointCollection to the PartCollection
   *
   * @param pointCollection PointCollection
   * @throws NullPointerException if pointCollection is null
   */
  public boolean add(PointCollection pointCollection) {
    if (pointCollection == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "pointCollection"));
    }
    return add(new Part(pointCollection));
  }

  /**
   * adds a Part from created from PointCollection to the PartCollection
   *
   * @param index index of the part
   * @param pointCollection PointCollection
   * @throws NullPointerException   if pointCollection is null
   * @throws IndexOutOfBoundsException If the index is outside the range [0...size()], where size() is the count of
   *                                   parts in the collection
   */
  public void add(int index, PointCollection pointCollection) {
    if (pointCollection == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "pointCollection"));
    }
    // Checked here so no Part is built for an out-of-range index.
    if (index < 0 || index > size()) {
      throw new IndexOutOfBoundsException(String.format("Parameter %s is out of bounds", "index"));
    }
    add(index, new Part(pointCollection));
  }

  /**
   * removes a part at the given index
   *
   * @param index index of the part to be removed
   */
  @Override
  public Part remove(int index) {

    // remove from cache
    Part part = get(index);
    // get() has padded the cache, so this index exists there too and the cache stays aligned with
    // the native collection.
    mPartCache.remove(index);

    // remove from native object model
    mCoreMutablePartCollection.removePart(index);
    return part;
  }

  /**
   * removes all parts
   */
  @Override
  public void clear() {
    // remove from cache
    mPartCache.clear();
    // remove from native object model
    mCoreMutablePartCollection.removeAll();
  }

  public CoreMutablePartCollection getInternal() {
    return mCoreMutablePartCollection;
  }

  // drops all cached parts and pads the cache to the current size
  void reset() {
    // Discards every cached wrapper; the next get() wraps the native parts again.
    mPartCache.clear();
    initPartCache();
  }

  private static SpatialReference resolveSegmentReference(Iterable<Segment> segmentCollection, SpatialReference reference) {
    // use the first segment's spatial reference when none is given
    if (reference == null && segmentCollection != null) {
      Iterator<Segment> segmentIterator = segmentCollection.iterator();
      if (segmentIterator != null && segmentIterator.hasNext()) {
        reference = segmentIterator.next().getSpatialReference();
      }
    }
    return reference;
  }

  private static SpatialReference resolveImmutablePartReference(Iterable<ImmutablePart> partCollection, SpatialReference reference) {
    if (partCollection != null) {
      Iterator<ImmutablePart> partIterator = partCollection.iterator();
      // Only the first part is consulted; a non-null reference is returned unchanged.
      if (partIterator.hasNext()) {
        return resolveSegmentReference(partIterator.next(), reference);
      }
    }
    return reference;
  }

  private void initPartCache() {
    // size() is read from the native collection on every pass.
    for (int index = 0; index < size(); index++) {
      mPartCache.add(null);
    }
  }

  /**
   * For representing a Point Iterable
   */
  class PointIterable implements Iterable<Point> {

    private PointIterable() {}

    @Override
    public Iterator<Point> iterator() {
      return new PointIterator();
    }
  }

  /**
   * For iterating points in a PartCollection
   */
  class PointIterator implements Iterator<Point> {
    /**
     * Index of the current part, and of the next point within it.
     */
    private int mPartCount = 0;
    private int mPointCount = 0;

    private PointIterator() {}

    @Override
    public Point next() {
      return nextPoint();
    }

    @Override
    public boolean hasNext() {
      // Sizes and parts are read live, so changes made during iteration are seen. Parts with no
      // points left are passed over.
      while ((mPartCount < size()) && (mPointCount >= get(mPartCount).getPointCount())) {
        mPointCount = 0;
        ++mPartCount;
      }
      return mPartCount < size();
    }

    public Point nextPoint() {
      Point point = null;
      if (hasNext()) {
        // take the next point of the current part
        Part part = get(mPartCount);
        point = part.getPoint(mPointCount);
        ++mPointCount;

        // Example: parts of 3 and 2 points yield (0,0), (0,1), (0,2), then wrap to (1,0), (1,1);
        // afterwards mPartCount is 2 and hasNext() is false.
        if (mPointCount >= part.getPointCount()) {
          mPointCount = 0;
          ++mPartCount;
        }
      }
      return point;
    }

    @Override
    public void remove() {
      // Points are read only through this iterator; removal is not supported.
      throw new UnsupportedOperationException("Read only iterator");
    }
  }
}
