package com.esri.arcgisruntime.mapping.view;

/**
 * Interested listeners can be notified of GeoView draw status changes.
 */
public interface DrawStatusChangedListener {
  /**
   * A GeoView is notified via its draw status listener of draw status changes.
   *
   * @param event event arguments describing the draw status change
   */
  public void drawStatusChanged(DrawStatusChangedEvent event);
}
