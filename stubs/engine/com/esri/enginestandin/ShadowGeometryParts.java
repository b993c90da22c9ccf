// Engine stand-in (not the real native map engine): the parts and point collections of geometries
// and builders, and line segments. A geometry's parts read back its points; a builder's parts and a
// part or point collection made on its own keep what is added, inserted, set and removed; a part's
// segments are the straight lines between its points.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreImmutablePart;
import com.esri.arcgisruntime.internal.jni.CoreImmutablePartCollection;
import com.esri.arcgisruntime.internal.jni.CoreImmutablePointCollection;
import com.esri.arcgisruntime.internal.jni.CoreLineSegment;
import com.esri.arcgisruntime.internal.jni.CoreMutablePart;
import com.esri.arcgisruntime.internal.jni.CoreMutablePartCollection;
import com.esri.arcgisruntime.internal.jni.CoreMutablePointCollection;
import com.esri.arcgisruntime.internal.jni.CoreSegment;
import com.esri.enginestandin.Geometries.Builder;
import com.esri.enginestandin.Geometries.Geo;
import com.esri.enginestandin.Geometries.Pts;

import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps each part, point collection and segment as a plain coordinate list behind a handle.
 * Geometry parts are read back from the geometry's points, while builder parts and standalone
 * collections are edited in place. Unlike the real engine, every segment here is the straight line
 * between two neighbouring points, so segment counts, indices and endpoints follow from point
 * positions alone.
 */
public final class ShadowGeometryParts {

  private ShadowGeometryParts() {
  }

  static Pts pts(long handle) {
    return Handles.get(handle);
  }

  static long point(Pts pts, long index) {
    double[] p = pts.points.get((int) index);
    return Geometries.put(new Geo(Geometries.POINT, pts.wkid, Arrays.asList(Arrays.asList(p))));
  }

  static long indexOf(Pts pts, long pointHandle) {
    double[] p = ShadowGeometries.point(pointHandle, 0);
    for (int i = 0; i < pts.points.size(); i++) {
      if (Arrays.equals(pts.points.get(i), p)) {
        return i;
      }
    }
    return -1;
  }

  static long segment(Pts pts, long index) {
    List<double[]> two = pts.points.subList((int) index, (int) index + 2);
    return Handles.put(new Pts(pts.wkid, two));
  }

  static long add(Pts pts, int index, double[] p) {
    pts.points.add(index < 0 ? pts.points.size() : index, Geometries.xyzm(p));
    return index < 0 ? pts.points.size() - 1 : index;
  }

  static double[] xyz(double x, double y, double z) {
    return new double[] {x, y, z};
  }

  @Implements(CoreImmutablePartCollection.class)
  public static class ImmutablePartCollection {

    private static Geo geo(long handle) {
      return Handles.get(handle);
    }

    @Implementation
    protected static boolean nativeGetIsEmpty(long handle) {
      return geo(handle).parts.isEmpty();
    }

    @Implementation
    protected static long nativeGetSize(long handle) {
      return geo(handle).parts.size();
    }

    @Implementation
    protected static long nativeGetSpatialReference(long handle) {
      return Geometries.spatialReference(geo(handle).wkid);
    }

    @Implementation
    protected static long nativeGetPart(long handle, long index) {
      return Handles.put(new Pts(geo(handle).wkid, geo(handle).parts.get((int) index)));
    }

    @Implementation
    protected static long nativeIndexOf(long handle, long part) {
      for (int i = 0; i < geo(handle).parts.size(); i++) {
        if (Arrays.deepEquals(geo(handle).parts.get(i).toArray(), pts(part).points.toArray())) {
          return i;
        }
      }
      return -1;
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreImmutablePart.class)
  public static class ImmutablePart {

    @Implementation
    protected static boolean nativeGetHasCurves(long handle) {
      // Always false here, because no curve segments exist in this stub; the real engine answers
      // true for a part that holds curve segments.
      return false;
    }

    @Implementation
    protected static boolean nativeGetIsEmpty(long handle) {
      return pts(handle).points.isEmpty();
    }

    @Implementation
    protected static long nativeGetPointCount(long handle) {
      return pts(handle).points.size();
    }

    @Implementation
    protected static long nativeGetSegmentCount(long handle) {
      return Math.max(0, pts(handle).points.size() - 1);
    }

