package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreCamera;
import com.esri.arcgisruntime.internal.util.Preconditions;

/**
 * An immutable camera defined by location, heading, pitch and roll. Each transforming method returns a
 * new camera.
 */
public final class Camera {

  private final CoreCamera mCoreCamera;
  private Point mLocation;
  
  /**
   * For internal use only.
   *
   * @param coreCamera to convert
   */
  private Camera(CoreCamera coreCamera) {
    mCoreCamera = coreCamera;
  }

  /**
   * Creates a new camera object.
   *
   * @param latitude latitude of the camera
   * @param longitude longitude of the camera
   * @param altitude altitude of the camera
   * @param heading in degrees
   * @param pitch in degrees
   * @param roll in degrees
   */
  public Camera(double latitude, double longitude, double altitude, double heading, double pitch, double roll) {
    this(new CoreCamera(latitude, longitude, altitude, heading, pitch, roll));
  }

  /**
   * Creates a camera at the given location.
   * 
   * @param location location of the camera
   * @param heading in degrees
   * @param pitch in degrees
   * @param roll in degrees
   * @throws IllegalArgumentException if location is null
   */
  public Camera(Point location, double heading, double pitch, double roll) {
    // Validation runs in a static helper because a this(...) call must be the first statement in a
    // constructor.
    this(createCoreCameraFromLocation(location, heading, pitch, roll));
  }

  /**
   * Creates a camera looking at a point from the given distance.
   *
   * @param target point the camera is looking at
   * @param heading in degrees
   * @param pitch in degrees
   * @param roll in degrees
   * @param distance from the target point at which the camera is located
   * @throws IllegalArgumentException if target is null
   */
  public Camera(Point target, double heading, double pitch, double roll, double distance) {
    this(createCoreCameraLookingAt(target, heading, pitch, roll, distance));
  }

  /**
   * Creates a Camera from the coordinate system given by the {@code transformationMatrix}.
   *
   * @param transformationMatrix matrix representing the camera coordinate system
   */
  public Camera(TransformationMatrix transformationMatrix) {
    // No null check here, so a null matrix fails with a NullPointerException rather than an
    // IllegalArgumentException.
    this(new CoreCamera(transformationMatrix.getInternal()));
  }

  private static CoreCamera createCoreCameraFromLocation(Point location, double heading, double pitch, double roll) {
    // Null is rejected here because location.getInternal() would otherwise throw a
    // NullPointerException instead of the documented IllegalArgumentException.
    Preconditions.checkNotNull(location, "location");
    return new CoreCamera(location.getInternal(), heading, pitch, roll);
  }

  private static CoreCamera createCoreCameraLookingAt(Point target, double heading, double pitch, double roll, double distance) {
    // The reported parameter name differs from the Java parameter name, so the exception message
    // says lookAtPoint rather than target.
    Preconditions.checkNotNull(target, "lookAtPoint");
    return new CoreCamera(target.getInternal(), heading, pitch, roll, distance);
  }

  /**
   * Gets the location of the camera. The result is cached after the first call.
   * 
   * @return location of camera
   */
  public Point getLocation() {
    // The location is cached on first read. Caching is sound only because every transform returns
    // a new Camera instead of changing this one's core object.
    if (mLocation == null) {
      mLocation = Point.createFromInternal(mCoreCamera.getLocation());
    }
    return mLocation;
  }

  /**
   * Gets the pitch of the camera, in degrees.
   * 
   * @return pitch of camera in degrees
   */
  public double getPitch() {
    return mCoreCamera.getPitch();
  }

  /**
   * Gets the heading of the camera, in degrees.
   * 
   * @return heading of camera in degrees
   */
  public double getHeading() {
    return mCoreCamera.getHeading();
  }

  /**
   * Gets the roll of the camera, in degrees.
   * 
   * @return roll of camera in degrees
   */
  public double getRoll() {
    return mCoreCamera.getRoll();
  }

