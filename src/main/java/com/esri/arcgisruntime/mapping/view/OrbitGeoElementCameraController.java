package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.mapping.view.CameraControllerProperties;
import com.esri.arcgisruntime.internal.jni.CoreOrbitGeoElementCameraController;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.GeoElement;

/**
 * This class represents a camera controller that orbits the camera around a GeoElement in the SceneView.
 */
public final class OrbitGeoElementCameraController extends CameraController {

  /**
   * Forwards native property-change callbacks to the listeners added on this controller.
   */
  private final CameraControllerProperties<OrbitGeoElementCameraController> mProperties;

  private final CoreOrbitGeoElementCameraController mCoreOrbitGeoElementCameraController;
  /**
   * Cached wrapper for the target; it is filled lazily when the controller was created from a
   * native object.
   */
  private GeoElement mTargetGeoElement;
  
  /**
   * Constructs an OrbitGeoElementCameraController with the given parameters
   * 
   * @param targetGeoElement the GeoElement that the camera targets and orbits around.
   * @param cameraDistance the distance from the GeoElement in meters.
   */
  public OrbitGeoElementCameraController(GeoElement targetGeoElement, double cameraDistance) {
    // A static factory validates the arguments before the private constructor runs, because the
    // call to this() must come first.
    this(createCoreController(targetGeoElement, cameraDistance));
    // The caller's own object is cached so that getTargetGeoElement returns the same instance.
    mTargetGeoElement = targetGeoElement;
  }
  
  private static CoreOrbitGeoElementCameraController createCoreController(
          GeoElement targetGeoElement, double cameraDistance) {
    Preconditions.checkNotNull(targetGeoElement, "targetGeoElement");
    // The distance must be greater than zero; zero or negative values throw.
    Preconditions.checkPositive(cameraDistance, "cameraDistance");

    return new CoreOrbitGeoElementCameraController(ValueConverter.toCore(targetGeoElement), cameraDistance);
  }
  
  private OrbitGeoElementCameraController(CoreOrbitGeoElementCameraController coreOrbitGeoElementCameraController) {
    super(coreOrbitGeoElementCameraController);
    mCoreOrbitGeoElementCameraController = coreOrbitGeoElementCameraController;
    // The callbacks below are registered on the native controller here, so controllers from either
    // constructor report changes.
    mProperties = new CameraControllerProperties<>(this);
    mCoreOrbitGeoElementCameraController.setCameraDistanceChangedListener(
            mProperties.getCameraDistanceChangedCallback());
    mCoreOrbitGeoElementCameraController.setCameraHeadingOffsetChangedListener(
            mProperties.getCameraHeadingOffsetChangedCallback());
    mCoreOrbitGeoElementCameraController.setCameraPitchOffsetChangedListener(
            mProperties.getCameraPitchOffsetChangedCallback());
  }
  
  /**
   * Gets the GeoElement that the camera is orbiting.
   * 
   * @return the GeoElement that the camera is orbiting
   */
  public GeoElement getTargetGeoElement() {
    // Converted from the native target only on first request and cached afterwards.
    if(mTargetGeoElement == null){
      mTargetGeoElement = (GeoElement) ValueConverter.fromCore(
              mCoreOrbitGeoElementCameraController.getTargetGeoElement());
    }
    return mTargetGeoElement;
  }

  /**
   * Moves the camera to the specified heading, pitch and distance.
   * 
   * @param distanceDelta the change in camera distance.
   * @param headingDelta the change in camera heading offset.
   * @param pitchDelta the change in camera pitch offset.
   * @param duration in seconds
   * @return the future return from the operation
   */
  public ListenableFuture<Boolean> moveCameraAsync(double distanceDelta, double headingDelta, double pitchDelta,
          float duration) {
    // All three values are changes relative to the current values, applied over the given duration
    // in seconds.
    return new TaskFuture<Boolean>(
            mCoreOrbitGeoElementCameraController.moveCameraAsync(distanceDelta, headingDelta, pitchDelta, duration)) {
      @Override
      protected Boolean convert(CoreElement element) {
        return element.getValueAsBool();
      }
    };
  }

