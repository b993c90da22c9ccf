package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreLineSegment;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * An immutable {@code LineSegment} geometry. A LineSegment contains coordinates defining the start point and end point. A Line can be part of a
 * larger polyline.
 * <p>
 * You can create a LineSegment with a {@link SpatialReference SpatialReference} or without a SpatialReference. The geometry of a LineSegment is
 * immutable and hence it cannot be modified once it is created. In case you want to write custom algorithms for other operations, you must either use a
 * {@link LineSegmentBuilder LineSegmentBuilder} or a {@link PolylineBuilder PolylineBuilder}.
 *
 * @see Point
 * @see Polygon
 * @see Polyline
 * @see Geometry
 * @see GeoElement
 * @see SpatialReference
 * @see LineSegmentBuilder
 */
public final class LineSegment extends Segment {

  /**
   * Creates a new LineSegment with the specified internal.
   *
   * @param internal The internal object
   * @return the created LineSegment
   */
  public static LineSegment createFromInternal(CoreLineSegment internal) {
    // A null internal yields null rather than a wrapper around nothing.
    return internal != null ? new LineSegment(internal) : null;
  }

  /**
   * Creates a new LineSegment with the specified start point and spatial reference of the start point, the angle (in degrees), and the length of the
   * LineSegment
   * <p>
   * Note, if a point with a null spatial reference is specified, the line returned will also have a null spatial reference.
   *
   * @param startPoint The start point of the new line
   * @param angle The angle (in degrees) of the new line
   * @param length The length of the new line
   * @return The new line
   * @see LineSegment#createLineAtAngleFromPoint(Point startPoint, double angle, double length)
   * @deprecated Replaced by {@code LineSegment#createLineAtAngleFromPoint}
   */
  @Deprecated
  public static LineSegment createLineAtAngleFrom(Point startPoint, double angle, double length) {

    // startPoint is mandatory
    if (startPoint == null) {
      // Checked before the conversion, so a null start fails here with the parameter name instead
      // of on getInternal.
      throw new NullPointerException(String.format("Parameter %s must not be null", "startPoint"));
    }
    // Note the Core method takes the angle in radians
    angle = Math.toRadians(angle);

    // The degrees were converted above. For example, 90 becomes about 1.5708 radians before the
    // native call.
    return createFromInternal(CoreLineSegment.createLineAtAngle(startPoint.getInternal(), angle, length));
  }

  /**
   * Creates a new LineSegment with the specified start point and spatial reference of the start point, the angle (in radians), and the length of the
   * LineSegment
   * <p>
   * Note, if a point with a null spatial reference is specified, the line returned will also have a null spatial reference.
   *
   * @param startPoint The start point of the new line
   * @param angle The angle (in radians) of the new line
   * @param length The length of the new line
   * @return The new line
   * @see LineSegment#createLineAtAngleFrom(Point startPoint, double angle, double length)
   */
  public static LineSegment createLineAtAngleFromPoint(Point startPoint, double angle, double length) {
    // startPoint is mandatory
    Preconditions.checkNotNull(startPoint, "startPoint");
    // The angle is passed unchanged, in radians. Math.PI / 2 here gives the same line as 90 in the
    // deprecated variant.
    return createFromInternal(CoreLineSegment.createLineAtAngle(startPoint.getInternal(), angle, length));
  }

  /**
   * Creates a new LineSegment with a specified start and end points.
   * <p>
   * Note, the created segment will have a null spatial reference because none was specified.
   *
   * @param startX The x coordinate of the new segment's start point
   * @param startY The y coordinate of the new segment's start point
   * @param endX The x coordinate of the new segment's end point
   * @param endY The y coordinate of the new segment's end point
   */
  public LineSegment(double startX, double startY, double endX, double endY) {
    // No spatial reference is passed, so the segment has none.
    super(new CoreLineSegment(startX, startY, endX, endY));
  }

  /**
   * Creates a new LineSegment with the specified start and end points and spatial reference.
   *
   * @param startX The x coordinate of the new segment's start point
   * @param startY The y coordinate of the new segment's start point
   * @param endX The x coordinate of the new segment's end point
   * @param endY The y coordinate of the new segment's end point
   * @param sref The spatial reference of the new segment
   */
  public LineSegment(double startX, double startY, double endX, double endY, SpatialReference sref) {
    // A null sref is forwarded as null, giving a segment without a spatial reference.
    super(new CoreLineSegment(startX, startY, endX, endY, sref != null ? sref.getInternal() : null));
  }

  /**
   * Creates a new LineSegment with specified start and end points and z values.
   *
   * @param startX The x coordinate of the new segment's start point
   * @param startY The y coordinate of the new segment's start point
   * @param endX The x coordinate of the new segment's end point
   * @param endY The y coordinate of the new segment's end point
   * @param startZ The elevation of the new segment's start point
   * @param endZ The elevation of the new segment's end point
   */
  public LineSegment(double startX, double startY, double endX, double endY, double startZ, double endZ) {
    super(new CoreLineSegment(startX, startY, endX, endY, startZ, endZ));
  }

  /**
   * Creates a new LineSegment with specified start and end points, z values and spatial reference.
   *
   * @param startX The x coordinate of the new segment's start point
   * @param startY The y coordinate of the new segment's start point
   * @param endX The x coordinate of the new segment's end point
   * @param endY The y coordinate of the new segment's end point
   * @param startZ The elevation of the new segment's start point
   * @param endZ The elevation of the new segment's end point
   * @param sref The spatial reference of the new segment
   */
  public LineSegment(double startX, double startY, double endX, double endY, double startZ, double endZ, SpatialReference sref) {
    super(new CoreLineSegment(startX, startY, endX, endY, startZ, endZ, sref != null ? sref.getInternal() : null));
  }

  /**
   * Creates a new LineSegment with Start and End Points.
   *
   * @param start The start point of the new LineSegment
   * @param end The end point of the new LineSegment
   */
  public LineSegment(Point start, Point end) {
    // A null start or end is forwarded as null rather than rejected here.
    super(new CoreLineSegment(start != null ? start.getInternal() : null, end != null ? end.getInternal() : null));
  }

  /**
   * Creates a new LineSegment with Start and End Points, and the specified Spatial Reference.
   *
   * @param start The start point of the new LineSegment
   * @param end The end point of the new LineSegment
   * @param sref The spatial reference of the new LineSegment
   */
  public LineSegment(Point start, Point end, SpatialReference sref) {
    // Each null argument is forwarded as null; nothing is rejected here.
    super(new CoreLineSegment(start != null ? start.getInternal() : null,
        end != null ? end.getInternal() : null, sref != null ? sref.getInternal() : null
    ));
  }

  /**
   * Creates a LineSegment with the internal.
   *
   * @param internal The internal LineSegment to use
   */
  protected LineSegment(CoreLineSegment internal) {
    // Used by createFromInternal, which has already ruled out null.
    super(internal);
  }

  /**
   * Returns a human-readable description of this LineSegment.
   */
  @Override
  public String toString() {
    // Either end may be null, in which case fixed text is returned. %f prints six decimals in the
    // default locale. For example, (1,2) to (3,4) prints "Line: [1.000000, 2.000000], [3.000000,
    // 4.000000]".
    final Point startPoint = getStartPoint();
    final Point endPoint = getEndPoint();
    return startPoint != null && endPoint != null
            ? String.format("Line: [%f, %f], [%f, %f]", startPoint.getX(), startPoint.getY(),
                    endPoint.getX(), endPoint.getY())
            : "Line: invalid (null start or end point)";
  }
}
