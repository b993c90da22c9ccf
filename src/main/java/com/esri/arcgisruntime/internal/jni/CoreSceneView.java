package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adds scene-specific calls and memory listeners to CoreGeoView. Only its own callbacks are torn
 * down here; destroying the view is left to CoreGeoView.dispose.
 */
public class CoreSceneView extends CoreGeoView {

  /**
   * The native handle for the listener if one has been registered.
   */
  private long mTotalMemoryCallbackHandle;
  /**
   * The currently registered listener.
   */
  private WeakReference<ik> mTotalMemoryCallbackListener;

  /**
   * The native handle for the listener if one has been registered.
   */
  private long mUsedMemoryCallbackHandle;
  /**
   * The currently registered listener.
   */
  private WeakReference<iz> mUsedMemoryCallbackListener;

  /**
   * Flag denoting object completed dispose.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Used only inside this class and leaves nativeHandle unset.
   */
  private CoreSceneView() {
  }

  public CoreSceneView(int width, int height, float dpi, GeoViewUsageOption usageOption) {
    // A null usageOption throws NullPointerException here, before any native view is created.
    nativeHandle = nativeCreate(width, height, dpi, usageOption.getValue());
  }

  /**
   * Ambient light color for the scene.
   *
   * @return the current ambient light color
   */
  public CoreColor getAmbientLightColor() {
    return CoreColor.fromHandle(nativeGetAmbientLightColor(getNativeHandle()));
  }

  public void setAmbientLightColor(CoreColor ambientLightColor) {
    nativeSetAmbientLightColor(getNativeHandle(), ambientLightColor != null ? ambientLightColor.getHandle() : 0);
  }

  /**
   * Analysis overlays for the scene.
   *
   * @return the current collection of analysis overlays
   */
  public CoreVector getAnalysisOverlays() {
    return CoreVector.fromHandle(nativeGetAnalysisOverlays(getNativeHandle()));
  }

  /**
   * The atmosphere effect for the SceneView.
   *
   * @return the current atmosphere effects for the scene
   */
  public j getAtmosphereEffect() {
    return j.a(nativeGetAtmosphereEffect(getNativeHandle()));
  }

  public void setAtmosphereEffect(j atmosphereEffect) {
    // Enum setters in this class dereference their argument, so null throws NullPointerException
    // instead of becoming 0.
    nativeSetAtmosphereEffect(getNativeHandle(), atmosphereEffect.a());
  }

  /**
   * The camera controller for the sceneView.
   *
   * @return the current camera controller
   */
  public CoreCameraController getCameraController() {
    return CoreCameraController.fromHandle(nativeGetCameraController(getNativeHandle()));
  }

  public void setCameraController(CoreCameraController cameraController) {
    nativeSetCameraController(getNativeHandle(), cameraController != null ? cameraController.getHandle() : 0);
  }

  /**
   * Previously applied field of view of the camera.
   */
  public double getFieldOfView() {
    return nativeGetFieldOfView(getNativeHandle());
  }

  /**
   * Previously applied field of view distortion ratio of the camera.
   */
  public double getFieldOfViewDistortionRatio() {
    return nativeGetFieldOfViewDistortionRatio(getNativeHandle());
  }

  /**
   * Sets the scene displayed by the view.
   */
  public void setScene(CoreScene scene) {
    nativeSetScene(getNativeHandle(), scene != null ? scene.getHandle() : 0);
  }

  /**
   * The space effect for the Scene
   *
   * @return the current space effect for the scene
   */
  public SpaceEffect getSpaceEffect() {
    return SpaceEffect.fromValue(nativeGetSpaceEffect(getNativeHandle()));
  }

  public void setSpaceEffect(SpaceEffect spaceEffect) {
    nativeSetSpaceEffect(getNativeHandle(), spaceEffect.getValue());
  }

  /**
   * Lighting mode to use for the view.
   *
   * @return the current lighting mode
   */
  public LightingMode getSunLighting() {
    return LightingMode.fromValue(nativeGetSunLighting(getNativeHandle()));
  }

  public void setSunLighting(LightingMode sunLighting) {
    nativeSetSunLighting(getNativeHandle(), sunLighting.getValue());
  }

  /**
   * Time used for the sun lighting of the view.
   *
   * @return the current date and time
   */
  public CoreDateTime getSunTime() {
    return CoreDateTime.fromHandle(nativeGetSunTime(getNativeHandle()));
  }

  public void setSunTime(CoreDateTime dateTime) {
    nativeSetSunTime(getNativeHandle(), dateTime != null ? dateTime.getHandle() : 0);
  }

  public CoreCamera getCurrentViewpointCamera() {
    return CoreCamera.fromHandle(nativeGetCurrentViewpointCamera(getNativeHandle()));
  }