  /**
   * Sets the offset from the target GeoElement.
   * 
   * @param x offset in meters.
   * @param y offset in meters.
   * @param z offset in meters.
   * @param duration in seconds
   * @return the future return from the operation
   */
  public ListenableFuture<Boolean> setTargetOffsetsAsync(double x, double y, double z, float duration) {
    return new TaskFuture<Boolean>(mCoreOrbitGeoElementCameraController.setTargetOffsetsAsync(x, y, z, duration)) {
      @Override
      protected Boolean convert(CoreElement element) {
        return element.getValueAsBool();
      }
    };
  }

  /**
   * Sets the distance of the camera in meters.
   * 
   * @param distance the distance of the camera in meters.
   */
  public void setCameraDistance(double distance){
    // Only positive distances are accepted, unlike the minimum and maximum distances, which also
    // allow zero.
    Preconditions.checkPositive(distance, "distance");
    mCoreOrbitGeoElementCameraController.setCameraDistance(distance);
  }

  /**
   * @return the distance of the camera in meters.
   */
  public double getCameraDistance(){
    return mCoreOrbitGeoElementCameraController.getCameraDistance();
  }

  /**
   * Sets the heading offset in degrees.
   * 
   * @param headingOffset offset in degrees.
   */
  public void setCameraHeadingOffset(double headingOffset){
    mCoreOrbitGeoElementCameraController.setCameraHeadingOffset(headingOffset);
  }

  /**
   * @return heading offset in degrees.
   */
  public double getCameraHeadingOffset(){
    return mCoreOrbitGeoElementCameraController.getCameraHeadingOffset();
  }

  /**
   * Sets the pitch offset in degrees.
   * 
   * @param pitchOffset offset in degrees.
   */
  public void setCameraPitchOffset(double pitchOffset){
    mCoreOrbitGeoElementCameraController.setCameraPitchOffset(pitchOffset);
  }

  /**
   * @return pitch offset in degrees.
   */
  public double getCameraPitchOffset(){
    return mCoreOrbitGeoElementCameraController.getCameraPitchOffset();
  }

  /**
   * Sets the minimum distance for the camera, in meters.
   *
   * @param minDistance of the camera
   */
  public void setMinCameraDistance(double minDistance) {
    // Zero is allowed; negative values throw.
    Preconditions.checkNotNegative(minDistance, "minDistance");
    mCoreOrbitGeoElementCameraController.setMinCameraDistance(minDistance);
  }

  /**
   * Returns the minimum distance of the camera from the target.
   *
   * @return Minimum distance of the camera
   */
  public double getMinCameraDistance() {
    return mCoreOrbitGeoElementCameraController.getMinCameraDistance();
  }

  /**
   * Sets the maximum distance for the camera, in meters.
   *
   * @param maxDistance of the camera
   */
  public void setMaxCameraDistance(double maxDistance) {
    // Zero is allowed; negative values throw. No check against the minimum is done here.
    Preconditions.checkNotNegative(maxDistance, "maxDistance");
    mCoreOrbitGeoElementCameraController.setMaxCameraDistance(maxDistance);
  }

  /**
   * Returns the maximum distance of the camera from the target.
   *
   * @return Maximum distance of the camera
   */
  public double getMaxCameraDistance() {
    return mCoreOrbitGeoElementCameraController.getMaxCameraDistance();
  }

  /**
   * Sets the minimum allowed value for the camera heading offset, in degrees.
   *
   * @param minHeadingOffset of the camera
   */
  public void setMinCameraHeadingOffset(double minHeadingOffset) {
    mCoreOrbitGeoElementCameraController.setMinCameraHeadingOffset(minHeadingOffset);
  }

