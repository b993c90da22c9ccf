package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * An event raised when the pitch offset of the camera controller has changed.
 *
 * @param <S> the camera controller
 */
public final class CameraPitchOffsetChangedEvent<S extends CameraController> extends EventObject {

  private static final long serialVersionUID = 1L;
  
  /**
   * Stored with its generic type so getSource can return S instead of Object.
   */
  private final S mCameraController;
  
  /**
   * Creates a camera controller pitch offset changed event.
   * 
   * @param source the camera controller
   */
  public CameraPitchOffsetChangedEvent(S source) {
    super(source);
    mCameraController = source;
  }
  
  /**
   * Gets the camera controller that is the source of the event.
   *
   * @return the camera controller
   */
  @Override
  public S getSource() {
    // Narrows the return type to S so listeners receive the typed controller directly.
    return mCameraController;
  }
}
