package com.esri.arcgisruntime.mapping.view;

/** 
 * The listener interface for handling {@link com.esri.arcgisruntime.mapping.view.CameraHeadingOffsetChangedEvent
 * CameraHeadingOffsetChangedEvents}. Implement this interface to be notified when the camera's heading offset has
 * changed. 
 *
 * @param <S> the camera controller
 */
public interface CameraHeadingOffsetChangedListener<S extends CameraController> {

  /**
   * Notifies the heading offset of the camera has changed.
   *
   * @param event the event that was triggered
   */
  public void cameraHeadingOffsetChanged(CameraHeadingOffsetChangedEvent<S> event);
}