  /**
   * Returns the minimum value that camera heading offset can be set to.
   *
   * @return Minimum camera heading offset
   */
  public double getMinCameraHeadingOffset() {
    return mCoreOrbitGeoElementCameraController.getMinCameraHeadingOffset();
  }

  /**
   * Sets the maximum allowed value for the camera heading offset, in degrees.
   *
   * @param maxHeadingOffset of the camera
   */
  public void setMaxCameraHeadingOffset(double maxHeadingOffset) {
    mCoreOrbitGeoElementCameraController.setMaxCameraHeadingOffset(maxHeadingOffset);
  }

  /**
   * Returns the maximum value that camera heading offset can be set to.
   *
   * @return Maximum camera heading offset
   */
  public double getMaxCameraHeadingOffset() {
    return mCoreOrbitGeoElementCameraController.getMaxCameraHeadingOffset();
  }

  /**
   * Sets the minimum allowed value for the camera pitch offset, in degrees.
   *
   * @param minPitchOffset of the camera
   */
  public void setMinCameraPitchOffset(double minPitchOffset) {
    mCoreOrbitGeoElementCameraController.setMinCameraPitchOffset(minPitchOffset);
  }

  /**
   * Returns the minimum value that camera pitch offset can be set to.
   *
   * @return minPitchOffset Minimum camera pitch offset
   */
  public double getMinCameraPitchOffset() {
    return mCoreOrbitGeoElementCameraController.getMinCameraPitchOffset();
  }

  /**
   * Sets the maximum allowed value for the camera pitch offset, in degrees.
   *
   * @param maxPitchOffset of the camera
   */
  public void setMaxCameraPitchOffset(double maxPitchOffset) {
    mCoreOrbitGeoElementCameraController.setMaxCameraPitchOffset(maxPitchOffset);
  }

  /**
   * Returns the maximum value that camera pitch offset can be set to.
   *
   * @return Maximum camera pitch offset
   */
  public double getMaxCameraPitchOffset() {
    return mCoreOrbitGeoElementCameraController.getMaxCameraPitchOffset();
  }

  /**
   * Sets whether or not the user is allowed to interact with the camera's distance from the target.
   *
   * @param value true if the user is allowed to interact with the camera's distance.
   */
  public void setCameraDistanceInteractive(boolean value) {
    mCoreOrbitGeoElementCameraController.setIsCameraDistanceInteractive(value);
  }

  /**
   * Returns whether or not the user can interact with the camera's distance.
   *
   * @return true if the camera's distance can be modified via interaction.
   */
  public boolean isCameraDistanceInteractive() {
    return mCoreOrbitGeoElementCameraController.getIsCameraDistanceInteractive();
  }

  /**
   * Sets whether or not the user is allowed to interact with the camera's heading offset relative to the target.
   *
   * @param value true if the user is allowed to interact with the camera's heading offset.
   */
  public void setCameraHeadingOffsetInteractive(boolean value) {
    mCoreOrbitGeoElementCameraController.setIsCameraHeadingOffsetInteractive(value);
  }

  /**
   * Returns whether or not the user can interact with the camera's heading offset.
   *
   * @return true if the camera's heading offset can be modified via interaction.
   */
  public boolean isCameraHeadingOffsetInteractive() {
    return mCoreOrbitGeoElementCameraController.getIsCameraHeadingOffsetInteractive();
  }

  /**
   * Sets whether or not the user is allowed to interact with the camera's pitch offset relative to the target.
   *
   * @param value true if the user is allowed to interact with the camera's pitch offset.
   */
  public void setCameraPitchOffsetInteractive(boolean value) {
    mCoreOrbitGeoElementCameraController.setIsCameraPitchOffsetInteractive(value);
  }

