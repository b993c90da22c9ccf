package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipartBuilder;
import com.esri.arcgisruntime.internal.jni.CoreMutablePart;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;

import java.util.Iterator;

/**
 * Used for creating and modifying a {@link Polygon Polygon} or {@link Polyline Polyline}, which are made up of multiple parts.
 * Currently, a MultipartBuilder is the base type of {@link PolygonBuilder PolygonBuilder} and {@link PolylineBuilder PolylineBuilder}. It is abstract
 * and hence you cannot create instances of a MultipartBuilder.
 *
 * @see MultipartBuilder
 * @see PolygonBuilder
 * @see PolylineBuilder
 */
public abstract class MultipartBuilder extends GeometryBuilder {

  /**
   * The same native builder that was passed to super, held with its multipart type.
   */
  private final CoreMultipartBuilder mCoreMultipartBuilder;
  /**
   * Created once. replaceGeometry resets it rather than replacing it, so references from getParts
   * stay valid.
   */
  private final PartCollection mPartCollection;

  /**
   * Constructs a MultipartBuilder with the given internal.
   *
   * @param coreMultipartBuilder The internal to use
   */
  protected MultipartBuilder(CoreMultipartBuilder coreMultipartBuilder) {
    super(coreMultipartBuilder);

    mCoreMultipartBuilder = coreMultipartBuilder;
    // Must follow the assignment above, because it reads mCoreMultipartBuilder.
    mPartCollection = new PartCollection(mCoreMultipartBuilder.getParts());
  }

  /**
   * Constructs a new MultipartBuilder and adds the points of the specified PointCollection to it.
   *
   * @param coreMultipartBuilder the internal to initialize the builder with
   * @param points the point collection with which to initialize the parts of the multipart
   */
  protected MultipartBuilder(CoreMultipartBuilder coreMultipartBuilder, PointCollection points) {
    this(coreMultipartBuilder);
    // Fields are set by the chained constructor before any points are added. addPoints rejects
    // null.
    addPoints(points);

  }

  /**
   * Constructs a new MultipartBuilder and adds the specified part to it.
   *
   * @param coreMultipartBuilder the internal to initialize the builder with
   * @param part the part with which to initialize the multipart
   */
  protected MultipartBuilder(CoreMultipartBuilder coreMultipartBuilder, Part part) {
    this(coreMultipartBuilder);
    addPart(part);
  }

  /**
   * Constructs a new MultipartBuilder and adds the parts of the specified part collection to it.
   *
   * @param coreMultipartBuilder the internal to initialize the builder with
   * @param parts the part collection with which to initialize the multipart
   */
  protected MultipartBuilder(CoreMultipartBuilder coreMultipartBuilder, PartCollection parts) {
    this(coreMultipartBuilder);
    addParts(parts);
  }

  /**
   * Gets the collection of the MultipartBuilder's parts.
   * <p>
   * These parts can be manipulated using the mutable equivalent of PartCollection.
   *
   * @return The collection of the MultipartBuilder's parts
   */
  public PartCollection getParts() {
    return mPartCollection;
  }

  /**
   * Adds a new {@link Part Part} to the multipart builder geometry.
   */
  public void addPart() {

    // The builder is marked changed before the native parts are touched.
    setDirty();

    // The new empty part takes the builder's spatial reference, or null if the builder has none.
    SpatialReference spatialReference = getSpatialReference();
    // Added straight to the native part collection, not through mPartCollection.
    mCoreMultipartBuilder.getParts().addPart(
        new CoreMutablePart(
            spatialReference != null ? spatialReference.getInternal() : null
        )
    );
  }

