package com.esri.arcgisruntime.mapping.popup;

/**
 * Receives a FeatureTypeChangedEvent whose source is the PopupManager that changed.
 */
public interface FeatureTypeChangedListener {

  /**
   * Will be invoked when the feature type of a {@link PopupManager popup manager} changes.
   * 
   * @param event the event containing the {@link PopupManager popup manager} with the updated
   *          feature type
   */
  public void featureTypeChanged(FeatureTypeChangedEvent event);

}
