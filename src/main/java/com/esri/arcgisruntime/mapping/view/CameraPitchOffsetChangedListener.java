package com.esri.arcgisruntime.mapping.view;

/** 
 * The listener interface for handling {@link com.esri.arcgisruntime.mapping.view.CameraPitchOffsetChangedEvent
 * CameraPitchOffsetChangedEvents}. Implement this interface to be notified when the camera controller's pitch
 * offset changes. 
 *
 * @param <S> the camera controller
 */
public interface CameraPitchOffsetChangedListener<S extends CameraController> {

  /**
   * Notifies the pitch offset of the camera has changed.
   *
   * @param event the event that was triggered
   */
  public void cameraPitchOffsetChanged(CameraPitchOffsetChangedEvent<S> event);
}
