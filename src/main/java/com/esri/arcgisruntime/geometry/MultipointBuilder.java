package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipoint;
import com.esri.arcgisruntime.internal.jni.CoreMultipointBuilder;

import java.util.Iterator;

/**
 * Builder for creating and editing multipoint geometries.
 */
public final class MultipointBuilder extends GeometryBuilder {

  // wraps a native builder; returns null for null
  public static MultipointBuilder createFromInternal(CoreMultipointBuilder multipointBuilder) {
    // Passing null through keeps an absent native builder absent instead of wrapping it.
    return multipointBuilder != null ? new MultipointBuilder(multipointBuilder) : null;
  }

  /**
   * Creates an empty multipoint builder.
   *
   * @param spatialReference spatial reference for creating this builder
   */
  public MultipointBuilder(SpatialReference spatialReference) {
    // A null reference reaches the native builder as null.
    this(new CoreMultipointBuilder(spatialReference != null ? spatialReference.getInternal() : null));
    // Kept as given; the constructors from a Multipoint and from a native builder leave it unset.
    mSpatialReference = spatialReference;
  }

  /**
   * Constructs a multipoint builder from an existing multipoint.
   *
   * @param multipoint multipoint geometry from which to create the multipoint builder
   */
  public MultipointBuilder(Multipoint multipoint) {
    this(new CoreMultipointBuilder(multipoint != null ? multipoint.getInternal() : null));
  }

  /**
   * Creates a MultipointBuilder from an iterable collection of Points.
   *
   * @param points collection of points to create the MultipointBuilder from
   */
  public MultipointBuilder(Iterable<Point> points) {
    this(points, null);
  }

  /**
   * Creates a MultipointBuilder from an iterable collection of Points and a spatial reference.
   *
   * @param points           collection of points to create the MultipointBuilder from
   * @param spatialReference spatial reference for creating this builder
   */
  public MultipointBuilder(Iterable<Point> points, SpatialReference spatialReference) {
    // The reference is settled before any point is added: the given one, else the first point's.
    // The iterable is walked twice, once to peek and once to copy.
    this(resolveReference(points, spatialReference));
    if (points != null) {
      // Points are added in iteration order through the same collection that getPoints() returns.
      PointCollection pointCollection = getPoints();
      for (Point point : points) {
        pointCollection.add(point);
      }
    }
  }

  private CoreMultipointBuilder mCoreMultipointBuilder;
  private PointCollection mPoints;

  protected MultipointBuilder(CoreMultipointBuilder coreMultipointBuilder) {
    super(coreMultipointBuilder);
    mCoreMultipointBuilder = coreMultipointBuilder;
  }

  /**
   * Returns the list of points in this builder.
   */
  public PointCollection getPoints() {
    // Created on first use and cached, so every call returns the same wrapper.
    if (mPoints == null) {
      mPoints = PointCollection.createFromInternal(mCoreMultipointBuilder.getPoints());
    }
    return mPoints;
  }

  /**
   * Retrieves the multipoint geometry represented by this builder.
   */
  @Override
  public Multipoint toGeometry() {
    // The cast relies on this builder's native type being a multipoint builder.
    return Multipoint.createFromInternal((CoreMultipoint) mCoreMultipointBuilder.toGeometry());
  }

  /**
   * Returns the builder type.
   *
   * @return GeometryBuilderType.MULTIPOINT_BUILDER
   */
  @Override
  public GeometryBuilderType getBuilderType() {
    return GeometryBuilderType.MULTIPOINT_BUILDER;
  }

  /**
   * Returns the Z flag.
   */
  @Override
  public boolean hasZ() {
    return mCoreMultipointBuilder.hasZ();
  }

  /**
   * Returns the M flag.
   */
  @Override
  public boolean hasM() {
    return mCoreMultipointBuilder.hasM();
  }

  /**
   * Returns the native builder.
   */
  @Override
  protected CoreMultipointBuilder getInternal() {
    return mCoreMultipointBuilder;
  }

  private static SpatialReference resolveReference(Iterable<Point> pointCollection, SpatialReference reference) {
    // use the first point's spatial reference when none is given
    if (reference == null && pointCollection != null) {
      Iterator<Point> segmentIterator = pointCollection.iterator();
      // A null or empty iterable leaves the reference as given, possibly null.
      if (segmentIterator != null && segmentIterator.hasNext()) {
        reference = segmentIterator.next().getSpatialReference();
      }
    }
    return reference;
  }
}