  /**
   * Returns whether or not the user can interact with the camera's pitch offset.
   *
   * @return true if the camera's pitch offset can be modified via interaction.
   */
  public boolean isCameraPitchOffsetInteractive() {
    return mCoreOrbitGeoElementCameraController.getIsCameraPitchOffsetInteractive();
  }

  /**
   * Determines whether or not the heading of the camera will follow the target.
   *
   * @param isAutoHeadingEnabled Auto heading enabled.
   */
  public void setAutoHeadingEnabled(boolean isAutoHeadingEnabled) {
    mCoreOrbitGeoElementCameraController.setIsAutoHeadingEnabled(isAutoHeadingEnabled);
  }

  /**
   * Returns whether or not the auto heading is enabled.
   *
   * @return True if auto heading is enabled.
   */
  public boolean isAutoHeadingEnabled() {
    return mCoreOrbitGeoElementCameraController.getIsAutoHeadingEnabled();
  }

  /**
   * Determines whether or not the pitch of the camera will follow the target.
   *
   * @param isAutoPitchEnabled Auto pitch enabled.
   */
  public void setAutoPitchEnabled(boolean isAutoPitchEnabled) {
    mCoreOrbitGeoElementCameraController.setIsAutoPitchEnabled(isAutoPitchEnabled);
  }

  /**
   * Returns whether or not the auto pitch is enabled.
   *
   * @return True if auto pitch is enabled.
   */
  public boolean isAutoPitchEnabled() {
    return mCoreOrbitGeoElementCameraController.getIsAutoPitchEnabled();
  }

  /**
   * Determines whether or not the roll of the camera will follow the target.
   *
   * @param isAutoRollEnabled Auto roll enabled.
   */
  public void setAutoRollEnabled(boolean isAutoRollEnabled) {
    mCoreOrbitGeoElementCameraController.setIsAutoRollEnabled(isAutoRollEnabled);
  }

  /**
   * Returns whether or not the auto roll is enabled.
   *
   * @return True if auto roll is enabled.
   */
  public boolean isAutoRollEnabled() {
    return mCoreOrbitGeoElementCameraController.getIsAutoRollEnabled();
  }

  /**
   * Offset from target position that camera should focus on.
   *
   * @param offsetX value in meters that camera should focus on.
   */
  public void setTargetOffsetX(double offsetX) {
    mCoreOrbitGeoElementCameraController.setTargetOffsetX(offsetX);
  }

  /**
   * Returns the offset from target position in meters that camera should focus on.
   *
   * @return double
   */
  public double getTargetOffsetX() {
    return mCoreOrbitGeoElementCameraController.getTargetOffsetX();
  }

  /**
   * Offset from target position that camera should focus on.
   *
   * @param offsetY value in meters that camera should focus on.
   */
  public void setTargetOffsetY(double offsetY) {
    mCoreOrbitGeoElementCameraController.setTargetOffsetY(offsetY);
  }

  /**
   * Returns the offset from target position in meters that camera should focus on.
   *
   * @return double.
   */
  public double getTargetOffsetY() {
    return mCoreOrbitGeoElementCameraController.getTargetOffsetY();
  }

  /**
   * Offset from target position that camera should focus on.
   *
   * @param offsetZ value in meters that camera should focus on.
   */
  public void setTargetOffsetZ(double offsetZ) {
    mCoreOrbitGeoElementCameraController.setTargetOffsetZ(offsetZ);
  }

  /**
   * Returns the offset from target position in meters that camera should focus on.
   *
   * @return double.
   */
  public double getTargetOffsetZ() {
    return mCoreOrbitGeoElementCameraController.getTargetOffsetZ();
  }

  /**
   * Defines where vertically on the screen the target is located, between 0 and 1.
   *
   * @param verticalFactor Vertical screen factor.
   */
  public void setTargetVerticalScreenFactor(float verticalFactor) {
    // Limited to the range 0 to 1 inclusive; values outside it throw before reaching the native
    // controller.
    Preconditions.checkInRange(verticalFactor, "verticalFactor", 0.0, 1.0);
    mCoreOrbitGeoElementCameraController.setTargetVerticalScreenFactor(verticalFactor);
  }