    @Implementation
    protected static long nativeGetSpatialReference(long handle) {
      return Geometries.spatialReference(pts(handle).wkid);
    }

    @Implementation
    protected static long nativeGetPoint(long handle, long pointIndex) {
      return point(pts(handle), pointIndex);
    }

    @Implementation
    protected static long nativeGetSegment(long handle, long segmentIndex) {
      return segment(pts(handle), segmentIndex);
    }

    @Implementation
    protected static long nativeGetStartPointIndexFromSegmentIndex(long handle, long segmentIndex) {
      return segmentIndex;
    }

    @Implementation
    protected static long nativeGetEndPointIndexFromSegmentIndex(long handle, long segmentIndex) {
      return segmentIndex + 1;
    }

    @Implementation
    protected static long nativeGetSegmentIndexFromStartPointIndex(long handle, long startPointIndex) {
      return startPointIndex;
    }

    @Implementation
    protected static long nativeGetSegmentIndexFromEndPointIndex(long handle, long endPointIndex) {
      return endPointIndex - 1;
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreImmutablePointCollection.class)
  public static class ImmutablePointCollection {

    @Implementation
    protected static boolean nativeGetIsEmpty(long handle) {
      return pts(handle).points.isEmpty();
    }

    @Implementation
    protected static long nativeGetSize(long handle) {
      return pts(handle).points.size();
    }

    @Implementation
    protected static long nativeGetSpatialReference(long handle) {
      return Geometries.spatialReference(pts(handle).wkid);
    }

    @Implementation
    protected static long nativeGetPoint(long handle, long index) {
      return point(pts(handle), index);
    }

    @Implementation
    protected static long nativeIndexOf(long handle, long pointHandle) {
      return indexOf(pts(handle), pointHandle);
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreMutablePartCollection.class)
  public static class MutablePartCollection {

    private static Builder parts(long handle) {
      return Handles.get(handle);
    }

    /** A copy of the part, in the collection's spatial reference. */
    private static Pts copy(long handle, long part) {
      return new Pts(parts(handle).wkid, pts(part).points);
    }

    @Implementation
    protected static long nativeCreateWithSpatialReference(long spatialreferenceHandle) {
      return Handles.put(new Builder(0, Geometries.wkid(spatialreferenceHandle)));
    }

    @Implementation
    protected static boolean nativeGetIsEmpty(long handle) {
      return parts(handle).parts.isEmpty();
    }

    @Implementation
    protected static long nativeGetSize(long handle) {
      return parts(handle).parts.size();
    }

    @Implementation
    protected static long nativeGetSpatialReference(long handle) {
      return Geometries.spatialReference(parts(handle).wkid);
    }

    @Implementation
    protected static long nativeAddPart(long handle, long partHandle) {
      parts(handle).parts.add(copy(handle, partHandle));
      return parts(handle).parts.size() - 1;
    }

    /** The part itself (live: what is added to it lands in the collection). */
    @Implementation
    protected static long nativeGetPart(long handle, long index) {
      return Handles.put(parts(handle).parts.get((int) index));
    }

    @Implementation
    protected static long nativeIndexOf(long handle, long partHandle) {
      return parts(handle).parts.indexOf(pts(partHandle));
    }

    @Implementation
    protected static void nativeInsertPart(long handle, long index, long partHandle) {
      parts(handle).parts.add((int) index, copy(handle, partHandle));
    }

    @Implementation
    protected static void nativeRemoveAll(long handle) {
      parts(handle).parts.clear();
    }

    @Implementation
    protected static void nativeRemovePart(long handle, long index) {
      parts(handle).parts.remove((int) index);
    }

    @Implementation
    protected static void nativeSetPart(long handle, long index, long partHandle) {
      parts(handle).parts.set((int) index, copy(handle, partHandle));
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreMutablePart.class)
  public static class MutablePart {

    @Implementation
    protected static long nativeCreateWithSpatialReference(long spatialreferenceHandle) {
      return Handles.put(new Pts(Geometries.wkid(spatialreferenceHandle), Arrays.<double[]>asList()));
    }

    @Implementation
    protected static boolean nativeGetIsEmpty(long handle) {
      return pts(handle).points.isEmpty();
    }

    @Implementation
    protected static long nativeGetPointCount(long handle) {
      return pts(handle).points.size();
    }

    @Implementation
    protected static long nativeGetSegmentCount(long handle) {
      return Math.max(0, pts(handle).points.size() - 1);
    }

