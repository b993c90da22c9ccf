package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreCameraController;

/**
 * Camera Controller defines a way for a SceneView to interact with a camera.
 */
public abstract class CameraController {

  private final CoreCameraController mCoreCameraController;
  
  /**
   * Protected constructor; for internal use only.
   * 
   * @param coreCameraController the Core equivalent
   */
  protected CameraController(CoreCameraController coreCameraController) {
    // Subclasses supply the core controller and it never changes afterward, so getInternal always
    // returns the object given here.
    mCoreCameraController = coreCameraController;
  }
  
  /**
   * Returns the Core representation (internal only).
   *
   * @return internal only
   * 
   * @hide
   */
  public CoreCameraController getInternal() {
    return mCoreCameraController;
  }
}
