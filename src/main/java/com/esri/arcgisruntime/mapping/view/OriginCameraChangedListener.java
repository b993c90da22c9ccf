package com.esri.arcgisruntime.mapping.view;

/**
 * Interested listeners are notified when the origin camera of a
 * {@link TransformationMatrixCameraController} changes.
 */
public interface OriginCameraChangedListener {
  /**
   * The controller whose origin camera changed comes from event.getSource().
   */
  public void originCameraChanged(OriginCameraChangedEvent event);
}