    @Implementation
    protected static long nativeGetSpatialReference(long handle) {
      return Geometries.spatialReference(pts(handle).wkid);
    }

    @Implementation
    protected static long nativeGetStartPoint(long handle) {
      return pts(handle).points.isEmpty() ? 0 : point(pts(handle), 0);
    }

    @Implementation
    protected static long nativeGetEndPoint(long handle) {
      return pts(handle).points.isEmpty() ? 0 : point(pts(handle), pts(handle).points.size() - 1);
    }

    @Implementation
    protected static long nativeGetPoint(long handle, long index) {
      return point(pts(handle), index);
    }

    @Implementation
    protected static long nativeGetSegment(long handle, long index) {
      return segment(pts(handle), index);
    }

    @Implementation
    protected static long nativeAddPoint(long handle, long pointHandle) {
      return add(pts(handle), -1, ShadowGeometries.point(pointHandle, 0));
    }

    @Implementation
    protected static long nativeAddPointXY(long handle, double x, double y) {
      return add(pts(handle), -1, new double[] {x, y});
    }

    @Implementation
    protected static long nativeAddPointXYZ(long handle, double x, double y, double z) {
      return add(pts(handle), -1, xyz(x, y, z));
    }

    /** Its start point (unless the part already ends there) and its end point; answers its index. */
    @Implementation
    protected static long nativeAddSegment(long handle, long segmentHandle) {
      List<double[]> points = pts(handle).points;
      List<double[]> segment = pts(segmentHandle).points;
      if (points.isEmpty() || !Arrays.equals(points.get(points.size() - 1), segment.get(0))) {
        add(pts(handle), -1, segment.get(0));
      }
      add(pts(handle), -1, segment.get(1));
      return points.size() - 2;
    }

    @Implementation
    protected static void nativeInsertPoint(long handle, long index, long pointHandle) {
      add(pts(handle), (int) index, ShadowGeometries.point(pointHandle, 0));
    }

    @Implementation
    protected static void nativeInsertPointXY(long handle, long index, double x, double y) {
      add(pts(handle), (int) index, new double[] {x, y});
    }

    @Implementation
    protected static void nativeInsertPointXYZ(long handle, long index, double x, double y, double z) {
      add(pts(handle), (int) index, xyz(x, y, z));
    }

    @Implementation
    protected static void nativeRemoveAll(long handle) {
      pts(handle).points.clear();
    }

    @Implementation
    protected static void nativeRemovePoint(long handle, long index) {
      pts(handle).points.remove((int) index);
    }

    @Implementation
    protected static void nativeSetPoint(long handle, long index, long pointHandle) {
      pts(handle).points.set((int) index, ShadowGeometries.point(pointHandle, 0).clone());
    }

    @Implementation
    protected static void nativeSetSegment(long handle, long index, long segmentHandle) {
      pts(handle).points.set((int) index, pts(segmentHandle).points.get(0).clone());
      pts(handle).points.set((int) index + 1, pts(segmentHandle).points.get(1).clone());
    }

    @Implementation
    protected static long nativeGetStartPointIndexFromSegmentIndex(long handle, long index) {
      return index;
    }

    @Implementation
    protected static long nativeGetEndPointIndexFromSegmentIndex(long handle, long index) {
      return index + 1;
    }

    @Implementation
    protected static long nativeGetSegmentIndexFromStartPointIndex(long handle, long index) {
      return index;
    }

    @Implementation
    protected static long nativeGetSegmentIndexFromEndPointIndex(long handle, long index) {
      return index - 1;
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreMutablePointCollection.class)
  public static class MutablePointCollection {

    @Implementation
    protected static long nativeCreateWithSpatialReference(long spatialreferenceHandle) {
      return Handles.put(new Pts(Geometries.wkid(spatialreferenceHandle), Arrays.<double[]>asList()));
    }

    @Implementation
    protected static boolean nativeGetIsEmpty(long handle) {
      return pts(handle).points.isEmpty();
    }

    @Implementation
    protected static long nativeGetSize(long handle) {
      return pts(handle).points.size();
    }

    @Implementation
    protected static long nativeGetSpatialReference(long handle) {
      return Geometries.spatialReference(pts(handle).wkid);
    }

    @Implementation
    protected static long nativeAddPoint(long handle, long pointHandle) {
      return add(pts(handle), -1, ShadowGeometries.point(pointHandle, 0));
    }

