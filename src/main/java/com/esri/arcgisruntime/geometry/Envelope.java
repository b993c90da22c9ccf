package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreEnvelope;

/**
 * A rectangle with sides parallel to the axes of its spatial reference, given by its minimum and
 * maximum x and y coordinates.
 */
public final class Envelope extends Geometry {

  private final CoreEnvelope mCoreEnvelope;

  /**
   * Creates an envelope from two diagonal corners and a spatial reference.
   */
  public Envelope(double x1, double y1, double x2, double y2, SpatialReference spatialReference) {
    // The corners are diagonal; the two points need not be min and max.
    this(new CoreEnvelope(x1, y1, x2, y2, spatialReference != null ? spatialReference.getInternal() : null));
    // Set after this(...) because the call to this must come first; the spatial reference is kept
    // as given.
    mSpatialReference = spatialReference;
  }

  /**
   * Creates an envelope of the given width and height centered on the given point, in the point's
   * spatial reference.
   */
  public Envelope(Point center, double width, double height) {
    this(new CoreEnvelope(center != null ? center.getInternal() : null, width, height));
    // Taken from the center point; null when center is null.
    mSpatialReference = center != null ? center.getSpatialReference() : null;
  }

  /**
   * Creates an envelope with the two given points at diagonal corners, in the first point's spatial
   * reference.
   */
  public Envelope(Point min, Point max) {
    this(new CoreEnvelope(min != null ? min.getInternal() : null, max != null ? max.getInternal() : null));
    // Only min's spatial reference is kept; max's is not consulted.
    mSpatialReference = min != null ? min.getSpatialReference() : null;
  }

  /**
   * Both fields point to the same core envelope; no spatial reference is set here.
   */
  Envelope(CoreEnvelope coreEnvelope) {
    mCoreGeometry = coreEnvelope;
    mCoreEnvelope = coreEnvelope;
  }

  public double getXMin() {
    return mCoreEnvelope.getXMin();
  }

  public double getYMin() {
    return mCoreEnvelope.getYMin();
  }

  public double getXMax() {
    return mCoreEnvelope.getXMax();
  }

  public double getYMax() {
    return mCoreEnvelope.getYMax();
  }

  public double getWidth() {
    return mCoreEnvelope.getWidth();
  }

  public double getHeight() {
    return mCoreEnvelope.getHeight();
  }

  public Point getCenter() {
    return Point.createFromInternal(mCoreEnvelope.getCenter());
  }

  @Override
  public CoreEnvelope getInternal() {
    return mCoreEnvelope;
  }

  public static Envelope createFromInternal(CoreEnvelope coreEnvelope) {
    // A null core envelope gives null rather than a wrapper around null.
    return coreEnvelope != null ? new Envelope(coreEnvelope) : null;
  }
}