  public void interactionActivateFlick() {
    nativeInteractionActivateFlick(getNativeHandle());
  }

  public void interactionSetOrigin(double[] origin) {
    nativeInteractionSetOrigin(getNativeHandle(), origin);
  }

  public void interactionUpdatePanOrigin(double offsetX, double offsetY) {
    nativeInteractionUpdatePanOrigin(getNativeHandle(), offsetX, offsetY);
  }

  public void interactionUpdateRotateAroundOrigin(double rotationY, double rotationX) {
    nativeInteractionUpdateRotateAroundOrigin(getNativeHandle(), rotationY, rotationX);
  }

  public void interactionUpdateZoomToOrigin(double zoomFactor) {
    nativeInteractionUpdateZoomToOrigin(getNativeHandle(), zoomFactor);
  }

  public CoreLocationToScreenResult locationToScreen(CorePoint location) {
    return CoreLocationToScreenResult.fromHandle(nativeLocationToScreen(getNativeHandle(), location != null ? location.getHandle() : 0));
  }

  /**
   * Called from native code. It does nothing when the listener is missing or was collected.
   */
  protected void onTotalMemory() {
    final ik currentListener = mTotalMemoryCallbackListener != null ? mTotalMemoryCallbackListener.get() : null;
    if (currentListener != null) currentListener.a();
  }

  /**
   * Called from native code. No setter registers a used memory callback in this class, so this
   * handle is only ever cleared.
   */
  protected void onUsedMemory() {
    final iz currentListener = mUsedMemoryCallbackListener != null ? mUsedMemoryCallbackListener.get() : null;
    if (currentListener != null) currentListener.a();
  }

  public CorePoint screenToBaseSurface(double[] screenCoordinate) {
    return CorePoint.fromHandle20(nativeScreenToBaseSurface(getNativeHandle(), screenCoordinate));
  }

  public CoreTask screenToLocationAsync(double[] screenCoordinate) {
    return CoreTask.fromHandle(nativeScreenToLocationAsync(getNativeHandle(), screenCoordinate));
  }

  public void setFieldOfView(double fovYDegrees) {
    nativeSetFieldOfView(getNativeHandle(), fovYDegrees);
  }

  public void setFieldOfViewAndDistortionRatio(double fovYDegrees, double distortionRatio) {
    nativeSetFieldOfViewAndDistortionRatio(getNativeHandle(), fovYDegrees, distortionRatio);
  }

  public void setFieldOfViewFromLensIntrinsics(float ppx, float ppy, float fx, float fy, float skew, float imageWidth,
      DeviceOrientation orientation) {
    nativeSetFieldOfViewFromLensIntrinsics(getNativeHandle(), ppx, ppy, fx, fy, skew, imageWidth, orientation.getValue());
  }

  public void setTotalMemory(long memoryInBytes) {
    nativeSetTotalMemory(getNativeHandle(), memoryInBytes);
  }

  /**
   * Registers a listener that is notified about the total memory of the scene.
   *
   * @param listener the listener to notify
   */
  public void setTotalMemoryListener(ik listener) {
    // Removes any earlier native callback first, so at most one total memory callback is
    // registered.
    clearTotalMemoryCallback();
    if (listener != null) {
      mTotalMemoryCallbackListener = new WeakReference<ik>(listener);
      // The native side holds this view, while the listener is kept only weakly. The caller must
      // keep the listener reachable.
      mTotalMemoryCallbackHandle = nativeSetTotalMemoryCallback(nativeHandle, this);
    }
  }

  public void setViewpointCamera(CoreCamera camera) {
    nativeSetViewpointCamera(getNativeHandle(), camera != null ? camera.getHandle() : 0);
  }

  public CoreTask setViewpointCameraAsync(CoreCamera camera) {
    return CoreTask.fromHandle(nativeSetViewpointCameraAsync(getNativeHandle(), camera != null ? camera.getHandle() : 0));
  }