    @Implementation
    protected static long nativeAddPointXY(long handle, double x, double y) {
      return add(pts(handle), -1, new double[] {x, y});
    }

    @Implementation
    protected static long nativeAddPointXYZ(long handle, double x, double y, double z) {
      return add(pts(handle), -1, xyz(x, y, z));
    }

    @Implementation
    protected static void nativeAddPoints(long handle, long collectionHandle) {
      for (double[] p : pts(collectionHandle).points.toArray(new double[0][])) {
        add(pts(handle), -1, p);
      }
    }

    @Implementation
    protected static void nativeAddPointsFromImmutable(long handle, long collectionHandle) {
      nativeAddPoints(handle, collectionHandle);
    }

    @Implementation
    protected static long nativeGetPoint(long handle, long index) {
      return point(pts(handle), index);
    }

    @Implementation
    protected static long nativeIndexOf(long handle, long pointHandle) {
      return indexOf(pts(handle), pointHandle);
    }

    @Implementation
    protected static void nativeInsertPoint(long handle, long index, long pointHandle) {
      add(pts(handle), (int) index, ShadowGeometries.point(pointHandle, 0));
    }

    @Implementation
    protected static void nativeInsertPointXY(long handle, long index, double x, double y) {
      add(pts(handle), (int) index, new double[] {x, y});
    }

    @Implementation
    protected static void nativeInsertPointXYZ(long handle, long index, double x, double y, double z) {
      add(pts(handle), (int) index, xyz(x, y, z));
    }

    @Implementation
    protected static void nativeRemoveAll(long handle) {
      pts(handle).points.clear();
    }

    @Implementation
    protected static void nativeRemovePoint(long handle, long index) {
      pts(handle).points.remove((int) index);
    }

    @Implementation
    protected static void nativeSetPoint(long handle, long index, long pointHandle) {
      pts(handle).points.set((int) index, ShadowGeometries.point(pointHandle, 0).clone());
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreSegment.class)
  public static class Segment {

    @Implementation
    protected static int nativeGetObjectType(long handle) {
      return 1;
    }

    @Implementation
    protected static long nativeGetStartPoint(long handle) {
      return point(pts(handle), 0);
    }

    @Implementation
    protected static long nativeGetEndPoint(long handle) {
      return point(pts(handle), 1);
    }

    @Implementation
    protected static boolean nativeGetIsClosed(long handle) {
      return Arrays.equals(pts(handle).points.get(0), pts(handle).points.get(1));
    }

    @Implementation
    protected static long nativeGetSpatialReference(long handle) {
      return Geometries.spatialReference(pts(handle).wkid);
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
      Handles.remove(handle);
    }
  }

  @Implements(CoreLineSegment.class)
  public static class LineSegment {

    private static long create(double[] start, double[] end, int wkid) {
      return Handles.put(new Pts(wkid, Arrays.asList(start, end)));
    }

    @Implementation
    protected static long nativeCreateWithXYSpatialReference(double startX, double startY, double endX, double endY,
        long spatialReference) {
      return create(new double[] {startX, startY}, new double[] {endX, endY}, Geometries.wkid(spatialReference));
    }

    @Implementation
    protected static long nativeCreateWithXYZSpatialReference(double startX, double startY, double endX, double endY,
        double startZ, double endZ, long spatialReference) {
      return create(xyz(startX, startY, startZ), xyz(endX, endY, endZ), Geometries.wkid(spatialReference));
    }

    /** Between the points, in the given spatial reference or else the start point's. */
    @Implementation
    protected static long nativeCreateWithPointsSpatialReference(long start, long end, long spatialReference) {
      int wkid = spatialReference != 0 ? Geometries.wkid(spatialReference) : ShadowGeometries.geo(start).wkid;
      return create(ShadowGeometries.point(start, 0), ShadowGeometries.point(end, 0), wkid);
    }

    /** From the point, the length along the angle (radians, anticlockwise from the x axis). */
    @Implementation
    protected static long nativeCreateLineAtAngle(long startPoint, double angle, double length) {
      double[] a = ShadowGeometries.point(startPoint, 0);
      double[] b = {a[0] + length * Math.cos(angle), a[1] + length * Math.sin(angle)};
      return create(a, b, ShadowGeometries.geo(startPoint).wkid);
    }
  }
}
