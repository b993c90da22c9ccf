package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreKMLViewpoint;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.Viewpoint;

/**
 * A Viewpoint of a Kml dataset
 */
public final class KmlViewpoint {

  /**
   * The type of a KmlViewpoint
   */
  public enum Type {
    /** Camera type of Viewpoint */
    CAMERA,
    /** LookAt type of Viewpoint */
    LOOK_AT
  }

  /**
   * Every getter reads through this native handle, so the wrapper holds no viewpoint values of its
   * own.
   */
  private final CoreKMLViewpoint mCoreKMLViewpoint;

  /**
   * Shared by both public factories. The roll or range value goes into the same native slot, and
   * which one it means depends on the type.
   */
  private KmlViewpoint(Type viewpointType, Point point, double heading, double pitch, double rollOrRange, KmlAltitudeMode altitudeMode) {
    Preconditions.checkNotNull(viewpointType, "viewpointType");
    Preconditions.checkNotNull(point, "point");
    Preconditions.checkNotNull(altitudeMode, "altitudeMode");

    // Only CAMERA gets camera semantics. Any other type, which today means only LOOK_AT, builds a
    // look-at viewpoint.
    if(viewpointType == Type.CAMERA) {
      mCoreKMLViewpoint = CoreKMLViewpoint.createCamera(point.getInternal(), heading, pitch, rollOrRange, ValueConverter.toCoreAltitudeMode(altitudeMode));
    } else {
      // Only the range of a look-at is checked for validity here. A camera roll is passed through
      // without that check.
      Preconditions.checkValid(rollOrRange, "rollOrRange");
      mCoreKMLViewpoint = CoreKMLViewpoint.createLookAt(point.getInternal(), heading, pitch, rollOrRange, ValueConverter.toCoreAltitudeMode(altitudeMode));
    }
  }

  /**
   * Returns a KMLViewpoint of type CAMERA.
   *
   * @param point The eye position of the camera
   * @param heading The compass direction to, 0-360 degrees
   * @param pitch The look down angle (0 = nadir, 90 = horizon)
   * @param roll Rotation angle from the nominal vertical up direction; 0 unless bank left or right
   * @param altitudeMode The altitude mode of the location point
   * @return A KMlViewpoint of the type CAMERA
   */
  public static KmlViewpoint createCameraViewpoint(Point point, double heading, double pitch, double roll, KmlAltitudeMode altitudeMode) {
    // The roll fills the shared fourth slot that a look-at would use for range.
    return new KmlViewpoint(Type.CAMERA, point, heading, pitch, roll, altitudeMode);
  }

  /**
   * Returns a KmlViewpoint of type LOOK_AT.
   *
   * @param point The look-at target position
   * @param heading The compass direction to, 0-360 degrees
   * @param pitch The look down angle (0 = nadir, 90 = horizon)
   * @param range How far from the target the viewpoint is. If it equals zero, the viewer's position is coincident
   *  with the location point. Negative values specify how far behind the target the viewpoint is
   * @param altitudeMode The altitude mode of the location point
   * @return A KMlViewpoint of the type LOOK_AT
   */
  public static KmlViewpoint createLookAtViewpoint(Point point, double heading, double pitch, double range, KmlAltitudeMode altitudeMode) {
    return new KmlViewpoint(Type.LOOK_AT, point, heading, pitch, range, altitudeMode);
  }

  /**
   * Creates a KmlViewpoint from a Viewpoint
   *
   * @param viewpoint A viewpoint
   * @return A KmlViewpoint created from the given viewpoint
   */
  public static KmlViewpoint createWithViewpoint(Viewpoint viewpoint){
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    // The type, location and angles all come from the native conversion, so none of the
    // constructor's checks run on this path.
    return new KmlViewpoint(CoreKMLViewpoint.fromViewpoint(viewpoint.getInternal()));
  }

  /**
   * Wraps an existing native viewpoint as is. Callers must pass a non-null handle, because the
   * getters dereference it without a check.
   */
  private KmlViewpoint(CoreKMLViewpoint coreKMLViewpoint) {
    mCoreKMLViewpoint= coreKMLViewpoint;
  }

  /**
   * Returns the altitude mode of the location point.
   *
   * @return The altitude mode of the location point.
   */
  public KmlAltitudeMode getAltitudeMode() {
    // Converts from the native altitude mode on every call, so nothing is cached.
    return ValueConverter.toKmlAltitudeMode(mCoreKMLViewpoint.getAltitudeMode());
  }

  /**
   * Returns the heading of the viewpoint.
   *
   * @return The compass direction to, 0-360 degrees
   */
  public double getHeading() {
    return mCoreKMLViewpoint.getHeading();
  }

  /**
   * Returns the centre of the viewpoint (x, y, z).
   *
   * @return The look-at target position or the eye position of the camera.
   */
  public Point getLocation() {
    // A new Point wrapper is created on each call, so repeated calls may not return the same
    // instance.
    return Point.createFromInternal(mCoreKMLViewpoint.getLocation());
  }

  /**
   * Returns 'range' from the viewpoint.
   *
   * @return How far from the target the viewpoint is. If it equals zero, the viewer's position is coincident with
   * the location point. Negative values specify how far behind the target the viewpoint is.
   */
  public double getRange() {
    return mCoreKMLViewpoint.getRange();
  }

  /**
   * Returns the roll of the viewpoint.
   *
   * @return Rotation angle from the nominal upright direction. It is non-zero only when the view is banked to the
   * left or right.
   */
  public double getRoll() {
    return mCoreKMLViewpoint.getRoll();
  }

  /**
   * Returns the pitch of the viewpoint.
   *
   * @return The look-down angle (0 = nadir, 90 = horizon).
   */
  public double getPitch() {
    return mCoreKMLViewpoint.getPitch();
  }

  /**
   * Returns the type of the viewpoint.
   *
   * @return The type of the viewpoint - Camera or LookAt.
   */
  public Type getType() {
    // The type is read back from the native object rather than stored, so it also reflects
    // viewpoints built by createWithViewpoint.
    return ValueConverter.toViewpointType(mCoreKMLViewpoint.getType());
  }

  public static KmlViewpoint createFromInternal(CoreKMLViewpoint coreKMLVewpoint) {
    // Maps a null handle to null, so callers can pass optional native results straight through.
    return coreKMLVewpoint != null ? new KmlViewpoint(coreKMLVewpoint) : null;
  }

  public CoreKMLViewpoint getInternal() {
    return mCoreKMLViewpoint;
  }
}
