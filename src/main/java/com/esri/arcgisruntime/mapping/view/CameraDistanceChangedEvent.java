package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * An event raised when the distance of the camera to the target has changed.
 *
 * @param <S> the camera controller
 */
public final class CameraDistanceChangedEvent<S extends CameraController> extends EventObject {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * The source is kept with its generic type so getSource can return S without the cast that
   * EventObject would otherwise need.
   */
  private final S mCameraController;

  /**
   * Creates a camera distance changed event.
   * 
   * @param source the camera controller
   */
  public CameraDistanceChangedEvent(S source) {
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
    // Narrows the return type to S so listeners get the typed controller directly.
    return mCameraController;
  }
}