  public CoreTask setViewpointCameraWithDurationAsync(CoreCamera camera, float seconds) {
    return CoreTask.fromHandle(nativeSetViewpointCameraWithDurationAsync(getNativeHandle(), camera != null ? camera.getHandle() : 0, seconds));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("FinalizeDeclaration")
  protected void finalize() throws Throwable {
        /*
         * We want to dispose the native object even if the Java object hasn't. So,
         * we'll check to see if it has been done yet, and if not call dispose.
         */
    try {
      // Only callbacks are cleared here. Any other native teardown is left to the superclass
      // finalizer.
      disposeOnce();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSceneView.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void dispose() {
    try {
      // Callbacks are removed before super.dispose, while nativeHandle is still usable for the
      // native destroy calls. The finally block makes sure the superclass still disposes even if
      // clearing throws.
      disposeOnce();
    } finally {
      super.dispose();
    }
  }

  /**
   * Clears the registered callbacks only once.
   */
  private void disposeOnce() {
    // Shared by dispose and finalize. The flag stops callbacks from being cleared twice when both
    // of them run.
    boolean disposed = mDisposed.compareAndSet(false, true);
    if (disposed) {
      clearCallbacks();
    }
  }

  /**
   * Remove the listener from CPP layer, remove listener and handle of the listener in JAVA layer.
   */
  private void clearCallbacks() {
    clearTotalMemoryCallback();
    clearUsedMemoryCallback();
  }

  /**
   * Remove and destroy the listener that has been registered and set its associated WeakReference to null.
   */
  private void clearTotalMemoryCallback() {
    if (mTotalMemoryCallbackHandle != 0) {
      nativeDestroySceneViewTotalMemoryCallback(nativeHandle, mTotalMemoryCallbackHandle);
      mTotalMemoryCallbackHandle = 0;
      mTotalMemoryCallbackListener = null;
    }
  }

  /**
   * Remove and destroy the listener that has been registered and set its associated WeakReference to null.
   */
  private void clearUsedMemoryCallback() {
    if (mUsedMemoryCallbackHandle != 0) {
      nativeDestroySceneViewUsedMemoryCallback(nativeHandle, mUsedMemoryCallbackHandle);
      mUsedMemoryCallbackHandle = 0;
      mUsedMemoryCallbackListener = null;
    }
  }

  private static native long nativeCreate(int width, int height, float dpi, int usageOption);

  private static native long nativeGetAmbientLightColor(long handle);

  private static native void nativeSetAmbientLightColor(long handle, long ambientLightColor);

  private static native long nativeGetAnalysisOverlays(long handle);

  private static native int nativeGetAtmosphereEffect(long handle);

  private static native void nativeSetAtmosphereEffect(long handle, int atmosphereEffect);

  private static native long nativeGetCameraController(long handle);

  private static native void nativeSetCameraController(long handle, long cameraController);

  private static native double nativeGetFieldOfView(long handle);

  private static native double nativeGetFieldOfViewDistortionRatio(long handle);

  private static native void nativeSetScene(long handle, long scene);

  private static native int nativeGetSpaceEffect(long handle);

  private static native void nativeSetSpaceEffect(long handle, int spaceEffect);

  private static native int nativeGetSunLighting(long handle);

  private static native void nativeSetSunLighting(long handle, int sunLighting);

  private static native long nativeGetSunTime(long handle);

  private static native void nativeSetSunTime(long handle, long sunTime);

  private static native long nativeGetCurrentViewpointCamera(long nativeHandle);

  private static native void nativeInteractionActivateFlick(long nativeHandle);

  private static native void nativeInteractionSetOrigin(long nativeHandle, double[] screenPoint);

  private static native void nativeInteractionUpdatePanOrigin(long nativeHandle, double offsetX,
      double offsetY);

  private static native void nativeInteractionUpdateRotateAroundOrigin(long nativeHandle,
      double rotationY, double rotationX);

  private static native void nativeInteractionUpdateZoomToOrigin(long nativeHandle, double zoomFactor);

  private static native long nativeLocationToScreen(long nativeHandle, long locationHandle);

  private static native long nativeScreenToBaseSurface(long nativeHandle, double[] screenCoordinate);

  private static native long nativeScreenToLocationAsync(long nativeHandle, double[] screenCoordinate);

  private static native void nativeSetFieldOfView(long nativeHandle, double fovYDegrees);

  private static native void nativeSetFieldOfViewAndDistortionRatio(long nativeHandle, double fovYDegrees,
      double distortionRatio);

  private static native void nativeSetFieldOfViewFromLensIntrinsics(long nativeHandle, float ppx, float ppy,
      float fx, float fy, float skew, float imageWidth, int orientation);

  private static native void nativeSetTotalMemory(long nativeHandle, long memoryInBytes);

  private static native long nativeSetTotalMemoryCallback(long nativeHandle, Object object);

  private static native void nativeDestroySceneViewTotalMemoryCallback(long nativeHandle,
      long handle);

  private static native void nativeDestroySceneViewUsedMemoryCallback(long nativeHandle,
      long handle);

  private static native void nativeSetViewpointCamera(long nativeHandle, long camera);

  private static native long nativeSetViewpointCameraAsync(long nativeHandle, long camera);

  private static native long nativeSetViewpointCameraWithDurationAsync(long nativeHandle,
      long camera, float duration);
}