  /**
   * Gives the camera transformation as a matrix.
   * 
   * @return transform matrix of camera
   */
  public TransformationMatrix getTransformationMatrix() {
    return TransformationMatrix.createFromInternal(mCoreCamera.getTransformationMatrix());
  }

    /**
     * Rotates the camera in place to the given heading, pitch and roll.
     *
     * @param heading the heading in degrees
     * @param pitch the pitch in degrees
     * @param roll the roll in degrees
     * @return a new camera with rotation applied
     */
  public Camera rotateTo(double heading, double pitch, double roll) {
    // Despite the word "in place", this camera is not modified; the result is a separate Camera
    // wrapping a new core object.
    return createFromInternal(mCoreCamera.rotateTo(heading, pitch, roll));
  }

  /**
   * Creates a new camera by moving this camera to the given location. The returned camera retains
   * the rotation of the original camera.
   *
   * @param location coordinate of the new camera
   * @return new camera with the coordinate of the specified location
   * @throws IllegalArgumentException if location is null
   */
  public Camera moveTo(Point location) {
    // Checked before dereferencing, so a null point gives the documented IllegalArgumentException,
    // not a NullPointerException; the same pattern applies to the other target-point methods.
    Preconditions.checkNotNull(location, "location");
    return createFromInternal(mCoreCamera.moveTo(location.getInternal()));
  }

    /**
     * Moves the camera forward along its heading direction.
     * 
     * @param distance the distance to translate the camera
     * @return new camera with requested move
     */
  public Camera moveForward(double distance) {
    return createFromInternal(mCoreCamera.moveForward(distance));
  }

  /**
   * Moves the camera toward the target point by {@code distance}.
   *
   * @param targetPoint the target to move toward
   * @param distance the distance to move toward the target
   * @return new camera with requested move
   * @throws IllegalArgumentException if targetPoint is null
   */
  public Camera moveToward(Point targetPoint, double distance) {
    Preconditions.checkNotNull(targetPoint, "targetPoint");
    return createFromInternal(mCoreCamera.moveToward(targetPoint.getInternal(), distance));
  }

  /**
   * Creates a new camera by rotating around the specified target point by the given heading,
   * pitch and roll angles.
   * 
   * @param targetPoint the point to rotate around
   * @param heading the heading angle in degrees
   * @param pitch the pitch angle in degrees
   * @param roll the roll angle in degrees
   * @return a camera with the updated heading, pitch and roll
   * @throws IllegalArgumentException if targetPoint is null
   */
  public Camera rotateAround(Point targetPoint, double heading, double pitch, double roll) {
    Preconditions.checkNotNull(targetPoint, "targetPoint");
    return createFromInternal(mCoreCamera.rotateAround(targetPoint.getInternal(), heading, pitch, roll));
  }

  /**
   * Zooms the camera toward the target by {@code distance}.
   *
   * @param targetPoint the target to zoom toward
   * @param distance the distance to zoom toward the target
   * @return the final camera
   * @throws IllegalArgumentException if targetPoint is null
   */
  public Camera zoomToward(Point targetPoint, double distance) {
    Preconditions.checkNotNull(targetPoint, "targetPoint");
    return createFromInternal(mCoreCamera.zoomToward(targetPoint.getInternal(), distance));
  }

  /**
   * Creates a new camera elevated by the given distance.
   * 
   * @param distance the distance to elevate the camera by
   * @return a camera with the elevation applied
   */
  public Camera elevate(double distance) {
    return createFromInternal(mCoreCamera.elevate(distance));
  }

  /**
   * Returns the Core representation (internal only).
   *
   * @return internal only
   * 
   * @hide
   */
  public CoreCamera getInternal() {
    return mCoreCamera;
  }
  
  /**
   * Returns the client representation, given a Core.
   * 
   * @param obj the Core equivalent
   * 
   * @hide
   */
  public static Camera createFromInternal(CoreCamera obj) {
    // A null core camera gives a null result, so each transform method returns null if the core
    // returns null.
    return obj != null ? new Camera(obj) : null;
  }
}
