package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipoint;

/**
 * An immutable {@code Multipoint} geometry that, in contrast to the {@link Point Point} geometry, consists of a collection of {@link Point Points}. The
 * {@link MultipointBuilder MultipointBuilder} should be used to create new or modify existing {@code Multipoints}.
 * <p>
 * Use Multipoint to efficiently access the geometry of all its points. Once you obtain this immutable object, you can use MultipointBuilder to create
 * a new mutable MultipointBuilder object and make further changes.
 *
 * @see Point
 * @see Polygon
 * @see Polyline
 * @see Geometry
 * @see GeoElement
 * @see SpatialReference
 * @see MultipointBuilder
 * @see PointCollection
 */
public final class Multipoint extends Geometry {

  /**
   * The same native object as mCoreGeometry, held with its multipoint type.
   */
  private final CoreMultipoint mCoreMultipoint;
  private ImmutablePointCollection mPointCollection;

  /**
   * Creates a new Multipoint with the specified internal.
   *
   * @param internal The internal
   * @return the created Multipoint
   */
  public static Multipoint createFromInternal(CoreMultipoint internal) {
    // A null internal yields null.
    return internal != null ? new Multipoint(internal) : null;
  }

  /**
   * Creates a new Multipoint from a collection of Points.
   *
   * @param points the collection of points to use for the Multipoint
   */
  public Multipoint(Iterable<Point> points) {
    // The native object is built in a static helper because this(...) must be the first statement.
    // Null points throw NullPointerException there.
    this(toCoreMultipoint(points, null));
  }

  /**
   * Creates a new Multipoint from a collection of Points and a spatial reference.
   *
   * @param points the collection of points to use for the Multipoint
   * @param spatialReference the spatial reference
   */
  public Multipoint(Iterable<Point> points, SpatialReference spatialReference) {
    this(toCoreMultipoint(points, spatialReference));
  }

  /**
   * Constructs an immutable Multipoint geometry with the given internal.
   *
   * @param coreMultipoint The internal to use
   */
  protected Multipoint(CoreMultipoint coreMultipoint) {
    // The base field and the typed field get the same native object.
    mCoreGeometry = coreMultipoint;

    mCoreMultipoint = coreMultipoint;
  }

  /**
   * Gets the immutable collection of points for the Multipoint geometry.
   *
   * @return returns an immutable collection of Points
   */
  public ImmutablePointCollection getPoints() {
    if (mPointCollection == null) {
      // Built once, so its point cache is reused across calls.
      mPointCollection = new ImmutablePointCollection(mCoreMultipoint.getPoints());
    }
    return mPointCollection;
  }

  /**
   * Gets the internal of the Multipoint.
   *
   * @return The internal of the Multipoint
   */
  @Override
  public CoreMultipoint getInternal() {
    // The cast holds because the constructors store a CoreMultipoint.
    return (CoreMultipoint) super.getInternal();
  }

  private static CoreMultipoint toCoreMultipoint(Iterable<Point> points, SpatialReference spatialReference) {
    if (points == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "points"));
    }

    Multipoint multipoint;
    // A null spatial reference selects the builder constructor that takes none.
    if (spatialReference == null) {
      multipoint = new MultipointBuilder(points).toGeometry();
    } else {
      multipoint = new MultipointBuilder(points, spatialReference).toGeometry();
    }

    // If the builder yields no geometry, a null native object is passed on to the constructor.
    return multipoint != null ? multipoint.getInternal() : null;
  }
}
