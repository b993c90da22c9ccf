package com.esri.arcgisruntime.mapping.popup;

/**
 * Receives a GeoElementValidityChangedEvent whose source is the PopupManager whose validity
 * changed.
 */
public interface GeoElementValidityChangedListener {

  /**
   * Will be invoked when the GeoElement validity of a {@link PopupManager popup manager} changes.
   * 
   * @param event the event containing the {@link PopupManager popup manager} with an updated
   *          GeoElement validity
   */
  public void geoElementValidityChanged(GeoElementValidityChangedEvent event);
}
