package com.esri.arcgisruntime.mapping.view;

/**
 * Listener for state changes to a Layer.
 */
public interface LayerViewStateChangedListener {

  /**
   * Called with each layer view state change; the status may hold several values.
   */
  public void layerViewStateChanged(LayerViewStateChangedEvent layerViewStateChangedEvent);
}
