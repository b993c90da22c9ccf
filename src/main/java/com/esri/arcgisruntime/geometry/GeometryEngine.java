package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGeometryEngine;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Provides geometry-specific operations such as spatial relationships (e.g.
 * intersects, disjoint), buffers, cut, difference, densify, distanceBetween,
 * distanceGeodetic, ellipseGeodesic, intersection, normalizeCentralMeridian,
 * offset, project, sectorGeodesic, setM, setZ, symmetricDifference, union.
 */
public final class GeometryEngine {
  
  /**
   * Native engine handle this instance wraps; every public operation is static and calls the
   * native engine directly, so this field is only reached through getInternal().
   */
  private final CoreGeometryEngine mCoreGeometryEngine;
  
  /**
   * Creates a GeometryEngine.
   */
  protected GeometryEngine(CoreGeometryEngine coreGeometryEngine) {
    
    mCoreGeometryEngine = coreGeometryEngine;
  }

  /**
   * Returns the planar area of an {@link Envelope}.
   *
   * Use {@link GeometryEngine#areaGeodetic(Geometry, AreaUnit, GeodeticCurveType)}
   * if you need the geodetic area of a geometry.
   */
  public static double area(Envelope envelope) {

    if (envelope == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "envelope"));
    }

    return CoreGeometryEngine.area(envelope.getInternal());
  }

  /**
   * Returns the planar area of a {@link Polygon}.
   *
   * Use {@link GeometryEngine#areaGeodetic(Geometry, AreaUnit, GeodeticCurveType)}
   * if you need the geodetic area of a geometry.
   */
  public static double area(Polygon polygon) {

    if (polygon == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "polygon"));
    }

    // The cast selects the CoreGeometry overload of the native area call.
    return CoreGeometryEngine.area((CoreGeometry) polygon.getInternal());
  }

  /**
   * Returns the geodetic area of a Geometry.
   *
   * @param geometry  the geometry to measure
   * @param unit      the unit of the result; may be null
   * @param curveType the geodetic curve type used for the measurement
   */
  public static double areaGeodetic(Geometry geometry, AreaUnit unit, GeodeticCurveType curveType) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(curveType, "curveType");

    // A null unit is passed through as null to the native call.
    return CoreGeometryEngine.areaGeodetic(geometry.getInternal(), unit == null ? null : unit.getInternal(),
        ValueConverter.toInternal(curveType));
  }

  /**
   * Autocompletes and returns the list of polygons required to complete adding new boundaries to a polygon.
   *
   * @param existingBoundaries existing boundaries.
   * @param newBoundaries new boundary geometries to autocomplete.
   */
  public static List<Polygon> autoComplete(Iterable<Polygon> existingBoundaries, Iterable<Polyline> newBoundaries) {
    // The Object cast selects the plain null-check overload for an Iterable argument.
    Preconditions.checkNotNull((Object) existingBoundaries, "existingBoundaries");
    Preconditions.checkNotNull((Object) newBoundaries, "newBoundaries");

    CoreVector coreExistingGeoms = ListConverter.toCoreVector(existingBoundaries, Polygon.class);
    CoreVector coreNewGeoms = ListConverter.toCoreVector(newBoundaries, Polyline.class);
    // Both vectors are native resources built before the call; the finally block disposes them
    // whether the native call returns or throws, so no vector outlives this method.
    try {
      return ListConverter.toList(CoreGeometryEngine.autoComplete(coreExistingGeoms, coreNewGeoms));
    } finally {
      // release the native vectors
      coreExistingGeoms.dispose();
      coreNewGeoms.dispose();
    }
  }

  /**
   * Returns the boundary of a geometry.
   *
   * @param geometry the geometry from which the boundary will be determined.
   */
  public static Geometry boundary(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    return ValueConverter.fromInternal(CoreGeometryEngine.boundary(geometry.getInternal()));
  }

  /**
   * Returns a {@link Polygon} representing the buffer extent around a {@link Geometry}.
   *
   * @param geometry The geometry to buffer
   * @param distance The distance around the geometry given in the units of the spatial reference of the
   *                 {@link Geometry}.
   */
  public static Polygon buffer(Geometry geometry, double distance) {

    if (geometry == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry"));
    }

    // The result is cast to Polygon; a native result of another type would raise
    // ClassCastException.
    return (Polygon) ValueConverter.fromInternal(CoreGeometryEngine.buffer(geometry.getInternal(), distance));
  }

  /**
   * Returns the list of Polygon results formed by calculating the buffer of each geometry in the list of input
   * geometries by the corresponding distance in the list of input distances.
   *
   * @param geometries The geometries to include in the buffer
   * @param distances  The distances of the corresponding geometry in the units of the spatial reference of the
   *                   Geometry.
   * @param union      A boolean indicating whether the resulting buffers should be unioned.
   */
  public static List<Polygon> buffer(Iterable<Geometry> geometries, Iterable<Double> distances, boolean union) {
    Preconditions.checkNotNull((Object) geometries,"geometries");
    Preconditions.checkNotNull(distances,"distances");

    CoreVector coreGeometries = ListConverter.toCoreVector(geometries, Geometry.class);
    CoreVector coreDistances = ListConverter.toCoreVector(distances, Double.class);
    // Geometries and distances are paired by position inside the native call; this method does not
    // compare the two counts.
    try {
      return ListConverter.toList(CoreGeometryEngine.bufferCollection(coreGeometries, coreDistances, union));
    } finally {
      coreGeometries.dispose();
      coreDistances.dispose();
    }
  }

  /**
   * Returns a geodetic buffer polygon at the specified distance from the provided geometry.
   *
   * @param geometry           the geometry to buffer
   * @param bufferDistance     the buffer distance
   * @param bufferDistanceUnit the unit of the buffer distance
   * @param maxDeviation       the maximum deviation of the generated polygon from the ideal buffer
   * @param geodeticCurveType  the geodetic curve type
   */
  public static Polygon bufferGeodetic(Geometry geometry, double bufferDistance, LinearUnit bufferDistanceUnit,
                                       double maxDeviation, GeodeticCurveType geodeticCurveType) {
    Preconditions.checkNotNull(geometry, "geometry");
    // Null errors name distanceUnit and curveType rather than the parameter names.
    Preconditions.checkNotNull(bufferDistanceUnit, "distanceUnit");
    Preconditions.checkNotNull(geodeticCurveType, "curveType");

    // The result is cast to Polygon; a native result of another type would raise
    // ClassCastException.
    return (Polygon) ValueConverter.fromInternal(CoreGeometryEngine.bufferGeodetic(geometry.getInternal(),
        bufferDistance, bufferDistanceUnit.getInternal(), maxDeviation, ValueConverter.toInternal(geodeticCurveType)));
  }

  /**
   * Returns a list of geodetic buffer polygons for a list of geometries, using the corresponding distance for each
   * geometry.
   *
   * @param geometries   the geometries to buffer
   * @param distances    the buffer distance for each geometry
   * @param distanceUnit the unit of the distances
   * @param maxDeviation the maximum deviation of the generated polygons from the ideal buffers
   * @param curveType    the geodetic curve type
   * @param unionResults whether the resulting buffers should be unioned
   */
  public static List<Polygon> bufferGeodetic(Iterable<Geometry> geometries, Iterable<Double> distances,
                                             LinearUnit distanceUnit, double maxDeviation,
                                             GeodeticCurveType curveType, boolean unionResults) {
    Preconditions.checkNotNull((Object) geometries, "geometries");
    Preconditions.checkNotNull(distances, "distances");
    Preconditions.checkNotNull(distanceUnit, "distanceUnit");
    Preconditions.checkNotNull(curveType, "curveType");

    CoreVector geometryVector = ListConverter.toCoreVector(geometries, Geometry.class);
    CoreVector distanceVector = ListConverter.toCoreVector(distances, Double.class);
    // Distances are paired with geometries by position and all share the single distanceUnit; the
    // two counts are not compared here.
    try {
      return ListConverter.toList(CoreGeometryEngine.bufferGeodeticCollection(geometryVector, distanceVector,
          distanceUnit.getInternal(), maxDeviation, ValueConverter.toInternal(curveType), unionResults));
    } finally {
      geometryVector.dispose();
      distanceVector.dispose();
    }
  }

  /**
   * Returns an {@link Envelope} that is the bounding box of both input
   * geometries.
   */
  public static Envelope combineExtents(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");

    // The result is cast to Envelope; a native result of another type would raise
    // ClassCastException.
    return (Envelope) ValueConverter.fromInternal(CoreGeometryEngine.combineExtents(geometry1.getInternal(),
        geometry2.getInternal()));
  }

  /**
   * Returns an {@link Envelope} that is the bounding box of all input
   * geometries.
   */
  public static Envelope combineExtents(Iterable<Geometry> geometries) {
    Preconditions.checkNotNull(geometries, "geometries");

    // The vector is disposed in finally even when the result cast to Envelope fails.
    CoreVector coreGeometries = ListConverter.toCoreVector(geometries, Geometry.class);
    try {
      return (Envelope) ValueConverter.fromInternal(CoreGeometryEngine.combineExtentsCollection(coreGeometries));
    } finally {
      coreGeometries.dispose();
    }
  }

  /**
   * Returns true if one geometry contains a second geometry.
   */
  public static boolean contains(Geometry container, Geometry within) {

    if (container == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "container"));
    }

    if (within == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "within"));
    }

    // The arguments are passed in the order container, then within, which is the reverse of
    // within.
    return CoreGeometryEngine.contains(container.getInternal(), within.getInternal());
  }

  /**
   * Returns the convex hull of a Geometry.
   */
  public static Geometry convexHull(Geometry geometry) {
    Preconditions.checkNotNull(geometry,"geometry");

    return ValueConverter.fromInternal(CoreGeometryEngine.convexHull(geometry.getInternal()));
  }

  /**
   * Returns a list of the convex hulls of the input geometries.
   *
   * @param geometries The geometries for which a convex hull will be
   *                   calculated.
   * @param merge      Specify whether the input geometries will be treated as
   *                   a single multi-part geometry or as individual
   *                   geometries.
   */
  public static List<Geometry> convexHull(Iterable<Geometry> geometries, boolean merge) {
    Preconditions.checkNotNull((Object) geometries,"geometries");

    // The vector is disposed in finally even when the native call throws.
    CoreVector geoms = ListConverter.toCoreVector(geometries, Geometry.class);
    try {
      return ListConverter.toList(CoreGeometryEngine.convexHullCollection(geoms, merge));
    } finally {
      geoms.dispose();
    }
  }

  /**
   * Returns true if one geometry crosses another geometry.
   */
  public static boolean crosses(Geometry geometry1, Geometry geometry2) {

    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");

    return CoreGeometryEngine.crosses(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Returns a list of geometries formed by cutting the given geometry with a polyline.
   *
   * @param geometry the geometry being cut.
   * @param cutter   the polyline being used to cut the geometry.
   */
  public static List<Geometry> cut(Geometry geometry, Polyline cutter) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(cutter, "cutter");
    
    return ListConverter.toList(CoreGeometryEngine.cut(geometry.getInternal(), cutter.getInternal()));  
  }

  /**
   * Returns a densified {@link Geometry} using the specified maximum segment
   * length.
   */
  public static Geometry densify(Geometry geometry, double maxSegmentLength) {
    Preconditions.checkNotNull(geometry, "geometry");

    return ValueConverter.fromInternal(CoreGeometryEngine.densify(geometry.getInternal(), maxSegmentLength));
  }

  /**
   * Returns a geodetically densified {@link Geometry} using the specified maximum segment
   * length.
   *
   * @param maxSegmentLengthUnit the unit of the maximum segment length; may be null
   */
  public static Geometry densifyGeodetic(Geometry geometry, double maxSegmentLength, LinearUnit maxSegmentLengthUnit,
                                         GeodeticCurveType geodeticCurveType) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(geodeticCurveType, "curveType");

    // A null unit is passed through as null to the native call.
    return ValueConverter.fromInternal(CoreGeometryEngine.densifyGeodetic(geometry.getInternal(), maxSegmentLength,
        maxSegmentLengthUnit == null ? null : maxSegmentLengthUnit.getInternal(),
        ValueConverter.toInternal(geodeticCurveType)));
  }

  /**
   * Returns a geometry containing all points that are part of geometry1, but
   * excluding points that are part of geometry2.
   */
  public static Geometry difference(Geometry geometry1, Geometry geometry2) {

    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }

    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }

    return ValueConverter.fromInternal(CoreGeometryEngine.difference(geometry1.getInternal(), geometry2.getInternal()));
  }

  /**
   * Returns true if two geometries have no points in common.
   */
  public static boolean disjoint(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");

    return CoreGeometryEngine.disjoint(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Returns the distance between these two input geometries.
   */
  public static double distanceBetween(Geometry geometry1, Geometry geometry2) {

    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }

    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }

    return CoreGeometryEngine.distance(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Returns the geodetic distance from the first point to the second, computed along a geodetic curve between the
   * two input points.
   */
  public static GeodeticDistanceResult distanceGeodetic(Point startingPoint, Point endPoint,
                                                        LinearUnit geodeticDistanceUnit,
                                                        AngularUnit azimuthUnit, GeodeticCurveType geodeticCurveType) {
    // The names reported in null errors differ from the parameter names: point1, point2,
    // distanceUnit and curveType.
    Preconditions.checkNotNull(startingPoint, "point1");
    Preconditions.checkNotNull(endPoint, "point2");
    Preconditions.checkNotNull(geodeticDistanceUnit, "distanceUnit");
    Preconditions.checkNotNull(azimuthUnit, "azimuthUnit");
    Preconditions.checkNotNull(geodeticCurveType, "curveType");

    return GeodeticDistanceResult
        .createFromInternal(CoreGeometryEngine.distanceGeodetic(startingPoint.getInternal(),
            endPoint.getInternal(), geodeticDistanceUnit.getInternal(), azimuthUnit.getInternal(),
            ValueConverter.toInternal(geodeticCurveType)));
  }

  /**
   * Moves a list of points along a geodesic curve by a distance and an azimuth.
   *
   * @param points the list of points
   * @param distance distance represents the distance of movement along the geodesic
   * @param distanceUnit the unit of the given distance; may be null
   * @param azimuth an angle to move from the north direction as an azimuth
   * @param azimuthUnit the unit for the given azimuth; may be null
   * @param geodeticCurveType curve type
   * @return The moved points
   */
  public static List<Point> moveGeodetic(List<Point> points, double distance, LinearUnit distanceUnit, double azimuth,
                                         AngularUnit azimuthUnit, GeodeticCurveType geodeticCurveType) {
    Preconditions.checkNotNull((Object) points, "points");
    Preconditions.checkNotNull(geodeticCurveType, "curveType");

    // Null units are passed through as null to the native call rather than rejected.
    CoreLinearUnit cDistUnit = distanceUnit != null ? distanceUnit.getInternal() : null;
    CoreAngularUnit cAngularUnit = azimuthUnit != null ? azimuthUnit.getInternal() : null;

    // The vector is disposed in finally, so a failure in the native call does not leak it.
    CoreVector coreGeoms = ListConverter.toCoreVector(points, Point.class);
    try {
      return ListConverter
          .toList(CoreGeometryEngine.moveGeodetic(coreGeoms, distance, cDistUnit, azimuth,
              cAngularUnit, ValueConverter.toInternal(geodeticCurveType)));
    } finally {
      coreGeoms.dispose();
    }
  }

  /**
   * Moves a point along a geodesic curve by a distance and an azimuth.
   *
   * @param point the point to move
   * @param distance distance represents the distance of movement along the geodesic
   * @param distanceUnit the unit of the given distance; may be null
   * @param azimuth an angle to move from the north direction as an azimuth
   * @param azimuthUnit the unit for the given azimuth; may be null
   * @param geodeticCurveType curve type
   * @return The moved point, or null if no point was returned
   */
  public static Point moveGeodetic(Point point, double distance, LinearUnit distanceUnit, double azimuth,
                                   AngularUnit azimuthUnit, GeodeticCurveType geodeticCurveType) {
    Preconditions.checkNotNull(point, "point");

    // The single point is wrapped in a one-element list so it goes through the list overload and
    // shares its vector handling and disposal.
    List<Point> points = new ArrayList<>();
    points.add(point);
    List<Point> geodeticResult = moveGeodetic(points,
        distance, distanceUnit, azimuth, azimuthUnit, geodeticCurveType);
    // An empty result yields null instead of throwing; with one input point, at most the first
    // result is read.
    return !geodeticResult.isEmpty() ? geodeticResult.get(0) : null;
  }

  /**
   * Returns a geodesic ellipse.
   *
   * @param ellipseParameters The an instance of {@link GeodesicEllipseParameters}
   * @return geometry representing the ellipse
   * @throws IllegalArgumentException <code>ellipseParameters.getGeometryType()</code> is not one of <code>Polygon,
   * Polyline, or Multipoint</code>
   */
  public static Geometry ellipseGeodesic(GeodesicEllipseParameters ellipseParameters) {
    Preconditions.checkNotNull(ellipseParameters,"parameters");
    
    // Only MULTIPOINT, POLYLINE and POLYGON pass; any other type, including a null type, is
    // rejected with IllegalArgumentException before the native call.
    GeometryType geomType = ellipseParameters.getGeometryType();
    if (geomType != GeometryType.MULTIPOINT && geomType != GeometryType.POLYLINE &&
        geomType != GeometryType.POLYGON) {
      throw new IllegalArgumentException("GeometryType " + geomType + " is not valid to create a geodesic ellipse.");
    }
    
    return ValueConverter.fromInternal(CoreGeometryEngine.ellipseGeodesic(ellipseParameters.getInternal()));
  }

  /**
   * Returns true if the two geometries are equal.
   */
  public static boolean equals(Geometry geometry1, Geometry geometry2) {

    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }

    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }

    return CoreGeometryEngine.equalGeometries(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Creates a {@link Polyline} extended to the given extender polyline.
   *
   * @return The extended {@link Polyline}
   * @throws IllegalArgumentException if no options are given, an option is null, or both
   * KEEP_END_ATTRIBUTES and NO_END_ATTRIBUTES are given
   */
  public static Polyline extend(Polyline polyline, Polyline segment, ExtendOptions... options) {
    Preconditions.checkNotNull(polyline, "polyline");
    Preconditions.checkNotNull(segment, "extender");
    Preconditions.checkNotNull(options, "extendOptions");

    // An empty varargs array is rejected here, so at least one option always reaches the native
    // call.
    if (options.length == 0) {
      throw new IllegalArgumentException("extendOptions must not be empty");
    }

    // combine the options into a set, and check for incompatibilities
    EnumSet<ExtendOptions> extendOptions = EnumSet.noneOf(ExtendOptions.class);
    for (ExtendOptions option : options) {
      // A null element is reported as IllegalArgumentException rather than NullPointerException,
      // unlike the null check on the array itself.
      if (option == null) {
        throw new IllegalArgumentException("extendOptions must not be null");
      }
      // Collecting into an EnumSet collapses duplicates, so passing the same option twice is
      // accepted and has the same effect as passing it once.
      extendOptions.add(option);
    }

    // Checked only after the whole array is read, so the pair is rejected whichever order the two
    // options were given in.
    if (extendOptions.contains(ExtendOptions.KEEP_END_ATTRIBUTES)
        && extendOptions.contains(ExtendOptions.NO_END_ATTRIBUTES)) {
      throw new IllegalArgumentException("extendOptions contains options that are incompatible with each other");
    }

    // The result is cast to Polyline; a native result of another type would raise
    // ClassCastException.
    return (Polyline) ValueConverter.fromInternal(CoreGeometryEngine.extend(polyline.getInternal(),
        segment.getInternal(), ValueConverter.toInternal(extendOptions)));
  }

  /**
   * Returns the fraction representing how much of the total length of a polyline was traversed to reach the input point.
   *
   * @param line  the input polyline
   * @param point the input point
   * @param tolerance the tolerance
   * @return the fraction representing how much of the total length of a line was traversed to reach the input point.
   */
  public static double fractionAlong(Polyline line, Point point, double tolerance) {
    Preconditions.checkNotNull(line, "line");
    Preconditions.checkNotNull(point, "point");

    return CoreGeometryEngine.fractionAlong(line.getInternal(), point.getInternal(), tolerance);
  }

  /**
   * Generalizes the geometry by reducing the number of vertices
   * in the geometry.
   *
   * @param geometry         The geometry to generalize
   * @param maxDeviation     The maximum allowable offset between the output
   *                         generalized geometry and the input geometry.
   * @param removeDegenerate If true, degenerate geometry elements will be
   *                         removed.
   */
  public static Geometry generalize(Geometry geometry, double maxDeviation,
                                    boolean removeDegenerate) {
    Preconditions.checkNotNull(geometry,"geometry");

    return ValueConverter.fromInternal(CoreGeometryEngine.generalize(geometry.getInternal(),
        maxDeviation, removeDegenerate));
  }

  /**
   * Returns the intersection of two geometries.
   */
  public static Geometry intersection(Geometry geometry1, Geometry geometry2) {

    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }

    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }

    return ValueConverter.fromInternal(CoreGeometryEngine.intersection(geometry1.getInternal(), geometry2.getInternal()));
  }

  /**
   * Returns the geometric intersections of the two input geometries.
   *
   * @param geometry1 the first geometry
   * @param geometry2 the other geometry
   * @return the geometric intersections of the two input geometries
   */
  public static List<Geometry> intersections(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");

    return ListConverter.toList(CoreGeometryEngine.intersections(geometry1.getInternal(), geometry2.getInternal()));
  }

  /**
   * Returns true if two geometries intersect.
   */
  public static boolean intersects(Geometry geometry1, Geometry geometry2) {
    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }

    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }

    return CoreGeometryEngine.intersects(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Returns a label point for the polygon.
   */
  public static Point labelPoint(Polygon polygon) {
    Preconditions.checkNotNull(polygon,"polygon");
    
    return Point.createFromInternal(CoreGeometryEngine.labelPoint(polygon.getInternal()));
  }

  /**
   * Returns the planar length of a {@link Polyline}.
   *
   * Use {@link GeometryEngine#lengthGeodetic(Geometry, LinearUnit, GeodeticCurveType)} if you need the geodetic
   * length of a geometry.
   */
  public static double length(Polyline polyline) {

    if (polyline == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "polyline"));
    }

    return CoreGeometryEngine.length(polyline.getInternal());
  }

  /**
   * Returns the geodetic length of a geometry.
   *
   * @param geometry the geometry object to get the length of
   * @param lengthUnit the unit of measure the length is returned as; may be null
   * @param geodeticCurveType the curve type used to measure length
   * @return double length of geometry
   */
  public static double lengthGeodetic(Geometry geometry, LinearUnit lengthUnit, GeodeticCurveType geodeticCurveType) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(geodeticCurveType, "curveType");

    // A null unit is passed through as null to the native call.
    return CoreGeometryEngine.lengthGeodetic(geometry.getInternal(), lengthUnit == null ? null :
        lengthUnit.getInternal(), ValueConverter.toInternal(geodeticCurveType));
  }

  /**
   * Gets the coordinate of the given geometry nearest to the input point ({@code pointToCompare}).
   *
   * @param geometry       the geometry to search; must not be an {@link Envelope}
   * @param pointToCompare the input point to get the nearest coordinate from
   * @return the {@link ProximityResult} describing the nearest coordinate
   * @throws IllegalArgumentException if the input geometry is an {@link Envelope}
   */
  public static ProximityResult nearestCoordinate(Geometry geometry, Point pointToCompare) {
    Preconditions.checkNotNull(geometry,"geometry");
    Preconditions.checkNotNull(pointToCompare,"point");

    // Envelopes are rejected before the native call, so the caller gets an
    // IllegalArgumentException instead of a native result.
    if (geometry instanceof Envelope) {
      throw new IllegalArgumentException("Geometry must not be of type Envelope.");
    }

    return ProximityResult.createFromInternal(CoreGeometryEngine.nearestCoordinate(geometry.getInternal(),
        pointToCompare.getInternal()));
  }

  /**
   * Gets the vertex of the given geometry nearest to the input point ({@code pointToCompare}).
   *
   * @param geometry       the geometry to search; must not be an {@link Envelope}
   * @param pointToCompare the input point to get the nearest vertex from
   * @return the {@link ProximityResult} describing the nearest vertex
   * @throws IllegalArgumentException if the input geometry is an {@link Envelope}
   */
  public static ProximityResult nearestVertex(Geometry geometry, Point pointToCompare) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(pointToCompare, "point");

    // Same Envelope rule as nearestCoordinate.
    if (geometry instanceof Envelope) {
      throw new IllegalArgumentException("Geometry must not be of type Envelope.");
    }

    return ProximityResult.createFromInternal(CoreGeometryEngine.nearestVertex(geometry.getInternal(),
        pointToCompare.getInternal()));
  }

  /**
   * Returns the geometry normalized with respect to the central meridian.
   *
   * @param geometry the geometry to normalize
   */
  public static Geometry normalizeCentralMeridian(Geometry geometry) {

    if (geometry == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry"));
    }

    return ValueConverter.fromInternal(CoreGeometryEngine.normalizeCentralMeridian(geometry.getInternal()));
  }

  /**
   * Returns an offset version of the input geometry.
   *
   * @param geometry       The input geometry
   * @param offsetDistance The distance to offset the geometry.
   * @param offsetType     The output shape at turns.
   * @param bevelRatio     Multiplied by the offset distance to determine the maximum
   *                       spike height.
   * @param flattenError   Fraction to determine the maximum error.
   */
  public static Geometry offset(Geometry geometry, double offsetDistance, GeometryOffsetType offsetType,
                             double bevelRatio, double flattenError) {
    Preconditions.checkNotNull(geometry,"geometry");
    Preconditions.checkNotNull(offsetType,"offsetType");
    
    return ValueConverter.fromInternal(CoreGeometryEngine.offset(geometry.getInternal(),
    offsetDistance, ValueConverter.toInternal(offsetType), bevelRatio, flattenError));
  }

  /**
   * Returns true if two geometries overlap.
   */
  public static boolean overlaps(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2,"geometry2");

    return CoreGeometryEngine.overlaps(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Projects a {@link Geometry} from its current spatial reference into another
   * spatial reference.
   */
  public static Geometry project(Geometry geometry, SpatialReference spatialReference) {

    if (geometry == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry"));
    }

    if (spatialReference == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "spatialReference"));
    }

    return ValueConverter.fromInternal(CoreGeometryEngine.project(geometry.getInternal(), spatialReference.getInternal()));
  }

  /**
   * Projects a {@link Geometry} from its current spatial reference into another
   * spatial reference using the specified datum transformation.
   *
   * @param geometry the geometry to project
   * @param to the spatial reference to project to
   * @param datumTransformation the transformation to use; may be null
   */
  public static Geometry project(Geometry geometry, SpatialReference to, DatumTransformation datumTransformation) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(to, "spatialReference");
    
    // A null transformation is passed through as null to the native call.
    return ValueConverter.fromInternal(CoreGeometryEngine.projectWithTransformation(geometry.getInternal(),
        to.getInternal(), datumTransformation != null ? datumTransformation.getInternal() : null));
  }

  /**
   * Returns true if the geometry's spatial relationship with another geometry
   * satisfies the DE-9IM pattern matrix string.
   */
  public static boolean relate(Geometry geometry1, Geometry geometry2, String relation) {
    Preconditions.checkNotNull(geometry1, "geometry1");
    Preconditions.checkNotNull(geometry2, "geometry2");
    Preconditions.checkNotNull(relation,"relation");

    return CoreGeometryEngine.relate(geometry1.getInternal(), geometry2.getInternal(), relation);
  }

  /**
   * Removes the M value from the input geometry. Returns the input geometry itself if it has no M values.
   */
  public static Geometry removeM(Geometry geometry) {
    
    Preconditions.checkNotNull(geometry, "geometry");
    
    // Without M values the same instance is returned, not a copy, so callers may receive their own
    // input back.
    if (!geometry.hasM()) {
      return geometry;
    }
    
    return ValueConverter.fromInternal(CoreGeometryEngine.removeM(geometry.getInternal()));
  }

  /**
   * Removes the Z value from the input geometry. Returns the input geometry itself if it has no Z values.
   */
  public static Geometry removeZ(Geometry geometry) {
    
    Preconditions.checkNotNull(geometry, "geometry");
    
    // Without Z values the same instance is returned, not a copy.
    if (!geometry.hasZ()) {
      return geometry;
    }
    
    return ValueConverter.fromInternal(CoreGeometryEngine.removeZ(geometry.getInternal()));
  }

  /**
   * Removes the M value and the Z value from the input geometry. Returns the input geometry itself if it has
   * neither Z nor M values.
   */
  public static Geometry removeZAndM(Geometry geometry) {
    
    Preconditions.checkNotNull(geometry, "geometry");
    
    // The input comes back unchanged only when it has neither Z nor M; if it has either one, the
    // native call runs.
    if ((!geometry.hasZ()) && (!geometry.hasM())) {
      return geometry;
    }
    
    return ValueConverter.fromInternal(CoreGeometryEngine.removeZAndM(geometry.getInternal()));
  }

  /**
   * Reshape parts of the geometry.
   */
  public static Multipart reshape(Multipart geometry, Polyline reshapeLine) {
    Preconditions.checkNotNull(geometry, "geometry");
    Preconditions.checkNotNull(reshapeLine,"reshaper");
    
    // The result is cast to Multipart; a native result of another type would raise
    // ClassCastException.
    return (Multipart) ValueConverter.fromInternal(CoreGeometryEngine.reshape(geometry.getInternal(),
        reshapeLine.getInternal()));
  }

  /**
   * Returns a geodesic sector.
   *
   * @param sectorParameters the geodesic sector parameters
   * @return geometry representing the sector
   * @throws IllegalArgumentException <code>sectorParameters.getGeometryType()</code> is not one of multipoint,
   * polyline, or polygon
   */
  public static Geometry sectorGeodesic(GeodesicSectorParameters sectorParameters) {
    Preconditions.checkNotNull(sectorParameters,"parameters");

    // Same rule as ellipseGeodesic: only MULTIPOINT, POLYLINE and POLYGON pass, and a null type is
    // rejected too.
    GeometryType geomType = sectorParameters.getGeometryType();
    if (geomType != GeometryType.MULTIPOINT && geomType != GeometryType.POLYLINE && geomType != GeometryType.POLYGON) {
      throw new IllegalArgumentException("GeometryType " + geomType + " is not valid to create a geodesic sector.");
    }

    return ValueConverter.fromInternal(CoreGeometryEngine.sectorGeodesic(sectorParameters.getInternal()));
  }

  /**
   * Sets the M value in the input geometry.
   * <p>
   * To remove M values from a geometry, use {@link GeometryEngine#removeM(Geometry)}
   */
  public static Geometry setM(Geometry geometry, double m) {
    Preconditions.checkNotNull(geometry,"geometry");
    
    return ValueConverter.fromInternal(CoreGeometryEngine.setM(geometry.getInternal(), m));
  }

  /**
   * Sets the Z value in the input geometry. To remove Z values from a geometry, use
   * {@link GeometryEngine#removeZ(Geometry)}
   *
   * @param geometry the geometry
   * @param z the z value
   */
  public static Geometry setZ(Geometry geometry, double z) {
    Preconditions.checkNotNull(geometry,"geometry");
    
    return ValueConverter.fromInternal(CoreGeometryEngine.setZ(geometry.getInternal(), z));
  }

  /**
   * Sets the Z and M values in the input geometry. To remove Z or M values from a geometry, use
   * {@link GeometryEngine#removeZ(Geometry)} or {@link GeometryEngine#removeM(Geometry)}.
   *
   * @param geometry the geometry to set Z and M values for
   * @param z the z value to set
   * @param m the m value to set
   */
  public static Geometry setZAndM(Geometry geometry, double z, double m) {
    Preconditions.checkNotNull(geometry, "geometry");

    return ValueConverter.fromInternal(CoreGeometryEngine.setZAndM(geometry.getInternal(), z, m));
  }
  
  /**
   * Simplifies the input geometry.
   *
   * @param geometry The geometry to simplify.
   */
  public static Geometry simplify(Geometry geometry) {

    if (geometry == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry"));
    }

    return ValueConverter.fromInternal(CoreGeometryEngine.simplify(geometry.getInternal()));
  }

  /**
   * Returns the symmetric difference between two geometries.
   *
   * <code>SymmetricDifference(Geometry) = (geometry1 Union
   * geometry2) Difference (geometry1 Intersection geometry2).</code>
   */
  public static Geometry symmetricDifference(Geometry geometry1, Geometry geometry2) {
    Preconditions.checkNotNull(geometry1,"geometry1");
    Preconditions.checkNotNull(geometry2,"geometry2");

    return ValueConverter.fromInternal(CoreGeometryEngine.symmetricDifference(geometry1.getInternal(),
        geometry2.getInternal()));
  }

  /**
   * Returns true if two geometries touch.
   */
  public static boolean touches(Geometry geometry1, Geometry geometry2) {

    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }

    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }

    return CoreGeometryEngine.touches(geometry1.getInternal(), geometry2.getInternal());
  }

  /**
   * Returns the union of two geometries.
   */
  public static Geometry union(Geometry geometry1, Geometry geometry2) {

    if (geometry1 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry1"));
    }

    if (geometry2 == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "geometry2"));
    }

    return ValueConverter.fromInternal(CoreGeometryEngine.union(geometry1.getInternal(), geometry2.getInternal()));
  }

  /**
   * Performs a geometry union operation on an iterable collection of
   * geometries.
   *
   * The result is a {@link Geometry} object that represents the union of
   * the supplied geometries.
   */
  public static Geometry union(Iterable<Geometry> geometries) {
    Preconditions.checkNotNull(geometries,"geometries");
    
    CoreVector coreGeometries = ListConverter.toCoreVector(geometries, Geometry.class);
    try {
      return ValueConverter.fromInternal(CoreGeometryEngine.unionCollection(coreGeometries));
    } finally {
      coreGeometries.dispose();
    }
  }

  /**
   * Returns true if one geometry is within a second geometry.
   */
  public static boolean within(Geometry within, Geometry container) {
    if (within == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "within"));
    }

    if (container == null) {
      throw new NullPointerException(String.format("Parameter %s must not be null", "container"));
    }

    // The arguments are passed in the order within, then container, which is the reverse of
    // contains.
    return CoreGeometryEngine.within(within.getInternal(), container.getInternal());
  }
  
  /**
   * Returns a geometry clipped to the input envelope.
   */
  public static Geometry clip(Geometry originalGeometry, Envelope clipEnvelope) {
    Preconditions.checkNotNull(originalGeometry, "geometry");
    Preconditions.checkNotNull(clipEnvelope, "envelope");
    
    return ValueConverter.fromInternal(CoreGeometryEngine.clip(originalGeometry.getInternal(), clipEnvelope.getInternal()));
  }
  
  /**
   * Returns true if the geometry is simple.
   */
  public static boolean isSimple(Geometry geometry) {
    Preconditions.checkNotNull(geometry,"geometry");
    
    return CoreGeometryEngine.isSimple(geometry.getInternal());
  }

  /**
   * Construct a point along a polyline at the specified distance.
   *
   * @param polyline the polyline geometry to use
   * @param distance the distance along the polyline.
   * @return the point along the polyline.
   */
  public static Point createPointAlong(Polyline polyline, double distance) {
    Preconditions.checkNotNull(polyline, "polyline");

    return Point.createFromInternal(CoreGeometryEngine.createPointAlong(polyline.getInternal(), distance));
  }

  /**
   * Returns the internal core geometry engine.
   *
   * @return the internal core geometry engine
   */
  protected CoreGeometryEngine getInternal() {
    return mCoreGeometryEngine;
  }

}