  /**
   * Returns the target's vertical location factor on the screen.
   *
   * @return verticalFactor Vertical screen factor.
   */
  public float getTargetVerticalScreenFactor() {
    return mCoreOrbitGeoElementCameraController.getTargetVerticalScreenFactor();
  }
  
  /**
   * Adds a camera distance change listener to this OrbitGeoElementCameraController
   * 
   * @param cameraDistanceChangedListener a listener to call when the camera distance property changes
   */
  public void addCameraDistanceChangedListener(
          CameraDistanceChangedListener<OrbitGeoElementCameraController> cameraDistanceChangedListener) {
    mProperties.addCameraDistanceChangedListener(cameraDistanceChangedListener);
  }

  /**
   * Removes an already attached camera distance change listener from this OrbitGeoElementCameraController
   * 
   * @param cameraDistanceChangedListener a listener that was previously added
   * @return true if successful
   */
  public boolean removeCameraDistanceChangedListener(
          CameraDistanceChangedListener<OrbitGeoElementCameraController> cameraDistanceChangedListener) {
    return mProperties.removeCameraDistanceChangedListener(cameraDistanceChangedListener);
  }

  /**
   * Adds a camera heading offset change listener to this OrbitGeoElementCameraController
   * 
   * @param cameraHeadingOffsetChangedListener a listener to call when the camera heading offset property changes
   */
  public void addCameraHeadingOffsetChangedListener(
          CameraHeadingOffsetChangedListener<OrbitGeoElementCameraController> cameraHeadingOffsetChangedListener) {
    mProperties.addCameraHeadingOffsetChangedListener(cameraHeadingOffsetChangedListener);
  }

  /**
   * Removes an already attached camera heading offset change listener from this OrbitGeoElementCameraController
   * 
   * @param cameraHeadingOffsetChangedListener a listener that was previously added
   * @return true if successful
   */
  public boolean removeCameraHeadingOffsetChangedListener(
          CameraHeadingOffsetChangedListener<OrbitGeoElementCameraController> cameraHeadingOffsetChangedListener) {
    return mProperties.removeCameraHeadingOffsetChangedListener(cameraHeadingOffsetChangedListener);
  }

  /**
   * Adds a camera pitch offset change listener to this OrbitGeoElementCameraController
   * 
   * @param cameraPitchOffsetChangedListener a listener to call when the camera pitch offset property changes
   */
  public void addCameraPitchOffsetChangedListener(
          CameraPitchOffsetChangedListener<OrbitGeoElementCameraController> cameraPitchOffsetChangedListener) {
    mProperties.addCameraPitchOffsetChangedListener(cameraPitchOffsetChangedListener);
  }

  /**
   * Removes an already attached camera pitch offset change listener from this OrbitGeoElementCameraController
   * 
   * @param cameraPitchOffsetChangedListener a listener that was previously added
   * @return true if successful
   */
  public boolean removeCameraPitchOffsetChangedListener(
          CameraPitchOffsetChangedListener<OrbitGeoElementCameraController> cameraPitchOffsetChangedListener) {
    return mProperties.removeCameraPitchOffsetChangedListener(cameraPitchOffsetChangedListener);
  }
  
  
  @Override
  public CoreOrbitGeoElementCameraController getInternal() {
    return mCoreOrbitGeoElementCameraController;
  }

  /**
   * Wraps an existing native controller; a null input gives null, and the target is fetched lazily
   * later.
   */
  public static OrbitGeoElementCameraController createFromInternal(
          CoreOrbitGeoElementCameraController coreOrbitGeoElementCameraController) {
    if (coreOrbitGeoElementCameraController != null) {
      return new OrbitGeoElementCameraController(coreOrbitGeoElementCameraController);
    }

    return null;
  }
}
