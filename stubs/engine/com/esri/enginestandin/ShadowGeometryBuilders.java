// Engine stand-in (not the real native map engine): geometry builders (point, envelope, polyline,
// polygon, multipoint) keep a mutable copy of the geometry they start from, take the points, parts
// and values set on them and give it back as a new geometry; their parts read as a live collection.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreEnvelopeBuilder;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder;
import com.esri.arcgisruntime.internal.jni.CoreMultipartBuilder;
import com.esri.arcgisruntime.internal.jni.CoreMultipointBuilder;
import com.esri.arcgisruntime.internal.jni.CorePointBuilder;
import com.esri.arcgisruntime.internal.jni.CorePolygonBuilder;
import com.esri.arcgisruntime.internal.jni.CorePolylineBuilder;
import com.esri.enginestandin.Geometries.Builder;
import com.esri.enginestandin.Geometries.Geo;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowGeometryBuilders {

  private ShadowGeometryBuilders() {
  }

  static Builder builder(long handle) {
    return Handles.get(handle);
  }

  /** A new builder of the type, from the geometry (when there is one) or else empty. */
  static long create(int type, long geometry, long spatialReference) {
    Builder builder = new Builder(type, Geometries.wkid(spatialReference));
    Geo geo = Geometries.get(geometry);
    if (geo != null) {
      builder.set(geo);
    }
    return Handles.put(builder);
  }

  /** A point or envelope builder's point (0: the point, or the envelope's minimum; 1: its maximum). */
  static double[] point(long handle, int index) {
    return builder(handle).parts.get(0).points.get(index);
  }

  @Implements(CoreGeometryBuilder.class)
  public static class GeometryBuilder {

    @Implementation
    protected static int nativeGetObjectType(long handle) {
      return builder(handle).type;
    }

    @Implementation
    protected static long nativeGetExtent(long handle) {
      return Geometries.put(Geometries.extent(builder(handle).toGeo()));
    }

    @Implementation
    protected static boolean nativeGetHasM(long handle) {
      return builder(handle).toGeo().has(3);
    }

    @Implementation
    protected static boolean nativeGetHasZ(long handle) {
      return builder(handle).toGeo().has(2);
    }

    @Implementation
    protected static boolean nativeGetIsEmpty(long handle) {
      return builder(handle).toGeo().isEmpty();
    }

    /** Non-empty, with two points to each part of a polyline and three to each ring of a polygon. */
    @Implementation
    protected static boolean nativeGetIsSketchValid(long handle) {
      Geo geo = builder(handle).toGeo();
      int least = geo.type == Geometries.POLYLINE ? 2 : geo.type == Geometries.POLYGON ? 3 : 1;
      for (List<double[]> part : geo.parts) {
        if (part.size() < least) {
          return false;
        }
      }
      return !geo.isEmpty();
    }

    @Implementation
    protected static long nativeGetSpatialReference(long handle) {
      return Geometries.spatialReference(builder(handle).wkid);
    }

    @Implementation
    protected static long nativeCreateFromGeometry(long geometry) {
      Geo geo = Geometries.get(geometry);
      return geo == null ? 0 : create(geo.type, geometry, 0);
    }

    @Implementation
    protected static long nativeCreateFromGeometryTypeAndSpatialReference(int geometryType, long spatialReference) {
      return create(geometryType, 0, spatialReference);
    }

    @Implementation
    protected static void nativeReplaceGeometry(long handle, long replacementGeometry) {
      Geo geo = Geometries.get(replacementGeometry);
      if (geo != null) {
        builder(handle).set(geo);
      }
    }

    @Implementation
    protected static long nativeToGeometry(long handle) {
      return Geometries.put(builder(handle).toGeo());
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CorePointBuilder.class)
  public static class PointBuilder {

    @Implementation
    protected static long nativeCreateFromPoint(long pt) {
      return create(Geometries.POINT, pt, 0);
    }

    @Implementation
    protected static long nativeCreateFromSpatialReference(long spatialReferenceIn) {
      return create(Geometries.POINT, 0, spatialReferenceIn);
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

    @Implementation
    protected static void nativeSetX(long handle, double x) {
      point(handle, 0)[0] = x;
    }

    @Implementation
    protected static void nativeSetY(long handle, double y) {
      point(handle, 0)[1] = y;
    }

    @Implementation
    protected static void nativeSetZ(long handle, double z) {
      point(handle, 0)[2] = z;
    }

    @Implementation
    protected static void nativeSetM(long handle, double m) {
      point(handle, 0)[3] = m;
    }

    @Implementation
    protected static void nativeSetXY(long handle, double x, double y) {
      point(handle, 0)[0] = x;
      point(handle, 0)[1] = y;
    }
  }

  @Implements(CoreEnvelopeBuilder.class)
  public static class EnvelopeBuilder {

    private static Geo envelope(long handle) {
      return builder(handle).toGeo();
    }

    private static void setXY(long handle, double xmin, double ymin, double xmax, double ymax) {
      Builder builder = builder(handle);
      builder.set(Geometries.envelopeGeo(xmin, ymin, xmax, ymax, builder.wkid));
    }

    @Implementation
    protected static long nativeCreateFromEnvelope(long envelope) {
      return create(Geometries.ENVELOPE, envelope, 0);
    }

    @Implementation
    protected static long nativeCreateFromSpatialReference(long spatialReference) {
      return create(Geometries.ENVELOPE, 0, spatialReference);
    }

    @Implementation
    protected static long nativeCreateFromCenterPoint(long center, double width, double height) {
      long handle = create(Geometries.ENVELOPE, 0, 0);
      double[] c = ShadowGeometries.point(center, 0);
      builder(handle).set(Geometries.envelopeGeo(c[0] - width / 2, c[1] - height / 2, c[0] + width / 2,
          c[1] + height / 2, ShadowGeometries.geo(center).wkid));
      return handle;
    }

    @Implementation
    protected static long nativeGetCenter(long handle) {
      double[] b = envelope(handle).bounds();
      return Geometries.point((b[0] + b[2]) / 2, (b[1] + b[3]) / 2, builder(handle).wkid);
    }

    @Implementation
    protected static double nativeGetWidth(long handle) {
      double[] b = envelope(handle).bounds();
      return b[2] - b[0];
    }

    @Implementation
    protected static double nativeGetHeight(long handle) {
      double[] b = envelope(handle).bounds();
      return b[3] - b[1];
    }

    @Implementation
    protected static double nativeGetXMin(long handle) {
      return point(handle, 0)[0];
    }

    @Implementation
    protected static double nativeGetYMin(long handle) {
      return point(handle, 0)[1];
    }

    @Implementation
    protected static double nativeGetXMax(long handle) {
      return point(handle, 1)[0];
    }

    @Implementation
    protected static double nativeGetYMax(long handle) {
      return point(handle, 1)[1];
    }

    @Implementation
    protected static void nativeSetXMin(long handle, double value) {
      point(handle, 0)[0] = value;
    }

    @Implementation
    protected static void nativeSetYMin(long handle, double value) {
      point(handle, 0)[1] = value;
    }

    @Implementation
    protected static void nativeSetXMax(long handle, double value) {
      point(handle, 1)[0] = value;
    }

    @Implementation
    protected static void nativeSetYMax(long handle, double value) {
      point(handle, 1)[1] = value;
    }

    @Implementation
    protected static void nativeSetXY(long handle, double xmin, double ymin, double xmax, double ymax) {
      setXY(handle, xmin, ymin, xmax, ymax);
    }

    @Implementation
    protected static void nativeCenterAt(long handle, long center) {
      double[] b = envelope(handle).bounds();
      double[] c = ShadowGeometries.point(center, 0);
      double w = (b[2] - b[0]) / 2;
      double h = (b[3] - b[1]) / 2;
      setXY(handle, c[0] - w, c[1] - h, c[0] + w, c[1] + h);
    }

    /** Width and height times the factor, about the centre. */
    @Implementation
    protected static void nativeExpand(long handle, double scalar) {
      double[] b = envelope(handle).bounds();
      double w = (b[2] - b[0]) * scalar / 2;
      double h = (b[3] - b[1]) * scalar / 2;
      double x = (b[0] + b[2]) / 2;
      double y = (b[1] + b[3]) / 2;
      setXY(handle, x - w, y - h, x + w, y + h);
    }

    @Implementation
    protected static void nativeOffsetBy(long handle, double deltaX, double deltaY) {
      double[] b = envelope(handle).bounds();
      setXY(handle, b[0] + deltaX, b[1] + deltaY, b[2] + deltaX, b[3] + deltaY);
    }

    @Implementation
    protected static void nativeUnionWithEnvelope(long handle, long envelope) {
      nativeUnionWithPoint(handle, envelope);
    }

    @Implementation
    protected static void nativeUnionWithPoint(long handle, long point) {
      Geo other = Geometries.get(point);
      if (other != null) {
        Geo union = envelope(handle).isEmpty() ? Geometries.extent(Geometries.like(envelope(handle), other))
            : Geometries.combineExtents(envelope(handle), other);
        double[] b = union.bounds();
        setXY(handle, b[0], b[1], b[2], b[3]);
      }
    }
  }

  @Implements(CoreMultipartBuilder.class)
  public static class MultipartBuilder {

    /** The builder itself, read as a live mutable part collection. */
    @Implementation
    protected static long nativeGetParts(long handle) {
      return Handles.put(builder(handle));
    }

    /** Added to the last part (a first part is made when there is none); answers its index there. */
    @Implementation
    protected static long nativeAddPoint(long handle, long pointHandle) {
      List<double[]> points = builder(handle).last().points;
      points.add(ShadowGeometries.point(pointHandle, 0).clone());
      return points.size() - 1;
    }

    @Implementation
    protected static long nativeAddPointXY(long handle, double x, double y) {
      List<double[]> points = builder(handle).last().points;
      points.add(Geometries.xyzm(new double[] {x, y}));
      return points.size() - 1;
    }

    @Implementation
    protected static long nativeAddPointXYZ(long handle, double x, double y, double z) {
      List<double[]> points = builder(handle).last().points;
      points.add(Geometries.xyzm(new double[] {x, y, z}));
      return points.size() - 1;
    }
  }

  @Implements(CorePolylineBuilder.class)
  public static class PolylineBuilder {

    @Implementation
    protected static long nativeCreateFromPolyline(long polyline) {
      return create(Geometries.POLYLINE, polyline, 0);
    }

    @Implementation
    protected static long nativeCreateFromSpatialReference(long spatialRef) {
      return create(Geometries.POLYLINE, 0, spatialRef);
    }
  }

  @Implements(CorePolygonBuilder.class)
  public static class PolygonBuilder {

    @Implementation
    protected static long nativeCreateFromPolygon(long polygon) {
      return create(Geometries.POLYGON, polygon, 0);
    }

    @Implementation
    protected static long nativeCreateFromSpatialReference(long spatialRef) {
      return create(Geometries.POLYGON, 0, spatialRef);
    }

    @Implementation
    protected static long nativeToPolyline(long polygonBuilderHandle) {
      Geo polygon = builder(polygonBuilderHandle).toGeo();
      return Geometries.put(new Geo(Geometries.POLYLINE, polygon.wkid, Geometries.lines(polygon)));
    }
  }

  @Implements(CoreMultipointBuilder.class)
  public static class MultipointBuilder {

    @Implementation
    protected static long nativeCreateFromMultipoint(long multipointHandle) {
      return create(Geometries.MULTIPOINT, multipointHandle, 0);
    }

    @Implementation
    protected static long nativeCreateFromSpatialReference(long spatialreferenceHandle) {
      return create(Geometries.MULTIPOINT, 0, spatialreferenceHandle);
    }

    /** The builder's points, read as a live mutable point collection. */
    @Implementation
    protected static long nativeGetPoints(long handle) {
      return Handles.put(builder(handle).last());
    }
  }
}