  /**
   * Adds the specified {@link Part Part} to the multipart geometry.
   *
   * @param part The {@link Part Part} to add
   */
  public void addPart(Part part) {

    if (part == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "part"));
    }

    setDirty();

    // Goes through the PartCollection wrapper, not the native collection directly.
    getParts().add(part);
  }

  /**
   * Adds the specified {@link PointCollection PointCollection} to the multipart geometry as the path for a {@link Polyline Polyline} or the exterior
   * ring for a {@link Polygon Polygon}.
   *
   * @param pointCollection the {@link PointCollection PointCollection} to add
   */
  public void addPart(PointCollection pointCollection) {
    if (pointCollection == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "points"));
    }

    // Delegates to addPart(Part), which marks the builder changed.
    addPart(new Part(pointCollection));
  }

  /**
   * Adds the specified {@link PartCollection PartCollection} to the multipart geometry.
   *
   * @param parts the {@link PartCollection PartCollection} to add
   */
  public void addParts(PartCollection parts) {
    if (parts == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "parts"));
    }

    // Marked changed even when parts is empty.
    setDirty();

    final PartCollection mutableParts = getParts();
    // Parts are appended in the iteration order of the argument.
    for (Part part : parts) {
      mutableParts.add(part);
    }
  }

  /**
   * Adds the specified {@link Point Point} to the multipart geometry.
   *
   * @param x The x-coordinate of the Point to add
   * @param y The y-coordinate of the Point to add
   */
  public void addPoint(double x, double y) {
    setDirty();

    mCoreMultipartBuilder.addPointXY(x, y);
  }

  /**
   * Adds the specified {@link Point Point} to the multipart geometry.
   *
   * @param x The x-coordinate of the Point to add
   * @param y The y-coordinate of the Point to add
   * @param z The z-coordinate of the Point to add
   */
  public void addPoint(double x, double y, double z) {
    setDirty();

    mCoreMultipartBuilder.addPointXYZ(x, y, z);
  }

  /**
   * Adds the specified {@link Point Point} to the multipart geometry.
   *
   * @param point the {@link Point Point} to add
   */
  public void addPoint(Point point) {
    if (point == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "point"));
    }

    setDirty();

    mCoreMultipartBuilder.addPoint(point.getInternal());
  }

  /**
   * Adds the specified {@link Point Point} to a specified path in a {@link Polyline Polyline} or the exterior ring in a {@link Polygon Polygon}.
   *
   * @param partIndex the index of the ring or path to which to add the point
   * @param point the {@link Point Point} to add
   */
  public void addPointToPart(int partIndex, Point point) {

    setDirty();

    Part part = getParts().get(partIndex);
    part.addPoint(point);
  }

  /**
   * Adds the specified {@link Point Points} to the multipart geometry.
   *
   * @param points the {@link Point Points} to add
   */
  public void addPoints(Iterable<Point> points) {
    if (points == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "points"));
    }

    setDirty();

    for (Point point: points) {
      // A null element ends the loop with NullPointerException from getInternal; points already
      // added stay.
      mCoreMultipartBuilder.addPoint(point.getInternal());
    }
  }

  /**
   * Adds the specified {@link Point Points} to a specified path in a {@link Polyline Polyline} or the exterior ring in a {@link Polygon Polygon}.
   *
   * @param partIndex the index of the ring or path to which to add the point
   * @param points the {@link Point Points} to add
   */
  public void addPointsToPart(int partIndex, Iterable<Point> points) {
    if (points == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "points"));
    }

    // The part is looked up before the builder is marked changed.
    Part part = getParts().get(partIndex);

    setDirty();

    for (Point point: points) {
      part.addPoint(point);
    }
  }

  /**
   * Replaces the geometry of this geometry builder with the specified geometry. Any existing geometry information will be replaced.
   *
   * @param geometry the geometry with which to replace the currently defined geometry
   */
  @Override
  public void replaceGeometry(Geometry geometry) {
    // The base class replaces the geometry first; the parts wrapper is reset only after that.
    super.replaceGeometry(geometry);
    // reset the parts collection
    mPartCollection.reset();
  }

  /**
   * Re-validate spatial reference provided by caller.
   * If the input spatial reference is null, get the non-null spatial reference from the input.
   *
   * @param parts Input parts to get the non-null spatial reference
   * @param spatialReference Spatial reference to re-validate.
   */
  static protected CoreSpatialReference getNonNullSpatialRefFromParts(PartCollection parts,
                                                              SpatialReference spatialReference) {
    // Only the first part is consulted.
    if (parts != null && !parts.isEmpty()) {
      return getNonNullSpatialRefFromSegments(parts.get(0), spatialReference);
    }

    return spatialReference != null ? spatialReference.getInternal() : null;
  }

  /**
   * Re-validate spatial reference provided by caller.
   * If the input spatial reference is null, get the non-null spatial reference from the input.
   *
   * @param segments Input segments to get the non-null spatial reference
   * @param spatialReference Spatial reference to re-validate.
   */
  static protected CoreSpatialReference getNonNullSpatialRefFromSegments(Iterable<Segment> segments,
                                                              SpatialReference spatialReference) {
    SpatialReference newSpatialReference = spatialReference;

    // An explicit spatial reference wins; otherwise the first segment's is used.
    if (newSpatialReference == null && segments != null) {
      Iterator<Segment> segmentIt = segments.iterator();
      // Guards against an iterator that is null or has no elements.
      if (segmentIt != null && segmentIt.hasNext()) {
        newSpatialReference = segmentIt.next().getSpatialReference();
      }
    }

    // Null when neither the argument nor the first segment has a spatial reference.
    return newSpatialReference != null ? newSpatialReference.getInternal() : null;
  }

  /**
   * Re-validate spatial reference provided by caller.
   * If the input spatial reference is null, get the non-null spatial reference from the input.
   *
   * @param points Input points to get the non-null spatial reference
   * @param spatialReference Spatial reference to re-validate.
   */
  static protected CoreSpatialReference getNonNullSpatialRefFromPoints(Iterable<Point> points,
                                                               SpatialReference spatialReference) {
    SpatialReference newSpatialReference = spatialReference;

    // An explicit spatial reference wins; otherwise only the first point's is used.
    if (newSpatialReference == null && points != null) {
      Iterator<Point> pointIt = points.iterator();
      if(pointIt != null && pointIt.hasNext()) {
        newSpatialReference = pointIt.next().getSpatialReference();
      }
    }

    // Null when neither the argument nor the first point has a spatial reference.
    return newSpatialReference != null ? newSpatialReference.getInternal() : null;
  }
}
