package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * An event raised when the heading offset of the camera has changed.
 *
 * @param <S> the camera controller
 */
public final class CameraHeadingOffsetChangedEvent<S extends CameraController> extends EventObject {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * Stored with its generic type so getSource returns S instead of Object.
   */
  private final S mCameraController;

  /**
   * Creates a camera heading offset changed event.
   * 
   * @param source the camera controller
   */
  public CameraHeadingOffsetChangedEvent(S source) {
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
    // Narrows the return type to S so listeners need no cast from Object.
    return mCameraController;
  }
}
