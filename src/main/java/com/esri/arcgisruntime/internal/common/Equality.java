package com.esri.arcgisruntime.internal.common;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Segment;

import java.util.Collection;

/**
 * Value equality of points and segments, used by the part collections instead of object identity.
 */
public final class Equality {

  private Equality() {
  }

  /**
   * Two points are equal when their coordinates, dimensions and spatial references are equal.
   */
  public static boolean areEqual(Point point1, Point point2) {
    // Null equals only null; otherwise Point.equals decides.
    return point1 == null ? point2 == null : point1.equals(point2);
  }

  /**
   * Two segments are equal when they are of the same kind and their start and end points are equal.
   */
  public static boolean areEqual(Segment segment1, Segment segment2) {
    if (segment1 == null || segment2 == null) {
      return segment1 == segment2;
    }
    // Segments of different classes with the same end points are not equal; no other property of a
    // segment is compared.
    return segment1.getClass() == segment2.getClass()
        && areEqual(segment1.getStartPoint(), segment2.getStartPoint())
        && areEqual(segment1.getEndPoint(), segment2.getEndPoint());
  }

  /**
   * True if the collection holds an element equal to the given point or segment.
   */
  public static boolean contains(Collection<?> collection, Object item) {
    for (Object element : collection) {
      // Identity is checked first, so a null item matches a null element; items that are neither
      // points nor segments match only by identity.
      if (element == item) {
        return true;
      }
      if (item instanceof Segment && element instanceof Segment && areEqual((Segment) item, (Segment) element)) {
        return true;
      }
      if (item instanceof Point && element instanceof Point && areEqual((Point) item, (Point) element)) {
        return true;
      }
    }
    return false;
  }
}
