// Engine stand-in (not the real native map engine): geometries (points, envelopes, polylines,
// polygons, multipoints) keep the coordinates and spatial reference they were made with and answer
// them back, with their type, extent, emptiness, equality and JSON; the geometry engine answers
// projection between WGS84 and Web Mercator, contains/within/intersects, planar length, area,
// distance, nearest coordinate or vertex, a point along a line, combined extents, boundary, label
// point, densify, normalizing about the central meridian, the buffer of the extent, and geodetic
// distance, length and densify on a sphere (in meters and degrees) and a geodetic move of points
// (in the given units); the coordinate formatter reads and writes decimal degrees only. The rules
// are in Geometries.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreCoordinateFormatter;
import com.esri.arcgisruntime.internal.jni.CoreEnvelope;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGeodeticDistanceResult;
import com.esri.arcgisruntime.internal.jni.CoreGeometryEngine;
import com.esri.arcgisruntime.internal.jni.CoreMultipart;
import com.esri.arcgisruntime.internal.jni.CoreMultipoint;
import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CorePolygon;
import com.esri.arcgisruntime.internal.jni.CoreProximityResult;
import com.esri.enginestandin.Geometries.Geo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowGeometries {

  private ShadowGeometries() {
  }

  static Geo geo(long handle) {
    Geo geo = Geometries.get(handle);
    return geo != null ? geo : new Geo(0, 0, Collections.<List<double[]>>emptyList());
  }

  static double[] point(long handle, int index) {
    List<double[]> points = geo(handle).points();
    return points.isEmpty() ? new double[] {Double.NaN, Double.NaN, Double.NaN, Double.NaN} : points.get(index);
  }

  @Implements(CoreGeometry.class)
  public static class Geometry {

    @Implementation
    protected static int nativeGetObjectType(long handle) {
      Geo geo = Geometries.get(handle);
      return geo != null ? geo.type : -1;
    }

    @Implementation
    protected static int nativeGetDimension(long handle) {
      int type = geo(handle).type;
      return type == Geometries.POINT || type == Geometries.MULTIPOINT ? 0 : type == Geometries.POLYLINE ? 1 : 2;
    }

    @Implementation
    protected static long nativeGetExtent(long handle) {
      return Geometries.put(Geometries.extent(geo(handle)));
    }

    @Implementation
    protected static boolean nativeGetHasM(long handle) {
      return geo(handle).has(3);
    }

    @Implementation
    protected static boolean nativeGetHasZ(long handle) {
      return geo(handle).has(2);
    }

    @Implementation
    protected static boolean nativeGetIsEmpty(long handle) {
      return geo(handle).isEmpty();
    }

    @Implementation
    protected static long nativeGetSpatialReference(long handle) {
      return Geometries.spatialReference(geo(handle).wkid);
    }

    @Implementation
    protected static boolean nativeEquals(long handle, long other) {
      return Geometries.get(handle) != null && Geometries.get(handle).equals(Geometries.get(other));
    }

    @Implementation
    protected static boolean nativeEqualsWithTolerance(long handle, long other, double tolerance) {
      Geo b = Geometries.get(other);
      return Geometries.get(handle) != null && b != null && Geometries.get(handle).equalWithin(b, tolerance);
    }

    @Implementation
    protected static long nativeFromJSON(String json) {
      return Geometries.put(Geometries.fromJson(json, 0));
    }

    @Implementation
    protected static long nativeFromJSONWithSpatialReference(String json, long spatialReference) {
      return Geometries.put(Geometries.fromJson(json, Geometries.wkid(spatialReference)));
    }

    @Implementation
    protected static long nativeGetHash(long handle) {
      return geo(handle).hashCode();
    }

    @Implementation
    protected static byte[] nativeToJSON(long handle) {
      Geo geo = Geometries.get(handle);
      return geo == null ? null : Geometries.toJson(geo).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CorePoint.class)
  public static class Point {

    private static long create(double x, double y, double z, double m, long spatialReference) {
      return Geometries.put(new Geo(Geometries.POINT, Geometries.wkid(spatialReference),
          Collections.singletonList(Collections.singletonList(new double[] {x, y, z, m}))));
    }

    @Implementation
    protected static long nativeCreateWithXYSpatialReference(double x, double y, long sr) {
      return create(x, y, Double.NaN, Double.NaN, sr);
    }

    @Implementation
    protected static long nativeCreateWithXYZSpatialReference(double x, double y, double z, long sr) {
      return create(x, y, z, Double.NaN, sr);
    }

    @Implementation
    protected static long nativeCreateWithMSpatialReference(double x, double y, double m, long sr) {
      return create(x, y, Double.NaN, m, sr);
    }

    @Implementation
    protected static long nativeCreateWithZMSpatialReference(double x, double y, double z, double m, long sr) {
      return create(x, y, z, m, sr);
    }

    @Implementation
    protected static double nativeGetX(long handle) {
      return point(handle, 0)[0];
    }

    @Implementation
    protected static double nativeGetY(long handle) {
      return point(handle, 0)[1];
    }

    @Implementation
    protected static double nativeGetZ(long handle) {
      return point(handle, 0)[2];
    }

    @Implementation
    protected static double nativeGetM(long handle) {
      return point(handle, 0)[3];
    }
  }

  @Implements(CoreEnvelope.class)
  public static class Envelope {

    @Implementation
    protected static long nativeCreateWithXYSpatialReference(double x1, double y1, double x2, double y2, long srs) {
      return Geometries.envelope(x1, y1, x2, y2, Geometries.wkid(srs));
    }

    /**
     * The z1 and z2 arguments are dropped, so this stub's envelope has no Z range, unlike the real
     * engine's envelope, which keeps the Z values it is given.
     */
    @Implementation
    protected static long nativeCreateWithXYZSpatialReference(double x1, double y1, double z1, double x2, double y2,
        double z2, long srs) {
      return Geometries.envelope(x1, y1, x2, y2, Geometries.wkid(srs));
    }

    @Implementation
    protected static long nativeCreateWithPoints(long point1, long point2) {
      double[] a = point(point1, 0);
      double[] b = point(point2, 0);
      return Geometries.envelope(a[0], a[1], b[0], b[1], geo(point1).wkid);
    }

    @Implementation
    protected static long nativeCreateWithCenterPoint(long centerPoint, double w, double h) {
      double[] c = point(centerPoint, 0);
      return Geometries.envelope(c[0] - w / 2, c[1] - h / 2, c[0] + w / 2, c[1] + h / 2, geo(centerPoint).wkid);
    }

    @Implementation
    protected static long nativeGetCenter(long handle) {
      double[] b = geo(handle).bounds();
      return Geometries.point((b[0] + b[2]) / 2, (b[1] + b[3]) / 2, geo(handle).wkid);
    }

    @Implementation
    protected static double nativeGetWidth(long handle) {
      double[] b = geo(handle).bounds();
      return b[2] - b[0];
    }

    @Implementation
    protected static double nativeGetHeight(long handle) {
      double[] b = geo(handle).bounds();
      return b[3] - b[1];
    }

    @Implementation
    protected static double nativeGetXMin(long handle) {
      return geo(handle).bounds()[0];
    }

    @Implementation
    protected static double nativeGetYMin(long handle) {
      return geo(handle).bounds()[1];
    }

    @Implementation
    protected static double nativeGetXMax(long handle) {
      return geo(handle).bounds()[2];
    }

    @Implementation
    protected static double nativeGetYMax(long handle) {
      return geo(handle).bounds()[3];
    }
  }

  @Implements(CoreMultipart.class)
  public static class Multipart {

    /** A polyline's or polygon's parts: the geometry itself, read as an immutable part collection. */
    @Implementation
    protected static long nativeGetParts(long handle) {
      return Geometries.put(geo(handle));
    }
  }

  @Implements(CorePolygon.class)
  public static class Polygon {

    /** The polygon's rings, closed, as the paths of a polyline. */
    @Implementation
    protected static long nativeToPolyline(long handle) {
      return Geometries.put(new Geo(Geometries.POLYLINE, geo(handle).wkid, Geometries.lines(geo(handle))));
    }
  }

  @Implements(CoreMultipoint.class)
  public static class Multipoint {

    @Implementation
    protected static long nativeGetPoints(long handle) {
      Geo geo = geo(handle);
      return Handles.put(new Geometries.Pts(geo.wkid, geo.points()));
    }
  }

  @Implements(CoreProximityResult.class)
  public static class ProximityResult {

    /** {x, y, distance, part index, point index, wkid} */
    private static double[] result(long handle) {
      return Handles.get(handle);
    }

    @Implementation
    protected static long nativeGetCoordinate(long handle) {
      return Geometries.point(result(handle)[0], result(handle)[1], (int) result(handle)[5]);
    }

    @Implementation
    protected static double nativeGetDistance(long handle) {
      return result(handle)[2];
    }

    @Implementation
    protected static long nativeGetPartIndex(long handle) {
      return (long) result(handle)[3];
    }

    @Implementation
    protected static long nativeGetPointIndex(long handle) {
      return (long) result(handle)[4];
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  /** A geodetic distance result: {meters, azimuth 1, azimuth 2}. */
  static final class GeodeticDistance {
    final double[] values;

    GeodeticDistance(double[] values) {
      this.values = values;
    }
  }

  @Implements(CoreGeodeticDistanceResult.class)
  public static class GeodeticDistanceResult {

    private static double value(long handle, int index) {
      return Handles.<GeodeticDistance>get(handle).values[index];
    }

    @Implementation
    protected static double nativeGetDistance(long handle) {
      return value(handle, 0);
    }

    @Implementation
    protected static double nativeGetAzimuth1(long handle) {
      return value(handle, 1);
    }

    @Implementation
    protected static double nativeGetAzimuth2(long handle) {
      return value(handle, 2);
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreGeometryEngine.class)
  public static class GeometryEngine {

    @Implementation
    protected static long nativeProject(long geometry, long outputSpatialReference) {
      Geo geo = Geometries.get(geometry);
      return geo == null ? 0 : Geometries.put(Geometries.project(geo, Geometries.wkid(outputSpatialReference)));
    }

    /**
     * The datum transformation is ignored and the plain projection is used, whereas the real
     * engine applies the given transformation.
     */
    @Implementation
    protected static long nativeProjectWithTransformation(long geometry, long outputSpatialReference,
        long datumTransformation) {
      return nativeProject(geometry, outputSpatialReference);
    }

    @Implementation
    protected static boolean nativeContains(long geometry1, long geometry2) {
      return Geometries.contains(geo(geometry1), geo(geometry2));
    }

    @Implementation
    protected static boolean nativeWithin(long geometry1, long geometry2) {
      return Geometries.contains(geo(geometry2), geo(geometry1));
    }

    @Implementation
    protected static boolean nativeIntersects(long geometry1, long geometry2) {
      return Geometries.intersects(geo(geometry1), geo(geometry2));
    }

    @Implementation
    protected static boolean nativeDisjoint(long geometry1, long geometry2) {
      return !Geometries.intersects(geo(geometry1), geo(geometry2));
    }

    @Implementation
    protected static boolean nativeEquals(long geometry1, long geometry2) {
      return geo(geometry1).equals(Geometries.like(geo(geometry1), geo(geometry2)));
    }

    @Implementation
    protected static double nativeLength(long geometry) {
      return Geometries.length(geo(geometry));
    }

    @Implementation
    protected static double nativeDistance(long geometry1, long geometry2) {
      return Geometries.distance(geo(geometry1), geo(geometry2));
    }

    @Implementation
    protected static long nativeNearestCoordinate(long geometry, long inputPoint) {
      Geo geo = geo(geometry);
      Geo input = Geometries.like(geo, geo(inputPoint));
      double[] near = input.isEmpty() ? null : Geometries.nearestCoordinate(geo, input.points().get(0));
      return near == null ? 0 : Handles.put(new double[] {near[0], near[1], near[2], near[3], near[4], geo.wkid});
    }

    /** The nearest of the geometry's points, as a proximity result. */
    @Implementation
    protected static long nativeNearestVertex(long geometry, long inputPoint) {
      Geo geo = geo(geometry);
      List<double[]> vertices = new ArrayList<>();
      for (List<double[]> part : geo.parts) {
        vertices.addAll(part);
      }
      Geo input = Geometries.like(geo, geo(inputPoint));
      double[] near = input.isEmpty() ? null : Geometries.nearestCoordinate(new Geo(Geometries.MULTIPOINT, geo.wkid,
          Collections.singletonList(vertices)), input.points().get(0));
      if (near == null) {
        return 0;
      }
      int part = 0;
      int index = (int) near[4];
      while (index >= geo.parts.get(part).size()) {
        index -= geo.parts.get(part++).size();
      }
      return Handles.put(new double[] {near[0], near[1], near[2], part, index, geo.wkid});
    }

    @Implementation
    protected static double nativeArea(long geometry) {
      return Geometries.area(geo(geometry));
    }

    @Implementation
    protected static long nativeBoundary(long geometry) {
      return Geometries.put(Geometries.boundary(geo(geometry)));
    }

    @Implementation
    protected static long nativeBuffer(long geometry, double distance) {
      return Geometries.put(Geometries.buffer(geo(geometry), distance));
    }

    @Implementation
    protected static long nativeLabelPoint(long polygon) {
      return Geometries.put(Geometries.labelPoint(geo(polygon)));
    }

    @Implementation
    protected static long nativeNormalizeCentralMeridian(long geometry) {
      return Geometries.put(Geometries.get(geometry) == null ? null : Geometries.normalizeCentralMeridian(geo(geometry)));
    }

    @Implementation
    protected static long nativeDensify(long geometry, double maxSegmentLength) {
      return Geometries.put(Geometries.get(geometry) == null ? null : Geometries.densify(geo(geometry), maxSegmentLength, false));
    }

    /** In meters, whatever the unit. */
    @Implementation
    protected static long nativeDensifyGeodetic(long geometry, double maxSegmentLength, long linearUnit,
        int geodeticType) {
      return Geometries.put(Geometries.get(geometry) == null ? null : Geometries.densify(geo(geometry), maxSegmentLength, true));
    }

    /** In meters, whatever the unit. */
    @Implementation
    protected static double nativeLengthGeodetic(long geometry, long curveUnit, int geodeticType) {
      return Geometries.geodeticLength(geo(geometry));
    }

    /** A result of {meters, azimuth 1, azimuth 2 in degrees}, whatever the units. */
    @Implementation
    protected static long nativeDistanceGeodetic(long point1, long point2, long distanceUnit, long azimuthUnit,
        int geodeticType) {
      Geo a = geo(point1);
      Geo b = Geometries.like(a, geo(point2));
      return a.isEmpty() || b.isEmpty() ? 0
          : Handles.put(new GeodeticDistance(Geometries.geodeticDistance(a.wkid, point(point1, 0), b.points().get(0))));
    }

    /**
     * Each point moved by the distance (in its linear unit, else meters) along the azimuth (in its
     * angular unit, else degrees).
     */
    @Implementation
    protected static long nativeMoveGeodetic(long points, double distance, long distanceUnit, double azimuth,
        long azimuthUnit, int geodeticType) {
      double meters = distanceUnit == 0 ? distance : ShadowUnits.LinearUnit.nativeToMeters(distanceUnit, distance);
      double radians = azimuthUnit == 0 ? Math.toRadians(azimuth) : ShadowUnits.AngularUnit.nativeToRadians(azimuthUnit, azimuth);
      List<Object> moved = new ArrayList<>();
      for (Long element : Handles.<List<Long>>get(points)) {
        Geo point = Geometries.get(element);
        Geo to = point == null ? null : Geometries.moveGeodetic(point, meters, radians);
        if (to != null) {
          moved.add(to);
        }
      }
      return Handles.put(moved);
    }

    @Implementation
    protected static long nativeCreatePointAlong(long polyline, double value) {
      return Geometries.put(Geometries.pointAlong(geo(polyline), value));
    }

    @Implementation
    protected static long nativeCombineExtents(long geometry1, long geometry2) {
      return Geometries.put(Geometries.combineExtents(geo(geometry1), geo(geometry2)));
    }

    /** The extent around every geometry of a vector of geometry elements. */
    @Implementation
    protected static long nativeCombineExtentsCollection(long geometries) {
      Geo all = null;
      List<Long> elements = Handles.get(geometries);
      for (Long element : elements) {
        Geo geo = Geometries.get(element);
        all = geo == null ? all : all == null ? Geometries.extent(geo) : Geometries.combineExtents(all, geo);
      }
      return Geometries.put(all);
    }
  }

  @Implements(CoreCoordinateFormatter.class)
  public static class CoordinateFormatter {

    private static final Pattern DECIMAL_DEGREES = Pattern.compile(
        "\\s*([-+]?\\d+(?:\\.\\d*)?)\\s*([NSns]?)\\s*[,\\s]\\s*([-+]?\\d+(?:\\.\\d*)?)\\s*([EWew]?)\\s*");

    /** "lat, lon" or "34.05N 117.19W" in decimal degrees, as a WGS84 point in the spatial reference. */
    @Implementation
    protected static long nativeFromLatitudeLongitude(String latitudeLongitude, long spatialReference) {
      // Text in degrees and decimal minutes, or in degrees, minutes and seconds, does not match
      // and gives 0 in this stub, whereas the real formatter reads those forms as well.
      Matcher m = DECIMAL_DEGREES.matcher(latitudeLongitude == null ? "" : latitudeLongitude);
      if (!m.matches()) {
        return 0;
      }
      double lat = Double.parseDouble(m.group(1)) * (m.group(2).equalsIgnoreCase("S") ? -1 : 1);
      double lon = Double.parseDouble(m.group(3)) * (m.group(4).equalsIgnoreCase("W") ? -1 : 1);
      if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
        return 0;
      }
      Geo point = Geometries.pointGeo(lon, lat, 4326);
      int wkid = Geometries.wkid(spatialReference);
      return Geometries.put(wkid == 0 ? point : Geometries.project(point, wkid));
    }

    /**
     * Decimal degrees only (format 0), as "34.056000N 117.196000W" (a point with no spatial
     * reference read as longitude and latitude); null for the other formats.
     */
    @Implementation
    protected static byte[] nativeToLatitudeLongitude(long pointHandle, int format, int digits) {
      // The real formatter also writes degrees-decimal-minutes and degrees-minutes-seconds text,
      // where this stub has only decimal degrees.
      Geo geo = Geometries.get(pointHandle);
      Geo wgs84 = geo == null || format != 0 ? null : geo.wkid == 0 ? geo : Geometries.project(geo, 4326);
      if (wgs84 == null || wgs84.isEmpty()) {
        return null;
      }
      String number = "%." + Math.max(0, digits) + "f";
      return String.format(Locale.ROOT, number + "%s " + number + "%s", Math.abs(wgs84.y()), wgs84.y() < 0 ? "S" : "N",
          Math.abs(wgs84.x()), wgs84.x() < 0 ? "W" : "E").getBytes(StandardCharsets.UTF_8);
    }
  }
}
