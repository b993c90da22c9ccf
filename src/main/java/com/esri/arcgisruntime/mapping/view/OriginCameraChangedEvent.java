package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

/**
 * The event sent when the origin camera of a {@link TransformationMatrixCameraController} changes.
 */
public final class OriginCameraChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  /**
   * A typed copy, so getSource returns the controller without a cast.
   */
  private final TransformationMatrixCameraController mCameraController;

  public OriginCameraChangedEvent(TransformationMatrixCameraController source) {
    super(source);
    mCameraController = source;
  }

  @Override
  public TransformationMatrixCameraController getSource() {
    return mCameraController;
  }
}
