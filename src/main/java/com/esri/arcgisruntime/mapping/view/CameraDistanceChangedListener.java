package com.esri.arcgisruntime.mapping.view;

/** 
 * The listener interface for handling {@link com.esri.arcgisruntime.mapping.view.CameraDistanceChangedEvent
 * CameraDistanceChangedEvents}. Implement this interface to be notified when the camera distance changes. 
 *
 * @param <S> the camera controller
 */
public interface CameraDistanceChangedListener<S extends CameraController> {
  
  /**
   * Notifies the distance of the camera to the target of the camera controller has changed.
   *
   * @param event the event that was triggered
   */
  public void cameraDistanceChanged(CameraDistanceChangedEvent<S> event);
}
